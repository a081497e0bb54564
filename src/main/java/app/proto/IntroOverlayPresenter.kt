package app.proto

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager

class IntroOverlayPresenter(private val flowIntroView : IntroContract.IntroView) : IntroContract.IntroPresenter {
    private lateinit var wmParams: WindowManager.LayoutParams
    override fun start() {

    }

    init {
        flowIntroView.setPresenter(this)
    }

    /**
     * Params are rebuilt on every attach. start does nothing, so this is the real entry point.
     */
    override fun onAttach(context: Context) {
        wmParams = WindowManager.LayoutParams()
        // API 19 to 24 uses TYPE_TOAST, API 26 and newer uses TYPE_APPLICATION_OVERLAY and every
        // other level uses TYPE_PHONE, unlike the flow overlay's ranges.
        if (Build.VERSION.SDK_INT in 19..24) {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }

        wmParams.format = PixelFormat.RGBA_8888
        // Not focusable, so key input still goes to the window below while the full-screen intro
        // is shown.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        wmParams.gravity = Gravity.TOP or Gravity.START
        wmParams.x = 0
        wmParams.y = 0
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT
        flowIntroView.show(wmParams)
    }

    override fun onDetach() {
        flowIntroView.hide()
    }
}
