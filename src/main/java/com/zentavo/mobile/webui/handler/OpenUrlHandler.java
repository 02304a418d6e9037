package com.zentavo.mobile.webui.handler;

/**
 * Gets a URL the page navigates to before the web view loads it.
 */
public interface OpenUrlHandler {
    /** Returns true when the URL was handled and must not be loaded. */
    boolean handle(String url) throws Exception;
}
