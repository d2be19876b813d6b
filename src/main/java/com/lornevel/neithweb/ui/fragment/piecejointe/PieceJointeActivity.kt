/*
 * Generic attachment screen: a subclass supplies how items are loaded, saved and created from file
 * paths, and this class handles the list, the camera and renaming. The add button opens
 * PieceJointeCameraActivity, which returns comma-separated paths. Tapping an item opens
 * PieceJointeDocumentActivity, and a returned name that differs is saved. Both exits report
 * RESULT_OK. The adapter shares the piecesJointes list by reference, so every change goes through
 * updateAllTable.
 */
package com.lornevel.neithweb.ui.fragment.piecejointe

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.IPieceJointe
import com.lornevel.neithweb.ui.activity.piecejointe.PieceJointeDocumentActivity

abstract class PieceJointeActivity<T : IPieceJointe>(private val titre: String) : AppCompatActivity(), PieceJointeAdapter.IDisplayed<T>, PieceJointeAdapter.IDeleted<T> {

    private lateinit var adapter: PieceJointeAdapter<T>
    private lateinit var listView: RecyclerView
    private val piecesJointes: MutableList<T> = arrayListOf()

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires.
     */
    private val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val pathsString = intent?.getStringExtra("paths")
            if (pathsString != null) {
                // The paths arrive as one string separated by commas; each part becomes one entry.
                val paths = pathsString.split(",")
                piecesJointes.addAll(onAddPieceJointe(paths))
                // updateAllTable clears the list and refills it from onLoad(), so what stays on
                // screen is whatever onLoad returns.
                updateAllTable()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_bilan_vehicule_piece_jointe)
        // Lets the layout extend behind the system bars.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        findViewById<TextView>(R.id.piece_jointe_titre).text = titre

        listView = findViewById(R.id.piece_jointe_list)

        listView.layoutManager = LinearLayoutManager(this)

        // This activity acts as both the display and the delete listener. The adapter must be
        // created before updateAllTable runs, because updateAllTable notifies it.
        adapter = PieceJointeAdapter(this, piecesJointes, this, this)

        listView.adapter = adapter

        findViewById<View>(R.id.piece_jointe_btn_ajout).setOnClickListener {
            openCamera()
        }

        findViewById<View>(R.id.btn_retour).setOnClickListener {
            comeBack()
        }

        updateAllTable()

        // From Android 13 on, system back is routed to comeBack. Below that, the default back
        // behaviour applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                comeBack()
            }
        }
    }

    private fun openCamera() {
        startForResult.launch(Intent(this, PieceJointeCameraActivity::class.java))
    }

    private fun comeBack() {
        // RESULT_OK is sent whether or not anything changed.
        setResult(RESULT_OK)
        finish()
    }

    abstract fun onLoad(): List<T>

    fun updateAllTable() {
        piecesJointes.clear()
        piecesJointes.addAll(onLoad())
        adapter.notifyDataSetChanged()
    }

    /**
     * Reloads a single item by id for renaming; null means it no longer exists.
     */
    abstract fun onLoad(id: Long): T?

    abstract fun onSave(pieceJointe: T)

    abstract fun onAddPieceJointe(paths: List<String>): List<T>

    // Retour de l'écran document : renommage éventuel de la pièce jointe
    private val openCameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val intent = result.data!!
                // A default of -1 marks a result without an id, and such a result is ignored.
                val id = intent.getLongExtra("id", -1)
                if (id != -1L) {
                    val name = intent.getStringExtra("name")
                    if (name != null) {
                        val pieceJointe = onLoad(id)
                        if (pieceJointe != null) {
                            // Saves and reloads only when the name actually changed, which avoids
                            // needless writes.
                            if (pieceJointe.nom != name) {
                                pieceJointe.nom = name
                                onSave(pieceJointe)
                                updateAllTable()
                            }
                        }
                    }
                }
            }
        }

    /**
     * Called by the adapter. The item's id, name and image go to the document screen, and its
     * result comes back to openCameraLauncher.
     */
    override fun onDisplay(pieceJointe: T) {
        val intent = Intent(this, PieceJointeDocumentActivity::class.java)
        intent.putExtra("id", pieceJointe.id)
        intent.putExtra("name", pieceJointe.nom)
        intent.putExtra("image", pieceJointe.image)
        openCameraLauncher.launch(intent)
    }
}
