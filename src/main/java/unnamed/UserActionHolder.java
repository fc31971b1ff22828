package unnamed;

import java.util.ArrayList;

/**
 * The "ad choice" data of a full-screen ad: the advertiser's icon, its registration id (erid) and
 * page, and who hears the user's choice (hide the ad, and why).
 */
public final class UserActionHolder {
    /** The reasons offered for hiding an ad, shared by all ads and built once. */
    public static ArrayList<Reason> reasons;

    public String iconUrl;
    public String erid;
    public String advertiserUrl;
    public Listener listener;

    public interface Listener {
        /** code is the id of the reason the user picked. */
        void onAction(int code);
    }

    public static final class Reason {
        public final int id;
        public final String text;

        public Reason(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }
}
