package app.proto

import android.content.Context
import android.view.WindowManager
import com.quavivik.ralnotor.live.flow.model.FlowModel

interface FlowContract {
    interface FlowPresenter : BasePresenter {
        /**
         * Resume hides the overlay and pause shows it; see the overlay presenter.
         */
        fun onResume()

        fun onPause()

        fun onDestroy()

        fun attach(context: Context, model: FlowModel?)

        fun updateModel(model: FlowModel?)
    }

    interface FlowView : BaseView<FlowPresenter> {
        fun show()

        /**
         * Params come from the presenter's attach, and the model may be null.
         */
        fun showWithParams(params: WindowManager.LayoutParams, model: FlowModel?)

        fun updateModel(model: FlowModel?)

        fun hide()

        fun close()
    }
}
