/*
 * Frame class that PdaHeader maps "prochaine_course" to. It returns itself, PdaHeader and
 * PdaContentProchaineCourse, which match the type arguments given to TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentProchaineCourse;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameProchaineCourse extends TrameBase<PdaHeader, PdaContentProchaineCourse> {

    @Override
    public Class<?> classTrame() {
        return PdaTrameProchaineCourse.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentProchaineCourse.class;
    }
}
