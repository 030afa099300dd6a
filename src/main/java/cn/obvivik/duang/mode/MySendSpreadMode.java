/*
 * The server's reply to a publish: the new topic, its distance range, where it started (lat, lon),
 * how many more topics may be published today, and the points it spread to.
 */
package cn.obvivik.duang.mode;

import java.util.ArrayList;
import java.util.Map;

/**
 * A just-published topic and the points it spread to (alist entries hold "lat" and "lon").
 */
public class MySendSpreadMode {
    public String _id;
    public String title;
    public String locName;
    public String createdAt;
    public String maxDistance;
    public String minDistance;
    public double lat;
    public double lon;
    public int canPublishCountToday;
    public ArrayList<Map<String, Double>> alist;
}
