/*
 * Frame class that SrvHeader.typeTrameClass returns for "connexion", pairing SrvHeader with
 * SrvContentConnexion. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentConnexion;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameConnexion extends TrameBase<SrvHeader, SrvContentConnexion> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameConnexion.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentConnexion.class;
    }
}
