/*
 * Shared numeric settings: flags, low and high thresholds, default and maximum sizes, a default
 * count and a retry count. The fields are public static and not final, so any code can reassign
 * them at runtime.
 */
package unnamed;

public class Constants {
    public static int FLAG_ON = 1;
    public static int THRESHOLD_LOW = 100;
    public static int THRESHOLD_HIGH = 200;
    public static int VALUE_NONE = 0;
    public static int VALUE_INVALID = -1;
    public static int SIZE_DEFAULT = 100;
    public static int COUNT_DEFAULT = 10;
    public static int SIZE_LARGE = 200;
    public static int FLAG_ALT = 1;
    public static int RETRY_COUNT = 3;
    public static int SIZE_MAX = 200;

    public Constants() {
    }
}
