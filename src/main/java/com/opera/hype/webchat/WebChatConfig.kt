/*
 * Holds per-domain filters made of include and exclude URI lists, plus two built-in configs.
 * validate() works from the top down. The config drops each domain whose validate returns null. A
 * domain is dropped when its name is empty or when none of its filters survive. A filter keeps
 * only https URIs and is dropped when neither of its lists has one left. At every level, an
 * unchanged value returns the same instance; otherwise a copy with the pruned lists is returned.
 */
package com.opera.hype.webchat

import android.net.Uri

import androidx.annotation.Keep

/**
 * Keeps this class and its members from being removed or renamed by code shrinking; the same holds
 * for the nested classes.
 */
@Keep
data class WebChatConfig(val domains: List<Domain>) {

    @Keep
    data class Domain(val domain: String, val filters: List<Filter>) {
        private fun validateFilter(filter: Filter?): Filter? = filter?.validate()

        fun validate(): Domain? {
            if (domain.isEmpty()) {
                return null
            }
            // Example: with filters [A, B], where B has no https URI, newFilters is [A]. That
            // differs from filters, so a copy holding [A] is returned. If every filter fails, the
            // domain becomes null.
            val newFilters = filters.mapNotNull(::validateFilter)
            return when {
                newFilters.isEmpty() -> null
                // Data-class list equality compares elements one by one, so a domain whose filters
                // are all valid is returned as is, without a copy.
                newFilters == filters -> this
                else -> copy(filters = newFilters)
            }
        }
    }

    @Keep
    data class Filter(
        val includes: List<Uri>? = null,
        val excludes: List<Uri>? = null
    ) {
        /**
         * Only the scheme is checked; the host is not compared with the domain field.
         */
        private fun validateUri(uri: Uri?): Uri? {
            return uri
                ?.takeIf { it.scheme == "https" }
        }

        fun validate(): Filter? {

            return when {
                // A filter survives when at least one of its lists still has an https URI after
                // pruning. Each list is pruned twice: once for this test and once to build the
                // result.
                includes?.mapNotNull(::validateUri)?.takeIf { it.isNotEmpty() } != null ||
                        excludes?.mapNotNull(::validateUri)?.takeIf { it.isNotEmpty() } != null -> return let { filter ->
                    val includes = filter.includes?.mapNotNull { uri -> validateUri(uri) }
                    val excludes = filter.excludes?.mapNotNull { uri -> validateUri(uri) }

                    return when {
                        includes == filter.includes && excludes == filter.excludes -> this
                        else -> copy(includes = includes, excludes = excludes)
                    }
                }
                else -> null
            }
        }
    }

    companion object {
        const val CONFIG_URL_APEX_FOOTBALL = "apex_football"
        const val CONFIG_URL_OPERA_BLOGS = "opera_blogs"
        const val CONFIG_URL_WEB = "web"

        /**
         * Builds a single domain with one include-only filter. Both URIs are https, so validate
         * returns this config unchanged.
         */
        fun createScoresConfig() =
            WebChatConfig(
                listOf(
                    Domain(
                        domain = "partner.example",
                        listOf(
                            Filter(
                                includes = listOf(
                                    Uri.parse("https://partner.example/scores/*-vs-*"),
                                    Uri.parse("https://partner.example/*/scores/*-vs-*")
                                )
                            )
                        )
                    )
                )
            )

        /**
         * Same shape as the scores config: one domain with one filter whose include URIs are all
         * https.
         */
        fun createBlogsConfig() =
            WebChatConfig(
                listOf(
                    Domain(
                        domain = "vendor.example",
                        listOf(
                            Filter(
                                includes = listOf(
                                    Uri.parse("https://blogs.vendor.example/news/20*"),
                                    Uri.parse("https://blogs.vendor.example/tips-and-tricks/20*"),
                                    Uri.parse("https://blogs.vendor.example/desktop/20*"),
                                    Uri.parse("https://blogs.vendor.example/mobile/20*"),
                                    Uri.parse("https://blogs.vendor.example/security/20*"),
                                    Uri.parse("https://blogs.vendor.example/crypto/20*"),
                                    Uri.parse("https://blogs.vendor.example/russia/20*"),
                                    Uri.parse("https://blogs.vendor.example/africa/20*"),
                                    Uri.parse("https://blogs.vendor.example/india/20*"),
                                    Uri.parse("https://blogs.vendor.example/indonesia/20*"),
                                    Uri.parse("https://blogs.vendor.example/germany/20*")
                                )
                            )
                        )
                    )
                )
            )
    }

    private fun validateDomain(domain: Domain?): Domain? = domain?.validate()

    /**
     * Unlike Domain.validate, this never returns null. When no domain is valid, it returns a copy
     * with an empty domain list.
     */
    fun validate() =
        domains.mapNotNull(::validateDomain)
            .let { newDomains ->
                if (newDomains == domains) this else copy(domains = newDomains)
            }
}
