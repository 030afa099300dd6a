// Stand-in for the QQ Connect SDK's IUiListener: receives the sign-in answer.
package com.tencent.tauth;

public interface IUiListener {
    /**
     * Only onComplete; the QQ SDK's IUiListener also has onError and onCancel.
     */
    void onComplete(Object response);
}
