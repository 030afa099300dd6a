// Stand-in for the WeChat SDK's BaseReq: a request the app sends to WeChat.
package com.tencent.mm.sdk.openapi;

/**
 * The WeChat SDK's BaseReq also declares getType and checkArgs, which this stub leaves out.
 */
public abstract class BaseReq {
    public String transaction;
}
