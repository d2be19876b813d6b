/*
 * Sorts OCR text blocks from a scanned health insurance card into typed parts. The constructor
 * runs each block through a fixed chain of regular expressions and keeps the captured text with
 * the block's bounding box. It also records the tilt of the block holding "Vitale" and detects the
 * card layout from the wording of the issue date. Once every block is read, a version 1 layout
 * swaps the first-name and last-name types. isValid and notFraming then check which types were
 * found, and the getters return cleaned text from the first part of a given type.
 */
package com.lornevel.neithweb.tools

import android.graphics.Rect
import com.google.mlkit.vision.text.Text
import com.lornevel.neithweb.tools.VitaleScanner.PartVitaleScanner.Companion.CARTE_ASSURANCE_MALADIE_TYPE
import com.lornevel.neithweb.tools.VitaleScanner.PartVitaleScanner.Companion.EMISSION_TYPE
import com.lornevel.neithweb.tools.VitaleScanner.PartVitaleScanner.Companion.NOMS_TYPE
import com.lornevel.neithweb.tools.VitaleScanner.PartVitaleScanner.Companion.NUMSECU_TYPE
import com.lornevel.neithweb.tools.VitaleScanner.PartVitaleScanner.Companion.PRENOMS_TYPE
import com.lornevel.neithweb.tools.VitaleScanner.PartVitaleScanner.Companion.VITALE_TYPE

class VitaleScanner(textBlocks: List<Text.TextBlock>) {
    /**
     * Filled in block order, so one block can add several parts and the same type can appear more
     * than once; the version 1 swap replaces this list with a new one.
     */
    var parts = mutableListOf<PartVitaleScanner>()
    /**
     * Stays VERSION_2 unless a block matches only the uppercase issue-date pattern; the last
     * matching date block decides.
     */
    private var _version = Version.VERSION_2
    private var _angleRight: Boolean = false

    init {
        // Checks run in a fixed order and most matches end the block with return@forEach, so a
        // block containing "Vitale" is never tested for the other parts.
        textBlocks.forEach { textBlock ->

            val result = VITALE_REGEX.find(textBlock.text)
            if (result?.groups?.get(1) != null) {
                parts.add(
                    PartVitaleScanner(
                        result.groups[1]!!.value,
                        VITALE_TYPE,
                        textBlock.boundingBox
                    )
                )

                // angle
                _angleRight = textBlock.lines.firstOrNull()?.angle?.let {
                    // Uses the angle of the block's first line with inclusive bounds, so 30 passes
                    // and 30.5 fails; a block with no lines gives false, and if several blocks
                    // contain "Vitale" the last one sets the flag.
                    return@let it >= MIN_LEFT_ACCEPTABLY_ANGLE && it <= MAX_RIGHT_ACCEPTABLY_ANGLE
                } ?: false
                return@forEach
            }

            val result1 = CARTE_ASSURANCE_MALADIE_REGEX.find(textBlock.text)
            if (result1?.groups?.get(1) != null) {
                parts.add(
                    PartVitaleScanner(
                        result1.groups[1]!!.value,
                        CARTE_ASSURANCE_MALADIE_TYPE,
                        textBlock.boundingBox
                    )
                )
                return@forEach
            }

            // le bloc du numéro de sécu peut aussi contenir les noms et prénoms
            val result2 = NUMSECU_REGEX.find(textBlock.text)
            // No return here: the same block goes on to the name check, whose pattern allows the
            // number as an optional prefix.
            if (result2?.groups?.get(1) != null) {
                val value = result2.groups[1]!!.value
                // A number whose key does not check out adds no part, for example when one digit
                // is misread.
                val control = numsecuKeycontrol(value)
                if (control) {
                    parts.add(
                        PartVitaleScanner(
                            value,
                            NUMSECU_TYPE,
                            textBlock.boundingBox
                        )
                    )
                }
            }

            val result3 = NOMS_PRENOMS_REGEX.find(textBlock.text)
            // A match always has three groups (the whole match plus two captures); the first line
            // becomes PRENOMS and the second NOMS before any version 1 swap. Only unaccented
            // letters A to Z match, in words of at least two letters.
            if (result3?.groups?.size == 3 && result3.groups[1]?.value != null && result3.groups[2]?.value != null) {
                parts.add(
                    PartVitaleScanner(
                        result3.groups[1]!!.value,
                        PRENOMS_TYPE,
                        textBlock.boundingBox
                    )
                )
                parts.add(
                    PartVitaleScanner(
                        result3.groups[2]!!.value,
                        NOMS_TYPE,
                        textBlock.boundingBox
                    )
                )
                return@forEach
            }

            // The lowercase "émise le" form marks version 2; both date patterns are case-sensitive
            // and take dd/mm/yyyy with loose ranges, so 39/19/2999 still matches.
            val result4 = EMISSION_REGEX_V2.find(textBlock.text)
            if (result4?.groups?.get(1) != null) {
                parts.add(
                    PartVitaleScanner(
                        result4.groups[1]!!.value,
                        EMISSION_TYPE,
                        textBlock.boundingBox
                    )
                )
                _version = Version.VERSION_2
                return@forEach
            }

            val result5 = EMISSION_REGEX_V1.find(textBlock.text)
            result5?.groups?.get(1)?.value?.let {
                parts.add(
                    PartVitaleScanner(
                        result5.groups[1]!!.value,
                        EMISSION_TYPE,
                        textBlock.boundingBox
                    )
                )
                _version = Version.VERSION_1
            }
        }

        // Runs after every block because the version is only known once the date block is read,
        // which may come after the names.
        if (_version == Version.VERSION_1) {
            parts = parts.map {
                when (it.type) {
                    NOMS_TYPE -> {
                        // en version 1, la ligne 2 contient le prénom
                        it.copy(type = PRENOMS_TYPE)
                    }

                    PRENOMS_TYPE -> {
                        // en version 1, la ligne 1 contient le nom
                        it.copy(type = NOMS_TYPE)
                    }

                    else -> it
                }
            }.toMutableList()
        }
    }

