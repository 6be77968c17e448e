package app.asn1.vectors;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

/**
 * Wraps a vector in a DER sequence, adds it to another vector and returns a fresh vector.
 */
public final class SequenceVectorAppender {
    public static ASN1EncodableVector appendAsSequence(final ASN1EncodableVector vector,
            final ASN1EncodableVector items) {
        items.add(new DERSequence(vector));
        // Returns a new empty vector rather than vector or items, ready for the next group.
        return new ASN1EncodableVector();
    }
}
