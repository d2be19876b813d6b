/*
 * Feeds a grid with one cell per TimeSlot in the list it is given. Positions 0 to 6 are header
 * cells showing the slot's day on light gray. Later positions show the slot's time in the layout's
 * own text color, and a cell's container turns blue when its slot is booked. Because cells are
 * recycled, each call resets the text, background and color for both cases.
 */
package com.lornevel.neithweb.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornevel.neithweb.R;
import com.lornevel.outils.TimeSlot;

import java.util.List;

public class TimeSlotAdapter extends BaseAdapter {
    private Context context;
    private List<TimeSlot> timeSlots;

    public TimeSlotAdapter(Context context, List<TimeSlot> timeSlots) {
        this.context = context;
        this.timeSlots = timeSlots;
    }

    @Override
    public int getCount() {
        return timeSlots.size();
    }

    @Override
    public Object getItem(int position) {
        return timeSlots.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its slot if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_timeslot, parent, false);
        }

        TextView textViewTime = convertView.findViewById(R.id.textViewTime);
        // Saves the inflated text colors once per view, so a recycled header cell that was set to
        // black gets them back in the else branch below.
        if (textViewTime.getTag() == null) {
            textViewTime.setTag(textViewTime.getTextColors());
        }
        RelativeLayout container = convertView.findViewById(R.id.container);
        TextView textViewDay = convertView.findViewById(R.id.textViewDay);

        TimeSlot timeSlot = timeSlots.get(position);
        textViewTime.setText(timeSlot.getTime());

         // For example, position 3 shows getDay() as a header and position 7 shows getTime().
         if(position < 7    ){
             textViewTime.setText(timeSlot.getDay());
             textViewTime.setBackgroundColor(Color.LTGRAY);
             textViewTime.setTextColor(Color.BLACK);
         }else{
             textViewTime.setText(timeSlot.getTime());
             textViewTime.setBackground(null);
             textViewTime.setTextColor((ColorStateList) textViewTime.getTag());
             if (timeSlot.isBooked()) {
                 container.setBackgroundColor(Color.BLUE);
             } else {
                 container.setBackgroundColor(Color.TRANSPARENT);
             }
         }

        // Runs for every position, so header cells also get a blue container when their slot is
        // booked.
        if (timeSlot.isBooked()) {
            container.setBackgroundColor(Color.BLUE);
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }
}
