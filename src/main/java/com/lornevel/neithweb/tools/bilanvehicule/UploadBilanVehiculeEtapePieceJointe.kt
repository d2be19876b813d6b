/*
 * Keeps an étape attachment's upload status saved in its table and builds the JSON metadata sent
 * with the file. Each overridden UploadFile hook sets statutUpload and saves the document at once,
 * so the stored row reads ENCOURS once sending starts, then TERMINE or ERREUR. The JSON marks the
 * file with type 6 and carries horizonId under the idEtape key.
 */
package com.lornevel.neithweb.tools.bilanvehicule

import android.content.Context

import com.lornevel.neithweb.beans.IPieceJointe
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointeEtape
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.tools.UploadFile

/**
 * Envoi des pièces jointes d'une étape de bilan véhicule, le statut d'upload étant enregistré à chaque changement.
 */
class UploadBilanVehiculeEtapePieceJointe(context: Context) : UploadFile<BilanVehiculePieceJointeEtape>(context) {

    /**
     * Taken once per uploader from the MyDataBase singleton and shared by the three status hooks.
     */
    private val bilanVehiculePieceJointeEtapeTable = MyDataBase.getInstance().bilanVehiculePieceJointeEtapeTable

    override fun onSend(document: BilanVehiculePieceJointeEtape) {
        document.statutUpload = IPieceJointe.STATUT_UPLOAD_ENCOURS
        bilanVehiculePieceJointeEtapeTable.save(document)
    }

    override fun onFail(document: BilanVehiculePieceJointeEtape, error: Throwable?) {
        // The error itself is not stored; only the ERREUR status reaches the table.
        document.statutUpload = IPieceJointe.STATUT_UPLOAD_ERREUR
        bilanVehiculePieceJointeEtapeTable.save(document)
    }

    override fun onUpload(document: BilanVehiculePieceJointeEtape) {
        document.statutUpload = IPieceJointe.STATUT_UPLOAD_TERMINE
        bilanVehiculePieceJointeEtapeTable.save(document)
    }

    override fun getDocumentUploadJson(document: BilanVehiculePieceJointeEtape): String {
        // Built by string templates: nom, codeLouxor and utilisateurAlias go inside quotes, while
        // TYPE_DOCUMENT and horizonId are written unquoted; the extension is always JPG.
        return """{
            "type":$TYPE_DOCUMENT,
            "titre":"${document.nom}",
            "extension":"JPG",
            "codeLouxor":"$codeLouxor",
            "$ID_ETAPE":${document.horizonId},
            "aliasChauffeur": "${document.utilisateurAlias}"
        }"""
    }

    companion object {
        const val TYPE_DOCUMENT = 6 // pièce jointe d'une étape
        const val ID_ETAPE = "idEtape"
    }

}
