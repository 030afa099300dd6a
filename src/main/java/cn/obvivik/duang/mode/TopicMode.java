/*
 * The id and photos of the topic a notice refers to.
 */
package cn.obvivik.duang.mode;

import java.util.ArrayList;

/**
 * The topic a notice refers to.
 */
public class TopicMode {
    public String _id;
    public ArrayList<String> photos;
}
