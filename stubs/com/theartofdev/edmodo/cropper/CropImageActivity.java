// Stand-in for ArthurHub's Android-Image-Cropper (not served here): a small replacement with the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image named by CROP_IMAGE_EXTRA_SOURCE with the CropImageOptions of the intent's
 * CROP_IMAGE_EXTRA_BUNDLE. "OK" saves the cropped image to the cache folder and returns RESULT_OK
 * with a CropImage.ActivityResult under CROP_IMAGE_EXTRA_RESULT; a failure returns
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error; "Cancel" or back returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    private CropImageView cropImageView;
    private Uri cropImageUri;
    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        if (bundle != null) {
            bundle.setClassLoader(CropImageOptions.class.getClassLoader());
            cropImageUri = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        }
        if (options == null) {
            options = new CropImageOptions();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        cropImageView.setCropShape(options.cropShape);
        if (options.fixAspectRatio) {
            cropImageView.setAspectRatio(options.aspectRatioX, options.aspectRatioY);
        }
        root.addView(cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> setResultCancel());
        Button crop = new Button(this);
        crop.setText(android.R.string.ok);
        crop.setOnClickListener(v -> cropImage());
        buttons.addView(cancel);
        buttons.addView(crop);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // With no source this stub returns an error at once, whereas the library's activity opens
        // the image picker and crops what is picked.
        if (cropImageUri == null) {
            setResult(null, new IllegalArgumentException("No image to crop"));
            return;
        }
        try {
            // The image is decoded here synchronously and at full size, while the library loads it
            // asynchronously through setImageUriAsync and may sample it down.
            cropImageView.setImageBitmap(loadBitmap(cropImageUri));
        } catch (IOException e) {
            setResult(null, e);
        }
    }

    private Bitmap loadBitmap(Uri uri) throws IOException {
        try (InputStream stream = "file".equals(uri.getScheme()) && uri.getPath() != null
                ? new java.io.FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = stream == null ? null : BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IOException("Failed to decode image: " + uri);
            }
            return bitmap;
        }
    }

    protected void cropImage() {
        // Cropping and saving run synchronously here; the library crops in the background with
        // saveCroppedImageAsync and sets the result when that finishes.
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            setResult(null, new IllegalStateException("Nothing to crop"));
            return;
        }
        String extension = options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File output = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + extension);
        try (OutputStream out = new FileOutputStream(output)) {
            cropped.compress(options.outputCompressFormat, options.outputCompressQuality, out);
            setResult(Uri.fromFile(output), null);
        } catch (IOException e) {
            setResult(null, e);
        }
    }

    protected void setResult(Uri uri, Exception error) {
        int resultCode = error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(cropImageUri, uri, error, cropImageView.getCropRect()));
        setResult(resultCode, intent);
        finish();
    }

    protected void setResultCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResultCancel();
    }
}
