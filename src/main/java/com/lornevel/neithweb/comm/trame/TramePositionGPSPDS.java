/*
 * Groups a PositionEmbaucheDebauche with three flags: success, connexionNotPds and
 * demandeInMissionFragment. All four are set by the constructor.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.PositionEmbaucheDebauche;

public class TramePositionGPSPDS {

    private PositionEmbaucheDebauche positionEmbaucheDebauche;
    private boolean connexionNotPds;
    private boolean success;
    private boolean demandeInMissionFragment;

    /**
     * Takes success before connexionNotPds, the reverse of the field order. Since both are
     * booleans, swapped arguments compile without complaint.
     */
    public TramePositionGPSPDS(PositionEmbaucheDebauche positionEmbaucheDebauche, boolean success, boolean connexionNotPds, boolean demandeInMissionFragment){
        this.positionEmbaucheDebauche = positionEmbaucheDebauche;
        this.success = success;
        this.connexionNotPds = connexionNotPds;
        this.demandeInMissionFragment = demandeInMissionFragment;
    }

    public PositionEmbaucheDebauche getPositionEmbaucheDebauche() {
        return positionEmbaucheDebauche;
    }

    public void setPositionEmbaucheDebauche(PositionEmbaucheDebauche positionEmbaucheDebauche) {
        this.positionEmbaucheDebauche = positionEmbaucheDebauche;
    }

    public boolean isConnexionNotPds() {
        return connexionNotPds;
    }

    public void setConnexionNotPds(boolean connexionNotPds) {
        this.connexionNotPds = connexionNotPds;
    }

    /**
     * success has no setter, so it keeps its constructor value, while the other three fields can
     * be replaced.
     */
    public boolean isSuccess() {
        return success;
    }

    public boolean isDemandeInMissionFragment() {
        return demandeInMissionFragment;
    }

    public void setDemandeInMissionFragment(boolean demandeInMissionFragment) {
        this.demandeInMissionFragment = demandeInMissionFragment;
    }
}
