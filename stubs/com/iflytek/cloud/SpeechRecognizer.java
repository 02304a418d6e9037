package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iFlytek speech SDK's recognizer. There is no recognition service here, so it
 * cannot turn audio into words: for a session it takes the audio written to it (in one write or
 * several) and, when input ends, delivers one result per started second of 16 kHz 16-bit mono
 * audio ({@link #SEGMENT} bytes), as a service delivers one result per stretch of speech, that only
 * names the stretch's size ("[音频 32000 字节]"), in the service's result JSON
 * ({"sn":..,"ls":..,"ws":[{"cw":[{"w":..}]}]}), the last one with ls=true. A session that ends
 * without audio gets an error. Callbacks arrive on the main thread.
 */
public class SpeechRecognizer {

    /** The session ended without any audio. */
    public static final int ERROR_NO_AUDIO = 10118;

    /** Bytes of audio per result. */
    public static final int SEGMENT = 32000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;
    private List<Integer> chunks;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** The settings (domain, language, sample rate, audio source) change nothing here. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public synchronized int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        chunks = new ArrayList<Integer>();
        handler.post(new Runnable() {
            @Override
            public void run() {
                recognizerListener.onBeginOfSpeech();
            }
        });
        return 0;
    }

    /** Returns 0 when the audio is taken, 1 when no session is listening. */
    public synchronized int writeAudio(byte[] buffer, int offset, int length) {
        if (chunks == null) {
            return 1;
        }
        // Only the length is counted, and the buffer and offset are never read, so even silence or
        // garbage yields results once the session's total is above zero.
        chunks.add(length);
        return 0;
    }

    public synchronized void stopListening() {
        if (chunks == null) {
            return;
        }
        final RecognizerListener sessionListener = listener;
        final List<Integer> audio = chunks;
        listener = null;
        chunks = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                sessionListener.onEndOfSpeech();
                int total = 0;
                for (int n : audio) {
                    total += n;
                }
                if (total == 0) {
                    sessionListener.onError(new SpeechError(ERROR_NO_AUDIO, "没有收到音频"));
                    return;
                }
                for (int sn = 1, done = 0; done < total; sn++) {
                    int n = Math.min(SEGMENT, total - done);
                    done += n;
                    sessionListener.onResult(new RecognizerResult(result(sn, done == total, "[音频 " + n + " 字节]")), done == total);
                }
            }
        });
    }

    /** Ends the session; nothing more is delivered for it. */
    public synchronized void cancel() {
        listener = null;
        chunks = null;
    }

    private static String result(int sn, boolean last, String text) {
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", sn).put("ls", last).put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
