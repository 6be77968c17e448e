package app.asn1.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Creates an interned object identifier from its dotted string form.
 */
public final class ObjectIdentifierFactory {
    public static ASN1ObjectIdentifier toObjectIdentifier(final String value) {
        // A malformed dotted string makes the constructor throw. intern returns a cached equal
        // instance.
        return new ASN1ObjectIdentifier(value).intern();
    }
}
