// Stand-in for the WeChat SDK's SendAuth: the sign-in request and its answer. The stand-in's
// answer carries the account itself (openId, nickname, sex: 1 male, 2 female) beside the code.
package com.tencent.mm.sdk.openapi;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
        public String openId;
        public String nickname;
        public int sex;
    }
}
