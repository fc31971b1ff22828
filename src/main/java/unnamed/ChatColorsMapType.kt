/*
 * Captures the generic HashMap<String?, Int?> type so Gson can deserialize the chat-color map.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class ChatColorsMapType : TypeToken<HashMap<String?, Int?>?>()
