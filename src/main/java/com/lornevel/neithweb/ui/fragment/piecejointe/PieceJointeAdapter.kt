/*
 * Lists attachments in a RecyclerView, or shows a single placeholder row when the list is empty.
 * The row count and the view type both depend only on whether the list is empty, so an empty list
 * yields exactly one row of the empty type. Both holder types inflate the same layout, and each
 * bind toggles which of its two blocks is visible. With a delete handler, a long press opens a
 * popup menu that can display the item or delete its file and report the outcome; without one, a
 * tap displays the item.
 */
package com.lornevel.neithweb.ui.fragment.piecejointe

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.IPieceJointe
import com.lornevel.neithweb.ui.helper.DocumentHelper

import java.io.File

/**
 * The delete handler is fixed when the adapter is built, so every row gets the same kind of
 * listener.
 */
class PieceJointeAdapter<T : IPieceJointe>(
    val context: Context,
    val piecesJointes: List<T>,
    val handlerToDisplay: IDisplayed<T>,
    val handlerToDelete: IDeleted<T>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // An empty list is shown as a single placeholder row
    private var TYPE_EMPTY = 0
    private val TYPE_ITEM = 1

    /**
     * The attachment block and the empty-list block are both looked up here because the layout
     * contains both and binding must hide one of them.
     */
    class ItemViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        val blocPieceJointe: ConstraintLayout = view.findViewById(R.id.fragment_piece_jointe_bloc_piece)
        val blocEmptyList: ConstraintLayout = view.findViewById(R.id.fragment_piece_jointe_liste_vide)

        val txtName: TextView = view.findViewById(R.id.fbvpj_document_name)
        val documentStatus: ImageView = view.findViewById(R.id.fbvpj_document_status)
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val blocPieceJointe: ConstraintLayout = view.findViewById(R.id.fragment_piece_jointe_bloc_piece)
        val blocEmptyList: ConstraintLayout = view.findViewById(R.id.fragment_piece_jointe_liste_vide)
    }

    /**
     * The position is ignored: a non-empty list makes every row an item, and an empty list makes
     * its single row the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (piecesJointes.isEmpty()) TYPE_EMPTY else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_piece_jointe_item, parent, false)

        // Both types share one layout; they differ only in which views are looked up and made
        // visible.
        return if (viewType == TYPE_EMPTY) EmptyViewHolder(view) else ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when(holder) {
            is ItemViewHolder -> {
                val pieceJointe = piecesJointes[position]

                // Holders are recycled, so visibility is set on every bind rather than relying on
                // an earlier state.
                holder.blocPieceJointe.visibility = View.VISIBLE
                holder.blocEmptyList.visibility = View.GONE

                holder.txtName.text = pieceJointe.nom

                // Long press opens the display or delete menu; a plain tap only displays the item.
                if(handlerToDelete != null) {
                    holder.blocPieceJointe.setOnLongClickListener {
                        onOpenMenu(it, pieceJointe)
                    }
                } else {
                    holder.blocPieceJointe.setOnClickListener {
                        handlerToDisplay.onDisplay(pieceJointe)
                    }
                }

                // DocumentHelper maps the upload status to a drawable resource id for the status
                // icon.
                holder.documentStatus.setImageResource(DocumentHelper.getDocumentStatut(pieceJointe.statutUpload))
            }

            is EmptyViewHolder -> {
                holder.blocPieceJointe.visibility = View.GONE
                holder.blocEmptyList.visibility = View.VISIBLE
            }
        }

        val separator : View = holder.itemView.findViewById(R.id.item_divider)
        // The last row hides its divider: with 3 items the divider is hidden at position 2, and
        // the empty placeholder (item count 1) has none.
        if (position == itemCount - 1) {
            separator.visibility = View.GONE
        } else {
            separator.visibility = View.VISIBLE
        }
    }

    /**
     * An empty list still reports one row so the placeholder can be shown.
     */
    override fun getItemCount() = if (piecesJointes.isEmpty()) 1 else piecesJointes.size

    /**
     * Returning true marks the long click as consumed.
     */
    private fun onOpenMenu(view: View, pieceJointe : T): Boolean {
        if(handlerToDelete != null) {
            val popup = PopupMenu(context, view, Gravity.END)
            popup.inflate(R.menu.popup_edit_document_mission_menu)
            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.getItemId()) {
                    R.id.edit -> {
                        handlerToDisplay.onDisplay(pieceJointe)
                    }

                    R.id.remove -> {
                        try {
                            // The item's image field is used as the file path to delete.
                            val file = File(pieceJointe.image)
                            // The file is removed from disk right away.
                            file.delete()

                            // A null exception tells the handler that the deletion went through;
                            // the catch branch passes the thrown exception instead.
                            handlerToDelete.onDelete(pieceJointe, null)
                        } catch (e: Exception) {
                            handlerToDelete.onDelete(pieceJointe, e)
                        }
                    }
                }
                // Every menu click is reported as handled, including ids not matched above.
                true
            }
            popup.show()
        } else {
            handlerToDisplay.onDisplay(pieceJointe)
        }
        return true
    }

    /**
     * Receives the deleted item together with the exception, or null when no exception was thrown.
     */
    interface IDeleted<T : IPieceJointe> {
        fun onDelete(pieceJointe: T, exception: Throwable?)
    }

    interface IDisplayed<T : IPieceJointe> {
        fun onDisplay(pieceJointe: T)
    }
}
