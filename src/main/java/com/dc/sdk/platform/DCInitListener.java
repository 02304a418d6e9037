/*
 * Implemented by the game and passed to DCPlatform.init; DCSDK delivers init, login, pay and
 * logout results to it on the main thread.
 */
package com.dc.sdk.platform;

import com.dc.sdk.verify.DCToken;

/**
 * The game's listener of platform results. Codes: init 1 success, 2 failure; login 4 success
 * (with the token), 5 failure, 6 cancelled (token null); pay 10 success, 11 failure.
 */
public interface DCInitListener {
    void exitSuc();

    void onInitResult(int code, String msg);

    void onLoginResult(int code, DCToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void onSwitchAccount(DCToken token);
}
