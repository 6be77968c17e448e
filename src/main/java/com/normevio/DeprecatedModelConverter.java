package com.normevio;

import com.normevio.utils.Utils;

public class DeprecatedModelConverter {

    /** Joins the first part with the initial of the second part, e.g. "John D.". */
    public static String formatNameWithInitial(String key, String value){
        String first = Utils.isNullOrEmpty(key) ? "" : key;
        String last = Utils.isNullOrEmpty(value) ? "" : value;

        // With only the second part present it is returned whole, not cut to an initial; two
        // missing parts give an empty string.
        if (!first.isEmpty() && !last.isEmpty()){
            last = first + " " + last.substring(0, 1) + ".";
        } else if (last.isEmpty()) {
            last = first;
        }
        return last;
    }
}
