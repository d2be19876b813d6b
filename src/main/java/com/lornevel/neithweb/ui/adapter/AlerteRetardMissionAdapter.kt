/*
 * Binds a list of missions to the rows of a plain list view, one row per mission. getView reuses
 * the row it is given or inflates the alert row layout. It then fills a title with the client's
 * name and, when the pickup time parses, the appointment hour, plus a second line with the short
 * pickup address. If a row view is missing, it throws an exception instead of leaving the row
 * blank.
 */
package com.lornevel.neithweb.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Mission
import java.text.ParseException
import java.text.SimpleDateFormat

class AlerteRetardMissionAdapter(context: Context, private val _missions: List<Mission>) : BaseAdapter() {

    /**
     * Shared by every instance of the adapter. The first reads the full timestamp, with
     * milliseconds and zone offset. The second keeps only hour and minute for display.
     */
    companion object {
        val DATE_TIME_FORMATTER = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val TIME_FORMATTER = SimpleDateFormat("HH:mm")
    }

    private val _layoutInflater = LayoutInflater.from(context)
    override fun getCount(): Int {
        return _missions.size
    }

    override fun getItem(position: Int): Any {
        return _missions[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var v = convertView
        if (v == null) {
            v = _layoutInflater.inflate(R.layout.alerte_retard_mission_row, parent, false)
        }
        v ?: throw RuntimeException("Le champ texte titre contenant le nom prenom, date heure prise en charge n'a pas pu être récupéré depuis le code")

        val titre = v!!.findViewById<TextView>(R.id.alerte_retard_mission_row_title)
            ?: throw RuntimeException("Le champ texte titre contenant le nom prenom, date heure prise en charge n'a pas pu être récupéré depuis le code")
        val adresse = v!!.findViewById<TextView>(R.id.alerte_retard_mission_row_adresse)
            ?: throw RuntimeException("Le champ texte adresse n' pas pu être récupéré depuis le code")

        val mission = _missions[position]
        val client = mission.clientMobile

        // A pickup time that does not match the pattern drops the hour and shows only the name.
        // The hour shown is in the device's default time zone.
        try {
            val doadTheorique = DATE_TIME_FORMATTER.parse(mission.dhTheorique.dh_pec)
            titre.text = "${client.nom} ${client.prenom} - Rdv à ${TIME_FORMATTER.format(doadTheorique)}"
        } catch (e: ParseException) {
            titre.text = "${client.nom} ${client.prenom}"
        }
        adresse.text = mission.pec.littleFormat()
        return v
    }
}
