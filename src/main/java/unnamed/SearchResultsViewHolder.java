/*
 * A list row that shows a count of search results. bindData requires a SearchResultsItem and lets
 * the base class bind first. For a positive total it formats the count with the plural resource,
 * using the total both to choose the plural form and as the format argument.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SearchResultsViewHolder extends BaseItemViewHolder {
    @NonNull
    public final TextView totalView;

    public SearchResultsViewHolder(@NonNull View itemView) {
        super(itemView);
        totalView = (TextView) itemView.findViewById(com.opera.app.sports.R.id.total);
    }

    @Override
    public final void bindData(@NonNull ListItem data) {
        super.bindData(data);

        final SearchResultsItem item = (SearchResultsItem) data;

        final int total = item.totalCount;
        if (total > 0) {
            final Resources res = itemView.getContext().getResources();
            final String text = res.getQuantityString(com.opera.app.sports.R.plurals.search_results, total, total);
            totalView.setText(text);
        }
    }
}
