/*
 * selectPhoto records the square choice and shows a two-option dialog. Choosing the camera creates
 * a target file in the external cache and asks the camera app to write into it; choosing the album
 * asks for a picked image. onActivityResult turns either result into a file, crops it in place
 * when square is set, and hands it to onPhotoSelected. cameraFile and square go into the saved
 * state because the activity can be recreated while the other app is in front, and both are still
 * needed when the result returns.
 */
package com.quanemex.rendalin.activity.picture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.widget.MyDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the screens that take a photo or pick one from the album: selectPhoto asks which, and
 * the chosen picture arrives in onPhotoSelected as a file of the app's own.
 */
public abstract class SelectPhotoActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_ALBUM = 102;

    private File cameraFile;
    private boolean square;

    @Override
    protected void initData() {
    }

    /**
     * Offers the camera or the album; with square, the picture is cut to the square in its middle
     * (for an avatar).
     */
    protected void selectPhoto(boolean square) {
        this.square = square;
        // The select_one overload that takes a position is left empty; the one without a position
        // handles the first option and select_two handles the second.
        new MyDialog(context, true, new String[] {"拍照", "从相册选择"}, new MyDialog.Game_CommonSelectClickListener() {
            @Override
            public void select_one(int position) {
            }

            @Override
            public void select_one() {
                // The current time in milliseconds makes each capture's file name distinct.
                cameraFile = new File(getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, REQUEST_CAMERA);
            }

            @Override
            public void select_two() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }

            @Override
            public void dismiss() {
            }
        }).show();
    }

    public abstract void onPhotoSelected(File file);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
        outState.putBoolean("square", square);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("cameraFile");
        if (path != null) {
            cameraFile = new File(path);
        }
        // Defaults to the current value, so a bundle without the key leaves square unchanged.
        square = savedInstanceState.getBoolean("square", square);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a failure in the other app ends here, and onPhotoSelected is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            File file;
            if (requestCode == REQUEST_CAMERA) {
                // Relies on cameraFile having been set in select_one or restored from the saved
                // state.
                file = cameraFile;
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                // The picked image is copied from its content URI into the app's internal cache,
                // so subclasses always receive a plain File.
                file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            } else {
                // Unknown request codes and album results without a URI are ignored.
                return;
            }
            if (square) {
                cutToSquare(file);
            }
            onPhotoSelected(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the file with its centred square as a JPEG at quality 90; e.g. 4000x3000 gives
     * side 3000, x offset 500, y offset 0. A file that cannot be decoded is left as it is.
     */
    private static void cutToSquare(File file) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        OutputStream out = new FileOutputStream(file);
        square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }
}
