/*
 * Shows one sent appointment record, loaded from the local database by the id in the hosting
 * activity's "idDOC" intent extra. Text views get the patient or stored name, the date, the
 * appointment, the status, and the reception and processing times formatted by GestionDate.
 */
package com.lornevel.neithweb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.RDVEnvoye;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GestionDate;

public class RDVEnvoyeFragment extends Fragment {
	public static final String TAG = RDVEnvoyeFragment.class.toString();
	private AppCompatActivity ac;
	/**
	 * Static, so every instance shares it; each onCreateView replaces it with the loaded record.
	 */
	private static RDVEnvoye doc = new RDVEnvoye();
	
	private ViewGroup vue;

	@Override
	public void onCreate(Bundle sis) {
		super.onCreate(sis);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sis) {
		ac = (AppCompatActivity) getActivity();
		vue = (ViewGroup) inflater.inflate(R.layout.fragment_rdv_envoye, container, false);
		// A missing extra gives -1, which is passed to the lookup as is.
		long idDoc = ac.getIntent().getLongExtra("idDOC", -1);
		doc = MyDataBase.getInstance(ac).RDVEnvoye().getRDVEnvoyeById(idDoc);
		// A patient id other than -1 links to a patient record, whose nom is shown with a space
		// and prenom appended only when prenom is non-null.
		if(doc.getId_Patient() != -1) {
			Patient p = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Patient().getPatientbyIdHorizon(doc.getId_Patient());
			((TextView)vue.findViewById(R.id.nom)).setText(p.getNom()+((p.getPrenom()!=null)?" "+p.getPrenom():""));
		} else {
			((TextView)vue.findViewById(R.id.nom)).setText(doc.getNom());
		}
		// Null fields leave the layout's own text in place; the status is always set.
		if(doc.getDate() != null) ((TextView)vue.findViewById(R.id.date)).setText(doc.getDate()+"");
		if(doc.getRdv() != null) ((TextView)vue.findViewById(R.id.rdv)).setText(doc.getRdv()+"");
		((TextView)vue.findViewById(R.id.etat)).setText(doc.getStatutToString()+"");
		if(doc.getDh_reception() != null) ((TextView)vue.findViewById(R.id.dh_recu)).setText(GestionDate.smartDateTimeToString(doc.getDh_reception())+"");
		if(doc.getDh_traite() != null) ((TextView)vue.findViewById(R.id.dh_traite)).setText(GestionDate.smartDateTimeToString(doc.getDh_traite())+"");
		return vue;
	}
}
