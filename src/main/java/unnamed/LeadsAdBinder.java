/*
 * Fills a lead-form ad dialog from a ChoiceListenerProxy: text, icon, a close action, a submit
 * button and a RecyclerView with one input row per ad field. LeadsFieldAdapter owns the field list
 * and finds the first field with code 7. On each bind it sets the row's hint and input type and
 * swaps in a FieldTextWatcher for that item. The submit button starts disabled, and its clicks go
 * to a SubmitClickHandler that holds the bound views and the adapter. When the ad has a privacy
 * link, the link text is appended after the privacy text and made clickable through an AdLinkSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.opera.app.sports.R;
import com.opera.app.sports.custom_views.ExtraClickTextView;
import com.opera.app.sports.custom_views.SubmitAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LeadsAdBinder {

    /**
     * Host callbacks. The privacy link span calls setCancelable(false) on hosts that are
     * AdLeadsQuestionDialog before handling its click.
     */
    public interface LeadsAdListener {
        void setCancelable(boolean z);

        void onCloseRequested();
    }

    public final class LeadsFieldAdapter extends RecyclerView.e {
        public final Context context;
        /**
         * Position of the first field whose code is 7, or -1 when no field has that code.
         */
        public int emailIndex;
        public final List<IntStringPair> items;
        public final ChoiceListenerProxy ad;
        public final Button submitButton;
        public final HashMap cache;

        public final class EditTextHolder implements TextMenus.TextMenuHost {

            @NonNull
            public final EditText editText;

            public EditTextHolder(@NonNull EditText editText) {
                this.editText = editText;
            }
        }

        public LeadsFieldAdapter(Context context, Button submitButton, ChoiceListenerProxy ad) {
            this.ad = ad;

            List adItems = this.ad.fields;
            // A null field list becomes empty, so the item count is 0 and no rows are bound.
            this.items = adItems != null ? adItems : new ArrayList();
            this.context = context;
            this.emailIndex = -1;
            this.cache = new HashMap();
            this.submitButton = submitButton;

            // Stops at the first match, so for codes [1, 7, 7] emailIndex ends at 1.
            int sn = 0;
            while (sn < this.items.size()) {
                if (7 == ((IntStringPair) this.items.get(sn)).code) {
                    this.emailIndex = sn;
                    break;
                }
                sn++;
            }
        }


        /**
         * Sets the row's hint from the field label and picks the input type from
         * FieldTypes.ordinalOf of the field code. It then attaches a new FieldTextWatcher for this
         * item.
         */
        @Override
        public final void o(@NonNull RecyclerView.c0 holder, int position) {
            FieldViewHolder fieldViewHolder = (FieldViewHolder) holder;

            IntStringPair item = (IntStringPair) this.items.get(position);
            String label = item.label;
            fieldViewHolder.inputLayout.setHint(label);

            // Any value without its own case below falls to the default plain text input.
            int type = FieldTypes.ordinalOf(item.code);

            EditText editText = fieldViewHolder.editText;

            switch (type) {
                case 1:
                    // phone
                    editText.setInputType(3);
                    break;
                case 2:
                    // text, web e-mail address
                    editText.setInputType(209);
                    break;
                case 5:
                case 6:
                    // text, postal address
                    editText.setInputType(113);
                    break;
                case 3:
                    // no keyboard, the value is picked on click
                    editText.setInputType(0);
                    editText.setFocusable(false);
                    editText.setOnClickListener(new FieldPickerClickListener(this, editText));
                    break;
                case 4:
                    // number
                    editText.setInputType(2);
                    break;
                default:
                    // plain text
                    editText.setInputType(1);
                    break;
            }

            // Each bind replaces the previous watcher with one tied to this position's item.
            if (fieldViewHolder.textWatcher != null) {
                editText.removeTextChangedListener(fieldViewHolder.textWatcher);
            }
            fieldViewHolder.textWatcher = new FieldTextWatcher(this, fieldViewHolder, item);
            editText.addTextChangedListener(fieldViewHolder.textWatcher);
        }

        @Override
        public final int e() {
            return this.items.size();
        }

        @Override
        @NonNull
        public final RecyclerView.c0 q(@NonNull RecyclerView parent, int viewType) {
            // attachToRoot is false, so the inflated row is returned without being added to
            // parent.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.ad_leads_dialog_item, parent, false);
            return new FieldViewHolder(inflate);
        }

        public final class FieldViewHolder extends RecyclerView.c0 {
            @NonNull
            public final EditText editText;
            @NonNull
            public final TextInputLayout inputLayout;
            public TextWatcher textWatcher;

            public FieldViewHolder(@NonNull View view) {
                super(view);
                this.inputLayout = (TextInputLayout) view.findViewById(R.id.ad_input_name);
                this.editText = (EditText) view.findViewById(R.id.ad_edit_name);
                // Layout direction 1 is right-to-left, and 8388613 is Gravity.END, which in such a
                // layout aligns text to the left edge.
                if (1 == this.editText.getLayoutDirection()) {
                    this.editText.setGravity(8388613);
                }

            }

        }

    }

    /**
     * Adds ads_leads_dialog_input_decoration pixels below each row, except when
     * RecyclerView.N(view) equals layoutManager.H() - 1. With no layout manager it adds nothing.
     */
    public static final class SpacingItemDecoration extends RecyclerView.l {
        @Override
        public final void f(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.y state) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (layoutManager != null && RecyclerView.N(view) != layoutManager.H() - 1) {
                outRect.bottom = view.getContext().getResources().getDimensionPixelSize(R.dimen.ads_leads_dialog_input_decoration);
            }

        }
    }

    @NonNull
    public final LeadsAdListener listener;
    public boolean enabled;

    public LeadsAdBinder(@NonNull LeadsAdListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the enabled state first, whatever the style. Appearance 1 gets the submit selector
     * background with white text; any other value clears the background and uses a text color
     * state list.
     */
    public static void updateSubmitButton(@NonNull Context context, @NonNull Button submitButton, int buttonAppearance, boolean isEnabled) {
        submitButton.setEnabled(isEnabled);
        if (1 == buttonAppearance) {
            submitButton.setBackgroundResource(R.drawable.ad_leads_submit_button_bg_selector);
            submitButton.setTextColor(ColorCompat.getColor(context, R.color.white));
        } else {
            submitButton.setBackgroundResource(0);
            submitButton.setTextColor(ColorCompat.getColorStateList(context, R.color.ad_leads_submit_text_color_selector));
        }

    }

    public final void bind(@NonNull View view, @NonNull ChoiceListenerProxy ad) {

        Context context = view.getContext();
        ImageView icon = (ImageView) view.findViewById(R.id.ad_icon);
        String iconUrl = ad.iconUrl;


        // The icon is loaded only for a non-empty URL, with the placeholder drawable passed twice
        // and 100 dp converted by DensityUtils.dpToPx handed to ImageLoadCallback2. Otherwise the
        // ImageView keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(iconUrl)) {
            int dimension100 = (int) DensityUtils.dpToPx(100.0f);
            int dimensionPixelOffset = dimension100;
            ViewUtils.loadImage(icon, iconUrl, R.drawable.ic_image_view_placeholder, R.drawable.ic_image_view_placeholder, new ImageLoadCallback2(dimensionPixelOffset));
        }

        ExtraClickTextView adTitle = (ExtraClickTextView) view.findViewById(R.id.ad_title);
        adTitle.setText(ad.title);
        ExtraClickTextView adBody = (ExtraClickTextView) view.findViewById(R.id.ad_body);
        adBody.setText(ad.body);
        ExtraClickTextView adPromo = (ExtraClickTextView) view.findViewById(R.id.ad_promo);
        adPromo.setText(ad.promo);
        ExtraClickTextView adInputNotice = (ExtraClickTextView) view.findViewById(R.id.ad_input_notice);
        adInputNotice.setText(ad.inputNotice);


        ImageView adClose = (ImageView) view.findViewById(R.id.ad_close);
        // Taps on the close icon go through a ClickForwarder to an ActionDispatcher built with
        // this binder and 16.
        ActionDispatcher closeAction = new ActionDispatcher(this, 16);
        adClose.setOnClickListener(new ClickForwarder(closeAction));
        Button leadsSubmit = (Button) view.findViewById(R.id.leads_submit);
        // The submit button starts disabled, in the ad's button style.
        updateSubmitButton(context, leadsSubmit, ad.submitButtonStyle, false);
        RecyclerView inputRv = (RecyclerView) view.findViewById(R.id.recycler_view);
        LeadsFieldAdapter fieldAdapter = new LeadsFieldAdapter((Context) context, (Button) leadsSubmit, (ChoiceListenerProxy) ad);
        LinearLayoutManager lm = new LinearLayoutManager(1);
        inputRv.i(new SpacingItemDecoration());
        inputRv.setLayoutManager(lm);
        // Keeps up to 9 off-screen rows in the view cache before they are given back for
        // recycling.
        inputRv.setItemViewCacheSize(9);
        inputRv.setAdapter(fieldAdapter);
        SubmitAnimationView adLeadsIcon = (SubmitAnimationView) view.findViewById(R.id.ad_leads_icon);
        ExtraClickTextView leadsPrivacySpan = (ExtraClickTextView) view.findViewById(R.id.leads_privacy_span);

        // The submit handler receives every view bound here plus the field adapter.
        SubmitClickHandler jsonViewHolder = new SubmitClickHandler(
                (LeadsAdBinder) this,
                (ChoiceListenerProxy) ad,
                (RecyclerView) inputRv,
                (ExtraClickTextView) adInputNotice,
                (ExtraClickTextView) adPromo,
                (SubmitAnimationView) adLeadsIcon,
                (Button) leadsSubmit,
                (ExtraClickTextView) adBody,
                (ExtraClickTextView) leadsPrivacySpan,
                (LeadsFieldAdapter) fieldAdapter
        );
        leadsSubmit.setOnClickListener(new ClickForwarder(jsonViewHolder));


        if (ad.hasPrivacyLink) {
            SpannableStringBuilder leadsPrivacySpanBuilder = new SpannableStringBuilder();

            // Null privacy or link text becomes empty, which keeps the span offsets below within
            // the built text.
            String text = ad.privacyText == null ? "" : ad.privacyText;
            int idsInit = Ids.initMarker;
            String privacyUrl = ad.privacyLinkText;
            String linkTextString = privacyUrl == null ? "" : privacyUrl;

            leadsPrivacySpanBuilder.append(text).append(linkTextString);

            AdLinkSpan privacyLinkSpan = new AdLinkSpan(context, ad, 7) {
                @Override
                public final void onClick(@NonNull View view) {
                    LeadsAdListener listener = LeadsAdBinder.this.listener;
                    // Only hosts of type AdLeadsQuestionDialog are made non-cancelable; other
                    // listeners go straight to the span's own click handling.
                    if (listener instanceof AdLeadsQuestionDialog) {
                        listener.setCancelable(false);
                    }

                    super.onClick(view);
                }
            };

            // The span covers only the appended link text: with text "Read " and link "Privacy",
            // it runs from 5 to 12.
            int lastIndex = text.length();
            leadsPrivacySpanBuilder.setSpan(privacyLinkSpan, lastIndex, linkTextString.length() + lastIndex, 34);
            leadsPrivacySpan.setText(leadsPrivacySpanBuilder);
            // LinkMovementMethod routes taps on the text to the span's onClick.
            leadsPrivacySpan.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Without a link, the privacy text is shown as plain text, even when it is null.
            leadsPrivacySpan.setText(ad.privacyText);
        }

    }
}
