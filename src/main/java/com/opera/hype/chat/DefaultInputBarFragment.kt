/*
 * Drives a chat input bar by binding a view model's flows to the views and sending clicks, text
 * edits and focus changes back to it. Injection runs in onAttach; the binding, media binder and
 * corner-radius animator are built in onViewCreated and cleared with the view. Typing signals come
 * from a watcher that is attached in onResume and removed in onPause. Keyboard and text actions
 * from the view model pass through handleInputAction, which acts only while inputBarState is
 * Default. On first creation the fragment also consumes a pending share item from an ancestor
 * ChatInputFragment and then calls viewModel.initialize.
 */
package com.opera.hype.chat

import unnamed.EmojiInputCallback
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.opera.app.sports.R
import com.opera.hype.emoji.EmojiEditText
import com.opera.hype.image.loadImage
import com.opera.hype.share.ShareItem
import com.opera.hype.ui.databinding.HypeDefaultInputBarFragmentBinding
import unnamed.Tooltip

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import unnamed.BaseInjectedFragment
import unnamed.GifLoader
import unnamed.ImagePicker
import unnamed.ImageUrlBuilder
import unnamed.MediaImageBinder
import unnamed.PreferencesStore
import unnamed.autoCleared
import unnamed.chatInputViewModels
import unnamed.getParcelableCompat
import unnamed.ThemeColors.resolveThemeColor
import unnamed.AppComponentHolder

/**
 * The layout is inflated by the base class, and the injected lateinit fields are only set once
 * onAttach has run.
 */
class DefaultInputBarFragment : BaseInjectedFragment(R.layout.hype_default_input_bar_fragment) {

    /**
     * Every collector and click handler below reads from or writes to this one view model.
     */
    internal val viewModel: ChatInputViewModel by chatInputViewModels()

    /**
     * The pending auto-dismiss timer for the image button tooltip. It is cancelled before a new
     * tooltip is shown, so an older timer cannot dismiss the newer tooltip early.
     */
    private var tooltipJob: Job? = null

    @Inject
    lateinit var prefs: PreferencesStore

    @Inject
    lateinit var chatColors: ChatColorPalette

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    @Inject
    lateinit var gifLoader: GifLoader

    /**
     * Built in onViewCreated for each view, so it always uses the current view's lifecycle scope.
     */
    private var mediaLoader: MediaImageBinder by autoCleared()

    /**
     * Only the picked or captured URI is forwarded; the callback's second argument is ignored.
     */
    private val mediaPicker = ImagePicker(this) { uri, _ ->
        viewModel.onImageSelected(uri)
    }

    private val inputTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Clearing the field stops the typing signal. Any other change, including each
            // keystroke, reports typing again.
            if (s.toString() == "") {
                viewModel.stopTyping()
            } else {
                viewModel.onTyping()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    internal var views: HypeDefaultInputBarFragmentBinding by autoCleared()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are already set when the
        // base class's onAttach runs.
        AppComponentHolder.component().injectDefaultInputBarFragment(this)
        super.onAttach(context)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Both image actions are consumed by returning true. Other ids fall through to the default
        // handling.
        when (item.itemId) {
            R.id.hype_action_pick_image -> mediaPicker.pickImage()
            R.id.hype_action_take_image -> mediaPicker.takeImage()
            else -> return super.onContextItemSelected(item)
        }
        return true
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Only the image button gets the pick-image menu. The registerForContextMenu call in
        // onViewCreated is what routes a long press on it here.
        if (v.id == R.id.image_button) {
            requireActivity().menuInflater.inflate(R.menu.hype_context_pick_image_for_send, menu)
        } else {
            super.onCreateContextMenu(menu, v, menuInfo)
        }
    }

    override fun onPause() {
        super.onPause()
        // The watcher is detached before stopTyping, so text changes made while paused, such as
        // setText from textUpdates, cannot report typing again.
        views.inputText.removeTextChangedListener(inputTextWatcher)
        viewModel.stopTyping()
        // This goes through handleInputAction, so the keyboard is hidden only while inputBarState
        // is Default.
        handleInputAction(ChatInputViewModel.InputAction.HideKeyboard)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so the watcher is attached once per resume.
        views.inputText.addTextChangedListener(inputTextWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views = HypeDefaultInputBarFragmentBinding.bind(view)
        mediaLoader = MediaImageBinder(imageLoader, gifLoader, viewLifecycleOwner.lifecycleScope)

        // Corner radius of the input background for single and multiple lines
        val singleLineRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            resources.displayMetrics
        )
        val multiLineRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            resources.displayMetrics
        )

