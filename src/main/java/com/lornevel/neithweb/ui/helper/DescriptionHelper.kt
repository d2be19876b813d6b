/*
 * Maps an empty-state identifier to the image and message shown when a list has nothing to
 * display; callers pass one of the public ID constants to getValues and get both values back as a
 * pair.
 */
package com.lornevel.neithweb.ui.helper

import androidx.annotation.DrawableRes
import com.lornevel.neithweb.R

class DescriptionHelper {
    companion object {
        /**
         * The IDs run 0 to 5 and must stay distinct, since getValues matches on them and a
         * duplicate would make a later branch unreachable.
         */
        const val NO_MISSIONS_ID: Int = 0
        @DrawableRes
        private val NO_MISSION_IMG = R.drawable.ic_no_missions
        private const val NO_MISSION_TEXT = "Votre liste de missions est vide"

        const val NO_RDV_REGULATION_ID: Int = 1
        @DrawableRes
        private val NO_RDV_REGULATION_IMG: Int = R.drawable.ic_no_rdv
        private const val NO_RDV_REGULATION_TEXT = "Pas de rendez-vous validé par la régulation"

        const val NO_MESSAGES_ID: Int = 2
        @DrawableRes
        private val NO_MESSAGES_IMG = R.drawable.ic_no_messages
        private const val NO_MESSAGES_TEXT = "Votre liste de discussion est vide"

        const val NO_RDV_ENVOYES_ID: Int = 3
        /**
         * The sent-appointments state reuses the regulation state's image with its own text.
         */
        @DrawableRes
        private val NO_RDV_ENVOYES_IMG = R.drawable.ic_no_rdv
        private const val NO_RDV_ENVOYES_TEXT = "Vous n'avez envoyé aucun rendez-vous"

        const val NO_CONTACT_ID: Int = 4
        @DrawableRes
        private const val NO_CONTACT_IMG = 0
        private const val NO_CONTACT_TEXT = "Vous n'avez aucun contact"

        const val NO_PROBLEMATIQUE_ID: Int = 5
        @DrawableRes
        private val NO_PROBLEMATIQUE_IMG = R.drawable.ic_no_problematique
        private const val NO_PROBLEMATIQUE_TEXT = "Vous n'avez aucune problématique"

        /**
         * Any identifier outside the constants yields a pair of nulls rather than throwing, so
         * callers must handle both values being absent.
         */
        fun getValues(id: Int): Pair<Int?, String?> {
            return when (id) {
                NO_MISSIONS_ID -> Pair(NO_MISSION_IMG, NO_MISSION_TEXT)
                NO_MESSAGES_ID -> Pair(NO_MESSAGES_IMG, NO_MESSAGES_TEXT)
                NO_RDV_REGULATION_ID -> Pair(NO_RDV_REGULATION_IMG, NO_RDV_REGULATION_TEXT)
                NO_RDV_ENVOYES_ID -> Pair(NO_RDV_ENVOYES_IMG, NO_RDV_ENVOYES_TEXT)
                NO_CONTACT_ID -> Pair(NO_CONTACT_IMG, NO_CONTACT_TEXT)
                NO_PROBLEMATIQUE_ID -> Pair(NO_PROBLEMATIQUE_IMG, NO_PROBLEMATIQUE_TEXT)
                else -> Pair(null, null)
            }
        }
    }
}
