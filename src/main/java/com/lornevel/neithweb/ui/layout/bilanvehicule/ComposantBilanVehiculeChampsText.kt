/*
 * Shows a labelled single-line text field whose edits are reported through onEdited only once
 * typing pauses for debounceDelay. Every text change cancels the pending callback and posts a
 * fresh one on a main-thread Handler, so a burst of keystrokes yields a single call. setValue and
 * getValue go straight to the field's text, with no copy kept in the component. The label, the
 * error line, and the pj icon with its count work as in the other components of this package.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.lornevel.neithweb.databinding.ComposantBilanVehiculeChampsTexteBinding

class ComposantBilanVehiculeChampsText : ComposantBilanVehicule<String> {

    private val binding =
        ComposantBilanVehiculeChampsTexteBinding.inflate(LayoutInflater.from(context), this, true)

    val obligatoire: Boolean
    val nbPj: Int

    val onEdited: (composant: ComposantBilanVehiculeChampsText) -> Unit

    //INIT COMPOSANT
    constructor(
        activity: FragmentActivity,
        obligatoire: Boolean,
        label: String,
        pj: Boolean,
        value: String,
        nbPj: Int,
        onEdited: (composant: ComposantBilanVehiculeChampsText) -> Unit,
        clickPjListener: () -> Unit
    ) : super(activity, pj, clickPjListener) {
        this.obligatoire = obligatoire
        this.nbPj = nbPj
        this.onEdited = onEdited

        setLabel(label)
        // Runs before the watcher is attached below, so the initial value does not schedule
        // onEdited; any later setValue call does, since setting the text fires afterTextChanged.
        setValue(value)
        setError("")

        binding.iconPieceJointe.setOnClickListener { clickPjListener() }
        binding.iconPieceJointe.visibility = if (pj) {
            VISIBLE
        } else {
            GONE
        }
        binding.textPieceJointe.text = SpannableStringBuilder("(${nbPj})")

        // The text class without the multi-line flag keeps the field to a single line of plain
        // text.
        binding.composantBilanVehiculeChampsTexteChamps.inputType =
            android.text.InputType.TYPE_CLASS_TEXT
        binding.composantBilanVehiculeChampsTexteChamps.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Non utilisé
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Non utilisé
            }

            override fun afterTextChanged(s: Editable?) {
                // Example: keystrokes at 0, 300 and 500 ms each cancel the previous Runnable, so
                // onEdited fires once, at 1200 ms.
                debounceRunnable?.let { debounceHandler.removeCallbacks(it) }

                debounceRunnable = Runnable {
                    // Uses composant rather than this, because inside this anonymous object this
                    // refers to the TextWatcher.
                    composant.onEdited(composant)
                }

                // Déclenche l'exécution après 700ms de pause
                debounceHandler.postDelayed(debounceRunnable!!, debounceDelay)
            }
        })
    }

    override fun getError(): String = binding.composantBilanVehiculeChampsTextErr.text.toString()

    override fun setError(msg: String) {
        binding.composantBilanVehiculeChampsTextErr.text = msg
        binding.composantBilanVehiculeChampsTextErr.visibility =
            if (msg.isBlank()) GONE else VISIBLE
    }

    override fun getValue(): String =
        binding.composantBilanVehiculeChampsTexteChamps.text.toString()

    override fun getLabel(): String =
        binding.composantBilanVehiculeChampsTexteLabel.text.toString()

    override fun setLabel(label: String) {
        binding.composantBilanVehiculeChampsTexteLabel.text = label
    }

    override fun setValue(value: String) {
        binding.composantBilanVehiculeChampsTexteChamps.text = SpannableStringBuilder(value)
    }

    //Gestion de l'appel à la sauvegarde simultané
    private val debounceHandler = Handler(Looper.getMainLooper())
    /**
     * These fields are declared after the constructor, but with no primary constructor Kotlin runs
     * property initializers before the constructor body, so the watcher finds the Handler ready;
     * the main Looper makes onEdited run on the UI thread, and this field holds only the latest
     * pending callback.
     */
    private var debounceRunnable: Runnable? = null //Pour déclenché la fonction de changement de texte
    private val composant = this
    val debounceDelay = 700L  // Délai de 700ms pour le debounce
}
