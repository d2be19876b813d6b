/*
 * Immutable holders for one message: a uuid, scheduled entries and definitions, where each
 * definition nests its steps and each step its values. There is no logic beyond Kotlin's generated
 * members.
 */
package com.lornevel.neithweb.comm.trame

import java.util.Date

class TrameChargementBilans(
    val uuid: String,
    val bilanAEffectues: Array<BilanAEffectue>,
    val definitionBilans: Array<BilanDefinition>
) {
    /**
     * Points to its definition only through the Long horizonBilanDefinitionId and keeps
     * bilanPrecedent as a plain String, not a nested object.
     */
    data class BilanAEffectue(
        val horizonId: Long,
        val horizonBilanDefinitionId: Long,
        val date: Date,
        val vehicule: String,
        val actif: Boolean,
        val bilanPrecedent: String
    )

    /**
     * Data-class equals and hashCode compare Array fields by reference, so definitions with
     * identical steps are equal only if they share one array.
     */
    data class BilanDefinition(
        val horizonId: Long,
        val nom: String,
        val description: String,
        val declenchementMobile: Int,
        val horsList: Boolean,
        val facultatifMobile: Boolean,
        val definitionEtapes: Array<BilanDefinitionEtape>
    )

    /**
     * Nothing here ties the ordre values to the position of the step in the array.
     */
    data class BilanDefinitionEtape(
        val horizonId: Long,
        val libelle: String,
        val type: String,
        val ordre: Int,
        val obligatoire: Boolean,
        val avecpj: Boolean,
        val horsList: Boolean,
        val initValPrecedente: Boolean,
        val commentaireInitial: String,
        val valeurs: Array<BilanDefinitionEtapeValeur>
    )

    data class BilanDefinitionEtapeValeur(
        val horizonId: Long,
        val ordre: Int,
        val libelle: String
    )

    /**
     * Because this uses a List, its equality compares elements, unlike the Array-based classes.
     */
    data class BilanPrecedent(val dateRealisation: Date,
                              val valeurs: List<BilanValeurEtapePrecedente> )

    data class BilanValeurEtapePrecedente(
        val etapeDefHorizonId: Long,
        val valeur: String,
        val date: Date
    )
}
