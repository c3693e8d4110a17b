/*
 * Holds two strings as an unchangeable pair with public final fields.
 */
package unnamed;

class StringPair {
    public final String first, second;
    public StringPair(String f, String s) { first = f; second = s; }
}
