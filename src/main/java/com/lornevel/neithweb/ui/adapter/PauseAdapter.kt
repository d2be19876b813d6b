/*
 * Adapts a list of pauses for an AdapterView, inflating a new row on every call without reusing
 * convertView. Acknowledged pauses get a white background, a readable time span and the
 * acknowledgement time, while the others get the "terminee" colour and a prompt to tap.
 */
package com.lornevel.neithweb.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Pause
import com.lornevel.neithweb.ui.helper.PauseDialogHelper.sdfDate
import com.lornevel.neithweb.ui.helper.PauseDialogHelper.sdfHeure
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PauseAdapter(val context: Context, var pauses: List<Pause> = listOf()): BaseAdapter() {

    /**
     * Pattern: literal "le ", day/month/year, literal " à ", 24-hour hour:minute, with French
     * locale.
     */
    val sdfDateHeure = SimpleDateFormat("'le 'dd/MM/yyyy' à 'HH:mm", Locale.FRANCE)

    override fun getCount(): Int = pauses.size
    override fun getItem(position: Int): Any = pauses[position]
    /**
     * Row ids follow the pause ids.
     */
    override fun getItemId(position: Int): Long = pauses[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // parent!! throws if the list passes no parent.
        val v = LayoutInflater.from(parent!!.context).inflate(R.layout.fragment_pause_item,parent,false)
        val pause = pauses[position]

        v.findViewById<TextView>(R.id.pause_item_libelle).text = pause.libelle
        v.setBackgroundColor(context.getColor(if(pause.dhAcquittement!=null) R.color.white else R.color.terminee))

        if(pause.dhAcquittement!=null) {
            // No end gives start only; an end on the same calendar day (same year and day of year,
            // default time zone) gives "de start à end"; otherwise both dates are shown.
            val readable = if(pause.dhFin==null){
                "Pause le ${sdfDate.format(pause.dhDebut)} à ${sdfHeure.format(pause.dhDebut)}"
            } else {
                val calDebut = Calendar.getInstance()
                val calFin = Calendar.getInstance()
                calDebut.setTime(pause.dhDebut)
                calFin.setTime(pause.dhFin)

                if(calDebut.get(Calendar.YEAR) == calFin.get(Calendar.YEAR) && calDebut.get(Calendar.DAY_OF_YEAR) == calFin.get(Calendar.DAY_OF_YEAR))
                    "Pause le ${sdfDate.format(pause.dhDebut)} de ${sdfHeure.format(pause.dhDebut)} à ${sdfHeure.format(pause.dhFin)}"
                else
                    "Pause le ${sdfDate.format(pause.dhDebut)} à ${sdfHeure.format(pause.dhDebut)} au ${sdfDate.format(pause.dhFin)} à ${sdfHeure.format(pause.dhFin)}"
            }
            v.findViewById<TextView>(R.id.pause_item_comment).text = "$readable\n\nAcquittée ${sdfDateHeure.format(pause.dhAcquittement!!)}"
        } else {
            v.findViewById<TextView>(R.id.pause_item_comment).text = "Cliquez pour acquitter"
        }

        return v
    }
}
