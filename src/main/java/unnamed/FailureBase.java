package unnamed;

/**
 * The ad reporter under the name its default instance (DefaultFailure) extends; all its behaviour is
 * AdConfigHolder's.
 */
public abstract class FailureBase extends AdConfigHolder {
}
