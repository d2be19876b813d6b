/*
 * Frame class that SrvHeader.typeTrameClass returns for "message_pda", pairing SrvHeader with
 * SrvContentMessagePDA. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentMessagePDA;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameMessagePDA extends TrameBase<SrvHeader, SrvContentMessagePDA> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameMessagePDA.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentMessagePDA.class;
    }
}
