/*
 * Builds one titled block of read-only step rows for a vehicle report. The constructor inflates
 * the block layout and sets its title. It then walks the etapes map in its iteration order, turns
 * each step's stored value into display text according to its definition's type, and adds one
 * ComposantBilanVehiculeDetailEtape row to etapeContainer. Each row's attachment count comes from
 * piecesJointesEtapes, keyed by the step value. Tapping a row's attachment icon hands that step
 * back through clickPjListener.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeEtape
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointeEtape
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtape
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtapeType
import com.lornevel.neithweb.databinding.ComposantBilanVehiculeDetailBlocBinding
import java.text.SimpleDateFormat

class ComposantBilanVehiculeDetailBloc(
    val activity: FragmentActivity,
    titre: String,
    etapes: MutableMap<BilanVehiculeDefinitionEtape, BilanVehiculeEtape>,
    piecesJointesEtapes: Map<BilanVehiculeEtape, List<BilanVehiculePieceJointeEtape>>,
    clickPjListener: (BilanVehiculeEtape) -> Unit
) : LinearLayout(activity) {

    private val binding: ComposantBilanVehiculeDetailBlocBinding

    init {
        this.binding = ComposantBilanVehiculeDetailBlocBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding.titreEtape.text = titre

        etapes.forEach { e ->
            val definitionEtape = e.key
            val valeurEtape = e.value
            // A step with no entry in piecesJointesEtapes shows a count of 0.
            var nbPj = piecesJointesEtapes[valeurEtape]?.size ?: 0

            // Date types show placeholder dashes when no date is set. Yes/no values are converted
            // by ComposantBilanVehiculeChampsOuiNon, and every other type shows the raw valeur.
            val valeur = when (definitionEtape.type) {
                BilanVehiculeDefinitionEtapeType.TYPE_DATE ->
                    if (valeurEtape.date != null) {
                        DATE_FORMATTER.format(valeurEtape.date!!)
                    } else {
                        "--/--/---"
                    }

                // The date and the 24-hour time are joined with " à ", giving day/month/year
                // followed by hours:minutes.
                BilanVehiculeDefinitionEtapeType.TYPE_DATE_HEURE ->
                    if (valeurEtape.date != null) {
                        "${DATE_FORMATTER.format(valeurEtape.date!!)} à ${TIME_FORMATTER.format(valeurEtape.date!!)}"
                    } else {
                        "--/--/---- --:--"
                    }

                BilanVehiculeDefinitionEtapeType.TYPE_OUINON -> ComposantBilanVehiculeChampsOuiNon.getTextValueFromValue(
                    valeurEtape.valeur)

                else -> valeurEtape.valeur
            }

            val etape = ComposantBilanVehiculeDetailEtape(
                activity, definitionEtape.avecpj, definitionEtape.libelle, valeur!!, nbPj) {
                clickPjListener(valeurEtape)
            }
            this.binding.etapeContainer.addView(etape)
        }
    }

    /**
     * Every block instance shares these formatters, which use the default locale and time zone.
     */
    companion object {
        val DATE_FORMATTER = SimpleDateFormat("dd/MM/yyyy")
        val TIME_FORMATTER = SimpleDateFormat("HH:mm")
    }
}
