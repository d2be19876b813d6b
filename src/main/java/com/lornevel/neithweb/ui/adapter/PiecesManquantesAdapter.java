/*
 * Drives an ExpandableListView whose groups are the header strings and whose children are the
 * PiecesManquantes mapped to each header. Each child row shows the piece's label, an icon for its
 * upload status, a comment zone and a checkbox drawn as obtained or missing. Each header shows its
 * title plus the number of pieces not yet obtained. Tapping a row's camera icon launches
 * PhotoActivity through the MissionDetailsFragment with request code 2, passing the piece id and
 * the spinnerPosition and avancerStatut given at construction. resetAllPm clears every piece's
 * selection, which changes the checkbox only for pieces whose etat is not 1 or 2.
 */
package com.lornevel.neithweb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.ui.activity.PhotoActivity;
import com.lornevel.neithweb.ui.fragment.MissionDetailsFragment;

import java.util.HashMap;
import java.util.List;

public class PiecesManquantesAdapter extends BaseExpandableListAdapter {

    private MissionDetailsFragment ms;
	private AppCompatActivity _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
    private HashMap<String, List<PiecesManquantes>> _listDataChild;

	private HashMap<Integer, boolean[]> mChildCheckStates;
	private HashMap<Integer, SparseBooleanArray> mChildCheckStatesCommentaire;

	/**
	 * Passed unchanged to PhotoActivity as extras on each camera tap.
	 */
	private int spinnerPosition;
	private boolean avancerStatut;

