package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView

/** The views of one link preview bubble (layout hype_chat_item_link_preview), found by LinkPreviewViewHolder. */
class LinkPreviewBinding(
    val root: ConstraintLayout,
    val description: AppCompatTextView,
    val divider: View,
    val image: ShapeableImageView,
    val link: AppCompatTextView,
    val smallImage: ShapeableImageView,
    val title: AppCompatTextView,
)
