package unnamed;

/**
 * Abstract subclass of BaseComponent that declares no members of its own.
 */
public abstract class BaseFragment extends BaseComponent {
}
