/*
 * Hands out colour resources by cycling through three entries, sharing one iterator so
 * getNextColor continues from wherever getColor stopped.
 */
package com.lornevel.neithweb.ui.helper

import com.lornevel.neithweb.R

class ContactColorHelper {
    companion object {
        private val colors = listOf(R.color.primary, R.color.secondary, R.color.dark)
        private var iterator = colors.iterator()

        /**
         * Restarts the cycle and skips count entries, so the result is colors[count % 3]: count 4
         * returns secondary, and zero or negative returns primary.
         */
        fun getColor(count: Int): Int {
            iterator = colors.iterator()
            for (i in 0 until count) {
                if (!iterator.hasNext()) {
                    iterator = colors.iterator()
                }
                iterator.next()
            }
            if (!iterator.hasNext()) {
                iterator = colors.iterator()
            }
            return iterator.next()
        }

        fun getNextColor(): Int {
            if (!iterator.hasNext()) {
                iterator = colors.iterator()
            }
            return iterator.next()
        }
    }
}
