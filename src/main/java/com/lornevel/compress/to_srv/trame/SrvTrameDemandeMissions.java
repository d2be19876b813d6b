/*
 * Frame class that SrvHeader.typeTrameClass returns for "get_missions", pairing SrvHeader with
 * SrvContentDemandeMissions. Its three overrides return those same classes as runtime Class
 * values, matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentDemandeMissions;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameDemandeMissions extends TrameBase<SrvHeader, SrvContentDemandeMissions> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameDemandeMissions.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentDemandeMissions.class;
    }
}
