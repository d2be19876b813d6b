/*
 * Frame class that SrvHeader.typeTrameClass returns for "prochaine_course", pairing SrvHeader with
 * SrvContentProchaineCourse. Its three overrides return those same classes as runtime Class
 * values, matching the generic arguments.
 */
package com.lornevel.compress.to_srv.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_srv.content.SrvContentProchaineCourse;
import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameProchaineCourse extends TrameBase<SrvHeader, SrvContentProchaineCourse> {

    @Override
    public Class<?> classTrame(){
        return SrvTrameProchaineCourse.class;
    }

    @Override
    public Class<?> classHeader(){
        return SrvHeader.class;
    }

    @Override
    public Class<?> classContent(){
        return SrvContentProchaineCourse.class;
    }
}
