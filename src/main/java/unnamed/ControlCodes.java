/*
 * Byte constants named by letter. CODE_A to CODE_Z run from 0 to 30, and CODE_UPPER_A to
 * CODE_UPPER_O carry on from 31 to 45. In BookTextWriter, styleOf gives CODE_O, CODE_P and
 * CODE_UPPER_G the label types 1, 3 and 2.
 */
package unnamed;

public interface ControlCodes {
    public static final byte CODE_UPPER_A = 31;
    public static final byte CODE_UPPER_B = 32;
    public static final byte CODE_UPPER_C = 33;
    public static final byte CODE_UPPER_D = 34;
    public static final byte CODE_UPPER_E = 35;
    public static final byte CODE_UPPER_F = 36;
    public static final byte CODE_UPPER_G = 37;
    public static final byte CODE_UPPER_H = 38;
    public static final byte CODE_UPPER_I = 39;
    public static final byte CODE_UPPER_J = 40;
    public static final byte CODE_UPPER_K = 41;
    public static final byte CODE_UPPER_L = 42;
    public static final byte CODE_UPPER_M = 43;
    public static final byte CODE_UPPER_N = 44;
    public static final byte CODE_UPPER_O = 45;

    /**
     * CODE_A to CODE_K are consecutive from 0 to 10; the series then skips 11, and later skips 23
     * to 26 between CODE_V and CODE_W.
     */
    public static final byte CODE_A = 0;
    public static final byte CODE_B = 1;
    public static final byte CODE_C = 2;
    public static final byte CODE_D = 3;
    public static final byte CODE_E = 4;
    public static final byte CODE_F = 5;
    public static final byte CODE_G = 6;
    public static final byte CODE_H = 7;
    public static final byte CODE_I = 8;
    public static final byte CODE_J = 9;
    public static final byte CODE_K = 10;
    public static final byte CODE_L = 12;
    public static final byte CODE_M = 13;
    public static final byte CODE_N = 14;
    public static final byte CODE_O = 15;
    public static final byte CODE_P = 16;
    public static final byte CODE_Q = 17;
    public static final byte CODE_R = 18;
    public static final byte CODE_S = 19;
    public static final byte CODE_T = 20;
    public static final byte CODE_U = 21;
    public static final byte CODE_V = 22;
    public static final byte CODE_W = 27;
    public static final byte CODE_X = 28;
    public static final byte CODE_Y = 29;
    public static final byte CODE_Z = 30;
}
