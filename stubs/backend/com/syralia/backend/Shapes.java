/*
 * Part of the back-end stand-in (see BackendStandIn): it stands in for the back-end's serializers.
 * A stored record (the JSON the app sent, plus the fields the stand-in stamps) is fitted to the
 * type the app parses: values of the wrong JSON kind are dropped, lists are wrapped in the app's
 * list envelope (ResponseFeed-like beans), and fields the record lacks are filled only from other
 * stored data (ids, likes and comments, the author's profile) through a Filler.
 */
package com.syralia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class Shapes {

    /** Supplies a value for a field of the app's type that the record lacks, or null. */
    interface Filler {
        JsonElement fill(JsonObject record, String field, Type type);
    }

    private Shapes() {
    }

    static Class<?> raw(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        if (t instanceof GenericArrayType) {
            return Object[].class;
        }
        if (t instanceof WildcardType) {
            return raw(((WildcardType) t).getUpperBounds()[0]);
        }
        return t == null ? null : Object.class;
    }

    static boolean isCollection(Type t) {
        Class<?> r = raw(t);
        return r != null && (Collection.class.isAssignableFrom(r) || r.isArray());
    }

    /** A list, or a bean that carries the list (the app's paged answers). */
    static boolean isListType(Type t) {
        return isCollection(t) || listField(raw(t)) != null;
    }

    static Field listField(Class<?> c) {
        if (!isBean(c)) {
            return null;
        }
        for (Field f : fields(c)) {
            if (isCollection(f.getGenericType())) {
                return f;
            }
        }
        return null;
    }

    static boolean isBean(Class<?> c) {
        return c != null && !c.isPrimitive() && !c.isArray() && !c.isEnum() && c != Object.class
                && !c.getName().startsWith("java.") && !c.getName().startsWith("kotlin.")
                && !c.getName().startsWith("com.google.gson.") && !Collection.class.isAssignableFrom(c)
                && !Map.class.isAssignableFrom(c);
    }

    static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class && !k.getName().startsWith("android"); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    static String jsonName(Field f) {
        SerializedName sn = f.getAnnotation(SerializedName.class);
        return sn != null ? sn.value() : f.getName();
    }

    static Type elementType(Type t) {
        if (t instanceof ParameterizedType) {
            return ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        if (t instanceof GenericArrayType) {
            return ((GenericArrayType) t).getGenericComponentType();
        }
        Class<?> r = raw(t);
        return r != null && r.isArray() ? r.getComponentType() : Object.class;
    }

    /** A field's type with the owner's type arguments put in (List<T> of ResponseFeed<News>). */
    static Type resolve(Type fieldType, Type owner) {
        if (fieldType instanceof TypeVariable && owner instanceof ParameterizedType) {
            TypeVariable<?>[] vars = raw(owner).getTypeParameters();
            for (int i = 0; i < vars.length; i++) {
                if (vars[i].getName().equals(((TypeVariable<?>) fieldType).getName())) {
                    return ((ParameterizedType) owner).getActualTypeArguments()[i];
                }
            }
        }
        if (fieldType instanceof ParameterizedType && owner instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) fieldType).getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(args[i], owner);
            }
            return TypeToken.getParameterized(raw(fieldType), args).getType();
        }
        if (fieldType instanceof WildcardType) {
            // Kotlin's List<T> is List<? extends T>: its elements are Ts.
            Type[] upper = ((WildcardType) fieldType).getUpperBounds();
            return upper.length == 0 ? Object.class : resolve(upper[0], owner);
        }
        if (fieldType instanceof TypeVariable) {
            return Object.class;
        }
        return fieldType;
    }

    /** A list of records as the app's list type: the list itself, or the bean that wraps it. */
    static JsonElement list(List<JsonObject> records, Type t, String nextOffset, boolean more, Filler filler) {
        JsonArray array = new JsonArray();
        for (JsonObject r : records) {
            array.add(r);
        }
        if (isCollection(t)) {
            return conform(array, t, filler);
        }
        Class<?> c = raw(t);
        Field lf = listField(c);
        if (lf == null) {
            return records.isEmpty() ? new JsonObject() : conform(records.get(0), t, filler);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add(jsonName(lf), array);
        for (Field f : fields(c)) {
            String k = Routes.key(jsonName(f));
            if (k.equals("offset") || k.equals("nextid") || k.equals("nextoffset") || k.equals("cursor")) {
                if (nextOffset != null) {
                    wrapper.addProperty(jsonName(f), nextOffset);
                }
            } else if (k.equals("nomore") || k.equals("islastpage") || k.equals("end")) {
                wrapper.addProperty(jsonName(f), !more);
            } else if (k.equals("hasmore") || k.equals("more") || k.equals("hasnext")) {
                wrapper.addProperty(jsonName(f), more);
            } else if (k.equals("total") || k.equals("count") || k.equals("totalcount")) {
                wrapper.addProperty(jsonName(f), records.size());
            }
        }
        return conform(wrapper, t, filler);
    }

    /** The value fitted to type t; null when it can't be one. */
    static JsonElement conform(JsonElement v, Type t, Filler filler) {
        if (v == null || v.isJsonNull()) {
            return null;
        }
        Class<?> r = raw(t);
        if (r == null || r == Object.class || JsonElement.class.isAssignableFrom(r) || Map.class.isAssignableFrom(r)) {
            return v;
        }
        if (r == String.class || r == CharSequence.class) {
            return v.isJsonPrimitive() ? new JsonPrimitive(v.getAsString()) : null;
        }
        if (r == boolean.class || r == Boolean.class) {
            if (!v.isJsonPrimitive()) {
                return null;
            }
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p;
            }
            if (p.isNumber()) {
                return new JsonPrimitive(p.getAsDouble() != 0);
            }
            String s = p.getAsString();
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false") ? new JsonPrimitive(Boolean.parseBoolean(s)) : null;
        }
        if (r.isPrimitive() || Number.class.isAssignableFrom(r)) {
            if (!v.isJsonPrimitive()) {
                return null;
            }
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isNumber()) {
                return p;
            }
            if (p.isBoolean()) {
                return new JsonPrimitive(p.getAsBoolean() ? 1 : 0);
            }
            try {
                return new JsonPrimitive(new java.math.BigDecimal(p.getAsString().trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (isCollection(t)) {
            if (!v.isJsonArray()) {
                return null;
            }
            JsonArray out = new JsonArray();
            Type et = elementType(t);
            for (JsonElement e : v.getAsJsonArray()) {
                JsonElement c = conform(e, et, filler);
                if (c != null) {
                    out.add(c);
                }
            }
            return out;
        }
        if (r.isEnum()) {
            return v.isJsonPrimitive() ? v : null;
        }
        if (!v.isJsonObject()) {
            return null;
        }
        JsonObject in = v.getAsJsonObject();
        JsonObject out = in.deepCopy();
        for (Field f : fields(r)) {
            String name = jsonName(f);
            Type ft = resolve(f.getGenericType(), t);
            // A field written under another spelling of the name (keyword for keyWord) counts.
            JsonElement given = in.has(name) ? in.get(name) : BackendStandIn.field(in, Routes.key(name));
            if (given != null && !given.isJsonNull()) {
                JsonElement c = conform(given, ft, filler);
                if (c == null) {
                    out.remove(name);
                } else {
                    out.add(name, c);
                }
            } else if (filler != null) {
                JsonElement c = conform(filler.fill(in, name, ft), ft, filler);
                if (c != null) {
                    out.add(name, c);
                }
            }
        }
        return out;
    }
}
