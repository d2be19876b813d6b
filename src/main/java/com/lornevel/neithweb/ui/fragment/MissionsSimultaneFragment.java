/*
 * Shows the missions simultaneous with one mission as a tabbed pager, with one page per mission
 * and each tab carrying a status icon. The mission comes from the host activity's "idMission"
 * extra, and its Horizon id, read once in onCreateView, is the key for loading the simultaneous
 * group from the database. While resumed, two local broadcast receivers reload the pager. A
 * MissionsListeFragment.GET broadcast only reloads, while a MissionDetailsFragment.GET broadcast
 * also moves to the mission named in its "simultane" extra. The selected page's id is remembered
 * so a resume reopens it, and the options menu can open the discussion tab or read the group aloud
 * through Speaker.
 */
package com.lornevel.neithweb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.beans.Statut;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.Speaker;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.adapter.ProblematiqueAdapter;
import com.lornevel.neithweb.ui.adapter.SimultaneAdapter;
import com.lornevel.neithweb.ui.etiquette.EtiquetteProbematique;

import java.util.Objects;

import java.util.ArrayList;

public class MissionsSimultaneFragment extends Fragment {

	public static final String TAG = MissionsSimultaneFragment.class.toString();
	public static final String GET = MissionsSimultaneFragment.class.toString() + ".GET";

	private ViewPager viewPager;
	private SimultaneAdapter simultaneAdapter;

	private ArrayList<Mission> listeMission = new ArrayList<>();
	/**
	 * Id of the page last selected. It stays -1 until a page is selected, and until then onResume
	 * falls back to idMission.
	 */
	private long currentIdMission = -1;

	private long idMission, idMissionHorizon;
	private AppCompatActivity ac;

