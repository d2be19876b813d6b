/*
 * Frame class that SrvHeader.typeTrameClass returns for "km_mission", pairing SrvHeader with
 * SrvContentKmMission. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentKmMission;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameKmMission extends TrameBase<SrvHeader, SrvContentKmMission> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameKmMission.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentKmMission.class;
    }
}
