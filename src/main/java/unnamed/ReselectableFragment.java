package unnamed;

/** A home tab's fragment that reacts when its tab is tapped again while shown. */
public interface ReselectableFragment {
    void onReselected();
}
