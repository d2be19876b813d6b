/*
 * Turns a stored Message into a message_pda frame for the platform. The header id is the message
 * id, and Data copies the text and flags, looks up the contact by id in MyDataBase, and places the
 * contact's idHorizon in the one recipient object chosen by typeDestinataire. isMessageincorrect
 * then checks that this recipient received a non-zero id.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.beans.ChauffeurEquipier;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.GroupeRegulationMobile;
import com.lornevel.neithweb.beans.Message;
import com.lornevel.neithweb.beans.RessourceMobile;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.db.MyDataBase;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Messages à destination de la plateforme
 *
 */
public class TrameMessage {
	
	/**
	 * Values of typeDestinataire that select which recipient object in Data is filled.
	 */
	public static final int TYPE_GROUPE = 1;
	public static final int TYPE_UTILISATEUR = 2;
	public static final int TYPE_RESOURCE = 3;
	
	private Header header;
	private Data data;
	
	public TrameMessage(Message message) {
		header = new Header();
		// The id comes from the message, not the clock, so the same message always gives the same
		// frame id.
		header.setId(String.valueOf(message.getIdMessage()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("message_pda");
		// cree l'objet data avec les données
		data = new Data(message);
	}
	
	/**
	 * Data fills at most one of the three recipients, so this is true when the chosen one got id 0
	 * or when typeDestinataire is outside 1 to 3 and none was set.
	 */
	public boolean isMessageincorrect() {
		return data.groupeRegulation.getIdHorizon() == 0 && data.ressourceMobile.getIdHorizon() == 0 && data.regulateur.getIdHorizon() == 0L;
	}
	
	private class Data {
		private GroupeRegulationMobile groupeRegulation;
		private RessourceMobile ressourceMobile;
		private ChauffeurEquipier regulateur;
		private String message;
		private boolean urgent;
		private boolean ancien;
		private int typeDestinataire;
		private String aliasExpediteurSalarie;
		private String DhEnvoi;

		public Data(Message msg) {
			groupeRegulation = new GroupeRegulationMobile();
			ressourceMobile = new RessourceMobile();
			regulateur = new ChauffeurEquipier();

			message = msg.getMsg();
			urgent = msg.isUrgent();
			ancien = msg.isAncien();
			typeDestinataire = msg.getTypeDestinataire();
			aliasExpediteurSalarie = Identification.getInstance().getChauffeur();

			// The contact is needed only by the switch below.
			Contact contact = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Contact().getContact(msg.getIdContact());

			switch (typeDestinataire) {
			case TYPE_RESOURCE:
				// The cast keeps only the low 32 bits of the contact's idHorizon; only resource
				// recipients also carry a chauffeur id.
				ressourceMobile.setIdHorizon((int) contact.getIdHorizon());
				ressourceMobile.setIdChauffeur(contact.getIdChauffeur());
				break;
			case TYPE_UTILISATEUR:
				regulateur.setIdHorizon((int) contact.getIdHorizon());
				break;
			case TYPE_GROUPE:
				groupeRegulation.setIdHorizon((int) contact.getIdHorizon());
				break;
			}

			// Send time as ISO-8601 text in UTC, taken when Data is built.
			DhEnvoi = "" + new DateTime().withZone(DateTimeZone.UTC);
		}
	}
}
