package com.lornevel.neithweb.ui.helper

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.neithweb.R
import com.lornevel.neithweb.ui.adapter.PdfPagesAdapter
import com.otaliastudios.zoom.ZoomLayout
import java.io.File

object PdfViewerHelper {
    /**
     * Ouvre la visionneuse PDF en mode plein-écran sur le fichier fourni
     */
    fun show(context: Context, file: File) {
        // Crée une boîte de dialogue en plein écran
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val layout =
            LayoutInflater.from(context).inflate(R.layout.pdf_viewer, null)
        dialog.setContentView(layout)

        // Gère le zoom du pdf
        val zoom = layout.findViewById<ZoomLayout>(R.id.pv_zoom_container)
        // Lets taps reach clickable views inside the zoom container, such as the page list.
        zoom.setHasClickableChildren(true)

        val btnClose = layout.findViewById<ImageButton>(R.id.pv_btn_fermer)

        // Liste des pages du PDF
        val pdfView = layout.findViewById<RecyclerView>(R.id.pv_pdf_list)

        // Marge en bas de la liste
        pdfView.clipToPadding = false
        // The padding is 100 pixels, not dp. With clipToPadding off, the last page can scroll
        // clear of the bottom edge.
        pdfView.setPadding(0,0,0,100)

        val adapter = PdfPagesAdapter(file)
        pdfView.adapter = adapter
        pdfView.layoutManager = LinearLayoutManager(context)

        // The adapter is closed however the dialog is dismissed, whether by the button or by back.
        dialog.setOnDismissListener { adapter.close() }

        btnClose.setOnClickListener { dialog.dismiss() }

        dialog.show()
        // Applied after show() so the window fills the screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
