/*
 * Maps coordinates from a fixed 985×625 design canvas onto the screen with one uniform scale, and
 * centers the canvas in the leftover space. getInstance reads the display metrics once and builds
 * the singleton. Its constructor takes the smaller of the width and height ratios and derives
 * centering offsets. toScreenX/Y apply scale plus offset for positions, while scaleX/Y apply scale
 * alone for sizes. The scale is static, so getScale returns 1.0 until getInstance first runs.
 */
package app.proto;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenAdapter {

    private static final int DESIGN_WIDTH = 985;

    private static final int DESIGN_HEIGHT = 625;

    private int screenWidth;

    private int screenHeight;

    private static ScreenAdapter instance;

    private static float scale = 1.0f;

    private int offsetX = 0;
    private int offsetY = 0;

    private ScreenAdapter(int screenWidth, int screenHeight){
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        float scaleX = this.screenWidth / (float)DESIGN_WIDTH;
        float scaleY = this.screenHeight / (float)DESIGN_HEIGHT;
        // On a 1920×1080 screen, scaleX ≈ 1.949 and scaleY = 1.728. The smaller ratio keeps the
        // whole design on screen.
        scale = scaleX < scaleY ? scaleX : scaleY;

        // With 1.728, the design spans (int)(985*1.728) = 1702px, so offsetX = (1920-1702)/2 = 109
        // and offsetY is 0.
        offsetX = (this.screenWidth - (int)(DESIGN_WIDTH * scale)) / 2;
        offsetY = (this.screenHeight - (int)(DESIGN_HEIGHT * scale)) / 2;

    }

    public static ScreenAdapter getInstance(Context context){
        // The first caller's context fixes the screen size. Later calls ignore their context, even
        // if the display changes.
        if (instance == null){
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager window = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            window.getDefaultDisplay().getMetrics(metrics);
            instance = new ScreenAdapter(metrics.widthPixels, metrics.heightPixels);
        }
        return instance;
    }

    public static float getScale() {
        return scale;
    }

    public int toScreenX(int x){
        return (int)(x * scale + offsetX);
    }

    public int scaleX(int x){
        return (int)(x * scale);
    }

    public int toScreenY(int y){
        return (int)(y * scale + offsetY);
    }

    public int scaleY(int y){
        return (int)(y * scale);
    }

    public int getScreenWidth(){
        return this.screenWidth;
    }

    public int getScreenHeight(){
        return this.screenHeight;
    }


    public int getDesignHeight(){
        return DESIGN_HEIGHT;
    }

    public int getDesignWidth(){
        return DESIGN_WIDTH;
    }


}
