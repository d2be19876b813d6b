package com.lornevel.neithweb.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.lornevel.neithweb.R;

/**
 * Helper class for creating tabbed view.
 */
public class TabsView {

  /**
   * Creates a tab indicator view. This view consists of {@link android.widget.TextView} loaded from
   * "tab_indicator.xml".
   *
   * @param inflater
   *     {@link android.view.LayoutInflater} to retrieve xml layout resources
   * @param tabs
   *     a parent view which is needed in order to LayoutParams to work
   * @param title
   *     a title of an indicator
   * @return inflated indicator view
   */
  public static View createIndicatorView(LayoutInflater inflater, TabHost tabs, CharSequence title) {
    // The widget is passed as parent only so the layout params resolve. attachToRoot is false
    // because setIndicator() attaches the view itself.
    View tabIndicator = inflater.inflate(R.layout.tab_indicator, tabs.getTabWidget(), false);

    // tab_indicator must contain R.id.title, or the next line throws.
    TextView tv = (TextView) tabIndicator.findViewById(R.id.title);
    tv.setText(title);

    return tabIndicator;
  }
}
