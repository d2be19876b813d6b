/*
 * Frame class that SrvHeader.typeTrameClass returns for "prise_service", pairing SrvHeader with
 * SrvContentPriseService. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentPriseService;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTramePriseService extends TrameBase<SrvHeader, SrvContentPriseService> {

    @Override
    public Class<?> classTrame(){
        return SrvTramePriseService.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentPriseService.class;
    }
}
