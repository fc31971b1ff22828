/*
 * Binds the QR scanner fragment's layout. inflate creates the view tree, and bind looks up the
 * error text, loading spinner and scanner view by id and keeps them as fields. If any lookup
 * fails, bind throws an exception naming the first id it could not find. A layout that drops or
 * renames one of these views therefore fails when it is bound, rather than later as a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import com.opera.hype.qr.reading.QrScannerView;

/**
 * View binding for layout hype_scan_qr_fragment, as the view-binding tool generates it.
 */
public final class QrScanViews implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView errorTextView;

    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final QrScannerView qrScannerView;

    private QrScanViews(@NonNull FrameLayout rootView, @NonNull TextView errorTextView, @NonNull ProgressBar loadingSpinner, @NonNull QrScannerView qrScannerView) {
        this.rootView = rootView;
        this.errorTextView = errorTextView;
        this.loadingSpinner = loadingSpinner;
        this.qrScannerView = qrScannerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QrScanViews inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrScanViews inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand, so bind receives the
        // layout's own root rather than the parent. Calling with attachToParent true and a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.hype_scan_qr_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrScanViews bind(@NonNull View rootView) {
        int id;
        // A labeled block: each failed lookup breaks out while id still holds the view id just
        // tried. The code after the block turns that id into its resource name for the message.
        missingId: {
            id = R.id.error_text_view;
            TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorTextView == null) {
                break missingId;
            }
            id = R.id.loading_spinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }
            id = R.id.qr_scanner_view;
            QrScannerView qrScannerView = ViewBindings.findChildViewById(rootView, id);
            if (qrScannerView == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new QrScanViews((FrameLayout) rootView, errorTextView, loadingSpinner, qrScannerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
