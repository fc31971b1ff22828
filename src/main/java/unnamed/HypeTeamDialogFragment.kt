package unnamed

import androidx.fragment.app.DialogFragment

/** The dialog about the Hype team account, opened from a chat's settings (tag "HypeTeamDialogFragment"). */
class HypeTeamDialogFragment : DialogFragment()
