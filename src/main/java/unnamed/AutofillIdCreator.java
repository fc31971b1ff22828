/*
 * Creates virtual autofill ids for one host view through a content capture session, and offers
 * static forwarders for ContentCaptureSession calls. The session is held as an Object and cast
 * back only after the API level check, since ContentCaptureSession exists from API 29.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class AutofillIdCreator {

    public final Object session;
    public final View view;

    public AutofillIdCreator(@NonNull ContentCaptureSession contentCaptureSessionN, @NonNull View view) {
        this.session = contentCaptureSessionN;
        this.view = view;
    }

    /**
     * Returns null below API 29. Otherwise the session combines the host view's own autofill id,
     * looked up through AutofillViewHelper, with virtualId; a null holder throws
     * NullPointerException.
     */
    public final AutofillId createAutofillId(long virtualId) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        ContentCaptureSession contentCaptureSessionN = (ContentCaptureSession)this.session;
        AutofillIdHolder holder = AutofillViewHelper.getAutofillId(this.view);
        Objects.requireNonNull(holder);
        return ContentCaptureApi.newAutofillId(contentCaptureSessionN, (AutofillId) holder.autofillId, virtualId);
    }

    /**
     * Each forwarder calls ContentCaptureSession directly, so callers must check for API 29 or
     * later before using any of them.
     */
    public static final class ContentCaptureApi {
        public static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId hostAutofillId, long virtualId) {
            return contentCaptureSession.newAutofillId(hostAutofillId, virtualId);
        }

        public static ViewStructure newViewStructure(ContentCaptureSession contentCaptureSession, View hostView) {
            return contentCaptureSession.newViewStructure(hostView);
        }

        public static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId parentId, long virtualId) {
            return contentCaptureSession.newVirtualViewStructure(parentId, virtualId);
        }

        public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure structureAppeared) {
            contentCaptureSession.notifyViewAppeared(structureAppeared);
        }

        public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId id, CharSequence text) {
            contentCaptureSession.notifyViewTextChanged(id, text);
        }

        public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId hostViewId, long[] virtualIds) {
            contentCaptureSession.notifyViewsDisappeared(hostViewId, virtualIds);
        }
    }
}
