/*
 * Frame class that SrvHeader.typeTrameClass returns for "contre_ordre_ackT", pairing SrvHeader
 * with SrvContentContreOrdreAckT. Its three overrides return those same classes as runtime Class
 * values, matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentContreOrdreAckT;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameContreOrdreAckT extends TrameBase<SrvHeader, SrvContentContreOrdreAckT> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameContreOrdreAckT.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentContreOrdreAckT.class;
    }
}
