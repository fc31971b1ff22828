/*
 * Returns the link to search for, or null when the search is idle or the link is blank.
 */
package com.opera.hype.chat

class ChatInputDebouncedSearchFunction {
    operator fun invoke(
        link: String,
        searchState: ChatInputSearchState?
    ): String? =
        if (searchState == ChatInputSearchState.Idle || link.isBlank())
            null
        else
            link
}
