/*
 * Holds a shared string check that is true for null or zero-length strings.
 */
package com.normevio.utils;

public class Utils {

    public static boolean isNullOrEmpty(String string){
        return string == null || string.isEmpty();
    }
}
