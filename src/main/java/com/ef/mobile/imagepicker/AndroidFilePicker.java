package com.ef.mobile.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pf.utilcode.util.UriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks files and photos for a screen through a headless fragment that the screen carries, so the
 * picker's results come back to it.
 */
public class AndroidFilePicker {

    private static final String FRAGMENT_TAG = "AndroidFilePicker";

    public static final int REQUEST_CODE_TAKE_PICTURE = 1101;

    public static final int REQUEST_CODE_PICK_PHOTO = 1102;

    private static final AndroidFilePicker INSTANCE = new AndroidFilePicker();

    public static AndroidFilePicker getInstance() {
        return INSTANCE;
    }

    /** Adds the picker's headless fragment to the screen, once. */
    public void injectFragment(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
            manager.beginTransaction().add(new PickerFragment(), FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
    }

    /**
     * Takes a photo with the camera app; with crop the listener gets a size x size square cut
     * from its middle, else the photo itself.
     */
    public void natvieTakePicture(Activity activity, boolean crop, int size, OnNativePickCompleteListener listener) {
        PickerFragment fragment = pickerOf(activity, crop, size, listener);
        File dir = new File(activity.getCacheDir(), "camera");
        dir.mkdirs();
        fragment.photo = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(fragment.photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /** Picks a picture from the gallery; crop as in natvieTakePicture. */
    public void nativePickPhoto(Activity activity, boolean crop, int size, OnNativePickCompleteListener listener) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        pickerOf(activity, crop, size, listener).startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    private PickerFragment pickerOf(Activity activity, boolean crop, int size, OnNativePickCompleteListener listener) {
        injectFragment(activity);
        PickerFragment fragment = (PickerFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG);
        fragment.crop = crop;
        fragment.size = size;
        fragment.listener = listener;
        return fragment;
    }

    /** Gets the picked or taken picture's Uri with the request code it was asked under. */
    public interface OnNativePickCompleteListener {
        void onPickComplete(int requestCode, Uri returnedUri);
    }

    /** The headless fragment the picker's requests and results go through. */
    public static class PickerFragment extends Fragment {

        private boolean crop;
        private int size;
        private File photo;
        private OnNativePickCompleteListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode != Activity.RESULT_OK || listener == null) {
                return;
            }
            Uri uri = null;
            if (requestCode == REQUEST_CODE_TAKE_PICTURE && photo != null) {
                uri = Uri.fromFile(photo);
            } else if (requestCode == REQUEST_CODE_PICK_PHOTO && data != null) {
                uri = data.getData();
            }
            if (uri != null) {
                listener.onPickComplete(requestCode, crop ? cropSquare(uri) : uri);
            }
        }

        /** A size x size PNG cut from the picture's middle, or the picture itself when it can't be read. */
        private Uri cropSquare(Uri uri) {
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return uri;
                }
                File file = new File(requireContext().getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    ThumbnailUtils.extractThumbnail(bitmap, size, size).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                return Uri.fromFile(file);
            } catch (Exception e) {
                return uri;
            }
        }
    }
}
