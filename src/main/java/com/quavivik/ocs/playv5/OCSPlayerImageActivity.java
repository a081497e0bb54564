/*
 * Shows one image full screen, with a back button. start() puts the image location into the
 * EXTRA_IMG_URL extra. onCreate sets up the window, inflates the layout and views, then loads the
 * image. Strings that StringUtils3 accepts as URLs go to ImageUtils.loadUrl. Anything else is
 * treated as a local file path and decoded synchronously through ImageLoader while a progress
 * dialog is shown.
 */
package com.quavivik.ocs.playv5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.widget.OCSZoomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import app.proto.ImageUtils;
import app.proto.StringUtils3;

public class OCSPlayerImageActivity extends Activity
{

    /**
     * The same key is written by start() and read by loadImage().
     */
    public  static final String EXTRA_IMG_URL = "imgUrl";
    private RelativeLayout container;
    private ImageButton backButton;
    private OCSZoomImageView imageViewer;
    private String imageUrl;
    private ProgressDialog loadingDialog;
    View.OnClickListener backClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Result code 5 is returned with the launching intent as data; only a caller that used
            // startActivityForResult receives it, and start() does not.
            setResult(5, getIntent());
            OCSPlayerImageActivity.this.finish();
        }
    };

    /**
     * 将图片url作为参数并启动本Activity
     *
     * @param image 图片url
     */
    public static void start(Context context, String image)
    {
        Intent intent = new Intent(context, OCSPlayerImageActivity.class);
        intent.putExtra(EXTRA_IMG_URL, image);
        context.startActivity(intent);
    }

    @InitPlayerImageActivity
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.ocs_player_image_viewer);
        initViews();
        loadImage();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

    }

    private void setupWindow()
    {
        // The title must be removed before setContentView, which onCreate calls right after this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void loadImage()
    {
        // Reads the path or URL written by start().
        imageUrl = getIntent().getExtras().getString(EXTRA_IMG_URL);
        displayImage(imageUrl, imageViewer);
    }

    private void initViews()
    {
        loadingDialog = createLoadingDialog(this, "请稍候…");
        container = (RelativeLayout) findViewById(R.id.viwContainer);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        imageViewer = (OCSZoomImageView) findViewById(R.id.imgViewer);
        backButton.setOnClickListener(backClickListener);

    }

    private void displayImage(String url, ImageView imageView)
    {
        if (StringUtils3.isUrl(url))
        {
            ImageUtils.loadUrl(url, imageView);
        }
        else
        {
            // The load runs on the calling thread, so the dialog is shown and dismissed within
            // this one call.
            loadingDialog.show();
            Bitmap bitmap = loadLocalBitmap(url);
            // A missing file gives a null bitmap, which leaves the view with no image.
            imageView.setImageBitmap(bitmap);
            loadingDialog.dismiss();
        }
    }

    public static Bitmap loadLocalBitmap(String url)
    {
        // A path that does not exist returns null before any cache is touched.
        File file = new File(url);
        if (!file.exists())
        {
            return null;
        }

        // Both caches of the shared ImageLoader are emptied before each load, so the file is
        // decoded afresh instead of served from cache; this also empties them for every other user
        // of the loader.
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();

        return ImageLoader.getInstance().loadImageSync("file://" + url);
    }


    public static ProgressDialog createLoadingDialog(Context context, CharSequence message)
    {
        ProgressDialog ad = new ProgressDialog(context);
        ad.setMessage(message);
        // Indeterminate mode shows a spinner with no progress value, since the load reports none.
        ad.setIndeterminate(true);
        return ad;
    }

}
