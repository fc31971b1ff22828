/*
 * Binds an interactive ad (a poll or a survey) to views it is handed, and switches those views
 * between a question state and an action-button state. The constructor fills the header title and
 * loads the image. For interaction type 2 it also installs a leads click delegate. renderPage
 * builds one choice page per survey question, or a single page for other creative types. Each
 * page's RecyclerView gets a ChoiceAdapter that reports selections back to this binder, and a
 * guarded submit listener is attached. The pager height is computed from row and tip dimensions.
 * PageChangeListener keeps currentPage, the button label, the question title and the pager height
 * in step as pages change. bindSubmitButton hides the pager and question and shows the header,
 * body and action button. The static helpers turn choice lists into the JSON passed to
 * adData.submitResponse.
 */
package com.opera.app.sports.ads.adx;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.opera.app.sports.MainActivity;
import com.opera.app.sports.R;
import com.opera.app.sports.browser.OpenUrlOperation;
import com.opera.app.sports.custom_views.ExtraClickTextView;
import com.opera.app.sports.custom_views.SubmitAnimationView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdActionClick;
import unnamed.AdClickDelegate;
import unnamed.AdClickSpan;
import unnamed.AdViewBinder;
import unnamed.AdxAd;
import unnamed.AppContext;
import unnamed.AppEvents;
import unnamed.CreativeType;
import unnamed.EventHandler;
import unnamed.FormResultEvent;
import unnamed.GuardedClickListener;
import unnamed.ImageLoader;
import unnamed.IntentOrigins;
import unnamed.MultiQuestionSubmitListener;
import unnamed.SharedRandom;
import unnamed.ShowFragmentOperation;
import unnamed.SubmitClickListener;
import unnamed.SurveyQuestion;
import unnamed.ViewListPagerAdapter;
import unnamed.ViewTask;

public final class AdxCreativeBaseView extends AdViewBinder implements ExpandableAdFragment.AdFragmentListener, ChoiceAdapter.ChoiceSelectionListener {
    @NonNull
    public final Context context;
    @NonNull
    public final AdxAd adData;
    public final View headerView;
    public final ExtraClickTextView questionText;
    public final ExtraClickTextView bodyText;
    @NonNull
    public final Button submitButton;
    public final SubmitAnimationView submitAnimation;
    public final ViewPager pager;
    public final View footerView;
    public ImageView imageView;
    /**
     * Index of the pager page on screen. PageChangeListener.c writes it, and renderPage reads it
     * to restore the pager position and to pick the submit button label.
     */
    public int currentPage;
    public boolean submitEnabled;
    @NonNull
    public final LinkedHashMap answerCache = new LinkedHashMap<>();
    @NonNull
    public final HashMap<Integer, List<ChoiceItem>> pageChoices = new HashMap<>();

    public AdxCreativeBaseView(
            @NonNull Context context,
            @NonNull AdxAd adData,
            String imageUrl,
            @NonNull Button submitButton,
            View headerView,
            SubmitAnimationView submitAnimation,
            ImageView imageView,
            ExtraClickTextView questionTextView,
            ExtraClickTextView bodyText,
            ViewPager pager,
            View footerView) {
        this.context = context;
        this.adData = adData;
        this.submitButton = submitButton;
        this.submitAnimation = submitAnimation;
        this.headerView = headerView;
        this.questionText = questionTextView;
        this.bodyText = bodyText;
        this.pager = pager;
        this.footerView = footerView;

        // The question line starts visible; bindSubmitButton hides it again.
        if (questionText != null) {
            questionText.setVisibility(View.VISIBLE);
        }

        if (imageView != null && imageUrl != null) {
            ImageLoader.load(imageView, imageUrl);
        }

        // set submit title
        if (headerView != null) {
            // The header layout must contain ad_submit_title; otherwise findViewById returns null
            // and setText throws.
            ExtraClickTextView submitTitle = headerView.findViewById(R.id.ad_submit_title);
            submitTitle.setText(adData.submitTitle);
        }

        // With interaction type 2, link taps on this ad go through LeadsAdClickDelegate.openUrl
        // instead of the ad's existing delegate.
        if (2 == adData.interactionType) {
            adData.clickDelegate = new LeadsAdClickDelegate(
                    context,
                    adData);
        }
    }