	private BroadcastReceiver majSimul, majTab;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mission_simultane, container, false);
		// Keeps this instance, and so currentIdMission and the loaded list, across configuration
		// changes. The view and receivers are still rebuilt here.
		setRetainInstance(true);
		ac = (AppCompatActivity) getActivity();

		idMission = Objects.requireNonNull(ac).getIntent().getLongExtra("idMission",-1);
		// Read once, so every reload uses this Horizon id even when another page is selected.
		idMissionHorizon = MyDataBase.getInstance(ac).Mission().getMission(idMission).getIdHorizon();
		setHasOptionsMenu(true);

		majSimul = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (!isAdded()) {
					return;
				}
				affichSimultaneFromDB();
			}
		};

		majTab = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (!isAdded()) {
					return;
				}
				affichSimultaneFromDB();
				// A missing extra gives -1, which matches no id, so setCurrentMission shows the
				// first page.
				long idMissionFromExtra = intent.getLongExtra("simultane",-1);
				setCurrentMission(idMissionFromExtra);
			}
		};

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(ac)
				.registerReceiver(majSimul, new IntentFilter(MissionsListeFragment.GET));
		LocalBroadcastManager.getInstance(ac)
				.registerReceiver(majTab, new IntentFilter(MissionDetailsFragment.GET));
		affichSimultaneFromDB();
		// The reload must come first because setCurrentMission searches the freshly loaded
		// listeMission.
		if (currentIdMission != -1) {
			setCurrentMission(currentIdMission);
		} else {
			setCurrentMission(idMission);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(ac)
				.unregisterReceiver(majSimul);
		LocalBroadcastManager.getInstance(ac)
				.unregisterReceiver(majTab);
	}


	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_messages:
				Intent intent = new Intent(ac.getBaseContext(), BaseActivity.class);
				intent.putExtra("Tab_discussion", TabContactDiscussionFragment.TAG);
				startActivity(intent);
				break;

			case R.id.lecture_mission:
				String speech = getResources().getString(R.string.speech_nb_mission, listeMission.size()+1);
				Mission thisMission = MyDataBase.getInstance(ac).Mission().getMission(idMission);

				String missionNonRecu = "";
				int i = 0;
				boolean premier = false;

				// Missions that have no row in the mission table are gathered by Horizon id as not
				// received. The others are spoken in list order, and the opened mission is spoken
				// once, just before the first mission whose simultaneous-patient count is at least
				// its own, or last if there is none. For example, with counts 1, 2, 3 and an opened mission at 2, the order
				// is 1, opened, 2, 3.
				for (Mission mission : listeMission) {
					// listeMission was already filtered by checkSimultaneTermine at load. A null
					// here therefore only catches missions removed from the mission table since
					// the last reload. Their Horizon ids accumulate with a trailing comma, and i
					// counts them.
					Mission m = MyDataBase.getInstance(ac).Mission().getMission(mission.getId());

					if (m == null) {
						i++;
						missionNonRecu += mission.getIdHorizon()+ ", ";
					} else {

						if (!premier && (mission.getPatientsSimultanes().size() >= thisMission.getPatientsSimultanes().size())) {
							speech += "Cette mission est numéro " + thisMission.getPatientsSimultanes().size() + " ; " + thisMission.toSpeech();
							premier = true;
						}
						speech += "Numéro " + mission.getPatientsSimultanes().size() + " ; " + mission.toSpeech();
					}
				}

				if (!premier) {
					speech += "Cette mission est numéro " + thisMission.getPatientsSimultanes().size() + " ; " + thisMission.toSpeech();
				}

				// One missing mission selects the singular string and more select the plural. The
				// notice is placed in front of the whole speech.
				if (!missionNonRecu.isEmpty()) {
					if (i == 1) {
						missionNonRecu = getResources().getString(R.string.speech_simul_1_non_recu, missionNonRecu);
					} else {
						missionNonRecu = getResources().getString(R.string.speech_simul_X_non_recu, missionNonRecu);
					}

					speech= missionNonRecu + speech;
				}

				Speaker.getInstance().add(speech);
				break;

		}
		// Every item, including those not handled above, is reported as consumed.
		return true;
	}

	private void affichSimultaneFromDB() {
		if (!isAdded()) {
			return;
		}

		// Empties the old list object, which the previous adapter was built on, before a new list
		// from the database replaces the field.
		listeMission.clear();

		listeMission = MyDataBase.getInstance(ac)
				.Simultane()
				.getMissionsSimultane(idMissionHorizon);
		// Runs before the adapter is built, so pages and tabs exist only for missions still
		// present in the mission table.
		checkSimultaneTermine();
		simultaneAdapter = new SimultaneAdapter(listeMission, getChildFragmentManager());

		// The pager and tabs are looked up in the activity's layout, not in this fragment's view.
		viewPager = ac.findViewById(R.id.fms_simultane_pager);
		viewPager.setAdapter(simultaneAdapter);
		// The same pager gets a new listener on every reload, so it is cleared first; otherwise
		// each reload would add another listener.
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Recorded so onResume can return to this page.
				currentIdMission = listeMission.get(position)
						.getId();
				ActionBar actionBar2 = ac.getSupportActionBar();

				actionBar2.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				actionBar2.setDisplayHomeAsUpEnabled(true);

				LayoutInflater inflator = LayoutInflater.from(ac);
				// The custom action bar view is inflated again on each page change, so an icon
				// shown for an earlier page does not carry over. It is shown only when this
				// mission has problem ids.
				View v = inflator.inflate(R.layout.action_bar_custom, null);
				actionBar2.setCustomView(v);

				TextView titre = v.findViewById(R.id.action_bar_title);

				titre.setText("Mission n°" + listeMission.get(position)
						.getIdHorizon());

				ArrayList<Long> idsProblematiquesMission = MyDataBase.getInstance().Problematique().getIdsProblematiquesMission(listeMission.get(position));
				if (!idsProblematiquesMission.isEmpty()) {
					ImageView ic = v.findViewById(R.id.action_bar_icon);
					ic.setVisibility(View.VISIBLE);
					ic.setOnClickListener(v1 -> {
						LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						final View alerteView = inflater.inflate(R.layout.alerte_liste_problematique, null);

						RecyclerView recyclerView = alerteView.findViewById(R.id.recycler_view);
						ArrayList listeEtiquettes = new ArrayList<>();

						// Ids whose problem row is no longer found are skipped, so the dialog can
						// list fewer entries than there are ids.
						for (long idProblematique : idsProblematiquesMission) {
							Problematique problematique = MyDataBase.getInstance().Problematique().getProblematique(idProblematique);

							if (problematique != null) {
								listeEtiquettes.add(new EtiquetteProbematique(requireActivity(), problematique));
							}
						}

						ProblematiqueAdapter mAdapter = new ProblematiqueAdapter(listeEtiquettes);
						recyclerView.setAdapter(mAdapter);

						AlertDialog alert = new AlertDialog.Builder(ac, R.style.AlerteTheme).setView(alerteView).create();
						alerteView.findViewById(R.id.alerte_annuler_liste).setOnClickListener(v11 -> alert.dismiss());
						alert.show();
					});

				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		TabLayout tabLayout = ac.findViewById(R.id.fms_simultane_tab);
		// setupWithViewPager creates one tab per adapter page, so tab i matches listeMission entry
		// i for its icon.
		tabLayout.setupWithViewPager(viewPager);
		for (int i=0; i< listeMission.size(); i++) {
			Objects.requireNonNull(tabLayout.getTabAt(i)).setIcon(Statut.getPastilleIcone(listeMission.get(i).getStatut()));	
		}
	}

	private void setCurrentMission(long idMission) {
		// Linear search by id that falls back to page 0 when nothing matches. For example, with
		// ids 7, 9 and 12, id 9 selects page 1 and id 5 selects page 0.
		int index = 0;
		for (int i =0; i<listeMission.size(); i++) {
			if (idMission == listeMission.get(i).getId()) {
				index = i;
				break;
			}
		}
		viewPager.setCurrentItem(index);
	}

	/**
	 * Cette methode permet de verifier si une mission est encore en cours
	 */
	private void checkSimultaneTermine(){
		// Missions with no row in the mission table are collected first and removed after the
		// loop, since removing them during the for-each would throw
		// ConcurrentModificationException.
		ArrayList<Mission> termine = new ArrayList<>();
		for (Mission m : listeMission) {
			Mission tmp = MyDataBase.getInstance(ac).Mission().getMission(m.getId());

			if (tmp == null) {
				termine.add(m);
			}
		}

		listeMission.removeAll(termine);
	}
}
