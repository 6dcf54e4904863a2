package com.evmebex.md;

import anywheresoftware.b4a.objects.collections.List;

public class Utils {

    /**
     * The items of a B4A List as the CharSequence array that a dialog's items take.
     */
    public static CharSequence[] B4AList2CharSequence(List list) {
        // An empty list gives an empty array.
        CharSequence[] items = new CharSequence[list.getSize()];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf turns a null item into "null" rather than failing.
            items[i] = String.valueOf(list.Get(i));
        }
        return items;
    }
}
