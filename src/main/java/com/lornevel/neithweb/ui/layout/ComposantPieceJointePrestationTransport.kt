/*
 * A custom LinearLayout that lists transport prescription attachments in a RecyclerView and opens
 * them as PDFs. bind installs a PieceJointeAdapter with this view as its IDisplayed callback and
 * keeps the list for index lookups. When the adapter reports an item through onDisplay, the stored
 * record decides the next step. That step is either starting a download, whose result comes back
 * to onComplete or onError here, or opening the local file directly. bind must run before rows can
 * be refreshed, since a null list yields index -1.
 */
package com.lornevel.neithweb.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.IPieceJointe
import com.lornevel.neithweb.beans.PieceJointePrescriptionTransport
import com.lornevel.neithweb.databinding.ComposantPieceJointePrestationTransportBinding
import com.lornevel.neithweb.tools.DownloadFile
import com.lornevel.neithweb.tools.DownloadPrestationTransportPieceJointe
import com.lornevel.neithweb.ui.fragment.piecejointe.PieceJointeAdapter
import com.lornevel.neithweb.ui.helper.PdfViewerHelper
import java.io.File

class ComposantPieceJointePrestationTransport @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PieceJointeAdapter.IDisplayed<PieceJointePrescriptionTransport>, DownloadFile.OnComplete<PieceJointePrescriptionTransport> {

    /**
     * Inflated with attachToParent true, so the inflated layout becomes this view's child.
     */
    private val binding: ComposantPieceJointePrestationTransportBinding =  ComposantPieceJointePrestationTransportBinding.inflate(LayoutInflater.from(context), this, true)
    private val downloadPieceJointe = DownloadPrestationTransportPieceJointe(context)
    private var piecesJointes: List<PieceJointePrescriptionTransport>? = null

    init {
        binding.cpjptDocumentList.layoutManager = LinearLayoutManager(context)
    }

    fun bind(piecesJointes: List<PieceJointePrescriptionTransport>) {
        val adapter = PieceJointeAdapter(context, piecesJointes, this)
        binding.cpjptDocumentList.adapter = adapter
        adapter.notifyDataSetChanged()
        // The count fills the label along with a plural suffix: a count of 1 or 0 gives "", and 3
        // gives "s".
        binding.cpjptDocumentLibelle.text = context.getString(
            R.string.piece_jointe_prescription_libelle, piecesJointes.size,
            if(piecesJointes.size > 1) "s" else ""
        )
        this.piecesJointes = piecesJointes
    }

    override fun onDisplay(pieceJointe: PieceJointePrescriptionTransport) {
        // Status is read from the stored row, not the passed item. An unknown id does nothing, and
        // any status other than the three checked below is ignored.
        val fromDb = downloadPieceJointe.pieceJointePrestationTransportTable.findOneById(pieceJointe.id)
        if (fromDb != null) {
            if (fromDb.statutUpload == IPieceJointe.STATUT_UPLOAD_NONE || fromDb.statutUpload == IPieceJointe.STATUT_UPLOAD_ERREUR) {
                val index = piecesJointes?.indexOfFirst { it.id == pieceJointe.id } ?: -1
                if (index >= 0) {
                    binding.cpjptDocumentList.adapter?.notifyItemChanged(index)
                }
                // Passing this makes the download report back to onComplete or onError below.
                downloadPieceJointe.download(pieceJointe, "/piecejointetransport", this)
            } else if (fromDb.statutUpload == IPieceJointe.STATUT_UPLOAD_TERMINE) {
                showPieceJointe(fromDb)
            }
        }
    }

    private fun showPieceJointe(pieceJointe: PieceJointePrescriptionTransport) {
        // The file is looked up by the record's image name under the app's private files
        // directory.
        val file = File(context.filesDir, pieceJointe.image)
        PdfViewerHelper.show(context, file)
    }

    override fun onComplete(document: PieceJointePrescriptionTransport, file: File?) {
        // A null file leaves the row as it is and opens nothing.
        if (file != null) {
            PdfViewerHelper.show(context, file)
            val index = piecesJointes?.indexOfFirst { it.id == document.id } ?: -1
            if (index >= 0) {
                binding.cpjptDocumentList.adapter?.notifyItemChanged(index)
            }
        }
    }

    override fun onError(document: PieceJointePrescriptionTransport) {
        val index = piecesJointes?.indexOfFirst { it.id == document.id } ?: -1
        if (index >= 0) {
            binding.cpjptDocumentList.adapter?.notifyItemChanged(index)
        }
    }
}
