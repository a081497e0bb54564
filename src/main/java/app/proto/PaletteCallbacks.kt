package app.proto

import android.support.v7.graphics.Palette

/** Callbacks of [PaletteLoader]: the palette of a loaded image. */
class PaletteCallbacks {
    fun interface Listener {
        fun onGenerated(palette: Palette?)
    }
}
