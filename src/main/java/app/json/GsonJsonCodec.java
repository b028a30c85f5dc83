/*
 * Implements the JSON codec interfaces by delegating to one Gson instance, reading files through a
 * buffered reader and building generic types through JsonTypes. I/O errors are wrapped in
 * RuntimeException, while Gson's own parse errors, already unchecked, pass through unchanged.
 */
package app.json;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonJsonCodec implements TypedJsonCodec {
    private final Gson gson;

    public GsonJsonCodec(Gson gson) {
        this.gson = gson;
    }

    public GsonJsonCodec() {
        // Uses a Gson with default settings.
        this(new Gson());
    }

    @Override
    public ParameterizedType parameterizedType(Type rawType, Type... typeArguments) {
        // Builds a type such as List<String> at runtime for calls like fromJsonWithType, which a
        // Class object cannot express.
        return JsonTypes.newParameterizedType(rawType, typeArguments);
    }

    @Override
    public GenericArrayType genericArrayType(Type type) {
        return JsonTypes.arrayOf(type);
    }

    @Override
    public String toJsonWithType(Object value, Type type) {
        return gson.toJson(value, type);
    }

    @Override
    public String toJson(Object value) {
        return gson.toJson(value);
    }

    @Override
    public <T> T fromJsonWithType(String json, Type type) throws RuntimeException {
        return gson.fromJson(json, type);
    }

    @Override
    public <T> T fromJsonFile(File file, Type type) throws RuntimeException {
        // Declared outside the try so that the finally block can close it when parsing throws.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file.getAbsoluteFile()));
            Gson gson = this.gson;
            T result = gson.fromJson(reader, type);
            // Closed here and again in finally; any exception from the second close is ignored.
            reader.close();
            return result;
        } catch (IOException e) {
            // A missing file arrives here as a FileNotFoundException and leaves wrapped in
            // RuntimeException.
            throw new RuntimeException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    @Override
    public <T> T fromJson(String json, Class<T> clazz) throws RuntimeException {
        Gson gson = this.gson;
        return gson.fromJson(json, clazz);
    }

    @Override
    public <T> T fromJsonFile(File file, Class<T> clazz) throws RuntimeException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file.getAbsoluteFile()));
            Gson gson = this.gson;
            T result = gson.fromJson(reader, clazz);
            reader.close();
            return result;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
