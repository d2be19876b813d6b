/*
 * Shows a CameraX preview, and a tap on the capture image saves the current preview frame as a
 * JPEG in app-private storage, then returns its path. The camera is bound in onCreate when CAMERA
 * permission is already held, or after the permission callback confirms it. saveAndClose writes
 * the file and finishes with RESULT_OK. A write failure keeps the screen open with no result.
 */
package com.lornevel.neithweb.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat

import com.lornevel.neithweb.R
import com.lornevel.neithweb.databinding.ActivityMutuelleScannerBinding

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executor

class MutuelleScannerActivity : AppCompatActivity() {
    private lateinit var _executor : Executor
    private lateinit var _viewBinding : ActivityMutuelleScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _executor = ActivityCompat.getMainExecutor(this)
        _viewBinding = ActivityMutuelleScannerBinding.inflate(this.layoutInflater)
        setContentView(_viewBinding.getRoot())

        if (hasCameraPermission()) {
            // Test si les autorisations ont été accordées
            // Explicitement demandé pour les version > Build.VERSION_CODES.M
            startCamera()
        } else {
            // requestPermissions is asynchronous, so the camera is bound once the user grants it.
            requestPermission()
        }

        val takePicImg = findViewById<View>(R.id.take_picture_img)
        takePicImg.setOnClickListener(
            OnClickListener {
                // getBitmap copies what the preview shows and is null until a frame is displayed,
                // so early taps do nothing.
                val picture = _viewBinding.previewView.getBitmap()
                if(picture != null) saveAndClose(picture)
            })
    }

    private fun startCamera() {
        val cameraController = LifecycleCameraController(baseContext)
        val previewView: PreviewView = _viewBinding.previewView

        // Binding to this activity opens and releases the camera with its lifecycle; attaching the
        // controller to the PreviewView routes the frames there.
        cameraController.bindToLifecycle(this)
        previewView.controller = cameraController
    }

    private fun saveAndClose(imagebitmap: Bitmap) {
        // The timestamp is to the second, so two captures within one second share a name, and the
        // earlier file is deleted and rewritten.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = File(baseContext.filesDir, "photos")
        val image = File(storageDir, imageFileName)

        // An existing file means its directory exists, so mkdirs runs only in the other branch and
        // creates photos under filesDir on first use.
        if(image.exists()) {
            image.delete()
        }
        else {
            image.parentFile?.mkdirs()
        }
        try {
            FileOutputStream(image).use { fos ->
                imagebitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)

                // Flush and close the stream
                fos.flush()
                fos.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The stream is closed by use even when an exception is thrown.
            return  // on reste sur l'écran sans résultat
        }

        val intent = Intent()
        // The result carries the file path under FILE_PATH_EXTRA and an action read from a string
        // resource.
        intent.putExtra(FILE_PATH_EXTRA, image.path)
        intent.action = getString(R.string.mutuelle_card_scanned_intent)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun hasCameraPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf<String>(Manifest.permission.CAMERA),
            CAMERA_PERMISSION_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This rechecks the permission instead of reading grantResults. If the user refused, the
        // camera stays unbound and the preview stays empty.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && hasCameraPermission()) {
            startCamera()
        }
    }

    companion object {
        const val BARCODE_EXTRA : String = "barcode"
        const val FILE_PATH_EXTRA : String = "file_patch"
        const val CAMERA_PERMISSION_REQUEST_CODE = 1
    }
}
