/*
 * Frame class that SrvHeader.typeTrameClass returns for "new_pos", pairing SrvHeader with
 * SrvContentGps. Its three overrides return those same classes as runtime Class values, matching
 * the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentGps;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameGps extends TrameBase<SrvHeader, SrvContentGps> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameGps.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentGps.class;
    }
}
