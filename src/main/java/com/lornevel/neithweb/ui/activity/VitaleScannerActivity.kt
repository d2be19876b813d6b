/*
 * Scans a Vitale card: a CameraX LifecycleCameraController feeds frames to an ML Kit text
 * recognizer through MlKitAnalyzer on the main executor. Each result is wrapped in a
 * VitaleScanner, and its parts are drawn over the preview. A valid card saves the preview bitmap
 * as a JPEG and returns the card fields as the activity result; otherwise a guidance message is
 * stored for a handler loop that shows it as a toast. The camera starts at once if permission is
 * held, or after a grant otherwise, and onDestroy stops the loop and closes the recognizer.
 */
package com.lornevel.neithweb.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageAnalysis
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.lornevel.neithweb.R
import com.lornevel.neithweb.databinding.ActivityVitaleScannerBinding
import com.lornevel.neithweb.tools.VitaleScanner
import com.lornevel.neithweb.ui.drawable.VitaleCardPartDrawable

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class VitaleScannerActivity : AppCompatActivity() {

    private var _viewBinding: ActivityVitaleScannerBinding? = null
    private var _toastMessage: Toast? = null
    private var _textRecognizer: TextRecognizer? = null
    private val _mainHandler = Handler(Looper.getMainLooper())
    /**
     * Written by the analyzer callback and read by the toast loop; null means no guidance is
     * needed.
     */
    private var _messageText: String? = null
    private var _prevMessageText: String? = null
    /**
     * Counts loop ticks since the last toast was shown.
     */
    private var _retry: Int = 0
    private val _updateCallback = object : Runnable {
        override fun run()
        {
            // With an unchanged message, _retry goes 1, 2, 3, then 4, which is greater than 3, so
            // the same toast is shown again every fourth tick, about every 12 seconds. A change of
            // message shows at the next tick; a change to null just cancels the current toast.
            _retry++
            if (_prevMessageText != _messageText || _retry > RETRY_MAX)
            {
                _toastMessage?.cancel()
                if (_messageText != null) {
                    _toastMessage = Toast.makeText(baseContext, _messageText, Toast.LENGTH_LONG)
                    _toastMessage!!.show()
                }
                _prevMessageText = _messageText
                _retry = 0
            }
            // Reschedules itself every 3000 ms until onDestroy removes it.
            _mainHandler.postDelayed(this, TOAST_UPDATE_TIME)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = ActivityVitaleScannerBinding.inflate(layoutInflater)
        setContentView(_viewBinding!!.root)

        if (hasCameraPermission())
        {
            startCamera()
        }
        else {
            // The camera is bound once the user grants it.
            requestPermission()
        }
        // Starts even while permission is pending, and stays silent while _messageText is null.
        _mainHandler.post(_updateCallback)

        val color = resources.getColor(R.color.black)
        window.statusBarColor = color
        window.navigationBarColor = color
    }

    private fun startCamera()
    {
        // Bound to this activity's lifecycle, so the camera pauses and resumes with it.
        val cameraController = LifecycleCameraController(baseContext)
        val previewView: PreviewView = _viewBinding!!.previewView

        _textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val mlKitAnalyzer =
            MlKitAnalyzer(
                listOf(_textRecognizer!!),
                ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED,
                ContextCompat.getMainExecutor(this)
            ) { result: MlKitAnalyzer.Result ->
                val text = result.getValue(_textRecognizer!!)
                // Frames with no text leave the overlay and the current message untouched.
                if (text != null && text.textBlocks.size != 0) {
                    val vitaleScanner = VitaleScanner(text.textBlocks)
                    // Cleared on every recognised frame, so only the current frame's parts are
                    // drawn.
                    previewView.overlay.clear()
                    for (part in vitaleScanner.parts)
                        previewView.overlay.add(VitaleCardPartDrawable(part))

                    // Checks run in order: validity, then framing, then angle; a frame that passes
                    // all three clears the message.
                    if (vitaleScanner.isValid())
                    {
                        // Results queued on the main executor can arrive after finish(); this
                        // keeps them from saving and setting a result a second time.
                        if (isFinishing) return@MlKitAnalyzer
                        // The bitmap is null while the preview has no frame, and a later valid
                        // frame then retries.
                        val bitmap = previewView.bitmap ?: return@MlKitAnalyzer
                        saveAndClose(vitaleScanner, bitmap)
                        return@MlKitAnalyzer
                    }
                    else if (vitaleScanner.notFraming())
                    {
                        _messageText = getString(R.string.vitale_framing_message)
                        return@MlKitAnalyzer
                    }
                    else if (!vitaleScanner.isRightAngle())
                    {
                        _messageText = getString(R.string.vitale_bad_angle_message)
                        return@MlKitAnalyzer
                    }
                    else
                    {
                        _messageText = null
                    }
                }
            }

        cameraController.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(this), mlKitAnalyzer)
        cameraController.bindToLifecycle(this)
        previewView.controller = cameraController
    }

    private fun saveAndClose(vitaleScanner: VitaleScanner, imagebitmap: Bitmap)
    {
        // The name is "JPEG_" + local time to the second + "_", so two saves in the same second
        // share a name; an existing file is deleted first.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
        val fname = "JPEG_" + simpleDateFormat.format(Date()) + "_"
        var file = File(baseContext.filesDir, "photos")
        file = File(file, fname)
        if (file.exists())
            file.delete()
        else
            file.parentFile!!.mkdirs()

        try {
            FileOutputStream(file).use { out ->
                imagebitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the write fails, no result is set and the activity stays open, so scanning goes
            // on.
            return
        }

        // Keeps guidance from staying on screen after the activity closes.
        _toastMessage?.cancel()

        val resultIntent = Intent()
        resultIntent.putExtra(NUMSECU_EXTRA, vitaleScanner.getNumSecu())
        resultIntent.putExtra(PRENOMS_EXTRA, vitaleScanner.getPrenoms())
        resultIntent.putExtra(NOMS_EXTRA, vitaleScanner.getNoms())
        resultIntent.putExtra(DOC_NAME_EXTRA, "Carte Vitale ${vitaleScanner.getNoms()} ${vitaleScanner.getPrenoms()}")
        resultIntent.putExtra(FILE_PATH_EXTRA, file.path)
        // The string-resource action lets the receiver recognise this result.
        resultIntent.action = getString(R.string.vitale_card_scanned_intent)
        setResult(RESULT_OK, resultIntent)

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        _mainHandler.removeCallbacks(_updateCallback)
        _textRecognizer?.close()
    }

    private fun hasCameraPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On denial nothing starts and the toast loop keeps running with no message.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && hasCameraPermission()) {
            startCamera()
        }
    }

    companion object {
        const val CAMERA_PERMISSION_REQUEST_CODE = 1
        /**
         * Milliseconds between toast loop ticks.
         */
        const val TOAST_UPDATE_TIME: Long = 3000
        const val RETRY_MAX = 3

        const val NUMSECU_EXTRA = "numsecu"
        const val PRENOMS_EXTRA = "prenoms"
        const val NOMS_EXTRA = "noms"
        const val DOC_NAME_EXTRA = "docname"
        const val FILE_PATH_EXTRA = "filepath"
    }
}
