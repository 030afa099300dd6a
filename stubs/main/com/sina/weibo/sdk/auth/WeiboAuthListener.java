// Stand-in for the Weibo SDK's WeiboAuthListener: receives the sign-in answer.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * The Weibo SDK's listener also has onWeiboException for errors. This stub has no error callback,
 * so a failed or refused sign-in reaches the listener as onCancel.
 */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();
}
