/*
 * Frame class for "message_pda_ackM", which is separate from the ackT type. It returns itself,
 * PdaHeader and PdaContentMessagePDAAckM, which match its TrameBase generic arguments.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentMessagePDAAckM;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameMessagePDAAckM extends TrameBase<PdaHeader, PdaContentMessagePDAAckM> {
    @Override
    public Class<?> classTrame() {
        return PdaTrameMessagePDAAckM.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentMessagePDAAckM.class;
    }
}
