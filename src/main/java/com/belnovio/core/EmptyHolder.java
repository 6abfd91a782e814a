/*
 * Declares a package-private class with no members, visible only inside this package.
 */
package com.belnovio.core;

class EmptyHolder { }
