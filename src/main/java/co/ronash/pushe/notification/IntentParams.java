package co.ronash.pushe.notification;

import java.util.HashMap;

/**
 * The extras that a task intent carries, by name.
 */
public class IntentParams extends HashMap<String, String> {
    /**
     * Replaces any earlier value for the key; the map keeps no order.
     */
    public void putString(String key, String value) {
        put(key, value);
    }
}
