/*
 * Header card for a vehicle report showing the title, step name, description, open or closed
 * state, and attachment info. Each setter writes one view and returns this, so callers can chain
 * them. setOnClickPieceJointe returns nothing, so it ends a chain. hasPieceJointe reads the icon's
 * visibility, so it reflects the last setPieceJointe call, or the layout's default before any
 * call.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.lornevel.neithweb.databinding.ComposantBilanVehiculeInfoBinding

class ComposantBilanVehiculeInfo @JvmOverloads constructor(context: Context) : LinearLayout(context) {

    private val binding: ComposantBilanVehiculeInfoBinding

    init {
        binding = ComposantBilanVehiculeInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTitre(titre: String): ComposantBilanVehiculeInfo {
        binding.titreBilan.text = titre
        return this
    }

    fun setNomEtape(nomEtape: String): ComposantBilanVehiculeInfo {
        binding.nomEtape.text = nomEtape
        return this
    }

    fun setDescription(description: String): ComposantBilanVehiculeInfo {
        binding.descriptionBilan.text = description
        // A blank description removes the view instead of leaving an empty line.
        binding.descriptionBilan.isVisible = description.isNotBlank()
        return this
    }

    fun setCloture(cloture: Boolean): ComposantBilanVehiculeInfo {
        // Exactly one of the two state icons is visible after this call, and GONE frees the hidden
        // icon's space.
        if (cloture) {
            binding.iconBilanOuvert.visibility = View.GONE
            binding.iconBilanCloture.visibility = View.VISIBLE
        } else {
            binding.iconBilanOuvert.visibility = View.VISIBLE
            binding.iconBilanCloture.visibility = View.GONE
        }
        return this
    }

    fun setPieceJointe(pieceJointe: Boolean): ComposantBilanVehiculeInfo {
        binding.iconPieceJointe.isVisible = pieceJointe
        return this
    }

    fun hasPieceJointe(): Boolean {
        return binding.iconPieceJointe.isVisible
    }

    fun setNbPieceJointe(nbPiceJointet: Int): ComposantBilanVehiculeInfo {
        // The count is shown in parentheses, so 3 becomes "(3)".
        binding.textPieceJointe.text = "(${nbPiceJointet})"
        return this
    }

    fun setOnClickPieceJointe(listener: OnClickListener?) {
        // Passing null clears the previous listener.
        binding.iconPieceJointe.setOnClickListener(listener)
    }
}
