/*
 * Records each DownloadFile stage of a transport prescription attachment in its database table: in
 * progress when the request is sent, finished once the body is written, and error on any failure.
 */
package com.lornevel.neithweb.tools

import android.content.Context

import com.lornevel.neithweb.beans.IPieceJointe
import com.lornevel.neithweb.beans.PieceJointePrescriptionTransport
import com.lornevel.neithweb.db.MyDataBase

/**
 * Téléchargement des pièces jointes de prescription de transport, le statut étant enregistré à
 * chaque changement (1 en cours, 2 terminé, 3 erreur).
 */
class DownloadPrestationTransportPieceJointe(context: Context) : DownloadFile<PieceJointePrescriptionTransport>(context) {

    /**
     * Each hook saves the whole document; onSend saves from the caller's thread, the other two
     * from OkHttp's thread.
     */
    val pieceJointePrestationTransportTable = MyDataBase.getInstance(context).pieceJointePrescriptionTransportTable

    override fun onSend(document: PieceJointePrescriptionTransport) {
        document.statutUpload = IPieceJointe.STATUT_UPLOAD_ENCOURS
        pieceJointePrestationTransportTable.save(document)
    }

    override fun onFail(document: PieceJointePrescriptionTransport, error: Throwable?) {
        document.statutUpload = IPieceJointe.STATUT_UPLOAD_ERREUR
        pieceJointePrestationTransportTable.save(document)
    }

    override fun onDownload(document: PieceJointePrescriptionTransport) {
        document.statutUpload = IPieceJointe.STATUT_UPLOAD_TERMINE
        pieceJointePrestationTransportTable.save(document)
    }
}
