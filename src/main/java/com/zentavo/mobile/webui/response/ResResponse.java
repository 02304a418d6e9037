/*
 * Holds the MIME type, charset and body stream that OSWebView turns into a WebResourceResponse
 * when a LoadResHandler supplies a resource; it has no setters.
 */
package com.zentavo.mobile.webui.response;

import java.io.InputStream;

public class ResResponse {
    private String m_mimeType;
    private String m_charSet;
    private InputStream m_input;

    public ResResponse(String mime, String encoding, InputStream input) {
        m_mimeType = mime;
        m_charSet = encoding;
        m_input = input;
    }

    public String getCharSet() {
        return m_charSet;
    }

    public InputStream getInput() {
        return m_input;
    }

    public String getMime() {
        return m_mimeType;
    }
}
