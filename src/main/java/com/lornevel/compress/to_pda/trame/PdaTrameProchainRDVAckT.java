/*
 * Frame class for "prochain_rdv_ackT". The overrides return this class, PdaHeader and
 * PdaContentProchainRDVAckT, which agree with the generic arguments declared on TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentProchainRDVAckT;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameProchainRDVAckT extends TrameBase<PdaHeader, PdaContentProchainRDVAckT> {
    @Override
    public Class<?> classTrame() {
        return PdaTrameProchainRDVAckT.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentProchainRDVAckT.class;
    }
}
