/*
 * Binds a native ad from a list item into a card view: title, description and CTA text, an icon
 * and an image loaded through Picasso, and a background image whose arrival sets the card's
 * colours. onItemBound reads the ad and restores the card's expand state from the shared weak map.
 * It then calls bindAd, which starts the image loads and applies a default Style until the
 * background bitmap arrives. updateExpandState sets currentState and writes the map, and the
 * control button, the cover and onShowDetailsClick all go through it. onItemUnbound cancels the
 * pending background load and releases the ad.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.opera.app.sports.R
import com.opera.app.sports.ads.AdCard
import com.squareup.picasso.Target
import java.util.WeakHashMap

class AdCardViewHolder2(@JvmField val binding: NewsCardViewBinding) : AdViewHolder(binding.root) {

    companion object {

        // Whether each ad card was left showing its expandable content.
        @JvmField
        val adCardAdvertisers = WeakHashMap<AdCard, Boolean>()

        /**
         * Starts a Picasso load of url into view, resized to the screen size and center-cropped. A
         * null or empty url makes the view INVISIBLE, so it still takes its layout space.
         */
        @JvmStatic
        fun loadImage(url: String?, view: ImageView, callback: ImageLoadedCallback?) {
            if (!url.isNullOrEmpty()) {
                view.visibility = View.VISIBLE
                // The previous target kept in the view's tag is cancelled first, so a recycled
                // view cannot get a late image from an earlier bind. Storing the new target in the
                // tag also keeps a strong reference to it, which Picasso itself holds only weakly.
                val oldTarget = view.getTag(R.id.load_image_task) as? Target
                oldTarget?.let {
                    AppServices.getPicasso().cancelRequest(it)
                }
                val target = ImageViewTarget(view, callback)
                view.setTag(R.id.load_image_task, target)
                AppServices.getPicasso().load(url).also {
                    it.resize(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight())
                    it.centerCrop()
                }.into(target)
            } else {
                view.visibility = View.INVISIBLE
            }
        }

        /**
         * Sets the text only when value is non-empty. For null or "" the view goes GONE and keeps
         * its old text.
         */
        @JvmStatic
        fun setTextOrHide(view: TextView, value: String?) {
            val text = value?.takeIf(String::isNotEmpty)
            if (text != null) view.text = text
            view.visibility = if (text != null) View.VISIBLE else View.GONE
        }

    }

    /**
     * Picasso target for the background image now loading; it is cancelled before each new
     * background load and on unbind.
     */
    var pendingImageTask: Target? = null

    /**
     * Starts as NoneState; updateExpandState compares against it, so the control button is only
     * restyled when the state really changes.
     */
    var currentState: AdButtonState = AdButtonState.NoneState

    init {
        val root = binding.root

        // Force dark is turned off on Android 10 and later, so the system does not recolour views
        // that bindAd already styles for the current theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            root.isForceDarkAllowed = false
        }

        binding.container.clipToOutline = true

        if (!isTrackingEnabled) {
            isTrackingEnabled = true
            trackLayoutState()

            val card = item
            if (card != null) {
                DarkModeUtils.isDarkTheme(root.context)
                onReset()
            }
        }
    }

    /**
     * Order matters here: the expand state is set before bindAd, and the container, content and
     * CTA views are handed to the ad before ad.bind(null) runs.
     */
    override fun onItemBound(item: ListItem) {
        super.onItemBound(item)

        val ad = getAd() ?: return
        val adCard = this.item as? AdCard
        // A value saved in adCardAdvertisers for this card wins. Otherwise the flag comes from an
        // Expandable placement's startCollapsed, and any other placement gives false.
        val forceCollapse = adCard?.let { adCardAdvertisers[it] }
            ?: ((adCard?.placement as? AdPlacements.Expandable)?.let { !it.startCollapsed } ?: false)
        updateExpandState(forceCollapse)

        val context = itemView.context
        bindAd(context)

        val binding = this.binding
        setTextOrHide(binding.title, ad.title)
        setTextOrHide(binding.description, ad.description)

        val ctaButtonView = binding.callToAction
        // When the ad has no CTA the button is hidden, even if ctaText is set.
        ctaButtonView?.apply {
            if (ad.hasCta) {
                setTextOrHide(this, ad.ctaText)
            } else {
                visibility = View.GONE
            }
        }

        ad.containerView = binding.container

        // contentViews is left unchanged when collectViews finds no views.
        val views = ListUtils.collectViews(binding.content)
        if (views.isNotEmpty()) {
            ad.contentViews = ArrayList(views)
        }

        ctaButtonView?.let {
            ad.ctaView = it
        }

        ad.bind(null)

        // From ExpandedState a click collapses; from any other state it asks for expansion, which
        // updateExpandState turns into NoneState for ads that are not expandable.
        binding.controlButton.setOnClickListener {
            updateExpandState(forceCollapse = currentState == AdButtonState.ExpandedState)
        }
    }

    override fun onReset() {
        bindAd(itemView.context)
    }

    /**
     * The background load is cancelled before the ad is released, so its callback cannot restyle
     * this holder after unbind.
     */
    override fun onItemUnbound(item: ListItem) {
        pendingImageTask?.let {
            AppServices.getPicasso().cancelRequest(it)
        }
        pendingImageTask = null

        getAd()?.release()

        super.onItemUnbound(item)
    }

    /**
     * Colours the content background, the text, the CTA and the control button. Each call rebuilds
     * the CTA background as a fully rounded shape inside a ripple, with a 1 dp stroke only when
     * ctaButtonStrokeColor is non-null.
     */
    fun applyStyle(style: Style) {
        binding.apply {
            with(content) {
                setBackgroundColor(style.contentBgColor)
            }
            title.setTextColor(style.titleColor)
            description.setTextColor(style.descriptionColor)
            callToAction?.run {
                setTextColor(style.ctaButtonTextColor)
                background = MaterialShapeDrawable(
                    ShapeAppearanceModel().toBuilder().apply {
                        setAllCorners(CornerFamily.ROUNDED, (context.getResources().getDimensionPixelSize(
                            R.dimen.cornerRadiusFull)).toFloat())
                    }
                        .build()).also { it ->
                    style.ctaButtonStrokeColor?.apply {
                        val strokeWidth = DensityUtils.dpToPx(1f)
                        it.strokeWidth = strokeWidth
                        it.strokeColor = ColorStateList.valueOf(this)
                    }
                    it.fillColor = ColorStateList.valueOf(style.ctaButtonBgColor)
                }.let {
                    // The ripple colour is the opposite of the theme: a light ripple on a dark
                    // theme and a dark one on a light theme.
                    val rippleColor = if (DarkModeUtils.isDarkTheme(context)) {
                        ColorResolver.RippleColor.LIGHT
                    } else {
                        ColorResolver.RippleColor.DARK
                    }
                    RippleDrawable(
                        ColorResolver.colors[rippleColor.ordinal],
                        it,
                        null
                    ).apply {
                        radius = ColorResolver.radius
                    }
                }
            }
            controlButton.imageTintList = ColorStateList.valueOf(style.controlButtonColor)
        }
    }

    /**
     * Returns null unless item is an AdCard whose inner item is a NativeAdItem.
     */
    fun getAd(): ChoiceListenerProxy? = (item as? AdCard)?.item?.let { (it as? NativeAdItem)?.ad }

    /**
     * Picks the light or dark URLs from the current theme; it does nothing when there is no ad.
     */
    fun bindAd(context: Context) {
        val ad = getAd() ?: return
        val isLightMode = !DarkModeUtils.isDarkTheme(context)
        binding.apply {
            loadImage(url = if (isLightMode) ad.iconUrlLight else ad.iconUrlDark, view = icon, callback = null)
            image?.let {
                loadImage(
                    url = if (isLightMode) ad.imageUrlLight else ad.imageUrlDark,
                    view = it,
                    callback = ImageLoadedCallback(it, 3)
                )
            }

            val backgroundUrl = if (isLightMode) ad.backgroundImageUrlLight else ad.backgroundImageUrlDark
            // Gets the background bitmap. Null means default colours. Otherwise the colours come
            // from the ad's theme-specific strings, each falling back to black, white or a surface
            // colour when missing or unparseable, and the bitmap becomes a rounded content
            // background.
            val callback: (Bitmap?) -> Unit = { bitmap ->
                if (bitmap == null) {
                    applyStyle(Style.defaultStyle(context))
                } else {
                    val isLight = !DarkModeUtils.isDarkTheme(context)
                    with(Style) {
                        val titleColor = (if (isLight) ad.titleColorLight else ad.titleColorDark)
                            .parseColorOr((if (isLight) R.color.black else R.color.white).toColor)
                        val ctaBgColor = if (isLight) ad.ctaBgColorLight else ad.ctaBgColorDark
                        applyStyle(
                            Style(
                                contentBgColor = (if (isLight) R.color.baseline_light_surface_87
                                else R.color.baseline_dark_surface_87).toColor,
                                titleColor = titleColor,
                                descriptionColor = (if (isLight) ad.descriptionColorLight else ad.descriptionColorDark)
                                    .parseColorOr((if (isLight) R.color.baseline_light_on_surface
                                    else R.color.baseline_dark_on_surface).toColor),
                                ctaButtonStrokeColor = if (ctaBgColor != null) null
                                else R.color.masthead_cta_button_stroke_color.toColor,
                                ctaButtonBgColor = ctaBgColor.parseColorOr(Color.TRANSPARENT),
                                ctaButtonTextColor = (if (isLight) ad.ctaTextColorLight else ad.ctaTextColorDark)
                                    .parseColorOr((if (isLight) R.color.black else R.color.white).toColor),
                                controlButtonColor = titleColor
                            )
                        )
                    }
                    content.background = RoundedBitmapDrawable(
                        bitmap,
                        radius = content.resources.getDimensionPixelSize(R.dimen.start_page_component_corner_radius)
                            .toFloat()
                    )
                }
            }
            // Any earlier background load is cancelled first, so an old bitmap cannot restyle a
            // rebound card.
            pendingImageTask?.let {
                AppServices.getPicasso().cancelRequest(it)
            }
            if (!backgroundUrl.isNullOrEmpty()) {
                val target = CoverImageTarget(this@AdCardViewHolder2, callback)
                AppServices.getPicasso().load(backgroundUrl).also {
                    it.resize(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight())
                    it.centerCrop()
                }.into(target)
                pendingImageTask = target
                // Default colours show at once and are replaced when the bitmap arrives. Without a
                // URL, the callback runs right away with null and gives the same defaults.
                applyStyle(Style.defaultStyle(context))
            } else {
                callback(null)
            }
        }
    }

    /** Shows, or hides, the ad's expandable content, as the control button does. */
    fun onShowDetailsClick(show: Boolean) {
        updateExpandState(forceCollapse = !show)
    }

    /**
     * Ads that are not expandable always get NoneState, whatever forceCollapse says; the others
     * get CollapsedState or ExpandedState. The button's icon, label and visibility change only on
     * a real state change.
     */
    fun updateExpandState(forceCollapse: Boolean) {
        val adCard = this.item as? AdCard ?: return
        val ad = getAd() ?: return

        val newState = when {
            !ad.isExpandable -> AdButtonState.NoneState
            forceCollapse -> AdButtonState.CollapsedState
            else -> AdButtonState.ExpandedState
        }
        if (currentState != newState) {
            currentState = newState
            binding.controlButton.apply {
                val visibility: Int
                if (newState != AdButtonState.NoneState) {
                    setImageResource(newState.iconRes)
                    contentDescription = resources.getString(newState.labelRes)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
                this.visibility = visibility
            }
        }

        // The collapsed flag is saved for the card on every call, so a later onItemBound of the
        // same AdCard reuses it.
        val isAdCollapsed = currentState == AdButtonState.CollapsedState
        adCardAdvertisers[adCard] = isAdCollapsed
        binding.expandableContent?.visibility = if (isAdCollapsed) View.VISIBLE else View.GONE
        // The cover is visible only in ExpandedState, and tapping it collapses the card.
        binding.cover?.let {
            it.visibility = if (currentState == AdButtonState.ExpandedState) {
                it.setOnClickListener {
                    updateExpandState(forceCollapse = true)
                }
                View.VISIBLE
            } else View.GONE
        }
    }

}

