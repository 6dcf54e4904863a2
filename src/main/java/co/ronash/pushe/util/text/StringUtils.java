/*
 * Treats null and zero-length text alike as empty.
 */
package co.ronash.pushe.util.text;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
