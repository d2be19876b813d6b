/*
 * Frame class that SrvHeader.typeTrameClass returns for "contre_ordre_ackM", pairing SrvHeader
 * with SrvContentContreOrdreAckM. Its three overrides return those same classes as runtime Class
 * values, matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentContreOrdreAckM;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameContreOrdreAckM extends TrameBase<SrvHeader, SrvContentContreOrdreAckM> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameContreOrdreAckM.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentContreOrdreAckM.class;
    }
}
