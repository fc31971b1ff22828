/*
 * Carries one Tenor GIF as an id plus a map from variant key strings to url, width and height
 * records, and serves as both media data and protocol data, since both conversions return the same
 * instance. validate throws InvalidException unless the id is non-empty, the map is non-empty,
 * every variant URL is a network URL and every non-optional TenorVariantType key is present.
 * writeToParcel and CREATOR share one field order: id, entry count, then each key followed by its
 * variant's url, width and height. Changing either side alone breaks unparcelling.
 */
package com.opera.hype.gif

import android.os.Parcel
import android.os.Parcelable
import android.webkit.URLUtil
import androidx.annotation.Keep
import com.opera.hype.media.MediaData
import com.opera.hype.media.MediaType
import com.opera.hype.media.protocol.MediaProtocolData
import com.opera.hype.media.protocol.MediaProtocolData.InvalidException
import unnamed.TenorVariantType

@Keep
data class TenorGifMediaData(
    val id: String,
    val variants: Map<String, Variant.Data>
) :
    MediaData(MediaType.Kind.GIF_TENOR.mediaType),
    MediaProtocolData,
    Parcelable {

    /**
     * Builds a one-entry map that holds the variant under the GIF key only.
     */
    constructor(id: String, variantGif: Variant.Data) :
        this(id, mapOf(TenorVariantType.GIF.key to variantGif))

    /**
     * Throws NullPointerException when the map has no GIF key entry, because construction does not
     * check for it.
     */
    val variantGif get() = variants[TenorVariantType.GIF.key]!!

    /**
     * Returns a new instance. toMutableMap copies the map, so this instance keeps its variants:
     * copying {gif: a} with type T and b yields {gif: a, T.key: b}, and if T is GIF it yields
     * {gif: b}.
     */
    fun copy(type: TenorVariantType, variant: Variant.Data) =
        copy(
            variants = variants.toMutableMap().apply {
                this[type.key] = variant
            }
        )

    override val externalId get() = id

    /**
     * The checks run in order and the first failure throws, so an empty id is reported before any
     * bad URL.
     */
    override fun validate() {
        if (id.isEmpty()) {
            throw InvalidException("No ID set in a Tenor GIF")
        }
        if (variants.isEmpty()) {
            throw InvalidException("Tenor GIF does not contain any variant")
        }
        variants.values.forEach {
            if (!URLUtil.isNetworkUrl(it.url)) {
                throw InvalidException("Not a network URL: ${it.url}")
            }
        }
        // Walks every enum entry, so adding a non-optional variant type makes older data that
        // lacks it fail validation.
        TenorVariantType.values().forEach {
            if (!it.optional && variants[it.key] == null) {
                throw InvalidException("Obligatory variant is missing: $it")
            }
        }
    }

    override fun toMediaData() = this
    override fun toProtocolData() = this

    object Variant {
        @Keep
        data class Data(
            val url: String,
            val width: Int,
            val height: Int
        ) : Parcelable {

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Data> {
                    override fun createFromParcel(source: Parcel) =
                        Data(
                            source.readString()!!,
                            source.readInt(),
                            source.readInt()
                        )

                    override fun newArray(size: Int) = arrayOfNulls<Data>(size)
                }
            }

            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(url)
                dest.writeInt(width)
                dest.writeInt(height)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TenorGifMediaData> {
            override fun createFromParcel(source: Parcel) =
                TenorGifMediaData(
                    id = source.readString()!!,
                    variants = List(source.readInt()) {
                        source.readString()!! to
                                Variant.Data.CREATOR.createFromParcel(source)
                    }.toMap()
                )

            override fun newArray(size: Int) = arrayOfNulls<TenorGifMediaData>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(variants.size)
        // Keys come from a map, so they are unique and toMap on the reading side loses no entry.
        variants.forEach { (type, variant) ->
            dest.writeString(type)
            variant.writeToParcel(dest, flags)
        }
    }
}
