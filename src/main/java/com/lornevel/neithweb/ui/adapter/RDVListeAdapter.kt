/*
 * Binds a list of missions to appointment cards in a RecyclerView, styles each card as cancelled
 * or pending, formats its dates and times, and wires two swipe buttons. onCreateViewHolder
 * inflates a card and stores the parent's context in the shared context field, which
 * onBindViewHolder and showAlert then use for colours, database access and dialogs. The cancel
 * button opens showAlert. Confirming that dialog changes the mission, writes it and a cancellation
 * frame to the local database, and rebinds the whole list. The message button opens a messaging
 * alert only when a regulator contact exists and the user preference allows it.
 */
package com.lornevel.neithweb.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.comm.trame.TrameAnnulation
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.tools.GestionDate
import com.lornevel.neithweb.ui.helper.AlerteMsgHelper

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class RDVListeAdapter(private val etiquettes: List<Mission>) : RecyclerView.Adapter<RDVListeAdapter.RDVViewHolder>() {

    /**
     * Set in onCreateViewHolder, so a bind or dialog that runs before the first view holder is
     * created would throw because this lateinit is still unset.
     */
    lateinit var context: Context

    /**
     * Looks up each child view once per inflated card, so a recycled card reuses these references
     * on every rebind.
     */
    class RDVViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnAnnuler: ImageFilterView = itemView.findViewById(R.id.rdv_swipe_suivant_btn)
        val btnContact: ImageFilterView = itemView.findViewById(R.id.rdv_swipe_contact_btn)
        val cdRDV: CardView = itemView.findViewById(R.id.card_rdv)
        val imgStatut: ImageView = itemView.findViewById(R.id.rdv_statut_img)
        val txtDate: TextView = itemView.findViewById(R.id.rdv_date)
        val txtHeure: TextView = itemView.findViewById(R.id.rdv_heure)
        val imgSimultane: ImageView = itemView.findViewById(R.id.rdv_simultane_img)
        val imgTrajet: ImageView = itemView.findViewById(R.id.rdv_trajet_img)
        val txtTypeTrajet: TextView = itemView.findViewById(R.id.rdv_type_trajet_txt)
        val txtTypeVehicule: TextView = itemView.findViewById(R.id.rdv_type_vehicule_txt)
        val txtAdrDep: TextView = itemView.findViewById(R.id.rdv_adr_txt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RDVListeAdapter.RDVViewHolder {
        // Passing false for attachToRoot lets the RecyclerView add the card itself while the
        // layout params still come from the parent.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.etiquette_rdv_item, parent, false)
        context = parent.context
        return RDVViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RDVListeAdapter.RDVViewHolder, position: Int) {
        val currentItem = etiquettes[position]
        //Modification du background
        if (currentItem.isAnnuler || currentItem.isAnnulationEnAttente) {

            // A mission that is cancelled and one whose cancellation is still awaiting
            // confirmation get the same cancelled styling. In both cases the cancel button is
            // disabled.
            val background = ResourcesCompat.getDrawable(
                NeithWeb.getInstance().currentContext().resources,
                R.drawable.bg_mission_annulee,
                null
            )

            holder.cdRDV.setBackground(background)

            //Modification de la couleur du texte dans la demande
            holder.txtDate.setTextColor(ContextCompat.getColor(context, R.color.annulee))
            holder.txtHeure.setTextColor(ContextCompat.getColor(context, R.color.annulee))

            //Modification du type de trajet
            holder.txtTypeTrajet.setTextColor(ContextCompat.getColor(context, R.color.annulee))
            holder.txtTypeVehicule.setTextColor(ContextCompat.getColor(context, R.color.annulee))
            holder.txtTypeVehicule.setBackgroundResource(R.drawable.border_annulee)

            //Ajout de l'icône représentant le type de course
            holder.imgTrajet.setImageResource(Mission.getTypeIcone(currentItem.typeCourse, 100))

            // Modification du statut
            holder.imgStatut.setImageResource(R.drawable.ic_mission_annulee)
            // The status icon is shown only in this branch and hidden in the other, so a recycled
            // card never keeps an icon from a previously bound mission.
            holder.imgStatut.visibility = View.VISIBLE

            //Modification du bouton d'annulation
            holder.btnAnnuler.setImageResource(R.drawable.ic_swipe_annuler_verrouille)
            holder.btnAnnuler.setEnabled(false)

        }
        else {
            //Modification du background
            val background = ResourcesCompat.getDrawable(
                NeithWeb.getInstance().currentContext().resources,
                R.drawable.bg_mission_non_acquittee,
                null
            )
            holder.cdRDV.setBackground(background)

            //Modification de la couleur du texte dans la demande
            holder.txtDate.setTextColor(ContextCompat.getColor(context, R.color.non_acquittee))
            holder.txtHeure.setTextColor(ContextCompat.getColor(context, R.color.non_acquittee))

            // Modification du statut
            holder.imgStatut.visibility = View.GONE

            //Modification du type de trajet
            holder.txtTypeTrajet.setTextColor(ContextCompat.getColor(context, R.color.non_acquittee))
            holder.txtTypeVehicule.setTextColor(ContextCompat.getColor(context, R.color.non_acquittee))
            holder.txtTypeVehicule.setBackgroundResource(R.drawable.border_non_acquitee)

            //Ajout de l'icône représentant le type de course
            holder.imgTrajet.setImageResource(Mission.getTypeIcone(currentItem.typeCourse, 10))

            //Modification du bouton d'annulation
            holder.btnAnnuler.setImageResource(R.drawable.ic_swipe_annuler)
            // Re-enabling the button here undoes the disabled state left behind when a cancelled
            // mission was bound to this recycled card.
            holder.btnAnnuler.setEnabled(true)

            // The dialog shows the pickup time dh_pec in UTC. The mission passed in is the same
            // object held in etiquettes, so the changes made in showAlert are visible when the
            // list is rebound.
            holder.btnAnnuler.setOnClickListener {
                val rdvdate = DateTime(etiquettes[position].dhTheorique.dh_pec).withZone(DateTimeZone.UTC)
                val dateRDV = GestionDate.smartDateTimeToString(rdvdate)

                showAlert(dateRDV, etiquettes[position])
            }
        }

        // Modification du format de la date pour affichage
        if (etiquettes[position].dhTheorique.dh_rdv != null && etiquettes[position].dhTheorique.dh_pec != null){
            var dhRDV =""
                // A dh_rdv equal to the string form of DateTime(0) counts as unset, so the
                // displayed date falls back to the pickup date dh_pec.
                if ((etiquettes[position].dhTheorique.dh_rdv != DateTime(0).toString())){
                dhRDV = GestionDate.smartDateToString(DateTime(etiquettes[position].dhTheorique.dh_rdv).withZone(DateTimeZone.UTC))
            } else {
                dhRDV = GestionDate.smartDateToString(DateTime(etiquettes[position].dhTheorique.dh_pec).withZone(DateTimeZone.UTC))

            }
            holder.txtDate.text = dhRDV
        } else {
            holder.txtDate.text = ""
        }

        // Modification du format de l'heure pour affichage
        // Les deux heures
        var heureRDV = ""
        var heurePEC = ""
        // Each time is kept only when it is non-null and differs from the epoch string. An empty
        // string marks it as missing for the label choice below.
        if((etiquettes[position].dhTheorique.dh_rdv != null && etiquettes[position].dhTheorique.dh_rdv != DateTime(0).toString())){
            heureRDV = GestionDate.toHeureMinuteString(DateTime(etiquettes[position].dhTheorique.dh_rdv).withZone(DateTimeZone.UTC))}

        if((etiquettes[position].dhTheorique.dh_pec != null)){
            if((etiquettes[position].dhTheorique.dh_pec != DateTime(0).toString())){
            heurePEC = GestionDate.toHeureMinuteString(DateTime(etiquettes[position].dhTheorique.dh_pec).withZone(DateTimeZone.UTC))}
        }
        // With both times present the text reads e.g. "PEC 08:30 // RDV 09:15". With one missing,
        // only the other is shown with its prefix; with both missing the text is cleared.
        if(heurePEC != "" && heureRDV != "" ){
            holder.txtHeure.text = "PEC " + heurePEC +" // " + "RDV "+ heureRDV
        }
        else if(heureRDV == "" && heurePEC != ""){
            holder.txtHeure.text = "PEC " + heurePEC
        }
        else if(heurePEC =="" && heureRDV != ""){
            holder.txtHeure.text = "RDV " + heureRDV
        }else{
            holder.txtHeure.text = ""}


        //Ajout de l'icon de simultané
        if (MyDataBase.getInstance(context).Simultane().getIdSimultane(currentItem.idHorizon) != -1L){
            holder.imgSimultane.visibility = View.VISIBLE
            if (currentItem.isAnnuler || currentItem.isAnnulationEnAttente) {
                holder.imgSimultane.setImageResource(R.drawable.ic_simultane_annulee)
            } else {
                holder.imgSimultane.setImageResource(R.drawable.ic_simultane_non_acquitee)
            }
        }else {
            holder.imgSimultane.visibility = View.GONE
        }

        //Ajout de l'adresse de dépose
        var adresse = currentItem.depose.formatDetailsMission()
        // trimIndent removes the common leading indentation and any blank first and last lines
        // from the formatted address.
        holder.txtAdrDep.text = adresse.trimIndent()

        //Ajout du type de course
        holder.txtTypeTrajet.text = currentItem.typeCourseString

        //Ajout du type de transport
        holder.txtTypeVehicule.text = currentItem.typeTransport

        //Ajout des boutons de swipes
        val contactRegulateur = MyDataBase.getInstance(context).Contact().getContactByIdHorizon(
            etiquettes[position].idExpediteur,
            2L
        )
        // The contact lookup above uses the mission's sender id with 2L as its second argument.
        // The message button is enabled only when that lookup gives a non-zero id and the
        // parametres_message_regulateur preference, which defaults to true, is on.
        val settings = context.getSharedPreferences("parametre", Context.MODE_PRIVATE)
        val estMessageRegulateurActif = settings.getBoolean("parametres_message_regulateur", true)

        if (contactRegulateur.id != 0L && estMessageRegulateurActif) {
            holder.btnContact.setImageResource(R.drawable.ic_swipe_message)

            holder.btnContact.setOnClickListener{
                val helper = AlerteMsgHelper()
                // The cast requires the RecyclerView's context to be an AppCompatActivity; with
                // any other context the click throws ClassCastException.
                helper.showAlerte(context as AppCompatActivity, contactRegulateur, etiquettes[position])
            }

        } else {

            holder.btnContact.setImageResource(R.drawable.ic_swipe_message_verrouille)
            holder.btnContact.setClickable(false)
        }
    }

    /**
     * Builds the cancellation dialog from alerte_info. It hides the layout's own OK button and
     * shows its text field, so the reason is collected through the builder's positive button.
     */
    private fun showAlert(dateRDV: String, mission: Mission) {

        val builder = AlertDialog.Builder(context, R.style.AlerteTheme)
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val alertLayout = layoutInflater.inflate(R.layout.alerte_info, null)
        val txtTitre = alertLayout.findViewById<TextView>(R.id.alerte_info_titre)
        val txtMsg = alertLayout.findViewById<TextView>(R.id.alerte_info_msg)
        val etxtMsg = alertLayout.findViewById<EditText>(R.id.alerte_info_etxt)
        val img = alertLayout.findViewById<ImageView>(R.id.alerte_info_img)
        alertLayout.findViewById<Button>(R.id.alerte_info_ok_btn).apply {
            visibility = View.GONE
        }

        builder.setView(alertLayout)

        img.setImageResource(R.drawable.ic_swipe_annuler)

        txtTitre.text = "Annuler le RDV"
        txtTitre.setTextColor(ContextCompat.getColor(context, R.color.annulee))

        txtMsg.text = "Veuillez saisir le motif d'annulation du rendez-vous : $dateRDV"
        txtMsg.setTextColor(ContextCompat.getColor(context, R.color.dark))

        etxtMsg.visibility = View.VISIBLE

        // Confirming stores the typed reason, which may be empty, marks the mission cancelled with
        // status 100, saves it through RDV().insert, and queues a cancellation frame keyed by
        // idHorizon as a string. notifyDataSetChanged then rebinds every card so this one takes
        // the cancelled styling.
        builder.setPositiveButton("OK") { _, _ ->
            val motif = etxtMsg.text.toString()

            mission.motif_annulation = motif
            mission.setAnnuler(true)
            mission.statut = 100

            MyDataBase.getInstance(context).RDV().insert(mission)
            MyDataBase.getInstance(context).Trame().insert(
                Trame.annulation(
                    TrameAnnulation(
                        mission.idHorizon.toString() + "",
                        motif
                    )
                )
            )
            notifyDataSetChanged()
            Toast.makeText(context, R.string.confirmation_annulation, Toast.LENGTH_LONG).show()
        }
        // Only dismisses the dialog; no mission or frame is written.
        builder.setNeutralButton("Annuler") { di, _ ->
            di.cancel()
        }
        builder.show()
    }

    override fun getItemCount() = etiquettes.size

}
