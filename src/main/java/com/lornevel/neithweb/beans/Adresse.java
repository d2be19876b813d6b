/*
 * Holds a postal address with optional coordinates and on-site details (service, phone, building,
 * floor, room). It renders the address as text for mission lists, details, notifications and
 * speech, or as a geo: Uri for a map app. validCoord decides whether the stored coordinates are
 * usable, and adressToUri chooses between a coordinate Uri and an address query from that answer.
 * equals and hashCode treat a null text field and an empty one as the same value. The text getters
 * return "" instead of null, except getFormeGeo.
 */
package com.lornevel.neithweb.beans;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class Adresse implements Parcelable {
	/**
	 * Sentinel kept in longitude and latitude to mark a coordinate as absent; validCoord compares
	 * against it exactly, so any coordinate equal to it counts as unset.
	 */
	public final static double NOT_A_COORD = 2015;
	
	/**
	 * Factory the Parcelable machinery calls when reading an Adresse, as Course does through
	 * readParcelable; it delegates to the Parcel constructor, and newArray only allocates an array
	 * of nulls of the requested size.
	 */
	public static final Parcelable.Creator<Adresse> CREATOR = new Parcelable.Creator<Adresse>() {
		@Override
		public Adresse createFromParcel(Parcel in) {
			return new Adresse(in);
		}

		@Override
		public Adresse[] newArray(int size) {
			return new Adresse[size];
		}
	};
	
	private String pays;
	private String region;
	private String ville;
	private String codePostal;
	private String numRue;
	private String typeRue;
	private String localisation;
	private String complement;
	private String commentaire;
	/**
	 * Both coordinates start at NOT_A_COORD, so an instance built by the Parcel constructor, which
	 * assigns nothing, fails validCoord and adressToUri falls back to a text query.
	 */
	private double longitude = NOT_A_COORD;
	private double latitude = NOT_A_COORD;
	private String service;
	private String telephone;
	private String numeroBatiment;
	private String etageChambre;
	private String numeroChambre;
	private String formeGeo;
	
	/**
	 * The last four arguments come as formeGeo, numeroBatiment, numeroChambre, etageChambre, which
	 * differs from the field order, so string arguments passed in the wrong position swap
	 * silently.
	 */
	public Adresse( String pays, String region, String ville, String codePostal,
			String numRue, String typeRue, String localisation, String complement, String commentaire,
			double longitude, double latitude, String service, String telephone,
			String formeGeo,
			String numeroBatiment, String numeroChambre, String etageChambre) {
		super();
		this.pays = pays;
		this.region = region;
		this.ville = ville;
		this.codePostal = codePostal;
		this.numRue = numRue;
		this.typeRue = typeRue;
		this.localisation = localisation;
		this.complement = complement;
		this.commentaire = commentaire;
		this.longitude = longitude;
		this.latitude = latitude;
		this.service = service;
		this.telephone = telephone;
		this.formeGeo = formeGeo;
		this.numeroBatiment = numeroBatiment;
		this.numeroChambre = numeroChambre;
		this.etageChambre = etageChambre;
	}

	public Adresse(Parcel parcel) { 
	}

	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null, so equals(null) returns false.
		if (!(o instanceof Adresse)) {
			return false;
		}
		
		Adresse a = (Adresse)o;
		
		// Each text field is compared after mapping null to "", so a null field equals an empty
		// one; the other side goes through getters that already do this, except getFormeGeo, which
		// is why both sides are wrapped.
		if(!StringUtils.defaultString(pays).equals(StringUtils.defaultString(a.getPays()))){
			return false;
		} 
		if(!StringUtils.defaultString(region).equals(StringUtils.defaultString(a.getRegion()))){
			return false;
		} 
		if(!StringUtils.defaultString( ville).equals(StringUtils.defaultString( a.getVille()))){
			return false;
		} 
		if(!StringUtils.defaultString( codePostal).equals(StringUtils.defaultString( a.getCodePostal()))){
			return false;
		} 
		if(!StringUtils.defaultString( numRue).equals(StringUtils.defaultString( a.getNumRue()))){
			return false;
		} 
		if(!StringUtils.defaultString( typeRue).equals(StringUtils.defaultString( a.getTypeRue()))){
			return false;
		} 
		if(!StringUtils.defaultString( localisation).equals(StringUtils.defaultString( a.getLocalisation()))){
			return false;
		} 
		if(!StringUtils.defaultString( complement).equals(StringUtils.defaultString( a.getComplement()))){
			return false;
		} 
		if(!StringUtils.defaultString( commentaire).equals(StringUtils.defaultString( a.getCommentaire()))){
			return false;
		} 
		// Primitive != makes 0.0 and -0.0 equal, the case that hashCode normalises.
		if(this.longitude != a.getLongitude()){
			return false;
		}
		if(this.latitude != a.getLatitude()){
			return false;
		}
		if(!StringUtils.defaultString( service).equals(StringUtils.defaultString( a.getService()))){
			return false;
		} 
		if(!StringUtils.defaultString( telephone).equals(StringUtils.defaultString( a.getTelephone()))){
			return false;
		} 
		if(!StringUtils.defaultString( formeGeo).equals(StringUtils.defaultString( a.getFormeGeo()))){
			return false;
		} 
		if(!StringUtils.defaultString( numeroBatiment).equals(StringUtils.defaultString( a.getNumeroBatiment()))){
			return false;
		} 
		if(!StringUtils.defaultString( numeroChambre).equals(StringUtils.defaultString( a.getNumeroChambre()))){
			return false;
		} 
		if(!StringUtils.defaultString( etageChambre).equals(StringUtils.defaultString( a.getEtageChambre()))){
			return false;
		} 
		
		return true;
	}

	@Override
	public int hashCode() {
		// Matches equals: a null field hashes like "", and 0.0 like -0.0.
		return Objects.hash(StringUtils.defaultString(pays), StringUtils.defaultString(region),
				StringUtils.defaultString(ville), StringUtils.defaultString(codePostal),
				StringUtils.defaultString(numRue), StringUtils.defaultString(typeRue),
				StringUtils.defaultString(localisation), StringUtils.defaultString(complement),
				StringUtils.defaultString(commentaire),
				longitude == 0 ? 0.0 : longitude, latitude == 0 ? 0.0 : latitude,
				StringUtils.defaultString(service), StringUtils.defaultString(telephone),
				StringUtils.defaultString(formeGeo), StringUtils.defaultString(numeroBatiment),
				StringUtils.defaultString(numeroChambre), StringUtils.defaultString(etageChambre));
	}

	@Override
	public String toString() {
		// Example: littleFormat gives "12 rue des Lilas - Lyon (69000)"; with complement "Bât B"
		// and no commentaire the result continues with a blank line, "Bât B" and then "(4.85,
		// 45.75)", longitude before latitude, with no newline before the parenthesis.
		return littleFormat() 
		+ "\n" + ((complement!=null && !complement.equals(""))?("\n" + complement):"")
		+ ((commentaire!=null && !commentaire.equals(""))?("\n" + commentaire):"")
		+ "(" + longitude + ", " + latitude + ")";

	}
	

	/**
	 * Empty or null parts become "" but their separators stay. For example, numRue "12", typeRue
	 * "rue", localisation "des Lilas", ville "Lyon", codePostal "69000" gives "12 rue des Lilas -
	 * Lyon (69000)", while all-empty fields give "   - ".
	 */
	public String littleFormat(){
		return ((numRue!=null && !numRue.equals(""))?numRue:"") + " " 
				+ ((typeRue!=null && !typeRue.equals(""))?typeRue:"") + " " 
				+ ((localisation!=null && !localisation.equals(""))?localisation:"") + " - " 
				+ ((ville!=null && !ville.equals(""))?ville:"") 
				+ ((codePostal!=null && !codePostal.equals(""))?(" (" + codePostal + ")"):"");
	}

	/**
	 * The street part is built with fixed single spaces, so a missing middle part leaves a double
	 * space inside it, which trim does not remove.
	 */
	public String formatListeMission(){
		String adresse =  
				((numRue!=null && !numRue.equals(""))?numRue:"") + " " 
				+ ((typeRue!=null && !typeRue.equals(""))?typeRue:"") + " " 
				+ ((localisation!=null && !localisation.equals(""))?localisation:"");
		// Example: ville "Lyon", numRue "12", typeRue null, localisation "Gare" gives "Lyon : 12
		// Gare"; when all three street parts are blank only ville is returned, as stored.
		return (adresse.trim().equals("")?ville:(ville + " : " + adresse.trim()));
	}

	/**
	 * Layout: an optional service line, then "num type localisation cp ville" on one line, then
	 * optional complement, commentaire and telephone lines. "bâtiment : …" starts a new line, but
	 * étage and chambre are appended to whatever line precedes them, so they land on the previous
	 * line when numeroBatiment is empty.
	 */
	public String formatDetailsMission(){
		return((service!=null && !service.equals(""))?(service + "\n"):"")
				+ ((numRue!=null && !numRue.equals(""))?numRue:"") + " " 
				+ ((typeRue!=null && !typeRue.equals(""))?typeRue:"") + " " 
				+ ((localisation!=null && !localisation.equals(""))?localisation:"") + " "
				+ ((codePostal!=null && !codePostal.equals(""))?codePostal:"") + " " 
				+ ((ville!=null && !ville.equals(""))?ville:"") 
				+ ((complement!=null && !complement.equals(""))?("\n" + complement):"")
				+ ((commentaire!=null && !commentaire.equals(""))?("\n" + commentaire):"")
				+ (telephone!=null && !telephone.equals("")?("\n" + telephone):"")
				+ ((numeroBatiment != null && !numeroBatiment.equals(""))? ("\nbâtiment : " + numeroBatiment):"")
				+ ((etageChambre != null && !etageChambre.equals(""))? (" étage : " + etageChambre):"")
				+ ((numeroChambre != null && !numeroChambre.equals(""))? (" chambre : " + numeroChambre):"");
	}

	/**
	 * Example: "12 rue des Lilas, 69000 - Lyon", followed by complement and commentaire on their
	 * own lines when non-empty; numRue carries its own trailing space, so a missing number leaves
	 * no leading space.
	 */
	public String formatNotifMission(){		
		return ((numRue!=null && !numRue.equals(""))?(numRue + " "):"")
				+ ((typeRue!=null && !typeRue.equals(""))?typeRue:"") + " " 
				+ ((localisation!=null && !localisation.equals(""))?localisation:"") + ", "
				+ ((codePostal!=null && !codePostal.equals(""))?codePostal:"") + " - " 
				+ ((ville!=null && !ville.equals(""))?ville:"") 
				+ ((complement!=null && !complement.equals(""))?("\n" + complement):"")
				+ ((commentaire!=null && !commentaire.equals(""))?("\n" + commentaire):"");
	}

	/**
	 * Only typeRue and numRue are replaced by "" when null; ville and localisation are
	 * concatenated as stored. Example: "Lyon : 12 rue des Lilas".
	 */
	public String formatSpeak(){
		String type = (typeRue==null?"":typeRue);
		String numero = (numRue==null?"":numRue);
		return ville + " : " + numero + " " + type + " " + localisation;
	}
	
	/**
	 * Both coordinates must differ from NOT_A_COORD, and the pair (0, 0) is also rejected. For
	 * example, latitude 45.7 with longitude 0 passes, while 0 with 0 fails.
	 */
	public boolean validCoord(){
		return (latitude!=NOT_A_COORD && longitude!=NOT_A_COORD) && !(latitude==0 && longitude==0);
	}

	/**
	 * With valid coordinates the result is "geo:" + latitude + "," + longitude, latitude first
	 * (45.75 and 4.85 give "geo:45.75,4.85"); otherwise it is "geo:0,0?q=" followed by the encoded
	 * address text.
	 */
	public Uri adressToUri(){
		Uri loc;
		final String latlng;
		// The query text joins numRue, typeRue, localisation, ville and codePostal in that order,
		// each followed by a space. Only null is skipped, so an empty string still adds a space,
		// and the text always ends with a trailing space unless every part is null.
		String adresse = "";
		if(numRue != null){
			adresse += numRue + " ";
		}
		if(typeRue != null){
			adresse += typeRue + " ";
		}
		if(localisation != null){
			adresse += localisation + " ";
		}
		if(ville != null){
			adresse += ville + " ";
		}
		if(codePostal != null){
			adresse += codePostal + " ";
		}

		if(validCoord()){
			latlng = latitude + "," + longitude ;
			loc = Uri.parse("geo:" + latlng);
		} else {
			// Uri.encode escapes the spaces and any reserved characters so the whole address stays
			// inside the q parameter.
			loc = Uri.parse("geo:0,0?q=" + Uri.encode(adresse));
		}
		return loc;
	}


	@Override
	public int describeContents() {
		// 0 declares that the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) { 
	}


	/**
	 * Objects.toString maps a stored null to "", so every text getter except getFormeGeo never
	 * returns null; equals relies on these getters for the other object.
	 */
	public String getPays() {
		return Objects.toString(pays, "");
	}

	public void setPays(String pays) {
		this.pays = pays;
	}

	public String getRegion() {
		return Objects.toString(region, "");
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getVille() {
		return Objects.toString(ville, "");
	}

	public void setVille(String ville) {
		this.ville = ville;
	}

	public String getCodePostal() {
		return Objects.toString(codePostal, "");
	}

	public void setCodePostal(String codePostal) {
		this.codePostal = codePostal;
	}

	public String getNumRue() {
		return Objects.toString(numRue, "");
	}

	public void setNumRue(String numRue) {
		this.numRue = numRue;
	}

	public String getTypeRue() {
		return Objects.toString(typeRue, "");
	}

	public void setTypeRue(String typeRue) {
		this.typeRue = typeRue;
	}

	public String getLocalisation() {
		return Objects.toString(localisation, "");
	}

	public void setLocalisation(String localisation) {
		this.localisation = localisation;
	}

	public String getComplement() {
		return Objects.toString(complement, "");
	}

	public void setComplement(String complement) {
		this.complement = complement;
	}

	public String getCommentaire() {
		return Objects.toString(commentaire, "");
	}

	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getService() {
		return Objects.toString(service, "");
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getTelephone() {
		return Objects.toString(telephone, "");
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getNumeroBatiment() {
		return Objects.toString(numeroBatiment, "");
	}

	public String getNumeroChambre() {
		return Objects.toString(numeroChambre, "");
	}

	public String getEtageChambre() {
		return Objects.toString(etageChambre, "");
	}

	/**
	 * Unlike the other text getters, this one returns the stored value as is, null included.
	 */
	public String getFormeGeo() {
		return formeGeo;
	}

	public void setFormeGeo(String formeGeo) {
		this.formeGeo = formeGeo;
	}




}
