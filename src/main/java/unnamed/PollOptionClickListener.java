/*
 * Handles a tap on one choice row of a poll adapter, changing the shared choice list and the row's
 * buttons. A selectable choice flips the radio button and its icon, then either moves the single
 * selection to this choice or records a vote, and the list is saved under the data source's poll
 * key. A non-selectable choice only flips the row's checkbox.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.opera.app.sports.R;

import java.util.List;

public final class PollOptionClickListener implements android.view.View.OnClickListener {
    public final AdChoicesAdapter adapter;
    public final AdChoicesAdapter.ChoiceViewHolder holder;
    public final int position;

    public PollOptionClickListener(AdChoicesAdapter adapter, int position, AdChoicesAdapter.ChoiceViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AdChoicesAdapter config = this.adapter;
        int position = this.position;
        AdChoicesAdapter.ChoiceViewHolder holder = this.holder;
        PollType pollType = PollType.POLL;
        // A POLL that already has a checked choice ignores further taps, so a vote is cast at most
        // once.
        if (config.pollType != pollType || !config.anyChecked) {
            List<ChoiceSource.Choice> list = config.choices;
            if (list.get(position).selectable) {
                // The button is set from the model's inverted state rather than from its own
                // state, so view and list stay paired.
                holder.choiceButton.setChecked(!list.get(position).checked);
                RadioButton radioButton = holder.choiceButton;
                boolean isChecked = radioButton.isChecked();
                radioButton.setBackground(ColorResolver.getDrawable(config.context, isChecked ? R.drawable.ic_radio_button_checked : R.drawable.ic_radio_button_unchecked));
                ChoiceListenerProxy listener = config.choiceListener;
                // Single-choice path: the loop clears only the first checked choice, posts its
                // index to the handler, then checks the tapped one. Example: choices A (checked)
                // and B, tap B gives A cleared, message 0 sent, B checked.
                if (config.pollType != pollType) {
                    int index = 0;
                    while (true) {
                        if (index >= list.size()) {
                            break;
                        }
                        if (list.get(index).checked) {
                            list.get(index).checked = false;
                            config.handler.sendEmptyMessage(index);
                            break;
                        }
                        index++;
                    }
                    list.get(position).checked = true;
                    if (listener != null) {
                        listener.notifyAction(12);
                    }
                    config.updateFooterVisibility();
                } else {
                    // With no votes yet, the count becomes 1 and the tapped choice gets a share of
                    // 1.0, so results show it at full share.
                    if (config.totalVotes == 0) {
                        config.totalVotes = 1;
                        list.get(position).voteShare = 1.0f;
                    }
                    list.get(position).checked = true;
                    config.refreshResults();
                    if (listener != null) {
                        ChoiceSource.submitVote(listener, config.pollType, CollectionHelpers.map(new DispatchHandler(26), list));
                        listener.notifyAction(8);
                    }
                }
                // The cast requires dataSource to be a ChoiceSource, and the map entry for pollKey
                // is replaced with the same live list.
                ChoiceSource choiceSource = (ChoiceSource) config.dataSource;
                choiceSource.savedChoices.put(choiceSource.pollKey, list);
                return;
            }
            CompoundButton compoundButton = holder.checkBox;
            if (compoundButton != null) {
                compoundButton.setChecked(!list.get(position).checked);
            }
        }
    }
}
