package com.lornevel.neithweb.comm;

/**
 * Raised when a topic value cannot be read as the expected type; the message names the topic, the
 * value and the type.
 */
public class InvalidHeader extends Exception {

    public InvalidHeader(String topic, String header, String type) {
        super(String.format("Topic \"%s\" invalide\nImpossible d'associer la valeur \"%s\" au type \"%s\"", topic, header, type));
    }
}
