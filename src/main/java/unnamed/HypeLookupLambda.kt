/*
 * Ignores the string argument and answers with the Hype login state.
 */
package unnamed

import com.opera.hype.HypePreferences

class HypeLookupLambda(val hype: HypePreferences) :
    Function1<String, Boolean> {

    override fun invoke(value: String) = hype.isLoggedIn
}
