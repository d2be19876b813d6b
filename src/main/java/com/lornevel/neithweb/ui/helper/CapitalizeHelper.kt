/*
 * Returns the text with its first character in upper case and the rest in lower case, and returns
 * an empty string for null or blank input.
 */
package com.lornevel.neithweb.ui.helper

import com.huawei.hms.framework.common.StringUtils

class CapitalizeHelper {

    companion object {

        /**
         * For example, "hELLO" becomes "Hello". A leading space stays as it is.
         */
        fun make(stringToCapitalize: String?) : String {
            if (stringToCapitalize == null || stringToCapitalize.isBlank()) return ""

            stringToCapitalize.first().also { letter ->
                return "${Character.toUpperCase(stringToCapitalize.first())}${
                    StringUtils.toLowerCase(stringToCapitalize.substring(1))
                }"
            }

        }

    }

}
