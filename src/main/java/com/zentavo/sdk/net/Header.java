/*
 * Collects a response's first line and its fields in arrival order, keeping duplicate keys as
 * separate entries. isEmpty looks only at the fields, so a header with just a top line counts as
 * empty.
 */
package com.zentavo.sdk.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * HTTP头(响应行加上各个头字段)
 */
public class Header {
    private String topLine;
    private final List<HeaderEntry> entries = new ArrayList<HeaderEntry>();

    public void setTopLine(String topLine) {
        this.topLine = topLine;
    }

    public void add(String key, String value) {
        entries.add(new HeaderEntry(key, value));
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public Iterator<HeaderEntry> iterator() {
        return entries.iterator();
    }
}
