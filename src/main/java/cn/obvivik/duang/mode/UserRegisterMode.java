/*
 * Holds a sign-in reply or another user's record. The nested UserBean and ProfileBean also
 * describe users inside topics, replies and notices.
 */
package cn.obvivik.duang.mode;

/**
 * A sign-in reply (message[0]) or another user's record with the follow state towards them.
 * Filled by Gson; field names follow the server's JSON.
 */
public class UserRegisterMode {
    /**
     * TokenManager stores this as "bearer " plus the token, and HttpClient sends that value as the
     * Authorization header.
     */
    public String token;
    public String userId;
    public UserBean user;
    public int followStatus;

    /**
     * A user as the server sends it.
     */
    public static class UserBean {
        /**
         * The user's server id. TokenManager stores it under "user_id", and push registration uses
         * it on the next launch.
         */
        public String _id;
        public String createdAt;
        /** 0 WeChat, 1 QQ, 2 Weibo, otherwise phone. */
        public int loginType;
        public int topicCount;
        public int canPublishCountToday;
        public int beSpreadedTimes;
        public int followersNum;
        public int followingsNum;
        /**
         * Nickname, icon, sex, sign and the other editable fields sit here, not on UserBean.
         */
        public ProfileBean profile;
    }

    public static class ProfileBean {
        public String icon;
        public String nickname;
        /** 1 male, 0 female. */
        public int sex;
        public String sign;
        public String region;
        public String birthday;
        public int identity;
        public boolean sexCanModify;
    }
}
