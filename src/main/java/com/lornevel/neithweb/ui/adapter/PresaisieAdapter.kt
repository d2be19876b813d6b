/*
 * Lists preset message texts for MessageFragment. A tap copies the text into the given EditText,
 * and a long press on the row button deletes the text from the database and the shared mutable
 * list, then redraws and asks the fragment to refresh its presets.
 */
package com.lornevel.neithweb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.fragment.MessageFragment

class PresaisieAdapter(private val presaisie: MutableList<String>,
                       private val etxt: EditText,
                       private val messageFragment: MessageFragment) :
        RecyclerView.Adapter<PresaisieAdapter.PresaisieViewHolder>() {

    class PresaisieViewHolder(itemView: View ): RecyclerView.ViewHolder(itemView) {
        val txt: TextView = itemView.findViewById(R.id.presaisie_txt)
        val btn: ImageFilterButton = itemView.findViewById(R.id.presaisie_btn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresaisieViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.alerte_presaisie_item,parent,false)
        return PresaisieViewHolder(v)
    }

    override fun onBindViewHolder(holder: PresaisieViewHolder, position: Int) {
        holder.txt.text = presaisie[position]
        holder.txt.setOnClickListener {
            // The listener reads the position from bind time; the full redraw after a removal
            // rebinds every row, so listeners get current positions.
            etxt.setText(presaisie[position])
        }
        holder.btn.setOnLongClickListener{
            MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).PreSaisi().delete(presaisie[position])
            // Removal by value drops the first entry equal to that text.
            presaisie.remove(presaisie[position])
            this.notifyDataSetChanged()
            messageFragment.setPresaisie()
            false
        }
    }

    override fun getItemCount(): Int  = presaisie.size
}
