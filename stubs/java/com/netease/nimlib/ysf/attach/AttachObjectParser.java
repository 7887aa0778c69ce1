package com.netease.nimlib.ysf.attach;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.constant.AttachTag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's JSON binder: every field marked AttachTag (in the class and its
 * superclasses) is filled from, or written to, the JSON key it names. Nested AttachObjects and
 * lists (of lists) of them are followed; an object or array sent as a JSON string is parsed first.
 */
public class AttachObjectParser {

    public static void parseObject(Object target, JSONObject json) {
        if (target == null || json == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                AttachTag tag = f.getAnnotation(AttachTag.class);
                if (tag == null || !json.has(tag.value()) || json.isNull(tag.value())) {
                    continue;
                }
                try {
                    Object v = convert(f.getGenericType(), json.opt(tag.value()));
                    if (v != null || !f.getType().isPrimitive()) {
                        f.setAccessible(true);
                        f.set(target, v);
                    }
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // a value of the wrong shape leaves the field as it was
                }
            }
        }
    }

    public static JSONObject toJson(Object source) {
        JSONObject json = new JSONObject();
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                AttachTag tag = f.getAnnotation(AttachTag.class);
                if (tag == null || json.has(tag.value())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(source);
                    if (v != null) {
                        JSONHelper.put(json, tag.value(), toJsonValue(v));
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return json;
    }

    private static Object toJsonValue(Object v) {
        if (v instanceof AttachObject) {
            return toJson(v);
        }
        if (v instanceof List) {
            JSONArray a = new JSONArray();
            for (Object o : (List<?>) v) {
                a.put(o == null ? JSONObject.NULL : toJsonValue(o));
            }
            return a;
        }
        return v;
    }

    private static Object convert(Type type, Object v) throws ReflectiveOperationException {
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            if (raw instanceof Class && List.class.isAssignableFrom((Class<?>) raw)) {
                JSONArray a = v instanceof JSONArray ? (JSONArray) v : JSONHelper.parseArray(String.valueOf(v));
                if (a == null) {
                    return null;
                }
                Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
                List<Object> list = new ArrayList<>(a.length());
                for (int i = 0; i < a.length(); i++) {
                    list.add(a.isNull(i) ? null : convert(item, a.opt(i)));
                }
                return list;
            }
            return null;
        }
        Class<?> c = (Class<?>) type;
        if (c == String.class) {
            return String.valueOf(v);
        } else if (c == int.class || c == Integer.class) {
            return v instanceof Number ? ((Number) v).intValue() : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : Integer.valueOf(String.valueOf(v).trim());
        } else if (c == long.class || c == Long.class) {
            return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(String.valueOf(v).trim());
        } else if (c == double.class || c == Double.class) {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(String.valueOf(v).trim());
        } else if (c == float.class || c == Float.class) {
            return v instanceof Number ? ((Number) v).floatValue() : Float.valueOf(String.valueOf(v).trim());
        } else if (c == boolean.class || c == Boolean.class) {
            if (v instanceof Boolean) {
                return v;
            }
            return v instanceof Number ? ((Number) v).intValue() != 0 : "true".equalsIgnoreCase(String.valueOf(v)) || "1".equals(String.valueOf(v));
        } else if (c == JSONObject.class) {
            return v instanceof JSONObject ? v : JSONHelper.parse(String.valueOf(v));
        } else if (c == JSONArray.class) {
            return v instanceof JSONArray ? v : JSONHelper.parseArray(String.valueOf(v));
        } else if (AttachObject.class.isAssignableFrom(c)) {
            JSONObject o = v instanceof JSONObject ? (JSONObject) v : JSONHelper.parse(String.valueOf(v));
            if (o == null || (c.isMemberClass() && !Modifier.isStatic(c.getModifiers()))) {
                return null;
            }
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object obj = ctor.newInstance();
            parseObject(obj, o);
            return obj;
        }
        return v;
    }
}
