// Stand-in for Android-Image-Cropper's CropImageActivity: shows the source image with a crop button;
// the button crops the image to the initial crop window (the whole image when none is given), saves
// it as a JPEG in the cache dir and returns its file Uri. A source that cannot be read is returned as
// an error with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE; Back cancels.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        CharSequence title = intent.getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        try {
            source = decode((Uri) intent.getParcelableExtra(CropImage.EXTRA_SOURCE));
        } catch (Exception e) {
            finishWithError(e);
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setImageBitmap(source);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        CharSequence buttonTitle = intent.getCharSequenceExtra(CropImage.EXTRA_BUTTON_TITLE);
        crop.setText(buttonTitle != null ? buttonTitle : "Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        root.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No image to crop");
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * Unlike the library's activity, the user cannot move or resize the crop window here. The crop
     * is fixed by the rectangle passed in, clipped to the image: a window of (-10,-10,50,50) on a
     * 40×30 image keeps (0,0,40,30).
     */
    private void cropAndFinish() {
        Rect bounds = new Rect(0, 0, source.getWidth(), source.getHeight());
        Rect window = getIntent().getParcelableExtra(CropImage.EXTRA_RECT);
        if (window == null || !bounds.intersect(window)) {
            bounds.set(0, 0, source.getWidth(), source.getHeight());
        }
        try {
            Bitmap cropped = Bitmap.createBitmap(source, bounds.left, bounds.top, bounds.width(), bounds.height());
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            Intent data = new Intent();
            data.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_ERROR, error);
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
