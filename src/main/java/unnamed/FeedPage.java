package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.sports.R;

import java.util.ArrayList;
import java.util.List;

public final class FeedPage extends BasePage {
    public final List<Item> items;

    public FeedRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public final Context context;

    public FeedPage(@NonNull Context context, @NonNull PageContext reusableContext, @NonNull PageLifecycle lifecycle, @NonNull ArrayList items) {
        super(reusableContext, lifecycle, null);
        this.context = context;
        this.items = items;
    }

    @NonNull
    public final View createView() {
        // The view is built once. Later calls return the same layout and ignore later changes to
        // items.
        if(refreshLayout == null) {
            // With a null parent, the layout_ attributes on the root XML tag are not applied.
            FeedRefreshLayout layout = (FeedRefreshLayout) LayoutInflater.from(context).inflate(R.layout.feed_page_refresh_layout, null);
            recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
            layoutManager.l1(RecyclerView.VERTICAL);
            layoutManager.z = true;
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(ItemAnimators.create(AppServices.getAppContext().getResources()));
            ItemList<Item> itemList = new ItemList<>();
            ConcatenatedAdapter adapter = new ConcatenatedAdapter(itemList, new SettingsViewHolderFactory(), adapterScope);
            recyclerView.setAdapter(adapter);
            // Items are added only after the adapter is attached, in one batch at position 0.
            itemList.insertAll(0,items);
            ViewUtils.addSeparatorDecoration(recyclerView);
            layout.scrollOnlyMode = true;
            layout.loadMoreEnabled = false;
            layout.autoRefresh = false;
            layout.dragRate = 1.5f;
            layout.refreshHeader = null;
            layout.refreshFooter = null;
            layout.loadMoreEnabled = false;
            refreshLayout = layout;
        }
        return refreshLayout;
    }
}
