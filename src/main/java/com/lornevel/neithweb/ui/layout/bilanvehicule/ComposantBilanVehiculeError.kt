package com.lornevel.neithweb.ui.layout.bilanvehicule

/**
 * Contract for components that expose an error message, read with getError and written with setError.
 */
interface ComposantBilanVehiculeError {
    fun getError(): String
    fun setError(msg: String)
}
