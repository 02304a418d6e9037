/*
 * Checks mainland mobile numbers of eleven digits, a 1 then 3–9: "13812345678" passes, while
 * "12812345678" and null fail.
 */
package com.zentavo.mobile.utils;

import java.util.regex.Pattern;

public class PhoneFormatCheckUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为大陆手机号(11位)
     */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
