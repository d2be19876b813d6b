/*
 * Describes an uploadable attachment and turns its numeric upload status into a display label.
 */
package com.lornevel.neithweb.beans

import kotlin.jvm.JvmStatic

interface IPieceJointe {
    val id: Long
    var nom: String
    val image: String
    /**
     * Read by getEtat, which recognizes only the STATUT_UPLOAD_ constants below.
     */
    val statutUpload: Int

    companion object {
        const val STATUT_UPLOAD_NONE = 0
        const val STATUT_UPLOAD_ENCOURS = 1
        const val STATUT_UPLOAD_TERMINE = 2
        const val STATUT_UPLOAD_ERREUR = 3
        const val AUCUN_DOCUMENT = "aucun document"
        const val TERMINE = "Transfert terminé"
        const val ERREUR = "Transfert échoué"
        const val ENCOURS = "En cours de transfert"

        @JvmStatic
        fun getEtat(pieceJointe: IPieceJointe): String {
            // Maps each of the four status codes to its label; any other value, such as 4 or -1,
            // yields an empty string.
            return when(pieceJointe.statutUpload) {
                STATUT_UPLOAD_NONE -> AUCUN_DOCUMENT
                STATUT_UPLOAD_TERMINE -> TERMINE
                STATUT_UPLOAD_ERREUR -> ERREUR
                STATUT_UPLOAD_ENCOURS -> ENCOURS
                else -> ""
            }
        }
    }
}
