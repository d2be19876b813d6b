/*
 * Shows RDVEnvoye entries in a ListView with name, rdv, date and status text, reusing rows through
 * a ViewHolder kept in the view's tag. When an entry's patient id is not -1, the name is read from
 * the database patient with that Horizon id; otherwise the entry's own name and first name are
 * used. Tapping a row's line layout opens RDVEnvoyeActivity with the entry id under "idDOC".
 */
package com.lornevel.neithweb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.RDVEnvoye;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.RDVEnvoyeActivity;

import java.util.ArrayList;

public class RDVEnvoyeAdapter extends ArrayAdapter<RDVEnvoye> {

        private static final String TAG = "RDVEnvoyeListAdapter";

        private Context mContext;
        private int mResource;
        private int lastPosition = -1;

        /**
         * Holds variables in a view
         */
        private static class ViewHolder {
            TextView name;
            TextView rdv;
            TextView date;
            TextView statut;
        }


        public RDVEnvoyeAdapter(Context context, int resource, ArrayList<RDVEnvoye> objects) {
            super(context, resource, objects);
            mContext = context;
            mResource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            String nom = getItem(position).getNom();

            String prenom = getItem(position).getPrenom();

            String date = getItem(position).getDate();

            String rdv = getItem(position).getRdv();

            int statut = getItem(position).getStatut();

            int id_patient = getItem(position).getId_Patient();

            long id = getItem(position).getId();

            // The copy is built from six fields and supplies rdv, date, status text and the id;
            // the patient id stays in id_patient and serves only the name lookup.
            RDVEnvoye doc = new RDVEnvoye(id,nom, prenom, date, rdv, statut);

            //ViewHolder object
            final ViewHolder holder;


            if(convertView == null){
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(mResource, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.nom);

                holder.rdv = (TextView) convertView.findViewById(R.id.rdv);
                holder.date = (TextView) convertView.findViewById(R.id.date);

                holder.statut = (TextView) convertView.findViewById(R.id.etat);



                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder) convertView.getTag();
            }





            // The query runs inside getView on every bind, through NeithWeb's current context; the
            // patient must exist, since its fields are read without a null check.
            if(id_patient != -1){//patient lié : nom lu en db

                Patient p = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Patient().getPatientbyIdHorizon(id_patient);

                // The first name is appended after a space only when not null; e.g. "A" with "B"
                // shows "A B", while "A" with a null first name shows "A".
                holder.name.setText(p.getNom()+(p.getPrenom() != null?" "+p.getPrenom():""));
            }
            else{
                holder.name.setText(doc.getNom()+(doc.getPrenom() != null ? " "+doc.getPrenom():""));
            }

            holder.rdv.setText(doc.getRdv());

            holder.date.setText(doc.getDate());

            // Concatenating with "" turns the status into text whatever type getStatutToString
            // returns.
            holder.statut.setText("" + doc.getStatutToString());



            // The listener goes on the row's LinearLayout, not the whole convertView, and is
            // replaced on each bind so it opens the entry this row now shows.
            LinearLayout ligne = (LinearLayout) convertView.findViewById(R.id.ligne);

            ligne.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, RDVEnvoyeActivity.class);

                    intent.putExtra("idDOC",doc.getId());
                    mContext.startActivity(intent);

                }
            });

            return convertView;
        }
}
