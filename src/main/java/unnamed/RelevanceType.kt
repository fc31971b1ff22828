/*
 * Wraps a lowercase relevance string and converts it to and from a JSON string primitive through
 * Gson.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Locale

data class RelevanceType(val asString: String) {

    enum class RelevanceKind {
        MENTION, REPLY, UNKNOWN;

        /**
         * Locale.ENGLISH keeps the result independent of the device locale; for example, MENTION
         * becomes "mention".
         */
        val asString: String = name.lowercase(Locale.ENGLISH)
        /**
         * Built on first access: REPLY yields RelevanceType("reply"), which equals any other
         * RelevanceType("reply") because this is a data class, and UNKNOWN throws.
         */
        val lazyType: Lazy<RelevanceType> = lazy {
            if (this == UNKNOWN)
                throw IllegalStateException("Couldn't create Type out of the ${UNKNOWN} enum")
            RelevanceType(asString)
        }
    }

    init {
        // Looks up the matching kind, falling back to MENTION; the result is not kept.
        RelevanceKind.values().firstOrNull { it.asString == asString } ?: RelevanceKind.MENTION
    }

    object RelevanceTypeAdapter : JsonSerializer<RelevanceType>, JsonDeserializer<RelevanceType> {
        override fun serialize(
                src: RelevanceType,
                type: Type,
                context: JsonSerializationContext
        ): JsonElement = JsonPrimitive(src.asString)

        /**
         * Lowercases the input, so "REPLY" reads as "reply". Unknown strings are accepted
         * unchanged.
         */
        override fun deserialize(src: JsonElement, type: Type, context: JsonDeserializationContext?): RelevanceType =
                RelevanceType(src.asString.lowercase(Locale.ENGLISH))
    }
}
