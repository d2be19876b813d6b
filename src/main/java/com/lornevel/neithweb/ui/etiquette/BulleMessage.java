/*
 * Builds the view for one chat message and picks the incoming or outgoing layout from isEntrant().
 * Incoming bubbles get a round avatar with the contact's first letter, and outgoing ones get a
 * delivery status. Urgent messages replace the usual bubble colors. The text shown stops at the
 * first mission or patient tag, and messages under an hour old get a relative time label. A fresh
 * view is inflated on every call, and the recycled view v is not used.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.Message;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.ui.drawable.TextDrawable;
import com.lornevel.neithweb.ui.layout.LoadingDotsLayout;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class BulleMessage implements Etiquette {

    private final Message msg;
    /**
     * Only the three-argument constructor sets contact and colorContact, and incoming messages
     * dereference contact, so the one-argument form fits outgoing messages only.
     */
    private Contact contact;
    /**
     * Holds a color resource id, which is resolved with ContextCompat.getColor.
     */
    private int colorContact;
    /**
     * Both tags are passed to String.split as regular expressions, and neither contains a
     * character that regex treats specially.
     */
    private final String tagMission = "#mission_";
    private final String tagPatient = "@patient_";

    public BulleMessage(Message msg) {
        this.msg = msg;
    }

    public BulleMessage(Message msg, Contact contact, int colorId) {
        this.msg = msg;
        this.contact = contact;
        this.colorContact = colorId;
    }

    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup vp) {
        View item;
        if(msg.isEntrant()) {
            item = inf.inflate(R.layout.message_entrant_item, vp, false);

            String identite = contact.getIdentite();
            // Drops at most one leading whitespace character before the initial is taken, so
            // identite needs at least two characters when it starts with one.
            if (Character.isWhitespace(identite.charAt(0)))
                identite = identite.substring(1);
            TextDrawable drawable1 = TextDrawable.builder()
                    .buildRound("" + identite.charAt(0), ContextCompat.getColor(item.getContext(),colorContact));
            ImageView imageView1 = item.findViewById(R.id.expediteur_img);
            imageView1.setImageDrawable(drawable1);

            item.findViewById(R.id.vu).setVisibility(View.GONE);
        }
        else {
            item = inf.inflate(R.layout.message_sortant_item, vp, false);
            ImageView vu_img = item.findViewById(R.id.vu_img);
            LoadingDotsLayout vu_en_cours = item.findViewById(R.id.vu_en_cours);
            TextView vu_txt = item.findViewById(R.id.vu_txt);

            // Checked in order: a message not yet acknowledged shows the loading dots even if it
            // is also unread, then the unread state is tested, and anything else counts as read.
            if(msg.isNonAcqT()) { //non acquitté
                vu_img.setVisibility(View.GONE);
                vu_en_cours.setVisibility(View.VISIBLE);
                vu_txt.setText(R.string.msg_en_cours);
                vu_txt.setTextColor(item.getContext().getResources().getColor(R.color.gray));
            }else if(msg.isNonLu()){ //non lu
                vu_en_cours.setVisibility(View.GONE);
                vu_img.setVisibility(View.GONE);
                vu_txt.setText(R.string.msg_non_acqt);
            }else{ //lu
                vu_en_cours.setVisibility(View.GONE);
                vu_img.setVisibility(View.VISIBLE);
                vu_img.setImageResource(R.drawable.ic_valide);
                vu_txt.setText(R.string.msg_lu);
            }
        }

        // Urgency is checked after the direction, and its style replaces the incoming or outgoing
        // colors.
        if(msg.isUrgent()) {
            item.findViewById(R.id.urgent).setVisibility(View.VISIBLE);
            item.findViewById(R.id.message).setBackground(ContextCompat.getDrawable(item.getContext(), R.drawable.background_urgent));
            ((TextView) item.findViewById(R.id.message)).setTextColor(item.getContext().getResources().getColor(R.color.urgent_texte));
        }
        else {
             item.findViewById(R.id.urgent).setVisibility(View.GONE);
            if(msg.isEntrant()) {
                item.findViewById(R.id.message).setBackground(ContextCompat.getDrawable(item.getContext(), R.drawable.background_entrant));
                ((TextView) item.findViewById(R.id.message)).setTextColor(item.getContext().getResources().getColor(R.color.entrant_texte));
            }
             else{
                item.findViewById(R.id.message).setBackground(ContextCompat.getDrawable(item.getContext(), R.drawable.background_sortant));
                ((TextView) item.findViewById(R.id.message)).setTextColor(item.getContext().getResources().getColor(R.color.sortant_texte));
            }
        }

        // Keeps the text before the first mission tag, then before the first patient tag: "Voir
        // @patient_3 #mission_5" gives "Voir @patient_3 " and then "Voir ".
        String[] msgsplit = msg.getMsg().split(tagMission);
        msgsplit = msgsplit[0].split(tagPatient);
        ((TextView) item.findViewById(R.id.message)).setText(msgsplit[0]);

        DateTime now = new DateTime();
        // Minutes are truncated to whole minutes, so 59.9 minutes shows "59 min" and 60 or more
        // shows the clock time from GestionDate. A send time after now gives negative minutes and
        // so "à l'instant".
        Duration dt = new Duration(msg.getDh_envoi(),now);
        if(dt.toStandardMinutes().getMinutes() < 1)
            ((TextView) item.findViewById(R.id.date_heure)).setText("à l'instant");
        else if(dt.toStandardMinutes().getMinutes() < 60)
            ((TextView) item.findViewById(R.id.date_heure)).setText(dt.toStandardMinutes().getMinutes() +" min");
        else
            ((TextView) item.findViewById(R.id.date_heure)).setText(GestionDate.toHeureMinuteString(msg.getDh_envoi()));

        return item;
    }
}