        // mutate gives this view its own drawable state, so the corner-radius and color changes do
        // not alter other users of the same background resource.
        views.inputBarBackground.background = views.inputBarBackground.background?.mutate()
        // Animates the corner radius from 24dp to 8dp over 300 ms; at density 2.0 that is 48px to
        // 16px. If the background is not a GradientDrawable, the update does nothing.
        val animator = ValueAnimator.ofFloat(singleLineRadius, multiLineRadius).apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                val drawable = views.inputBarBackground.background as? GradientDrawable
                drawable?.cornerRadius = value
            }
        }
        inputBackgroundAnimator = animator

        // Send is possible when there is either text or an image. For example, an empty field with
        // an image URI set yields true.
        val hasAnythingToSendFlow = combine(
            views.inputText.hasTextFlow(),
            viewModel.imageUri.map { it != null }
        ) { hasText, hasImage ->
            hasText || hasImage
        }
        bindSendButton(
            views.actionButton,
            viewModel,
            hasAnythingToSendFlow,
            viewLifecycleOwner.lifecycleScope
        ) {
            viewModel.send()
        }

        // The tooltip appears only for chat ids containing "roulette", and only while the
        // "roulette-visited" preference is unset or false. Nothing in this class writes that flag.
        if (viewModel.chatId.contains("roulette")) {
            if (!prefs.preferences.getBoolean("roulette-visited", false)) {
                showImageButtonTooltip(R.string.hype_roulette_image_button_tooltip)
            }
        }

        views.imageButton.setOnClickListener {
            viewModel.toggleMedia()
        }
        // A long press opens the menu from onCreateContextMenu, while a plain click toggles media.
        registerForContextMenu(views.imageButton)
        views.closeReplyButton.setOnClickListener {
            viewModel.cancelReply()
        }
        views.linkPreviewLayout.dismissLinkPreviewButton.setOnClickListener {
            viewModel.dismissLinkPreview()
        }
        views.inputTypeButton.setOnClickListener {
            viewModel.toggleEmoji()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.inputMode.collect { mode ->
                val iconResId = if (mode == ChatInputViewModel.InputMode.KEYBOARD) {
                    R.drawable.hype_ic_keyboard_28
                } else {
                    R.drawable.hype_ic_emoji_28
                }
                views.inputTypeButton.setImageResource(iconResId)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.replyPreview.collect { attachment ->
                views.replyLayout.isVisible = attachment != null

                views.replyToMessage.text = attachment?.text
                views.replyToMediaIcon.apply {
                    // An icon id of 0 hides the icon view, and setImageResource(0) clears the
                    // image.
                    val iconId = attachment?.fallbackIconResId ?: 0
                    isVisible = iconId > 0
                    setImageResource(iconId)
                }

                val textResId = attachment?.senderResId ?: 0
                // A positive sender string resource takes precedence over the attachment's plain
                // name.
                if (attachment != null && textResId > 0) {
                    views.replyToMessageSender.setText(textResId)
                } else {
                    views.replyToMessageSender.text = attachment?.name
                }

                // When there is no attachment, the sender text falls back to the dark gray chat
                // color.
                val textColor = attachment?.defaultIconResId ?: ContextCompat.getColor(
                    requireContext(),
                    R.color.hype_chat_gray_dark
                )
                views.replyToMessageSender.setTextColor(textColor)

                // Visibility follows the boolean returned by bindMedia.
                views.replyToMessageImage.isVisible =
                    mediaLoader.bindMedia(views.replyToMessageImage, attachment?.attachmentIcon)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.linkPreview.collect { linkPreview ->
                views.linkPreviewLayout.root.isVisible = linkPreview != null

                with(views.linkPreviewLayout) {
                    if (linkPreview != null) {
                        linkPreviewHeading.text = linkPreview.title
                        // While the preview loads, the title is already shown but the details show
                        // the loading string.
                        if (linkPreview.isLoading) {
                            linkPreviewDetails.setText(R.string.hype_loading)
                        } else {
                            linkPreviewDetails.text = linkPreview.description
                        }
                        linkPreviewImage.isVisible = linkPreview.image != null
                        linkPreviewImage.loadImage(imageLoader, linkPreview.image, false)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.drawerState.collect {
                // inputBarState is read once per drawer emission, not collected. Drawer changes
                // are ignored unless the bar is Default.
                if (viewModel.inputBarState.value != ChatInputViewModel.InputBarState.Default) {
                    return@collect
                }

                // Any open drawer state moves focus to the text field.
                if (it != ChatInputViewModel.InputDrawerState.CLOSED) {
                    views.inputText.requestFocus()
                }
            }
        }

        viewModel.inputActions.onEach {
            handleInputAction(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The update reruns whenever any of the three flows emits. A null access mode skips it,
        // and ordinals other than 0 to 3 change nothing.
        combine(
            viewModel.accessMode,
            viewModel.inputBarState,
            viewModel.permissions
        ) { status, inputState, permissions ->
            if (status == null) {
                return@combine
            }
            when (status.ordinal) {
                0 -> {
                    updateInputBarState(true, permissions)
                }

                1 -> {
                    updateInputBarState(true, permissions)
                    // This runs after updateInputBarState, which sets isActivated to the roulette
                    // permission, so this case always ends with the button deactivated.
                    views.imageButton.isActivated = false
                }

                2, 3 -> {
                    // Clearing the field fires both text watchers, so typing stops and the view
                    // model receives the empty text.
                    views.inputText.setText("")
                    updateInputBarState(
                        inputState == ChatInputViewModel.InputBarState.Default,
                        permissions
                    )
                    viewModel.setDrawerState(ChatInputViewModel.InputDrawerState.CLOSED)
                    viewModel.resetInput()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // True plays the radius animation towards 8dp; false reverses it back towards 24dp.
        viewModel.multiline.onEach {
            if (it) {
                inputBackgroundAnimator.start()
            } else {
                inputBackgroundAnimator.reverse()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only on first creation, so a recreated view does not replay the share.
        if (savedInstanceState == null) {
            // Walks up until the ChatInputFragment ancestor (its "share-item" from ChatPanelHost) is
            // found. requireParentFragment throws if none exists.
            var parent: Fragment = requireParentFragment()
            while (parent !is ChatInputFragment) {
                parent = parent.requireParentFragment()
            }
            val shareItem = parent.arguments?.let {
                it.getParcelableCompat(ShareItem::class.java, "share-item") as? ShareItem
            }
            if (shareItem != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // The action is constructed and then invoked inside the view lifecycle scope,
                    // so it is cancelled if the view is destroyed first.
                    HandleShareAction(this@DefaultInputBarFragment, shareItem)()
                }
                // The share item is consumed only once
                parent.arguments?.remove("share-item")
            }
        }

        val context = requireContext()
        val chatColor = chatColors.getBubbleColor(context, viewModel.chatId, false)
        chatColors.getIndexedColor(context, chatColor)
        // The chat's bubble color is handed to the mentions object.
        viewModel.mentions.newtext = chatColor

        val editText = views.inputText
        // Unlike inputTextWatcher, this watcher stays attached for the whole view lifetime. Every
        // change reports the text and the multiline flag.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateInputText(editText)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // After recreation, the view model is told the current text and line state straight away.
        if (savedInstanceState != null) {
            updateInputText(editText)
        }

        editText.addSelectionChangedListener(EmojiInputCallback(this@DefaultInputBarFragment, editText))

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.textUpdates.collect {
                // Each emission replaces the whole field, which fires both watchers.
                editText.setText(it)
            }
        }
        val menuInflater = requireActivity().menuInflater
        // Selection actions report the text afterwards, so changes made through the menu reach the
        // view model.
        editText.customSelectionActionModeCallback =
            SelectionActionModeCallback(menuInflater) {
                updateInputText(views.inputText)
            }

        editText.setOnFocusChangeListener { _, hasFocus ->
            viewModel.onInputFocusChanged(hasFocus)
        }

        if (savedInstanceState == null) {
            // This runs after all collectors above are launched, and only on first creation, so a
            // recreated view keeps the existing view model state.
            viewModel.initialize()
        }
    }

    /**
     * The text counts as multiline when it lays out on more than one line. For example, lineCount
     * 2 gives true, while 0 before layout gives false.
     */
    fun updateInputText(editText: EmojiEditText) {
        viewModel.onInputTextChanged(editText.text, editText.lineCount > 1)
    }

    /**
     * Only one tooltip exists at a time: any previous one is dismissed before the new one is built
     * and anchored to the image button with a negative vertical offset.
     */
    fun showImageButtonTooltip(@StringRes messageResId: Int) {
        imageButtonTooltip?.dismiss()
        imageButtonTooltip = null

        val context = requireContext()
        val builder = Tooltip.TooltipBuilder(context).apply {
            withText(messageResId)
            withCardWidth(R.dimen.hype_roulette_tooltip_width)
            withGravity(48)
            arrowWidth = context.resources.getDimensionPixelSize(R.dimen.hype_roulette_tooltip_arrow_width)
            arrowHeight = context.resources.getDimensionPixelSize(R.dimen.hype_roulette_tooltip_arrow_height)
            position = 0.1f
        }

        imageButtonTooltip = builder.build()

        imageButtonTooltip?.show(
            views.imageButton, 0,
            -resources.getDimensionPixelSize(R.dimen.hype_roulette_tooltip_y_offset)
        )

        tooltipJob?.cancel()
        // Hide the tooltip again after five seconds
        tooltipJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(5000)
            imageButtonTooltip?.dismiss()
            imageButtonTooltip = null
        }
    }

    fun handleInputAction(action: ChatInputViewModel.InputAction) {
        // Every action, including HideKeyboard from onPause, is ignored unless the bar is in its
        // Default state.
        if (viewModel.inputBarState.value != ChatInputViewModel.InputBarState.Default) {
            return
        }
        val im = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        when (action) {
            is ChatInputViewModel.InputAction.ShowKeyboard -> {
                views.inputText.requestFocus()
                im.showSoftInput(views.inputText, InputMethodManager.SHOW_IMPLICIT)
            }
            is ChatInputViewModel.InputAction.HideKeyboard -> {
                im.hideSoftInputFromWindow(views.inputText.windowToken, 0)
            }
            is ChatInputViewModel.InputAction.InsertText -> {
                val inputText = views.inputText
                // This replaces the current selection, or inserts at the caret when start equals
                // end. For example, with selection 2..5, inserting "ab" replaces three characters.
                inputText.text?.replace(
                    inputText.selectionStart,
                    inputText.selectionEnd,
                    action.text
                )
            }
            is ChatInputViewModel.InputAction.Backspace -> {
                val inputText = views.inputText
                inputText.requestFocus()
                // Only an ACTION_DOWN delete event is dispatched, so the field handles it as one
                // backspace press.
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL).run {
                    inputText.dispatchKeyEvent(this)
                }
            }
            else -> {}
        }
    }

    fun updateInputBarState(
        inputEnabled: Boolean,
        permissions: Set<*>
    ) {
        // The whole bar is hidden when none of these five permissions is in the set.
        val canPost = ChatPermissions.sendMessages in permissions
        val canSendImages = ChatPermissions.sendUserMedia in permissions
        val canSendSticker = ChatPermissions.sendStickers in permissions
        val canLinkify = ChatPermissions.sendLinks in permissions
        val inRoulette = ChatPermissions.roulette in permissions
        val hasOverlay = canSendSticker || canSendImages || canPost || canLinkify || inRoulette
        views.root.isVisible = hasOverlay

        views.inputText.isEnabled = inputEnabled
        views.imageButton.isEnabled = inputEnabled
        views.imageButton.isActivated = inputEnabled
        views.inputTypeButton.isEnabled = inputEnabled

        // This is null when the fragment has no view, which leaves the background color unchanged.
        val bgDrawable = view?.let {
            views.inputBarBackground.background as? GradientDrawable
        }

        // The text field's final enabled and visible state, and the background color, follow the
        // sticker permission, after inputEnabled has been applied above.
        if (canSendSticker) {
            views.inputText.isEnabled = true
            views.inputText.isVisible = true
            bgDrawable?.setColor(
                resolveThemeColor(views.root.context, R.attr.hype_inputBarBackground)
            )
        } else {
            views.inputText.isEnabled = false
            views.inputText.isVisible = false
            bgDrawable?.setColor(Color.TRANSPARENT)
        }

        views.imageButton.isEnabled = true
        // The image button ends up enabled, and it is activated only with the roulette permission.
        views.imageButton.isActivated = inRoulette

        // The action button shows only when the sticker or roulette permission is present.
        views.actionButton.isVisible = canSendSticker || inRoulette
    }

    /**
     * Cancelled when cleared, so no update listener touches the views after they are gone.
     */
    private var inputBackgroundAnimator: ValueAnimator by autoCleared { it.cancel() }
    /**
     * Any visible tooltip is dismissed when this property is cleared.
     */
    private var imageButtonTooltip: Tooltip? by autoCleared { it?.dismiss() }
}
