/*
 * Runs the H5 host once under Robolectric and prints where it ends up. The account is added to
 * SdkServer before the host starts, and the login goes through the started host. Only then are the
 * page URL and the bridge class read and the screenshot taken.
 */
package com.game.sdk;

import com.zentavo.mobile.webui.activity.H5Activity;
import com.zentavo.mobile.webui.activity.H5ActivityTest;
import com.zentavo.stub.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The H5 game host's start (README: mvn -q test -Dtest=H5Start), with Robolectric as the host:
 * H5Activity as Android starts it, the permission gate answered as a user, then the login a user
 * makes with an account on the server stand-in. Prints the game page the host loads, with the
 * session's parameters the page receives, and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class H5Start {

    @Test
    public void start() throws Exception {
        GameTestSupport.reset();
        // The fourth argument is the account's age, so 30 logs in an adult with no real-name or
        // minor limits in the way.
        SdkServer.addAccount("h5player", "pass123456", "13800000000", 30);
        H5Activity host = H5ActivityTest.start();
        H5ActivityTest.logIn(host, "h5player", "pass123456");
        // Called before reading the page, so the URL printed is the one the login leads to, not
        // the one the host started with.
        GameTestSupport.quiet();
        System.out.println("Game page: " + H5ActivityTest.url(host));
        System.out.println("Bridge AndroidCallBack: " + H5ActivityTest.bridge(host).getClass().getName());
        GameStart.screenshot(host, new File("target/h5-start.png"));
    }
}
