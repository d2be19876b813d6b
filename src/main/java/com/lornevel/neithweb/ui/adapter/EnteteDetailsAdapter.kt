/*
 * Shows a list of label/value pairs in a RecyclerView, one details_mission_entete_item row per
 * pair. onCreateViewHolder inflates the row, the holder looks up its two TextViews once, and
 * onBindViewHolder copies the pair at the given position into them, with first as the label and
 * second as the value.
 */
package com.lornevel.neithweb.ui.adapter

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.R

class EnteteDetailsAdapter(private val details: ArrayList<Pair<String, String>>) :
    RecyclerView.Adapter<EnteteDetailsAdapter.EnteteViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EnteteViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.details_mission_entete_item, parent, false)
        return  EnteteViewHolder(view)
    }

    override fun onBindViewHolder(holder: EnteteViewHolder, position: Int) {
        holder.label.text = details[position].first
        holder.value.text = details[position].second
    }

    override fun getItemCount(): Int {
        return details.size
    }


    /**
     * Keeps the two row TextViews so that each bind sets text without searching the view tree
     * again.
     */
    class EnteteViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.dtm_entete_lbl_txt)
        val value: TextView = itemView.findViewById(R.id.dtm_entete_val_txt)
    }
}
