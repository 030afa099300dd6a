/*
 * A topic as the list and detail screens show it, with counters, spread distance, location,
 * photos, its author and the follow state towards that author. Gson fills the server's fields, and
 * hostId and receiveTime are set by the app afterwards.
 */
package cn.obvivik.duang.mode;

import cn.obvivik.duang.mode.UserRegisterMode.UserBean;

import java.util.ArrayList;

/**
 * A topic in the lists and on the detail screens. Filled by Gson; hostId and receiveTime are set
 * by the app.
 */
public class MyPostMode {
    public String _id;
    public String title;
    public String createdAt;
    public String locName;
    public int readCount;
    public int spreadTimes;
    public int commentCount;
    public String maxDistance;
    /** [longitude, latitude]. */
    public ArrayList<String> loc;
    public ArrayList<String> photos;
    /** 2 = sample topic. */
    public int type;
    public UserBean user;
    public int followStatus;
    public String hostId;
    public String receiveTime;
}
