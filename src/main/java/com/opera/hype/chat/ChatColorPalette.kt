package com.opera.hype.chat

import android.content.Context
import com.opera.app.sports.R
import unnamed.ChatColorFlow
import unnamed.ChatColorPreferences
import unnamed.ColorResolver
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.CoroutineScope
import unnamed.DarkModeChecker
import kotlin.collections.MapsKt as KeyMaps
import kotlinx.coroutines.flow.SharingStarted
import unnamed.ThemeColors
import unnamed.stateIn

class ChatColorPalette(
    appContext: Context,
    private val hypeUiPrefs: ChatColorPreferences,
    mainScope: CoroutineScope,
) {

    private val defaultColor = ColorResolver.getColor(appContext, R.color.hype_chat_black)

    // Maps each light chat color to its dark variant
    private val colorMap = linkedMapOf(
        /* 0 */ ColorResolver.getColor(appContext, R.color.hype_chat_violet) to ColorResolver.getColor(appContext, R.color.hype_chat_violet_dark),
        /* 1 */ ColorResolver.getColor(appContext, R.color.hype_chat_orange) to ColorResolver.getColor(appContext, R.color.hype_chat_orange_dark),
        /* 2 */ ColorResolver.getColor(appContext, R.color.hype_chat_limeade) to ColorResolver.getColor(appContext, R.color.hype_chat_limeade_dark),
        /* 3 */ ColorResolver.getColor(appContext, R.color.hype_chat_jade) to ColorResolver.getColor(appContext, R.color.hype_chat_jade_dark),
        /* 4 */ ColorResolver.getColor(appContext, R.color.hype_chat_light_blue) to ColorResolver.getColor(appContext, R.color.hype_chat_light_blue_dark),
        /* 5 */ ColorResolver.getColor(appContext, R.color.hype_chat_blue) to ColorResolver.getColor(appContext, R.color.hype_chat_blue_dark),
        /* 6 */ ColorResolver.getColor(appContext, R.color.hype_chat_pink) to ColorResolver.getColor(appContext, R.color.hype_chat_pink_dark),
        /* 7 */ ColorResolver.getColor(appContext, R.color.hype_chat_gray) to ColorResolver.getColor(appContext, R.color.hype_chat_gray_dark),
        defaultColor to defaultColor,
    )

    /**
     * Starts eagerly with an empty map, so colors read before the preference loads fall back to
     * hashing.
     */
    private val colorsState = hypeUiPrefs.observePreference(key = "chat-colors") {
        hypeUiPrefs.loadChatColors()
    }.stateIn(mainScope, SharingStarted.Eagerly, KeyMaps.emptyMap())

    fun getChatColor(chatId: String) = resolveColor(chatId, colorsState.value)

    /**
     * Outgoing bubbles are always gray, whatever the chat color.
     */
    fun getBubbleColor(context: Context, chatId: String, incoming: Boolean): Int = if (incoming) {
        getChatColor(chatId)
    } else {
        ColorResolver.getColor(context, R.color.hype_chat_gray)
    }

    private fun resolveColor(chatId: String, colors: Map<String, Int>): Int {
        val storedColor = colors[chatId]
        if (storedColor != null) return storedColor

        // Ids starting with "Di" or "Bo" get the default color unless a color is stored for them.
        if (chatId.startsWith("Di") || chatId.startsWith("Bo")) {
            return defaultColor
        }

        val keyColors = colorMap.keys.toIntArray()
        // Example: a hash of -20 gives 20 % 9 = 2, the limeade entry.
        return keyColors[Math.abs(chatId.hashCode()) % keyColors.size]
    }

    fun chatColorFlow(chatId: String) = ChatColorFlow(colorsState, this, chatId)

    /**
     * In dark mode, a palette color maps to its dark variant. Any other color, and every color in
     * light mode, becomes colorPrimary at alpha 204 of 255.
     */
    fun getIndexedColor(context: Context, color: Int): Int =
        if (DarkModeChecker.isDark(context)) {
            colorMap[color]
                ?: ColorUtils.withAlpha(ThemeColors.resolveThemeColor(context, android.R.attr.colorPrimary), 204)
        } else {
            ColorUtils.withAlpha(ThemeColors.resolveThemeColor(context, android.R.attr.colorPrimary), 204)
        }

}
