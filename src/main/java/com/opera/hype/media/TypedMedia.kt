/*
 * Wraps a MediaRecord in a subclass that is typed by its data class. The constructor asserts
 * through DebugAssert that the record's data is an instance of the expected class. It then exposes
 * the record's id, external id and data. Factory.create picks the subclass from the record's kind.
 */
package com.opera.hype.media

import com.opera.hype.linkpreview.LinkPreviewMediaData
import unnamed.DebugAssert
import unnamed.ImageMedia
import unnamed.LinkPreviewHolder
import unnamed.StickerMedia
import unnamed.TenorGifMedia
import unnamed.UnknownMedia
import unnamed.UnknownEnumException
import kotlin.reflect.KClass

/**
 * Class for wrapping different Media types.
 */
abstract class TypedMedia<T: MediaData> constructor(media: MediaRecord, clazz: KClass<T>) {

    interface MediaInfo {
        val isUploaded: Boolean
        val isReady: Boolean
        val media: MediaRecord
    }

    /**
     * Runs before mediaData is assigned, because init blocks and property initializers run in
     * declaration order.
     */
    init {
        DebugAssert.assertThat(clazz.isInstance(media.data), "Wrong media type")
    }
    val mediaId = media.id
    val externalId = media.externalId
    val mediaData = media.data as T

    companion object Factory {
        // Helper method for creating a typed media item.
        fun create(media: MediaRecord): TypedMedia<*> {
            return when (val type = media.type.asEnum) {
                MediaType.Kind.IMAGE -> ImageMedia(media)
                MediaType.Kind.STICKER -> StickerMedia(media)
                MediaType.Kind.LINK_PREVIEW -> {
                    // A link preview gets the WithImage holder only when its preview data has an
                    // image.
                    val data = media.data as LinkPreviewMediaData
                    if (data.image != null) {
                        LinkPreviewHolder.WithImage(media)
                    } else {
                        LinkPreviewHolder(media)
                    }
                }
                MediaType.Kind.GIF_TENOR -> TenorGifMedia(media)
                MediaType.Kind.UNKNOWN -> UnknownMedia(media)
                else -> throw UnknownEnumException(type)
            }
        }
    }
}
