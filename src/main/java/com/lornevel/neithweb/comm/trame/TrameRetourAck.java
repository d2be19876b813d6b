/*
 * Carries an acknowledgement reply: a success flag, a message, the acknowledgement time string and
 * the message id. Only idMessageHorizon has a setter; the other three keep the values given to the
 * constructor.
 */
package com.lornevel.neithweb.comm.trame;

public class TrameRetourAck {

    private boolean success;
    private String msg;
    private String dh_acq;
    private int idMessageHorizon;

    public TrameRetourAck(boolean success, String msg, String dh_acq, int idMessageHorizon){
        this.success = success;
        this.msg = msg;
        this.dh_acq = dh_acq;
        this.idMessageHorizon = idMessageHorizon;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getDh_acq() {
        return dh_acq;
    }

    public int getIdMessageHorizon() {
        return idMessageHorizon;
    }

    public void setIdMessageHorizon(int idMessageHorizon) {
        this.idMessageHorizon = idMessageHorizon;
    }
}
