/*
 * Manages the attachments of one bilan on the generic attachment screen, storing each one as a row
 * in the bilan attachment table. The bilan id and user alias come from intent extras and are
 * written onto every attachment this screen adds or re-links.
 */
package com.lornevel.neithweb.ui.activity.bilanvehicule

import android.os.Bundle
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointe
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeTable
import com.lornevel.neithweb.ui.fragment.piecejointe.PieceJointeActivity

class PieceJointeBilanVehiculeActivity : PieceJointeActivity<BilanVehiculePieceJointe>("Pièces jointes Bilan") {
    private val bilanVehiculePieceJointeTable = MyDataBase.getInstance().bilanVehiculePieceJointeTable
    private lateinit var utilisateurAlias: String
    private var bilanId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so both fields are set before any base-class
        // setup. A missing id leaves -1, and a missing alias becomes an empty string.
        bilanId = intent.getLongExtra("bilanId", -1L)
        utilisateurAlias = intent.getStringExtra("utilisateurAlias") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onLoad(): List<BilanVehiculePieceJointe> = bilanVehiculePieceJointeTable.findManyByCol("bilan_id", bilanId)
    override fun onLoad(id: Long): BilanVehiculePieceJointe? = bilanVehiculePieceJointeTable.findOneById(id)

    override fun onSave(pieceJointe: BilanVehiculePieceJointe) {
        bilanVehiculePieceJointeTable.save(pieceJointe)
    }

    override fun onAddPieceJointe(paths: List<String>): List<BilanVehiculePieceJointe> {
        val pieceJointes = mutableListOf<BilanVehiculePieceJointe>()
        for (path in paths) {
            val name = path.substringAfterLast("/")
            // A row already stored under the same file path is reused and moved onto this bilan,
            // so no duplicate is created. Otherwise a new row with id -1 is built. Its name is the
            // text after the last slash, so "a/b/photo.jpg" gives "photo.jpg".
            val pieceJointe = bilanVehiculePieceJointeTable.findOneByCol("path_fichier", path)
                ?.apply {
                    bilanId = this@PieceJointeBilanVehiculeActivity.bilanId
                    utilisateurAlias = this@PieceJointeBilanVehiculeActivity.utilisateurAlias
                }
                ?: BilanVehiculePieceJointe(-1L, bilanId, utilisateurAlias, path, name)
            val newPieceJointe = bilanVehiculePieceJointeTable.save(pieceJointe)
            // Attachments whose save returned null are left out of the returned list.
            if (newPieceJointe != null) {
                pieceJointes.add(newPieceJointe)
            }
        }
        return pieceJointes
    }

    override fun onDelete(pieceJointe: BilanVehiculePieceJointe, ex: Throwable?) {
        // The list is refreshed only when no error was passed in and the delete reported success.
        if (ex==null && bilanVehiculePieceJointeTable.delete(pieceJointe)) {
            updateAllTable()
        }
    }
}
