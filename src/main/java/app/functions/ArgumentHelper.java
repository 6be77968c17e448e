package app.functions;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;

import java.util.List;

public final class ArgumentHelper {

    /**
     * Checks the arguments of a function and returns the one at the given index
     *
     * @param func           Function
     * @param expectedSize   Value passed to the check together with the arguments
     * @param arguments      Arguments from expression
     * @param index          Index of argument to retrieve
     */
    public static Object getArgument(zzbl func, int expectedSize, List arguments, int index) {
        // The check runs before indexing. index is not compared with expectedSize, so List.get
        // throws IndexOutOfBoundsException when it lies outside arguments.
        zzh.h(func.name(), expectedSize, arguments);
        return arguments.get(index);
    }

}
