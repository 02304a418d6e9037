package com.zentavo.mobile.service;

import android.content.Context;

import com.zentavo.mobile.utils.ZentaVoThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs downloads in the background, one session per call, and reports their progress to an
 * SGUpdateHandler. The session index is what startDownload returns.
 */
public class SGUpdateManageAllNet {
    private static final int MAX_REDIRECTS = 5;
    private final List<HttpURLConnection> connections = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final List<Boolean> stopped = new ArrayList<>();

    /**
     * Starts downloading url into the file store. With isresume an existing file is continued
     * with a Range request. The entries of initParams are sent as request headers.
     */
    public int startDownload(final String url, final String store, final boolean isresume,
                             final HashMap<String, Object> initParams, final SGUpdateHandler handler,
                             final Context context) {
        final int index;
        synchronized (this) {
            index = paths.size();
            paths.add(store);
            connections.add(null);
            stopped.add(false);
        }
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(index, url, store, isresume, initParams, handler, context);
            }
        });
        return index;
    }

    private void download(final int index, String url, String store, boolean isresume,
                          HashMap<String, Object> initParams, SGUpdateHandler handler, Context context) {
        int code = 0;
        InputStream is = null;
        OutputStream os = null;
        try {
            File file = new File(store);
            long done = isresume && file.exists() ? file.length() : 0;
            HttpURLConnection conn = null;
            for (int i = 0; ; i++) {
                conn = SGBaseNet.createConnection(context, new URL(url));
                if (conn == null) {
                    throw new IOException("no connection: " + url);
                }
                synchronized (this) {
                    connections.set(index, conn);
                }
                conn.setInstanceFollowRedirects(false);
                if (initParams != null) {
                    for (Map.Entry<String, Object> e : initParams.entrySet()) {
                        conn.setRequestProperty(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                if (done > 0) {
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                handler.obtainMessage(SGUpdateHandler.HTTP_CREATE_CONNECTION, index, 1).sendToTarget();
                code = conn.getResponseCode();
                handler.obtainMessage(SGUpdateHandler.HTTP_RESPONSE_CODE, index, code).sendToTarget();
                String location = conn.getHeaderField("Location");
                if (code / 100 != 3 || location == null || i >= MAX_REDIRECTS) {
                    break;
                }
                url = new URL(new URL(url), location).toString();
                conn.disconnect();
                handler.obtainMessage(SGUpdateHandler.HTTP_REDIRECT, index, 0, url).sendToTarget();
            }
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long length = conn.getContentLength();
            long total = length >= 0 ? done + length : -1;
            is = conn.getInputStream();
            os = new FileOutputStream(file, done > 0);
            byte[] buffer = new byte[8192];
            int len;
            int lastPercent = -1;
            while (!isStopped(index) && (len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                done += len;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    handler.obtainMessage(SGUpdateHandler.ONLY_PERCENT, index, percent).sendToTarget();
                }
                handler.obtainMessage(SGUpdateHandler.DOWNLOAD_PERCENT, index, 0,
                        new Long[]{done, total}).sendToTarget();
            }
            if (!isStopped(index)) {
                handler.obtainMessage(SGUpdateHandler.SUCCES, index, code).sendToTarget();
            }
        } catch (Exception e) {
            if (!isStopped(index)) {
                handler.obtainMessage(SGUpdateHandler.Exception, index, code, e).sendToTarget();
            }
        } finally {
            close(is);
            close(os);
            // Cleared after the messages already queued, so their progress is still delivered.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (SGUpdateManageAllNet.this) {
                        connections.set(index, null);
                    }
                }
            });
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized boolean isStopped(int index) {
        return stopped.get(index);
    }

    /** Stops the session and reports CLEAR_CONNECT for it. */
    public void stopURLConnection(int index, SGUpdateHandler handler) {
        HttpURLConnection conn;
        synchronized (this) {
            if (index < 0 || index >= paths.size()) {
                return;
            }
            stopped.set(index, true);
            conn = connections.get(index);
            connections.set(index, null);
        }
        if (conn != null) {
            conn.disconnect();
        }
        handler.obtainMessage(SGUpdateHandler.CLEAR_CONNECT, index, 0).sendToTarget();
    }

    /** The connection of a running session, null once it has ended. */
    public synchronized HttpURLConnection getConnection(int index) {
        return index >= 0 && index < connections.size() ? connections.get(index) : null;
    }

    public synchronized String getFilePath(int index) {
        return index >= 0 && index < paths.size() ? paths.get(index) : null;
    }
}
