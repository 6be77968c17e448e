package app.asn1.util;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * Reads the octets of the OCTET STRING at a given position of a sequence.
 */
public final class OctetStringExtractor {
    /**
     * The element at the zero-based index must be an OCTET STRING, or getInstance throws.
     */
    public static byte[] octetsAt(final ASN1Sequence sequence, final int index) {
        return ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets();
    }
}
