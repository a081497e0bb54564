/*
 * Shows one image from a URL in a full-screen dialog, with a zoomable image view filling the
 * window and a close button in the top-right corner. The content views are built in
 * rebuildContent, which runs on every show(), on refresh(), and on onThemeChanged() when
 * PlayerUtils.isLandscape() no longer matches lastDarkMode. A click on the close button, a tap on
 * the image and a tap outside it all dismiss the dialog, while a long press does nothing.
 */
package app.proto;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.widget.OCSFullScreenDialog;
import com.quavivik.ocs.playv5.widget.OCSZoomImageView;

public class ImageZoomDialog extends OCSFullScreenDialog implements OCSZoomImageView.GestureCallback, View.OnClickListener {
    private String imageUrl;
    private FrameLayout container;
    /**
     * Last result of PlayerUtils.isLandscape(), set in initView and again after each
     * onThemeChanged check.
     */
    private boolean lastDarkMode;

    public ImageZoomDialog(@NonNull Context context, String imgUrl) {
        super(context);
        this.imageUrl = imgUrl;
        // initView only sets up the empty container and the window animation; the image and close
        // button are added later by rebuildContent.
        initView();
    }

    private void initView() {
        container = new FrameLayout(getContext());
        setContentView(container);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.ocs_dialog_image_zoom_anim;
        lastDarkMode = PlayerUtils.isLandscape();
    }


    private void rebuildContent() {
        if (container != null) {
            // Clears the views from any earlier build, so a rebuild replaces the image and button
            // instead of stacking a second pair.
            container.removeAllViews();
        }
        OCSZoomImageView imageView = createZoomView();
        container.addView(imageView);
        // The close button is added after the image view, so the FrameLayout draws it above the
        // full-size image.
        ImageView closeImgView = createCloseButton();
        container.addView(closeImgView);
        //只有关闭按钮识别时间，而不透传事件
        imageView.setOnInterceptView(closeImgView);
    }

    public void refresh() {
        rebuildContent();
    }

    public void onThemeChanged() {
        boolean itemDarkMode = PlayerUtils.isLandscape();
        if (lastDarkMode != itemDarkMode) {
            rebuildContent();
        }
        lastDarkMode = itemDarkMode;
    }

    @Override
    public void show() {
        // Each show builds fresh views before the dialog appears, so a new zoom view replaces the
        // previous one.
        rebuildContent();
        super.show();
    }

    private OCSZoomImageView createZoomView() {
        OCSZoomImageView ivImage = new OCSZoomImageView(getContext().getApplicationContext());
        ivImage.setBackgroundColor(Color.parseColor("#22222222"));
        ImageUtils.loadUrlNoCache(imageUrl, ivImage);
        ivImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT));
        ivImage.setOnGestureListener(this);
        return ivImage;
    }

    private ImageView createCloseButton() {
        ImageView closeImgBtn = new ImageView(getContext());
        // 15 dp converted to pixels, for example 30 px on a density-2 screen, on each side of the
        // button.
        int padding = DensityUtils.dpToPx(getContext(), 15.0F);
        closeImgBtn.setPadding(padding, padding, padding, padding);
        closeImgBtn.setImageResource(R.drawable.ocs_image_zoom_closebutton);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        closeImgBtn.setLayoutParams(params);
        closeImgBtn.setOnClickListener(this);
        return closeImgBtn;
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onImageTap() {
        dismiss();
    }

    @Override
    public void onLongPress2() {
    }

    @Override
    public void onOutsideTap() {
        dismiss();
    }
}
