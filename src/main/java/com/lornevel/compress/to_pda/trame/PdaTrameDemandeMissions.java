package com.lornevel.compress.to_pda.trame;

import com.lornevel.compress.base.TrameBase;
import com.lornevel.compress.to_pda.content.PdaContentDemandeMissions;
import com.lornevel.compress.to_pda.header.PdaHeader;

/**
 * Frame pairing PdaHeader with PdaContentDemandeMissions. PdaHeader.typeTrameClass returns this
 * class for "get_missions", so the class name differs from the type string.
 */
public class PdaTrameDemandeMissions extends TrameBase<PdaHeader, PdaContentDemandeMissions> {

    /**
     * Propriété permetant de connaitre la classe de la trame à déserializé
     *
     * @return la classe à déserializé
     */
    @Override
    public Class<?> classTrame() {
        // Returns this class itself, so deserialization produces a PdaTrameDemandeMissions.
        return PdaTrameDemandeMissions.class;
    }

    /**
     * Propriété permetant de connaitre le type de header de la trame
     *
     * @return le header
     */
    @Override
    public Class<?> classHeader() {
        return PdaHeader.class;
    }

    /**
     * Propriété permetant de connaitre le type de content de la trame
     *
     * @return le content
     */
    @Override
    public Class<?> classContent() {
        return PdaContentDemandeMissions.class;
    }
}
