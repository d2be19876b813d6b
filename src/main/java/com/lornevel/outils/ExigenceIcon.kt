/*
 * Turns an Exigence's icon name and colour string into a tinted Drawable for display. getIcon(ctx,
 * exigence) stops early when the colour is null, and otherwise passes the icon name and colour to
 * the string overload. That overload parses the colour, looks the name up in a fixed table of
 * drawable resources and tints the result. Each failure path returns null instead of throwing.
 */
package com.lornevel.outils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Exigence

class ExigenceIcon {
    companion object {
        /**
         * The name must match a table entry exactly, including case; any unlisted name yields
         * null, so the caller gets no icon rather than an error. Some names share a drawable:
         * "icon-Leg-medical" and "icon-leg-medical" both give leg_medical, and "icon-users-slash"
         * and "icon-user-slash" both give user_slash.
         */
        private fun getIconIdByGlyficonName(name: String): Int? {
            return when (name) {
                "icon-head-side-mask" -> R.drawable.head_side_mask
                "icon-bacterium" -> R.drawable.bacterium
                "icon-vial-virus" -> R.drawable.vial_virus
                "icon-siren-on" -> R.drawable.siren_on
                "icon-user-doctor" -> R.drawable.user_doctor
                "icon-walker" -> R.drawable.walker
                "icon-heart-pulse" -> R.drawable.heart_pulse
                "icon-truck-slash" -> R.drawable.truck_slash
                "icon-baby" -> R.drawable.baby
                "icon-link" -> R.drawable.link
                "icon-male" -> R.drawable.male
                "icon-taxi" -> R.drawable.taxi
                "icon-users-slash" -> R.drawable.user_slash
                "icon-baby-carriage" -> R.drawable.baby_carriage
                "icon-notes-medical" -> R.drawable.notes_medical
                "icon-user-tie-slash" -> R.drawable.user_tie_slash
                "icon-face-mask" -> R.drawable.face_mask
                "icon-car-front" -> R.drawable.car_front
                "icon-Leg-medical" -> R.drawable.leg_medical
                "icon-user-injured" -> R.drawable.user_injured
                "icon-suitcase-medical" -> R.drawable.suitcase_medical
                "icon-bed" -> R.drawable.bed
                "icon-bed-pulse" -> R.drawable.bed_pulse
                "icon-stretcher" -> R.drawable.stretcher
                "icon-wheelchair-move" -> R.drawable.wheelchair_move
                "icon-gas-bottle" -> R.drawable.gas_bottle
                "icon-user-nurse" -> R.drawable.user_nurse
                "icon-user-slash" -> R.drawable.user_slash
                "icon-syringe" -> R.drawable.syringe
                "icon-hospital" -> R.drawable.hospital
                "icon-user-tie-hair-long" -> R.drawable.user_tie_hair_long
                "icon-leg-medical" -> R.drawable.leg_medical
                "icon-fat-bed" -> R.drawable.fat_bed
                "icon-car-long" -> R.drawable.car_long
                "icon-car-side" -> R.drawable.car_side
                "icon-truck-medical" -> R.drawable.truck_medical
                "icon-chair-office" -> R.drawable.chair_office
                "icon-user-tie-hair" -> R.drawable.user_tie_hair
                "icon-virus-covid" -> R.drawable.virus_covid
                "icon-female" -> R.drawable.female
                "icon-truck-ramp" -> R.drawable.truck_ramp
                "icon-wheelchair" -> R.drawable.wheelchair


                else -> null
            }
        }

        /**
         * Only the colour is null-checked here; once it is non-null it is passed on as a String
         * along with the icon name.
         */
        fun getIcon(ctx: Context, exigence: Exigence): Drawable? {
            if (exigence.couleur == null) {
                return null
            }

            val glyficonName = exigence.icone
            val httpcolor = exigence.couleur

            return getIcon(ctx, glyficonName, httpcolor)
        }

        fun getIcon(ctx: Context, name: String, couleur: String): Drawable? {
            // An empty or whitespace-only colour counts as absent, so no parse is attempted.
            if (couleur.isBlank())
                return null

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example
            // "#FF0000" gives opaque red. Any string it rejects throws IllegalArgumentException,
            // which makes the whole method return null.
            val color = try {
                Color.parseColor(couleur)
            } catch (e: IllegalArgumentException) {
                return null
            }

            val iconId = getIconIdByGlyficonName(name)
            if (iconId != null) {
                // getDrawable can itself return null; the safe call then skips the tint and null
                // is returned.
                val iconDrawable = ContextCompat.getDrawable(ctx, iconId)
                iconDrawable?.setTint(color)
                return iconDrawable
            } else {
                return null
            }
        }
    }
}
