/*
 * Maps an upload status code to an icon: 1, 2 and 3 have their own drawables and any other value
 * gets the question icon.
 */
package com.lornevel.neithweb.ui.helper

import com.lornevel.neithweb.R

class DocumentHelper {
    companion object {
        fun getDocumentStatut(statutUpload: Int): Int {
            return when (statutUpload) {
                1 -> R.drawable.ic_en_cours
                2 -> R.drawable.ic_valide
                3 -> R.drawable.ic_erreur
                else -> R.drawable.ic_question
            }
        }
    }
}
