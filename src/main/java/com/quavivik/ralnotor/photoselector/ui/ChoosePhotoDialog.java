/*
 * Shows a title-less dialog offering two choices, taking a photo or picking one from the gallery,
 * configured through its Builder. Either choice registers the builder's callback on the
 * PhotoPicker singleton and starts PhotoSelectorActivity with the stored crop settings. The dialog
 * then dismisses itself, so the chosen photo is delivered to that callback and not to this dialog.
 */
package com.quavivik.ralnotor.photoselector.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.quavivik.ralnotor.photoselector.R;

import app.proto.PhotoCallback;
import app.proto.PhotoPicker;

public class ChoosePhotoDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View takePhotoView;
    private View galleryView;
    private PhotoCallback theme;

    private boolean needCrop;
    private int cropRatioX;
    private int cropRatioY;

    /**
     * Settings are copied from the builder once, here, so changing the builder afterwards has no
     * effect on a dialog that is already built.
     */
    private ChoosePhotoDialog(Builder builder) {
        super(builder.getContext());
        context = builder.getContext();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cc_ps_dialog_choose_photo);
        this.galleryView = this.findViewById(R.id.choose_from_gallery);
        this.takePhotoView = this.findViewById(R.id.take_photo);
        this.takePhotoView.setOnClickListener(this);
        this.galleryView.setOnClickListener(this);

        // The transparent window background leaves only the shape drawn by the layout visible
        // around the two options.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        needCrop = builder.getNeedCrop();
        cropRatioX = builder.getCropRatioX();
        cropRatioY = builder.getCropRatioY();
        theme = builder.getTheme();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.choose_from_gallery) {
            // The callback has to be set before launching, because PhotoSelectorActivity reports
            // success, error and cancel through the PhotoPicker singleton rather than back to this
            // dialog.
            PhotoPicker.getInstance().setCallback(theme);
            // type 1: gallery
            PhotoSelectorActivity.launchPickerWithRatio(context, 1, needCrop, cropRatioX, cropRatioY);
            this.dismiss();

        } else if (id == R.id.take_photo) {
            PhotoPicker.getInstance().setCallback(theme);
            // type 0: camera
            PhotoSelectorActivity.launchPickerWithRatio(context, 0, needCrop, cropRatioX, cropRatioY);
            this.dismiss();
        }
    }

    /**
     * Create by builder
     */
    public static class Builder {
        /**
         * Options that are never set keep the Java defaults (no crop, a 0 by 0 ratio, a null
         * callback) and are passed to the picker unchanged.
         */
        private Context context;

        private PhotoCallback theme;

        private boolean needCrop;
        private int cropRatioX;
        private int cropRatioY;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public boolean getNeedCrop() {
            return needCrop;
        }

        public Builder setNeedCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public int getCropRatioX() {
            return cropRatioX;
        }

        public Builder setCropRatioX(int cropRatioX) {
            this.cropRatioX = cropRatioX;
            return this;
        }

        public int getCropRatioY() {
            return cropRatioY;
        }

        public Builder setCropRatioY(int cropRatioY) {
            this.cropRatioY = cropRatioY;
            return this;
        }

        public PhotoCallback getTheme() {
            return theme;
        }

        public Builder setTheme(PhotoCallback theme) {
            this.theme = theme;
            return this;
        }

        public ChoosePhotoDialog build() {
            return new ChoosePhotoDialog(this);
        }
    }

}
