/*
 * Ties the "message_appli" frame type to PdaContentMessageAppli. The overrides return this class,
 * PdaHeader and that content class, which match the generic arguments of TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentMessageAppli;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameMessageAppli extends TrameBase<PdaHeader, PdaContentMessageAppli> {

    @Override
    public Class<?> classTrame() {
        return PdaTrameMessageAppli.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentMessageAppli.class;
    }
}
