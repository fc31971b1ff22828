/*
 * Shows a grid of system emojis as a chat input panel, where tapping one sends an insert-text
 * action to the shared chat input view model. The grid's column count follows its measured width.
 * A placeholder replaces the grid whenever the chat permissions lack message sending.
 */
package com.opera.hype.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.emoji.EmojiTextView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AppComponentHolder
import unnamed.BaseInjectedFragment
import unnamed.ClickDispatcher2
import unnamed.HypeEmojiInputFragmentBinding
import unnamed.chatInputViewModels

class EmojiInputFragment : BaseInjectedFragment(R.layout.hype_emoji_input_fragment) {
    private val viewModel: ChatInputViewModel by chatInputViewModels()

    /**
     * Lazy, so the string array is read on first use in onViewCreated, once the fragment is
     * attached and has resources.
     */
    private val systemEmojis by lazy {
        resources.getStringArray(R.array.hype_system_emojis)
            .map {
                // Drops the first two characters of each entry and parses the rest as hex, so an
                // entry whose remainder is 1F600 gives 128512. A non-hex remainder throws
                // NumberFormatException on first access.
                Integer.parseInt(it.substring(2), 16)
            }
            .toIntArray()
    }

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectEmojiInputFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = HypeEmojiInputFragmentBinding.bind(view)

        val emojiRecyclerView = binding.emojis

        // Starts with one column; ColumnCountListener sets the real count once the width is
        // measured.
        val layoutManager = GridLayoutManager(requireContext(), 1).apply {
            spanSizeLookup = EmojiSpanSizeLookup()
        }

        emojiRecyclerView.onMeasureListener = ColumnCountListener(emojiRecyclerView, layoutManager)
        emojiRecyclerView.layoutManager = layoutManager
        emojiRecyclerView.adapter = EmojiAdapter(systemEmojis) { emoji ->
            viewModel.onAction(ChatInputViewModel.InputAction.InsertText(emoji))
        }

        binding.placeholder.message.setText(R.string.hype_sending_emojis_not_allowed)

        // Collected on the view lifecycle scope, so updates stop when the view is destroyed.
        viewModel.permissions
            .onEach { permissions ->
                // Child 1 is the placeholder shown while sending messages isn't permitted.
                val enablePlaceholder = !permissions.contains(ChatPermissions.sendMessages)
                binding.root.displayedChild = if (enablePlaceholder) 1 else 0
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private class EmojiSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Every emoji fills one span, so a row holds spanCount emojis.
         */
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

    /**
     * Invoked with the width that the emoji view measured.
     */
    private class ColumnCountListener(
        private val view: WidthMeasuringRecyclerView,
        private val manager: GridLayoutManager
    ) : Function1<Int, Unit> {
        override fun invoke(width: Int) {
            val size = view.resources
                .getDimensionPixelSize(R.dimen.hype_input_rich_content_emoji_cell_size)
            // Whole cells only, e.g. width 1080 px with 120 px cells gives 9. A width narrower
            // than one cell gives 1.
            manager.spanCount = (width / size).coerceAtLeast(1)
        }
    }

    private class EmojiViewHolder(textView: EmojiTextView) : RecyclerView.ViewHolder(textView) {
        val textView: AppCompatTextView = textView
    }

    private class EmojiAdapter(
        private val emojiCodePoints: IntArray,
        private val onClick: (CharSequence) -> Unit
    ) : RecyclerView.Adapter<EmojiViewHolder>() {
        private val clickListener = ClickDispatcher2(0) { onClick(it as CharSequence) }

        override fun getItemCount(): Int {
            return emojiCodePoints.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.hype_input_rich_content_emoji_cell, null, false) as EmojiTextView
            // All cells share this one listener instance rather than getting one per holder.
            layout.setOnClickListener(clickListener)
            return EmojiViewHolder(layout)
        }

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            val emojiCode = emojiCodePoints[position]
            // toChars yields one char for code points up to FFFF and a surrogate pair above that,
            // so 128512 gives a two-char string.
            val emojiString = String(Character.toChars(emojiCode))
            holder.textView.text = emojiString
        }
    }
}
