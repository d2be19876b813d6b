/*
 * Ties the "prise_service" frame type to PdaContentPriseService. The three overrides return this
 * class, PdaHeader and that content class, which match the generic arguments passed to TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentPriseService;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTramePriseService extends TrameBase<PdaHeader, PdaContentPriseService> {
    @Override
    public Class<?> classTrame() {
        return PdaTramePriseService.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentPriseService.class;
    }
}
