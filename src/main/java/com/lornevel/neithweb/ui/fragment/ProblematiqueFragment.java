/*
 * Shows problems in two tabs, the user's own and those of missions, through a ViewPager whose
 * adapter is given a shared FiltreRecyclerView, the count view and the filter icon. The fragment
 * reads each tab's labels, problematiques, type names, adapter and counts from filtre. It keeps
 * references to the selected tab's set, swaps them on tab change and updates the count text and
 * icon. The filter icon opens a dialog of type names to tick. On confirm, the selected tab's
 * adapter gets only labels whose problem type is ticked, or all labels when none is. Leaving a tab
 * saves its selection back into filtre.
 */
package com.lornevel.neithweb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.beans.Probleme;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.adapter.ProblematiqueAdapter;
import com.lornevel.neithweb.ui.adapter.ProblematiqueFragmentAdapter;
import com.lornevel.neithweb.ui.etiquette.Etiquette;
import com.lornevel.outils.FilterProblematiqueAdapter;
import com.lornevel.outils.FiltreRecyclerView;
import com.lornevel.outils.RecyclerTouchListener;
import com.lornevel.outils.UserModel;

import java.util.ArrayList;
import java.util.Arrays;

public class ProblematiqueFragment extends Fragment {

    private AppCompatActivity ac;
    public static final String TAG = ProblematiqueFragment.class.toString();
    /**
     * The Know fields point at the data of whichever tab is selected; the tab listener swaps them
     * between the two sets held by filtre.
     */
    ArrayList<UserModel> users = null;
    private ArrayList<Etiquette> etiquettesKnow = null;
    private RecyclerView recyclerViewKnow;
    private ProblematiqueAdapter adapterKnow;
    private ArrayList<Problematique> problematiquesKnow = null;
    /** The tabs' shared filter; pages recreated by the fragment manager take it from here. */
    FiltreRecyclerView filtre;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {

        View vue2 = inflater.inflate(R.layout.fragment_problematique, container, false);
        ac = (AppCompatActivity) getActivity();
        TabLayout mTabLayout = vue2.findViewById(R.id.prob_tab);
        ViewPager mViewPager = vue2.findViewById(R.id.prob_pager);
        TextView nb_problematique = vue2.findViewById(R.id.textView2);
        ArrayList<Etiquette> etiquettesMesProblematiques = new ArrayList<>();
        ArrayList<Etiquette> etiquettesMissions = new ArrayList<>();
        ArrayList<UserModel> userModelsMesProblematiques = new ArrayList<>();
        ArrayList<UserModel> userModelsMissions = new ArrayList<>();
        ArrayList<Problematique> problematiquesMesProblematiques = new ArrayList<>();
        ArrayList<Problematique> problematiquesMissions = new ArrayList<>();
        // The six lists start empty; the same objects are shared through filtre with the pager
        // adapter.
        filtre = new FiltreRecyclerView(etiquettesMesProblematiques, etiquettesMissions, problematiquesMesProblematiques, problematiquesMissions, userModelsMesProblematiques, userModelsMissions, null, null, null, null, 0, 0);
        ImageView filter_image = vue2.findViewById(R.id.filter_image);

        String[] mesTitresGroupe = new String[]{getResources().getString(R.string.mes_problematiques), getResources().getString(R.string.problematique_missions)};

        mViewPager.setAdapter(new ProblematiqueFragmentAdapter(Arrays.asList(mesTitresGroupe), getChildFragmentManager(), nb_problematique, filtre, filter_image));
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary));


        // filtre can still hold no adapter when the view is created. For that case, the filter
        // click handler reloads these fields from the first tab's set.
        users = filtre.getUserModelsMesProblematiques();
        etiquettesKnow = filtre.getEtiquettesMesProblematiques();
        recyclerViewKnow = filtre.getRecyclerViewProblematiques();
        problematiquesKnow = filtre.getProblematiquesMesProblematiques();
        adapterKnow = filtre.getAdapterMesProblematiques();

        /**
         * Gestion du filter
         * */
        filter_image.setOnClickListener(v -> {
            if (adapterKnow == null) {
                adapterKnow = filtre.getAdapterMesProblematiques();
                problematiquesKnow = filtre.getProblematiquesMesProblematiques();
                etiquettesKnow = filtre.getEtiquettesMesProblematiques();
                users = filtre.getUserModelsMesProblematiques();
            }
            int i;
            // The dialog works on a copy of the selection, so toggles are discarded if the dialog
            // is closed without confirming.
            ArrayList<UserModel> userModelsTest = new ArrayList<>();
            for (i = 0; i < users.size(); i++) {
                userModelsTest.add(new UserModel(users.get(i).isSelected(), users.get(i).getUserName()));
            }
            View vuefilter = inflater.inflate(R.layout.fragment_filter_problematique, null);
            AlertDialog dialog = new AlertDialog.Builder(ac,R.style.AlerteTheme)
                    .setView(vuefilter)
                    .create();

            RecyclerView recyclerView = vuefilter.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(ac));
            FilterProblematiqueAdapter adapter = new FilterProblematiqueAdapter(ac, userModelsTest);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
            // A tap flips that row's selection and pushes the list back to the adapter to redraw
            // it.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(ac, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    UserModel user = userModelsTest.get(position);
                    user.setSelected(!user.isSelected());
                    userModelsTest.set(position, user);
                    adapter.updateRecords(userModelsTest);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            // Tapping the outer layout closes the dialog without applying the changes.
            ConstraintLayout layout = vuefilter.findViewById(R.id.constrainte_filter);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            ConstraintLayout layout1 = vuefilter.findViewById(R.id.filter_alerte_confirmer);
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming keeps the edited copy as the current selection, then rebuilds the
                    // visible list.
                    dialog.dismiss();
                    users = userModelsTest;
                    ArrayList<Etiquette> listesTest = new ArrayList<>();
                    // Nothing selected means no filter, so every label is shown. Labels are
                    // indexed by problematique position, so the two lists must match in length and
                    // order.
                    if (tous_false(userModelsTest)) {
                        for (int e = 0; e < problematiquesKnow.size(); e++) {
                            listesTest.add(etiquettesKnow.get(e));
                        }
                        adapterKnow.setProblematiques(listesTest);

                    } else {
                        Problematique problematique;
                        Probleme probleme;
                        // A problematique is kept when its Probleme's type equals a selected name,
                        // ignoring case; break stops at the first match, so each label is added
                        // once. For example, with "Retard" selected, a problem of type "retard" is
                        // kept and one of type "Panne" is dropped.
                        for (int e = 0; e < problematiquesKnow.size(); e++) {
                            problematique = problematiquesKnow.get(e);
                            // One database lookup per problematique on each confirm.
                            probleme = MyDataBase.getInstance(ac).Probleme().getProbleme(problematique.getId_probleme());
                            for (int j = 0; j < userModelsTest.size(); j++) {
                                if (probleme.getType().equalsIgnoreCase(userModelsTest.get(j).getUserName())) {
                                    if (userModelsTest.get(j).isSelected()) {
                                        listesTest.add(etiquettesKnow.get(e));
                                        break;
                                    }
                                }
                            }
                        }
                        adapterKnow.setProblematiques(listesTest);
                    }
                }
            });
            dialog.show();
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the first tab; any other position uses the missions set.
                if (tab.getPosition() == 0) {
                    users = filtre.getUserModelsMesProblematiques();
                    etiquettesKnow = filtre.getEtiquettesMesProblematiques();
                    recyclerViewKnow = filtre.getRecyclerViewProblematiques();
                    problematiquesKnow = filtre.getProblematiquesMesProblematiques();
                    adapterKnow = filtre.getAdapterMesProblematiques();
                } else {
                    users = filtre.getUserModelsMissions();
                    etiquettesKnow = filtre.getEtiquettesMissions();
                    recyclerViewKnow = filtre.getRecyclerViewMissions();
                    problematiquesKnow = filtre.getProblematiquesMissions();
                    adapterKnow = filtre.getAdapterMissions();
                }

                // For the count text, 1 gives "1 non traitée", and 0 clears the text and hides the
                // filter icon. Any other count, such as 3, gives "3 non traitées".
                if (tab.getPosition() == 0) {
                    if (filtre.getNbMesProblematiques() == 1) {
                        nb_problematique.setText("1 non traitée");
                        filter_image.setVisibility(View.VISIBLE);
                    } else if (filtre.getNbMesProblematiques() == 0) {
                        nb_problematique.setText("");
                        filter_image.setVisibility(View.GONE);
                    } else {
                        filter_image.setVisibility(View.VISIBLE);
                        nb_problematique.setText(filtre.getNbMesProblematiques() + " " + "non traitées");
                    }
                } else {
                    if (filtre.getNbMissions() == 1) {
                        nb_problematique.setText("1 non traitée");
                        filter_image.setVisibility(View.VISIBLE);
                    } else if (filtre.getNbMissions() == 0) {
                        nb_problematique.setText("");
                        filter_image.setVisibility(View.GONE);
                    } else {
                        filter_image.setVisibility(View.VISIBLE);
                        nb_problematique.setText(filtre.getNbMissions() + " " + "non traitées");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                tab.setIcon(null);


                // Stores the selection made on the tab being left back in filtre, so returning to
                // that tab restores it. TabLayout calls this before onTabSelected loads the new
                // tab's set.
                if (tab.getPosition() == 0) {
                    filtre.setUserModelsMesProblematiques(users);
                } else {
                    filtre.setUserModelsMissions(users);
                }


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return vue2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns true when no model is selected, and also for an empty list.
     */
    public boolean tous_false(ArrayList<UserModel> user) {

        for (UserModel use : user) {

            if (use.isSelected()) {
                return false;
            }
        }
        return true;
    }
}
