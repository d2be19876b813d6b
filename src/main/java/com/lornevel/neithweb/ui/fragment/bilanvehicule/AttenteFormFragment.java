package com.lornevel.neithweb.ui.fragment.bilanvehicule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lornevel.neithweb.databinding.FragmentBilanVehiculeAttenteBinding;

/**
 * Page d'attente affichée par BilanVehiculeActivity tant que le formulaire du bilan véhicule n'est
 * pas arrivé.
 */
public class AttenteFormFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FragmentBilanVehiculeAttenteBinding.inflate(inflater, container, false).getRoot();
    }
}
