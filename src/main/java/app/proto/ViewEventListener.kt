/*
 * Receives key and touch events, and is given its message sender, Config, id callback and
 * transformer loader through setters.
 */
package app.proto

import android.view.KeyEvent
import android.view.MotionEvent

interface ViewEventListener {
    
    fun setMessageListener(message: MessageSender)
    
    fun onKey(keyCode: Int, event: KeyEvent): Boolean
    
    fun onTouch2(event: MotionEvent): Boolean
    
    fun setConfig(config: Config)

    fun setIdCallback(callback: IdCallback)

    fun setTransformerLoader(loader: TransformerLoader)
}
