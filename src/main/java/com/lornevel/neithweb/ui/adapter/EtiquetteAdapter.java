/*
 * Feeds a list view from a list of Etiquette objects. Each label builds or reuses its own row from
 * the inflater, the recycled view and the parent.
 */
package com.lornevel.neithweb.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lornevel.neithweb.ui.etiquette.Etiquette;

import java.util.ArrayList;

/**
 * List of labels (Etiquette); each label builds its own row.
 */
public class EtiquetteAdapter extends BaseAdapter {
    private final ArrayList<Etiquette> etiquettes;
    private final LayoutInflater inflater;

    public EtiquetteAdapter(ArrayList<Etiquette> etiquettes, LayoutInflater inflater) {
        this.etiquettes = etiquettes;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return etiquettes.size();
    }

    @Override
    public Object getItem(int position) {
        return etiquettes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id follows a place in the list, not a particular
        // label.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed on unchanged; the label at this position decides whether that
        // recycled row suits it.
        return etiquettes.get(position).getView(inflater, convertView, parent);
    }
}
