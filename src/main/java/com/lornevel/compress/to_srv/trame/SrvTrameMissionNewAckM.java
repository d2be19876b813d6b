/*
 * Frame class that SrvHeader.typeTrameClass returns for "mission_new_ackM", pairing SrvHeader with
 * SrvContentMissionNewAckM. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentMissionNewAckM;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameMissionNewAckM extends TrameBase<SrvHeader, SrvContentMissionNewAckM> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameMissionNewAckM.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentMissionNewAckM.class;
    }
}
