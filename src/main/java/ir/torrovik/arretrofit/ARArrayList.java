package ir.torrovik.arretrofit;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ARArrayList<T> extends ArrayList<T> {
    /**
     * Returns the Type captured by an anonymous TypeToken subclass for ArrayList<T>, for passing
     * to Gson.fromJson.
     */
    public static <T> Type get(Class<T> tClass) {
        Type listOfMyClassObject = new TypeToken<ArrayList<T>>() {}.getType();
        return listOfMyClassObject;

    }
}
