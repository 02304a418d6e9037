/*
 * Copies HTTP headers between a URLConnection and a Header collection: one method reads the status
 * line and each keyed response field, and the two setHeaders overloads write each entry as a
 * request property.
 */
package com.zentavo.sdk.net;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Iterator;

public final class HeaderUtils {

    private HeaderUtils() {
    }

    /**
     * 提取响应头(包括响应行)
     */
    public static Header extractHeaders(URLConnection uc) {
        if (uc == null) throw new IllegalArgumentException("Null URLConnection");
        Header header = new Header();
        // Field 0 is the status line, which has no key on an HttpURLConnection.
        header.setTopLine(uc.getHeaderField(0));
        // Reading stops at the first index whose key is null, e.g. keys at 1 to 5 and null at 6
        // give five entries.
        for (int i = 1; uc.getHeaderFieldKey(i) != null; i++) {
            header.add(uc.getHeaderFieldKey(i), uc.getHeaderField(i));
        }
        return header;
    }

    public static void setHeaders(final URLConnection uc, final Header header) {
        if (uc == null) throw new IllegalArgumentException("Null URLConnection");
        // A null or empty header does nothing, but the connection is checked first.
        if (header == null || header.isEmpty()) return;
        final Iterator iter = header.iterator();
        while (iter.hasNext()) {
            HeaderEntry entry = (HeaderEntry) iter.next();
            // setRequestProperty replaces any earlier value for the same key, so with duplicate
            // keys the last entry wins.
            uc.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Same behaviour as the URLConnection overload; Java picks this one when the static type is
     * HttpURLConnection.
     */
    public static void setHeaders(final HttpURLConnection uc, final Header header) {
        if (uc == null) throw new IllegalArgumentException("Null URLConnection");
        if (header == null || header.isEmpty()) return;
        final Iterator iter = header.iterator();
        while (iter.hasNext()) {
            HeaderEntry entry = (HeaderEntry) iter.next();
            uc.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }
}
