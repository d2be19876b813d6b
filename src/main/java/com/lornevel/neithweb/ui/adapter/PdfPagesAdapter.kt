/*
 * Renders each page of a PDF file into a bitmap as wide as the screen, one ImageView per page. The
 * descriptor and renderer open when the adapter is built and stay open until close(), which the
 * owner must call; binding after that fails.
 */
package com.lornevel.neithweb.ui.adapter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import java.io.File

class PdfPagesAdapter(private val file: File) :
    RecyclerView.Adapter<PdfPagesAdapter.PageViewHolder>() {

    private val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    private val renderer = PdfRenderer(fd)

    inner class PageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            adjustViewBounds = true
            setPadding(0, 0, 0, 40)
        }
        return PageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // PdfRenderer allows one open page at a time, so the page is closed at the end of each
        // bind before the next one opens.
        val page = renderer.openPage(position)
        val displayWidth = holder.itemView.context.resources.displayMetrics.widthPixels
        // Example: a 1080 px screen and a page 540 wide by 760 high give scale 2 and a 1080 by
        // 1520 bitmap.
        val scale = displayWidth.toFloat() / page.width
        val bitmap = Bitmap.createBitmap(displayWidth, (page.height * scale).toInt(), Bitmap.Config.ARGB_8888)
        // The new bitmap is transparent, so it is filled white first to give pages without a
        // background a white backdrop.
        Canvas(bitmap).drawColor(android.graphics.Color.WHITE)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        holder.imageView.setImageBitmap(bitmap)
        page.close()
    }

    override fun getItemCount() = renderer.pageCount

    fun close() {
        // The renderer is closed before the descriptor it reads from.
        renderer.close()
        fd.close()
    }
}
