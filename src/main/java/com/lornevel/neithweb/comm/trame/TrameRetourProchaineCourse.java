/*
 * Pairs one Mission, read through getMission, with a roleSalarie string; both fields can change
 * through their setters.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Mission;

public class TrameRetourProchaineCourse {

    private Mission missionMobile;
    private String roleSalarie;

    /**
     * Stores the mission and role as given, with no null checks.
     */
    public TrameRetourProchaineCourse(boolean success, Mission missionMobile, String roleSalarie) {
        this.missionMobile = missionMobile;
        this.roleSalarie = roleSalarie;
    }

    public Mission getMission() {
        return missionMobile;
    }

    public void setMission(Mission missionMobile) {
        this.missionMobile = missionMobile;
    }

    public String getRoleSalarie() {
        return roleSalarie;
    }

    public void setRoleSalarie(String roleSalarie) {
        this.roleSalarie = roleSalarie;
    }
}
