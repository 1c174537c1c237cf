// Stand-in for com.mindorks.paracamera.Camera (ParaCamera library, not served by any registry):
// takes a photo through the device's camera app into a file under the app's files dir and reads it
// back scaled to the asked height. The app's manifest must declare
// android.support.v4.content.FileProvider with authority "<package>.fileprovider" and a paths
// resource covering files-path (res/xml/camera_file_paths.xml).
package com.mindorks.paracamera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Camera {

    /**
     * The request code of the capture; build() sets it from setTakePhotoRequestCode.
     */
    public static int REQUEST_TAKE_PHOTO = 1234;

    private Fragment fragment;
    private Builder builder;
    private File imageFile;

    private Camera(Fragment fragment, Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    public static class Builder {
        private boolean resetToCorrectOrientation;
        private int requestCode = REQUEST_TAKE_PHOTO;
        private String directory = "pics";
        private String name = "img_" + System.currentTimeMillis();
        private String imageFormat = "jpeg";
        private int compression = 75;
        private int imageHeight = 1000;

        public Builder resetToCorrectOrientation(boolean reset) {
            this.resetToCorrectOrientation = reset;
            return this;
        }

        public Builder setTakePhotoRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
            return this;
        }

        public Builder setCompression(int compression) {
            this.compression = compression;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Camera build(Fragment fragment) {
            REQUEST_TAKE_PHOTO = requestCode;
            return new Camera(fragment, this);
        }
    }

    /**
     * Starts the camera app; the result comes to the fragment's onActivityResult under
     * REQUEST_TAKE_PHOTO. Throws when no camera app or no FileProvider is there.
     */
    public void takePicture() {
        Context context = fragment.getContext();
        File dir = new File(context.getFilesDir(), builder.directory);
        dir.mkdirs();
        imageFile = new File(dir, builder.name + "." + builder.imageFormat);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * The taken picture scaled to the builder's height (kept aspect ratio), turned upright when
     * asked, and written back to its file with the builder's compression. Null when no picture was
     * taken.
     */
    public Bitmap getCameraBitmap() {
        if (imageFile == null || imageFile.length() == 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        if (bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outHeight / (options.inSampleSize * 2) >= builder.imageHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, (float) builder.imageHeight / bitmap.getHeight());
        matrix.postScale(scale, scale);
        if (builder.resetToCorrectOrientation) {
            matrix.postRotate(exifRotation());
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(builder.imageFormat.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    builder.compression, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private int exifRotation() {
        try {
            int orientation = new ExifInterface(imageFile.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public void deleteImage() {
        if (imageFile != null) {
            imageFile.delete();
        }
    }
}
