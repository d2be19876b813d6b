/*
 * Shows a dialog for writing a message to a contact, with optional dictation, and queues the typed
 * text for sending. showAlerte inflates the popup and blocks mission alert broadcasts while the
 * user types. A TextWatcher switches between the send and record buttons. The record button opens
 * a second dialog driven by one SpeechRecognizer; its results collect in that dialog's field, and
 * OK appends them to the message. Sending stores a Message, stores a Trame built from the stored
 * message, lifts the broadcast block and closes the dialog, and closing it destroys the
 * recognizer.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Contact
import com.lornevel.neithweb.beans.Message
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.tools.AndroidTools
import com.lornevel.outils.EmogiFilter

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class AlerteMsgHelper {
    /**
     * With a null expediteur the text field is hidden and disabled and no TextWatcher is
     * installed, so the send button stays locked for the life of the dialog.
     */
    fun showAlerte(ac: AppCompatActivity, expediteur: Contact?, mission: Mission?) {
        var TAG: String = this.javaClass.toString()
        TAG = this.javaClass.toString()
        val c: Context = ac

        val builder: AlertDialog.Builder = AlertDialog.Builder(c)
        val inflater: LayoutInflater = ac.getLayoutInflater()
        val dialogView: View = inflater.inflate(R.layout.popup_write_message, null)
        builder.setView(dialogView)

        if (expediteur != null) {
            dialogView.findViewById<TextView>(R.id.titre).setText(R.string.message_regulation)
        }
        val bt_envoyer: ImageButton = dialogView.findViewById<ImageButton>(R.id.bt_send)
        bt_envoyer.setImageResource(R.drawable.ic_msg_verouille)
        // Starts locked; with a recipient, only the TextWatcher below can unlock it.
        bt_envoyer.isEnabled = false
        val et_message: EditText = dialogView.findViewById<EditText>(R.id.et_message)

        EmogiFilter.disableEmojisEditText(et_message)

        if (expediteur != null) {
            et_message.hint =
                    ac.getString(R.string.envoyer_msg_a, expediteur.identite)
        }

        // bloquer les alertes de mission pendant la saisie du message
        AlerteMissionHelper.getInstance(ac).shouldBlockBroadcast = true

        // The preset area is hidden whether or not a recipient is given.
        dialogView.findViewById<View>(R.id.presaisie).visibility = View.GONE
        val alertDialog: AlertDialog = builder.create()

        // Its visibility is driven only by the TextWatcher: shown while the field is empty, hidden
        // once there is text.
        var bt_record:ImageButton = dialogView.findViewById<ImageButton>(R.id.recordButton)

        if (expediteur != null) {
            et_message.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Send is enabled only for a non-empty message, and the record button is shown
                // only while the field is empty. This runs on edits only, so before the first edit
                // the send button keeps the disabled state set above.
                override fun afterTextChanged(s: Editable) {
                    // Typing "a" gives 1 character, so send is unlocked and record is hidden;
                    // erasing it gives 0 and restores the locked state.
                    val nbChar = et_message.getText().toString().length
                    if (nbChar == 0) {
                        bt_envoyer.setImageResource(R.drawable.ic_msg_verouille)
                        bt_envoyer.isEnabled = false
                        bt_record.visibility=View.VISIBLE
                    } else {
                        bt_envoyer.setImageResource(R.drawable.ic_msg_envoyer)
                        bt_record.visibility=View.GONE
                        bt_envoyer.isEnabled = true
                    }
                }
            })
        } else {
            // Without a recipient, the field, the preset area and the urgent checkbox are hidden,
            // and the hint explains why.
            et_message.visibility = View.GONE
            dialogView.findViewById<View>(R.id.presaisie).visibility = View.GONE
            dialogView.findViewById<View>(R.id.ck_urgent).visibility = View.GONE
            et_message.hint = "Le destinataire est introuvable."
            et_message.isEnabled = false
            bt_envoyer.setImageResource(R.drawable.ic_msg_verouille)
            bt_envoyer.isEnabled = false
        }



        //Speech to text option

        lateinit var  titleSpeak : TextView
        // These views are assigned in the record click handler before startListening is called, so
        // recognition callbacks, which follow a startListening call, find them set.
        lateinit var textListening : TextView
        lateinit var microImage : ImageView
        lateinit var editTextAlert : EditText

        // 0 means listening and 1 means paused; the microphone toggle and onResults both update
        // it.
        var state : Int =0

        // One recognizer serves every opening of the microphone dialog; it is destroyed only when
        // the message dialog is dismissed.
        var speechRecognizer : SpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(c)
        // The same Intent is reused; each start puts the same extras again, and putExtra with an
        // existing key replaces its value.
        val speechRecognizerIntent : Intent =Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        val TAGS = "Logs"

        // Each click builds a fresh microphone dialog, rebinds the shared views to it and starts
        // listening at once in state 0.
        bt_record.setOnClickListener{

            val alerteUi =  android.app.AlertDialog.Builder(ac,R.style.AlerteTheme)
            val inflater = ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val microDialogView = inflater.inflate(R.layout.alert_microphone,null)
            alerteUi.setView(microDialogView)

            titleSpeak = microDialogView.findViewById(R.id.alerte_info_titre)
            textListening= microDialogView.findViewById(R.id.text_En_Ecoute)
            microImage = microDialogView.findViewById(R.id.alerte_info_img)
            val okButton = microDialogView.findViewById<Button>(R.id.alerte_info_ok_btn)
            editTextAlert = microDialogView.findViewById(R.id.alerte_info_etxt)

            microImage.setImageResource(R.drawable.ic_baseline_mic_off_24)
            titleSpeak.text ="Appuyer pour mettre en pause"
            textListening.visibility=View.VISIBLE

            val alert = alerteUi.create()
            // Closing the microphone dialog cancels recognition but keeps the recognizer, so
            // recording can be reopened.
            alert.setOnDismissListener { speechRecognizer.cancel() }

            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,Locale.getDefault().toLanguageTag())
            speechRecognizer.startListening(speechRecognizerIntent)
            state = 0

            alert.show()

            microImage.setOnClickListener {

                if(state == 0){
                    //pause
                    microImage.setImageResource(R.drawable.ic_baseline_mic_24)
                    titleSpeak.text = "Appuyer pour parler"
                    textListening.visibility=View.GONE
                    // stopListening ends audio capture; a result can still arrive through
                    // onResults, which also sets the paused state.
                    speechRecognizer.stopListening()
                    state = 1

                }else{

                    //start
                    microImage.setImageResource(R.drawable.ic_baseline_mic_off_24)
                    titleSpeak.text ="Appuyer pour mettre en pause"
                    textListening.visibility=View.VISIBLE
                    speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,Locale.getDefault().toLanguageTag())
                    speechRecognizer.startListening(speechRecognizerIntent)
                    state = 0

                }

            }

            okButton.setOnClickListener{

                alert.dismiss()

                // Dictated text is appended after a space: "Bonjour" plus "à demain" gives
                // "Bonjour à demain". setText fires the TextWatcher, so send unlocks and the
                // record button hides when the result is non-empty.
                if(et_message.text.length > 0){
                    et_message.setText(et_message.text.toString() +" " + editTextAlert.text)
                }else{
                    et_message.setText(editTextAlert.text)
                }

            }

        }
        // The listener is registered once for the shared recognizer, outside the click handler, so
        // it applies to every microphone dialog.
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle) {

                Log.i(TAGS, "onReadyForSpeech")

            }

            override fun onBeginningOfSpeech() {
                Log.i(TAGS, "onBeginningOfSpeech")
            }

            override fun onRmsChanged(rmsdB: Float) {

            }

            override fun onBufferReceived(buffer: ByteArray) {

            }

            override fun onEndOfSpeech() {

            }

            override fun onError(error: Int) {

            }

            override fun onResults(results: Bundle) {

                Log.i(TAGS, "onResultOfSpeech")
                // Only the first candidate of the recognition list is used.
                var result = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

                // Results accumulate across utterances: "un" then "deux" leaves "un deux" in the
                // field.
                if(editTextAlert.text.length > 0){
                    editTextAlert.setText(editTextAlert.text.toString() +" " + result!!.get(0))
                }else{
                    editTextAlert.setText(result!!.get(0))
                }

                // The dictation field is shown once it holds text.
                if(editTextAlert.text.length > 0) editTextAlert.visibility=View.VISIBLE
                microImage.setImageResource(R.drawable.ic_baseline_mic_24)
                titleSpeak.text = "Appuyer pour parler"
                textListening.visibility=View.GONE
                // After a result the UI switches to paused, so the next microphone tap takes the
                // start branch and listens again.
                state = 1

            }

            override fun onPartialResults(partialResults : Bundle) {

            }

            override fun onEvent(eventType : Int, params : Bundle) {

            }

        })

        bt_envoyer.setOnClickListener{
            AndroidTools.hideKeyboardFromEditText(ac, et_message)
            // Urgency is read at send time from the checkbox.
            val estUrgent: Boolean = dialogView.findViewById<CheckBox>(R.id.ck_urgent).isChecked
            if (mission != null) {
                mission.idHorizon
                CapitalizeHelper.make(mission.clientMobile.prenom)
                CapitalizeHelper.make(mission.clientMobile.nom)
            }
            val text: String = et_message.getText().toString()
            // Defaults to 0 when there is no expediteur.
            var receiver: Long = 0
            if (expediteur != null) {
                receiver = expediteur.id
            }
            // The timestamp is taken now in UTC; the other fixed values are passed to the Message
            // constructor as they stand.
            val msg = Message(-1, -1, receiver, text, estUrgent,DateTime().withZone(DateTimeZone.UTC),null,null,false,false,null)

            val myDataBase = MyDataBase.getInstance(c)
            // The message is inserted first because the Trame is built from what insert returns.
            val newMsg = myDataBase.Message().insert(msg)
            myDataBase.Trame().insert(Trame.envoiMessage(newMsg))
            // Needed here because dismiss() does not fire the cancel listener below, so the block
            // would otherwise stay on after sending.
            AlerteMissionHelper.getInstance(ac).shouldBlockBroadcast = false
            alertDialog.dismiss()
        }
        // While the field has focus, the dialog window asks for the soft keyboard to stay visible.
        et_message.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (alertDialog != null && alertDialog.window != null) {
                    // garder le clavier affiché
                    alertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
        }

        // remettre la valeur à false à la fermeture de cette fenêtre
        alertDialog.setOnCancelListener {
            // Covers closing by back or an outside touch, which cancels the dialog instead of
            // sending.
            AlerteMissionHelper.getInstance(ac).shouldBlockBroadcast = false
        }
        alertDialog.setOnDismissListener {
            // Runs on every dismissal, after sending or after a cancel, and releases the
            // recognizer; a later call to showAlerte creates a new one.
            speechRecognizer.destroy()
        }

        alertDialog.show()
    }
}
