/*
 * Reports whether an array holds an element by calling each entry's equals on the argument; a null
 * or empty array gives false.
 */
package com.zentavo.game.sdk.utils;

/**
 * 跟Arrays类功能类似
 */
public class SGArrays {
    /**
     * 查找数组中是否包含某个元素
     */
    public static boolean contain(Object[] array, Object element) {
        if (array == null || array.length == 0) {
            return false;
        }

        for (Object ele : array) {
            if (ele.equals(element)) {
                return true;
            }
        }
        return false;
    }
}
