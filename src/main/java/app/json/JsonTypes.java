package app.json;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Generic types built at run time (List of Foo, Foo[]), for the codecs' typed reads.
 */
final class JsonTypes {

    private JsonTypes() {
    }

    static ParameterizedType newParameterizedType(Type rawType, Type... typeArguments) {
        return $Gson$Types.newParameterizedTypeWithOwner(null, rawType, typeArguments);
    }

    static GenericArrayType arrayOf(Type componentType) {
        return $Gson$Types.arrayOf(componentType);
    }
}
