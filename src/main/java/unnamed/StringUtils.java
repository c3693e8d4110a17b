/*
 * Treats null, empty and the literal "undefined" alike as missing, and converts other input with
 * the defaults "", 0 or false.
 */
package unnamed;

import android.text.TextUtils;

public class StringUtils {

    public static final String UNDEFINED = "undefined";

    public static boolean isEmptyOrUndefined(String string) {
        return TextUtils.isEmpty(string) || string.equals(UNDEFINED);
    }

    public static String toStringOrEmpty(String string) {
        return isEmptyOrUndefined(string) ? "" : string;
    }

    public static int toIntOrZero(String string) {
        // Any other non-numeric text throws NumberFormatException.
        return isEmptyOrUndefined(string) ? 0 : Integer.valueOf(string);
    }

    public static boolean toBooleanOrFalse(String string) {
        // Boolean.valueOf returns true only for "true" in any letter case; any other text gives
        // false.
        return isEmptyOrUndefined(string) ? false : Boolean.valueOf(string);
    }

}
