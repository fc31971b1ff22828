/*
 * Builds the view for a modal Firebase in-app message: f inflates the modal layout, caches its
 * child views in fields and, when the message type is MODAL, fills title, body, image visibility
 * and action button from the message and wires the listeners passed in. The accessor methods hand
 * those cached views and the layout config back to the ed0 base, so the view accessors return null
 * until f has run. f returns a global layout listener that detaches itself after its first
 * callback.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.inappmessaging.display.internal.layout.FiamRelativeLayout;
import com.google.firebase.inappmessaging.model.MessageType;
import com.opera.app.sports.R;

import java.util.HashMap;

public final class ModalViewRenderer extends ed0 {
    public FiamRelativeLayout rootLayout;
    public ViewGroup contentRoot;
    public ScrollView bodyScroll;
    public Button button;
    public View collapseButton;
    public ImageView imageView;
    public TextView messageBody;
    public TextView messageTitle;
    public sa6 modalMessage;
    /**
     * Created once per renderer and returned by every call of f.
     */
    public SelfRemovingLayoutListener layoutListener = new SelfRemovingLayoutListener();

    public final class SelfRemovingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public SelfRemovingLayoutListener() {
        }

        @Override
        public final void onGlobalLayout() {
            // Removing itself on the first layout pass makes this a one-shot hook; it reads
            // imageView, so it must fire only after f has set that field.
            ModalViewRenderer.this.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    public ModalViewRenderer(tl4 layoutConfig, LayoutInflater layoutInflater, sl4 message) {
        super(layoutConfig, layoutInflater, message);
    }

    @Override
    @NonNull
    public final tl4 a() {
        return this.b;
    }

    @Override
    @NonNull
    public final View b() {
        return this.contentRoot;
    }

    @Override
    @NonNull
    public final ImageView d() {
        return this.imageView;
    }

    @Override
    @NonNull
    public final ViewGroup e() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public final ViewTreeObserver.OnGlobalLayoutListener f(HashMap hashMap, c03 listener) {
        // Inflated with no parent, so the views stay detached after this call.
        View inflate = this.c.inflate(R.layout.modal, (ViewGroup) null);
        this.bodyScroll = (ScrollView) inflate.findViewById(R.id.body_scroll);
        this.button = (Button) inflate.findViewById(R.id.button);
        this.collapseButton = inflate.findViewById(R.id.collapse_button);
        this.imageView = (ImageView) inflate.findViewById(R.id.image_view);
        this.messageBody = (TextView) inflate.findViewById(R.id.message_body);
        this.messageTitle = (TextView) inflate.findViewById(R.id.message_title);
        this.rootLayout = (FiamRelativeLayout) inflate.findViewById(R.id.modal_root);
        this.contentRoot = (ViewGroup) inflate.findViewById(R.id.modal_content_root);
        sl4 message = this.a_4;
        // Only a MODAL message is cast and bound; for any other type the views stay as inflated
        // and only the listener is returned.
        if (message.a.equals(MessageType.MODAL)) {
            sa6 modal = (sa6) message;
            this.modalMessage = modal;
            xh4 imageData = modal.f;
            // 8 and 0 are View.GONE and View.VISIBLE: the image shows only when image data with a
            // non-empty value exists.
            if (imageData == null || TextUtils.isEmpty(imageData.a)) {
                this.imageView.setVisibility(8);
            } else {
                this.imageView.setVisibility(0);
            }
            xf9 title = modal.d;
            if (title != null) {
                String titleText = title.a;
                if (TextUtils.isEmpty(titleText)) {
                    this.messageTitle.setVisibility(8);
                } else {
                    this.messageTitle.setVisibility(0);
                    this.messageTitle.setText(titleText);
                }
                String titleColor = title.b;
                // An empty color keeps the layout's default; a malformed one makes
                // Color.parseColor throw IllegalArgumentException.
                if (!TextUtils.isEmpty(titleColor)) {
                    this.messageTitle.setTextColor(Color.parseColor(titleColor));
                }
            }
            xf9 body = modal.e;
            // The scroll container is hidden together with the body text, so an empty body leaves
            // no blank scroll area.
            if (body == null || TextUtils.isEmpty(body.a)) {
                this.bodyScroll.setVisibility(8);
                this.messageBody.setVisibility(8);
            } else {
                this.bodyScroll.setVisibility(0);
                this.messageBody.setVisibility(0);
                this.messageBody.setTextColor(Color.parseColor(body.b));
                this.messageBody.setText(body.a);
            }
            a8 action = this.modalMessage.g;
            // The button appears only when the action carries button data with non-empty nested
            // text.
            if (action == null || action.b == null || TextUtils.isEmpty(action.b.a.a)) {
                this.button.setVisibility(8);
            } else {
                ed0.h(this.button, this.modalMessage.g.b);
                // The click listener is looked up by action in the map passed in; a missing entry
                // gives null, which clears any listener.
                View.OnClickListener onClickListener = (View.OnClickListener) hashMap.get(this.modalMessage.g);
                if (this.button != null) {
                    this.button.setOnClickListener(onClickListener);
                }
                this.button.setVisibility(0);
            }
            ImageView imageView = this.imageView;
            tl4 layoutConfig = this.b;
            // The image is capped at the height and width the layout config reports.
            imageView.setMaxHeight(layoutConfig.a());
            this.imageView.setMaxWidth(layoutConfig.b());
            // Tapping collapse and dismissing the root both go to the same listener.
            this.collapseButton.setOnClickListener(listener);
            this.rootLayout.setDismissListener(listener);
            ed0.g(this.contentRoot, this.modalMessage.h);
        }
        return this.layoutListener;
    }
}
