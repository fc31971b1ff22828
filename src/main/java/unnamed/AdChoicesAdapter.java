/*
 * Binds a list of poll choices to inflated item views and switches the results display. q inflates
 * layoutResId into a ChoiceViewHolder, which finds its child views by id. o then fills one
 * position with the title, a radio button or a checkbox, and, once any choice is selected, a
 * rounded vote percentage. The public footer and button fields are switched by selection state,
 * visibilityMode and pollType. WeakActivityHandler posts back to the adapter on the main looper
 * without keeping it reachable.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.sports.R;
import com.opera.app.sports.custom_views.ExtraClickTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdChoicesAdapter extends RecyclerView.e {
    @NonNull
    public final List<ChoiceSource.Choice> choices;
    @NonNull
    public final ChoiceListener dataSource;
    @NonNull
    public final PollType pollType;

    @NonNull
    public final WeakActivityHandler handler;

    @NonNull
    public final Context context;

    public final int layoutResId;
    /**
     * Zero means the footer shows and the action button hides until a choice is selected; any
     * other value hides the footer and keeps the button visible in updateFooterVisibility.
     */
    public final int visibilityMode;

    public final ChoiceListenerProxy choiceListener;
    /**
     * Neither view is set by the constructor; every use null-checks them, so binding works before
     * they are assigned.
     */
    public ExtraClickTextView footerText;
    public Button actionButton;

    /**
     * Divisor for each choice's percentage in o; this class only reads it.
     */
    public int totalVotes;
    public boolean anyChecked;

    // Not meant to be called; always throws.
    public AdChoicesAdapter() {
        throw null;
    }

    public AdChoicesAdapter(
            @NonNull Context context,
            int layoutResId,
            List<ChoiceSource.Choice> choices,
            int visibilityMode,
            @NonNull PollType pollType,
            ChoiceListenerProxy proxy,
            @NonNull ChoiceSource dataSource
    ) {
        // The handler keeps only a weak reference, so pending main-thread messages don't keep the
        // adapter alive.
        this.handler = new WeakActivityHandler(this);
        this.context = context;
        this.layoutResId = layoutResId;
        this.choices = choices != null ? choices
                : new ArrayList<>();
        this.visibilityMode = visibilityMode;
        this.pollType = pollType;
        this.choiceListener = proxy;
        this.dataSource = dataSource;
    }

    /**
     * Linear scan that stops at the first selected choice; an empty list gives false.
     */
    public final boolean hasSelectedChoice() {
        for (ChoiceSource.Choice choice : choices) {
            if (choice.selected) return true;
        }
        return false;
    }

    /**
     * With visibilityMode 0 and nothing selected, the footer shows and the button hides, and after
     * a selection they swap. With visibilityMode 1, the footer stays gone and the button stays
     * visible.
     */
    public final void updateFooterVisibility() {
        if (footerText != null) {
            footerText.setVisibility(!hasSelectedChoice() && visibilityMode == 0

                    ? View.VISIBLE : View.GONE);
        }
        // Show buttons when there is choice else hide it
        if (actionButton == null) return;
        actionButton.setVisibility((hasSelectedChoice() || visibilityMode != 0) ? View.VISIBLE : View.GONE);
    }

    // Return the size of your dataset
    @Override
    public final int e() {
        return choices.size();
    }

    // Replace the contents of a view
    @Override
    public final void o(@NonNull RecyclerView.c0 holder, int position) {
        // q returns ChoiceViewHolder instances, which this cast relies on.
        ChoiceViewHolder viewHolder = (ChoiceViewHolder) holder;
        // A null entry returns early, leaving the recycled holder's previous text and listeners in
        // place.
        if (choices.get(position) == null) {
            return;
        }
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        String title = choices.get(position).title;
        viewHolder.titleText.setText(title);

        anyChecked = hasSelectedChoice();
        final RadioButton choiceButton = viewHolder.choiceButton;
        // Disabled so the radio button itself takes no taps; selection goes through the row click
        // listener set below.
        choiceButton.setEnabled(false);

        final ProgressBar progressBar = viewHolder.progressBar;
        if (progressBar != null) {
            progressBar.setSelected(choices.get(position).selected);
        }

        final CheckBox checkBox = viewHolder.checkBox;
        // Single-choice rows show the radio button, with a drawable matching its checked state,
        // and hide the checkbox; other rows do the reverse.
        if (choices.get(position).singleChoice) {
            choiceButton.setVisibility(View.VISIBLE);
            choiceButton.setChecked(choices.get(position).selected);
            choiceButton.setBackground(ColorResolver.getDrawable(context, choiceButton.isChecked()
                    ? R.drawable.ic_radio_button_checked
                    : R.drawable.ic_radio_button_unchecked));

            if (checkBox != null) {
                checkBox.setVisibility(View.GONE);
            }
        } else {
            // this item has checkbox
            choiceButton.setVisibility(View.GONE);
            if (checkBox != null) {
                checkBox.setChecked(choices.get(position).selected);
                checkBox.setVisibility(View.VISIBLE);
            }
        }

        // Results appear only after some choice is selected, and only when the layout has both a
        // progress bar and a rate text; the button then shows for every pollType except POLL.
        if (anyChecked) {
            if (actionButton != null) {
                actionButton.setVisibility(pollType != PollType.POLL ? View.VISIBLE : View.GONE);
            }

            if (progressBar != null) {
                TextView rateText = viewHolder.rateText;
                if (rateText != null) {
                    // The rounded percentage drives both the bar and the label, which
                    // String.format renders as, for example, 40%.
                    int percent = Math.round(choices.get(position).votes / totalVotes * 100.0F); // x%
                    progressBar.setProgress(percent);
                    rateText.setText(String.format("%d%%", percent));
                    rateText.setTextColor(ColorResolver.getColor(context, choices.get(position).selected

                            ? R.color.adx_choice_item_color
                            : R.color.adx_choice_item_default_color));
                }
            }
        } else {
            // With nothing selected, only visibilityMode 0 hides the button; other modes leave its
            // visibility unchanged here.
            if (actionButton != null && visibilityMode == 0) {
                actionButton.setVisibility(View.GONE);
            }
        }

        // Fresh listeners are attached at every bind so they capture this position, replacing
        // those from the holder's earlier binding.
        final PollOptionClickListener listener = new PollOptionClickListener(AdChoicesAdapter.this, position, viewHolder);
        viewHolder.itemRoot.setOnClickListener(new ClickListenerAdapter(listener));

        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(new CheckedChangeListener(AdChoicesAdapter.this, position));
        }
    }

    // Create new views
    @Override
    @NonNull
    public final RecyclerView.c0 q(@NonNull RecyclerView parent, int viewType) {
        View choiceView = LayoutInflater.from(context).inflate(layoutResId, parent, false);

        return new ChoiceViewHolder(choiceView);
    }

    public interface ChoiceListener {
    }

    /**
     * itemRoot, choiceButton and titleText are expected in every layout. The progress bar, rate
     * text and checkbox may be absent, in which case findViewById leaves them null and o checks
     * them before use.
     */
    public static final class ChoiceViewHolder extends RecyclerView.c0 {
        @NonNull
        public final View itemRoot;

        @NonNull
        public final RadioButton choiceButton;
        public final ProgressBar progressBar;

        @NonNull
        public final TextView titleText;
        public final TextView rateText;

        public final CheckBox checkBox;

        public ChoiceViewHolder(View it) {
            super(it);

            itemRoot = it.findViewById(R.id.item_ad_choice_root);
            progressBar = it.findViewById(R.id.ad_choice_progress);
            choiceButton = it.findViewById(R.id.ad_choice_button);
            titleText = it.findViewById(R.id.ad_choice_text);
            rateText = it.findViewById(R.id.ad_choice_rate);
            checkBox = it.findViewById(R.id.ad_choice_box);
        }
    }

    /**
     * Delivers messages on the main looper; every message, whatever its contents, triggers the
     * same adapter call.
     */
    public static final class WeakActivityHandler extends Handler {
        @NonNull
        public final WeakReference<AdChoicesAdapter> adapterRef;

        public WeakActivityHandler(AdChoicesAdapter adapter) {
            super(Looper.getMainLooper());
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public final void handleMessage(Message msg) {
            AdChoicesAdapter adapter = this.adapterRef.get();
            // Once the adapter has been garbage-collected, messages are dropped.
            if (adapter != null) adapter.h();
        }
    }
}
