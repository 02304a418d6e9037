/*
 * Has a single method that takes the requested URL; implementations may throw any Exception, which
 * the caller of handle must deal with.
 */
package com.zentavo.mobile.webui.handler;

import com.zentavo.mobile.webui.response.ResResponse;

/**
 * Can serve a resource the page requests; null lets the web view load it itself.
 */
public interface LoadResHandler {
    ResResponse handle(String url) throws Exception;
}
