/*
 * Frame class that SrvHeader.typeTrameClass returns for "geodocage", pairing SrvHeader with
 * SrvContentGeocodage. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentGeocodage;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameGeocodage extends TrameBase<SrvHeader, SrvContentGeocodage> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameGeocodage.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentGeocodage.class;
    }
}
