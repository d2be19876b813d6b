/*
 * Fills one ListView row per Document with its name and state text, reusing inflated rows through
 * a ViewHolder kept in the view's tag. For each row a new Document is built from the item's id,
 * name and upload status, and that copy supplies the name, the state text and the id. Tapping the
 * row's image opens DocumentActivity with the id under "idDOC" and type "doc_patient".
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

public class DocumentAdapter extends ArrayAdapter<Document> {

    private static final String TAG = "PersonListAdapter";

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


    public DocumentAdapter(Context context, int resource, ArrayList<Document> objects) {
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        String nom = getItem(position).getNom();

        int status = getItem(position).getStatutUpload();

        long id = getItem(position).getId();

        // Only id, name and upload status are carried into this copy, so the state text shown
        // below comes from the copy, not from the list item itself.
        Document doc = new Document(id,nom,status);

        //ViewHolder object
        final ViewHolder holder;


        // A recycled row already holds its ViewHolder in the tag; only new rows inflate mResource
        // and look up the two text views.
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





        holder.name.setText(doc.getNom());
        holder.statut.setText(doc.getEtat());

        // The image is found and its listener replaced on every call, so a recycled row opens the
        // document it now shows, captured in doc.
        ImageView doc_cam = (ImageView) convertView.findViewById(R.id.dlg_pm_ajout_doc_img);

        doc_cam.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                    Intent intent = new Intent(mContext, DocumentActivity.class);

                    intent.putExtra("idDOC",doc.getId());
                    intent.putExtra("type","doc_patient");
                    mContext.startActivity(intent);

            }


        });


        return convertView;
    }
}