	public PiecesManquantesAdapter(MissionDetailsFragment ms, AppCompatActivity context, List<String> listDataHeader,
								   HashMap<String, List<PiecesManquantes>> listChildData, int spinnerPosition, boolean avancerStatut) {

		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.mChildCheckStates = new HashMap<Integer, boolean[]>();
		this.mChildCheckStatesCommentaire = new HashMap<Integer, SparseBooleanArray>();
        this.ms = ms;
        this.spinnerPosition = spinnerPosition;
        this.avancerStatut = avancerStatut;

	}

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);

    }

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Finds the header at groupPosition, then that header's list in the map; every header must
		// have an entry, since a missing one leaves a null list to index.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds returns false, so ids do not follow items when
		// the lists change.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final PiecesManquantes child = (PiecesManquantes) getChild(groupPosition, childPosition);

		// New rows build and tag a ViewHolder; recycled rows reuse the one already in their tag.
		if (convertView == null) {

			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.dialog_piece_manquante_liste_item, null);

			ViewHolder holder = new ViewHolder();

			holder.piecesManquanteTV = (TextView) convertView.findViewById(R.id.dlg_pm_nom_txt);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.dlg_pm_checkbox);
			holder.checkBoxTxt = (TextView) convertView.findViewById(R.id.dlg_pm_checkbox_text);
			holder.checkBoxImg = (ImageView) convertView.findViewById(R.id.dlg_pm_checkbox_img);
			holder.zonePatient = (View) convertView.findViewById(R.id.dlg_pm_patient_zone);
			holder.cam = (ImageView) convertView.findViewById(R.id.dlg_pm_ajout_doc_img);
			holder.zoneCommentaire = (View) convertView.findViewById(R.id.dlg_pm_commentaire_zone);

			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();

		PiecesManquantes pm = (PiecesManquantes) getChild(groupPosition,childPosition);

		holder.piecesManquanteTV.setText(pm.getLibellePieceManquante());

        // Upload status 1, 2 and 3 pick the warning, success and danger icons; any other value, 0
        // included, shows the dark default.
        int statutUpload = child.getStatutUpload();

		// Icône selon l'état de l'envoi du document
		switch (statutUpload) {
		    case 1:
                holder.cam.setImageResource(R.drawable.ic_ajout_document_warning);
                break;
            case 2:
                holder.cam.setImageResource(R.drawable.ic_ajout_document_success);
                break;
            case 3:
                holder.cam.setImageResource(R.drawable.ic_ajout_document_danger);
                break;
            default :
                holder.cam.setImageResource(R.drawable.ic_ajout_document_dark);
                break;
        }

		holder.checkBox.setOnClickListener(null);
		// Rebuilt on every bind so the lambda captures this row's current child, not the one a
		// recycled view showed before.
		holder.cam.setOnClickListener((View view) -> {

            // The id is cast to long and boxed, so PhotoActivity receives it as a long extra.
            Long idPiece = (long) child.getIdHorizon_PieceAReclamer();

			Intent intent = new Intent(_context, PhotoActivity.class);

			intent.putExtra("idPM", idPiece);
			intent.putExtra("avancerStatut", avancerStatut);
			intent.putExtra("spinnerPosition", spinnerPosition);

			// Started from the fragment rather than the activity, so the fragment's
			// onActivityResult receives request code 2.
			ms.startActivityForResult(intent, 2);

		});

		// The zone is hidden only when hasCommentaire is false and the text equals ""; either a
		// flag or any text shows it. getCommentaires must not return null, since equals is called
		// on it.
		if(!child.hasCommentaire()&&child.getCommentaires().equals("")){
			holder.zoneCommentaire.setVisibility(View.GONE);
		} else {
			holder.zoneCommentaire.setVisibility(View.VISIBLE);
		}

		// Etat 0 et autres : selon la sélection, états 1 et 2 : obtenue
		switch (pm.getEtat()) {
			case 0:
                setCheckBox(holder, pm.isSelected());
                break;
			case 1:
			case 2:
                setCheckBox(holder, true);
				break;
			default :
                setCheckBox(holder, pm.isSelected());
				break;
        }

		return convertView;
	}

	/**
	 * Checked shows the obtained text in the success colour and hides the image; unchecked shows
	 * the missing text in the danger colour with the image visible. INVISIBLE keeps the image's
	 * space so the row does not shift. Colours come from NeithWeb's current context, not _context.
	 */
	private void setCheckBox(ViewHolder viewHolder, boolean checked){

        if(checked){
            viewHolder.checkBox.setChecked(true);
            viewHolder.checkBoxTxt.setText(R.string.pm_checkbox_obtenue);
            viewHolder.checkBoxTxt.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(),  R.color.success));
            viewHolder.checkBoxImg.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBoxTxt.setText(R.string.pm_checkbox_manquante);
            viewHolder.checkBoxTxt.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), R.color.danger));
            viewHolder.checkBoxImg.setVisibility(View.VISIBLE);
        }

    }

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Header rows have no ViewHolder, so the title view is looked up on every call.
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.dialog_header, null);

		}

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);

        // Shows how many pieces are still missing; e.g. 5 children with 3 in etat 1 or 2 gives
        // "Title(2)", while all 5 obtained, or an empty group, gives just "Title".
        int nbValide = getAllPmValiderInGroup(groupPosition);
        if(nbValide == getChildrenCount(groupPosition)){
            lblListHeader.setText(headerTitle);
        }else {
            lblListHeader.setText(headerTitle+"("+(getChildrenCount(groupPosition) - nbValide)+")");
        }

		return convertView;
	}

    /**
     * return le nombre de pm valider dans un groupe
     */
    public int getAllPmValiderInGroup(int groupPosition){
        // Counts children whose etat is 1 or 2, the same states that getChildView always draws as
        // checked; isSelected plays no part in the count.
        int nbValide = 0;
        int nb = getChildrenCount(groupPosition);
        for(int i = 0;i<nb;i++){
            PiecesManquantes pm  = (PiecesManquantes) getChild(groupPosition,i);
            if(pm.getEtat() == 2
                || pm.getEtat() == 1
            ) {
                nbValide++;
            }
        }
        return nbValide;
    }

    /**
     * Désélectionne toutes les pièces manquantes et vide mChildCheckStates
     */
    public void resetAllPm(){

        // Only isSelected is cleared, so pieces in etat 1 or 2 still draw checked. No notify call
        // is made here, so rows change only when the list next redraws.
        int nbGroup =  getGroupCount();
        for(int j = 0;j< nbGroup;j++){
            int nbChil = getChildrenCount(j);
            for(int i = 0;i< nbChil;i++){
                PiecesManquantes pieceManquante = (PiecesManquantes) getChild(j, i);
                pieceManquante.setSelected(false);
            }
        }

        mChildCheckStates.clear();
    }

    /**
     * Vues d'une ligne de pièce manquante
     */
	static class ViewHolder {

		TextView 	piecesManquanteTV;
        TextView   txtNomPatient;
		CheckBox	checkBox;
		TextView   checkBoxTxt;
		ImageView  checkBoxImg;
		View       zonePatient;
		ImageView  cam;
		View	   zoneCommentaire;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the ExpandableListView treat child rows as selectable and deliver
		// clicks on them.
		return true;
	}

}
