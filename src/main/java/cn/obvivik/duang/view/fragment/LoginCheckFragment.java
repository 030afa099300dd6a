/*
 * Gates the user on network connectivity. While resumed, it polls through LoginCheckHandler every
 * 500 ms, keeping the continue button disabled and settings enabled until a connection appears.
 * The handler writes connected and both button states straight into this fragment's fields, so
 * onCreateView must have built the views before onResume starts polling. Continue then routes by
 * the stored token.
 */
package cn.obvivik.duang.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.NewMainActivity;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

public class LoginCheckFragment extends Fragment implements View.OnClickListener {
    /**
     * These fields are package-visible because LoginCheckHandler reads and updates them directly.
     */
    View rootView;
    
    /**
     * True only when the last check found a network connection.
     */
    boolean connected;
    
    final Handler handler;

    Button loginButton;
    Button settingsButton;
    
    public LoginCheckFragment() {
        connected = false;
        handler = new LoginCheckHandler(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.settings_button:
                intent = new Intent();
                intent.setAction(Settings.ACTION_SETTINGS);
                startActivity(intent);
                break;
            case R.id.back_button:
                // The stored token picks the next screen, defaulting to an empty string. A value
                // StringUtils.isEmpty accepts leads to UserRegiestActivity, and anything else
                // leads to NewMainActivity.
                String token = PrefsHelper.getStringWithDefault(AppContext.appContext, "app_token", "");
                if (StringUtils.isEmpty(token)) {
                    intent = new Intent(getActivity(), UserRegiestActivity.class);
                } else {
                    intent = new Intent(getActivity(), NewMainActivity.class);
                }
                startActivity(intent);
                // Finishing the host activity keeps back navigation from returning to this check.
                getActivity().finish();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.loading_login_fail_dialog, null);
        loginButton = (Button) rootView.findViewById(R.id.back_button);
        settingsButton = (Button) rootView.findViewById(R.id.settings_button);
        
        // Both buttons start disabled, and the first network check enables exactly one of them.
        settingsButton.setEnabled(false);
        loginButton.setEnabled(false);
        
        settingsButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        return rootView;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending check breaks the polling loop while paused. The continue button is
        // then left enabled regardless of the last result.
        handler.removeMessages(LoginCheckHandler.MSG_CHECK_NETWORK);
        loginButton.setEnabled(true);
        Logger.logError("FragmentD==onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logError("FragmentD==onresume");
        // Polling starts on every resume, and the handler posts the check again every 500 ms until
        // a connection is found or onPause removes the pending check.
        handler.sendMessageDelayed(handler.obtainMessage(LoginCheckHandler.MSG_CHECK_NETWORK), 500);
    }
}
