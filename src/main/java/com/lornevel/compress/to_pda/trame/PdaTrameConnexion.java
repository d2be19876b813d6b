/*
 * Ties the "connexion" frame type to PdaContentConnexion. Its overrides return this class,
 * PdaHeader and that content class, which match the generic arguments given to TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentConnexion;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameConnexion extends TrameBase<PdaHeader, PdaContentConnexion> {
    @Override
    public Class<?> classTrame() {
        return PdaTrameConnexion.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentConnexion.class;
    }
}
