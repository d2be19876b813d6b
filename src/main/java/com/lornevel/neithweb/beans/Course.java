/*
 * Groups two DateTime values, depart and charge, with two Adresse values, lieuCharge and
 * lieuDepose, and implements Parcelable so a Course can be passed inside an Android Parcel.
 * writeToParcel and the Parcel constructor must use the same field order (depart, charge,
 * lieuCharge, lieuDepose), because a Parcel is read back sequentially.
 */
package com.lornevel.neithweb.beans;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

public class Course implements Parcelable {
    public static final String QUALITE_CHAUFFEUR = "C";    
    public static final String QUALITE_EQUIPIER = "E";
    
    private static final String  DEPART = "depart";
    private static final String  CHARGE = "charge";
    private static final String  LIEUCHARGE = "lieuCharge";
    private static final String  LIEUDEPOSE = "lieuDepose";

	private DateTime depart; 
	private DateTime charge; 
	private Adresse lieuCharge; 
	private Adresse lieuDepose; 

	

	public Course(DateTime depart, DateTime charge, Adresse lieuCharge, Adresse lieuDepose) {
		super();
		this.depart = depart;
		this.charge = charge;
		this.lieuCharge = lieuCharge;
		this.lieuDepose = lieuDepose;
	}
	
	/**
	 * Reads the DateTime values through Java serialization and the Adresse values through
	 * Adresse's CREATOR, found via Adresse's class loader; reordering these reads relative to
	 * writeToParcel would cast the wrong data.
	 */
	public Course(Parcel in) {
		this.depart = (DateTime)in.readSerializable();
		this.charge = (DateTime)in.readSerializable();
		this.lieuCharge = (Adresse)in.readParcelable(Adresse.class.getClassLoader());
		this.lieuDepose = (Adresse)in.readParcelable(Adresse.class.getClassLoader());
	}

	public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
		public Course createFromParcel(Parcel in) {
			return new Course(in);
		}

		public Course[] newArray(int size) {
			return new Course[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		// DateTime is written as a Serializable rather than field by field, and the flags are
		// passed on to each nested Adresse.
		dest.writeSerializable(depart);
		dest.writeSerializable(charge);
		dest.writeParcelable(lieuCharge, flags);
		dest.writeParcelable(lieuDepose, flags);
	}
 
	public DateTime getDepart() {
		return depart;
	}

	public void setDepart(DateTime depart) {
		this.depart = depart;
	}

	public DateTime getCharge() {
		return charge;
	}

	public void setCharge(DateTime charge) {
		this.charge = charge;
	}

	public Adresse getLieuCharge() {
		return lieuCharge;
	}

	public void setLieuCharge(Adresse lieuCharge) {
		this.lieuCharge = lieuCharge;
	}
	
	
}
