/*
 * Holds an image attached to media: its local and uploaded locations for a full and a small
 * variant, its pixel size, an optional inline preview, a description and a cipher key. It moves
 * between Android components as a Parcelable, and the field order in writeToParcel must stay in
 * step with ImageCreator. The nested Preview has its own parcel form and its own JSON form. Before
 * sending, toProtocolData strips the local URIs, and validate checks that only protocol fields
 * remain.
 */
package com.opera.hype.image

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.opera.hype.media.protocol.MediaProtocolData
import java.lang.reflect.Type
import unnamed.DebugAssert

@Keep
data class Image(
    val localUri: Uri? = null,
    val localUriSmall: Uri? = null,
    val uploadId: String? = null,
    val uploadIdSmall: String? = null,
    val width: Int,
    val height: Int,
    val preview: Preview? = null,
    val description: String? = null,
    val cipherKey: String? = null
) : Parcelable {
    /**
     * Wraps raw preview bytes. equals and hashCode compare the array contents, so two previews
     * with the same bytes are equal even though the arrays are distinct objects, and Image's data
     * class equality depends on this.
     */
    class Preview(val bytes: ByteArray) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeByteArray(bytes)
        }

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Preview

            if (!bytes.contentEquals(other.bytes)) return false

            return true
        }

        override fun hashCode(): Int {
            return bytes.contentHashCode()
        }

        override fun toString(): String {
            return "Preview(bytes=${bytes.contentToString()})"
        }

        companion object {
            @JvmField
            val CREATOR = PreviewCreator()
        }

        class PreviewCreator : Parcelable.Creator<Preview> {
            override fun createFromParcel(parcel: Parcel): Preview {
                // The bytes were written with writeByteArray from a non-null array, so
                // createByteArray returns them here, and the !! throws only if the parcel holds a
                // null array.
                return Preview(parcel.createByteArray()!!)
            }

            override fun newArray(size: Int): Array<Preview?> {
                return arrayOfNulls(size)
            }
        }

        // Previews travel as URL-safe Base64 strings without padding.
        object PreviewJsonAdapter :
                JsonDeserializer<Preview>,
                JsonSerializer<Preview> {
            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
            ): Preview {
                // A string that is not valid URL-safe Base64 makes decode throw
                // IllegalArgumentException. That becomes null and then a JsonParseException, so
                // Gson callers see a parse error rather than a different exception type.
                val bytes = try {
                    Base64.decode(json.asString, Base64.URL_SAFE or Base64.NO_PADDING)
                } catch (e: IllegalArgumentException) {
                    DebugAssert
                    null
                } ?: throw JsonParseException("Not a Base64 string: $json")
                return Preview(bytes)
            }

            /**
             * NO_WRAP keeps the output on one line and NO_PADDING drops the trailing '=' signs,
             * which matches the flags that deserialize decodes with.
             */
            override fun serialize(
                src: Preview,
                typeOfSrc: Type,
                context: JsonSerializationContext
            ) = JsonPrimitive(
                Base64.encodeToString(
                    src.bytes,
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(localUri, flags)
        parcel.writeParcelable(localUriSmall, flags)
        parcel.writeString(uploadId)
        parcel.writeString(uploadIdSmall)
        parcel.writeInt(width)
        parcel.writeInt(height)

        // Because preview is nullable, a 0/1 marker is written first, and ImageCreator reads this
        // int to decide whether preview bytes follow.
        if (preview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            preview.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        parcel.writeString(cipherKey)
    }

    /**
     * Drops the device-local URIs before the image leaves the device; uploadId!! throws if no
     * upload id has been assigned yet.
     */
    internal fun toProtocolData() = copy(localUri = null, localUriSmall = null, uploadId = uploadId!!)

    /**
     * The checks run in order, so an image that lacks uploadId reports that before any URI
     * problem.
     */
    internal fun validate() {
        if (uploadId == null) throw MediaProtocolData.InvalidException("'uploadId' is null")
        if (localUri != null) throw MediaProtocolData.InvalidException("'localUri' is not expected in the protocol")
        if (localUriSmall != null) throw MediaProtocolData.InvalidException("'localUriSmall' is not expected in the protocol")
    }

    class ImageCreator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Reads the fields in exactly the order writeToParcel wrote them; reordering either
            // side shifts every later value.
            return Image(
                localUri = parcel.readParcelable(Image::class.java.classLoader),
                localUriSmall = parcel.readParcelable(Image::class.java.classLoader),
                uploadId = parcel.readString(),
                uploadIdSmall = parcel.readString(),
                width = parcel.readInt(),
                height = parcel.readInt(),
                preview = if (parcel.readInt() != 0) Preview.CREATOR.createFromParcel(parcel) else null,
                description = parcel.readString(),
                cipherKey = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ImageCreator()
    }
}
