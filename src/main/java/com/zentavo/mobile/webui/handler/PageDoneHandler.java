/*
 * Receives the finished page's URL; implementations may throw any checked exception.
 */
package com.zentavo.mobile.webui.handler;

/**
 * Told when the web view has finished loading a page.
 */
public interface PageDoneHandler {
    void handle(String url) throws Exception;
}
