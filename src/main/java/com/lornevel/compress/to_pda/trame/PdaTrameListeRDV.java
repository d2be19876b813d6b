/*
 * Frame class chosen for the "get_prochains_rdvs" name. Its overrides return this class, PdaHeader
 * and PdaContentListeRDV, which agree with the generic arguments passed to TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentListeRDV;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameListeRDV extends TrameBase<PdaHeader, PdaContentListeRDV> {

    @Override
    public Class<?> classTrame() {
        return PdaTrameListeRDV.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentListeRDV.class;
    }
}
