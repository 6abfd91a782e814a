/*
 * Converts menu row counts to slot counts and limits menu titles to 32 characters.
 */
package com.belnovio.core.api.util;

public class MenuUtil {

    public static int getSize(int rows) {
        // Each row holds 9 slots, so 3 rows give 27.
        return 9 * rows;
    }

    public static String getName(String title) {
        if (StringUtil.checkFlag || title.length() <= 32) {
            return title;
        }

        return title.substring(0, 32);
    }
}
