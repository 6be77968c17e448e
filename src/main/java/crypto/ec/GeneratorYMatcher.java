/*
 * Tells whether provY equals the affine y coordinate of the spec's generator point by BigInteger
 * value; a null provY throws NullPointerException.
 */
package crypto.ec;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

public final class GeneratorYMatcher {
	public static boolean equalsGeneratorY(ECParameterSpec cParams, BigInteger provY) {
        ECPoint generator = cParams.getGenerator();
        BigInteger affineY = generator.getAffineY();
        boolean equals = provY.equals(affineY);
        return equals;
    }
}
