/*
 * Ties the "fin_service" frame type to PdaContentFinService. The overrides return this class,
 * PdaHeader and the content class, which match the TrameBase generic arguments.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentFinService;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameFinService extends TrameBase<PdaHeader, PdaContentFinService> {
    @Override
    public Class<?> classTrame() {
        return PdaTrameFinService.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentFinService.class;
    }
}
