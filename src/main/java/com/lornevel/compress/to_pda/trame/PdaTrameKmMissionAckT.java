/*
 * Frame class that PdaHeader maps "km_mission" to. The three overrides return this class,
 * PdaHeader and PdaContentKmMissionAckT, which match its TrameBase type arguments.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentKmMissionAckT;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameKmMissionAckT extends TrameBase<PdaHeader, PdaContentKmMissionAckT> {

    @Override
    public Class<?> classTrame() {
        return PdaTrameKmMissionAckT.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentKmMissionAckT.class;
    }
}
