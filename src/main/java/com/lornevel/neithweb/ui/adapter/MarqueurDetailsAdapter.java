/*
 * Shows a list of Marqueur entries in a RecyclerView, one TextView per row inflated from
 * item_layout_marqueur. Each row's text is built by IconUtils.createIconWithText from the marker's
 * icon, label and colour, so icon and label share one TextView. The adapter keeps the list it was
 * given and reads it by position.
 */
package com.lornevel.neithweb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Marqueur;
import com.lornevel.outils.IconUtils;

import java.util.List;

public class MarqueurDetailsAdapter extends RecyclerView.Adapter<MarqueurDetailsAdapter.ViewHolder> {


    private List<Marqueur> mData;
    private Context mContext;
    private LayoutInflater mInflater;


    public MarqueurDetailsAdapter(Context context, List<Marqueur> data) {
        this.mContext = context;
        // The inflater is made once from the constructor's context and reused for every new row.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_layout_marqueur, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Marqueur data = mData.get(position);
        holder.textView.setText(IconUtils.createIconWithText(mContext, data.getIcon(), data.getLibelle(), data.getColor()));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
