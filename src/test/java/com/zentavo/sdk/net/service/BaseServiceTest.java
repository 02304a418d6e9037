/*
 * Checks the query string BaseService.commonParams builds from the manifest's game meta-data, the
 * values stored in shared preferences and the session in SGBaseInfo.gSessionObj, first signed in
 * and then signed out. parse splits the string into a map and fails on a repeated key, so a
 * duplicated parameter cannot hide behind the last value. The expected sign and signature are
 * recomputed with md5 from the time each reply itself carries.
 */
package com.zentavo.sdk.net.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.sdk.net.model.LoginReturn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

    /** The signing rule written out: sign = md5(game_id + "androidLog_" + game_id + "_" + site_id + "_" + sdk_version
     *  + time + secret), signature = md5(md5(md5(app key) + time) + uid); md5 as 32 lower-case hex digits. */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads leading zeros, so
        // a digest starting with byte 0x0f still gives 32 digits.
        return String.format("%032x", new BigInteger(1, d));
    }

    private static Map<String, String> parse(String args) {
        Map<String, String> map = new HashMap<>();
        for (String p : args.split("&")) {
            // Limit 2 keeps any later = inside the value; a pair without = maps to the empty
            // string.
            String[] kv = p.split("=", 2);
            assertFalse("key twice: " + kv[0], map.containsKey(kv[0]));
            map.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return map;
    }

    @Test
    public void commonParamsAreSignedWithTheGamesKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = activity.getPackageManager()
                .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        String appId = String.valueOf(meta.get("ZENTAVO_GAME_ID"));
        String appKey = meta.getString("ZENTAVO_APP_KEY");
        SGBaseInfo.gAppId = "";
        SGConnectSDK.getInstance().setGameInfo(activity, false);
        // what activation stored
        ImageUtils.setSharePreferences(activity, "spfUUID", "uuid-7");
        // The agent and site ids are stored as ints and must come back as the texts 12 and 5.
        ImageUtils.setSharePreferences(activity, "spfAngetId", 12);
        ImageUtils.setSharePreferences(activity, "spfSiteId", 5);
        ImageUtils.setSharePreferences(activity, "sg_union_token", "union-tok");
        LoginReturn session = new LoginReturn();
        session.setUid("4321");
        session.setUname("player1");
        session.setToken("tok-1");
        SGBaseInfo.gSessionObj = session;

        // time is in whole seconds, so it must lie between the clock read before the call and the
        // one after it.
        long before = System.currentTimeMillis() / 1000;
        Map<String, String> in = parse(BaseService.getInstance().commonParams(activity, true));
        long time = Long.parseLong(in.get("time"));
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
        assertEquals(appId, in.get("game_id"));
        assertEquals("12", in.get("agent_id"));
        assertEquals("5", in.get("site_id"));
        assertEquals("uuid-7", in.get("uuid"));
        assertEquals("4321", in.get("uid"));
        assertEquals("player1", in.get("username"));
        assertEquals("tok-1", in.get("token"));
        assertEquals("com.game.dc", in.get("package"));
        String version = in.get("sdk_version");
        // Both hashes use the time from the reply itself, so a second boundary passing during the
        // call does not break the check.
        assertEquals(md5(md5(md5(appKey) + time) + "4321"), in.get("signature"));
        // Site 5 enters the sign as _5_ between the game id part and the version, with version,
        // time and the secret joined without separators.
        assertEquals(md5(appId + "androidLog_" + appId + "_5_" + version + time + "YOUR_SIGN_SECRET"), in.get("sign"));

        // not signed in: uid 0, the stored union token, no user name; nothing stored: agent and site 0
        ImageUtils.setSharePreferences(activity, "spfAngetId", -1);
        ImageUtils.setSharePreferences(activity, "spfSiteId", -1);
        Map<String, String> out = parse(BaseService.getInstance().commonParams(activity, false));
        time = Long.parseLong(out.get("time"));
        assertEquals("0", out.get("uid"));
        assertEquals("0", out.get("agent_id"));
        assertEquals("union-tok", out.get("token"));
        // Signed out, username is left out altogether rather than sent empty.
        assertFalse(out.containsKey("username"));
        // uid 0 takes the place of the session uid in the signature.
        assertEquals(md5(md5(md5(appKey) + time) + "0"), out.get("signature"));
        assertEquals(md5(appId + "androidLog_" + appId + "_0_" + version + time + "YOUR_SIGN_SECRET"), out.get("sign"));
        // The session is cleared so later tests in the same process do not see a signed-in user.
        SGBaseInfo.gSessionObj = null;
    }
}
