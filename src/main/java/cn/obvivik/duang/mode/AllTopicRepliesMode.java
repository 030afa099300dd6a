/*
 * A reply to one of the user's topics, filled from the server's JSON.
 */
package cn.obvivik.duang.mode;

/**
 * A reply to one of my topics.
 */
public class AllTopicRepliesMode {
    public String _id;
    public String content;
    public String createdAt;
}
