package com.game.analytics;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's analytics SDK (its wrapper and the analytics library are not in this
 * repository). Nothing is sent anywhere: each call is printed as one line ("analytics ...") and
 * kept in order, so a test can read what the game reported.
 */
public class AnalyticsFC {

    public static final AnalyticsFC SDK = new AnalyticsFC();

    private final List<String> records = new ArrayList<String>();
    private Activity activity;

    public void initSDK(Context context, String appId, String channel) {
        record("initSDK " + appId + " " + channel);
    }

    public void initActivity(Activity activity) {
        this.activity = activity;
        record("initActivity " + activity.getClass().getSimpleName());
    }

    public void onResume() {
        record("onResume " + (activity == null ? null : activity.getClass().getSimpleName()));
    }

    public void onPause() {
        record("onPause " + (activity == null ? null : activity.getClass().getSimpleName()));
    }

    public void handleEvent(String param) {
        record("handleEvent " + param);
    }

    public void handlePay(JSONObject order) {
        record("handlePay " + order);
    }

    public void handleRoleInfo(JSONObject role) {
        record("handleRoleInfo " + role);
    }

    private void record(String line) {
        synchronized (records) {
            records.add(line);
        }
        System.out.println("analytics " + line);
    }

    /** The calls so far, oldest first (a copy). */
    public List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<String>(records);
        }
    }

    public void clearRecords() {
        synchronized (records) {
            records.clear();
        }
    }
}
