/*
 * Feeds camera frames to the ML Kit barcode scanner and passes the raw value of each decoded
 * barcode to the listener given at construction. Scanning runs asynchronously, and each frame is
 * closed only after its scan finishes.
 */
package com.lornevel.outils

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(private val barcodeListener : (String) -> Unit) : ImageAnalysis.Analyzer
{

    private val scanner = BarcodeScanning.getClient()

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(imageProxy: ImageProxy) {

        val mediaImage = imageProxy.image

        if (mediaImage != null) {

            val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            scanner.process(inputImage)
                .addOnSuccessListener {barcodeList ->
                    for (barcode in barcodeList)
                        // A barcode with no raw value is passed as an empty string, and a frame
                        // with several barcodes gives several calls.
                        barcodeListener(barcode.rawValue ?: "")
                }
                .addOnFailureListener {

                }
                .addOnCompleteListener {
                    // Runs after success or failure and releases the frame so that the camera can
                    // deliver the next one.
                    imageProxy.close()
                }

        }

    }
}
