package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The theme choice shown as a bottom sheet; its done button closes it (ClickHandler3 kind 20). */
class ThemeSettingsSheet : BottomSheetDialogFragment()
