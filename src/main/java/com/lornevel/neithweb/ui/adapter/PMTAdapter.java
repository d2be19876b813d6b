/*
 * Fills one ListView row per Document with its name and etat text, reusing rows through a
 * ViewHolder kept in the view's tag. Tapping a row's image starts DocumentActivity with the
 * document's id under "idDOC" and the type "doc_transport".
 */
package com.lornevel.neithweb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.ui.activity.DocumentActivity;

import java.util.ArrayList;

public class PMTAdapter extends ArrayAdapter<Document> {

        private static final String TAG = "PmtListAdapter";

        private Context mContext;
        private int mResource;
        private int lastPosition = -1;

        /**
         * Holds variables in a view
         */
        private static class ViewHolder {
            TextView name;
            TextView statut;
        }


        public PMTAdapter(Context context, int resource, ArrayList<Document> objects) {
            super(context, resource, objects);
            mContext = context;
            mResource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {






            // Name and state are read straight from the list item, with no copied Document as in
            // DocumentAdapter.
            String nom = getItem(position).getNom();

            String statut = getItem(position).getEtat();

            //ViewHolder object
            final ViewHolder holder;


            // Only new rows inflate mResource and look up the text views; recycled rows take the
            // ViewHolder from their tag.
            if(convertView == null){
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(mResource, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.nom);
                holder.statut = (TextView) convertView.findViewById(R.id.etat);



                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder) convertView.getTag();
            }




            holder.name.setText(nom);
            holder.statut.setText(statut);

            // The listener is replaced on each call so a recycled row does not keep a tap handler
            // from its earlier position.
            ImageView doc_cam = (ImageView) convertView.findViewById(R.id.dlg_pm_ajout_doc_img);

            doc_cam.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                        Intent intent = new Intent(mContext, DocumentActivity.class);

                        // The item is fetched at tap time, using the position this row had at its
                        // latest getView call.
                        intent.putExtra("idDOC",getItem(position).getId());
                        intent.putExtra("type","doc_transport");
                        mContext.startActivity(intent);

                }
            });
            return convertView;
        }
}
