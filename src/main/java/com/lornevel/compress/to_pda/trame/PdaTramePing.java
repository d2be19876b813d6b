/*
 * Frame class for the "ping" type, whose ID is 15. It returns itself, PdaHeader and
 * PdaContentPing, which agree with its TrameBase type arguments.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentPing;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTramePing extends TrameBase<PdaHeader, PdaContentPing> {
    @Override
    public Class<?> classTrame() {
        return PdaTramePing.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentPing.class;
    }
}
