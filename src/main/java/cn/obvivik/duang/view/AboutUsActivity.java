/*
 * About screen. onCreate sets the layout, wires the header's back area and title, and then fills
 * in the version line, the feedback label and an HTML line holding two clickable agreement links.
 * The email text read from the layout is kept so that each onResume can build a new highlighter
 * over part of it, and each onPause stops that highlighter. Analytics page start and end calls run
 * next to these steps, and tapping the feedback label opens FeedbackActivity.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.TextHighlighter;
import cn.obvivik.duang.view.ui.TextHighlighterBuilder;

import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {


    private TextView versionText;
    private TextView emailText, feedbackLabel, agreementText;
    private TextHighlighter highlighter;
    private String emailValue;

    private void initViews() {
        feedbackLabel = (TextView) findViewById(R.id.btnFeedback);
        versionText = (TextView) findViewById(R.id.versionName);
        agreementText = (TextView) findViewById(R.id.agreements);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(getString(R.string.title_about_us));

        // current_version is used as a format string, and the app's version name fills its
        // placeholder.
        versionText.setText(String.format(getResources().getString(R.string.current_version), StringUtils.getVersionName(this)));
        emailText = (TextView) findViewById(R.id.emailAddress);

        // Read once at creation from the layout text, and used on every resume to work out the
        // highlight bounds.
        emailValue = emailText.getText().toString();

        feedbackLabel.setText(R.string.feedback);
        feedbackLabel.setOnClickListener(this);

        agreementText.setText(Html.fromHtml(" <font color=#666666><a href=\"http://app.example/tos.html\">用户协议</a></font>"+
        "   <font color=#666666><a href=\"http://app.example/privacy.html\">隐私政策</a></font>"));
    	// LinkMovementMethod makes the anchor spans from fromHtml respond to taps; without it they
    	// only render.
    	agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initHeader() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.header_leftLL);
        // AboutUsCloseListener gets this activity and handles taps on the back area.
        backLayout.setOnClickListener(new AboutUsCloseListener(this));

        View headerRightLayout = findViewById(R.id.header_rightLL);
        headerRightLayout.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(getResources().getString(R.string.about_us));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.act_about_us);

        // initHeader runs before initViews and both set header_title, so title_about_us from
        // initViews is the text that stays.
        initHeader();

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedBackActivity");
        MobclickAgent.onPause(this);

        // highlighter is built in onResume, which always runs before onPause, so it is set here.
        highlighter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FeedBackActivity");
        MobclickAgent.onResume(this);

        // Highlights from just after the first dot up to the last dot. For "ab.cd.ef", the first
        // '.' is at index 2, giving a start of 3, and the last '.' is at 5, giving an end of 5, so
        // "cd" is highlighted. With no dot, start is 0 and end is -1.
        highlighter = new TextHighlighterBuilder()
                .highlight(emailText, emailValue.indexOf('.') + 1, emailValue.lastIndexOf("."))
                .build();
    }

	@Override
	public void onClick(View v) {
		// Checks the id, so only the feedback label opens the feedback screen.
		if (v.getId() == R.id.btnFeedback) {
			startActivity(new Intent(this, FeedbackActivity.class));
		}
	}

}
