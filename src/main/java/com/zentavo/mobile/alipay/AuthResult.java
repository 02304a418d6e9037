/*
 * Unpacks an Alipay authorisation result map into status, memo and the result_code found in the
 * result text. The constructor does all the parsing once; the getters only read what it left, and
 * any missing map or entry leaves its field null.
 */
package com.zentavo.mobile.alipay;

import java.util.Map;

/**
 * Result map of an Alipay authorisation (keys resultStatus, result, memo). The result text is a
 * list of key=value pairs joined by '&' that holds result_code.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    /**
     * @param removeBrackets strip the double quotes that may wrap each value of the result text
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            // A null map leaves all four fields null.
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int i = pair.indexOf('=');
            // i > 0 skips pairs with no '=' or an empty key; if result_code appears twice, the
            // later pair wins.
            if (i > 0 && pair.substring(0, i).equals("result_code")) {
                String value = pair.substring(i + 1);
                // With removeBrackets, result_code="abc" gives abc; the length check stops a lone
                // quote from being cut to an invalid range.
                if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }
}
