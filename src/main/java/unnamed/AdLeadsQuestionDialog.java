/*
 * Shows a leads-ad question dialog whose view is bound by a LeadsAdBinder that reports back
 * through LeadsAdListener. onCreateView inflates the layout and hands it, with the
 * ChoiceListenerProxy, to the binder. onStart sizes the window to the question dimensions and
 * turns off cancel-on-outside-touch. When the binder shows a result, the window is resized to the
 * result height. onDismiss uses resultSent to decide whether the controller hears event 4.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.opera.app.sports.R;

public final class AdLeadsQuestionDialog extends DialogFragment implements LeadsAdBinder.LeadsAdListener {

    @NonNull
    public final ChoiceListenerProxy controller;
    @NonNull
    public final LeadsAdBinder helper;
    // True once a result was sent; dismissing without one reports event 4 to the controller
    public boolean resultSent;

    public AdLeadsQuestionDialog(@NonNull ChoiceListenerProxy chooser) {
        controller = chooser;
        // The binder gets this dialog as its listener, so onResultShown and onFinished are driven
        // by it.
        helper = new LeadsAdBinder(this);
    }

    @Override
    public final void onResultShown() {
        // Set before the resize so the flag holds even when there is no window to resize.
        resultSent = true;

        Dialog dialog = O;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Resources r = getResources();
                window.setLayout(r.getDimensionPixelSize(R.dimen.ads_leads_dialog_width),
                        r.getDimensionPixelSize(R.dimen.ads_leads_dialog_result_height));
            }
        }
    }

    @Override
    public final void onFinished(boolean sent) {
        // A later onFinished(false) clears a flag set by onResultShown, so onDismiss will still
        // report event 4.
        resultSent = sent;
        w(false, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.CustomDialog);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ad_leads_question_dialog, container, false);
        helper.bind(view, controller);
        return view;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        if (!resultSent) {
            controller.notifyEvent(4);
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Dialog dialog = O;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Resources r = getResources();
                window.setLayout(r.getDimensionPixelSize(R.dimen.ads_leads_dialog_width),
                        r.getDimensionPixelSize(R.dimen.ads_leads_dialog_height));
            }
        }

        // O is read again and null-checked on its own, apart from the sizing step above.
        dialog = O;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
