/*
 * Assigns each chat a display color and derives bubble and typing-indicator colors from it. Colors
 * stored under the "chat-colors" preference are held in colorsState, a StateFlow started eagerly
 * in mainScope. getChatColor reads its current value, while chatColorFlow maps it so collectors
 * see a new color whenever the stored map changes. A chat with no stored color falls back to a
 * prefix rule or a hash-picked key of colorMap. In a dark theme, getIndexedColor turns a bubble
 * color into its dark variant through colorMap.
 */
package com.opera.hype.chat

import android.content.Context
import com.opera.app.sports.R
import unnamed.ChatColorPreferences
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import unnamed.ThemeColors
import kotlinx.coroutines.flow.stateIn
import unnamed.DarkModeUtils

class ChatColorPalette(
    appContext: Context,
    val hypeUiPrefs: ChatColorPreferences,
    mainScope: CoroutineScope,
) {

    private val defaultColor = ContextCompat.getColor(appContext, R.color.hype_chat_black)

    // Maps each light chat color to its dark variant
    val colorMap = linkedMapOf(
        /* 0 */ ContextCompat.getColor(appContext, R.color.hype_chat_violet) to ContextCompat.getColor(appContext, R.color.hype_chat_violet_dark),
        /* 1 */ ContextCompat.getColor(appContext, R.color.hype_chat_orange) to ContextCompat.getColor(appContext, R.color.hype_chat_orange_dark),
        /* 2 */ ContextCompat.getColor(appContext, R.color.hype_chat_limeade) to ContextCompat.getColor(appContext, R.color.hype_chat_limeade_dark),
        /* 3 */ ContextCompat.getColor(appContext, R.color.hype_chat_jade) to ContextCompat.getColor(appContext, R.color.hype_chat_jade_dark),
        /* 4 */ ContextCompat.getColor(appContext, R.color.hype_chat_light_blue) to ContextCompat.getColor(appContext, R.color.hype_chat_light_blue_dark),
        /* 5 */ ContextCompat.getColor(appContext, R.color.hype_chat_blue) to ContextCompat.getColor(appContext, R.color.hype_chat_blue_dark),
        /* 6 */ ContextCompat.getColor(appContext, R.color.hype_chat_pink) to ContextCompat.getColor(appContext, R.color.hype_chat_pink_dark),
        /* 7 */ ContextCompat.getColor(appContext, R.color.hype_chat_gray) to ContextCompat.getColor(appContext, R.color.hype_chat_gray_dark),
        defaultColor to defaultColor,
    )

    /**
     * Starts as an empty map, so until the preference first loads, every chat resolves through the
     * fallback rules in resolveColor.
     */
    @Suppress("UNCHECKED_CAST")
    private val colorsState = hypeUiPrefs.observePreference(key = "chat-colors") {
        hypeUiPrefs.loadChatColors()
    }.stateIn(mainScope, SharingStarted.Eagerly, emptyMap<String, Int>()) as StateFlow<Map<String, Int>>

    fun getChatColor(chatId: String) = resolveColor(chatId, colorsState.value)

    fun getBubbleColor(context: Context, chatId: String, incoming: Boolean): Int = if (incoming) {
        getChatColor(chatId)
    } else {
        // Outgoing bubbles always use the gray resource, whatever the chat.
        ContextCompat.getColor(context, R.color.hype_chat_gray)
    }

    private fun resolveColor(chatId: String, colors: Map<String, Int>): Int {
        val storedColor = colors[chatId]
        if (storedColor != null) return storedColor

        if (chatId.startsWith("Di") || chatId.startsWith("Bo")) {
            return defaultColor
        }

        // Example: if abs(hashCode) is 20 and colorMap has 9 keys, 20 % 9 picks the key at index
        // 2, and the same id gives the same color on every call.
        val keyColors = colorMap.keys.toIntArray()
        return keyColors[Math.abs(chatId.hashCode()) % keyColors.size]
    }

    fun chatColorFlow(chatId: String) = colorsState.map { resolveColor(chatId, it) }

    /** The typing indicator's colors: the dots take the bubble color, the text its themed variant. */
    fun typingIndicatorColors(context: Context, chatId: String, incoming: Boolean): Pair<Int, Int> {
        val bubbleColor = getBubbleColor(context, chatId, incoming)
        return bubbleColor to getIndexedColor(context, bubbleColor)
    }

    /**
     * In a dark theme, a color that is a colorMap key maps to its dark variant. Any other color,
     * and every color in a light theme, becomes the theme's colorPrimary with alpha 204 out of
     * 255.
     */
    fun getIndexedColor(context: Context, color: Int): Int =
        if (DarkModeUtils.isDarkTheme(context)) {
            colorMap[color]
                ?: ColorUtils.setAlphaComponent(ThemeColors.resolveThemeColor(context, android.R.attr.colorPrimary), 204)
        } else {
            ColorUtils.setAlphaComponent(ThemeColors.resolveThemeColor(context, android.R.attr.colorPrimary), 204)
        }

}
