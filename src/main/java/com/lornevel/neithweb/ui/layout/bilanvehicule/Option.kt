/*
 * Checkable option whose equality and hash depend only on name, so check never affects set or map
 * lookups.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

data class Option(
    val name: String,
    var check: Boolean) {

    override fun equals(other: Any?) = if (other != null && other is Option) {
        other.name == this.name
    } else {
        false
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
