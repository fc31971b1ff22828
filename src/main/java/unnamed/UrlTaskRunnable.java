/*
 * Runs one of two URL tasks, chosen by action. Action 0 appends the URL with a time value to the
 * shared missing-URL log, trims the log to its maximum size and saves the whole log as one string.
 * Any other action opens the URL as a deep link, or stores it for later.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

import com.opera.app.sports.MainActivity;
import com.opera.app.sports.browser.OpenUrlOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class UrlTaskRunnable implements Runnable {

    public final int action;
    public final String url;

    public UrlTaskRunnable(String url, int action){
        this.action = action;
        this.url = url;
    }

    @Override
    public final void run() {
        switch(action) {
            case 0:
                // The second value of the pair is a fixed number plus 30 minutes in milliseconds,
                // divided by 1000 to give whole seconds.
                Pair entry = new Pair(url, (7269288012000L + TimeUnit.MINUTES.toMillis(30L)) / 1000L);
                MissingUrlLog log = AdCacheUtils.sharedLock;

                // Begin: put(entry)
                ArrayList entries = log.entries;
                entries.add(entry);
                // Drops the oldest entries from the front. For example, with maxSize 10, adding an
                // eleventh entry removes the first one and leaves 10.
                if(entries.size() > log.maxSize) {
                    int oldSize = entries.size();
                    entries.subList(0, entries.size() - log.maxSize).clear();
                    if(oldSize >= log.maxSize * 2)
                        entries.trimToSize();
                }
                // End

                StringBuilder builder = new StringBuilder();
                // Each entry is written into builder through an EventDispatcher over a read-only
                // view of the log, and only the text before the last PlaceHolder is saved.
                CollectionUtils.forEach(Collections.unmodifiableList(log.entries), new EventDispatcher(builder, 21)::accept);
                String urls = builder.toString();
                AdCacheUtils.saveString("missingUrls", urls.substring(0, urls.lastIndexOf("PlaceHolder")));
                break;
            default:
                boolean stateLossAllowed = MainActivity.sStateLossAllowed;
                // Before the home set-up has run (a first start's terms and privacy), the link waits in "fbalink",
                // which the set-up opens once it has run.
                if (!stateLossAllowed) {
                    AppServices.settings().setString("fbalink", url);
                    break;
                }
                OpenUrlOperation.handleDeepLink(Uri.parse(this.url));
                break;
        }
    }
}
