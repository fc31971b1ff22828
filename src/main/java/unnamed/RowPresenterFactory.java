/*
 * A provider that builds a new RowPresenter on every get call. It pulls data, a layout inflater
 * and a category from its three providers, in that order, so this class caches nothing itself.
 */
package unnamed;

import android.view.LayoutInflater;

public final class RowPresenterFactory implements ValueProvider4 {
    public final ValueProvider4<NonNullValue> dataProvider;
    public final ValueProvider4<LayoutInflater> inflaterProvider;
    public final ValueProvider4<Category> sessionProvider;

    public RowPresenterFactory(final ValueProvider4 data,
        final ValueProvider4 inflater,
        final CategoryProvider session) {
        this.dataProvider = data;
        this.inflaterProvider = inflater;
        this.sessionProvider = session;
    }

    @Override
    public final Object get() {
        return new RowPresenter(this.dataProvider.get(), this.inflaterProvider.get(),
            this.sessionProvider.get());
    }
}
