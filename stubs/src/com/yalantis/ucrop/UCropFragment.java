// Stand-in for uCrop's com.yalantis.ucrop.UCropFragment (the uCrop AAR is not served for this build). It shows
// the source image and, on cropAndSaveImage, cuts the centred area of the requested aspect ratio, scales it down
// to the maximum result size, writes it to the destination in the requested format and quality, and reports the
// result to its host (parent fragment or activity implementing UCropFragmentCallback). There is no gesture UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {
    private UCropFragmentCallback callback;

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ImageView view = new ImageView(inflater.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageURI(requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI));
        return view;
    }

    public void cropAndSaveImage() {
        callback.loadingProgress(true);
        final Bundle args = requireArguments();
        final ContentResolver resolver = requireContext().getContentResolver();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            UCropResult result;
            try {
                // On success the intent carries only the output URI, while uCrop's also carries
                // the crop's aspect ratio, size and offset.
                result = new UCropResult(Activity.RESULT_OK,
                        new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, crop(resolver, args)));
            } catch (IOException | RuntimeException e) {
                result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
            }
            final UCropResult finished = result;
            main.post(() -> {
                callback.loadingProgress(false);
                callback.onCropFinish(finished);
            });
        }, "UCropFragment").start();
    }

    private static Uri crop(ContentResolver resolver, Bundle args) throws IOException {
        Uri input = args.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        Bitmap source;
        try (InputStream in = resolver.openInputStream(input)) {
            source = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("Can't decode " + input);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        if (ratioX > 0f && ratioY > 0f) {
            // Unlike uCrop, which cuts the rectangle the user framed, this keeps the largest
            // centred area of the ratio, or the whole image when no ratio is set. For example, a
            // 4000x3000 source at 1:1 gives width round(3000*1/1) = 3000, so the crop is 3000x3000
            // starting at x (4000-3000)/2 = 500.
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        int maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            float scale = Math.min((float) maxX / width, (float) maxY / height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                args.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name()));
        int quality = args.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        try (OutputStream out = resolver.openOutputStream(output)) {
            if (out == null || !cropped.compress(format, quality, out)) {
                throw new IOException("Can't write " + output);
            }
        }
        return output;
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
