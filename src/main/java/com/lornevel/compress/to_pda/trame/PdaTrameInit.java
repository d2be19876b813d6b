/*
 * Frame class for the "init" type. Its overrides return itself, PdaHeader and PdaContentInit,
 * which agree with the generic arguments declared on TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentInit;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameInit extends TrameBase<PdaHeader, PdaContentInit> {

    @Override
    public Class<?> classTrame() {
        return PdaTrameInit.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentInit.class;
    }
}
