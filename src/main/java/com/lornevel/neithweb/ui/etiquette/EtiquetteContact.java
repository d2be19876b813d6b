/*
 * Builds a contact row with the name, the phone number, a connection dot hidden when the contact
 * is not connected, and a round avatar with the name's first letter. The row background reflects
 * the contact's unread messages, which are read from the local database each time the view is
 * built.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.drawable.TextDrawable;
import com.lornevel.neithweb.ui.helper.ContactColorHelper;

public class EtiquetteContact implements Etiquette {

    private Contact contact;
    private View.OnClickListener listener;
    public EtiquetteContact(Contact contact, View.OnClickListener listener) {
        this.contact = contact;
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup vp) {
        View item = inf.inflate(R.layout.etiquette_contact, vp, false);


        String identite = contact.getIdentite();
        // Drops one leading whitespace character, so identite must be non-empty, and longer than
        // one character if it starts with whitespace.
        if (Character.isWhitespace(identite.charAt(0)))
            identite = identite.substring(1);

        ((TextView) item.findViewById(R.id.identite)).setText(identite);
        ((TextView) item.findViewById(R.id.num)).setText(contact.getTel());

        // The dot is only ever hidden here, so for connected contacts it keeps the layout's
        // visibility.
        if(!contact.isConnected())
            item.findViewById(R.id.connection_dot).setVisibility(View.GONE);

        item.setOnClickListener(listener);

       // Avatar color depends only on the trimmed name's length, so names of equal length share a
       // color.
       TextDrawable drawable1 = TextDrawable.builder()
               .buildRound(""+identite.charAt(0), ContextCompat.getColor(NeithWeb.getInstance().currentContext(),ContactColorHelper.Companion.getColor(identite.length())));
       ImageView imageView1 = item.findViewById(R.id.msg_contact_img);
       imageView1.setImageDrawable(drawable1);

       // Urgent unread messages take priority and give a red background and red name. Otherwise
       // plain unread messages give a light teal background, and with neither the layout default
       // stays.
       if(MyDataBase.getInstance(item.getContext()).Message().isUrgentNonLu(contact.getId())){
           ((ConstraintLayout) item.findViewById(R.id.etiquette)).setBackgroundColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(),R.color.danger_alt));
           ((TextView) item.findViewById(R.id.identite)).setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(),R.color.danger));
       }else if(MyDataBase.getInstance(item.getContext()).Message().isNonLu(contact.getId())){
               ((ConstraintLayout) item.findViewById(R.id.etiquette)).setBackgroundResource(R.color.light_teal);
           }

        return item;
    }
}
