package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK's error: a code and a description. */
public class SpeechError {
    private final int code;
    private final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getErrorCode() {
        return code;
    }

    /**
     * withCode is ignored here and the code is always appended, whereas the iFlytek SDK appends it
     * only when withCode is true.
     */
    public String getPlainDescription(boolean withCode) {
        return description + "(错误码:" + code + ")";
    }
}
