/*
 * Gets an image from the photo picker or the camera and stores it under a "photos" folder in the
 * app's files directory. It can then crop that image in place with UCrop and reports each finished
 * step to an OnMediaListener. The three result launchers are registered in the constructor, so the
 * helper must be built while the activity is still allowed to register them. The field path is the
 * shared state: picking or shooting sets it, cropping reads it, and failures clear it. Call one of
 * the take methods, or setPath, before cropPicture.
 */
package com.lornevel.neithweb.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class MediaHelper {
    private static final String PHOTOS = "photos";
    private AppCompatActivity activity;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    private ActivityResultLauncher<Intent> cropLauncher;
    private ActivityResultLauncher<Uri> takePictureLauncher;
    /**
     * Absolute path of the current image file, or null when there is none or the last step failed.
     * cropPicture does nothing while it is blank.
     */
    private String path = null;

    public MediaHelper(AppCompatActivity activity, OnMediaListener listener) {
        this.activity = activity;

        // A null uri means the picker was closed without a choice. Otherwise the picked content is
        // copied in 4 KB chunks into an app-owned file, so cropping and the listener work on a
        // local file.
        pickMediaLauncher = activity.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            try {
                if (uri == null) {
                    return;
                }

                File imageFile = createImageFile();
                byte[] buffer = new byte[4*1024];

                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(imageFile)) {
                    int read;

                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Erreur lors de la récupération de l'image", Toast.LENGTH_SHORT).show();

                    // After a failed copy the path is cleared and the listener is not called.
                    path = null;

                    return;
                }

                // The path is only set once the whole copy has succeeded.
                path = imageFile.getAbsolutePath();

                listener.onPickMedia(Uri.fromFile(imageFile), imageFile.getName());
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(activity, "Erreur lors de la récupération de l'image", Toast.LENGTH_SHORT).show();

                path = null;
            }
        });
        takePictureLauncher = activity.registerForActivityResult(new ActivityResultContracts.TakePicture(), success -> {
            if (success) {
                // The camera wrote into the file whose path was stored before launch. The blank
                // check stops work if path was cleared or changed to blank in the meantime.
                if (StringUtils.isBlank(path)) {
                    return;
                }

                File file = new File(path);

                listener.onTakePicture(Uri.fromFile(file), file.getName());
            } else {
                path = null;
            }
        });
        cropLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            try {
                // If the crop is cancelled, nothing happens and both path and the original file
                // are left as they were.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Uri resultUri = UCrop.getOutput(result.getData());

                    if (resultUri != null) {
                        // The crop writes to a cache file. Its bytes are copied over the file at
                        // path, so the cropped image keeps the original name, and then the cache
                        // file is deleted.
                        File destFilePath = new File(path);
                        File srcFilePath = new File(resultUri.getPath());

                        // Si l'image de sortie existe, on recupere son contenu et on l'ecrit dans le fichier d'origine

                        if (srcFilePath.exists()) {
                            byte[] buffer = new byte[4096];

                            try (InputStream in = new FileInputStream(srcFilePath);
                                 OutputStream out = new FileOutputStream(destFilePath)) {
                                int read;

                                while ((read = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, read);
                                }
                            }

                            srcFilePath.delete();
                        }

                        // The listener is called even when no output file exists, and in that case
                        // the file at path is unchanged.
                        listener.onCropPicture(Uri.fromFile(destFilePath), destFilePath.getName());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(activity, "Erreur de recadrage", Toast.LENGTH_SHORT).show();
                // Any failure while reading the result or copying clears the path.
                path = null;
            }
        });
    }

    public void setPath(String value) {
        path = value;
    }

    public String getPath() {
        return path;
    }

    public void takePictureFromGallery() {
        // Limits the picker to images. The result arrives in the pickMediaLauncher callback.
        pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    public void takePictureFromCamera() {
        try {
            File imageFile = createImageFile();

            // The path is stored before launch because the TakePicture result only reports success
            // or failure, not a location.
            path = imageFile.getAbsolutePath();

            // The authority must match a FileProvider that the app declares under its package name
            // plus ".provider".
            Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile);

            takePictureLauncher.launch(photoURI);
        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(activity, "Erreur lors de la récupération de l'image", Toast.LENGTH_SHORT).show();
        }
    }

    public void cropPicture() {
        if (StringUtils.isBlank(path)) {
            return;
        }

        Uri sourceUri = Uri.fromFile(new File(path));

        try {
            Uri destinationUri = Uri.fromFile(createTempFile());
            UCrop.Options options = new UCrop.Options();

            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            // Sets JPEG at quality 90 for the cropped output, and free-style cropping lets the
            // user change the aspect ratio.
            options.setCompressionQuality(90);
            options.setFreeStyleCropEnabled(true);

            Intent intent = UCrop.of(sourceUri, destinationUri).withOptions(options).getIntent(activity);

            // Gives the crop activity read access to the source file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            cropLauncher.launch(intent);
        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(activity, "Erreur lors de la récupération de l'image", Toast.LENGTH_SHORT).show();
        }
    }

    private File createTempFile() throws IOException {
        // Only builds a File object in the cache directory and does not create the file. Its
        // millisecond suffix keeps successive crops apart.
        return new File(activity.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
    }

    private File createImageFile() throws IOException {
        // The name is precise to the second, so two calls in the same second return the same file.
        // The existing file is then deleted and replaced.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        File storageDir = new File(activity.getFilesDir(), PHOTOS);
        File imageFile = new File(storageDir, imageFileName);

        if (imageFile.exists()) {
            // Removing an older file with the same name means the new image starts from an empty
            // file. Otherwise the "photos" folder is created if needed.
            imageFile.delete();
        } else {
            imageFile.getParentFile().mkdirs();
        }

        return imageFile;
    }

    /**
     * Each callback receives a file Uri and the bare file name of the image now at path.
     */
    public interface OnMediaListener {
        public void onPickMedia(Uri pictureUri, String pictureName);
        public void onTakePicture(Uri pictureUri, String pictureName);
        public void onCropPicture(Uri pictureUri, String pictureName);
    }
}
