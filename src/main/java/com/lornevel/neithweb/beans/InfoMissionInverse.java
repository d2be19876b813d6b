package com.lornevel.neithweb.beans;

/**
 * What is known of the inverse mission (the return trip of an outward trip, or the reverse): its
 * id, its crew, its vehicle and its comments. A 0 id and null texts stand for "absent".
 */
public class InfoMissionInverse {
    private long idHorizon;
    private InfoSalarie chauffeur;
    private InfoSalarie equipier;
    private InfoVehicule vehicule;
    private String commentaires;

    public InfoMissionInverse() {
    }

    /**
     * True when every property is absent, that is when there is no inverse mission.
     */
    public boolean isNull() {
        return idHorizon == 0
                && (chauffeur == null || chauffeur.isNull())
                && (equipier == null || equipier.isNull())
                && (vehicule == null || vehicule.isNull())
                && commentaires == null;
    }

    public long getIdHorizon() {
        return idHorizon;
    }

    public void setIdHorizon(long idHorizon) {
        this.idHorizon = idHorizon;
    }

    public InfoSalarie getChauffeur() {
        return chauffeur;
    }

    public void setChauffeur(InfoSalarie chauffeur) {
        this.chauffeur = chauffeur;
    }

    public InfoSalarie getEquipier() {
        return equipier;
    }

    public void setEquipier(InfoSalarie equipier) {
        this.equipier = equipier;
    }

    public InfoVehicule getVehicule() {
        return vehicule;
    }

    public void setVehicule(InfoVehicule vehicule) {
        this.vehicule = vehicule;
    }

    public String getCommentaires() {
        return commentaires;
    }

    public void setCommentaires(String commentaires) {
        this.commentaires = commentaires;
    }

    /**
     * A crew member of the inverse mission.
     */
    public static class InfoSalarie {
        private int id;
        private String nom;
        private String prenom;
        private String code;

        public InfoSalarie() {
        }

        /**
         * True when every property is absent.
         */
        public boolean isNull() {
            return id == 0 && nom == null && prenom == null && code == null;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNom() {
            return nom;
        }

        public void setNom(String nom) {
            this.nom = nom;
        }

        public String getPrenom() {
            return prenom;
        }

        public void setPrenom(String prenom) {
            this.prenom = prenom;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * The vehicle of the inverse mission.
     */
    public static class InfoVehicule {
        private int id;
        private String immatriculation;
        private String code;

        public InfoVehicule() {
        }

        /**
         * True when every property is absent.
         */
        public boolean isNull() {
            return id == 0 && immatriculation == null && code == null;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImmatriculation() {
            return immatriculation;
        }

        public void setImmatriculation(String immatriculation) {
            this.immatriculation = immatriculation;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
