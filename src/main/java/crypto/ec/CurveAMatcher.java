/*
 * Tells whether curveA equals the a coefficient of the spec's curve; BigInteger.equals compares
 * numeric value, and a null curveA throws NullPointerException.
 */
package crypto.ec;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.EllipticCurve;

public final class CurveAMatcher {
	public static boolean equalsCurveA(ECParameterSpec namedCurveSpec, BigInteger curveA) {
		EllipticCurve curve = namedCurveSpec.getCurve();
		BigInteger a = curve.getA();
		boolean equals = curveA.equals(a);
		return equals;
	}
}
