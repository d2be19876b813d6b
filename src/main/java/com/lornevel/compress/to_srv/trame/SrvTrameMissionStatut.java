/*
 * Frame class that SrvHeader.typeTrameClass returns for "mission_statut", pairing SrvHeader with
 * SrvContentMissionStatut. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentMissionStatut;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameMissionStatut extends TrameBase<SrvHeader, SrvContentMissionStatut> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameMissionStatut.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentMissionStatut.class;
    }
}
