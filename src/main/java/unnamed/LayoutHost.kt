package unnamed

/** Told of each global layout pass of the view it watches (through LayoutListener). */
interface LayoutHost {
    fun onLayoutChanged()
}
