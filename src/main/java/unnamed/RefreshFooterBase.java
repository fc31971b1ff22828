package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The "load more" footer of a SmartRefreshLayout: one line of text that says it is loading, and,
 * when the load fails or brings nothing, failedText, kept on screen for finishDelay ms.
 */
public class RefreshFooterBase extends SimpleComponent implements RefreshFooter {
    @NonNull
    public String failedText = "";
    /** How long the finished state stays before the footer closes, in ms. */
    public int finishDelay;
    public boolean noMoreData;
    @NonNull
    public final TextView textView;

    public RefreshFooterBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
            @NonNull RefreshState newState) {
        if (newState == RefreshState.PullUpToLoad || newState == RefreshState.Loading
                || newState == RefreshState.LoadReleased) {
            textView.setText("…");
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        textView.setText(success && !noMoreData ? "" : failedText);
        return finishDelay;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return true;
    }
}
