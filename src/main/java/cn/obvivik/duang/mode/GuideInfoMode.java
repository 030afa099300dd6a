/*
 * The title and text of one guide entry, parsed from JSON.
 */
package cn.obvivik.duang.mode;

/**
 * One entry of the guide grid, loaded from assets/guides.json by GuideLoader.
 */
public class GuideInfoMode {
    public String title;
    public String content;
}
