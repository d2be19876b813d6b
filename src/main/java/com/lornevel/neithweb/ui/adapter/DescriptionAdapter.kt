/*
 * Shows one description card for the id given at construction. The count is fixed at one, and
 * binding asks DescriptionHelper for an image resource and text pair keyed by that id.
 */
package com.lornevel.neithweb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.neithweb.R
import com.lornevel.neithweb.ui.helper.DescriptionHelper

class DescriptionAdapter(private val id: Int) : RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder>() {
    class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img = itemView.findViewById<ImageView>(R.id.etq_desc_img)
        val txt = itemView.findViewById<TextView>(R.id.etq_desc_txt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.etiquette_description, parent, false)
        return DescriptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
        val description = DescriptionHelper.getValues(id)
        // The image half of the pair is asserted non-null, so binding throws if the helper returns
        // no image for the id.
        holder.img.setImageResource(description.first!!)
        holder.txt.text = description.second
    }

    override fun getItemCount() = 1
}
