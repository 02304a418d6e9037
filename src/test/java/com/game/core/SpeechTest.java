/*
 * Robolectric tests of speech recognition as Lua receives it. Each test gives Speech a PCM file or
 * a stream, then reads the callBackSpeech calls that GameHelper recorded, as "code message"
 * strings. The main looper is idled before each read.
 */
package com.game.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Speech.getInstance().init(activity);
        // Runs the work that init posted to the main thread, then clears the calls it made, so
        // each test sees only its own.
        shadowOf(Looper.getMainLooper()).idle();
        GameHelper.clearCalls();
    }

    private static List<String> speechCalls() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (GameHelper.LuaCall call : GameHelper.getCalls()) {
            if (call.name.equals("callBackSpeech")) {
                out.add(call.code + " " + call.msg);
            }
        }
        // Cleared so the next read holds only the calls made after this one.
        GameHelper.clearCalls();
        return out;
    }

    private File recording(int bytes) throws Exception {
        File file = new File(activity.getCacheDir(), "rec" + bytes + ".pcm");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A repeating byte pattern, not silence, of exactly the given size; 0 gives an empty
            // file.
            byte[] pcm = new byte[bytes];
            for (int i = 0; i < bytes; i++) {
                pcm[i] = (byte) (i * 7);
            }
            out.write(pcm);
        }
        return file;
    }

    @Test
    public void recordingGivesTheTextOfAllResultsOnce() throws Exception {
        // 2.5 s of 16 kHz 16-bit audio: the recognizer gives three results, Lua hears the final text once
        Speech.getInstance().speechRecognizeFile("k1", recording(80000).getPath());
        // At 32000 bytes a second, 80000 bytes come back as chunks of 32000, 32000 and 16000,
        // joined into one message.
        assertEquals(List.of("0 [音频 32000 字节][音频 32000 字节][音频 16000 字节]"), speechCalls());
        // the next recognition starts afresh
        Speech.getInstance().speechRecognizeFile("k2", recording(1000).getPath());
        assertEquals(List.of("0 [音频 1000 字节]"), speechCalls());
    }

    @Test
    public void missingFileNoAudioAndRecognizerErrorsReachLua() throws Exception {
        Speech.getInstance().speechRecognizeFile("k", new File(activity.getCacheDir(), "none.pcm").getPath());
        // A file that cannot be read is reported with code -1 and the read-failure text.
        assertEquals(List.of("-1 识别失败,错误码：读取文件失败"), speechCalls());
        Speech.getInstance().speechRecognize("k", null);
        assertEquals(List.of("1 读取音频流失败"), speechCalls());
        // an empty recording reaches the recognizer, whose error code and description Lua gets
        Speech.getInstance().speechRecognizeFile("k", recording(0).getPath());
        assertEquals(List.of("10118 没有收到音频(错误码:10118)"), speechCalls());
    }
}
