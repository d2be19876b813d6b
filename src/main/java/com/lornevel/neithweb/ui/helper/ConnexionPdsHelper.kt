/*
 * Decides once, at construction, whether PDS counts as active and whether it is kept separate,
 * from the "parametre" preferences and the constructor flag; setPDS then paints that state onto a
 * logout control, a switch label and an optional header. Both flags are fixed after init, so a
 * preference change only shows after a new instance is built and setPDS is called again.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R

class ConnexionPdsHelper(val paramSeparePds: Boolean, val paramRelevKM: Boolean) {
    var pdsActive: Boolean
    var pdsSeparee = false

    init {
        val context = NeithWeb.getInstance().baseContext
        val pref = context.getSharedPreferences("parametre", Context.MODE_PRIVATE)
        pdsActive = if (pref == null) {
            !paramSeparePds
        } else {
            // The separation setting defaults to true when absent; only an explicit false marks
            // PDS as separate and forces it active, otherwise the stored "parametres_pds" wins,
            // falling back to the inverse of paramSeparePds.
            if (pref.getBoolean("parametres_separation_connexion_pds_cp", true)) {
                pref.getBoolean("parametres_pds", !paramSeparePds)
            } else {
                pdsSeparee = true
                true
            }
        }
    }

    fun setPDS(clickableDeconnexion: View, labelDeconnexion: TextView,
               imgDeconnexion: ImageView, switchTextView: TextView?,
               header: View? = null, text: TextView? = null) {
        setupDeconnexion(clickableDeconnexion, labelDeconnexion, imgDeconnexion)
        setupSwitchLabel(switchTextView)
        setupHeaderPDS(header, text)
    }

    private fun setupDeconnexion(clickable: View, label: TextView,
                                 img: ImageView) {
        // Logout is blocked only when PDS is active and not separate, giving a disabled control,
        // border colour and disabled icon; a separate PDS keeps logout usable even while active.
        clickable.isEnabled = !pdsActive || pdsSeparee
        val color = if (pdsActive && !pdsSeparee) {
            R.color.border
        } else {
            R.color.dark
        }
        img.setImageResource(if (pdsActive && !pdsSeparee) {
            R.drawable.ic_deconnexion_disabled
        } else {
            R.drawable.ic_deconnexion
        })
        label.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), color))
    }

    private fun setupSwitchLabel(text: TextView?) {
        val color = if (pdsActive) {
            R.color.success
        } else {
            R.color.border
        }
        text?.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), color))
    }

    /**
     * Both arguments are optional, so callers without a header skip this step.
     */
    private fun setupHeaderPDS(header: View?, text: TextView?) {
        val context = NeithWeb.getInstance().currentContext()
        header?.background = ContextCompat.getDrawable(context, if (pdsActive) {
            R.color.success
        } else {
            R.color.danger
        })
        text?.text = NeithWeb.getInstance().getString(if (pdsActive) {
            R.string.en_service
        } else {
            R.string.hors_service
        })
    }
}
