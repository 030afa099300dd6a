// Stand-in for the Tencent XG push SDK's XGPushConfig: only the debug switch, which makes the
// stand-in log what it does.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static volatile boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
