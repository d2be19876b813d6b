/*
 * Frame class that SrvHeader.typeTrameClass returns for "init", pairing SrvHeader with
 * SrvContentInit. Its three overrides return those same classes as runtime Class values, matching
 * the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentInit;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameInit extends TrameBase<SrvHeader, SrvContentInit> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameInit.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentInit.class;
    }
}
