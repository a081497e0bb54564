package app.proto

import android.content.Context

/**
 * A series subscription request as the programme list sets it up: the programme, the page's
 * context and title, and who hears how it went.
 */
class SubscribeTask {

    interface Listener {
        fun onSuccess()
        fun onFailure()
    }

    class Builder {
        private var programId = 0L
        private var context: Context? = null
        private var title: String? = null
        private var listener: Listener? = null

        fun setProgramId(programId: Long): Builder {
            this.programId = programId
            return this
        }

        fun setContext(context: Context?): Builder {
            this.context = context
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setListener(listener: Listener): Builder {
            this.listener = listener
            return this
        }
    }
}
