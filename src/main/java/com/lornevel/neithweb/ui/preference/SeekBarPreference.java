/*
 * Preference holding an int chosen with a SeekBar inflated from seek_bar_preference under the
 * standard title and summary row. The constructor reads the bar's maximum from the android
 * namespace attribute. onSetInitialValue loads valeur from storage or from the default, onBindView
 * pushes max and valeur into the bar, and onStopTrackingTouch asks the change listener before it
 * saves the new value or puts the bar back.
 */
package com.lornevel.neithweb.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lornevel.neithweb.R;

/**
 * Preference holding an int from 0 to android:max (100 by default), chosen with a seek bar shown
 * under the title and the summary. The value is saved when the bar is released.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int max;
    private int valeur;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getAttributeIntValue returns 100 when android:max is not set.
        max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // La vue standard (titre, résumé) puis la barre en dessous
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(parent));
        layout.addView(LayoutInflater.from(getContext()).inflate(R.layout.seek_bar_preference, layout, false));
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        SeekBar seekBar = view.findViewById(R.id.seekBarPrefSeekBar);
        // The listener is removed while the bar gets its maximum and position, then set again,
        // since a row view can be bound more than once.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(max);
        seekBar.setProgress(valeur);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Gives 0 when android:defaultValue is not set.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            // valeur is still 0 here, so with nothing stored the value comes back as 0.
            valeur = getPersistedInt(valeur);
        } else {
            // The cast needs the Integer produced by onGetDefaultValue.
            valeur = (Integer) defaultValue;
            persistInt(valeur);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Only the value at release is used; moves during the drag are not stored. If valeur is
        // 40, the user drags to 70 and the listener returns false, the bar goes back to 40.
        if (callChangeListener(progress)) {
            valeur = progress;
            persistInt(valeur);
        } else {
            seekBar.setProgress(valeur);
        }
    }
}
