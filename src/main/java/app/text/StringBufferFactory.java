package app.text;

/**
 * Creates a string buffer holding the given text.
 */
public final class StringBufferFactory {
    public static StringBuffer toStringBuffer(final String value) {
        // A null value appends the text "null", as StringBuffer.append does.
        return new StringBuffer().append(value);
    }
}
