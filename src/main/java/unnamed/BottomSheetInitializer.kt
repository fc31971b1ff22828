/*
 * Builds the bottom sheet container by inflating the sheet layout and attaching a
 * BottomSheetBehavior to its design_bottom_sheet child. The callback, fit-to-contents flag and
 * expanded offset all come from the BottomSheetHelper passed in.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.opera.app.sports.R

/**
 * Inflates the bottom sheet layout and sets up its [BottomSheetBehavior].
 */
class BottomSheetInitializer(private val sheet: BottomSheetHelper) : () -> BottomSheetHelper.Container {

    override fun invoke(): BottomSheetHelper.Container {
        val sheetActivity = View.inflate(sheet.activity, R.layout.hype_bottom_sheet_activity, null) as FrameLayout
        val bottomSheetNavHost = sheetActivity.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheetNavHost)
        behavior.addBottomSheetCallback(sheet.bottomSheetCallback)
        behavior.isFitToContents = sheet.fitToContents
        behavior.skipCollapsed = true
        // Converts 360 dp to pixels, so at a density of 3.0 the peek height is 1080 px.
        behavior.peekHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 360F, sheet.activity.resources.displayMetrics
        ).toInt()
        behavior.isDraggable = false

        val expandedOffset = sheet.expandedOffset()
        behavior.expandedOffset = expandedOffset
        // The sheet fills its parent minus a bottom margin equal to the expanded offset, so its
        // bottom edge meets the parent's bottom when expanded. For example, with a 2000 px parent
        // and a 200 px offset the sheet is 1800 px tall and spans 200 to 2000.
        bottomSheetNavHost.layoutParams = (bottomSheetNavHost.layoutParams
                as ViewGroup.MarginLayoutParams).apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomMargin = expandedOffset
        }
        return BottomSheetHelper.Container(sheetActivity, behavior)
    }
}
