/*
 * Shows a fixed list of items in a vertical RecyclerView inside a SmartRefreshLayout set to pure
 * scroll mode, with loading more turned off. createView builds the view once and returns the same
 * layout afterwards, so the items list is read only on that first call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.sports.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public final class FeedPage extends PageBase {
    public final List<Item> items;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public final Context context;

    public FeedPage(@NonNull Context context, @NonNull PageContext reusableContext, @NonNull Lifecycle lifecycle, @NonNull ArrayList items) {
        super(reusableContext, lifecycle, null);
        this.context = context;
        this.items = items;
    }

    @NonNull
    public final View createView() {
        if(refreshLayout == null) {
            SmartRefreshLayout layout = (SmartRefreshLayout) LayoutInflater.from(context).inflate(R.layout.feed_page_refresh_layout, null);
            recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // With this setting the layout manager recycles its children when the RecyclerView is
            // detached from its window.
            layoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(FeedItemAnimator.create(AppServices.getAppContext().getResources()));
            ItemList<Item> itemList = new ItemList<>();
            // visibilityTracker is inherited from PageBase and is passed to the adapter as it is
            // when the view is first built.
            ConcatenatedAdapter adapter = new ConcatenatedAdapter(itemList, new SettingsViewHolderFactory(), visibilityTracker);
            recyclerView.setAdapter(adapter);
            itemList.insertAll(0,items);
            ViewUtils.addSeparatorDecoration(recyclerView);
            layout.setEnablePureScrollMode(true);
            layout.setEnableLoadMore(false);
            layout.setEnableAutoLoadMore(false);
            // Sets the ratio between how far the content moves and how far the finger drags during
            // over-scroll.
            layout.setDragRate(1.5f);
            // In pure scroll mode the layout draws neither its refresh header nor its footer.
            layout.setEnableLoadMore(false);
            refreshLayout = layout;
        }
        return refreshLayout;
    }
}
