package com.sydatro.vtranslator.mySampleapp;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture helpers for the gallery pick: a file for the picked picture, the file path behind a
 * gallery Uri, and decoding the picture at the size of the ImageView that shows it.
 */
public class MyHelper {

    /**
     * Returns photo, or a new empty file in the temp folder (the app's cache on Android) when
     * there is none yet. resizePhoto writes the picked picture into it.
     */
    public static File createTempFile(File photo) {
        if (photo != null) {
            return photo;
        }
        try {
            return File.createTempFile("photo", ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path that MediaStore keeps for uri, or null when it keeps none.
     */
    public static String getPath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column != -1 && cursor.moveToFirst()) {
            path = cursor.getString(column);
        }
        cursor.close();
        return path;
    }

    /**
     * Decodes the picture behind uri scaled to imageView, shows it there, writes it to photo and
     * returns it; null when it cannot be read.
     */
    public static Bitmap resizePhoto(File photo, Context context, Uri uri, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        options.inSampleSize = getSampleSize(options, imageView);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return showPhoto(photo, bitmap, imageView);
    }

    /**
     * Same as the Uri form, for a picture file at path.
     */
    public static Bitmap resizePhoto(File photo, String path, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = getSampleSize(options, imageView);
        options.inJustDecodeBounds = false;
        return showPhoto(photo, BitmapFactory.decodeFile(path, options), imageView);
    }

    /**
     * Keeps both sides at least the view's size. A view not laid out yet (size 0) keeps the
     * picture's own size.
     */
    private static int getSampleSize(BitmapFactory.Options options, ImageView imageView) {
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : options.outWidth;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : options.outHeight;
        if (width <= 0 || height <= 0) {
            return 1;
        }
        return Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
    }

    private static Bitmap showPhoto(File photo, Bitmap bitmap, ImageView imageView) {
        if (bitmap == null) {
            return null;
        }
        imageView.setImageBitmap(bitmap);
        if (photo != null) {
            try (OutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
