/*
 * Wraps a single char in a new StringBuilder so callers can keep appending to it.
 */
package app.text.builder;

public final class CharBuilders {

    public static StringBuilder appendChar(char value) {
        return new StringBuilder().append(value);
    }
}
