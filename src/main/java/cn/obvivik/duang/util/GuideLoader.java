/*
 * Reads the guide asset with Gson on every call and returns a list that is never null.
 */
package cn.obvivik.duang.util;

import android.content.Context;

import cn.obvivik.duang.mode.GuideInfoMode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Loads the guide entries from assets/guides.json, a JSON array of {title, content}.
 */
public class GuideLoader {

    /**
     * An unreadable file gives an empty list.
     */
    public static ArrayList<GuideInfoMode> loadGuides(Context context) {
        ArrayList<GuideInfoMode> guides = null;
        try {
            Reader reader = new InputStreamReader(context.getAssets().open("guides.json"), "UTF-8");
            try {
                // The anonymous TypeToken subclass keeps the generic element type at runtime,
                // which Gson needs to build GuideInfoMode items.
                guides = new Gson().fromJson(reader, new TypeToken<ArrayList<GuideInfoMode>>() {
                }.getType());
            } finally {
                // The reader is closed in finally so the stream is released even when parsing
                // throws.
                reader.close();
            }
        } catch (IOException e) {
            Logger.logError("loadGuides " + e);
        }
        // Only IOException is caught, so the empty list covers a missing or unreadable asset or a
        // null result from Gson.
        return guides != null ? guides : new ArrayList<GuideInfoMode>();
    }
}