    /**
     * Puts the views into question mode: the pager is shown and the header hidden. The body
     * becomes the description followed by a tappable action text. The choice pages, their adapters
     * and the submit listener are rebuilt, and the pager is resized and pointed at currentPage.
     */
    public final void renderPage(int position) {
        if(pager != null) {
            pager.setVisibility(View.VISIBLE);
        }

        if(headerView != null) {
            headerView.setVisibility(View.GONE);
        }

        CreativeType type = adData.creativeType;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(adData.description).append(adData.actionText);
        // Poll spans report click type 9, and every other creative type reports 13.
        int clickType = type == CreativeType.POLL ? 9 : 13;
        AdClickSpan clickableSpan = new AdClickSpan(context, adData, clickType);

        // The span covers exactly the appended action text, starting at 0 when description is
        // null. For example, description "Vote now" (8 chars) plus actionText "See more" (8 chars)
        // gives a span from 8 to 16.
        int start = adData.description == null ? 0 : adData.description.length();
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end joins the span, but text
        // inserted at its start does not.
        sb.setSpan(clickableSpan, start, start + adData.actionText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (bodyText != null) {
            bodyText.setVisibility(View.VISIBLE);
            if (adData.hasAction) {
                bodyText.setText(sb);
                // LinkMovementMethod is what lets the clickable span receive taps. Without
                // hasAction, only the plain description is shown.
                bodyText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                bodyText.setText(adData.description);
            }
        }

        ArrayList<View> choiceViews = new ArrayList<>();
        List<SurveyQuestion> questions = adData.questions;
        List<String> desc = adData.choices;
        int choiceCount = desc != null ? desc.size() : 0;

        // Multi-question survey: one pager page per question, all sharing a single submit
        // listener.
        if (type == CreativeType.SURVEY_FEW_QUESTIONS) {
            // a question without options leaves the submit button without a click listener
            questionPages:
            if (questions != null) {
                ArrayList<ChoiceAdapter> adapters = new ArrayList<>();
                // The first title and a provisional label are set here; the label is recomputed
                // from currentPage after the loop.
                if (questions.size() > 0) {
                    submitButton.setText(R.string.ads_choice_next_question);
                    if (questionText != null) {
                        questionText.setText(questions.get(0).title);
                    }
                }

                for (int i = 0; i < questions.size(); i++) {
                    SurveyQuestion question = questions.get(i);
                    List<ChoiceItem> items;

                    // Reuse depends on the number of cached entries, not on the key. With two
                    // cached lists, pages 0 and 1 reuse them and page 2 is built from its options.
                    if (pageChoices == null || pageChoices.size() <= i) {
                        if (question.options == null) {
                            break questionPages;
                        }
                        items = new ArrayList<>();

                        for (int j = 0; j < question.options.size(); j++) {
                            String item = question.options.get(j);
                            // The third argument is true for choiceMode 1, matching how
                            // single-choice surveys and polls set it further down.
                            items.add(new ChoiceItem(item, j, question.choiceMode == 1, 0));
                        }
                    } else {
                        items = pageChoices.get(i);
                    }

                    View view = LayoutInflater.from(context)
                            .inflate(R.layout.ad_choice_common_container, null);
                    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
                    ExtraClickTextView notice = view.findViewById(R.id.ad_choice_notice);
                    ExtraClickTextView pageV = view.findViewById(R.id.ad_choice_page);

                    notice.setText(question.choiceMode == 1 ? R.string.ads_choice_tips : R.string.ads_choice_few_tips);
                    // Page counter text; for example, i = 1 with three questions shows "2 of 3".
                    pageV.setText(String.format("%d of %d", i + 1, questions.size()));

                    // Each adapter receives its page index and this binder as selection listener.
                    // It also gets the submit button and body text so it can update them.
                    ChoiceAdapter adapter = new ChoiceAdapter(context, position, items, i,
                            type,
                            adData,
                            this);

                    adapter.submitButton = submitButton;
                    adapter.bodyText = bodyText;
                    recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
                    recyclerView.setAdapter(adapter);

                    choiceViews.add(view);
                    adapters.add(adapter);
                }

                // The adapters list is in page order, so the listener can match the pager's
                // current page to its adapter.
                MultiQuestionSubmitListener clickListener = new MultiQuestionSubmitListener(this, questions, pager, adapters);
                submitButton.setOnClickListener(new GuardedClickListener(clickListener));
            }

            // The label reads "next question" unless the last page is current. With three
            // questions, currentPage 1 shows next and currentPage 2 shows submit; a null list
            // always shows submit.
            submitButton.setText(questions != null && currentPage < questions.size() - 1
                    ? R.string.ads_choice_next_question
                    : R.string.submit_button);
        } else {
            // Poll and single- or multiple-choice surveys: one page built from adData.choices.
            submitButton.setText(R.string.submit_button);
            List<ChoiceItem> items;
            if (pageChoices.size() > 0) {
                items = pageChoices.get(0);
            } else {
                items = null;
            }

            View view = LayoutInflater.from(context)
                    .inflate(R.layout.ad_choice_common_container, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            ExtraClickTextView notice = view.findViewById(R.id.ad_choice_notice);
            notice.setText(type == CreativeType.SURVEY_MULTIPLE_CHOICE ? R.string.ads_choice_few_tips : R.string.ads_choice_tips);

            // An empty cached list counts as missing, so the items are rebuilt from the ad data.
            boolean isAnswerListEmpty = items == null || items.isEmpty();
            int totalPoll = 0;
            if (isAnswerListEmpty) {
                items = new ArrayList<>();
                Map<String, Integer> polls = adData.pollVotes;
                if (polls == null) {
                    polls = new HashMap<>();
                }

                for (int i = 0; i < choiceCount; i++) {
                    ChoiceItem item = null;

                    if (desc != null) {
                        if (type == CreativeType.POLL) {
                            // Votes are keyed by the choice index as a string, and a missing key
                            // counts as 0. For example, {"0":3,"2":5} with three choices gives 3,
                            // 0 and 5, so totalPoll is 8.
                            int poll = polls.get(String.valueOf(i)) != null ? polls.get(String.valueOf(i)) : 0;
                            totalPoll += poll;
                            item = new ChoiceItem(desc.get(i), i, true, poll);
                        } else {
                            item = new ChoiceItem(desc.get(i), i, type == CreativeType.SURVEY_SINGLE_CHOICE, 0);
                        }
                    }

                    items.add(item);
                }
            } else {
                for (ChoiceItem item : items) {
                    // Scores are floats. The compound assignment converts each running sum back to
                    // an int.
                    totalPoll += item.score;
                }
            }

            ChoiceAdapter adapter = new ChoiceAdapter(context, position, items, 0, type, adData, this);
            adapter.totalPoll = totalPoll;
            adapter.submitButton = submitButton;
            adapter.bodyText = bodyText;
            LinearLayoutManager manager = new LinearLayoutManager(RecyclerView.VERTICAL);
            manager.z = true;
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            choiceViews.add(view);

            SubmitClickListener clickListener = new SubmitClickListener(this, pager, type, adapter);
            submitButton.setOnClickListener(new GuardedClickListener(clickListener));
        }

        // Pages appear in the pager in the order their views were added above.
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(choiceViews);
        if (pager != null) {
            Resources resources = this.context.getResources();
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            // The initial height follows the first question's option count. PageChangeListener
            // resizes the pager for later pages.
            if (type == CreativeType.SURVEY_FEW_QUESTIONS) {
                int itemCount = choiceCount;
                if (questions != null && !questions.isEmpty()) {
                    itemCount = questions.get(0).options != null ? questions.get(0).options.size() : 0;
                }
                updateListHeight(resources, params, itemCount);
            } else {
                updateListHeight(resources, params, desc == null ? 0 : desc.size());
            }
            pager.setLayoutParams(params);
            pager.setAdapter(adapter);
            pager.setCurrentItem(currentPage);
            pager.b(new PageChangeListener(this, questions, params));
        }
    }

    /**
     * Interaction type 1 posts an ExpandableAdFragment, with this binder as its listener, through
     * the app event bus. Any other type shows a leads dialog, which needs context to be a
     * FragmentActivity or the cast throws.
     */
    public final void openAdStep() {
        if (1 == adData.interactionType) {
            ExpandableAdFragment fragment = new ExpandableAdFragment();
            fragment.listener = this;
            fragment.adData = adData;
            AppEvents.post(new ShowFragmentOperation<>(fragment,
                    R.anim.fragment_enter_anim_default,
                    R.anim.fragment_exit_anim_default));
        } else {
            new LeadsAdDialogFragment(adData).show(((FragmentActivity) context).getSupportFragmentManager(), "");
        }
    }

    /**
     * Uses its own adData and viewPager arguments rather than the fields. The button is shown with
     * the action text only when hasAction is true. The click listener is attached either way.
     */
    public final void bindSubmitButton(
            @NonNull AdxAd adData,
            ViewPager viewPager) {
        boolean showSubmitButton = adData.hasAction;
        if (showSubmitButton) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(adData.actionText);
        } else {
            submitButton.setVisibility(View.GONE);
        }

        AdActionClick submitButtonListener = new AdActionClick(1, adData);
        submitButton.setOnClickListener(new GuardedClickListener(submitButtonListener));

        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }

        if (bodyText != null) {
            bodyText.setVisibility(View.VISIBLE);
        }

        if (viewPager != null) {
            viewPager.setVisibility(View.GONE);
        }

        if (questionText != null) {
            questionText.setVisibility(View.GONE);
        }

        SubmitAnimationView view = this.submitAnimation;
        if (view != null) {
            // Runs ViewTask 15 on the animation view's message queue after 100 ms.
            view.postDelayed(new ViewTask(15, view), 100);
        }
    }

