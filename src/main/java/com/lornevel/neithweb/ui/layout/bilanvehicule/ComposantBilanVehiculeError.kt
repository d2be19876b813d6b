package com.lornevel.neithweb.ui.layout.bilanvehicule

/**
 * Contract for components that expose an error message as a read/write string.
 */
interface ComposantBilanVehiculeError {
    var error: String
}
