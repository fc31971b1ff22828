/*
 * Returns the fragment given at construction on every call; nothing else is looked up.
 */
package com.opera.sports.hype

import androidx.fragment.app.Fragment

class ParentFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
