/*
 * Shows Probleme names in a RecyclerView and keeps a single selected row, tracked by
 * checkedPosition. Each holder draws the check image, border and text colour from checkedPosition
 * when bound. A click highlights the tapped row at once and asks the adapter to rebind the
 * previously selected row, so that row is drawn unselected. getSelected returns the Probleme at
 * checkedPosition, or null when the list is empty or the position is -1.
 */
package com.lornevel.neithweb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Probleme;

import java.util.ArrayList;

public class AjoutProblematiqueAdapter extends RecyclerView.Adapter<AjoutProblematiqueAdapter.SingleViewHolder> {

	private Context context;
	private ArrayList<Probleme> problemes;
	/**
	 * Starts at 0, so the first row shows as selected before any tap; -1 would mean no selection,
	 * but nothing in this class sets it.
	 */
	private int checkedPosition = 0;

	public AjoutProblematiqueAdapter(Context context, ArrayList<Probleme> problemes){

		this.context = context;
		this.problemes = problemes;

	}

	/**
	 * Replaces the list reference and redraws every row; checkedPosition is kept as it was, not
	 * reset.
	 */
	public void setProblemes(ArrayList<Probleme> problemes) {
		new ArrayList<>();
		this.problemes = problemes;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_problematique, parent, false);
		return new SingleViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull SingleViewHolder holder, int position) {
		holder.bind(problemes.get(position));
	}

	@Override
	public int getItemCount() {
		return problemes.size();
	}

	public Probleme getSelected(){

		if (checkedPosition != -1 && !problemes.isEmpty()) {
			return problemes.get(checkedPosition);
		}

		return null;

	}

	class SingleViewHolder extends RecyclerView.ViewHolder {

		private TextView textView;
		private ImageView imageView;
		private ImageView border;

		SingleViewHolder(View view){

			super(view);

			textView = view.findViewById(R.id.textView);
			imageView = view.findViewById(R.id.imageView);
			border = view.findViewById(R.id.border);

		}

		void bind(final Probleme probleme){

			if(checkedPosition == -1){
				imageView.setVisibility(View.GONE);
				border.setVisibility(View.GONE);
			} else{

				if(checkedPosition == getAdapterPosition()){
					imageView.setVisibility(View.VISIBLE);
					border.setVisibility(View.VISIBLE);
					textView.setTextColor(ContextCompat.getColor(context, R.color.primary_alt));
				} else {
					imageView.setVisibility(View.GONE);
					border.setVisibility(View.GONE);
					textView.setTextColor(ContextCompat.getColor(context, R.color.black));
				}

			}

			textView.setText(probleme.getNom());

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					imageView.setVisibility(View.VISIBLE);
					border.setVisibility(View.VISIBLE);
					textView.setTextColor(ContextCompat.getColor(context, R.color.primary_alt));

					// The old row is refreshed before checkedPosition moves, so notifyItemChanged
					// targets the previous selection; e.g. with row 0 selected, a tap on row 3
					// rebinds row 0 as unselected, then checkedPosition becomes 3.
					if(checkedPosition != getAdapterPosition()){
						notifyItemChanged(checkedPosition);
						checkedPosition = getAdapterPosition();
					}

				}
			});

		}

	}

}
