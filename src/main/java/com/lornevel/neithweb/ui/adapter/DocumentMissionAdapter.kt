/*
 * Lists a mission's documents in a RecyclerView and offers edit and remove actions through a
 * long-press popup menu. onCreateViewHolder stores the parent context, which the popup and the
 * edit intent later rely on, so a holder must be created before any popup is built. Entries whose
 * type is -1 appear as information rows with no status icon and no long press; the others show
 * their upload status. Removing a document deletes it from the database, drops it from the backing
 * list and refreshes every row.
 */
package com.lornevel.neithweb.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Document
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.activity.DocumentActivity
import com.lornevel.neithweb.ui.helper.DocumentHelper

class DocumentMissionAdapter(private val documents: ArrayList<Document>) : RecyclerView.Adapter<DocumentMissionAdapter.DocumentMissionViewHolder>() {
    class DocumentMissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val docClickable = itemView.findViewById<View>(R.id.ldm_item_zone)
        val docTxt = itemView.findViewById<TextView>(R.id.ldm_item_txt)
        val docImg = itemView.findViewById<ImageView>(R.id.ldm_item_img)
        val docStatutImg = itemView.findViewById<ImageView>(R.id.ldm_item_statut_img)
        /**
         * Captures the layout's own icon before any binding, so a recycled holder can get it back
         * after serving as an information row.
         */
        val docImgDefault = docImg.drawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentMissionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.document_mission_item, parent,false)
        context = parent.context
        return DocumentMissionViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocumentMissionViewHolder, position: Int) {
        holder.docTxt.text = documents[position].nom
        if(documents[position].type_document == -1) {
            holder.docImg.setImageResource(R.drawable.ic_info_dark)
            holder.docStatutImg.setImageDrawable(null)
            holder.docClickable.setOnLongClickListener(null)
        }
        else {
            holder.docImg.setImageDrawable(holder.docImgDefault)
            holder.docStatutImg.setImageResource(DocumentHelper.getDocumentStatut(documents[position].statutUpload))
            holder.docClickable.setOnLongClickListener { view ->
                try {
                    popupMenu(view, position)
                    // Uses reflection on the platform PopupMenu internals to force icons to show
                    // in the menu. Any failure is only printed, and the finally block still shows
                    // the popup, without icons.
                    val mPopup = PopupMenu::class.java.getDeclaredField("mPopup")
                    mPopup.isAccessible = true
                    val mPopupHelper = mPopup.get(popupMenu)

                    mPopupHelper.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType).invoke(mPopupHelper, true)
                }  catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    popupMenu.show()
                }
                true
            }
        }
    }

    override fun getItemCount() = documents.size

    lateinit var context: Context
    /**
     * Holds the most recent popup, rebuilt on each long press by popupMenu().
     */
    lateinit var popupMenu: PopupMenu

    private fun popupMenu(vw: View, position: Int) {
        popupMenu = PopupMenu(context, vw, Gravity.RIGHT)
        popupMenu.inflate(R.menu.popup_edit_document_mission_menu)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.edit -> {
                    vw.isClickable = false
                    val intent = Intent(context, DocumentActivity::class.java)
                    intent.putExtra("idDOC", documents[position].id)
                    // In this adapter, the editor always receives the transport document type.
                    intent.putExtra("type", "doc_transport")
                    context.startActivity(intent)
                }
                R.id.remove -> {
                    MyDataBase.getInstance(context).Document().deleteDocumentMission(documents[position].id)
                    documents.removeAt(position)
                    // Refreshes all rows after the removal, since the positions after the removed
                    // item shift down by one.
                    notifyDataSetChanged()
                }
            }
            true
        }
    }
}
