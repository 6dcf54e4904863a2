package ir.torrovik.arretrofit;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ARArrayList<T> extends ArrayList<T> {
    /**
     * Returns the Type ArrayList<tClass>, for passing to Gson.fromJson.
     */
    public static <T> Type get(Class<T> tClass) {
        return TypeToken.getParameterized(ArrayList.class, tClass).getType();

    }
}
