/*
 * Lists Exigence items as checkboxes and keeps the caller's selection list in step with what is
 * ticked. Each bind ticks the box when selection contains the item, and its listener then adds or
 * removes that item as the user toggles it, so the caller can read selection back as shared,
 * mutable state.
 */
package com.lornevel.neithweb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Exigence

class ExigenceAdapter(private val exigences: List<Exigence>, var selection: ArrayList<Exigence>) :
    RecyclerView.Adapter<ExigenceAdapter.ExigenceViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExigenceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rdv_exigence_item, parent, false)
        return ExigenceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ExigenceViewHolder, position: Int) {
        // Offset the checkbox id by the item position
        holder.checkBox.id = R.id.rdv_ex_checkbox + position
        holder.checkBox.text = exigences[position].libelle
        // The listener is cleared before isChecked is set, so that a recycled holder's old
        // listener does not fire and change selection for the item it showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = selection.contains(exigences[position])
        // find returns the first element equal to the item, or null when selection has none, and
        // in that case remove leaves the list unchanged.
        holder.checkBox.setOnCheckedChangeListener { _, p1 ->
            if(p1) selection.add(exigences[position]) else selection.remove(selection.find { it == exigences[position] })
        }

    }

    override fun getItemCount(): Int {
        return exigences.size
    }


    class ExigenceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.rdv_ex_checkbox)
    }
}
