/*
 * Binds a native ad into a recycled card view and carries poll or survey progress across
 * recycling. Layout, sizes and visibility are chosen from the view mode and from the item's proxy
 * ad type. bindAd builds a ChoiceSource from the proxy, restores page and choice selections from
 * the card's savedState bundle, and then shapes the views for that type. release writes the
 * ChoiceSource back into that bundle as JSON before dropping its references, so progress survives
 * only if release runs before the card is bound again. registerView and unregisterView attach and
 * release the proxy around a per-item refCount.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.opera.ad.MediaView;
import com.opera.app.sports.R;
import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.custom_views.ExtraClickTextView;
import com.opera.app.sports.custom_views.SubmitAnimationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdMediaViewHolder extends BaseAdViewHolder {
    public final View adInfo;
    public final ImageView iconView;
    public final ExtraClickTextView subTextView;
    public final ImageView interstitialImage;
    public final View submitLayout;
    public final ImageView leadsImage;
    public final ExtraClickTextView choiceClickView;
    public final View ctaContainer;
    public final ViewPager viewPager;
    public final SubmitAnimationView submitIcon;
    /**
     * Null when the ad_image view is not a MediaView; each later use checks for null first.
     */
    public final MediaView mediaView;
    @NonNull
    public final AdViewMode adType;
    /**
     * Card that is currently bound: bindAd sets it, and release clears it after writing the choice
     * progress into its savedState.
     */
    public NativeAdCard adData;
    /**
     * Built in bindAd only when the item has a choice proxy, and dropped in release after its
     * progress is saved.
     */
    public ChoiceSource carouselState;
    /**
     * Set to false in the constructor, so bindAd enables proxy clicks on every bind.
     */
    public final boolean showAdChoice;

    public AdMediaViewHolder(@NonNull View itemView, @NonNull AdViewMode adType) {
        super(itemView, adType);
        // Looked up on itemView, unlike the views below, which come from the base class's
        // cardView.
        View adImage = itemView.findViewById(R.id.ad_image);
        mediaView = adImage instanceof MediaView ? (MediaView) adImage : null;
        this.adType = adType;
        showAdChoice = false;
        // Inflating the stub first puts the views of ad_choice_submit_layout into the tree before
        // the lookups below run; when there is no stub, the lookups search the layout as it is.
        ViewStub submitStub = cardView.findViewById(R.id.ad_submit_stub);
        if (submitStub != null) {
            submitStub.setLayoutResource(R.layout.ad_choice_submit_layout);
            submitStub.inflate();
        }
        // Any of these lookups returns null when the layout lacks the id, and the bind code checks
        // several of them before use.
        submitLayout = cardView.findViewById(R.id.ad_submit_layout);
        submitIcon = cardView.findViewById(R.id.ad_submit_icon);
        viewPager = cardView.findViewById(R.id.ad_viewpager);
        adInfo = cardView.findViewById(R.id.ad_info);
        iconView = cardView.findViewById(R.id.ad_icon);
        leadsImage = cardView.findViewById(R.id.ad_leads_image);
        subTextView = cardView.findViewById(R.id.ad_sub);
        choiceClickView = cardView.findViewById(R.id.ad_choice_click);
        interstitialImage = cardView.findViewById(R.id.ad_interstitial_image);
        ctaContainer = cardView.findViewById(R.id.ad_cta_container);
    }

    /**
     * Skips null entries, so callers can pass views that a given layout may lack; a call with no
     * views does nothing.
     */
    public static void setViewsGone(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.adx_ad_media;
    }

    /**
     * Lets the base class bind first, then picks a layout from the view mode and the proxy's ad
     * type. Views are recycled, so each branch sets visibility, size and padding explicitly
     * instead of relying on the layout's defaults.
     */
    @Override
    public final void bindAd(@NonNull AdCard card, @NonNull AdItem item, @NonNull AdSize size, @NonNull ActionClickListener3 clickListener, AdViewCallback viewCallback) {
        super.bindAd(card, item, size, clickListener, viewCallback);
        // Throws ClassCastException for any card that is not a NativeAdCard.
        adData = (NativeAdCard) card;
        // A card whose saved state records "submitted" is laid out again, and carouselState
        // keeps the submitted flag.
            if (adType == AdViewMode.CAROUSEL_RELATED) {
                // Carousel-related cards get only the common fields, with no proxy setup, no
                // saved-state restore and no layout changes.
                bindCommonFields(item, size, clickListener);
                return;
            }
            NativeAdItem nativeItem = (NativeAdItem) item;
            // Null for plain native ads, which then fall through to the default layout below.
            ChoiceListenerProxy proxy = nativeItem.choiceProxy;
            if (proxy != null) {
                // showAdChoice is always false, so this sets clickEnabled to true.
                proxy.clickEnabled = !showAdChoice;
            }

            View view = titleView;
            // isSmall is true for every size except SMALL; below, true picks the full or 300x250
            // dimensions and false picks the small-image ones.
            boolean isSmall = size != AdSize.SMALL;
            Context context = cardView.getContext();
            if (proxy != null) {
                // A fresh ChoiceSource is built on every bind and handed the views it drives.
                carouselState = new ChoiceSource(context, proxy, item.sourceName, ctaButton, submitLayout, submitIcon, iconView, titleView, choiceClickView, viewPager, ctaContainer);
                // The assignment inside the condition copies the saved submitted flag first, and a
                // missing key reads as false. The page and selections are restored only when that
                // flag is false; for example, a bundle holding submitted=true sets the flag and
                // nothing else is read.
                if (adData.savedState != null && !(carouselState.submitted = adData.savedState.getBoolean("submitted"))) {
                    // Falls back to page 0 when the key is absent.
                    carouselState.selectedPageIndex = adData.savedState.getInt("selected_page_index", 0);
                    try {
                        // Holds the JSON written by release: an array of pages, each with an index
                        // and a choices array whose entries carry des, index, single, rate and
                        // selected.
                        String selectedList = adData.savedState.getString("selected_index_list");
                        if (!TextUtils.isEmpty(selectedList)) {
                            JSONArray pages = new JSONArray(selectedList);
                            for (int i = 0; i < pages.length(); i++) {
                                JSONObject page = (JSONObject) pages.get(i);
                                // optInt gives 0 when a page has no index, so such a page is
                                // restored as page 0.
                                int pageIndex = page.optInt("index");
                                ArrayList<ChoiceSource.Choice> choices = new ArrayList<>();
                                JSONArray choiceArray = page.optJSONArray("choices");
                                for (int j = 0; j < choiceArray.length(); j++) {
                                    JSONObject choice = choiceArray.getJSONObject(j);
                                    String description = choice.optString("des");
                                    int index = choice.optInt("index");
                                    boolean single = choice.optBoolean("single");
                                    // rate is read as a double, so a saved rate of 2.5 comes back
                                    // as 2.5.
                                    float rate = (float) choice.optDouble("rate", 0);
                                    boolean selected = choice.optBoolean("selected");
                                    choices.add(new ChoiceSource.Choice(description, index, single, rate, selected));
                                }
                                // Each page is stored as soon as its choices are read, so if a
                                // later entry fails to parse, the pages before it stay restored. A
                                // repeated page index replaces the earlier list.
                                carouselState.selectedChoices.put(pageIndex, choices);
                            }
                        }
                    } catch (JSONException e) {
                        // a malformed saved selection is dropped
                    }
                }
            }

            // There are three layouts. The 300x250 display HTML type takes the final else, and the
            // two newsflow image types take a compact layout and return early. Every other type,
            // including a null proxy, goes through the per-type chain below.
            if (proxy == null || proxy.adType != AdType.DISPLAY_HTML_300x250) {
                if (proxy != null && (proxy.adType == AdType.NATIVE_NEWSFLOW_1_IMAGE || proxy.adType == AdType.NATIVE_NEWSFLOW_3_IMAGES)) {
                    // Newsflow layouts show only the media, so the info row, title, interstitial
                    // image and CTA are hidden.
                    setViewsGone(adInfo, view, interstitialImage, ctaButton);
                    if (mediaView != null) {
                        // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) let the media fill
                        // the card's width at its own height.
                        ViewUtils.setViewSize(mediaView, -1, -2);
                    }

                    // Padding is cleared here and restored by the default and 300x250 branches.
                    // This matters because the same view can later show another ad type.
                    View cardRoot = cardView.findViewById(R.id.ad_common_root);
                    if (cardRoot != null) {
                        cardRoot.setPadding(0, 0, 0, 0);
                        ViewGroup.LayoutParams lp = cardRoot.getLayoutParams();
                        // Layout params are reassigned only when the height actually changes,
                        // which avoids a layout request on rebinds.
                        if (lp != null && lp.height != -2) {
                            lp.height = -2;
                            cardRoot.setLayoutParams(lp);
                        }
                    }
                    // Returns before bindCommonFields, so the title, CTA text and images are not
                    // bound for these types.
                    return;
                }

                if (proxy != null && proxy.adType == AdType.POLL) {
                    // carouselState is non-null here because it is built whenever proxy is
                    // non-null; common fields are bound before the choice layout is set.
                    bindCommonFields(item, size, clickListener);
                    carouselState.setChoiceLayout(R.layout.item_ad_poll_choice);
                    setViewsGone(mediaView, interstitialImage);
                } else if (proxy != null && proxy.adType == AdType.LEADS) {
                    bindCommonFields(item, size, clickListener);
                    ChoiceSource source = carouselState;
                    // The leads image is handed to the source before the reads below, which take
                    // it back through source.leadsImage.
                    source.leadsImage = leadsImage;
                    // The choice list and submit views are hidden, because a leads card shows an
                    // image, a text and its own button instead.
                    View choiceView = source.choiceView;
                    if (choiceView != null) {
                        choiceView.setVisibility(View.GONE);
                    }
                    View submitView = source.submitView;
                    if (submitView != null) {
                        submitView.setVisibility(View.GONE);
                    }
                    ImageView sourceLeadsImage = source.leadsImage;
                    ChoiceListenerProxy leadsAd = source.choiceProxy;
                    if (sourceLeadsImage != null) {
                        sourceLeadsImage.setVisibility(View.VISIBLE);
                        // No load starts for a null or empty URL, and the view stays visible with
                        // whatever drawable it already held.
                        if (!TextUtils.isEmpty(leadsAd.imageUrl)) {
                            ViewUtils.loadImage(source.leadsImage, leadsAd.imageUrl, R.drawable.ic_image_view_placeholder, R.drawable.ic_image_view_placeholder, null);
                        }
                        source.leadsImage.setOnClickListener(new ChoiceSourceClickListener(source, 17));
                    }
                    // subTextView shows leadsText, which replaces any text left from an earlier
                    // bind.
                    if (subTextView != null) {
                        subTextView.setText(leadsAd.leadsText);
                    }
                    View leadsView = source.leadsView;
                    if (leadsView != null) {
                        leadsView.setVisibility(View.VISIBLE);
                    }
                    // bindCommonFields leaves the CTA alone for LEADS, so the visibility set here
                    // stands.
                    String leadsCtaText = leadsAd.leadsCtaText;
                    Button actionButton = source.actionButton;
                    // TextUtils.isEmpty covers both null and empty text, so either one hides the
                    // button.
                    if (TextUtils.isEmpty(leadsCtaText)) {
                        actionButton.setVisibility(View.GONE);
                    } else {
                        actionButton.setVisibility(View.VISIBLE);
                        actionButton.setText(leadsCtaText);
                        ChoiceSourceAction action = new ChoiceSourceAction(source, 10);
                        actionButton.setOnClickListener(new RunnableClickListener(action));
                    }
                    setViewsGone(mediaView, interstitialImage);
                } else if (proxy == null || proxy.adType != AdType.SURVEY_SINGLE_CHOICE && proxy.adType != AdType.SURVEY_MULTIPLE_CHOICE && proxy.adType != AdType.SURVEY_FEW_QUESTIONS) {
                    if (proxy != null && proxy.adType == AdType.NATIVE_INTERSTITIAL) {
                        // An interstitial fills the screen with one image, so the CTA is hidden.
                        // The image gets the screen height minus the status bar height; for
                        // example, 2400 - 80 gives a 2320-pixel image.
                        ctaButton.setVisibility(View.GONE);
                        if (interstitialImage != null) {
                            interstitialImage.setVisibility(View.VISIBLE);
                            int imageHeight = DensityUtils.getScreenHeight() - ViewUtils.getStatusBarHeight();
                            ViewGroup.LayoutParams lp = interstitialImage.getLayoutParams();
                            if (lp != null && lp.height != imageHeight) {
                                lp.height = imageHeight;
                                interstitialImage.setLayoutParams(lp);
                            }

                            // proxy is non-null in this branch because its type was just compared.
                            if (!TextUtils.isEmpty(proxy.imageUrl)) {
                                ViewUtils.loadImage(interstitialImage, proxy.imageUrl, R.drawable.ic_image_view_placeholder, R.drawable.ic_image_view_placeholder, null);
                            }
                        }
                    } else {
                        // Shows the info row, title and media again and hides the interstitial
                        // image, undoing what other branches may have done to this recycled view.
                        if (adInfo != null) {
                            adInfo.setVisibility(View.VISIBLE);
                        }

                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }

                        if (interstitialImage != null) {
                            interstitialImage.setVisibility(View.GONE);
                        }

                        Resources resources = cardView.getContext().getResources();
                        if (mediaView != null) {
                            // With isSmall true the media is MATCH_PARENT wide and
                            // news_ad_image_height tall; with false it takes the small-image width
                            // and height.
                            ViewUtils.setViewSize(mediaView, isSmall ? -1 : resources.getDimensionPixelSize(R.dimen.news_ad_small_image_width), resources.getDimensionPixelSize(isSmall ? R.dimen.news_ad_image_height : R.dimen.news_ad_small_image_height));
                            mediaView.setVisibility(View.VISIBLE);
                        }

                        // Restores the card padding that the newsflow branch sets to zero.
                        View cardRoot = cardView.findViewById(R.id.ad_common_root);
                        if (cardRoot != null) {
                            int padding = resources.getDimensionPixelSize(R.dimen.news_ad_card_padding);
                            cardRoot.setPadding(padding, padding, padding, padding);
                        }
                    }

                    // Runs after the layout changes for both interstitial and standard ads. For a
                    // proxy ad it then sets the CTA from alwaysShowCta, so an interstitial's CTA
                    // hidden above reappears when alwaysShowCta is true.
                    bindCommonFields(item, size, clickListener);
                } else {
                    bindCommonFields(item, size, clickListener);
                    // Surveys use the survey choice layout in place of the poll one; carouselState
                    // is non-null here because proxy is.
                    carouselState.setChoiceLayout(R.layout.item_ad_survey_choice);
                    setViewsGone(mediaView, interstitialImage);
                }
            } else {
                // The 300x250 display type shows only the centered media at a fixed size. It hides
                // the info row, title, interstitial image and CTA, and skips bindCommonFields.
                setViewsGone(adInfo, view, interstitialImage, ctaButton);
                Resources resources = cardView.getContext().getResources();
                if (mediaView != null) {
                    // isSmall true picks the 300x250 width and height dimensions, and false picks
                    // the small-image ones.
                    ViewUtils.setViewSize(mediaView, resources.getDimensionPixelSize(isSmall ? R.dimen.news_ad_300x250_image_width : R.dimen.news_ad_small_image_width), resources.getDimensionPixelSize(isSmall ? R.dimen.news_ad_300x250_image_height : R.dimen.news_ad_small_image_height));
                    ViewGroup.LayoutParams lp = mediaView.getLayoutParams();
                    // Centering uses whichever LayoutParams type the parent supplied, and -1 is
                    // RelativeLayout.TRUE. With any other parent type the media is not centered.
                    if (lp instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                        mediaView.setLayoutParams(lp);
                    } else if (lp instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL;
                        mediaView.setLayoutParams(lp);
                    } else if (lp instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL;
                        mediaView.setLayoutParams(lp);
                    }
                    mediaView.setVisibility(View.VISIBLE);
                }

                View cardRoot = cardView.findViewById(R.id.ad_common_root);
                if (cardRoot != null) {
                    int padding = resources.getDimensionPixelSize(R.dimen.news_ad_card_padding);
                    cardRoot.setPadding(padding, padding, padding, padding);
                }
            }

    }

    /**
     * The bundle built here is what the next bindAd of the same card reads back.
     */
    @Override
    public final void release() {
        // Nothing is saved when no card is bound or the bind built no ChoiceSource, so such a card
        // keeps whatever savedState it had.
        if (adData != null && carouselState != null) {
            Bundle savedState = new Bundle();
            ChoiceSource source = carouselState;
            // A submitted card stores only the flag, and bindAd then restores nothing else.
            if (source.submitted) {
                savedState.putBoolean("submitted", true);
            } else {
                savedState.putInt("selected_page_index", source.selectedPageIndex);
                Map<Integer, List<ChoiceSource.Choice>> selectedChoices = source.selectedChoices;
                // With no selections the list key is left out, and bindAd's isEmpty check then
                // skips parsing.
                if (selectedChoices.size() > 0) {
                    try {
                        JSONArray pages = new JSONArray();
                        // Pages follow the map's iteration order; bindAd puts each page back by
                        // its index, so the order does not affect the restore.
                        for (Map.Entry<Integer, List<ChoiceSource.Choice>> entry : selectedChoices.entrySet()) {
                            JSONObject page = new JSONObject();
                            page.put("index", entry.getKey());
                            JSONArray choiceArray = new JSONArray();
                            for (ChoiceSource.Choice choice : entry.getValue()) {
                                JSONObject choiceObject = new JSONObject();
                                choiceObject.put("des", choice.description);
                                choiceObject.put("rate", choice.rate);
                                choiceObject.put("selected", choice.selected);
                                choiceObject.put("single", choice.single);
                                choiceObject.put("index", choice.index);
                                choiceArray.put(choiceObject);
                            }
                            page.put("choices", choiceArray);
                            pages.put(page);
                        }
                        // Written only after every page has serialized. On JSONException the list
                        // is left out, but the page index is still saved.
                        savedState.putString("selected_index_list", pages.toString());
                    } catch (JSONException e) {
                        // the selection list is left out when it cannot be serialized
                    }
                }
            }
            // Replaces the card's previous bundle as a whole.
            adData.savedState = savedState;
        }

        if (carouselState != null) {
            carouselState = null;
        }
        // Dropping these references stops this holder from keeping the card alive between binds.
        adData = null;

        // Children of cardView of type ReleasableView are each handed to a ViewReleaser.
        ViewUtils.forEachChildOfType(cardView, ReleasableView.class, new ViewReleaser(1));
    }

    /**
     * refCount counts registrations against unregistrations. When it is already 1 or more, the
     * proxy is released before being registered to this card; for example, a count of 1 leads to
     * one release and then becomes 2.
     */
    @Override
    public final void registerView(@NonNull AdItem item) {
        NativeAdItem nativeAdItem = (NativeAdItem) item;
        if (nativeAdItem.choiceProxy != null) {
            if (nativeAdItem.refCount >= 1) {
                nativeAdItem.choiceProxy.release();
            }

            ++nativeAdItem.refCount;
            ChoiceListenerProxy proxy = nativeAdItem.choiceProxy;
            // Points the proxy at this holder's card, clickable views, CTA and media view,
            // replacing whatever an earlier registration set.
            proxy.adView = cardView;
            // Any of these four views may be null, and the ArrayList keeps null entries as they
            // are.
            View[] clickableViews = {imageView, sourceView, titleView, interstitialImage};
            proxy.clickableViews = new ArrayList<>(4);
            proxy.clickableViews.addAll(Arrays.asList(clickableViews));
            proxy.ctaView = ctaButton;
            proxy.registerMediaView(mediaView);
        }
    }

    @Override
    public final void unregisterView(@NonNull AdItem item) {
        NativeAdItem nativeAdItem = (NativeAdItem) item;
        if (nativeAdItem.choiceProxy != null) {
            // Releases the proxy when this is the last registration or none is recorded, and never
            // lets refCount drop below 0. For example, 2 becomes 1 with no release; then 1
            // releases and becomes 0; a further call at 0 releases again and stays at 0.
            if (nativeAdItem.refCount <= 1) {
                nativeAdItem.choiceProxy.release();
            }

            if (nativeAdItem.refCount > 0) {
                --nativeAdItem.refCount;
            }
        }

    }

    /**
     * Fills text and images straight from the item: configKey becomes the title, subType the CTA
     * text, sourceName the image URL and placementKey the source label.
     */
    public final void bindCommonFields(@NonNull AdItem item, @NonNull AdSize size, @NonNull ActionClickListener3 clickListener) {
        if (titleView != null) {
            titleView.setText(item.configKey);
        }

        ctaButton.setText(item.subType);
        // The image view is shown only when sourceName is non-empty, and the image is loaded with
        // the corner radius from news_item_image_corner_radius.
        boolean hasImage = !TextUtils.isEmpty(item.sourceName);
        if (imageView != null) {
            imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            if (hasImage) {
                int radius = imageView.getResources().getDimensionPixelOffset(R.dimen.news_item_image_corner_radius);
                ViewUtils.loadImage(imageView, item.sourceName, R.drawable.ic_image_view_placeholder, R.drawable.ic_image_view_placeholder, new ImageLoadCallback2(radius));
            }
        }

        // Cleared on every bind so that content from a previous ad does not remain in the recycled
        // view.
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }

        if (subTypeView != null) {
            subTypeView.setVisibility(View.GONE);
        }

        if (sourceView != null) {
            // subTypeView was just hidden, so this applies the AdSource style whenever a
            // subTypeView exists and the image view is not visible.
            if (imageView != null && imageView.getVisibility() != View.VISIBLE && subTypeView != null && subTypeView.getVisibility() != View.VISIBLE) {
                sourceView.setTextAppearance(R.style.AdSource);
            }

            sourceView.setText(item.placementKey);
        }

        // Extra clicks on the card go to the caller's listener.
        cardView.setExtraClickListener(clickListener);
        if (smallImageView != null) {
            // SMALL cards load sourceName into the small image and other sizes load extraTag;
            // nothing loads when the chosen value is empty.
            String source = size == AdSize.SMALL ? item.sourceName : item.extraTag;
            if (!TextUtils.isEmpty(source)) {
                ViewUtils.loadImage(smallImageView, source, R.drawable.ic_image_view_placeholder, R.drawable.ic_image_view_placeholder, null);
            }
        }

        NativeAdItem nativeAd = (NativeAdItem) item;
        ChoiceListenerProxy proxy = nativeAd.choiceProxy;
        // LEADS cards manage their CTA in bindAd, and without a proxy the CTA visibility is left
        // as it was.
        if (proxy != null && proxy.adType != AdType.LEADS) {
            if (!proxy.alwaysShowCta) {
                // Carousel-related cards use INVISIBLE so the button keeps its space, while other
                // modes use GONE.
                ctaButton.setVisibility(adType == AdViewMode.CAROUSEL_RELATED ? View.INVISIBLE : View.GONE);
            } else {
                ctaButton.setVisibility(View.VISIBLE);
            }
        }

    }
}
