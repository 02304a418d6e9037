/*
 * Returns the class itself as the Type used for JSON parsing.
 */
package com.zentavo.sdk.net.utils.reflection;

import java.lang.reflect.Type;

public class ReflectionUtils {

    /**
     * 取得用于JSON解析的目标类型
     */
    public static <T> Type discoverType(Class<T> clazz) {
        return clazz;
    }
}
