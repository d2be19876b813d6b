/*
 * Shows the documents of the patient whose id comes from the host activity's intent, with a header
 * row above the list and a message when there are none. The add button opens DocumentActivity for
 * a new doc_patient document. onResume reloads the list from the database, so a document saved
 * there appears on return.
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
import com.lornevel.neithweb.ui.adapter.DocumentAdapter;

import java.util.ArrayList;

public class ListDocumentFragment extends Fragment {

    public static final String TAG = ListDocumentFragment.class.toString();
    private Fragment fragment;
    private long id_mission;
    private long id_patient;
    TextView aucun;

    private ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragment = this;
        View root = inflater.inflate(R.layout.fragment_list_document, container, false);
        list = root.findViewById(R.id.listView);
        // Get a layout inflater
        LayoutInflater inflater2 = getLayoutInflater();
        //Inflate the header view from XML
        ViewGroup header = (ViewGroup) inflater2.inflate(R.layout.document_header, list, false);
        //Add the header view
        list.addHeaderView(header);
        // Missing extras come back as -1; the patient id is narrowed to int when querying.
        id_mission = fragment.getActivity().getIntent().getLongExtra("idMission", -1);
        id_patient = fragment.getActivity().getIntent().getLongExtra("idPatient", -1);
        aucun = root.findViewById(R.id.aucun);
        affichListeDocument();

        root.findViewById(R.id.ajoutDocument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the ids through with type doc_patient, which DocumentFragment uses to
                // build the default name and the document type.
                Intent intent = new Intent(fragment.getActivity(), DocumentActivity.class);
                intent.putExtra("idMission", id_mission);
                intent.putExtra("idPatient", id_patient);
                intent.putExtra("type", "doc_patient");
                fragment.startActivity(intent);

            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        affichListeDocument();
    }

    private void affichListeDocument() {
        // Reads from the local database on the calling thread each time the list is built.
        ArrayList<Document> docs = MyDataBase.getInstance(fragment.getActivity()).Document().getDocumentsPatient((int) id_patient, 1);
        // An empty result hides the list, header included, and shows the no_doc_patient text
        // instead.
        if (docs.isEmpty()) {
            aucun.setText(R.string.no_doc_patient);
            list.setVisibility(View.GONE);
        } else {
            aucun.setText("");
            list.setVisibility(View.VISIBLE);
        }
        // A new adapter is set even for an empty list, so old rows never remain.
        DocumentAdapter adapter = new DocumentAdapter(fragment.getActivity(), R.layout.document_item, docs);
        list.setAdapter(adapter);
    }
}
