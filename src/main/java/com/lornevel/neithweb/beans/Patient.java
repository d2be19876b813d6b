/*
 * Patient holds two parallel sets of identity, contact and address values: the plain fields and
 * their "_modifie" counterparts. The int flag modifie chooses which set getAge, getIdentite, info
 * and isNotComplete read; only the value 1 selects the "_modifie" set. String getters turn null
 * into "" through Objects.toString, while those four methods read the raw fields and test for null
 * themselves. The full constructor also builds the Caisse and Mutuelle objects from flat
 * arguments. equals matches on idHorizon first and only then on the plain fields, which is why
 * hashCode is a constant.
 */
package com.lornevel.neithweb.beans;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Patient {
	private long id;
	/**
	 * Has no setter, so it is fixed at construction. equals treats a matching value as enough on
	 * its own for two patients to be equal.
	 */
	private long idHorizon;
	private String numAdherentMutuelle;

	private String nom;
	private String nom_modifie;
	private String prenom;
	private String prenom_modifie;
	private String tel;
	private String tel_modifie;
	private String civilite;
	private String civilite_modifie;
	private String secu;
	private String secu_modifie;
	private String tel2;
	private String tel2_modifie;
	private String dateNaissance;
	private String dateNaissance_modifie;

	private String commentaire;
	private String adresse1;
	private String adresse2;
	private String batiment;
	private String etage;
	private String codePostal;
	private String ville;
	private String email;

	/**
	 * Read only through isModifie, which compares it with 1. Any other value (0, 2, -1) makes
	 * every derived method use the plain fields.
	 */
	private int modifie;
	private String adresse1_modifie;
	private String adresse2_modifie;
	private String batiment_modifie;
	private String etage_modifie;
	private String codePostal_modifie;
	private String ville_modifie;
	private String email_modifie;

	private String numAdherentMutuelle_modifie;

	/**
	 * Both are set by the full constructor. The single-argument constructor leaves them null until
	 * setCaisse or setMutuelle is called. isNotComplete calls methods on them once every
	 * patient-level check has passed.
	 */
	private Caisse caisse;
	private Mutuelle mutuelle;

	private boolean pasMutuelle;
	private boolean pasMutuelle_modifie;

	private boolean pasEmail;
	private boolean pasEmail_modifie;

	/**
	 * Sets only idHorizon and a placeholder prenom. Every other String stays null, so the getters
	 * return "", and modifie stays 0, so the plain fields are used. Because nom is still null,
	 * isNotComplete returns true before it ever reaches the null caisse or mutuelle.
	 */
	public Patient (long idHorizon) {
		super();
		this.idHorizon=idHorizon;
		this.prenom="Patient inconnu";
	}
	
	/**
	 * A shared idHorizon short-circuits to true even if every other field differs. Otherwise 15
	 * plain String fields are compared, with null and "" counted as equal. For example, idHorizon
	 * 5 and 7 with nom null and nom "" still match on that field. The "_modifie" fields, id,
	 * caisse, mutuelle and the boolean flags play no part.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Patient)) return false;
		Patient p=(Patient)obj;
		if (this.idHorizon == p.idHorizon) return true;
		if (!StringUtils.defaultString(this.nom).equals(StringUtils.defaultString(p.nom))) return false;
		if (!StringUtils.defaultString(this.prenom).equals(StringUtils.defaultString(p.prenom))) return false;
		if (!StringUtils.defaultString(this.tel).equals(StringUtils.defaultString(p.tel))) return false;
		if (!StringUtils.defaultString(this.tel2).equals(StringUtils.defaultString(p.tel2))) return false;
		if (!StringUtils.defaultString(this.civilite).equals(StringUtils.defaultString(p.civilite))) return false;
		if (!StringUtils.defaultString(this.secu).equals(StringUtils.defaultString(p.secu))) return false;
		if (!StringUtils.defaultString(this.dateNaissance).equals(StringUtils.defaultString(p.dateNaissance))) return false;
		if (!StringUtils.defaultString(this.commentaire).equals(StringUtils.defaultString(p.commentaire))) return false;
		if (!StringUtils.defaultString(this.adresse1).equals(StringUtils.defaultString(p.adresse1))) return false;
		if (!StringUtils.defaultString(this.adresse2).equals(StringUtils.defaultString(p.adresse2))) return false;
		if (!StringUtils.defaultString(this.batiment).equals(StringUtils.defaultString(p.batiment))) return false;
		if (!StringUtils.defaultString(this.etage).equals(StringUtils.defaultString(p.etage))) return false;
		if (!StringUtils.defaultString(this.codePostal).equals(StringUtils.defaultString(p.codePostal))) return false;
		if (!StringUtils.defaultString(this.ville).equals(StringUtils.defaultString(p.ville))) return false;
		if (!StringUtils.defaultString(this.email).equals(StringUtils.defaultString(p.email))) return false;
		return true;
	}

	/**
	 * Because every patient lands in one bucket, a HashSet or HashMap keyed on Patient falls back
	 * to calling equals against each entry.
	 */
	@Override
	public int hashCode() {
		// equals matches on idHorizon or on the listed fields, so neither can be hashed on its own
		// without splitting equal patients. Every patient shares one hash.
		return 0;
	}

	/**
	 * Many String parameters sit side by side, so a caller that swaps two of them still compiles.
	 * The caisse and mutuelle arguments are passed on in a different order from the one listed
	 * here, as the two lines building those objects show.
	 */
	public Patient(
			long id, long idHorizon,
			String nom, String prenom, String tel, String civilite, String secu, String dateNaissance, String commentaire,
			String caisseNom, String caisseNum, String caisseAdresse1, String caisseCp, String caisseVille, boolean pasMutuelle,
			String mutuelleNom, String mutuelleNum, String mutuelleAdresse1, String mutuelleCp, String mutuelleVille,
			String numAdherentMutuelle,
			String nom_modifie, String prenom_modifie, String tel_modifie, String civilite_modifie, String secu_modifie, String dateNaissance_modifie, int modifie,
			String adresse1, String adresse2,
			String codePostal, String ville,  String email,
			String adresse1_modifie, String adresse2_modifie, String codePostal_modifie, String ville_modifie, String email_modifie,
			String caisseCsr, String caisseCat, String caisseAoa, String caisseTypeAo, String caisseTypeCsm,
			String mutuelleCat, String mutuelleContrat, String mutuelleAoa, String mutuelleTypeAo, String mutuelleTypeCsm,
			String numAdherentMutuelle_modifie, String caisseChamp1, String caisseChamp2, String mutuelleChamp1, String mutuelleChamp2, String mutuelleChamp3, String mutuelleChamp4, String mutuelleChamp5, String mutuelleChamp6, String tel2, String tel2_modifie, boolean pasEmail, boolean pasEmail_modifie, boolean pasMutuelle_modifie,
			String batiment, String etage, String batiment_modifie, String etage_modifie) {
		super();
		this.id = id;
		this.idHorizon = idHorizon;
		this.nom = nom;
		this.prenom = prenom;
		this.tel = tel;
		this.tel2 = tel2;
		this.civilite = civilite;
		this.secu = secu;
		this.dateNaissance = dateNaissance;

		this.nom_modifie = nom_modifie;
		this.prenom_modifie = prenom_modifie;
		this.tel_modifie = tel_modifie;
		this.tel2_modifie = tel2_modifie;
		this.civilite_modifie = civilite_modifie;
		this.secu_modifie = secu_modifie;
		this.dateNaissance_modifie = dateNaissance_modifie;

		this.modifie = modifie;

		this.commentaire = commentaire;
		this.adresse1 = adresse1;
		this.adresse2 = adresse2;
		this.codePostal = codePostal;
		this.ville = ville;
		this.email = email;

		this.adresse1_modifie = adresse1_modifie;
		this.adresse2_modifie = adresse2_modifie;
		this.codePostal_modifie = codePostal_modifie;
		this.ville_modifie = ville_modifie;
		this.email_modifie = email_modifie;

		this.numAdherentMutuelle = numAdherentMutuelle;

		this.numAdherentMutuelle_modifie = numAdherentMutuelle_modifie;

		// The order passed to Caisse is: nom, Champ1, num, adresse1, cp, ville, csr, Champ2, cat,
		// aoa, typeAo, typeCsm. This is not the order of the constructor's own parameters, so a
		// change on either side must keep this mapping in step.
		this.caisse=new Caisse (caisseNom, caisseChamp1, caisseNum, caisseAdresse1, caisseCp, caisseVille, caisseCsr, caisseChamp2, caisseCat, caisseAoa, caisseTypeAo, caisseTypeCsm);
		// The Mutuelle order interleaves the numbered Champ values (1, 3, 5, 2, then 4 and 6 at
		// the end) with the named ones. Keep this list aligned with the Mutuelle constructor when
		// either changes.
		this.mutuelle=new Mutuelle (mutuelleNom, mutuelleChamp1, mutuelleNum, mutuelleAdresse1, mutuelleCp, mutuelleVille, mutuelleChamp3, mutuelleChamp5, mutuelleCat, mutuelleChamp2, mutuelleContrat, mutuelleAoa, mutuelleTypeAo, mutuelleTypeCsm, mutuelleChamp4, mutuelleChamp6);
		
		this.pasEmail= pasEmail;
		this.pasMutuelle = pasMutuelle;
		this.pasMutuelle_modifie= pasMutuelle_modifie;
		this.pasEmail_modifie= pasEmail_modifie;
		this.batiment=batiment;
		this.etage=etage;
		this.batiment_modifie=batiment_modifie;
		this.etage_modifie=etage_modifie;
	}

	public void setNom_modifie(String nom_modifie) {
		this.nom_modifie = nom_modifie;
	}

	public void setPrenom_modifie(String prenom_modifie) {
		this.prenom_modifie = prenom_modifie;
	}

	public void setTel_modifie(String tel_modifie) {
		this.tel_modifie = tel_modifie;
	}

	public void setCivilite_modifie(String civilite_modifie) {
		this.civilite_modifie = civilite_modifie;
	}

	public void setSecu_modifie(String secu_modifie) {
		this.secu_modifie = secu_modifie;
	}

	public void setDateNaissance_modifie(String dateNaissance_modifie) {
		this.dateNaissance_modifie = dateNaissance_modifie;
	}

	/**
	 * As with the other String getters, null comes back as "". A caller therefore cannot tell an
	 * unset value from an empty one through these methods.
	 */
	public String getNom_modifie() {
		return Objects.toString(nom_modifie, "");
	}

	public String getPrenom_modifie() {
		return Objects.toString(prenom_modifie, "");
	}

	public String getTel_modifie() {
		return Objects.toString(tel_modifie, "");
	}

	public String getCivilite_modifie() {
		return Objects.toString(civilite_modifie, "");
	}

	public String getSecu_modifie() {
		return Objects.toString(secu_modifie, "");
	}

	public String getDateNaissance_modifie() {
		return Objects.toString(dateNaissance_modifie, "");
	}	

	public long getIdHorizon() {
		return idHorizon;
	}

	public String getNom() {
		return Objects.toString(nom, "");
	}

	public String getPrenom() {
		return Objects.toString(prenom, "");
	}

	public String getTel() {
		return Objects.toString(tel, "");
	}

	public String getCivilite() {
		return Objects.toString(civilite, "");

	}

	public String getSecu() {
		return Objects.toString(secu, "");
	}

	public String getDateNaissance() {
		return Objects.toString(dateNaissance, "");
	}

	/**
	 * Returns the birth date followed by the age in whole years, or "" when no usable date exists.
	 * When isModifie is true, dateNaissance_modifie is used even if it is null or empty, with no
	 * fallback to dateNaissance. The next five checks return "" for null, "" and four literal
	 * placeholder forms before any parsing is attempted.
	 */
	public String getAge() {
		String datePourCalcul=dateNaissance;
		if (isModifie()) datePourCalcul=dateNaissance_modifie;
		int age=0;
		String res="";
		if (datePourCalcul==null || datePourCalcul.equals("")) return res;
		if (datePourCalcul.equals("00/00/0000")) return res;
		if (datePourCalcul.equals("  /  /    ")) return res;
		if (datePourCalcul.equals("__/__/____")) return res;
		if (datePourCalcul.equals("jj/mm/aaaa")) return res;	
		
		// The date must be in dd/MM/yyyy form. A value that cannot be parsed, such as "31/02/2020"
		// (Joda rejects day 31 in February), throws; the empty catch then leaves res as "" and the
		// method returns that.
		try {
			String s=datePourCalcul; // forme dd/mm/yyyy
			DateTimeFormatter dtf = DateTimeFormat.forPattern("dd/MM/yyyy");
			DateTime dtNaiss = DateTime.parse(s, dtf);
			DateTime dtActu = new DateTime();
			// yearsBetween counts only completed years up to the current instant in the default
			// time zone. For example, a birth date of 15/06/2000 read on 14/06/2024 gives 23,
			// because the birthday has not yet been reached.
			Years years=Years.yearsBetween(dtNaiss, dtActu);		
			age=years.getYears();
			// Only ages above 1 get "ans". Ages 0 and 1 get "an", and so does a negative age from
			// a future birth date: 01/01/2030 read in 2028 gives "(-1 an)".
			if (age>1) {
				res=datePourCalcul + " ("+age+" ans)";
			}
			else {
				res=datePourCalcul+" ("+age+" an)";	
			}
		}
		catch (Exception ex) {
		}

		return res;
	}

	public String getCommentaire() {
		return Objects.toString(commentaire, "");
	}

	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}

	/**
	 * Builds "civilite prenom nom " in that order from the set chosen by isModifie, with each part
	 * followed by a space, so the result always ends in a space. A null part is skipped, but an
	 * empty string still adds its space: null civilite, "Jean" and "Dupont" give "Jean Dupont ".
	 * When every part is null the result is "".
	 */
	public String getIdentite() {
		String res="";
		if (isModifie()) {
			res+=civilite_modifie!=null?civilite_modifie+" ":"";
			res+=prenom_modifie!=null?prenom_modifie+" ":"";
			res+=nom_modifie!=null ? nom_modifie+" " : "";
		}
		else {
			res+=civilite!=null?civilite+" ":"";
			res+=prenom!=null?prenom+" ":"";
			res+=nom!=null ? nom+" " : "";
		}
		return res;
	}

	/**
	 * Produces five newline-separated lines followed by the comment. Each nested call
	 * (getIdentite, getAge) checks isModifie again, so every line comes from the same set. getAge
	 * can return "", which leaves an empty line. The comment always comes from commentaire,
	 * because no "_modifie" version exists.
	 */
	public String info() {
		String res="";
		if (isModifie()) {
			res+=getIdentite()+"\n";
			res+="N°Sécu : "+(secu_modifie==null ? "" : secu_modifie)+"\n";
			res+=getAge()+"\n";
			res+="Téléphone : "+(tel_modifie==null ? "" : tel_modifie)+"\n";
			res+="Téléphone 2 : "+(tel2_modifie==null ? "" : tel2_modifie)+"\n";
			res+=getCommentaire();
		}
		else {
			res+=getIdentite()+"\n";
			res+="N°Sécu : "+(secu==null ? "" : secu)+"\n";
			res+=getAge()+"\n";
			res+="Téléphone : "+(tel==null ? "" : tel)+"\n";
			res+="Téléphone 2 : "+(tel2==null ? "" : tel2)+"\n";
			res+=getCommentaire();
		}
		return res;
	}
	
	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setCivilite(String civilite) {
		this.civilite = civilite;
	}

	public void setSecu(String secu) {
		this.secu = secu;
	}

	public void setDateNaissance(String dateNaissance) {
		this.dateNaissance = dateNaissance;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isModifie() {
		return this.modifie==1;
	}

	public void setModifie(int modifie) {
		this.modifie = modifie;
	}

	public String getAdresse1() {
		return  Objects.toString(adresse1, "");
	}

	public void setAdresse1(String adresse1) {
		this.adresse1 = adresse1;
	}

	/**
	 * batiment and etage have no setters, so they change only through the full constructor.
	 */
	public String getBatiment() {
		return  Objects.toString(batiment, "");
	}

	public String getEtage() {
		return  Objects.toString(etage, "");
	}

	public String getAdresse2() {
		return  Objects.toString(adresse2, "");
	}

	public void setAdresse2(String adresse2) {
		this.adresse2 = adresse2;
	}

	public String getCodePostal() {
		return  Objects.toString(codePostal, "");
	}

	public void setCodePostal(String codePostal) {
		this.codePostal = codePostal;
	}

	public String getVille() {
		return  Objects.toString(ville, "");
	}

	public void setVille(String ville) {
		this.ville = ville;
	}

	public String getEmail() {
		return  Objects.toString(email, "");
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAdresse1_modifie() {
		return  Objects.toString(adresse1_modifie, "");
	}

	public void setAdresse1_modifie(String adresse1_modifie) {
		this.adresse1_modifie = adresse1_modifie;
	}

	public String getAdresse2_modifie() {
		return  Objects.toString(adresse2_modifie, "");
	}

	public void setAdresse2_modifie(String adresse2_modifie) {
		this.adresse2_modifie = adresse2_modifie;
	}

	public String getBatiment_modifie() {
		return  Objects.toString(batiment_modifie, "");
	}

	public void setBatiment_modifie(String batiment_modifie) {
		this.batiment_modifie = batiment_modifie;
	}

	public String getEtage_modifie() {
		return  Objects.toString(etage_modifie, "");
	}

	public void setEtage_modifie(String etage_modifie) {
		this.etage_modifie = etage_modifie;
	}

	public String getCodePostal_modifie() {
		return  Objects.toString(codePostal_modifie, "");
	}

	public void setCodePostal_modifie(String codePostal_modifie) {
		this.codePostal_modifie = codePostal_modifie;
	}

	public String getVille_modifie() {
		return  Objects.toString(ville_modifie, "");
	}

	public void setVille_modifie(String ville_modifie) {
		this.ville_modifie = ville_modifie;
	}

	public String getEmail_modifie() {
		return  Objects.toString(email_modifie, "");
	}

	public void setEmail_modifie(String email_modifie) {
		this.email_modifie = email_modifie;
	}

	/**
	 * These flags are plain booleans, outside the "_modifie" switch, and isNotComplete never reads
	 * them. A patient with pasEmail true and no email is therefore still reported as not complete.
	 */
	public boolean isPasMutuelle() {
		return pasMutuelle;
	}

	public void setPasMutuelle(boolean pasMutuelle) {
		this.pasMutuelle = pasMutuelle;
	}

	public boolean isPasMutuelle_modifie() {
		return pasMutuelle_modifie;
	}

	public void setPasMutuelle_modifie(boolean pasMutuelle_modifie) {
		this.pasMutuelle_modifie = pasMutuelle_modifie;
	}

	/**
	 * Returns true as soon as any required value in the set chosen by isModifie is null or "".
	 * Otherwise it returns false. The "||" chain stops at the first missing value, so caisse and
	 * mutuelle are read only after every patient-level field has passed. tel2 is required in both
	 * branches; adresse2, batiment and etage are required in neither.
	 */
	public boolean isNotComplete() {
		if (this.isModifie()) {
			// This branch does not check commentaire, because no commentaire_modifie exists. The
			// Caisse and Mutuelle values checked here come from their own "_modifie" getters.
			if (nom_modifie==null || nom_modifie.equals("") ||
					prenom_modifie==null || prenom_modifie.equals("") ||
					tel_modifie==null || tel_modifie.equals("") ||
					tel2_modifie==null || tel2_modifie.equals("") ||
					civilite_modifie==null || civilite_modifie.equals("") ||
					secu_modifie==null || secu_modifie.equals("") ||
					dateNaissance_modifie==null || dateNaissance_modifie.equals("") ||
					adresse1_modifie==null || adresse1_modifie.equals("") ||
					codePostal_modifie==null || codePostal_modifie.equals("") ||
					ville_modifie==null || ville_modifie.equals("") ||	
					email_modifie==null || email_modifie.equals("") ||	
					numAdherentMutuelle_modifie==null || numAdherentMutuelle_modifie.equals("") ||
					caisse.getNom_modifie()==null || caisse.getNom_modifie().equals("") ||
					caisse.getNum_modifie()==null || caisse.getNum_modifie().equals("") ||
					caisse.getAdresse1_modifie()==null || caisse.getAdresse1_modifie().equals("") ||
					caisse.getCp_modifie()==null || caisse.getCp_modifie().equals("") ||
					caisse.getVille_modifie()==null || caisse.getVille_modifie().equals("") ||
					mutuelle.getNom_modifie()==null || mutuelle.getNom_modifie().equals("") ||
					mutuelle.getNum_modifie()==null || mutuelle.getNum_modifie().equals("") ||
					mutuelle.getAdresse1_modifie()==null || mutuelle.getAdresse1_modifie().equals("") ||
					mutuelle.getCp_modifie()==null || mutuelle.getCp_modifie().equals("") ||
					mutuelle.getVille_modifie()==null || mutuelle.getVille_modifie().equals("") ||
					mutuelle.getCsr_modifie()==null || mutuelle.getCsr_modifie().equals("") ||
					mutuelle.getTypeConv_modifie()==null || mutuelle.getTypeConv_modifie().equals(""))
			{
				return true;			
			}
		}
		else {
			// Unlike the "_modifie" branch, this one also requires commentaire to be non-empty.
			// The same patient can therefore become complete just by setting modifie to 1, even
			// with no comment.
			if (nom==null || nom.equals("") ||
					prenom==null || prenom.equals("") ||
					tel==null || tel.equals("") ||
					tel2==null || tel2.equals("") ||
					civilite==null || civilite.equals("") ||
					secu==null || secu.equals("") ||
					dateNaissance==null || dateNaissance.equals("") ||
					commentaire==null || commentaire.equals("") ||
					adresse1==null || adresse1.equals("") ||
					codePostal==null || codePostal.equals("") ||
					ville==null || ville.equals("") ||
					email==null || email.equals("") ||
					numAdherentMutuelle==null || numAdherentMutuelle.equals("") ||
					caisse.getNom()==null || caisse.getNom().equals("") ||
					caisse.getNum()==null || caisse.getNum().equals("") ||
					caisse.getAdresse1()==null || caisse.getAdresse1().equals("") ||
					caisse.getCp()==null || caisse.getCp().equals("") ||
					caisse.getVille()==null || caisse.getVille().equals("") ||
					mutuelle.getNom()==null || mutuelle.getNom().equals("") ||
					mutuelle.getNum()==null || mutuelle.getNum().equals("") ||
					mutuelle.getAdresse1()==null || mutuelle.getAdresse1().equals("") ||
					mutuelle.getCp()==null || mutuelle.getCp().equals("") ||
					mutuelle.getVille()==null || mutuelle.getVille().equals("") ||
					mutuelle.getCsr()==null || mutuelle.getCsr().equals("") ||
					mutuelle.getTypeConv()==null || mutuelle.getTypeConv().equals(""))

			{
				return true;			
			}

		}
		return false;
	}

	public String getNumAdherentMutuelle() {
		return  Objects.toString(numAdherentMutuelle, "");
	}

	public void setNumAdherentMutuelle(String numAdherentMutuelle) {
		this.numAdherentMutuelle = numAdherentMutuelle;
	}

	/**
	 * Returns the held instance, so changes made through it affect this patient and what
	 * isNotComplete sees. The same holds for getMutuelle.
	 */
	public Caisse getCaisse() {
		return caisse;
	}

	public void setCaisse(Caisse caisse) {
		this.caisse = caisse;
	}

	public Mutuelle getMutuelle() {
		return mutuelle;
	}

	public void setMutuelle(Mutuelle mutuelle) {
		this.mutuelle = mutuelle;
	}

	public String getNumAdherentMutuelle_modifie() {
		return  Objects.toString(numAdherentMutuelle_modifie, "");
	}

	public void setNumAdherentMutuelle_modifie(String numAdherentMutuelle_modifie) {
		this.numAdherentMutuelle_modifie = numAdherentMutuelle_modifie;
	}

	public String getTel2() {
		return  Objects.toString(tel2, "");
	}

	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}

	public String getTel2_modifie() {
		return  Objects.toString(tel2_modifie, "");
	}

	public void setTel2_modifie(String tel2_modifie) {
		this.tel2_modifie = tel2_modifie;
	}

	public boolean isPasEmail() {
		return pasEmail;
	}

	public void setPasEmail(boolean pasEmail) {
		this.pasEmail = pasEmail;
	}

	public boolean isPasEmail_modifie() {
		return pasEmail_modifie;
	}

	public void setPasEmail_modifie(boolean pasEmail_modifie) {
		this.pasEmail_modifie = pasEmail_modifie;
	}

}
