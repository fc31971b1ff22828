/*
 * Holds rules, read as JSON from the application's fetched settings, that map an event name to
 * restricted parameter names and a type string for each parameter. loadRules replaces the shared
 * rules list and the eventsToProcess set, and getMatchedRuleType then looks up the type for an
 * event and parameter pair. Both methods return early while CrashGuard reports this object as
 * crashing. Unexpected throwables go to CrashGuard instead of propagating.
 */
package unnamed

import android.util.Log
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

object RestrictiveEventRules {
    @JvmField
    val TAG: String? = RestrictiveEventRules::class.java.canonicalName
    @JvmField
    var loaded = false
    /**
     * A plain ArrayList that loadRules fills and getMatchedRuleType reads.
     */
    @JvmField
    val rules: ArrayList<RestrictiveRule?> = ArrayList()
    /**
     * Names of events whose rule JSON contains process_event_name, whether or not that rule also
     * has restrictive_param.
     */
    @JvmField
    val eventsToProcess: CopyOnWriteArraySet<String> = CopyOnWriteArraySet<String>()

    class RestrictiveRule(
        @JvmField var eventName: String,
        @JvmField var restrictiveParams: Map<String, String>
    )

    fun getMatchedRuleType(eventName: String?, param: String?): String? {
        if (CrashGuard.isCrashing(this)) {
            return null
        }
        try {
            try {
                // Iterates over a copy of the list, and the first matching rule wins; for example,
                // rules {purchase: {email: X}} return X for ("purchase", "email") and null for any
                // other pair.
                for (rule in ArrayList<RestrictiveRule?>(rules)) {
                    if ((rule == null) || (eventName != rule.eventName)) {
                        continue
                    }
                    val restrictiveParams: Map<String, String> = rule.restrictiveParams
                    for (restrictiveParam: String in restrictiveParams.keys) {
                        if (param == restrictiveParam) {
                            return rule.restrictiveParams[restrictiveParam]
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "getMatchedRuleType failed", e)
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
        return null
    }

    fun loadRules() {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        val rulesJson: String
        try {
            val settings: com.facebook.internal.h? =
                com.facebook.internal.i.f(AppContextProvider.getApplicationId(), false)
            // When there are no settings or no rules string, the current rules are left as they
            // are.
            if (settings == null) {
                return
            } else {
                val l: String? = settings.l
                if (l == null) {
                    return
                } else {
                    rulesJson = l
                }
            }
        } catch (e: Exception) {
            return
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            return
        }
        // An empty string also keeps the existing rules; both collections are cleared only after
        // the JSON has parsed.
        if (rulesJson.length != 0) {
            try {
                val rulesJsonObject = JSONObject(rulesJson)
                rules.clear()
                eventsToProcess.clear()
                val keys: Iterator<String> = rulesJsonObject.keys()
                while (keys.hasNext()) {
                    val eventName: String = keys.next()
                    val ruleJsonObject = rulesJsonObject.getJSONObject(eventName)
                    ruleJsonObject?.let {
                        val restrictiveParamJson =
                            it.optJSONObject("restrictive_param")
                        val rule = RestrictiveRule(
                            eventName,
                            HashMap()
                        )
                        // A rule is stored only when it has a restrictive_param object, converted
                        // into a string-to-string map.
                        if (restrictiveParamJson != null) {
                            rule.restrictiveParams =
                                com.facebook.internal.u.f(restrictiveParamJson)
                            rules.add(rule)
                        }
                        if (it.has("process_event_name")) {
                            eventsToProcess.add(eventName)
                        }
                    }
                }
            } catch (e: Exception) {
                return
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(this, e)
            }
        }
    }
}
