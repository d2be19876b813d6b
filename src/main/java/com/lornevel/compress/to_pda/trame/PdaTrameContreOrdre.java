/*
 * Frame class for the "contre_ordre" type. The three overrides return this class, PdaHeader and
 * PdaContentContreOrdre, which agree with the generic arguments declared on TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentContreOrdre;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameContreOrdre extends TrameBase<PdaHeader, PdaContentContreOrdre> {
    @Override
    public Class<?> classTrame() {
        return PdaTrameContreOrdre.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentContreOrdre.class;
    }

}
