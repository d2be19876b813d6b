/*
 * Common contract for list rows that inflate and fill their own view.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Etiquette {
    public View getView(LayoutInflater inf, View v, ViewGroup vp);
}
