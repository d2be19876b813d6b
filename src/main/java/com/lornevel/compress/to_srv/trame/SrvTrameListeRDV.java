/*
 * Frame class that SrvHeader.typeTrameClass returns for "get_prochains_rdvs", pairing SrvHeader
 * with SrvContentListeRDV. Its three overrides return those same classes as runtime Class values,
 * matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentListeRDV;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameListeRDV extends TrameBase<SrvHeader, SrvContentListeRDV> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameListeRDV.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentListeRDV.class;
    }
}
