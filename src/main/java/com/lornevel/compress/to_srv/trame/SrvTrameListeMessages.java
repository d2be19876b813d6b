/*
 * Frame class that SrvHeader.typeTrameClass returns for "get_messages", pairing SrvHeader with
 * SrvContentListeMessages. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentListeMessages;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameListeMessages extends TrameBase<SrvHeader, SrvContentListeMessages> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameListeMessages.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentListeMessages.class;
    }
}
