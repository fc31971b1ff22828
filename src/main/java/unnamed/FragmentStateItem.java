/*
 * Passes the state, fragment and tag unchanged to FragmentStateBase and adds no behavior of its
 * own.
 */
package unnamed;

public final class FragmentStateItem extends FragmentStateBase {
    public FragmentStateItem(int nowConfiguredState, androidx.fragment.app.g fragment, String fragmentTag) {
        super(nowConfiguredState, fragment, fragmentTag);
    }
}
