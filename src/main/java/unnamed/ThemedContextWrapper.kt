package unnamed

/** AppCompat's ContextThemeWrapper, as BottomSheetInflater names it. */
typealias ThemedContextWrapper = androidx.appcompat.view.ContextThemeWrapper
