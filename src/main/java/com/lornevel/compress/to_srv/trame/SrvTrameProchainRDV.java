/*
 * Frame class that SrvHeader.typeTrameClass returns for "prochain_rdv", pairing SrvHeader with
 * SrvContentProchainRDV. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentProchainRDV;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameProchainRDV extends TrameBase<SrvHeader, SrvContentProchainRDV> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameProchainRDV.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentProchainRDV.class;
    }
}
