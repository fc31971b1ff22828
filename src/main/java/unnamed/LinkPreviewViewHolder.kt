/*
 * Renders a chat message that carries a link preview: a title, a description, link text, a divider
 * and one of two image slots. onViewCreated must run first, because it builds the lateinit binding
 * from the item view and hands it to the Decorator. bind then colors the views, picks an image
 * slot by width, fills in the text and routes clicks to the MessageListener.
 */
package unnamed

import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.opera.app.sports.R
import com.opera.hype.image.loadImage
import com.opera.hype.message.MessageBubble.BubbleStyle
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageListener

class LinkPreviewViewHolder(
    internal val adapterListener: MessageListener,
    private val imageLoader: ImageUrlBuilder,
    colors: ChatTextItemBase.Colors,
    private val initializer: Decorator
) : ChatTextItemBase(R.layout.hype_chat_item_link_preview, colors) {
    /**
     * It is set only in onViewCreated, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LinkPreviewBinding

    override fun bind(
        item: MessageItem,
        bind: Boolean,
        payloads: List<Any>,
        isCoalesced: Boolean
    ): BubbleStyle {
        // The same color goes to all three text views and to the link's compound drawable tint, so
        // the link icon matches its text.
        val textColor = textColor(item, isCoalesced)
        binding.title.setTextColor(textColor)
        binding.description.setTextColor(textColor)
        binding.link.setTextColor(textColor)
        TextViewCompat.setCompoundDrawableTintList(
            binding.link,
            ColorStateList.valueOf(textColor)
        )

        val context = contentView.context
        // The third argument is true for messages from other users, and the divider takes this
        // bubble color.
        val backgroundColor = colors.bubbleColor(
            context,
            item.message.chatId,
            !item.sender.user.isMe,
        )
        binding.divider.setBackgroundColor(backgroundColor)

        val linkPreview = LinkPreviewHolder(item.firstMedia())
        // The image slots are changed only when bind is false; otherwise they keep whatever they
        // already show.
        if (!bind) {
            val borderSize = linkPreview.image
            // With no preview image, both slots are hidden and each is given a null image.
            if (borderSize == null) {
                binding.image.visibility = View.GONE
                binding.smallImage.visibility = View.GONE
                binding.image.loadImage(imageLoader = imageLoader, image = null, false)
                binding.smallImage.loadImage(imageLoader = imageLoader, image = null, false)
            } else {
                // Images narrower than 600 go to the small slot and wider ones to the full slot.
                // For example, width 400 shows smallImage, while width 600 or 800 shows image. In
                // both branches the hidden slot is given a null image.
                if (borderSize.width < 600) {
                    binding.image.visibility = View.GONE
                    binding.smallImage.visibility = View.VISIBLE
                    binding.smallImage.loadImage(imageLoader = imageLoader, image = borderSize, false)
                    binding.image.loadImage(imageLoader = imageLoader, image = null, false)
                } else {
                    binding.image.visibility = View.VISIBLE
                    binding.smallImage.visibility = View.GONE
                    binding.image.loadImage(imageLoader = imageLoader, image = borderSize, false)
                    binding.smallImage.loadImage(imageLoader = imageLoader, image = null, false)
                }
            }
        }

        val data = linkPreview.data
        binding.title.text = data.title
        binding.description.text = data.description
        // The description is hidden when it is null or empty; the visibility of the title and link
        // is not changed here.
        binding.description.visibility = if (data.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.link.text = data.link
        // Tapping anywhere on the item opens the link through the adapter listener, and data.link
        // is parsed when the tap happens.
        binding.root.setOnClickListener { adapterListener.onUriOpened(Uri.parse(data.link)) }

        // Every link preview asks for a filled and stroked bubble.
        return BubbleStyle.FILL_AND_STROKE
    }

    override fun onViewCreated(itemContentView: View) {
        super.onViewCreated(itemContentView)

        // Id of the first required view that could not be found
        var missingId = R.id.description
        // Views are looked up in a fixed order, and missingId is moved forward before each lookup
        // so that, on failure, it names the first view that was absent.
        val descriptionView: AppCompatTextView? = ViewBindings.findChildViewById(itemContentView, R.id.description)
        if (descriptionView != null) {
            missingId = R.id.divider
            val dividerView: View? = ViewBindings.findChildViewById(itemContentView, R.id.divider)
            if (dividerView != null) {
                missingId = R.id.image
                val imageView: ShapeableImageView? = ViewBindings.findChildViewById(itemContentView, R.id.image)
                if (imageView != null) {
                    missingId = R.id.link
                    val linkView: AppCompatTextView? = ViewBindings.findChildViewById(itemContentView, R.id.link)
                    if (linkView != null) {
                        missingId = R.id.smallImage
                        val smallImageView: ShapeableImageView? = ViewBindings.findChildViewById(itemContentView, R.id.smallImage)
                        if (smallImageView != null) {
                            missingId = R.id.title
                            val titleView: AppCompatTextView? = ViewBindings.findChildViewById(itemContentView, R.id.title)
                            if (titleView != null) {
                                missingId = R.id.titleBarrierBottom
                                // The barriers are only checked for presence; they are not kept in
                                // the binding.
                                if (ViewBindings.findChildViewById<Barrier>(itemContentView, R.id.titleBarrierBottom) != null) {
                                    missingId = R.id.titleBarrierTop
                                    if (ViewBindings.findChildViewById<Barrier>(itemContentView, R.id.titleBarrierTop) != null) {
                                        // The cast requires the item content root to be a
                                        // ConstraintLayout; any other type throws
                                        // ClassCastException.
                                        binding = LinkPreviewBinding(
                                            itemContentView as ConstraintLayout,
                                            descriptionView,
                                            dividerView,
                                            imageView,
                                            linkView,
                                            smallImageView,
                                            titleView,
                                        )

                                        // The decorator receives the binding as soon as it is
                                        // built.
                                        initializer.onBindingCreated(binding)
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup failed; for example, a layout without smallImage
        // reports that resource's name.
        val resourceName = itemContentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Hook for extra setup on a freshly built binding.
     */
    interface Decorator {
        fun onBindingCreated(binding: LinkPreviewBinding)
    }
}
