/*
 * Frame class for "pbmatique_new". Its own class is distinct, but classContent returns
 * PdaContentMissionNew, the same content class that the "mission_new" frame uses.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentMissionNew;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameProblematiqueNew extends TrameBase<PdaHeader, PdaContentMissionNew> {
    @Override
    public Class<?> classTrame() {
        return PdaTrameProblematiqueNew.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentMissionNew.class;
    }
}
