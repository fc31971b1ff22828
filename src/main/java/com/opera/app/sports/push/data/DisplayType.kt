/*
 * Maps wire codes to display types; fromCode returns null for a null or unknown code.
 */
package com.opera.app.sports.push.data

enum class DisplayType(val code: String) {
    SYSTEM_TEXT("system_text"),
    ;

    companion object {
        fun fromCode(code: String?): DisplayType? {
            code ?: return null
            return entries.find { it.code == code }
        }
    }
}
