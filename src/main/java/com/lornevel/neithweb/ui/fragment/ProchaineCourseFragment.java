/*
 * Shows a grid of labels made of a user input field and, after a search, one result label
 * describing that user's next course. A click on the field sends a next-course request frame and
 * registers a local broadcast receiver on an action unique to that request. The reply turns into
 * an error, not-found or course label, which replaces the previous result, and the grid is
 * rebuilt. Each rebuild first copies the typed text into champUser, then hands a copy of
 * listeEtiquette to a new adapter. The receiver is dropped on the next click or in onDestroy.
 */
package com.lornevel.neithweb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameDemandeProchaineCourse;
import com.lornevel.neithweb.tools.AndroidTools;
import com.lornevel.neithweb.ui.adapter.EtiquetteAdapter;
import com.lornevel.neithweb.ui.etiquette.Etiquette;
import com.lornevel.neithweb.ui.etiquette.EtiquetteChamp;
import com.lornevel.neithweb.ui.etiquette.EtiquetteDescription;
import com.lornevel.neithweb.ui.etiquette.EtiquetteProchaineCourse;
import com.lornevel.outils.EmogiFilterJava;

import java.util.ArrayList;

public class ProchaineCourseFragment extends Fragment {
	public static final String TAG = ProchaineCourseFragment.class.toString();
	public static final String GET = ProchaineCourseFragment.class.toString()+".GET";
	public static final String extraCourse = "prochaineCourse";
	public static final String extraQualite = "qualite";
	public static final String extraError = "error";
	public static final String extraNotFound = "notFound";
	private ArrayList<Etiquette> listeEtiquette = new ArrayList<Etiquette>();
	private GridView gridView;
	private EtiquetteChamp champUser;
	private Etiquette nextCourse;
	
	BroadcastReceiver prochaineCourseReceiver;
	View.OnClickListener onEtiquetteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View vue) {
			// The grid child at champUser's list index is taken as the field's view, which relies
			// on child positions matching list positions.
			EditText et = (EditText)gridView.getChildAt(listeEtiquette.indexOf(champUser)).findViewById(R.id.champ);
			EmogiFilterJava.disableEmojisEditText(et);
			AndroidTools.hideKeyboardFromEditText(getActivity(), et);
			// The timestamp is both the action suffix and the frame id, so a reply reaches only
			// the receiver of its own request.
			long id = System.currentTimeMillis();
			// Dropping the previous receiver means only the latest request's reply can change the
			// list.
			if(prochaineCourseReceiver != null) {
				LocalBroadcastManager.getInstance(vue.getContext()).unregisterReceiver(prochaineCourseReceiver);
			}
			prochaineCourseReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context arg0, Intent intent) {
					// Removing the old result keeps at most one result label next to the field.
					if(listeEtiquette.contains(nextCourse)) {
						listeEtiquette.remove(nextCourse);
					}
					// Error wins over notFound, and either wins over course data; getExtras() is
					// assumed non-null.
					if(intent.getExtras().containsKey(extraError)) {
						nextCourse = new EtiquetteDescription(R.drawable.ic_mission_annulee, intent.getStringExtra(extraError), null);
					} else if(intent.getExtras().containsKey(extraNotFound)) {
						nextCourse = new EtiquetteDescription(R.drawable.ic_no_missions, "", null);
					} else {
						nextCourse = new EtiquetteProchaineCourse(getString(R.string.prochaine_course), intent.getParcelableExtra(extraCourse), intent.getStringExtra(extraQualite));
					}
					listeEtiquette.add(nextCourse);
					affichListeEtiquette();
				}
			};
			// For id 12345 the action is GET followed by ".12345".
			String name = GET +"."+id;
			IntentFilter filter = new IntentFilter();
			filter.addAction(name);
			LocalBroadcastManager.getInstance(vue.getContext()).registerReceiver(prochaineCourseReceiver, filter);
			TrameDemandeProchaineCourse tInfoMAT = new TrameDemandeProchaineCourse(et.getText().toString(), id);
			Sender.publish(Trame.demandeProchaineCourse(tInfoMAT, id));
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_prochaine_course, container, false);
		getActivity().setTitle(getResources().getString(R.string.prochaine_course));
		// The retained instance keeps listeEtiquette and champUser across recreation, so the field
		// is added only on a fresh start and never duplicated.
		setRetainInstance(true);
		gridView = (GridView)mView.findViewById(R.id.main_liste_etiquette);
		if(savedInstanceState == null) {
			champUser = (EtiquetteChamp)new EtiquetteChamp(getString(R.string.user), "", getString(R.string.rechercher), onEtiquetteClickListener);
			listeEtiquette.add(champUser);
		}
		affichListeEtiquette();
		return mView;
	}

	@Override
	public void onDestroy() {
		// Nulling the field stops a later unregister on the same receiver.
		if(prochaineCourseReceiver != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(prochaineCourseReceiver);
			prochaineCourseReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Saves the typed text so the rebuilt views show it. On the first build the grid has no
	 * children, getChildAt gives null and the exception is swallowed.
	 */
	private void saveChampUser() {
		try {
			champUser.setValue(((EditText)gridView.getChildAt(listeEtiquette.indexOf(champUser)).findViewById(R.id.champ)).getText().toString());
		} catch(Exception e) {}
	}

	private void affichListeEtiquette() {
		saveChampUser();
		// The adapter gets its own copy, so later changes to listeEtiquette only show after the
		// next rebuild.
		ArrayList<Etiquette> list = new ArrayList<>(listeEtiquette);
		EtiquetteAdapter eA = new EtiquetteAdapter(list, getActivity().getLayoutInflater());
		gridView.setAdapter(eA);
	}
}
