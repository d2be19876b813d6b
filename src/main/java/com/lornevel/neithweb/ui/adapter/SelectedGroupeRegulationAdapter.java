package com.lornevel.neithweb.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Contact;

import java.util.List;

/**
 * Single-choice list of contacts shown as checkboxes. At most one row is checked; selectedPosition
 * is -1 when none is.
 */
public class SelectedGroupeRegulationAdapter extends RecyclerView.Adapter<SelectedGroupeRegulationAdapter.ViewHolder> {

    private List<Contact> dataList; // Votre liste d'éléments de données
    private int selectedPosition = -1;


    public  SelectedGroupeRegulationAdapter(List<Contact> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Associer les données à l'élément de la vue
        holder.checkBox.setText(dataList.get(position).getNom());
        // Supprimer le listener précédent pour éviter les conflits
        holder.checkBox.setOnCheckedChangeListener(null);
        // Vérifier si cette position est celle sélectionnée
        holder.checkBox.setChecked(position == selectedPosition);
        // Gérer les clics sur les éléments de la liste
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int previousSelectedPosition = selectedPosition;
            if (isChecked) {
                // Sélectionner la nouvelle position
                selectedPosition = holder.getAdapterPosition();
                notifyItemChanged(previousSelectedPosition);
                notifyItemChanged(selectedPosition);
            } else {
                // Désélectionner si la checkbox est décochée
                if (position == previousSelectedPosition) {
                    selectedPosition = -1;
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
    // Méthode pour obtenir l'élément sélectionné
    public Contact getSelectedItem() {
        return selectedPosition != -1 ? dataList.get(selectedPosition) : null;
    }
}
