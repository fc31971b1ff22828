package unnamed

/** A page shown in a main tab; [onRefresh] is asked of it when its tab is selected again. */
interface TabPage {
    fun onRefresh()
}
