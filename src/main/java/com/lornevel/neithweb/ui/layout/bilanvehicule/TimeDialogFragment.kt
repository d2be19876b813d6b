/*
 * Modal time picker bound to one ComposantBilanVehiculeChampDate, working alongside
 * DateDialogFragment. It opens on the calendar's hour and minute. On confirm it overwrites only
 * those two fields, so the date already in the calendar is kept. It then updates the component and
 * calls onEdited.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class TimeDialogFragment(
        val composant: ComposantBilanVehiculeChampDate,
        val calendar: Calendar,
        val onEdited: (ComposantBilanVehiculeChampDate) -> Unit) : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    /**
     * true forces 24-hour mode.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = TimePickerDialog(
        requireContext(), this, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], true
                                                                             )

    override fun onTimeSet(timePicker: TimePicker?, hourOfDay: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        this.composant.setValue(calendar.time)
        this.onEdited(this.composant)
    }
}