    /**
     * Writes every item stored for currentPg as {"cDesc": text, "cIndex": index}, so choosing
     * which items to pass is up to the caller. If there is no entry for currentPg, the for-each
     * throws NullPointerException.
     */
    @NonNull
    public static JSONArray buildChoicesJson(int currentPg, @NonNull Map<Integer, List<ChoiceItem>> pageChoices) throws JSONException {
        List<ChoiceItem> items = pageChoices.get(currentPg);
        JSONArray choices = new JSONArray();
        for (ChoiceItem item : items) {
            JSONObject choiceItem = new JSONObject();
            choiceItem.put("cDesc", item.text);
            choiceItem.put("cIndex", item.index);
            choices.put(choiceItem);
        }
        return choices;
    }

    /**
     * Height equals the row height times the number of choices, plus one tips height. For example,
     * 48px rows, 30px tips and 4 choices give 222px. Callers must still apply params to the view.
     */
    public static void updateListHeight(@NonNull Resources res,
                                        @NonNull ViewGroup.LayoutParams params,
                                        int choiceNum) {
        int height = res.getDimensionPixelSize(R.dimen.ads_pool_choice_math_height) * choiceNum;
        height += res.getDimensionPixelSize(R.dimen.ads_pool_choice_tips_height);
        params.height = height;
    }

