/*
 * Tracks download sessions by index in two parallel lists: target path and live connection.
 * startDownload reserves the index under the lock and passes the transfer to the thread pool. The
 * worker stores its connection, streams the body to the file and posts each stage to the handler;
 * stopURLConnection clears and disconnects it.
 */
package com.zentavo.mobile.service;

import android.content.Context;

import com.zentavo.mobile.utils.ZentaVoThreadManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs downloads in the background, one session per call, and reports their progress to an
 * SGUpdateHandler. The session index is what startDownload returns.
 */
public class SGUpdateManageAllNet {
    private final List<HttpURLConnection> connections = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();

    /** Starts downloading url into the file store. */
    public synchronized int startDownload(final String url, final String store, boolean isresume,
                                          HashMap<String, Object> initParams, final SGUpdateHandler handler,
                                          final Context context) {
        // The index is the list size before adding, so sessions get 0, 1, 2…; synchronized keeps
        // two callers from sharing one.
        final int index = paths.size();
        paths.add(store);
        // A null placeholder gives the worker's set(index) a slot.
        connections.add(null);
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(index, url, store, handler, context);
            }
        });
        return index;
    }

    private void download(int index, String url, String store, SGUpdateHandler handler, Context context) {
        int code = 0;
        try {
            HttpURLConnection conn = SGBaseNet.createConnection(context, new URL(url));
            synchronized (this) {
                connections.set(index, conn);
            }
            // Order: HTTP_CREATE_CONNECTION, HTTP_RESPONSE_CODE, ONLY_PERCENT and DOWNLOAD_PERCENT
            // per chunk, then SUCCES, or EXCEPTION at any point; arg1 is always the index.
            handler.obtainMessage(SGUpdateHandler.HTTP_CREATE_CONNECTION, index, 1).sendToTarget();
            // A status of 400 or more makes getInputStream throw, so such a session ends with
            // EXCEPTION carrying that code.
            code = conn.getResponseCode();
            handler.obtainMessage(SGUpdateHandler.HTTP_RESPONSE_CODE, index, code).sendToTarget();
            long total = conn.getContentLength();
            long done = 0;
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(store)) {
                byte[] buffer = new byte[8192];
                for (int len; (len = is.read(buffer)) != -1; ) {
                    os.write(buffer, 0, len);
                    done += len;
                    // Computed in long: 50000 of 200000 bytes gives 25; an unknown length (-1)
                    // keeps it at 0.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    handler.obtainMessage(SGUpdateHandler.ONLY_PERCENT, index, percent).sendToTarget();
                    handler.obtainMessage(SGUpdateHandler.DOWNLOAD_PERCENT, index, 0,
                            new Long[]{done, total}).sendToTarget();
                }
            }
            handler.obtainMessage(SGUpdateHandler.SUCCES, index, code).sendToTarget();
        } catch (Exception e) {
            // arg2 is 0 when the failure came before a response code was read.
            handler.obtainMessage(SGUpdateHandler.EXCEPTION, index, code, e).sendToTarget();
        }
    }

    /** Disconnects the session and reports CLEAR_CONNECT for it. */
    public void stopURLConnection(int index, SGUpdateHandler handler) {
        HttpURLConnection conn;
        synchronized (this) {
            // set returns the previous connection, so a second stop finds null and only re-sends
            // CLEAR_CONNECT.
            conn = connections.set(index, null);
        }
        if (conn != null) {
            conn.disconnect();
        }
        handler.obtainMessage(SGUpdateHandler.CLEAR_CONNECT, index, 0).sendToTarget();
    }

    /** The connection of the session, null once it is stopped. */
    public synchronized HttpURLConnection getConnection(int index) {
        // Also null before the worker has stored its connection.
        return connections.get(index);
    }

    public synchronized String getFilePath(int index) {
        return paths.get(index);
    }
}
