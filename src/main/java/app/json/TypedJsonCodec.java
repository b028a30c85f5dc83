/*
 * Extends the basic codec with overloads that take reflective Type values, so generic types such
 * as parameterized lists or arrays can be written and read.
 */
package app.json;

import java.io.File;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface TypedJsonCodec extends JsonCodec {
    ParameterizedType parameterizedType(Type rawType, Type... typeArguments);

    String toJsonWithType(Object value, Type type);

    GenericArrayType genericArrayType(Type componentType);

    <T> T fromJsonFile(File file, Type type)
            throws RuntimeException;

    <T> T fromJsonWithType(String json, Type type)
            throws RuntimeException;
}
