/*
 * Shows a list of attachments of type T and leaves their storage to a subclass through four
 * abstract hooks. The add button opens PieceJointeCameraActivity, and its comma-separated "paths"
 * result becomes new items through onAddPieceJointe. Tapping an item calls the adapter's
 * onDisplay, which opens PieceJointeDocumentActivity; the name it returns is saved through
 * onLoad(id) and onSave. After each change, updateAllTable reloads everything from onLoad() into
 * the single list the adapter was built on. Leaving through the back button, or through the back
 * gesture from API 33, returns RESULT_OK.
 */
package com.lornevel.neithweb.ui.activity.piecejointe

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.IPieceJointe
import com.lornevel.neithweb.ui.fragment.piecejointe.PieceJointeAdapter
import com.lornevel.neithweb.ui.fragment.piecejointe.PieceJointeCameraActivity

abstract class PieceJointeActivity<T : IPieceJointe>(private val titre: String) :
    AppCompatActivity(), PieceJointeAdapter.IEventHandler<T> {
    private lateinit var listView: ListView
    private lateinit var adapter: PieceJointeAdapter<T>
    /**
     * The adapter holds this list by reference, so it is only changed in place and never
     * reassigned.
     */
    private val piecesJointes: MutableList<T> = mutableListOf()

    /**
     * Launchers are registered at construction because AndroidX requires them to exist before the
     * activity starts; a "paths" value such as "a.jpg,b.jpg" splits into two entries.
     */
    private val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.also {
                    val pj = it.getStringExtra("paths")
                    if (pj != null) {
                        piecesJointes.addAll(onAddPieceJointe(pj.split(",")))
                        // This rebuilds the list from onLoad(), so the items that stay on screen
                        // are whatever onLoad returns after the add.
                        updateAllTable()
                    }
                }
            }
        }
    private val openCameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // A missing extra gives the -1 default, which skips the update.
                val id: Long = result.data!!.getLongExtra("id", -1)
                if (id != -1L) {
                    val name: String? = result.data!!.getStringExtra("name")
                    if (name != null) {
                        val document = onLoad(id)
                        // The document is saved and the list refreshed only when the name actually
                        // changed, which avoids a needless write and reload.
                        if (document != null && document.nom != name) {
                            document.nom = name
                            onSave(document)
                            updateAllTable()
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_bilan_vehicule_piece_jointe)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        findViewById<TextView>(R.id.piece_jointe_titre).text = titre
        listView = findViewById(R.id.piece_jointe_list)
        adapter = PieceJointeAdapter(this, piecesJointes, this)
        listView.adapter = adapter
        findViewById<View>(R.id.piece_jointe_btn_ajout).setOnClickListener {
            openCamera()
        }
        findViewById<View>(R.id.btn_retour).setOnClickListener {
            comeBack()
        }
        updateAllTable()

        // Below API 33 the system back keeps its default handling and does not go through
        // comeBack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                comeBack()
            }
    }

    private fun openCamera() {
        val intent = Intent(this, PieceJointeCameraActivity::class.java)
        this.startForResult.launch(intent)
    }

    private fun comeBack() {
        // Tells the calling screen that this one closed normally.
        setResult(RESULT_OK)
        finish()
    }

    fun updateAllTable() {
        piecesJointes.clear()
        piecesJointes.addAll(onLoad())
        adapter.notifyDataSetChanged()
    }

    override fun onDisplay(pieceJointe: T) {
        val intent = Intent(this, PieceJointeDocumentActivity::class.java).apply {
            putExtra("id", pieceJointe.id)
            putExtra("name", pieceJointe.nom)
            putExtra("image", pieceJointe.image)
        }
        openCameraLauncher.launch(intent)
    }

    /**
     * Supplies every attachment to show; it is called on create and after each change.
     */
    abstract fun onLoad(): List<T>
    abstract fun onAddPieceJointe(paths: List<String>): List<T>
    abstract fun onLoad(id: Long): T?
    abstract fun onSave(pieceJointe: T)
}
