/*
 * Builds an object of a given class from JSON text by matching JSON keys to field names, recursing
 * into nested objects and lists. createStrongObjectFromJSON parses the text and hands the raw
 * class to toBean. toBean creates the instance and fills each matching field through convert.
 * convert turns one JSON value into the field's type and calls toBean again for nested objects. A
 * value that cannot be converted becomes null, and a null never overwrites a primitive field.
 */
package com.zentavo.sdk.net.utils.json;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 按字段名把JSON填充到实体类
 */
public class JsonUtility {

    /**
     * @param type 目标类型(实体类)
     * @param json JSON对象文本
     * @return 填充好的实体；JSON中没有的键保留字段的初始值
     * @throws Exception JSON文本无效或实体无法创建
     */
    public static Object createStrongObjectFromJSON(Type type, String json) throws Exception {
        return toBean(rawClass(type), new JSONObject(json));
    }

    private static Class<?> rawClass(Type type) {
        // A parameterized type such as List<Item> reduces to List; any other Type must already be
        // a Class, or the cast fails.
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    private static Object toBean(Class<?> clazz, JSONObject json) throws Exception {
        // Needs a no-argument constructor, which may be private. Running it applies the field
        // initializers, which is how absent keys keep those values.
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();
        // Walks up to Object, so inherited fields are filled as well.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Synthetic fields, such as an inner class's link to its outer instance, are never
                // read from JSON.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic() || !json.has(field.getName())) {
                    continue;
                }
                Object value = convert(field.getGenericType(), json.get(field.getName()));
                // Field.set throws when given null for a primitive, so a number that cannot be
                // converted leaves the field as it was.
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                field.set(bean, value);
            }
        }
        return bean;
    }

    /**
     * 把JSON值转成目标类型；无法转换时为null
     */
    private static Object convert(Type type, Object value) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> clazz = rawClass(type);
        // 字符串字段取原文，对象和数组得到其JSON文本
        if (clazz == String.class) {
            return value.toString();
        }
        // A string that holds an object or array, e.g. "[1,2]", is parsed and then converted. Any
        // other string for a non-String, non-primitive field yields null.
        if (value instanceof String && !clazz.isPrimitive()) {
            String text = ((String) value).trim();
            if (!text.startsWith("{") && !text.startsWith("[")) {
                return null;
            }
            value = new JSONTokener(text).nextValue();
        }
        if (clazz.isPrimitive()) {
            Number number;
            try {
                // A number or numeric string goes through Number: 12.7 or "12.7" into an int field
                // gives 12. Only int and long get a value; other primitives get null.
                number = value instanceof Number ? (Number) value : Double.valueOf(value.toString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
            if (clazz == int.class) return number.intValue();
            if (clazz == long.class) return number.longValue();
            return null;
        }
        if (List.class.isAssignableFrom(clazz)) {
            if (!(value instanceof JSONArray)) {
                return null;
            }
            // A raw List with no type argument gets String items.
            Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(itemType, array.get(i)));
            }
            return list;
        }
        return value instanceof JSONObject ? toBean(clazz, (JSONObject) value) : null;
    }
}
