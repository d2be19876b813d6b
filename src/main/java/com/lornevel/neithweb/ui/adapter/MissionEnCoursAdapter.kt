/*
 * Fills swipe rows for a list of labels, binding only the EtiquetteMission entries, each with a
 * greyed cover when the mission's vehicle differs from the identified one, a next-status button
 * and a message button. A tap on the next-status button runs AvancementStatutHelper checks in a
 * fixed order, and the first one that matches stops the advance. onCreateViewHolder stores an
 * intent and the parent context in shared fields that every bind reads, so binding depends on a
 * prior create. MissionHolderHelper fills the common mission fields last.
 */
package com.lornevel.neithweb.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.Statut
import com.lornevel.neithweb.comm.Identification
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.tools.SoundPlayer
import com.lornevel.neithweb.ui.activity.MissionActivity
import com.lornevel.neithweb.ui.etiquette.Etiquette
import com.lornevel.neithweb.ui.etiquette.EtiquetteMission
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper
import com.lornevel.neithweb.ui.helper.AlerteMsgHelper
import com.lornevel.neithweb.ui.helper.AvancementStatutHelper
import com.lornevel.neithweb.ui.helper.MissionHolderHelper
import com.lornevel.neithweb.ui.helper.NotificationHelper

class MissionEnCoursAdapter(private val ctx: Context,private val etiquettes:List<Etiquette>):
    RecyclerView.Adapter<MissionEnCoursAdapter.SwipeMissionViewHolder>() {

    /**
     * Both fields are reassigned from the parent on each onCreateViewHolder; reading them before
     * any holder exists throws UninitializedPropertyAccessException.
     */
    lateinit var intent: Intent
    lateinit var context: Context

    /**
     * Extends the plain mission holder so MissionHolderHelper can fill the shared views, and adds
     * the cover layer and the two swipe buttons.
     */
    class SwipeMissionViewHolder(itemView: View) : MissionAdapter.MissionViewHolder(itemView) {
        val layoutCache: View = itemView.findViewById(R.id.layout_mission_cache)
        /**
         * Keeps the inflated background so a recycled row that was greyed can be restored on the
         * next bind.
         */
        val fondCacheInitial: android.graphics.drawable.Drawable? = layoutCache.background
        val btnSuivant: ImageFilterButton = itemView.findViewById(R.id.main_swipe_suivant_btn)
        val btnMessage: ImageFilterButton = itemView.findViewById(R.id.main_swipe_message_btn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeMissionViewHolder {
        val v:View = LayoutInflater.from(parent.context).inflate(R.layout.etiquette_mission_swipe_item,parent,false)
        intent = Intent(parent.context,MissionActivity::class.java)
        context = parent.context
        return SwipeMissionViewHolder(v)
    }

    override fun onBindViewHolder(holder: SwipeMissionViewHolder, position: Int) {
        // Labels of other kinds are left as inflated, with no binding.
        if(etiquettes[position] is EtiquetteMission){
            val mission = (etiquettes[position] as EtiquetteMission).mission
            setupEtiquetteMission(holder, mission )

        }
    }

    override fun getItemCount(): Int  = etiquettes.size


    private fun setupEtiquetteMission(holder: SwipeMissionViewHolder , mission: Mission){
        val helper = AvancementStatutHelper(ctx,mission)
        val vehicle: String = mission.vehicule.alias
        val vehiculeActuel: String = Identification.getInstance().vehicule
        // An empty current vehicle counts as no vehicle identified, so nothing is greyed; "VSL1"
        // against "vsl1" matches ignoring case, while "VSL1" against "VSL2" greys the row.
        if(!vehicle.equals(vehiculeActuel, ignoreCase = true) && vehiculeActuel != "") {
            holder.layoutCache.setBackgroundResource(R.color.light_gray)
        } else {
            holder.layoutCache.background = holder.fondCacheInitial
        }
        // In equipier mode the button is hidden once the status is above 10.
        if (mission.isModeEquipier && mission.statut > 10){
            holder.btnSuivant.visibility= View.GONE
        } else {
            holder.btnSuivant.setImageResource(Statut.getStatutIconeSuivant(mission.getNextStatut(context)))
            holder.btnSuivant.setOnClickListener {
                // The notification is cancelled on every tap, even when a check below rejects the
                // advance.
                NotificationHelper.getInstance(context).cancelNotification(mission)
                if (!vehicle.equals(vehiculeActuel, ignoreCase = true) && vehiculeActuel != "") {
                    Toast.makeText(
                        NeithWeb.getInstance().currentContext(),
                        "Le véhicule affecté à cette mission est diffèrent du véhicule actuel",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                // From here the checks run in order: another mission started, missing pieces,
                // transport voucher, kilometre reading, service start; the first match returns.
                if (helper.verifierSiDepartMultiple()){
                    Toast.makeText(NeithWeb.getInstance().currentContext(), "Une Mission est déjà débutée", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (helper.verifierSiStatutPiecesManquantes() && helper.verifierSiPiecesManquantes()) {
                    helper.goToDetailsMission(context , mission.id , true)
                    return@setOnClickListener
                }
                if (helper.verifierSiBonTransport()) {
                    helper.goToDetailsMission(context, mission.id, true)
                    return@setOnClickListener
                }
                if (helper.verifierSiReleverKM()) {
                    helper.goToDetailsMission(context, mission.id, true)
                    return@setOnClickListener
                }
                if (helper.verifierSiDemandePriseDeService()) {
                    Toast.makeText(
                        NeithWeb.getInstance().currentContext(),
                        R.string.pds_needed_to_evoluate,
                        Toast.LENGTH_LONG
                    ).show()
                    return@setOnClickListener
                }

                // The next status is evaluated again at tap time. 50, 80 and 90 open the details
                // screen, 20 acknowledges the mission, stops the sound and redraws the list, and 0
                // means no next status.
                when (mission.getNextStatut(context)){
                    50 -> {  helper.goToDetailsMission(context , mission.id, true) }
                    80 -> {  helper.goToDetailsMission(context , mission.id, true) }
                    90 -> {  helper.goToDetailsMission(context , mission.id, true) }
                    20 -> {
                        helper.acquitterMission()
                        SoundPlayer.stop()
                        notifyDataSetChanged()
                    }
                    0 -> {
                        // At status 100 the details screen also opens alongside the error toast.
                        if(mission.statut == 100) {
                            helper.goToDetailsMission(context , mission.id, true)
                            Toast.makeText(NeithWeb.getInstance().currentContext(),R.string.err_statut_mission,Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(NeithWeb.getInstance().currentContext(),R.string.err_statut_mission,Toast.LENGTH_LONG).show()
                        }
                    }
                    else -> {
                        val mAM = AlerteMissionHelper.getInstance(
                            context
                        )
                        // The cast requires the stored context to be an Activity; confirmation of
                        // the advance is left to AlerteMissionHelper.
                        mAM.confimerAvancement(context as Activity, mission, false, false, false, null)
                        notifyDataSetChanged()
                    }
                }
            }
            holder.btnSuivant.visibility = View.VISIBLE
        }

        // A contact id of 0 is treated as no contact found for the sender.
        val contact = MyDataBase.getInstance(context).Contact().getContactByIdHorizon(mission.idExpediteur, 2)
        // The preference defaults to true when it was never saved.
        val isActifMessage = context.getSharedPreferences("parametre", Context.MODE_PRIVATE).getBoolean("parametres_message_regulateur",true)
        if (contact.id != 0L && isActifMessage) {
            holder.btnMessage.setImageResource(R.drawable.ic_swipe_message)
            holder.btnMessage.setOnClickListener {
                val alerteMsgHelper = AlerteMsgHelper()
                alerteMsgHelper.showAlerte((context as AppCompatActivity), contact,mission)
            }
        } else {
            holder.btnMessage.setImageResource(R.drawable.ic_swipe_message_verrouille)
            holder.btnMessage.isClickable=false
        }

        // The stored intent targets MissionActivity.
        MissionHolderHelper(intent, context).setupEtiquette(holder,mission)
    }
}
