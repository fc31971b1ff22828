/*
 * Meme media made of an image and an optional template, which serves as stored media data, as
 * protocol data and as a Parcelable. validate checks the image and requires the template to carry
 * a non-empty image ID. toProtocolData converts only the image. Parceling writes the image, then a
 * presence flag, then the template, and the creator reads them back in that same order.
 */
package com.opera.hype.meme

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.opera.hype.image.Image
import com.opera.hype.media.MediaData
import com.opera.hype.media.MediaType
import com.opera.hype.media.protocol.MediaProtocolData
import com.opera.hype.media.protocol.MediaProtocolData.InvalidException
import com.opera.hype.meme.protocol.MemeTemplateData

@Keep
data class MemeMediaData(
    val image: Image,
    val template: MemeTemplateData?
) : MediaData(MediaType.Kind.MEME.mediaType), MediaProtocolData, Parcelable {
    override val externalId: String?
        get() = image.uploadId

    override fun toMediaData(): MemeMediaData {
        return this
    }

    override fun toProtocolData(): MemeMediaData {
        return copy(image = image.toProtocolData())
    }

    override fun validate() {
        image.validate()
        val imageId = template?.imageId
        // Both a null template and a template whose imageId is null or empty throw here.
        if (imageId.isNullOrEmpty()) {
            throw InvalidException("No image ID found in a template: $template")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        image.writeToParcel(out, flags)
        // 0 marks a null template and 1 a present one; createFromParcel reads this int before
        // deciding whether to read a template.
        if (template == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            template.writeToParcel(out, flags)
        }
    }

    class MemeMediaDataCreator : Parcelable.Creator<MemeMediaData> {
        override fun createFromParcel(parcel: Parcel) =
            MemeMediaData(
                Image.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MemeTemplateData.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<MemeMediaData?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<MemeMediaData> = MemeMediaDataCreator()
    }
}
