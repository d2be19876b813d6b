/*
 * Frame class that PdaHeader chooses for the "geodocage" name. It returns itself, PdaHeader and
 * PdaContentGeocodage, which agree with its TrameBase type arguments.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentGeocodage;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameGeocodage extends TrameBase<PdaHeader, PdaContentGeocodage> {
    @Override
    public Class<?> classTrame() {
        return PdaTrameGeocodage.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentGeocodage.class;
    }
}
