/*
 * Decides whether a URL is handled by checking its host, then include and exclude rules given as
 * URIs whose paths are turned into regexes. DomainUrlMatcher needs the host to be the domain or a
 * subdomain, at least one include to match and no exclude to match. CompositeUrlMatcher accepts a
 * URL if any of its matchers does.
 */
package unnamed

import android.net.Uri
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

interface UrlMatcher {

    fun matches2(url: String): Boolean

    class DomainUrlMatcher(
        val domain: String,
        val includes: List<Uri>,
        val excludes: List<Uri>
    ) : UrlMatcher {

        /**
         * Caches compiled patterns keyed by normalized rule path. A pattern that fails to compile
         * is never stored, so it is retried and logged again on each call.
         */
        val patternCache = LinkedHashMap<String, Pattern>()
        override fun matches2(url: String): Boolean {
            val uri = Uri.parse(url)

            val host = uri.host.orEmpty()
            // With domain example.com, the host a.example.com passes but notexample.com fails,
            // because the dot is required.
            if (host != domain && !host.endsWith(".$domain")) {
                // The URL's host is not applicable to this matcher
                return false
            }

            // Adds a leading slash when one is missing, so an empty path becomes "/".
            val path = uri.path.orEmpty().run {
                this.takeIf { this.startsWith('/') } ?: ('/' + this)
            }
            val scheme = uri.scheme.orEmpty()

            // The URL will be matched only if it is included (OR match) and
            // not excluded (AND mismatch)
            return includes.any { matchesRule(it, scheme, host, path) } &&
                    excludes.none { matchesRule(it, scheme, host, path) }
        }

        @Suppress("ReturnCount")
        fun matchesRule(
            rule: Uri,
            scheme: String,
            host: String,
            path: String
        ): Boolean {
            if (rule.scheme.orEmpty() != scheme) {
                return false
            }

            val ruleHost = rule.host.orEmpty()
            // A leading dot restricts the rule to that exact host. For example, .example.com
            // matches example.com but not a.example.com, while a rule without the dot also matches
            // subdomains.
            if (ruleHost.startsWith('.')) {
                if (ruleHost.substring(1) != host) {
                    return false
                }
            } else if (ruleHost != host && !host.endsWith(".$ruleHost")) {
                return false
            }

            val rulePath = rule.path.orEmpty().run {
                this.takeIf { this.startsWith('/') } ?: ('/' + this)
            }

            if (rulePath.isEmpty() || rulePath.isBlank()) {
                // Ignore URL paths with empty patterns
                return false
            }

            val pattern = patternCache[rulePath] ?: try {
                Pattern.compile(PathPatterns.toRegex(rulePath)).also { patternCache[rulePath] = it }
            } catch (ex: PatternSyntaxException) {
                Logger.forTag("WebChat/UrlMatcher").warn(ex, "Couldn't create a pattern out of '$rulePath'")
                null
            } ?: return false

            // matches() requires the whole path to fit the pattern, not just a prefix.
            return pattern.matcher(path).matches()
        }
    }

    class CompositeUrlMatcher(
        val matchers: List<UrlMatcher>
    ) : UrlMatcher {

        /**
         * Stops at the first matcher that accepts; an empty list accepts nothing.
         */
        override fun matches2(url: String): Boolean =
            matchers.any { it.matches2(url) }
    }
}
