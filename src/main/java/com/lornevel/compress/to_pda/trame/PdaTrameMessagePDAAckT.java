/*
 * Frame class for "message_pda_ackT", which is separate from the ackM type. It returns itself,
 * PdaHeader and PdaContentMessagePDAAckT, which match its TrameBase generic arguments.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentMessagePDAAckT;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameMessagePDAAckT extends TrameBase<PdaHeader, PdaContentMessagePDAAckT> {
    @Override
    public Class<?> classTrame() {
        return PdaTrameMessagePDAAckT.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentMessagePDAAckT.class;
    }
}
