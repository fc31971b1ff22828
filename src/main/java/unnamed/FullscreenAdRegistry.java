package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.ActivityBoundAd;
import com.opera.app.sports.ads.AdSlot;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The full-screen ads being shown, each with the slot whose show caps count it (null once its
 * impression was counted); observers hear of every change.
 */
public final class FullscreenAdRegistry {
    public static final FullscreenAdRegistry INSTANCE = new FullscreenAdRegistry();

    @NonNull
    public final HashMap<ActivityBoundAd, AdSlot> slots = new HashMap<>();
    @NonNull
    public final ArrayList<Observer> observers = new ArrayList<>();

    public interface Observer {
        void onChanged();
    }
}
