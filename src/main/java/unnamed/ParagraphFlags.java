package unnamed;

/**
 * Short flag values, each a distinct single bit from 1 to 16, plus 0 for none.
 */
public interface ParagraphFlags {
    public static final short FLAG_NONE = 0;
    public static final short FLAG_ONE = 1;
    public static final short FLAG_TWO = 2;
    public static final short FLAG_FOUR = 4;
    public static final short FLAG_EIGHT = 8;
    public static final short FLAG_SIXTEEN = 16;
}
