/*
 * Wraps a success flag and a list of TrameMissionSrvToMobile entries. Only the constructor sets
 * the flag, while setMissionsMobile can swap the list later.
 */
package com.lornevel.neithweb.comm.trame;

import java.util.List;

public class TrameRetourListeMissions {

    private boolean success;
    private List<TrameMissionSrvToMobile> missionsMobile;

    public TrameRetourListeMissions(boolean success, List<TrameMissionSrvToMobile> missionsMobile) {
        this.success = success;
        this.missionsMobile = missionsMobile;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<TrameMissionSrvToMobile> getMissionsMobile() {
        return missionsMobile;
    }

    public void setMissionsMobile(List<TrameMissionSrvToMobile> missionsMobile) {
        this.missionsMobile = missionsMobile;
    }
}
