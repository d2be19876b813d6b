/*
 * Frame class that SrvHeader.typeTrameClass returns for "fin_service", pairing SrvHeader with
 * SrvContentFinService. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentFinService;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameFinService extends TrameBase<SrvHeader, SrvContentFinService> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameFinService.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentFinService.class;
    }
}
