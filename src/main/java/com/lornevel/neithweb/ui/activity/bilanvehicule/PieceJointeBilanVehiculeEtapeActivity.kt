/*
 * Manages the attachments of one bilan step on the generic attachment screen, keyed by the
 * etape_id column. The step id, title and user alias come from intent extras. The title labels the
 * document list, while the id and alias are written onto every attachment this screen adds or
 * re-links.
 */
package com.lornevel.neithweb.ui.activity.bilanvehicule

import android.os.Bundle
import android.widget.TextView
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointeEtape
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeEtapeTable
import com.lornevel.neithweb.ui.fragment.piecejointe.PieceJointeActivity

class PieceJointeBilanVehiculeEtapeActivity : PieceJointeActivity<BilanVehiculePieceJointeEtape>("Pièces jointes étape") {
    private val bilanVehiculePieceJointeEtapeTable = MyDataBase.getInstance().bilanVehiculePieceJointeEtapeTable
    private lateinit var utilisateurAlias: String
    private lateinit var etapeTitle: String
    private var etapeId: Long = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so the fields hold their values before any
        // base-class setup. A missing id stays -1, and missing strings become empty.
        etapeId = intent.getLongExtra("etapeId", -1L)
        etapeTitle = intent.getStringExtra("etapeTitle") ?: ""
        utilisateurAlias = intent.getStringExtra("utilisateurAlias") ?: ""
        super.onCreate(savedInstanceState)

        // This runs after super.onCreate. If no view with this id is found, the safe call skips
        // it. A title such as "Freins" shows "Freins : Liste des documents", and a blank title
        // shows only the default label.
        findViewById<TextView>(R.id.piece_jointe_liste_documents)?.text = if (etapeTitle.isNotBlank()) {
            "$etapeTitle : Liste des documents"
        } else {
            "Liste des documents"
        }
    }

    /**
     * Loads only the rows whose etape_id equals this screen's step id.
     */
    override fun onLoad(): List<BilanVehiculePieceJointeEtape> = bilanVehiculePieceJointeEtapeTable.findManyByCol("etape_id", etapeId)
    override fun onLoad(id: Long): BilanVehiculePieceJointeEtape? = bilanVehiculePieceJointeEtapeTable.findOneById(id)

    override fun onSave(pieceJointe: BilanVehiculePieceJointeEtape) {
        bilanVehiculePieceJointeEtapeTable.save(pieceJointe)
    }

    override fun onAddPieceJointe(paths: List<String>): List<BilanVehiculePieceJointeEtape> {
        val pieceJointes = mutableListOf<BilanVehiculePieceJointeEtape>()
        for (path in paths) {
            val name = path.substringAfterLast("/")

            // A row already saved with this exact path is reattached to the current step and alias
            // rather than duplicated. An unknown path becomes a new row with id -1, named after
            // the last "/" segment, so "dir/scan.pdf" gives "scan.pdf".
            val bilanVehiculePieceJointeEtape = bilanVehiculePieceJointeEtapeTable.findOneByCol("path_fichier", path)
                ?.apply {
                    etapeId = this@PieceJointeBilanVehiculeEtapeActivity.etapeId
                    utilisateurAlias = this@PieceJointeBilanVehiculeEtapeActivity.utilisateurAlias
                }
                ?: BilanVehiculePieceJointeEtape(-1L, etapeId, utilisateurAlias, path, name)
            val newPieceJointe = bilanVehiculePieceJointeEtapeTable.save(bilanVehiculePieceJointeEtape)
            // A null result from save is skipped, so the returned list can be shorter than paths.
            if (newPieceJointe != null) {
                pieceJointes.add(newPieceJointe)
            }
        }
        return pieceJointes
    }

    override fun onDelete(pieceJointe: BilanVehiculePieceJointeEtape, ex: Throwable?) {
        // The table is reloaded only if no error was reported and the row was actually deleted.
        if (ex==null && bilanVehiculePieceJointeEtapeTable.delete(pieceJointe)) {
            updateAllTable()
        }
    }
}
