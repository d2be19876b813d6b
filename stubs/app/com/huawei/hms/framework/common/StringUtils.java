/* Stand-in for Huawei HMS (not served): the string helper CapitalizeHelper calls. */
package com.huawei.hms.framework.common;

import java.util.Locale;

public final class StringUtils {

    private StringUtils() {
    }

    public static String toLowerCase(String str) {
        return str == null ? null : str.toLowerCase(Locale.ROOT);
    }
}
