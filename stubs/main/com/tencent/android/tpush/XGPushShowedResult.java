// Stand-in for the Tencent XG push SDK's XGPushShowedResult: the type of a notification that was
// shown. The stand-in posts no notifications of its own, so none is ever made.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
