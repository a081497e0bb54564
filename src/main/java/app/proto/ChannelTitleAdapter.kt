package app.proto

import android.content.Context
import android.support.v4.content.ContextCompat

/** Base of the discover tab title creators: a colour resource read from the title's context. */
abstract class ChannelTitleAdapter : TitleAdapter.TitleViewCreator {

    protected fun getColor(context: Context?, colorRes: Int): Int =
        if (context == null) 0 else ContextCompat.getColor(context, colorRes)
}
