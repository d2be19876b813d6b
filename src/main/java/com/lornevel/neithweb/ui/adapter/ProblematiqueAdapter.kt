package com.lornevel.neithweb.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Problematique
import com.lornevel.neithweb.ui.activity.AjoutProblematiqueActivity
import com.lornevel.neithweb.ui.activity.DocumentActivity
import com.lornevel.neithweb.ui.etiquette.Etiquette
import com.lornevel.neithweb.ui.etiquette.EtiquetteProbematique
import com.lornevel.neithweb.ui.helper.ProblematiqueHolderHelper

/**
 * Adapter pour  les items de problématique du RecyclerView
 * @param etiquettes la liste des problématiques à afficher
 * @constructor Instancie l'adapter
 */
class ProblematiqueAdapter(private var etiquettes: List<Etiquette>): RecyclerView.Adapter<ProblematiqueAdapter.ProblematiqueViewHolder>() {
    /**
     * Replaces the whole list and redraws every row, since notifyDataSetChanged gives RecyclerView
     * no per-item changes to animate.
     */
    fun setProblematiques(etiquettes: List<Etiquette>) {
        this.etiquettes = etiquettes
        notifyDataSetChanged()
    }

    //region Classe Interne ProblematiqueViewHolder
    /**
     * Classe interne ProblematiqueViewHolder
     * @param itemView la vue qui va contenir l'item
     */
    open class ProblematiqueViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * cardView qui va contenir les items Problematique
         */
        val cdProblematique: CardView = itemView.findViewById(R.id.card_problematique)
        /**
         * L'information glissée vers la droite
         */
        val layoutVisible: View = itemView.findViewById(R.id.layout_Problematique_visible)
        /**
         * Affiche la date et l'heure de la ressource sur laquelle la problematique est faite
         */
        val txtHeureRessource: TextView = itemView.findViewById(R.id.txt_etq_dateR_txt)
        /**
         * Le type de la problematique (conditions de travail/reunion/...)
         */
        val txtCategorie: TextView = itemView.findViewById(R.id.type_problematique)
        /**
         * Le commentaire relatif a cette problematique
         */
        val txtcommentaire: TextView = itemView.findViewById(R.id.txt_commentaire)
        /**
         * Affiche la ressource sur laquelle la problematique est faite
         */
        val txtRessourceConcernee: TextView = itemView.findViewById(R.id.ressource_concernee_problematique)
        /**
         * Affiche le bouton pour ajouter un document
         */
        val addDocument: ImageView = itemView.findViewById(R.id.add_doc_img)
        /**
         * affiche le bouton pour ajouter un commentaire supplementaire
         */
        val addCommentaire: ImageView = itemView.findViewById(R.id.add_com_img)
    }
    //endregion

    lateinit var intentAjoutDoc: Intent
    /**
     * These fields are only assigned in onCreateViewHolder, so reading them before any holder has
     * been created throws UninitializedPropertyAccessException.
     */
    lateinit var intentAjoutCom: Intent
    lateinit var context: Context

    /**
     * Fonction liee au viewHolder
     * @param parent le viewgroup contenant l'etiquette
     * @param viewType le type de la vue
     * @return ProblematiqueViewHolder nouvelle instance du viewHolder de l'item
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProblematiqueViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.etiquette_problematique_terminee_item,
            parent, false)
        // These are rebuilt on every holder creation, so every row binds with the Intents and
        // context from the most recent call.
        intentAjoutDoc = Intent(parent.context, DocumentActivity::class.java)
        intentAjoutCom = Intent(parent.context, AjoutProblematiqueActivity::class.java)
        context = parent.context!!
        return ProblematiqueViewHolder(itemView)
    }

    /**
     * Lie chaque problematique a son item
     * @param holder le ViewHolder parent
     * @param position index de la position a inserer dans le recyclerview
     */
    override fun onBindViewHolder(
        holder: ProblematiqueViewHolder,
        position: Int
    ) {
        // Only EtiquetteProbematique items are filled in; for any other Etiquette the holder is
        // left as it was, including content from a previous binding.
        if (etiquettes[position] is EtiquetteProbematique) {
            // A new helper is made on each bind. It shares the adapter-wide Intents and context,
            // which onCreateViewHolder has set by this point.
            val helper = ProblematiqueHolderHelper(intentAjoutDoc, intentAjoutCom, context)
            val problematique: Problematique = (etiquettes[position] as EtiquetteProbematique).problematique
            helper.setupEtiquette(holder, problematique)
        }
    }

    /**
     * Retourne la taille de la liste
     * @return le nombre de problematiques passees en parametres
     */
    override fun getItemCount(): Int {
        return etiquettes.size
    }
}
