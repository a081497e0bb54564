package app.proto

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import com.quavivik.ralnotor.live.flow.model.FlowModel

class FlowOverlayPresenter(view: FlowContract.FlowView?) : FlowContract.FlowPresenter {

    private lateinit var wmParams: WindowManager.LayoutParams

    private var windowManager: WindowManager? = null

    private var view: FlowContract.FlowView? = view

    override fun start() {

    }

    init {
        view?.setPresenter(this)
    }

    /**
     * The overlay is visible only while the host is paused, and it hides again on resume.
     */
    override fun onResume() {
        view?.hide()
    }

    override fun onPause() {
        view?.show()
    }

    /**
     * After destroy the view is dropped, so every later call is a no-op.
     */
    override fun onDestroy() {
        view?.close()
        view = null
    }


    override fun attach(context: Context, model: FlowModel?) {

        wmParams = WindowManager.LayoutParams()
        getWindowManager(context)
        // API 23 to 25 fall through to TYPE_PHONE, and 26 and later use TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT in 19..22) {
            //安卓4.4 到安卓 5.1 使用 TYPE_TOAST 弹出窗口
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST
        }  else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        wmParams.format = PixelFormat.RGBA_8888
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        wmParams.gravity = Gravity.TOP or Gravity.START

        val metrics = DisplayMetrics()
        // If the window manager or display is missing, the metrics stay zero and the default
        // position starts at 0 and -500.
        windowManager?.defaultDisplay?.getMetrics(metrics)

        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels

        val position = PositionHolder.getPosition()

        // With no saved position the overlay starts at the right edge, 500 px above the bottom.
        // For example, a 1080x1920 screen gives x=1080, y=1420.
        if (position == null) {
            wmParams.x = screenWidth
            wmParams.y = screenHeight - 500
        } else {
            wmParams.x = position.x
            wmParams.y = position.y
        }

        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        view?.showWithParams(wmParams, model)
    }

    override fun updateModel(model: FlowModel?) {
        view?.updateModel(model)
    }

    /**
     * The first context's window manager is cached and reused for later attaches.
     */
    private fun getWindowManager(context: Context): WindowManager {
        if (windowManager == null) {
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        return windowManager as WindowManager
    }

}
