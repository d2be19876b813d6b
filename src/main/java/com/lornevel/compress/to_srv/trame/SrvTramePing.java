/*
 * Frame class that SrvHeader.typeTrameClass returns for "ping", pairing SrvHeader with
 * SrvContentPing. Its three overrides return those same classes as runtime Class values, matching
 * the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentPing;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTramePing extends TrameBase<SrvHeader, SrvContentPing> {

    @Override
    public Class<?> classTrame(){
        return SrvTramePing.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentPing.class;
    }
}
