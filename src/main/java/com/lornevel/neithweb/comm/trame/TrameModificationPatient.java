/*
 * Builds a "modification_patient" frame made of two parts. The first is a header whose id is the
 * current UTC epoch milliseconds, with the imei and louxor code read from the shared
 * InitialisationComm instance. The second is a private Data object holding every patient, caisse
 * and mutuelle argument given to the constructor. Both parts are filled once in the constructor,
 * and neither has accessors, so the object's content is fixed from creation on.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameModificationPatient {

    /**
     * Created at declaration, so the constructor can call its setters straight away.
     */
    private Header header = new Header();
    private Data data;

    /**
     * Takes 32 positional parameters, 30 of them Strings. Because the types match, an argument put
     * in the wrong place compiles and silently lands in the wrong field. Any change here must be
     * made in the same order at the new Data(...) call.
     */
    public TrameModificationPatient(String idHorizon, String nom, String prenom, String civilite, String tel, String num_secu, String naiss
            , String adresse1, String adresse2, String batiment, String etage, String codePostal, String ville, String email
            , String et_nomCaisse, String et_adresse1Caisse, String et_adresse2Caisse, String et_cpCaisse, String et_villeCaisse, boolean pasMutuelle
            , String et_nomMutuelle, String et_adresse1Mutuelle, String et_adresse2Mutuelle, String et_cpMutuelle, String et_villeMutuelle
            , String et_numAdherentMutuelle, String et_numCaisse, String et_numMutuelle, String et_csrMutuelle, String et_typeConvMutuelle
            , String tel2, boolean pasEmail){
        // getMillis returns the instant itself, so withZone does not change the number. A clock
        // reading of 1234 ms gives the id "1234", and two frames built in the same millisecond get
        // the same id.
        this.header.setId("" + new DateTime().withZone(DateTimeZone.UTC).getMillis());
        // Both identifiers are read from the shared instance when the frame is built, not when it
        // is sent.
        this.header.setImei(InitialisationComm.getInstance().getImei());
        this.header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        // This literal is what tells this frame apart; each sibling frame class sets its own
        // literal here.
        this.header.setTypeTrame("modification_patient");
        // The arguments are passed through in the outer constructor's own order, which the Data
        // constructor mirrors exactly.
        this.data = new Data(idHorizon, nom, prenom, civilite, tel, num_secu, naiss, adresse1, adresse2, batiment, etage, codePostal, ville, email
                , et_nomCaisse, et_adresse1Caisse, et_adresse2Caisse, et_cpCaisse, et_villeCaisse, pasMutuelle, et_nomMutuelle, et_adresse1Mutuelle
                , et_adresse2Mutuelle, et_cpMutuelle, et_villeMutuelle, et_numAdherentMutuelle, et_numCaisse, et_numMutuelle, et_csrMutuelle
                , et_typeConvMutuelle, tel2, pasEmail);
    }

    /**
     * A non-static inner class, so each instance also keeps a reference to its enclosing
     * TrameModificationPatient. Its fields are declared in a different order from the constructor
     * parameters.
     */
    private class Data {
        private String et_adresse1Caisse;
        private String et_nomCaisse;
        private String et_numCaisse;
        private String et_adresse2Caisse;
        private String et_cpCaisse;
        private String et_villeCaisse;
        /**
         * pasMutuelle and pasEmail are the only non-String fields. The remaining fields are set no
         * matter how these flags are set.
         */
        private boolean pasMutuelle;
        private String et_nomMutuelle;
        private String et_numMutuelle;
        private String et_adresse1Mutuelle;
        private String et_adresse2Mutuelle;
        private String et_cpMutuelle;
        private String et_villeMutuelle;
        private String et_numAdherentMutuelle;
        private String et_csrMutuelle;
        private String et_typeConvMutuelle;
        private String idHorizon;
        private String nom;
        private String civilite;
        private String num_secu;
        private String tel;
        private String tel2;
        private String prenom;
        private String naiss;
        private String adresse1;
        private String adresse2;
        private String batiment;
        private String etage;
        private String codePostal;
        private String ville;
        private String email;
        private boolean pasEmail;

        /**
         * The parameter order follows the outer constructor, not the field declarations below.
         */
        public Data(String idHorizon, String nom, String prenom, String civilite, String tel, String num_secu, String naiss
                , String adresse1, String adresse2, String batiment, String etage, String codePostal, String ville, String email
                , String et_nomCaisse, String et_adresse1Caisse, String et_adresse2Caisse, String et_cpCaisse, String et_villeCaisse, boolean pasMutuelle
                , String et_nomMutuelle, String et_adresse1Mutuelle, String et_adresse2Mutuelle, String et_cpMutuelle, String et_villeMutuelle
                , String et_numAdherentMutuelle, String et_numCaisse, String et_numMutuelle, String et_csrMutuelle, String et_typeConvMutuelle
                , String tel2, boolean pasEmail){
            // Assignments only, with no checks, so null or empty strings are stored unchanged.
            this.et_adresse1Caisse = et_adresse1Caisse;
            this.et_nomCaisse = et_nomCaisse;
            this.et_numCaisse = et_numCaisse;
            this.et_adresse2Caisse = et_adresse2Caisse;
            this.et_cpCaisse = et_cpCaisse;
            this.et_villeCaisse = et_villeCaisse;
            this.pasMutuelle = pasMutuelle;
            this.et_nomMutuelle = et_nomMutuelle;
            this.et_numMutuelle = et_numMutuelle;
            this.et_adresse1Mutuelle = et_adresse1Mutuelle;
            this.et_adresse2Mutuelle = et_adresse2Mutuelle;
            this.et_cpMutuelle = et_cpMutuelle;
            this.et_villeMutuelle = et_villeMutuelle;
            this.et_numAdherentMutuelle = et_numAdherentMutuelle;
            this.et_csrMutuelle = et_csrMutuelle;
            this.et_typeConvMutuelle = et_typeConvMutuelle;
            this.idHorizon = idHorizon;
            this.nom = nom;
            this.civilite = civilite;
            this.num_secu = num_secu;
            this.tel = tel;
            this.tel2 = tel2;
            this.prenom = prenom;
            this.naiss = naiss;
            this.adresse1 = adresse1;
            this.adresse2 = adresse2;
            this.batiment = batiment;
            this.etage = etage;
            this.codePostal = codePostal;
            this.ville = ville;
            this.email = email;
            this.pasEmail = pasEmail;
        }
    }
}
