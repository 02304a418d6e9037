/*
 * Wraps one JSONObject for chained building: addValue stores a pair, prints and skips any failure,
 * and returns the same builder for the next call.
 */
package com.game.sdk.util;

import org.json.JSONObject;

/*所用json组装类*/
public class JObject {
    private JSONObject mObj = new JSONObject();
    public JObject addValue(String key, Object value){
        try {
            mObj.put(key, value);
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }
    public String toJson(){
        return mObj.toString();
    }
    public JSONObject toJsonObj(){
        return mObj;
    }
}
