/*
 * Reads a chat-color map stored as JSON under the "chat-colors" preference key. It parses with a
 * lenient Gson that uses snake-case field naming and custom Date and chat-color adapters.
 */
package unnamed

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.util.Date

class ChatColorPreferences(context: Context, prefsName: String) : PreferencesStore(context, prefsName) {

    fun loadChatColors(): Map<String, Int> {
        // A new Gson instance is built on every call.
        val gson = GsonBuilder()
            .setLenient()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date::class.java, DateJsonAdapter())
            .registerTypeAdapterFactory(ChatColorTypeAdapter())
            .create()
        // A missing key falls back to "{}", so Gson receives an empty object instead of null
        // input.
        return gson.fromJson(
            preferences
                .getString("chat-colors", "{}"),
            ChatColorsMapType().type
        )
    }

    companion object {
        /**
         * Process-wide flag shared by every instance: the club entry tooltip was shown in this run.
         */
        @JvmField
        var clubEntryTooltipShown = false
    }
}
