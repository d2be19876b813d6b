/*
 * Frame class that SrvHeader.typeTrameClass returns for "listecontact", pairing SrvHeader with
 * SrvContentContact. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentContact;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameContact extends TrameBase<SrvHeader, SrvContentContact> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameContact.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentContact.class;
    }
}
