package com.lornevel.neithweb.beans.bilanvehicule.definition

// 0  --> Manuel
// 1  --> Lancement de l'application
// 2  --> Prise de Service
// 3  --> Au début de mission
// 4  --> A la prise en charge des patients
// 5  --> A la dépose des patients
// 6  --> A la fin de mission
// 7  --> A la fin de service

enum class BilanVehiculeDeclenchement(
    val id: Int
) {

    MANUEL(0),

    LANCEMENT_APP(1),

    PRISE_SERVICE(2),

    MISSION_DEBUTE(3),

    MISSION_PEC(4),

    MISSION_DEPOSE(5),

    MISSION_TERMINE(6),

    FIN_SERVICE(7);

    /**
     * MANUEL falls to the else branch, so it displays as an empty string.
     */
    override fun toString(): String = when (this) {
        LANCEMENT_APP -> "Lancement application"
        PRISE_SERVICE -> "Prise de service"
        MISSION_DEBUTE -> "Mission débutée"
        MISSION_PEC -> "Prise en charge du patient"
        MISSION_DEPOSE -> "Dépose du patient"
        MISSION_TERMINE -> "Mission terminée"
        FIN_SERVICE -> "Fin de service"
        else -> ""
    }

    companion object {

        @JvmStatic
        fun getFromId(id: Int?): BilanVehiculeDeclenchement? {
            return when {
                // Null, negative or unmatched ids all give null; matching uses id, not ordinal.
                id == null || id < 0 -> null
                else ->
                    entries.firstOrNull{ it.id == id }
            }
        }
    }

}
