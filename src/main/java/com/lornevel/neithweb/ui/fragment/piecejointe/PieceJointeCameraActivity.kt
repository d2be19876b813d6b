/*
 * A full-screen camera screen that saves several photos as JPEG files under the app's private
 * "photos" folder and returns their paths to the caller. A CameraX LifecycleCameraController bound
 * to this activity drives the preview. Each shutter press calls takePicture, and its callback on
 * the main thread writes a snapshot of the preview to a file named from the current second and
 * records the path. The counter badge and the validation button appear after the first save, and
 * validation returns the comma-joined paths with RESULT_OK.
 */
package com.lornevel.neithweb.ui.fragment.piecejointe

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.lornevel.neithweb.R
import com.lornevel.neithweb.databinding.ActivityPieceJointeCameraBinding

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class PieceJointeCameraActivity : AppCompatActivity() {

    private lateinit var _viewBinding: ActivityPieceJointeCameraBinding
    private lateinit var _cameraController: LifecycleCameraController
    /**
     * Paths in save order; only the capture callback, which runs on the main executor, and the
     * validation click touch this list.
     */
    private val picturePaths = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = ActivityPieceJointeCameraBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)

        // The permission is only requested here; the controller is bound below whether or not it
        // has been granted yet.
        if (!hasCameraPermission()) {
            requestPermission()
        }

        window.navigationBarColor = resources.getColor(R.color.black)
        window.statusBarColor = resources.getColor(R.color.black)

        _viewBinding.btnValidation.setOnClickListener { onValidation() }
        _viewBinding.btnPhoto.setOnClickListener { onTakePicture() }

        // Both stay hidden until the first picture is saved.
        _viewBinding.btnValidation.visibility = View.GONE
        _viewBinding.btnAjoutCompteurPastille.visibility = View.GONE

        _cameraController = LifecycleCameraController(baseContext)
        // Binding to this activity's lifecycle lets the controller open and close the camera with
        // the screen.
        _cameraController.bindToLifecycle(this)

        _viewBinding.previewView.setController(_cameraController)
    }

    private fun onTakePicture() {
        _cameraController.takePicture(
            ContextCompat.getMainExecutor(this),
            (object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // The captured frame is not used; release it so further captures are not blocked
                    image.close()

                    // The name changes only once per second, so two captures within the same
                    // second map to the same file.
                    val pictureName = IMG_DATE_FORMAT.format(Date())

                    val photoDir = File(File(baseContext.filesDir, "photos"), "JPEG_${pictureName}_")

                    // For a repeated name, the old file and its path are dropped before rewriting.
                    // The list then holds no duplicate, and the count stays the same: two shots in
                    // one second leave one entry.
                    if(photoDir.exists()) {
                        photoDir.delete()
                        picturePaths.remove(photoDir.path)
                    } else {
                        // On first use, the photos folder is created before the file is written.
                        val parent = photoDir.parentFile
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs()
                        }
                    }

                    // The saved picture is taken from the preview, not from the captured image
                    val bitmap = _viewBinding.previewView.bitmap ?: return

                    // A write failure is only printed; the path is not recorded and the buttons
                    // are left unchanged.
                    try {
                        FileOutputStream(photoDir).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)

                            // The path is recorded only after compression has written to the
                            // stream.
                            picturePaths.add(photoDir.path)
                            _viewBinding.btnAjoutCompteurTexte.text = picturePaths.size.toString()

                            _viewBinding.btnAjoutCompteurPastille.visibility = View.VISIBLE
                            _viewBinding.btnValidation.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        )
    }

    private fun onValidation() {
        Intent().apply {
            // Paths are joined with commas, so two saved files become "pathA,pathB" under
            // PATHS_EXTRA.
            putExtra(PATHS_EXTRA, picturePaths.joinToString(","))
            // The action is taken from the take_picture string resource.
            action = getString(R.string.take_picture)
        }.also {
            setResult(RESULT_OK, it)
            finish()
        }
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
            arrayOf(Manifest.permission.CAMERA),
            CAMERA_PERMISSION_REQUEST_CODE
        )
    }

    companion object {
        const val CAMERA_PERMISSION_REQUEST_CODE = 1
        /**
         * Shared by every instance; it is only used from the main-thread capture callback shown
         * here.
         */
        val IMG_DATE_FORMAT = SimpleDateFormat("yyyyMMdd_HHmmss")

        const val PATHS_EXTRA = "paths"
    }
}
