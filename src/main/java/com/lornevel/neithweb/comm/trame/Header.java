/*
 * Holds the four fields written into the "header" JSON object of the ack frames: the id (epoch
 * milliseconds as a string), imei, louxor and the frame type string. Gson reads the private fields
 * directly.
 */
package com.lornevel.neithweb.comm.trame;

public class Header {

    private String id;
    private String imei;
    private String louxor;
    private String typeTrame;

    public String getImei() {
        return imei;
    }
    public void setImei(String imei) {
        this.imei = imei;
    }
    public String getTypeTrame() {
        return typeTrame;
    }
    public void setTypeTrame(String typeTrame) {
        this.typeTrame = typeTrame;
    }
    public String getLouxor() {
        return louxor;
    }
    public void setLouxor(String louxor) {
        this.louxor = louxor;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

}
