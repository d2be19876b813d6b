package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.ParametrageMobile;

import java.util.List;

/**
 * Reply to a connexion request: success flag, message, the mobile settings to store and the
 * session token.
 */
public class TrameRetourConnexion {

    private boolean success;
    private String msg;
    private List<ParametrageMobile> parametrages;
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ParametrageMobile> getParametrages() {
        return parametrages;
    }

    public String getToken() {
        return token;
    }
}
