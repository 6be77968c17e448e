package app.asn1.util;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * Appends the size of a sequence to a builder and returns the built text.
 */
public final class SequenceSizeAppender {
    /**
     * Changes the caller's builder. For example, prefix "n=" and size 3 give "n=3".
     */
    public static String appendSize(final ASN1Sequence sequence, final StringBuilder prefix) {
        prefix.append(sequence.size());
        return prefix.toString();
    }
}
