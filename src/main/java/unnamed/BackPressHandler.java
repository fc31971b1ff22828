package unnamed;

/** A BaseFragment that handles the back press itself while it is attached. */
public interface BackPressHandler {
    void onBackPressed();
}
