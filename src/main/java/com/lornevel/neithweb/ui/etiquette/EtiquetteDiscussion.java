/*
 * Builds one conversation row with the contact name, a round avatar with its first letter, and the
 * last message with its date. Bold or red styling is added when the local database reports unread
 * or urgent unread messages. A click on the row goes to the listener given at construction.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.Message;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.ui.drawable.TextDrawable;
import com.lornevel.neithweb.ui.helper.ContactColorHelper;

public class EtiquetteDiscussion implements Etiquette {

    private Message message;
    private Contact contact;
    private View.OnClickListener listener;
    public EtiquetteDiscussion(Contact contact, Message message, View.OnClickListener listener) {
        this.message = message;
        this.contact = contact;
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup vp) {
        View item = inf.inflate(R.layout.etiquette_discussion, vp, false);

        String identite = contact.getIdentite();
        // Removes one leading whitespace character before display, so identite must be non-empty.
        if (Character.isWhitespace(identite.charAt(0)))
            identite = identite.substring(1);

        ((TextView) item.findViewById(R.id.identite)).setText(identite);

        // The color comes from getNextColor() on each call rather than from the name, unlike
        // EtiquetteContact, which uses the name length.
        TextDrawable drawable1 = TextDrawable.builder()
                .buildRound(""+identite.charAt(0), ContextCompat.getColor(NeithWeb.getInstance().currentContext(),ContactColorHelper.Companion.getNextColor()));
        ImageView imageView1 = item.findViewById(R.id.msg_icon_img);
        imageView1.setImageDrawable(drawable1);


        // Without a message or a send time, the date and last message keep the layout's text.
        // Outgoing messages get a prefix, as in "Moi : Bonjour".
        if(message !=null && message.getDh_envoi() != null) {
            ((TextView) item.findViewById(R.id.date)).setText(GestionDate.smartDateToString(message.getDh_envoi()));
            ((TextView) item.findViewById(R.id.lastMsg)).setText((message.isEntrant() ? "" : "Moi : ") + message.getMsg());
        }
        item.setOnClickListener(listener);
        // Urgent unread is checked first, so such a row gets the urgent icon and red bold text,
        // and the plain unread check is skipped.
        if(MyDataBase.getInstance(item.getContext()).Message().isUrgentNonLu(contact.getId())){
            ((ImageView) item.findViewById(R.id.urgent)).setVisibility(View.VISIBLE);
            nonLu(item,true);

        }else if(MyDataBase.getInstance(item.getContext()).Message().isNonLu(contact.getId())){
            nonLu(item,false);
        }
            return item;
    }

    /**
     * Bolds the name and last message, and only the urgent case also colors them with the danger
     * color; otherwise their color stays as inflated.
     */
    private void nonLu(View item, Boolean urgent){
        TextView identite = item.findViewById(R.id.identite);
        TextView lastMsg = item.findViewById(R.id.lastMsg);
        lastMsg.setTypeface(null,Typeface.BOLD);
        identite.setTypeface(null,Typeface.BOLD);
        if(urgent){
            lastMsg.setTextColor(NeithWeb.getInstance().getResources().getColor(R.color.danger));
            identite.setTextColor(NeithWeb.getInstance().getResources().getColor(R.color.danger));
        }
    }
}
