/*
 * Mutable step record that refers to a definition through definitionBilanId, with a type from
 * BilanVehiculeDefinitionEtapeType, an ordre value and several flags; only synchronisationId is
 * read-only.
 */
package com.lornevel.neithweb.beans.bilanvehicule.definition

import com.lornevel.neithweb.db.AbstractEntite

class BilanVehiculeDefinitionEtape (
    id: Long,

    var definitionBilanId: Long,

    var libelle: String,

    var type: BilanVehiculeDefinitionEtapeType,

    var ordre: Int,

    var obligatoire: Boolean,

    var avecpj: Boolean,

    val synchronisationId: Long,

    var horsList: Boolean,

    var initValPrecedente: Boolean,

    var commentaireInitial: String

): AbstractEntite(id)
