/*
 * Modal date picker bound to one ComposantBilanVehiculeChampDate. It opens on the given calendar's
 * day. When the user confirms, it writes the chosen year, month and day into that same calendar
 * and keeps the time of day. It then pushes calendar.time to the component and calls onEdited.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class DateDialogFragment(
        val composant: ComposantBilanVehiculeChampDate,
        val calendar: Calendar,
        val onEdited: (ComposantBilanVehiculeChampDate) -> Unit) : DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = DatePickerDialog(
        requireContext(), this, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
                                                                            )

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(Calendar.YEAR, year)
        // DatePicker and Calendar both count months from zero, so no adjustment is needed.
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        this.composant.setValue(calendar.time)
        this.onEdited(this.composant)
    }
}
