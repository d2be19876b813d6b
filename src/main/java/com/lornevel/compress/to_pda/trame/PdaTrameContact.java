/*
 * Frame class that PdaHeader maps "listecontact" to. Its overrides return this class, PdaHeader
 * and PdaContentContact, which match the type arguments passed to TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentContact;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameContact extends TrameBase<PdaHeader, PdaContentContact> {

    @Override
    public Class<?> classTrame() {
        return PdaTrameContact.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentContact.class;
    }
}
