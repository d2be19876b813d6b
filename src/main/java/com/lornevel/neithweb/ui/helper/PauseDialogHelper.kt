/*
 * Shows pause dialogs: a list of every stored pause, and a detail popup for one pause where the
 * user can acknowledge it, enter a comment and move on to the next unacknowledged pause. The list
 * reads pauses from the pause table, and tapping an unacknowledged row closes it and opens the
 * detail popup. Acknowledging saves the pause and queues an acknowledgment frame in one database
 * transaction. Three fields remember the dialogs and pause on screen, so delete can close them
 * when a pause is removed.
 */
package com.lornevel.neithweb.ui.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Pause
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.db.PauseTable
import com.lornevel.neithweb.mapper.PauseMapper
import com.lornevel.neithweb.ui.adapter.PauseAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object PauseDialogHelper {

    /**
     * The detail popup on screen. It is paired with pauseShow, and every path that closes the
     * popup clears both fields together.
     */
    private var pauseShowDialog: AlertDialog? = null
    private var pauseShow: Pause? = null
    /**
     * The list dialog on screen, or null. delete dismisses it whatever id it receives.
     */
    private var pauseListDialog: AlertDialog? = null

    val sdfDate = SimpleDateFormat("dd/MM/yyyy")
    val sdfHeure = SimpleDateFormat("HH:mm")

    val dataBase : MyDataBase = MyDataBase.getInstance()
    val pauseTable: PauseTable = dataBase.pauseTable

    @JvmStatic
    fun showPauseListPopup(activity: Activity): Boolean {
        // Returns false without building anything when no pause is stored, so the caller can tell
        // whether a dialog appeared.
        val allPauses = pauseTable.pausesSortedByAcknowledgmentAndDate
        if (allPauses.isEmpty()) return false
        val unacknowledgedCount = allPauses.count { it.dhAcquittement == null }
        val builder = AlertDialog.Builder(activity)
        val root = LayoutInflater.from(activity).inflate(R.layout.alerte_liste_pauses, null)
        val comment = root.findViewById<TextView>(R.id.alerte_liste_pauses_comment)
        // With 3 unacknowledged pauses the string gets 3 and "s" as arguments. With exactly 1 it
        // gets an empty suffix, giving the singular.
        comment.text = if (unacknowledgedCount > 0)
            activity.getString(R.string.pause_a_acquitter, unacknowledgedCount, if (unacknowledgedCount > 1) "s" else "")
        else activity.getString(R.string.aucune_pause_a_acquitter)
        val recycler = root.findViewById<ListView>(R.id.alerte_liste_pauses_recycler)
        val adapter = PauseAdapter(activity)
        recycler.adapter = adapter
        val close = root.findViewById<ImageButton>(R.id.alerte_liste_pauses_btn_fermer)

        builder.setView(root)
        val dialog = builder.create()
        // Back and outside taps do not close the dialog, so only the close button or a row tap
        // dismisses it. Each of these resets pauseListDialog.
        dialog.setCancelable(false)
        close.setOnClickListener {
            dialog.dismiss()
            pauseListDialog = null
        }
        // Index i points straight into allPauses because the adapter is given that same list
        // below. Taps on acknowledged rows do nothing.
        recycler.setOnItemClickListener { _, _, i, _ ->
            val pause = allPauses[i]
            if (pause.dhAcquittement == null) {
                dialog.dismiss()
                pauseListDialog = null
                showPausePopup(activity, pause)
            }
        }
        adapter.pauses = allPauses
        adapter.notifyDataSetChanged()
        dialog.show()
        // Stored only after show, so delete can close it while it is visible.
        pauseListDialog = dialog
        return true
    }

    /**
     * A missing key counts as disabled, so pause popups stay hidden until the setting is switched
     * on.
     */
    private fun isPausePopupAllowed (activity: Activity): Boolean {
        // Récupération des préférences
        val sharedPreferences = activity.getSharedPreferences("parametre", Context.MODE_PRIVATE)
        // indique si l'affichage des alertes de régulation est activé
        return sharedPreferences.getBoolean("parametres_affichage_alerte_regulation", false)
    }

    @JvmStatic
    fun showPausePopup(activity: Activity): Boolean {
        if (! isPausePopupAllowed(activity)) return false
        // Returns false when popups are disabled or no pause is unacknowledged. Otherwise it
        // delegates to the Pause overload.
        val firstPause = pauseTable.firstUnacknowledgedPause?: return false
        showPausePopup(activity, firstPause)
        return true
    }

    @JvmStatic
    fun showPausePopup(activity: Activity, pauseId : Long): Boolean {
        if (! isPausePopupAllowed(activity)) return false
        // An id with no stored pause gives false and shows nothing.
        val pause = pauseTable.findOneById(pauseId) ?: return false
        showPausePopup(activity, pause)
        return true
    }

    /**
     * Affiche un popup avec le détail de la pause
     */
    @JvmStatic
    fun showPausePopup(activity: Activity, pause : Pause) {
        // The list dialog calls this overload directly. With the preference off, a row tap closes
        // the list and opens nothing.
        if (! isPausePopupAllowed(activity)) return
        val builder = AlertDialog.Builder(activity)
        val layout = LayoutInflater.from(activity).inflate(R.layout.alerte_nouvelle_pause, null)
        val textLibele = layout.findViewById<TextView>(R.id.alerte_nouvelle_pause_libelle)
        val textDh = layout.findViewById<TextView>(R.id.alerte_nouvelle_pause_dh)
        val commentaire = layout.findViewById<EditText>(R.id.alerte_nouvelle_pause_te_commentaireext)

        textLibele.text = pause.libelle
        // Récupération des préférences
        val sharedPreferences = activity.getSharedPreferences("parametre", Context.MODE_PRIVATE)
        // récupère s'il faut afficher le commentaire
        if (sharedPreferences.getBoolean("parametres_affichage_alerte_regulation_saisi_commentaire", false)) {
            commentaire.visibility = View.VISIBLE
        } else {
            commentaire.visibility = View.GONE
        }

        // A pause with no end shows only its start, as "Le dd/MM/yyyy à HH:mm".
        if (pause.dhFin == null) {
            val dh = "Le ${sdfDate.format(pause.dhDebut)} à ${sdfHeure.format(pause.dhDebut)}"
            textDh.text = dh
        } else {
            val deb = Calendar.getInstance()
            val fin = Calendar.getInstance()
            deb.time = pause.dhDebut
            fin.time = pause.dhFin

            // Start and end are compared by year and day of year in the default time zone. A pause
            // from 23:00 to 01:00 falls on two days, so it gets the long form with both dates.
            if (deb.get(Calendar.YEAR) == fin.get(Calendar.YEAR)
                && deb.get(Calendar.DAY_OF_YEAR) == fin.get(Calendar.DAY_OF_YEAR)
            ) {
                textDh.text = "Le ${sdfDate.format(pause.dhDebut)} de ${sdfHeure.format(pause.dhDebut)} à ${sdfHeure.format(pause.dhFin)}"
            } else {
                textDh.text =
                    "Le ${sdfDate.format(pause.dhDebut)} à ${sdfHeure.format(pause.dhDebut)} au ${sdfDate.format(pause.dhFin!!)} à ${sdfHeure.format(pause.dhFin!!)}"
            }
        }

        // The stored comment is put into the field even when the field is hidden. Acknowledging
        // then writes that same text back.
        val com = pause.commentaire
        if (com != null ) {
            commentaire.setText(SpannableStringBuilder(com))
        }

        val close = layout.findViewById<ImageButton>(R.id.alerte_nouvelle_pause_btn_fermer)
        val prochaine = layout.findViewById<LinearLayout>(R.id.alerte_nouvelle_pause_btn_prochaine)
        val acquittee = layout.findViewById<LinearLayout>(R.id.alerte_nouvelle_pause_btn_acquittement)

        builder.setView(layout)
        val dialog: AlertDialog = builder.create()
        dialog.setCancelable(false)
        close.setOnClickListener {
            dialog.dismiss()
            pauseShowDialog = null
            pauseShow = null
        }
        acquittee.setOnClickListener {
            // The date, the comment and the frame are written in one transaction. A blank comment
            // keeps the old one. A frame is queued only when save returns a pause and the mapper
            // returns a frame.
            dataBase.transaction {
                pause.dhAcquittement = Date()
                val comm = commentaire.text.toString()
                if (comm.isNotBlank())
                    pause.commentaire = comm
                val savedPause = pauseTable.save(pause)
                savedPause?.also {
                    val trame = PauseMapper.mapToAckTrame(it)
                    trame?.also {
                        dataBase.Trame().insert(Trame.envoiTrameAckPause(it))
                    }
                }
            }
            // Makes the activity rebuild its options menu after the pause changes state.
            activity.invalidateOptionsMenu()
            dialog.dismiss()
            pauseShowDialog = null
            pauseShow = null
        }
        // The next pause is looked up once, when the popup opens. If there is none, the button is
        // hidden.
        val nextPause = pauseTable.getNextUnacknowledgedPause(pause)
        if (nextPause != null) {
            prochaine.setOnClickListener {
                dialog.dismiss()
                pauseShowDialog = null
                pauseShow = null
                // This dialog is closed and the fields are cleared first; the next call then sets
                // them again for the new pause.
                showPausePopup(activity, nextPause)
            }
        } else {
            prochaine.visibility = View.GONE
        }
        dialog.show()
        pauseShowDialog = dialog
        pauseShow = pause
    }

    @JvmStatic
    fun delete(bilanId : Long) {
        // Closes the detail popup only when it shows the pause with this id. The list dialog is
        // closed in every case.
        if (pauseShow != null && pauseShow!!.id == bilanId) {
            pauseShowDialog?.dismiss()
            pauseShowDialog = null
            pauseShow = null
        }
        pauseListDialog?.dismiss()
        pauseListDialog = null
    }
}
