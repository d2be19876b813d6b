/*
 * Lists the sent appointments stored in the local database in a RecyclerView, loading them when
 * the view is created and again in onResume. When there are none, the list gets a
 * DescriptionAdapter in place of the RDV rows.
 */
package com.lornevel.neithweb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.RDVEnvoye;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.adapter.DescriptionAdapter;
import com.lornevel.neithweb.ui.adapter.RDVEnvoyesAdapter;

import java.util.ArrayList;

public class ListRDVEnvoyeFragment extends Fragment {

    public static final String TAG = ListRDVEnvoyeFragment.class.toString();
    private Fragment fragment;
    private long id_mission;
    private long id_patient;

    private RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragment = this;
        View root = inflater.inflate(R.layout.fragment_list_rdv_envoye, container, false);
        list = root.findViewById(R.id.list_rdv_recycler_view);
        // Get a layout inflater
        LayoutInflater inflater2 = getLayoutInflater();
        //Inflate the header view from XML
        ViewGroup header = (ViewGroup) inflater2.inflate(R.layout.rdv_envoye_header, list, false);
        // Loads once here and again in onResume, which follows view creation, so the query runs
        // twice on first display.
        affichListeRDVEnvoye();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        affichListeRDVEnvoye();
    }

    private void affichListeRDVEnvoye() {
        // Reads every stored RDVEnvoye, with no filter by mission or patient.
        ArrayList<RDVEnvoye> rdvs = MyDataBase.getInstance(fragment.getActivity()).RDVEnvoye().getRDVEnvoyes();
        if (rdvs.isEmpty()){
            // An empty result still gets an adapter, so the recycler view shows DescriptionAdapter
            // content rather than no adapter at all.
            list.setAdapter(new DescriptionAdapter(3));
        }else{
            list.setAdapter(new RDVEnvoyesAdapter(rdvs));
        }
    }
}
