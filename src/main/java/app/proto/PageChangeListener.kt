package app.proto

/** Told how a banner's pages move: scrolled (with its direction), selected, state, committed. */
interface PageChangeListener {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int, scrollDirection: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)

    fun onPageCommitted(position: Int)
}
