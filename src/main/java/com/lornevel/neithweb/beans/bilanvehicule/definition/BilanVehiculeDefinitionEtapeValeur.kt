/*
 * Mutable record that gives a step, referenced by definitionEtapeId, one libelle with an ordre
 * value.
 */
package com.lornevel.neithweb.beans.bilanvehicule.definition

import com.lornevel.neithweb.db.AbstractEntite

class BilanVehiculeDefinitionEtapeValeur (
    id: Long,

    var definitionEtapeId: Long,

    var ordre: Int,

    var libelle: String

): AbstractEntite(id)
