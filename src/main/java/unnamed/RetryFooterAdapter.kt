/*
 * A Paging LoadStateAdapter whose footer rows are built in code: a full-width FrameLayout with a
 * ProgressBar and a retry Button stacked in its centre. Binding shows the spinner only for Loading
 * and the button only for Error, so a NotLoading state hides both. Each button's click calls the
 * retry lambda given to the constructor.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

/**
 * The footer of a paged list: a spinner while the next page loads, a retry button when it failed.
 */
class RetryFooterAdapter(private val retry: () -> Unit) : LoadStateAdapter<RetryFooterAdapter.Holder>() {

    class Holder(val root: FrameLayout, val progress: ProgressBar, val retryButton: Button) :
        RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val context = parent.context
        val progress = ProgressBar(context)
        val retryButton = Button(context).apply {
            setText(R.string.hype_retry)
            setOnClickListener { retry() }
        }
        val root = FrameLayout(context).apply {
            // The root is the RecyclerView item itself, so it takes RecyclerView.LayoutParams:
            // full width, height wrapping its children.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val centered = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            addView(progress, centered)
            // The button gets its own copy of the centred params, keeping the gravity, so the two
            // children do not share one LayoutParams object.
            addView(retryButton, FrameLayout.LayoutParams(centered))
        }
        return Holder(root, progress, retryButton)
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        holder.retryButton.visibility = if (loadState is LoadState.Error) android.view.View.VISIBLE else android.view.View.GONE
    }
}
