/*
 * Frame class that SrvHeader.typeTrameClass returns for "message_appli_ackT", pairing SrvHeader
 * with SrvContentMessageAppliAckT. Its three overrides return those same classes as runtime Class
 * values, matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentMessageAppliAckT;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameMessageAppliAckT extends TrameBase<SrvHeader, SrvContentMessageAppliAckT> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameMessageAppliAckT.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentMessageAppliAckT.class;
    }
}
