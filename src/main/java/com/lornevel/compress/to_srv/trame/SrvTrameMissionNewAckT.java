/*
 * Frame class that SrvHeader.typeTrameClass returns for "mission_new_ackT", pairing SrvHeader with
 * SrvContentMissionNewAckT. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentMissionNewAckT;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameMissionNewAckT extends TrameBase<SrvHeader, SrvContentMissionNewAckT> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameMissionNewAckT.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentMissionNewAckT.class;
    }
}
