/*
 * Holds one public static flag, false until code sets it.
 */
package com.belnovio.core;

public class RecordFlags {
    public static boolean debugFlag;
}
