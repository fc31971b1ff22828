/*
 * LinearLayoutManager whose H0 override builds a SmoothScroller with the RecyclerView's context,
 * stores the target position in its a field and passes it to I0.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    public SmoothLinearLayoutManager(int i) {
        super(i);
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final void H0(RecyclerView recyclerView, int position) {
        RecyclerView.x scroller = new SmoothScroller(recyclerView.getContext());
        scroller.a = position;
        I0(scroller);
    }
}
