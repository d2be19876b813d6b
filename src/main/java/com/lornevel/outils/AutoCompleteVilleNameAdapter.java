/*
 * Supplies Commune suggestions for a text field, filtered by town name. A private copy of the full
 * list is kept at construction. The filter matches typed text against that copy, publishResults
 * swaps the adapter's visible items for the matches, and getView draws each as a row holding town
 * name and postal code. Picking a suggestion puts the town name in the field.
 */
package com.lornevel.outils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lornevel.neithweb.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteVilleNameAdapter extends ArrayAdapter<Commune>
{
    private final List<Commune> listCommunesFull;

    public AutoCompleteVilleNameAdapter(@NonNull Context context, @NonNull List<Commune> communes)
    {
        super(context, 0, communes);
        // The copy survives the clear and addAll in publishResults, so a later, broader search can
        // still find communes hidden by an earlier one.
        listCommunesFull = new ArrayList<>(communes);
    }

    @Override
    public Filter getFilter()
    {
        return communeFilter;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
        // Inflates a row only when no recycled view is passed in.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.code_postale_autocomplete_row, parent, false);
        }

        TextView codePostale = convertView.findViewById(R.id.textGauche);
        TextView nomVille = convertView.findViewById(R.id.textdroite);

        Commune commune = getItem(position);

        // textGauche receives the town name and textdroite the postal code.
        if(commune != null)
        {
            nomVille.setText(commune.getCodePostale());
            codePostale.setText(commune.getNomVille());
        }
        return convertView;
    }

    private Filter communeFilter = new Filter()
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults results = new FilterResults();
            List<Commune> listeSuggestion = new ArrayList<>();
            // Empty or null text lists every commune. Otherwise the test is a case-insensitive
            // substring match on the name, so "saint" matches both "Saint-Malo" and "Le
            // Mont-Saint-Michel"; text of only spaces trims to empty and matches all.
            if (constraint == null || constraint.length() == 0)
            {
                listeSuggestion.addAll(listCommunesFull);
            }
            else
            {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Commune item : listCommunesFull)
                {
                    if (item.getNomVille().toLowerCase().contains(filterPattern))
                    {
                        listeSuggestion.add(item);
                    }
                }
            }
            results.values = listeSuggestion;
            results.count = listeSuggestion.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            clear();
            addAll((List) results.values);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue)
        {
            // The town name is the text written back into the field when a suggestion is chosen.
            return ((Commune) resultValue).getNomVille();
        }
    };
}
