/*
 * Extension helpers that bind avatars, chat images, stickers and media images to ImageView widgets
 * through an ImageUrlBuilder and its Picasso instance. Each helper either starts a load or, when
 * there is nothing to show, cancels any pending request for the view and sets a placeholder.
 * Cancelling first means a late result from an earlier load cannot replace the current content.
 * Avatar request sizes taken from a view are capped with limitToAvatarRequestSize.
 */
package com.opera.hype.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInfo
import com.opera.hype.media.MediaType
import unnamed.User
import unnamed.AvatarLoader
import unnamed.ContactInfo
import unnamed.EncodedBitmapDrawable
import unnamed.FixedSizeDrawable
import unnamed.ImageLoadCallback
import unnamed.MediaWithImage
import unnamed.ImageUrlBuilder
import unnamed.PicassoImageTarget
import unnamed.ResourcesTransform

fun loadAvatar(
    view: ImageView,
    avatarLoader: AvatarLoader,
    iconables: List<User?>,
    zc: Drawable?
) {
    // Without a caller-supplied drawable, the loader's default handler is used.
    val request = if (zc == null) {
        avatarLoader.createRequest(iconables, avatarLoader.defaultHandler)
    } else {
        avatarLoader.createRequest(iconables, zc)
    }
    // Fall back to the default avatar request size when the view gives none.
    val size = ImageSize
        .fromView(view)
        ?.limitToAvatarRequestSize(view.context)
        ?: view.context.run {
            // The one dimension is used for both sides, which gives a square request.
            resources.getDimensionPixelSize(R.dimen.hype_avatar_request_size)
                .let { r -> ImageSize(r, r) }
        }
    request.size = size
    request.into(view)
}

fun ShapeableImageView.setPlaceholder(imageLoader: ImageUrlBuilder) {
    val placeholder = imageLoader.placeholder
    // Cancelling first stops an in-flight load from overwriting the placeholder later.
    imageLoader.picasso.cancelRequest(this)
    setImageDrawable(placeholder)
}

fun ImageView.loadStickerPreview(
    imageLoader: ImageUrlBuilder,
    image: Image
) {
    val req = imageLoader.loadImage(image, small = true)
    val maxHeight =
        resources.getDimensionPixelSize(R.dimen.hype_sticker_height_in_drawer_preview)
    // In Picasso, a width of 0 keeps the aspect ratio while the height is fixed, and onlyScaleDown
    // leaves smaller images at their natural size.
    req.resize(0, maxHeight)
    req.onlyScaleDown()
    req.transform(ResourcesTransform(resources))
    req.into(this, null)
}

fun ImageView.loadChatImage(
    imageLoader: ImageUrlBuilder,
    chatInfo: ChatInfo?,
    placeholder: Drawable
) {
    // A null chatInfo also counts as having no avatar, because the safe-call chain yields null.
    if (chatInfo?.presentation?.avatar.isNullOrEmpty()) {
        imageLoader.picasso.cancelRequest(this)
        setImageDrawable(placeholder)
    } else {
        val avatar = ImageSize.fromView(this)?.limitToAvatarRequestSize(context)
        val req = imageLoader.loadChat(chatInfo, avatar)
        // fit waits until the view is measured and resizes to its bounds, and centerCrop fills
        // those bounds by cropping the overflow.
        req.fit()
        req.centerCrop()
        req.into(this, null)
    }
}

fun ImageView.loadChatImageDefault(
    imageLoader: ImageUrlBuilder,
    chatInfo: ChatInfo?
) {
    loadChatImage(imageLoader, chatInfo, imageLoader.placeholder)
}

fun ShapeableImageView.loadContactAvatar(
    imageLoader: ImageUrlBuilder,
    contact: ContactInfo
) {
    val uri = contact.avatar
    if (uri == null) {
        setPlaceholder(imageLoader)
    } else {
        val req = imageLoader.loadUri(uri)
        req.fit()
        req.centerCrop()
        req.into(this, null)
    }
}

fun ShapeableImageView.loadUserAvatar(
    imageLoader: ImageUrlBuilder,
    user: User,
    imageSize: ImageSize?
): Boolean {
    // Returns true only when a load was started, and false when the placeholder was shown instead.
    return when {
        user.avatar.isNullOrEmpty() -> {
            setPlaceholder(imageLoader)
            false
        }
        else -> {
            val avatarSize = imageSize?.limitToAvatarRequestSize(context)

            imageLoader.loadUser(user, avatarSize)
                .into(this, null)

            true
        }
    }
}

fun ShapeableImageView.loadUserAvatarDefault(
    imageLoader: ImageUrlBuilder,
    user: User
) = loadUserAvatar(imageLoader, user, ImageSize.fromView(this))

fun ImageView.loadImage(
    imageLoader: ImageUrlBuilder,
    image: Image?,
    isSticker: Boolean
) {
    if (image == null) {
        // Cancel whatever load is still bound to this view before clearing it.
        val picasso = imageLoader.picasso
        // Loads started through a target are tracked under that target, so an ImageLoadCallback
        // kept in the tag is cancelled directly; otherwise the request is cancelled by the view.
        when (val target = getTag(R.id.hype_picasso_image_target)) {
            is ImageLoadCallback -> picasso.cancelRequest(target)
            else -> picasso.cancelRequest(this)
        }
        setImageDrawable(null)
        return
    }
    // The placeholder takes the final image's width and height, so the view reserves the right
    // space before loading finishes. For example, an 800x600 image gets an 800x600 placeholder,
    // drawn from the preview bytes when there are any.
    val placeholder = if (image.preview != null) {
        EncodedBitmapDrawable(resources, image.preview!!.bytes, image.width, image.height)
    } else {
        FixedSizeDrawable(image.width, image.height)
    }
    val req = imageLoader.loadImage(
        image,
        small = true
    )
    req.placeholder(placeholder)
    if (isSticker) {
        req.transform(ResourcesTransform(resources))
    }
    req.into(
        PicassoImageTarget(this, image)
    )
}

fun ImageView.loadMedia(
    imageLoader: ImageUrlBuilder,
    mediaData: MediaWithImage
) {
    val image = mediaData.image
    // Only media of kind STICKER gets the resources transform; a null media or type counts as not
    // a sticker.
    val isSticker = mediaData.media?.type?.asEnum == MediaType.Kind.STICKER
    loadImage(imageLoader, image, isSticker = isSticker)
}
