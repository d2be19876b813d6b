/*
 * Pairs a TrameMissionSrvToMobile with a regulateur id and a flag marking an update that comes
 * from a commentaire. All three are set by the constructor, and each can later be replaced through
 * its setter.
 */
package com.lornevel.neithweb.comm.trame;

public class TrameNouvelleMission {

    private TrameMissionSrvToMobile missionMobile;
    private int idRegulateur;
    private boolean updateFromCommentaire;

    /**
     * Stores missionMobile as given, with no null check and no copy.
     */
    public TrameNouvelleMission(TrameMissionSrvToMobile missionMobile, int idRegulateur, boolean updateFromCommentaire){
        this.missionMobile = missionMobile;
        this.idRegulateur = idRegulateur;
        this.updateFromCommentaire = updateFromCommentaire;
    }

    public TrameMissionSrvToMobile getMissionMobile() {
        return missionMobile;
    }

    public void setMissionMobile(TrameMissionSrvToMobile missionMobile) {
        this.missionMobile = missionMobile;
    }

    public int getIdRegulateur() {
        return idRegulateur;
    }

    public void setIdRegulateur(int idRegulateur) {
        this.idRegulateur = idRegulateur;
    }

    public boolean isUpdateFromCommentaire() {
        return updateFromCommentaire;
    }

    public void setUpdateFromCommentaire(boolean updateFromCommentaire) {
        this.updateFromCommentaire = updateFromCommentaire;
    }
}
