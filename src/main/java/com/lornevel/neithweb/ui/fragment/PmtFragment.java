/*
 * Lists the transport documents of the mission passed as the "idMission" extra, under a header
 * row, or shows a "none" message when there are none. The add button opens DocumentActivity with
 * the mission, the patient and type "doc_transport". Because onResume reloads the list, documents
 * added there appear on return.
 */
package com.lornevel.neithweb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.DocumentActivity;
import com.lornevel.neithweb.ui.adapter.PMTAdapter;

import java.util.ArrayList;

public class PmtFragment extends Fragment {

    public static final String TAG = PmtFragment.class.toString();
    /**
     * Points at this fragment itself, set in onCreateView, and is used to reach the hosting
     * activity.
     */
    private Fragment ac;
    private ListView list;
    private long id_mission;
    private long id_patient;
    TextView aucun;

    public PmtFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = this;
        View view = inflater.inflate(R.layout.fragment_list_document, container, false);
        list = view.findViewById(R.id.listView);
        ViewGroup mTopView = (ViewGroup)getLayoutInflater().inflate(R.layout.document_header, list,false);
        list.addHeaderView(mTopView);
        aucun = view.findViewById(R.id.aucun);
        // Both ids default to -1 when the extra is missing; they are forwarded unchanged to
        // DocumentActivity.
        id_mission = ac.getActivity().getIntent().getLongExtra("idMission",-1);
        id_patient =  ac.getActivity().getIntent().getLongExtra("idPatient",-1);
        affichListeDocument();
        view.findViewById(R.id.ajoutDocument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ac.getActivity(), DocumentActivity.class);
                intent.putExtra("idMission",id_mission);
                intent.putExtra("idPatient",id_patient);
                intent.putExtra("type","doc_transport");
                ac.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    // onResume also runs right after the first onCreateView, so the list is queried twice on first
    // display.
    affichListeDocument();
    }

    /**
     * On verifie si la liste des documents est vide
     * */
    private void affichListeDocument(){
        ArrayList<Document> docs =  MyDataBase.getInstance(ac.getActivity()).Document().getDocumentsMission(id_mission,0);
        // When empty, the list and its header are hidden and the message is shown; otherwise the
        // message is cleared.
        if(docs.isEmpty()){
            aucun.setText(R.string.pas_de_bt);
            list.setVisibility(View.GONE);

        } else {
            aucun.setText("");
            list.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every call, so the list reflects the current database rows
        // after each resume.
        PMTAdapter listeDocumentAdapter = new PMTAdapter(ac.getActivity(),R.layout.document_item,docs);
        list.setAdapter(listeDocumentAdapter);
    }

}
