/*
 * Tells whether provCurveB equals the b coefficient of namedSpec's curve by BigInteger value; a
 * null provCurveB throws NullPointerException.
 */
package crypto.ec;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.EllipticCurve;

public final class CurveBMatcher {
	public static boolean equalsCurveB(ECParameterSpec namedSpec, BigInteger provCurveB) {
        EllipticCurve curve = namedSpec.getCurve();
        BigInteger b = curve.getB();
        boolean equals = provCurveB.equals(b);
        return equals;
    }
}
