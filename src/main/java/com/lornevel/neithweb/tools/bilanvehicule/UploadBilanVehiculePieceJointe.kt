/*
 * Keeps a bilan attachment's upload status saved in its table and builds the JSON metadata sent
 * with the file. Each overridden UploadFile hook sets statutUpload and saves the document at once:
 * ENCOURS when sending starts, then TERMINE or ERREUR. The JSON marks the file with type 5 and
 * carries horizonId under the idBilan key.
 */
package com.lornevel.neithweb.tools.bilanvehicule

import android.content.Context

import com.lornevel.neithweb.beans.IPieceJointe
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointe
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.tools.UploadFile

/**
 * Envoi des pièces jointes d'un bilan véhicule, le statut d'upload étant enregistré à chaque changement.
 */
class UploadBilanVehiculePieceJointe(context: Context) : UploadFile<BilanVehiculePieceJointe>(context) {

    private val bilanVehiculePieceJointeTable = MyDataBase.getInstance().bilanVehiculePieceJointeTable

    override fun onSend(document: BilanVehiculePieceJointe) {
        document.statutUpload = IPieceJointe.STATUT_UPLOAD_ENCOURS
        bilanVehiculePieceJointeTable.save(document)
    }

    override fun onFail(document: BilanVehiculePieceJointe, error: Throwable?) {
        // The error is dropped; only the ERREUR status is saved.
        document.statutUpload = IPieceJointe.STATUT_UPLOAD_ERREUR
        bilanVehiculePieceJointeTable.save(document)
    }

    override fun onUpload(document: BilanVehiculePieceJointe) {
        document.statutUpload = IPieceJointe.STATUT_UPLOAD_TERMINE
        bilanVehiculePieceJointeTable.save(document)
    }

    override fun getDocumentUploadJson(document: BilanVehiculePieceJointe): String {
        // nom, codeLouxor and utilisateurAlias are quoted, while TYPE_DOCUMENT and horizonId are
        // inserted unquoted; the extension is fixed to JPG.
        return """{
            "type":$TYPE_DOCUMENT,
            "titre":"${document.nom}",
            "extension":"JPG",
            "codeLouxor":"$codeLouxor",
            "$ID_BILAN":${document.horizonId},
            "aliasChauffeur": "${document.utilisateurAlias}"
        }"""
    }

    companion object {
        const val TYPE_DOCUMENT = 5 // pièce jointe d'un bilan de véhicule
        const val ID_BILAN = "idBilan"
    }

}
