/*
 * Returns the size in bits of the curve's underlying field, e.g. 256 for a curve over a 256-bit
 * prime field.
 */
package crypto.ec;

import java.security.spec.ECField;
import java.security.spec.ECParameterSpec;
import java.security.spec.EllipticCurve;

public final class CurveFieldSizeUtils {
	public static int getFieldSize2(ECParameterSpec namedCurveSpec) {
        EllipticCurve curve = namedCurveSpec.getCurve();
        ECField field = curve.getField();
        int fieldSize = field.getFieldSize();
        return fieldSize;
    }
}
