/*
 * One reply on a topic with its floor, status, media, author and the owner of the topic. replyTo
 * has the same type, so Gson fills the quoted reply recursively. Only clicked is kept by the app.
 */
package cn.obvivik.duang.mode;

import cn.obvivik.duang.mode.UserRegisterMode.UserBean;

import java.util.ArrayList;

/**
 * A reply to a topic. Filled by Gson; clicked is kept by the app.
 */
public class TopicRepliesMode {
    public String _id;
    public String content;
    public String createdAt;
    /** The floor. */
    public int position;
    public int status;
    public boolean clicked;
    public ArrayList<String> ups;
    /** 0 = photo. */
    public int mediaType;
    public ArrayList<String> photos;
    public String topicOwner;
    public UserBean user;
    /** The reply this one answers. */
    public TopicRepliesMode replyTo;
}
