package unnamed;

/** A BaseFragment shown over the tabs whose top-of-stack state MainActivity tracks. */
public interface StackableFragment {
}
