/*
 * Wraps one IWXAPI per activity for two jobs. send builds a SendMessageToWX request whose scene is
 * the timeline or a chat. loginWithWeChat sends a SendAuth request tagged with a time-based state,
 * which onResp checks. A matching successful answer fills AppContext's sign-in fields and moves
 * the UserRegiestActivity to its profile step, so login needs that activity. Thumbnails over
 * THUMB_LIMIT are re-encoded through ImageUtils before sending.
 */
package cn.obvivik.duang.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.auth.ProfileCallback;
import cn.obvivik.duang.util.ImageUtils;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Shares topics to WeChat and signs in with WeChat (login type 0).
 */
public class WeChatHelper implements IWXAPIEventHandler {
    /** WeChat refuses thumbnails above 32 KB. */
    private static final int THUMB_LIMIT = 32 * 1024;

    private final Activity activity;
    private final IWXAPI api;
    /**
     * Set per login request and cleared at the first matching answer, so an answer carrying
     * another state, or a repeat of it, is ignored.
     */
    private String loginState;

    public WeChatHelper(Activity activity) {
        this.activity = activity;
        this.api = WXAPIFactory.createWXAPI(activity);
    }

    /**
     * Shares the topic's page, with the thumbnail and the description under the title, to a friend
     * (the share sheet's "微信好友" row) or to the timeline.
     */
    public void shareWebpage(String topicId, String title, byte[] thumb, boolean toFriend, String description) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = String.format(ApiUrls.getTopicUrl, topicId);
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        // A 20 KB thumb goes out as is and null stays null. A 50 KB thumb is decoded and
        // re-encoded by thumbnail. If decoding fails, decodeByteArray gives null and so does
        // thumbnail.
        message.thumbData = thumb == null || thumb.length <= THUMB_LIMIT ? thumb
                : thumbnail(BitmapFactory.decodeByteArray(thumb, 0, thumb.length));
        // toFriend true picks the chat scene and false the timeline, hence the negation.
        send(message, !toFriend);
    }

    /**
     * With an image (a screenshot) the picture goes to the timeline; without one the topic's page
     * goes to a friend.
     */
    public void shareWebpage(String topicId, String title, Bitmap image) {
        // With no image, the first overload runs with toFriend true and an empty description, so
        // no thumbnail is attached.
        if (image == null) {
            shareWebpage(topicId, title, null, true, "");
            return;
        }
        WXImageObject picture = new WXImageObject();
        // The full picture at quality 90; the thumbnail below is made from the same bitmap.
        picture.imageData = ImageUtils.toByteArray(image, 90);
        WXMediaMessage message = new WXMediaMessage(picture);
        message.title = title;
        message.thumbData = thumbnail(image);
        send(message, true);
    }

    /**
     * The account WeChat answers with fills the profile step, whose submit signs in through
     * thirdPartyOauthUrl.
     */
    public void loginWithWeChat(ProfileCallback callback) {
        // A new state per call; onResp accepts only an answer that echoes it.
        loginState = String.valueOf(System.currentTimeMillis());
        // Lets the API dispatch any WeChat answer carried by the activity's current intent to this
        // handler before the new request goes out.
        api.handleIntent(activity.getIntent(), this);
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = loginState;
        api.sendReq(request);
    }

    @Override
    public void onReq(BaseReq request) {
    }

    @Override
    public void onResp(BaseResp response) {
        // Only successful auth answers are taken. Cancellations, denials and share results fall
        // through with no effect.
        if (response instanceof SendAuth.Resp && response.errCode == BaseResp.ERR_OK) {
            SendAuth.Resp auth = (SendAuth.Resp) response;
            if (loginState != null && loginState.equals(auth.state)) {
                // Cleared before the fields are written, so the same answer cannot be handled
                // twice.
                loginState = null;
                AppContext.phone = auth.openId;
                AppContext.nickname = auth.nickname;
                // Overwritten, so an avatar from an earlier sign-in does not carry over into this
                // one.
                AppContext.avatarUrl = "";
                // WeChat gives 1 for male and 2 for female; the server takes 1 and 0.
                AppContext.genderCode = auth.sex == 2 ? "0" : "1";
                ((UserRegiestActivity) activity).showProfileStep();
            }
        }
    }

    private void send(WXMediaMessage message, boolean toTimeline) {
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // Each request gets a time-based transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = message;
        request.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(request);
    }

    private static byte[] thumbnail(Bitmap image) {
        // A null bitmap, as from a failed decode in shareWebpage, gives null.
        return image == null ? null : ImageUtils.bitmapToBytes(image, false);
    }
}
