/*
 * Receives push messages, parses their custom JSON with Gson, and turns each one into either an
 * in-app handler message or a system notification. onTextMessage drops a message while a stored
 * mute deadline lies in the future or when the payload has no topic id. It then sets shared
 * AppContext flags by message type and picks a route. When the app is in front and the main screen
 * is resumed, it posts to mainHandler or menuHandler; otherwise it shows a notification through
 * NotificationHelper. Of the other callbacks, only registration does anything, and it only logs.
 */
package cn.obvivik.duang.receiver;

import android.content.Context;
import android.os.Build;

import cn.obvivik.duang.app.ActivityStack;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.PushCustomContentMode;
import cn.obvivik.duang.notification.NotificationHelper;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tag) {
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult result) {
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult pushRegisterResult) {
        Logger.logError("onRegisterResult="
                + "             ssssss" +
                pushRegisterResult.getAccount());

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tag) {

    }

    @Override
    public void onTextMessage(Context context, final XGPushTextMessage xgPushTextMessage) {
        // Assigned exactly once in each switch branch, which lets it stay final.
        final boolean shouldHandle;

        Logger.logError("onTextMessage is running");

        PushCustomContentMode pushCustomContentMode = new Gson()
                .fromJson(xgPushTextMessage.getCustomContent(),
                        PushCustomContentMode.class);

        Logger.logError("onTextMessage" + xgPushTextMessage.getCustomContent());
        Logger.logError("message" + xgPushTextMessage);

        // Derived from the current time and computed before the filters, but used only on the
        // notification path.
        final int notificationId = StringUtils.timeToId(System.currentTimeMillis());

        // tempNoPush holds a millisecond deadline as a string, and when none is stored, "0" lets
        // every message through. For example, a stored value one hour ahead drops all messages for
        // that hour.
        if (System.currentTimeMillis() < Long.parseLong(PrefsHelper.getStringWithDefault(AppContext.appContext, "tempNoPush", "0"))) {
            return;
        }

        // Messages without custom content or a topic id are dropped before any app flag is changed.
        if (pushCustomContentMode == null || StringUtils.isBlank(pushCustomContentMode.topicId)) {
            return;
        }

        // Types 0 and 5 go to the topic handler (shouldHandle true), and type 0 also marks a
        // pending refresh. Type 4 marks a pending user message and goes to the menu handler, as
        // does every other type.
        switch (pushCustomContentMode.type) {
            case 0: {
                AppContext.pendingRefresh = true;
                shouldHandle = true;
                break;
            }
            case 4: {
                AppContext.pendingUserMessage = true;
                shouldHandle = false;
                break;
            }
            case 5: {
                shouldHandle = true;
                break;
            }
            default: {
                shouldHandle = false;
                break;
            }
        }

        // Every positive type raises both notice flags, including unknown ones; type 0 and
        // negative types do not.
        if (pushCustomContentMode.type > 0) {
            AppContext.hasPendingNotice = true;
            AppContext.hasNewNotice = true;
        }

        // 推送过来的消息通知，判断当前是否再前台显示中，如果再前台，那么执行下面代码
        if (ActivityStack.getInstance().isForeground() && AppContext.mainResumed) {
            if (shouldHandle) {
                // Message code 1999 carries the topic id as its object.
                AppContext.mainHandler.sendMessage(AppContext.mainHandler.obtainMessage(1999, pushCustomContentMode.topicId));
                Logger.logError("myPushHandler is sending");
            } else {
                // Message code 1996 carries no payload.
                AppContext.menuHandler.sendMessage(AppContext.menuHandler.obtainMessage(1996));
                Logger.logError("myUpdateNewHandler is sending");
            }
        } else {
            // Lollipop and later use the compat path; both paths get the same text, topic, id,
            // shouldHandle flag and type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NotificationHelper.showNotificationCompat(context, xgPushTextMessage.getContent(), pushCustomContentMode.topicId, notificationId, shouldHandle, pushCustomContentMode.type);
            } else {
                NotificationHelper.showNotification(context, xgPushTextMessage.getContent(), pushCustomContentMode.topicId, notificationId, shouldHandle, pushCustomContentMode.type);
            }
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

}
