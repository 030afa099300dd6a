/*
 * Builds every server address the app calls as one static string each, all under one base address.
 * Callers fill the "%s" placeholders with String.format and choose the HTTP method through
 * HttpClient, so several fields share a path and differ only in how they are sent.
 */
package cn.obvivik.duang.net;

/**
 * Addresses of the app's server. All of them hang off one base address, read from the system
 * property "duang.api.base" (this machine's loopback by default). A "%s" takes the id named in
 * the field's comment; the list addresses take query parameters appended by their callers.
 */
public class ApiUrls {

    /** 0 = debug / test build. */
    public static int environment = 0;

    /**
     * Static fields are set in the order they are written, so BASE must come before every address
     * built from it; otherwise those addresses would start with "null". It is read only once, when
     * the class loads.
     */
    static final String BASE = base();

    private static String base() {
        String b = System.getProperty("duang.api.base", "http://localhost:8765/");
        return b.endsWith("/") ? b : b + "/";
    }

    // Sign-in and the signed-in user
    /** %s = phone number. */
    public static String authCodeUrl = BASE + "auth/code?phone=%s";
    /** POST {phone, authCode, uuid, lat, lon}; without phone it only stores the location. */
    public static String registerUrl = BASE + "auth/login";
    public static String thirdPartyOauthUrl = BASE + "auth/oauth";
    /** GET with the stored token: the same reply as a sign-in, with a renewed token. */
    public static String tokenUrl = BASE + "auth/token";
    /** GET: message[0] {unreadCount, canPublishCountToday}. */
    public static String configUrl = BASE + "config";
    public static String meUrl = BASE + "me";
    /**
     * Same address as meUrl; the caller's method decides whether the profile is read or updated.
     */
    public static String userUrl = BASE + "me";
    public static String pushNotificationUrl = BASE + "me/push";
    public static String myPublishTopicsUrl = BASE + "me/topics";
    public static String mySpreadTopicsUrl = BASE + "me/spreads";
    public static String myAcceptTopicsUrl = BASE + "me/received";
    /** %s = topic id: that received topic, or else the oldest received one not yet spread or passed. */
    public static String nextAcceptTopicUrl = BASE + "me/received/next/%s";
    /** Replies to my topics; ?lastTime= or ?newestTime=. */
    public static String myTopicRepliesUrl = BASE + "me/replies";
    public static String followingTopicsUrl = BASE + "me/followings/topics";
    /** %s = notice type (0 = all). */
    public static String noticesByTypeUrl = BASE + "me/notices/type/%s";
    /** %s = user id: the notices that user has received. */
    public static String userNoticesUrl = BASE + "me/notices/user/%s";

    // Other users (%s = user id)
    public static String otherUserUrl = BASE + "users/%s";
    public static String otherUserTopicsUrl = BASE + "users/%s/topics";
    public static String followingsUrl = BASE + "users/%s/followings";
    public static String followersUrl = BASE + "users/%s/followers";
    /** POST: message {followStatus}. */
    public static String followUrl = BASE + "users/%s/follow";
    /** POST: message {followStatus}. */
    public static String unfollowUrl = BASE + "users/%s/unfollow";
    /** POST: that user's topics are no longer delivered to me. */
    public static String blockUserUrl = BASE + "users/%s/block";

    // Topics (%s = topic id)
    public static String addTopicUrl = BASE + "topics";
    public static String getTopicUrl = BASE + "topics/%s";
    /**
     * getTopicUrl, topicDetailUrl and deleteTopicUrl share one path; GET reads the topic and
     * DELETE removes it.
     */
    public static String topicDetailUrl = BASE + "topics/%s";
    /** DELETE: my own topic. */
    public static String deleteTopicUrl = BASE + "topics/%s";
    /** POST {content}. */
    public static String reportTopicUrl = BASE + "topics/%s/report";
    /** %s = topic type ("2"). */
    public static String topicsByTypeUrl = BASE + "topics/type/%s";
    /** ?period=&lastTime=&lastSpreadTimes= */
    public static String topicsUrl = BASE + "topics/rank";
    /** ?lon=&lat=&lastTime= */
    public static String nearTopicsUrl = BASE + "topics/near";
    public static String spreadTopicUrl = BASE + "topics/%s/spread";
    public static String cancelTopicUrl = BASE + "topics/%s/cancel";
    public static String topicMapUrl = BASE + "topics/%s/map";
    public static String topicRepliesUrl = BASE + "topics/%s/replies";
    /**
     * topicRepliesUrl, replyTopicUrl and replyPostUrl share this path; GET lists the replies and
     * POST adds one.
     */
    public static String replyTopicUrl = BASE + "topics/%s/replies";
    public static String replyPostUrl = BASE + "topics/%s/replies";

    // Replies (%s = reply id)
    /** PUT or DELETE: deletes my own reply. */
    public static String topicReplyUrl = BASE + "replies/%s";
    public static String upReplyUrl = BASE + "replies/%s/up";
    /**
     * Paired with upReplyUrl: one adds the user's up vote on a reply, the other takes it back.
     */
    public static String undoUpReplyUrl = BASE + "replies/%s/undoUp";

    // Files: %s = file key; the thumbnail forms take the width as a second argument
    public static String uploadTokenUrl = BASE + "upload/token";
    public static String imageUrl = BASE + "files/%s";
    /**
     * Filled with two arguments, e.g. String.format(imageThumbnailUrl, "k1", 200) gives BASE +
     * "files/k1?w=200".
     */
    public static String imageThumbnailUrl = BASE + "files/%s?w=%s";
    /**
     * The cdn forms take the same arguments as the files forms, under the "cdn/" path.
     */
    public static String cdnImageUrl = BASE + "cdn/%s";
    public static String cdnThumbnailUrl = BASE + "cdn/%s?w=%s";

    public static String pushHintUrl = BASE + "hint";
    public static String suggestSubmitUrl = BASE + "feedback";
    /** HTML page, loaded with the Authorization header. */
    public static String scoreUrl = BASE + "score";
}
