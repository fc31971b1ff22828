/*
 * Click handler for a paged choice survey shown in a ViewPager. Before the last page, it advances
 * pageIndex and the pager, then sends event 11 through the listener proxy. On the last page, or
 * when there are no questions, it collects each section's filtered choices into answersByPage
 * keyed by section index. It then serialises them as JSON under "respInfo", submits the string,
 * sends event 15 and marks the ChoiceSource finished.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NextPageClickListener implements View.OnClickListener {
    public final ChoiceSource presenter;
    public final List questions;
    public final List sections;
    public final ViewPager pager;

    public NextPageClickListener(ChoiceSource presenter, List questions, ViewPager pager, ArrayList sections) {
        this.presenter = presenter;
        this.questions = questions;
        this.pager = pager;
        this.sections = sections;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        ChoiceSource choiceSource = this.presenter;
        List questions = this.questions;
        ViewPager viewPager = this.pager;
        ChoiceListenerProxy listenerProxy = choiceSource.listenerProxy;
        // With 3 questions, pageIndex 2 equals questions.size() - 1 and triggers submission; an
        // empty list submits on the first click.
        if(questions.isEmpty() || choiceSource.pageIndex >= questions.size() - 1) {
            choiceSource.prepareSubmit(listenerProxy, viewPager);
            int i = 0;
            LinkedHashMap map;
            while(true) {
                List sections = this.sections;
                map = choiceSource.answersByPage;
                if(i >= sections.size()) {
                    break;
                }
                AdChoicesAdapter adapter = (AdChoicesAdapter)sections.get(i);
                ArrayList arrayList = Collections2.filter(new DispatchHandler(26), adapter.choices);
                // Sections whose filtered list is empty get no entry, so they are absent from the
                // JSON.
                if(!arrayList.isEmpty()) {
                    map.put(i, arrayList);
                }

                ++i;
            }

            try {
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                // Each key is a section index that is also used as an index into questions. Only
                // JSONException is caught, so a key past the end of questions throws
                // IndexOutOfBoundsException out of onClick.
                for(Object key: map.keySet()) {
                    JSONObject jSONObject1 = new JSONObject();
                    JSONObject jSONObject2 = new JSONObject();
                    // Each array element has the form
                    // {"question":{"qType":…,"qDesc":…,"qIndex":i},"choices":…}.
                    jSONObject2.put("qType", EnumLabels.toSelectionStateName(((ErrorInfo)questions.get(((int)(((Integer)key))))).errorCode));
                    jSONObject2.put("qDesc", ((ErrorInfo)questions.get(((int)(((Integer)key))))).errorMessage);
                    jSONObject2.put("qIndex", ((int)(((Integer)key))));
                    jSONObject1.put("question", jSONObject2);
                    jSONObject1.put("choices", ChoiceSource.buildChoices(((int)(((Integer)key))), map));
                    jSONArray.put(jSONObject1);
                }

                jSONObject.put("respInfo", jSONArray);
                listenerProxy.submit(jSONObject.toString());
            }
            catch(JSONException unused_ex) {
            }

            listenerProxy.sendEvent(15);
            choiceSource.finished = true;
            return;
        }
        // With a null pager, pageIndex is not advanced, yet event 11 is still sent.
        if(viewPager != null) {
            ++choiceSource.pageIndex;
            viewPager.setCurrentItem(choiceSource.pageIndex);
        }

        listenerProxy.sendEvent(11);
    }
}
