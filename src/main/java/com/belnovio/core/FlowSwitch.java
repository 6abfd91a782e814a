/*
 * Holds one public static boolean field, shared by all code in the process.
 */
package com.belnovio.core;

public class FlowSwitch {
    public static boolean state;
}
