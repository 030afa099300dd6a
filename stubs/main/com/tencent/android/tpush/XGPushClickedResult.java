// Stand-in for the Tencent XG push SDK's XGPushClickedResult: the type of a notification the user
// opened. The stand-in posts no notifications of its own, so none is ever made.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
