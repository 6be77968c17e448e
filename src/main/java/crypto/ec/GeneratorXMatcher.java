/*
 * Tells whether provX equals the affine x coordinate of the spec's generator point by BigInteger
 * value; a null provX throws NullPointerException.
 */
package crypto.ec;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

public final class GeneratorXMatcher {
	public static boolean equalsGeneratorX(ECParameterSpec cParams, BigInteger provX) {
        ECPoint generator = cParams.getGenerator();
        BigInteger affineX = generator.getAffineX();
        boolean equals = provX.equals(affineX);
        return equals;
    }
}
