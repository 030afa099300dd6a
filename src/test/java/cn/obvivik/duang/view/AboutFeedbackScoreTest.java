/*
 * Checks three screens against a fresh BackendServer. The about page must show the version text,
 * the mail address spans, the agreement links and a working feedback button. The feedback form
 * enables its send control once both fields hold text and posts the trimmed values to the server.
 * The score page's WebView must load with the stored app token, treat foreign links itself, and
 * show a new loading dialog after recreation.
 */
package cn.obvivik.duang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.util.PrefsHelper;

/** The about page, the feedback form and the score page. */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackScoreTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aboutShowsTheVersionTheHighlightedMailAndTheLinks() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.versionName)).getText().toString());
        Spanned mail = (Spanned) ((TextView) about.findViewById(R.id.emailAddress)).getText();
        // Collects every span of any type over the mail text.
        Object[] bouncing = mail.getSpans(0, mail.length(), Object.class);
        // There is one span per letter of example, and the first starts where that word begins.
        assertEquals("example".length(), bouncing.length);
        assertEquals(mail.toString().indexOf("example"), mail.getSpanStart(bouncing[0]));
        Spanned links = (Spanned) ((TextView) about.findViewById(R.id.agreements)).getText();
        URLSpan[] urls = links.getSpans(0, links.length(), URLSpan.class);
        // The agreement text holds the two links in this order.
        assertEquals("http://app.example/tos.html", urls[0].getURL());
        assertEquals("http://app.example/privacy.html", urls[1].getURL());
        about.findViewById(R.id.btnFeedback).performClick();
        Host.started(FeedbackActivity.class);
    }

    @Test
    public void feedbackIsSentWhenBothFieldsHoldText() throws Exception {
        String me = Host.signIn(server, "13800000051");
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = form.findViewById(R.id.feedbackContent);
        EditText contact = form.findViewById(R.id.contactInfo);
        TextView send = form.findViewById(R.id.feedback_text);
        content.setText("希望能设置字体大小");
        // Content alone is not enough: the send area stays unclickable until contact is filled
        // too.
        assertFalse(form.findViewById(R.id.feedback_view).isClickable());
        // The padding spaces stay in the field but are trimmed before sending, as the server's
        // record shows below.
        contact.setText(" qq 12345 ");
        assertTrue(form.findViewById(R.id.feedback_view).isClickable());
        // The enabled send label turns orange_1.
        assertEquals(form.getResources().getColor(R.color.orange_1), send.getCurrentTextColor());

        form.findViewById(R.id.feedback_view).performClick();
        // The form clears content after sending, so waiting for that also waits for the request.
        Host.await(() -> content.getText().length() == 0);
        assertEquals(1, server.feedback.size());
        assertEquals(me, server.feedback.get(0).userId());
        assertEquals("希望能设置字体大小", server.feedback.get(0).content());
        assertEquals("qq 12345", server.feedback.get(0).contact());
        assertEquals("感谢您的建议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, contact.getText().length());
        // With both fields cleared, the send area is unclickable again.
        assertFalse(form.findViewById(R.id.feedback_view).isClickable());
    }

    @Test
    public void theScorePageIsLoadedWithTheTokenAndKeepsItsLinksInside() throws Exception {
        Host.signIn(server, "13800000052");
        ActivityController<MyScoreActivity> controller = Robolectric.buildActivity(MyScoreActivity.class).setup();
        MyScoreActivity score = controller.get();
        WebView web = score.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(web);
        assertEquals(ApiUrls.scoreUrl, page.getLastLoadedUrl());
        // The token goes in the Authorization header of the page request, with the value exactly
        // as stored in prefs.
        assertEquals(PrefsHelper.getString(score, "app_token"), page.getLastAdditionalHttpHeaders().get("Authorization"));
        // Returning true means the client takes over the load of a foreign link instead of letting
        // the WebView load it.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Recreating must show a new dialog, not reuse the old one, and that dialog must be
        // showing.
        controller.recreate();
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
