// Stand-in for the WeChat SDK's WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    /**
     * Takes no app id, unlike the WeChat SDK's createWXAPI(context, appId).
     */
    public static IWXAPI createWXAPI(Context context) {
        return new IWXAPI(context);
    }
}
