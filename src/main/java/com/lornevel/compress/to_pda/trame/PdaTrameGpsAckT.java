/*
 * Frame class that typeTrameClass returns for "new_pos". Its overrides give this class, PdaHeader
 * and PdaContentGpsAckT, which match the generic arguments passed to TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentGpsAckT;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameGpsAckT extends TrameBase<PdaHeader, PdaContentGpsAckT> {

    @Override
    public Class<?> classTrame() {
        return PdaTrameGpsAckT.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentGpsAckT.class;
    }
}
