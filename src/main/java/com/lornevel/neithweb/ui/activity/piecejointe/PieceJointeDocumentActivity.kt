/*
 * Shows one attachment full screen, with an image preview and an editable name, and returns the
 * edited name to the caller. It takes an id, a name and an image path as extras. If any of them is
 * missing, it closes without a result. The bars are drawn black and edge to edge, and an insets
 * listener pushes the text field and the save button clear of the system bars.
 */
package com.lornevel.neithweb.ui.activity.piecejointe

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.WindowInsetsController
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornevel.neithweb.R
import java.io.File

class PieceJointeDocumentActivity : AppCompatActivity() {
    companion object {
        const val ID_ARG_NAME = "id"
        const val NAME_ARG_NAME = "name"
        const val IMAGE_ARG_NAME = "image"
    }

    /**
     * Stays -1 until read from the intent, and is sent back unchanged so the caller can tell which
     * attachment was renamed.
     */
    private var id: Long = -1L
    private lateinit var editText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_piece_jointe_document)

        val contentView = findViewById<ConstraintLayout>(R.id.root_layout)
        val button = findViewById<ConstraintLayout>(R.id.fpjd_btn_save)
        editText = findViewById(R.id.fpjd_edit_text)

        // Appliquer automatiquement les marges selon les insets + votre marge de 16dp
        contentView.setOnApplyWindowInsetsListener { _, insets ->
            // EditText (haut)
            val editTextLayout = editText.layoutParams as ConstraintLayout.LayoutParams
            // The margin is the status-bar inset plus 16dp converted to pixels. For example, at
            // density 2.75 with a 66px inset, this gives 66 + 44 = 110px.
            editTextLayout.topMargin = insets.systemWindowInsetTop + (16f * resources.displayMetrics.density).toInt()
            editText.layoutParams = editTextLayout

            // Bouton (bas)
            val buttonParams = button.layoutParams as ConstraintLayout.LayoutParams
            // Same calculation at the bottom, so the save button sits 16dp above the navigation
            // bar.
            buttonParams.bottomMargin = insets.systemWindowInsetBottom + (16f * resources.displayMetrics.density).toInt()
            button.layoutParams = buttonParams

            // The insets are returned unchanged so other views still receive them.
            insets
        }



        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30, content is laid out behind the system bars, which is why the insets
            // listener adds margins.
            window.setDecorFitsSystemWindows(false)

            // Clears the light-status-bar flag so the status bar icons stay light on the black
            // bar.
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }
        else {
            // Before API 30, these flags give the same behind-the-bars layout.
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        }

        id = intent.getLongExtra(ID_ARG_NAME, -1L)
        val name = intent.getStringExtra(NAME_ARG_NAME)
        val image = intent.getStringExtra(IMAGE_ARG_NAME)
        // A missing id, name or image path ends the screen immediately, before any listener or
        // preview is set up.
        if (id == -1L || name==null || image==null) {
            closeWithError()
            return
        }

        val previewImageView = findViewById<ImageFilterView>(R.id.fpjd_preview)

        // Prefills the field with the current name.
        editText.setText(SpannableStringBuilder(name))

        button.setOnClickListener {
            saveAndClose()
        }

        // With a blank path, no preview is loaded and the text field keeps its layout visibility.
        if (image.isNotBlank()) {
            try {
                val file = File(image)
                previewImageView.setImageURI(Uri.fromFile(file))

                editText.visibility = View.VISIBLE
            } catch (e: Exception) {
                previewImageView.setImageURI(null)

                editText.visibility = View.GONE
            }
        }
    }

    private fun saveAndClose() {
        // The result carries the original id and the edited text under the same keys used for
        // input.
        val intent = Intent()
        intent.putExtra(ID_ARG_NAME, id)
        intent.putExtra(NAME_ARG_NAME, editText.text.toString())
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
     */
    private fun closeWithError() {
        finish()
    }
}
