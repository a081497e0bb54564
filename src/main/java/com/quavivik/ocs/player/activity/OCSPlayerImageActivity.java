/*
 * Shows one zoomable image full screen in landscape, taking its location from the launching
 * intent. start packs the location into the intent; onCreate prepares the window before inflating
 * the layout, then binds the views and loads the image. A location that StringUtils3.isUrl accepts
 * goes to ImageLoader for asynchronous display, and anything else is decoded synchronously as a
 * local file path. The back button closes the screen with result code 5.
 */
package com.quavivik.ocs.player.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import app.proto.StringUtils3;

public class OCSPlayerImageActivity extends Activity
{
    public static final String EXTRA_IMG_URL = "imgUrl";
    
    private String imageUrl;    
    private RelativeLayout containerLayout;
    private OCSZoomImageView imageViewer;
    private ImageButton backButton;
    private ProgressDialog loadingDialog;
    
    /**
     * Options for remote loads: results are cached in memory and on disk, a placeholder is shown
     * for an empty or failed load, and RGB_565 decoding uses two bytes per pixel and drops alpha.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.ocs_note_blankpic_l).showImageOnFail(R.drawable.ocs_note_blankpic_l).bitmapConfig(Bitmap.Config.RGB_565).build();
    
    public static void start(Context c, String imgUrl)
    {
        Intent _intent = new Intent(c, OCSPlayerImageActivity.class);
        _intent.putExtra(EXTRA_IMG_URL, imgUrl);
        c.startActivity(_intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before any content is added, so setupWindow has to run
        // ahead of setContentView.
        setupWindow();
        setContentView(R.layout.ocs_player_image_viewer);
        
        // initViews must come before loadImage, because loading writes into imageViewer and uses
        // loadingDialog.
        initViews();
        loadImage();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private void setupWindow()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void loadImage() {
        Bundle extras = getIntent().getExtras();
        imageUrl = extras.getString(EXTRA_IMG_URL);
        displayImage4(imageUrl, imageViewer);
    }
  
    private void initViews()
    {
        loadingDialog = createProgressDialog(this, "请稍候…");
        containerLayout = (RelativeLayout)findViewById(R.id.viwContainer);
        backButton = (ImageButton)findViewById(R.id.btnBack);
        imageViewer = (OCSZoomImageView) findViewById(R.id.imgViewer);
        
        backButton.setOnClickListener(backClickListener);        
    }
    
    View.OnClickListener backClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Hands the launching intent back with result code 5 before closing.
            setResult(5, getIntent());
            finish();
        }
    };

    private void displayImage4(String url, ImageView view) {
        // Initializes the shared ImageLoader with default settings on every call, before either
        // branch uses it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(OCSPlayerImageActivity.this));
        if (StringUtils3.isUrl(url)) {
            ImageLoader.getInstance().displayImage(url, view, displayOptions);
        } else {
            loadingDialog.show();
            // A missing file yields null, which clears the view.
            view.setImageBitmap(loadLocalBitmap(url));
            loadingDialog.dismiss();
        }
    }

    public static Bitmap loadLocalBitmap(String url) {
        File file = new File(url);
        if (file.exists()) {
            // Both loader caches are cleared first, so a file changed at the same path is decoded
            // again rather than served from cache.
            ImageLoader.getInstance().clearDiscCache();
            ImageLoader.getInstance().clearMemoryCache();
            Bitmap bm = ImageLoader.getInstance().loadImageSync("file://" + url);// 同步加载本地图片，解析完成后返回
            return bm;
        } else {
            return null;
        }
    }
    
    public static ProgressDialog createProgressDialog(Context context, CharSequence message) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(message);
        pd.setIndeterminate(true);
        return pd;
    }
}
