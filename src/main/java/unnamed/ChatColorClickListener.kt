/*
 * Merges one chat's chosen color into the stored chat-to-color map, then writes the whole map back
 * as JSON before closing the dialog; the chat id comes from the dialog's view model.
 */
package unnamed

import android.view.View
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.opera.hype.chat.ThemeSelectionDialogFragment
import java.util.Date

// Saves the picked color for the dialog's chat and closes the dialog.
class ChatColorClickListener(
    val fragment: ThemeSelectionDialogFragment,
    val color: Int
) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        val chatColors = fragment.chatColors
        val chatId = fragment.viewModel.chatId
        val pref = chatColors.hypeUiPrefs

        val gson = GsonBuilder()
            .setLenient()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date::class.java, DateJsonAdapter())
            .registerTypeAdapterFactory(ChatColorTypeAdapter())
            .create()

        // Serializes the map as String keys with Int values.
        val type = object : TypeToken<HashMap<String, Int>>() {}.type
        val colors = pref.loadChatColors().toMutableMap()
        // Replaces any earlier color for this chat, so each chat id keeps one entry.
        colors[chatId] = color
        val editor = pref.preferences.edit()
        editor.putString("chat-colors", gson.toJson(colors, type))
        editor.apply()

        fragment.dismiss()
    }

}
