/*
 * Card data for a topic on the main deck, with its author, photos and read, spread and comment
 * counts. Gson sets every field from the server's JSON except receiveTime.
 */
package cn.obvivik.duang.mode;

import cn.obvivik.duang.mode.UserRegisterMode.UserBean;

import java.util.ArrayList;

/**
 * A topic card of the main deck. Filled by Gson; receiveTime is set by the app.
 */
public class MyDuangMode {
    public String _id;
    public String title;
    public String titleWithGroupName;
    public String createdAt;
    public String locName;
    public ArrayList<String> photos;
    public int readCount;
    public int spreadTimes;
    public int commentCount;
    public int type;
    public UserBean user;
    public String receiveTime;

    @Override
    public String toString() {
        // Only the id, title and creation time go into the text, e.g. MyDuangMode{_id=a1,
        // title=Hi, createdAt=t}.
        return "MyDuangMode{_id=" + _id + ", title=" + title + ", createdAt=" + createdAt + "}";
    }
}
