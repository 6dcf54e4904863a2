// Stand-in for the RX ids that the dialog wrappers look up: not in the served material-dialogs
// package, so each one names the library's own view id of that name (from the R that aapt makes).
package com.afollestad.materialdialogs;

public final class RX {
    public static final class id {
        public static final int title = R.id.title;
        public static final int content = R.id.content;
        public static final int buttonDefaultNegative = R.id.buttonDefaultNegative;
        public static final int buttonDefaultNeutral = R.id.buttonDefaultNeutral;
        public static final int buttonDefaultPositive = R.id.buttonDefaultPositive;
    }
}
