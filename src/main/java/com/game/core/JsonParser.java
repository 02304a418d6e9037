/*
 * Static helper that turns iat result JSON into plain text.
 */
package com.game.core;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads iFlytek dictation (iat) results.
 */
public class JsonParser {

    /**
     * The words of one iat result joined: for each ws[i], cw[0].w. "" when the JSON cannot be read.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate cw[0] of each word is kept; for example
                // {"ws":[{"cw":[{"w":"hi"}]},{"cw":[{"w":"!"}]}]} gives "hi!".
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure partway through returns "", not the words read so far.
            return "";
        }
        return ret.toString();
    }
}
