// Stand-in for the Tencent XG push SDK's XGPushRegisterResult: the account that was registered.
package com.tencent.android.tpush;

/**
 * This holds only the account. The XG SDK's result also carries the device token, which in the
 * stub reaches only the registerPush callback.
 */
public class XGPushRegisterResult {
    private final String account;

    XGPushRegisterResult(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
