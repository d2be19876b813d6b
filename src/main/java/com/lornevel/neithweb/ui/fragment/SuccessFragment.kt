package com.lornevel.neithweb.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornevel.neithweb.R

/**
 * Fragment de confirmation. Navigation de type safe via navigation
 * safeArgs, la destination réceptionne un code à afficher
 */
class SuccessFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_success, container, false)

        // navArgs reads this fragment's arguments lazily, on the first access to args inside
        // onCreateView.
        val args: SuccessFragmentArgs by navArgs()

        // Affichage du code receptionné via le type safe
        view.findViewById<TextView>(R.id.fragment_success_text_view_code).text = args.code

        // Bouton pour retour au scanner
        view.findViewById<Button>(R.id.fragment_success_button_back_to_scanner).setOnClickListener {
            // Pops back to the previous destination, the scanner, instead of pushing a new one.
            findNavController().navigateUp()
        }

        return view
    }
}
