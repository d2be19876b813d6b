/*
 * RecyclerView adapter that shows each UserModel of a list as a row with its name and an on or off
 * check box image. Rows are bound straight from the list held in userModels, and updateRecords
 * swaps that list and redraws every row.
 */
package com.lornevel.outils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.R;

import java.util.ArrayList;

/**
 * Rows of the problem-type filter: the type name and a tick showing whether it is selected. The
 * rows hold no listener; the caller toggles an entry and hands the list back through
 * updateRecords.
 */
public class FilterProblematiqueAdapter extends RecyclerView.Adapter<FilterProblematiqueAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final, because updateRecords replaces it; the adapter shows the caller's list object
     * itself.
     */
    private ArrayList<UserModel> userModels;

    public FilterProblematiqueAdapter(Context context, ArrayList<UserModel> userModels) {
        this.context = context;
        this.userModels = userModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserModel userModel = userModels.get(position);
        holder.tvUserName.setText(userModel.getUserName());
        // The check images come from the platform's own drawables; a selected entry shows the
        // ticked box.
        holder.ivCheckBox.setImageResource(userModel.isSelected()
                ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }

    @Override
    public int getItemCount() {
        return userModels.size();
    }

    /**
     * notifyDataSetChanged rebinds every row, so this also works when the caller passes back the
     * same list after changing an entry.
     */
    public void updateRecords(ArrayList<UserModel> userModels) {
        this.userModels = userModels;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCheckBox;
        public TextView tvUserName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding a row does no findViewById.
            ivCheckBox = itemView.findViewById(R.id.iv_check_box);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
        }
    }
}
