/*
 * Serves as the base for vehicle report field views: a LinearLayout with a typed value, a label,
 * an attachment flag and an attachment click callback.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.app.Activity
import android.widget.LinearLayout

abstract class ComposantBilanVehicule<T>(
    private val activity: Activity,
    val pj: Boolean,
    val clickPjListener: () -> Unit
) : LinearLayout(activity), ComposantBilanVehiculeError {

    abstract fun getValue(): T
    abstract fun setValue(value: T)

    abstract fun getLabel(): String
    abstract fun setLabel(label: String)

}
