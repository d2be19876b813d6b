/*
 * Holds a reply made of a success flag, a message and the dh_lu text; there are no setters, so the
 * values given to the constructor stay fixed.
 */
package com.lornevel.neithweb.comm.trame;

public class TrameRetourLecture {

    private boolean success;
    private String msg;
    private String dh_lu;

    public TrameRetourLecture(boolean success, String msg, String dh_lu) {
        this.success = success;
        this.msg = msg;
        this.dh_lu = dh_lu;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getDh_lu() {
        return dh_lu;
    }

}
