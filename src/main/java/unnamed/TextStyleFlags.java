/*
 * Byte constants 0 to 3, the same range that styleOf in BookTextWriter returns.
 */
package unnamed;

public interface TextStyleFlags {
    public static final byte STYLE_NONE = 0;
    public static final byte STYLE_ONE = 1;
    public static final byte STYLE_TWO = 2;
    public static final byte STYLE_THREE = 3;
}
