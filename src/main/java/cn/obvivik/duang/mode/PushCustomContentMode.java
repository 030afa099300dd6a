/*
 * The topic id and type carried in a push message's custom content.
 */
package cn.obvivik.duang.mode;

/**
 * Custom content of a push message.
 */
public class PushCustomContentMode {
    public String topicId;
    public int type;
}
