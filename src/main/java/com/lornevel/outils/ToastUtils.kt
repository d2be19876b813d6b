/*
 * Shows a long-duration toast built from a custom multi-line layout, so long messages are not cut
 * down to one line.
 */
package com.lornevel.outils

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.lornevel.neithweb.R

object ToastUtils {
    @JvmStatic
    fun showLargeToast(activity: Activity, message: String){
        val layout = LayoutInflater.from(activity).inflate(R.layout.toast_multiline, null)

        // The !! throws if the inflated layout has no toast_text view.
        val textView = layout.findViewById<TextView>(R.id.toast_text)!!
        textView.text = message

        val toast = Toast(activity).apply {
            this.view = layout
            duration = Toast.LENGTH_LONG
            // Pinned to the bottom of the screen and raised 100 pixels from the edge.
            setGravity(Gravity.BOTTOM, 0, 100)
        }

        toast.show()
    }
}
