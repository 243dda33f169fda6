/*
 * Stand-in for Firebase Remote Config, under the shrunk names that the program uses. The values are
 * the defaults from the app's XML; there is no server, so a fetch succeeds with nothing new.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import b.a.b.b.h.h;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class g {
    private static g instance;
    private final Map<String, String> values = new HashMap<>();

    public static synchronized g e() {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    /** Sets the settings. */
    public void a(m settings) {
    }

    /** Sets the defaults from an XML resource: entries of a key and a value. */
    public void a(int xmlResId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    values.put(key, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Remote config defaults " + xmlResId, e);
        }
    }

    /** Sets defaults from a map, as the library lets tests do. */
    public void setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** Fetches and activates: with no server the values stay, and the task says none changed. */
    public h<Boolean> c() {
        return new h<>(true, false);
    }

    /** The value as a boolean. */
    public boolean a(String key) {
        return Boolean.parseBoolean(values.get(key));
    }

    /** The value as a long, 0 where there is none. */
    public long b(String key) {
        String value = values.get(key);
        return value == null ? 0 : Long.parseLong(value);
    }
}
