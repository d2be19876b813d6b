package com.lornevel.neithweb.comm.trame;

/**
 * Reply to a fin_service request: success flag and message.
 */
public class TrameRetourFinService {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
