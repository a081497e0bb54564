package app.proto

import android.content.Context
import android.view.WindowManager

interface IntroContract {
    /**
     * Attach builds the window params and shows the view; detach only hides it.
     */
    interface IntroPresenter : BasePresenter {
        fun onDetach()

        fun onAttach(context: Context)
    }


    interface IntroView : BaseView<IntroPresenter> {
        fun show(params: WindowManager.LayoutParams)

        fun hide()
    }
}
