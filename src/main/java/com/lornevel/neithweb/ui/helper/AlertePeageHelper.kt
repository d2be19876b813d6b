/*
 * Asks the user to confirm crossing a Peage and broadcasts the answer inside the app.
 * confirmPeageCrossing opens a dialog whose message counts down a number of seconds read from
 * preferences. Rejecting or cancelling sends the not-confirmed broadcast. Confirming, or letting
 * the countdown run out, sends the confirmed broadcast and swaps in a confirmation dialog. The
 * dialog, Peage, request code, _validate flag and the single timer persist between calls, so each
 * new call first closes whatever the last one left open.
 */
package com.lornevel.neithweb.ui.helper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Peage
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.gps.PeageGeoFencing

import java.util.concurrent.atomic.AtomicBoolean

class AlertePeageHelper constructor(private val _context: Context) {

    private val _peageTable = MyDataBase.getInstance().Peage()
    private var _peage: Peage? = null
    private var _requestCode: Int = -1

    private val _validate = AtomicBoolean(false)
    private var _alertDialog: AlertDialog? = null
    private var _confirmMessageTextView: TextView? = null

    private var _parentActivity: Activity? = null

    private val _param = _context.getSharedPreferences("parametre", Context.MODE_PRIVATE)

    /**
     * Countdown length in seconds, stored as a string; a value toLong cannot parse throws while
     * the helper is being built.
     */
    private val _chrono = _param.getString("parametres_peage_geofencing_interval_localisation_peage", "5")!!.toLong();
    /**
     * Lasts _chrono seconds and ticks once a second, so 5 gives 5000 ms; this one timer serves
     * both dialogs.
     */
    private val _timer = object : CountDownTimer(_chrono * TIMER_INTERVAL_IN_MS, TIMER_INTERVAL_IN_MS) {

        override fun onTick(millisUntilFinished: Long) {
            // After confirmation the message view belongs to the replaced dialog, so ticks stop
            // updating it; whole seconds come from integer division, 3400 ms giving 3.
            if (!_validate.get()) {
                _confirmMessageTextView?.setText(_context.getString(R.string.alerte_peage_do_you_confirm_message, (millisUntilFinished / TIMER_INTERVAL_IN_MS).toString()))
            }
        }

        // The same end event has two meanings: after confirmation it closes the confirmation
        // dialog, and before it the user's silence counts as a confirmation sent with
        // validate_by_user false.
        override fun onFinish() {
            if (_validate.get()) {
                _closeAlert()
            } else {
                _confirmPeageCrossing(null)
            }
        }
    }

    fun confirmPeageCrossing(parentActivity: Activity, peageId: Int, requestCode: Int) {
        // An unknown id returns before anything changes and leaves any open dialog in place;
        // otherwise the previous dialog and timer are closed before the state is overwritten.
        val peage = _peageTable.getById(peageId) ?: return
        _closeAlert()

        _peage = peage
        _requestCode = requestCode
        _parentActivity = parentActivity
        _validate.set(false)
        val alertDialogBuilder = AlertDialog.Builder(parentActivity, R.style.AlerteTheme)
        val inflater = _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView = inflater.inflate(R.layout.alerte_peage_geofencing, null)
        (customView.findViewById(R.id.alerte_peage_titre) as TextView).text = _context.getString(R.string.alerte_peage_titre, _peage!!.name)
        (customView.findViewById(R.id.alerte_peage_img) as ImageView).setImageResource(R.drawable.ic_mission_acquittee)
        _confirmMessageTextView = customView?.findViewById(R.id.alerte_peage_confirm_message) as TextView?
        _confirmMessageTextView?.let {
            // With a zero delay no time is shown and no timer starts, so only the buttons or a
            // cancel end the dialog.
            val text = if (_chrono.toInt() != 0) {
                _context.getString(R.string.alerte_peage_do_you_confirm_message, _chrono.toString())
            } else {
                _context.getString(R.string.alerte_peage_do_you_confirm_message_no_time)
            }
            it.text = text
        }
        alertDialogBuilder.setView(customView)
        alertDialogBuilder.setNegativeButton(_context.getString(R.string.alerte_peage_reject)) { dialog, _ ->
            _noConfirmPeageCrossing(dialog)
        }
        alertDialogBuilder.setPositiveButton(_context.getString(R.string.alerte_peage_confirm)) { dialog, _ ->
            _confirmPeageCrossing(dialog)
        }
        // Back press or an outside tap is handled exactly like the reject button.
        alertDialogBuilder.setOnCancelListener {
            _noConfirmPeageCrossing(it)
        }
        if (_chrono.toInt() != 0) {
            _timer.start()
        }
        _alertDialog = alertDialogBuilder.show()
    }

    private fun _confirmPeageCrossing(dialogInterface: DialogInterface?) {
        // Restarting gives the confirmation dialog its own _chrono seconds; the next onFinish sees
        // _validate true and closes it.
        if (_chrono.toInt() != 0) {
            _timer.cancel()
            _timer.start()
        }

        _validate.set(true)

        // The confirmation dialog appears only while the activity is still alive; the broadcast
        // below is sent either way.
        _parentActivity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            _alertDialog?.dismiss()
            val alertDialogBuilder = AlertDialog.Builder(it, R.style.AlerteTheme)
            val inflater = _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView = inflater.inflate(R.layout.alerte_peage_geofencing_confirmation, null)
            (customView.findViewById(R.id.alerte_peage_titre) as TextView).text = _context.getString(R.string.alerte_peage_titre, _peage!!.name)
            (customView.findViewById(R.id.alerte_peage_img) as ImageView).setImageResource(R.drawable.ic_mission_terminee)
            alertDialogBuilder.setView(customView)
            alertDialogBuilder.setPositiveButton(_context.getString(R.string.ok)) { _, _ ->
                _closeAlert()
            }
            _alertDialog = alertDialogBuilder.show()
        }

        _peage?.let {
            val intentCard = Intent(PeageGeoFencing.PEAGE_CROSSING_CONFIRMED_INTENT)
            intentCard.putExtra("peage_id", it.id)
            intentCard.putExtra("validate_by_app", true)
            // False only when the timer confirmed on its own, true after a tap on the confirm
            // button.
            intentCard.putExtra("validate_by_user", dialogInterface != null)
            intentCard.putExtra("request_code", _requestCode)
            intentCard.setPackage(_context.packageName)
            _context.sendBroadcast(intentCard)
        }
    }

    /**
     * Here validate_by_user is always true, whether the user pressed reject or cancelled the
     * dialog.
     */
    private fun _noConfirmPeageCrossing(dialogInterface: DialogInterface?) {
        _closeAlert()
        _peage?.let {
            val intentCard = Intent(PeageGeoFencing.PEAGE_CROSSING_NO_CONFIRMED_INTENT)
            intentCard.putExtra("peage_id", it.id)
            intentCard.putExtra("validate_by_app", true)
            intentCard.putExtra("validate_by_user", true)
            intentCard.putExtra("request_code", _requestCode)
            intentCard.setPackage(_context.packageName)
            _context.sendBroadcast(intentCard)
        }
    }

    private fun _closeAlert() {
        // A null parent activity compares unequal to false, so the dialog is dismissed only for a
        // known, undestroyed activity; the timer is stopped regardless.
        _alertDialog?.takeIf { _parentActivity?.isDestroyed == false }?.dismiss()
        if (_chrono.toInt() != 0) {
            _timer.cancel()
        }
    }

    companion object : SingletonHelper<AlertePeageHelper, Context>(::AlertePeageHelper) {
        const val TIMER_INTERVAL_IN_MS = 1000L
    }
}
