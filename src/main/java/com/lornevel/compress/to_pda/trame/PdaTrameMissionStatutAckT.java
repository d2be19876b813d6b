/*
 * Frame class that PdaHeader returns for the "mission_statut" name. Its overrides give this class,
 * PdaHeader and PdaContentMissionStatutAckT, which match the generic arguments declared on
 * TrameBase.
 */
package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentMissionStatutAckT;
import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameMissionStatutAckT extends TrameBase<PdaHeader, PdaContentMissionStatutAckT> {
    @Override
    public Class<?> classTrame() {
        return PdaTrameMissionStatutAckT.class;
    }

    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    @Override
    public Class<?> classContent() {
        return PdaContentMissionStatutAckT.class;
    }
}