    /**
     * Submits a single-question answer shaped as
     * {"respInfo":[{"question":{"qType","qIndex":0,"qDesc"},"choices":[...]}]}. If building the
     * JSON throws JSONException, nothing is submitted.
     */
    public static void sendSurveyAnswers(
            @NonNull AdxAd adData,
            @NonNull CreativeType type,
            @NonNull ArrayList<ChoiceItem> items) {
        final int activePage = 0;
        try {
            JSONObject json = new JSONObject();
            JSONArray respInfo = new JSONArray();
            JSONObject answers = new JSONObject();
            JSONObject questionObj = new JSONObject();

            // Only SURVEY_MULTIPLE_CHOICE maps to "MULTIPLE"; every other type, POLL included, is
            // sent as "SINGLE".
            questionObj.put("qType", type == CreativeType.SURVEY_MULTIPLE_CHOICE ? "MULTIPLE" : "SINGLE");
            questionObj.put("qIndex", activePage);
            questionObj.put("qDesc", adData.questionDesc);
            answers.put("question", questionObj);

            // The list is wrapped in a one-entry map under page 0 so that buildChoicesJson can be
            // reused.
            Map<Integer, List<ChoiceItem>> pageChoices = new HashMap<>();
            pageChoices.put(activePage, items);

            answers.put("choices", buildChoicesJson(activePage, pageChoices));

            respInfo.put(answers);
            json.put("respInfo", respInfo);
            adData.submitResponse(json.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * selected is fixed at creation, checked is mutable per-item state, and score holds the poll
     * vote count used for totals.
     */
    public static final class ChoiceItem {
        public final boolean selected;
        public final int index;
        @NonNull
        public final String text;
        public boolean checked;
        public float score;

        /**
         * Items start unchecked.
         */
        public ChoiceItem(@NonNull String text, int index, boolean selected, float score) {
            this(text, index, selected, score, false);
        }

        public ChoiceItem(@NonNull String text, int index, boolean selected, float score, boolean checked) {
            this.text = text;
            this.index = index;
            this.selected = selected;
            this.score = score;
            this.checked = checked;
        }

    }

    public static final class LeadsAdClickDelegate extends AdClickDelegate {
        @NonNull
        public final Context context;
        @NonNull
        public final AdxAd adData;

        public LeadsAdClickDelegate(
                @NonNull Context context,
                @NonNull AdxAd adData) {
            this.context = context;
            this.adData = adData;
        }

        @Override
        public final boolean openUrl(@NonNull String url) {
            // The result stays true unless startActivity throws a RuntimeException.
            boolean urlOpened = true;
            Reference handler = OpenUrlOperation.receiverRef;
            // If an OpenUrlOperation receiver is still referenced, the URL is posted on the event
            // bus. Otherwise MainActivity is launched with the URL as intent data.
            if (handler != null && handler.get() != null) {
                OpenUrlOperation.Origin origin = OpenUrlOperation.Origin.DEFAULT;
                AppEvents.post(new OpenUrlOperation(url, null, null, origin));
            } else {
                Context appContext = AppContext.get();
                Random random = SharedRandom.random;
                Intent intent = new Intent(appContext, MainActivity.class)
                        .putExtra("extra_intent_origin_id", IntentOrigins.idOf(4))
                        .setData(Uri.parse(url))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                try {
                    appContext.startActivity(intent);
                } catch (RuntimeException e) {
                    urlOpened = false;
                }
            }
            return urlOpened;
        }

        /**
         * Registered on the event bus by LeadsAdObserver; records whether a FormResultEvent
         * arrived while it was registered.
         */
        public static final class ResultHolder {
            public boolean received;

            @EventHandler
            public void onResult(@NonNull FormResultEvent result) {
                received = true;
            }
        }
    }

    /**
     * Holds the binder only weakly and shares the LayoutParams object that renderPage sized, then
     * mutates it again on each page change.
     */
    public static final class PageChangeListener implements ViewPager.i {
        public final List<SurveyQuestion> questions;
        @NonNull
        public final WeakReference<AdxCreativeBaseView> viewRef;
        @NonNull
        public final ViewGroup.LayoutParams params;

        public PageChangeListener(@NonNull AdxCreativeBaseView view,
                                  List<SurveyQuestion> questions,
                                  @NonNull ViewGroup.LayoutParams params) {
            this.viewRef = new WeakReference<>(view);
            this.questions = questions;
            this.params = params;
        }

        @Override
        public final void a(float f, int i) {

        }

        @Override
        public final void b(int i) {

        }

        /**
         * For each newly reported position, this stores currentPage, sets the button label and the
         * question title, and resizes the pager to that question's option count. Once the binder
         * is gone, it does nothing.
         */
        @Override
        public final void c(int position) {
            AdxCreativeBaseView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.currentPage = position;
            // Same label rule as in renderPage: "next question" before the last page, submit on
            // it.
            int res = questions != null && position < questions.size() - 1
                    ? R.string.ads_choice_next_question
                    : R.string.submit_button;
            view.submitButton.setText(res);

            if (questions != null && !questions.isEmpty() && view.questionText != null) {
                if (position < questions.size() && position >= 0) {
                    view.questionText.setText(questions.get(position).title);
                }

                if (view.pager != null) {
                    Resources resources = view.context.getResources();
                    int choiceNum = questions.get(position).options != null ? questions.get(position).options.size() : 0;
                    updateListHeight(resources, this.params, choiceNum);
                    view.pager.setLayoutParams(this.params);
                }
            }
        }
    }
}
