// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request.
package com.tencent.mm.sdk.openapi;

/**
 * The WeChat SDK's BaseResp also has errStr and getType, which this stub leaves out.
 */
public abstract class BaseResp {
    public static final int ERR_OK = 0;

    public int errCode;
    public String transaction;
}
