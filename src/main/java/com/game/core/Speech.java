/*
 * Wraps a speech recognizer that turns a block of recorded audio into text and reports the outcome
 * to Lua through the callBackSpeech function as an error code and a message. The single shared
 * instance must have init called with an activity before any recognition, because the recognizer
 * is created there. speechRecognize or speechRecognizeFile then clears earlier results, configures
 * and starts a session, and pushes the whole audio buffer at once. The listener gathers partial
 * results keyed by their sn field, joins them in arrival order, and sends the joined text with
 * code 0 once the last part arrives.
 */
package com.game.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Speech {

    Context mContext = null;
    private SpeechRecognizer mIat;
    /**
     * A LinkedHashMap keeps insertion order, so joining the values follows the order in which each
     * sn first arrived.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();  // 按sn顺序保存的识别结果
    protected String fullText = "";
    private static Speech instance;
    private String key = ""; // 当前识别的键值

    public static Speech getInstance(){
        if(instance == null){
            instance = new Speech();
        }
        return instance;
    }

    /**
     * Stores this part under its sn and returns every stored part joined so far. For example,
     * parts with sn 1 and then 2 yield the first text followed by the second. If the JSON cannot
     * be parsed, sn stays null and the text is stored under the null key.
     */
    private String resultToText(RecognizerResult result) {
        String text = JsonParser.parseIatResult(result.getResultString());

        String sn = null;

        try {
            JSONObject resultJson = new JSONObject(result.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Putting the same sn again replaces its text rather than adding a duplicate, so calling
        // this twice with one result leaves the joined text unchanged.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        return resultBuffer.toString();
    }

    private void sendMessage(int error, String msg){
        GameHelper.callLuaFunction("callBackSpeech", error, msg);
    }

    /**
     * 识别监听器
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(SpeechError e) {
            // Failures reach Lua with the SDK's own error code, while success always uses 0.
            sendMessage(e.getErrorCode(), e.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            fullText += resultToText(result);
            if (isLast) {
                // Only the final part triggers the callback, and it carries the full joined text
                // rather than just this part.
                sendMessage(0, resultToText(result));
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }
    };

    /**
     * 初始化监听。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("cocos2dx", "SpeechRecognizer init() code = " + code);
        }
    };

    /**
     * 使用SpeechRecognizer对象，可根据回调消息自定义界面；
     */
    public void init(Activity activity){
        Log.v("cocos2dx", "正在启动语音识别服务");

        // The application context is used so that the recognizer does not hold on to the activity.
        mContext = activity.getApplicationContext();
        // 初始化语音服务
        SpeechUtility.createUtility(mContext, "appid=YOUR_IFLYTEK_APPID");
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
    }

    /**
     * 语音识别输入
     */
    public void speechRecognize(String key, byte[] data){
        // Clearing here keeps results from an earlier session out of the joined text.
        mIatResults.clear();
        fullText = "";
        Speech.this.key = key;
        // 设置参数
        mIat.setParameter("domain", "iat"); //设置语音识别
        mIat.setParameter("sample_rate", "16000"); //设置采样率
        mIat.setParameter("language", "zh_cn"); // 语种设置为中文
        mIat.setParameter("audio_source","-1"); //输入的是外部流
        // A non-zero return means the session did not start, so no audio is written.
        int ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            sendMessage(1,"识别失败,错误码："+ ret);
        }else if(data != null){
            mIat.writeAudio(data, 0, data.length);
            // All audio is written in one call before stopListening ends the input, and the
            // results then arrive through the listener.
            mIat.stopListening();
        }else{
            // A started session with no audio is cancelled so that it does not stay open waiting
            // for input.
            mIat.cancel();
            sendMessage(1,"读取音频流失败");
        }
    }

    /**
     * 语音识别输入:文件
     */
    public void speechRecognizeFile(String key , String fileName){
        try {
            // 打开录音文件
            BufferedInputStream fin = new BufferedInputStream(new FileInputStream(fileName));
            int data_length =  fin.available();
            byte[] data= new byte[data_length];
            fin.read(data);
            fin.close();
            Log.v("cocos2dx", "data_length=="+data_length+"===");
            speechRecognize(key, data);
            // Returning early means the error message below is sent only when opening or reading
            // the file throws.
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendMessage(-1,"识别失败,错误码：读取文件失败");
    }
}
