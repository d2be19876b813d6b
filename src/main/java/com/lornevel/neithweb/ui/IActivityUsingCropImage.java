/*
 * Lets an activity crop an image and receive the result. launchCropImage starts the crop with
 * flipping turned off, and ActivityResult, the launcher's callback, shows the cropped image and
 * passes its Uri to the host's setEditButton. It then turns the Uri into a file path and hands
 * that path to getSuccessfullfilePath. The generic bound makes the host both an AppCompatActivity
 * and this interface, so the callback can use it as a context and call both methods.
 */
package com.lornevel.neithweb.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.lornevel.neithweb.tools.LornevelTool;
import com.lornevel.neithweb.ui.activity.DocumentActivity;

public interface IActivityUsingCropImage {
    void setEditButton(View relative, Uri uri);

    void getSuccessfullfilePath(String filePath);

    final class ActivityResult<T extends AppCompatActivity & IActivityUsingCropImage> implements ActivityResultCallback<CropImageView.CropResult> {
        private final T activity;

        private ImageFilterView imgView;
        private View editBtn;

        /**
         * With this constructor, imgView and editBtn stay null, so setImgView and setEditBtn must
         * be called before a successful result arrives.
         */
        public ActivityResult(T activity){
            this.activity = activity;
        }

        public ActivityResult(T activity, ImageFilterView imgView, View editBtn) {
            this.activity = activity;
            this.imgView = imgView;
            this.editBtn = editBtn;
        }

        @Override
        public void onActivityResult(CropImageView.CropResult result) {
            if (result.isSuccessful()) {
                imgView.setImageURI(result.getUriContent());
                activity.setEditButton(editBtn,result.getUriContent());
                Uri uri = result.getUriContent();
                // The path lookup and its callback run only for a non-null Uri.
                if(uri!= null) {
                    String path = LornevelTool.getRealPathFromURI_API19(activity, uri);
                    activity.getSuccessfullfilePath(path);
                }
            } else if (result.getError() != null){
                Log.e(DocumentActivity.class.getName(),result.getError().toString());
            }
        }

        public ImageFilterView getImgView() {
            return imgView;
        }

        public void setImgView(ImageFilterView imgView) {
            this.imgView = imgView;
        }

        public View getEditBtn() {
            return editBtn;
        }

        public void setEditBtn(View editBtn) {
            this.editBtn = editBtn;
        }
    }

    static void launchCropImage(Uri uri, ActivityResultLauncher<CropImageContractOptions> launcher){
        // Prendre l'option
        CropImageOptions cropImageOptions = new CropImageOptions();
        // Flipping is the only option changed here.
        cropImageOptions.allowFlipping = false;
        // les autres options sont laissée en default

        // lancement du launcher
        launcher.launch(new CropImageContractOptions(uri,cropImageOptions));
    }
}