sealed class AdButtonState(
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val labelRes: Int
) {
    /**
     * Its zero resources are never applied, because updateExpandState hides the button for
     * NoneState instead of reading them.
     */
    object NoneState : AdButtonState(0, 0) {
        override fun toString() = "None"
    }

    object ExpandedState : AdButtonState(
        R.drawable.ic_material_chevron_down,
        R.string.expand_tooltip
    ) {
        override fun toString() = "Expand"
    }

    object CollapsedState : AdButtonState(
        R.drawable.ic_material_chevron_up,
        R.string.hide_button
    ) {
        override fun toString() = "Collapse"
    }
}

/**
 * Colours for one card as ARGB ints; a null ctaButtonStrokeColor means the CTA has no stroke.
 */
data class Style(
    val contentBgColor: Int,
    val titleColor: Int,
    val descriptionColor: Int,
    val ctaButtonStrokeColor: Int?,
    val ctaButtonBgColor: Int,
    val ctaButtonTextColor: Int,
    val controlButtonColor: Int,
) {
    companion object {
        /**
         * Theme-based colours that use no ad data: black or white text, surface colours, and a
         * transparent CTA with a stroke.
         */
        fun defaultStyle(context: Context): Style {
            val isLightMode = DarkModeUtils.isDarkTheme(context).not()

            val titleColor = (if (isLightMode) R.color.black else R.color.white).toColor
            return Style(
                contentBgColor = (if (isLightMode) R.color.baseline_light_surface_87
                else R.color.baseline_dark_surface_87).toColor,
                titleColor = titleColor,
                descriptionColor = (if (isLightMode) R.color.baseline_light_on_surface
                else R.color.baseline_dark_on_surface).toColor,
                ctaButtonStrokeColor = R.color.masthead_cta_button_stroke_color.toColor,
                ctaButtonBgColor = Color.TRANSPARENT,
                ctaButtonTextColor = if (isLightMode) R.color.black.toColor
                else R.color.white.toColor,
                controlButtonColor = titleColor
            )
        }

        /**
         * Resolves a colour resource through the application context, for example
         * R.color.black.toColor.
         */
        @get:ColorInt
        val @receiver:ColorRes Int.toColor: Int
            get() = ContextCompat.getColor(AppServices.getAppContext(), this)

        /**
         * Returns fallback for null or empty text and for text that Color.parseColor rejects. For
         * example, "#FF0000" gives opaque red, while "not-a-color" gives fallback.
         */
        fun String?.parseColorOr(@ColorInt fallback: Int): Int {
            return if (this.isNullOrEmpty()) fallback else try {
                Color.parseColor(this)
            } catch (e: IllegalArgumentException) {
                fallback
            }
        }
    }
}
