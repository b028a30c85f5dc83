package app.json;

import java.io.File;

/**
 * Basic JSON contract using Class tokens; failures surface as unchecked exceptions.
 */
public interface JsonCodec {
    /**
     * Deserialize file containing Json into a new object of type T.
     */
    <T> T fromJsonFile(File file, Class<T> clazz) throws RuntimeException;

    /**
     * Parse a JSON string as the specified type.
     */
    <T> T fromJson(String json, Class<T> clazz) throws RuntimeException;

    String toJson(Object value);
}
