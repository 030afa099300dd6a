/*
 * One notice or follower entry: who sent it, its kind, whether it has been read, its text, and the
 * topic it points at, filled from JSON.
 */
package cn.obvivik.duang.mode;

import cn.obvivik.duang.mode.UserRegisterMode.UserBean;

/**
 * A notice or a follower entry.
 */
public class MyMessageMode {
    public UserBean from;
    /** 0 like/reply, 1 repost, 3 liked a reply, 4 user message. */
    public int type;
    public String createdAt;
    /** 0 = new. */
    public int read;
    public String content;
    public TopicMode topic;
    public int followStatus;

    @Override
    public String toString() {
        // Leaves out the sender, the topic and followStatus, so nested objects never show up in
        // logs.
        return "MyMessageMode{type=" + type + ", createdAt=" + createdAt + ", read=" + read
                + ", content=" + content + "}";
    }
}
