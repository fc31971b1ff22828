package unnamed;

/** A BaseFragment whose layout has a status-bar placeholder view sized to the status bar. */
public interface StatusBarAware {
}
