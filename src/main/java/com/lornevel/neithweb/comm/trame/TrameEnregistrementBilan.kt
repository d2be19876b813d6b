/*
 * Packages a bilan record, with its ordered steps and dates, into an outgoing frame. The record is
 * wrapped in Data, and a Header is filled once at construction from the current time, the device
 * identifiers held by InitialisationComm and the fixed frame type. getId reads the frame
 * identifier back from that header as a number.
 */
package com.lornevel.neithweb.comm.trame

import com.lornevel.neithweb.comm.InitialisationComm
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TrameEnregistrementBilan(bilanEnregistrement: BilanEnregistrement) {

    data class Data(val bilanEnregistrement: BilanEnregistrement)

    data class BilanEnregistrement(val id: Long,
                                   val liaisonId: Long,
                                   val realisateur: String,
                                   val etapeCourante: Int,
                                   val etapes: List<BilanEtapeEnregistrement>,
                                   val dhRealisation: Date,
                                   val dateSoumission: Date
    )
    data class BilanEtapeEnregistrement(val id: Long,
                                        val definitionId: Long,
                                        val type: String,
                                        val libelle: String,
                                        val ordre: Int,
                                        val valeur: String,
                                        val date: Date?
    )

    private val data: Data = Data(bilanEnregistrement)
    private val header: Header = Header().apply {
        /**
         * The id is epoch milliseconds written as decimal text so getId can parse it back: 1500 ms
         * gives "1500", then 1500L.
         */
        id = DateTime().withZone(DateTimeZone.UTC).millis.toString()
        imei = InitialisationComm.getInstance().getImei()
        louxor = InitialisationComm.getInstance().getCodeLouxor()
        typeTrame = TYPE_TRAME
    }

    companion object {
        const val TYPE_TRAME = "enregistrement_bilan"
    }

    fun getId(): Long = header.id.toLong()
}