    /**
     * Removes spaces only, then needs 15 characters: the first 13 as a number and the last 2 as a
     * key equal to 97 minus that number mod 97. Example: 1 00 00 00 000 000 47 gives 1000000000000
     * mod 97 = 50 and 97 - 50 = 47, so it passes. A newline inside changes the length and
     * non-digits throw NumberFormatException; both give false.
     */
    private fun numsecuKeycontrol(numsecu: String): Boolean {
        return try {
            val number = numsecu.replace(" ", "")
            if (number.length != 15) {
                false
            } else {
                val fragment13 = number.substring(0..12).toLong()
                val fragment2 = number.substring(13..14).toLong()
                97 - (fragment13 % 97) == fragment2
            }
        } catch (_: NumberFormatException) {
            false
        }
    }

    /**
     * Return true si le scan est pas trop bancale
     */
    fun isRightAngle(): Boolean = _angleRight

    /**
     * Return true si l'angle est correct et que toutes les parties de la carte ont été détectées
     */
    fun isValid(): Boolean {
        if (!_angleRight) {
            return false
        }
        // Starts from all six types and removes each type seen in parts; an empty result means
        // every type was found at least once, and duplicates do not matter.
        val remainingParts = parts.fold(
            listOf(
                VITALE_TYPE,
                CARTE_ASSURANCE_MALADIE_TYPE,
                NUMSECU_TYPE,
                PRENOMS_TYPE,
                NOMS_TYPE,
                EMISSION_TYPE
            )
        ) { acc, part ->
            acc.filter {
                part.type != it
            }
        }
        return remainingParts.isEmpty()
    }

    /**
     * Return true si la mention Vitale, la mention carte d'assurance maladie ou la date d'émission n'a pas été détectée
     */
    fun notFraming(): Boolean {
        // Same removal as in isValid, over the three framing types only, and the angle is ignored.
        val remainingParts = parts.fold(
            listOf(
                VITALE_TYPE,
                CARTE_ASSURANCE_MALADIE_TYPE,
                EMISSION_TYPE
            )
        ) { acc, part ->
            acc.filter {
                part.type != it
            }
        }
        return remainingParts.isNotEmpty()
    }

    fun getNumSecu(): String? {
        // Takes the first part of this type; trim clears outer whitespace and inner newlines are
        // removed with nothing in their place, so two lines join without a space.
        return parts.find { it.type == NUMSECU_TYPE }?.data?.trim()?.replace("\n", "")
    }

    fun getPrenoms(): String? {
        return parts.find { it.type == PRENOMS_TYPE }?.data?.trim()?.replace("\n", "")
    }

    fun getNoms(): String? {
        return parts.find { it.type == NOMS_TYPE }?.data?.trim()?.replace("\n", "")
    }

    /**
     * type is a var, but the version 1 swap uses copy, so parts are replaced rather than changed
     * in place.
     */
    data class PartVitaleScanner(
        val data: String,
        var type: Int,
        val boundingBox: Rect?,
    ) {
        companion object {
            const val VITALE_TYPE = 1
            const val CARTE_ASSURANCE_MALADIE_TYPE = 2
            const val NUMSECU_TYPE = 3
            const val NOMS_TYPE = 4
            const val PRENOMS_TYPE = 5
            const val EMISSION_TYPE = 6
        }
    }

    enum class Version {
        VERSION_1,
        VERSION_2
    }

    companion object {
        val VITALE_REGEX = "(Vitale)".toRegex(RegexOption.IGNORE_CASE)
        val CARTE_ASSURANCE_MALADIE_REGEX = "(carte d'assurance maladie)".toRegex()
        val NUMSECU_REGEX_STR =
            "(?:[1-4]|7|8)(?:\\s?[0-9]{2}){3}(?:\\s?[0-9]{3}){2}\\s?[0-9]{2}"
        /**
         * Group 1 is the number; the trailing (.|\n)* only consumes the rest of the block.
         */
        val NUMSECU_REGEX = "($NUMSECU_REGEX_STR)(?:.|\\n)*".toRegex()
        val NOMS_PRENOMS_REGEX =
            "(?:$NUMSECU_REGEX_STR)?((?:\\s?[A-Za-z]{2,})+)\\n((?:\\s?[A-Za-z]{2,})+)".toRegex()
        val EMISSION_REGEX_V2 = "émise le ([0-3][0-9]\\/[0-1][0-9]\\/[1-2][0-9]{3})".toRegex()
        val EMISSION_REGEX_V1 = "EMISE LE ([0-3][0-9]\\/[0-1][0-9]\\/[1-2][0-9]{3})".toRegex()
        val MIN_LEFT_ACCEPTABLY_ANGLE = -30f
        val MAX_RIGHT_ACCEPTABLY_ANGLE = 30f
        val MINIMAL_TRUST = 0.9f
    }
}
