/*
 * Feedback form with a content field and a contact field. Both validity flags start false, a text
 * watcher given this activity is attached to each field, and the submit area starts non-clickable.
 * Tapping submit sends both trimmed values as a JSON body to the suggestion endpoint, but only
 * when neither field is empty, and FeedbackCallback handles the reply. Tapping back hides the soft
 * keyboard before closing the screen.
 */
package cn.obvivik.duang.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.util.StringUtils;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


    EditText contentEdit, contactEdit;

    TextView hintText;

    private LinearLayout backLayout;

    LinearLayout submitLayout;

    /**
     * Both start false in initViews, and each field's watcher receives this activity.
     */
    boolean contentValid, contactValid;

    private void initViews() {


        TextView titleLabel = (TextView) findViewById(R.id.header_title);

        titleLabel.setText(getString(R.string.title_feedback));
        contentEdit = (EditText) findViewById(R.id.feedbackContent);
        contactEdit = (EditText) findViewById(R.id.contactInfo);
        backLayout = (LinearLayout) findViewById(R.id.header_leftLL);
        submitLayout = (LinearLayout) findViewById(R.id.feedback_view);
        submitLayout.setVisibility(View.VISIBLE);
        hintText = (TextView) findViewById(R.id.feedback_text);
        submitLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call has to come after it for the
        // submit area to start disabled.
        submitLayout.setClickable(false);
        backLayout.setOnClickListener(this);
        contentValid = false;
        contactValid = false;
        contentEdit.addTextChangedListener(new FeedbackContentWatcher(this));
        contactEdit.addTextChangedListener(new FeedbackContactWatcher(this));

    }

    public void submitFeedback(String content, String contact) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The catch only prints the trace, so the request is still posted with whatever fields
            // were put.
            jsonObject.put("content", content);
            jsonObject.put("contact", contact);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // FeedbackCallback is handed this activity and handles the server reply.
        HttpClient.post(this, ApiUrls.suggestSubmitUrl, jsonObject,
                new FeedbackCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_leftLL:
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
              // Uses the tapped view's window token to close the keyboard before leaving the
              // screen.
              imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
            case R.id.feedback_view:
                String contact = contactEdit.getText().toString().trim();
                // Content is checked before trimming and contact after trimming; both values are
                // sent trimmed.
                if(!StringUtils.isEmpty(contentEdit.getText().toString())
                        && !StringUtils.isEmpty(contact)){
                    //发表输入
                    MobclickAgent.onEvent(this, "FeedBackCommit");
                    // The analytics event just above is logged only for submissions that pass the
                    // emptiness check.
                    submitFeedback(contentEdit.getText().toString().trim(),contactEdit.getText().toString().trim());
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_feedback);

        initViews();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page end and pause, paired with the start calls in onResume.
        MobclickAgent.onPageEnd("FeedBackActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FeedBackActivity");
        MobclickAgent.onResume(this);
    }

}
