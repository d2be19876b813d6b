/*
 * Frame class that SrvHeader.typeTrameClass returns for "message_appli_ackM", pairing SrvHeader
 * with SrvContentMessageAppliAckM. Its three overrides return those same classes as runtime Class
 * values, matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentMessageAppliAckM;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameMessageAppliAckM extends TrameBase<SrvHeader, SrvContentMessageAppliAckM> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameMessageAppliAckM.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentMessageAppliAckM.class;
    }
}
