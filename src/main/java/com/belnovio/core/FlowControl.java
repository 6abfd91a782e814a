/*
 * Holds one public static int field, shared by all code in the process.
 */
package com.belnovio.core;

public class FlowControl {
    public static int counter;
}
