package unnamed

import com.opera.app.sports.R

/** The base of the native match screen's info tab: the fragment with its list layout. */
abstract class NativeMatchInfoTabBase : BaseFragment(R.layout.fragment_match_info_tab)
