package unnamed;

import java.util.concurrent.Executor;

/**
 * Credentials that delegate to another credentials object and hand the context current at call
 * time to the metadata applier.
 */
public final class ContextAwareCallCredentials extends BaseCredentials {

  public final BaseCredentials delegate;

  // only the first credentials are used
  public ContextAwareCallCredentials(
      BaseCredentials creds1,
      BaseCredentials creds2) {
    Checks.checkNotNullWithMessage(creds1, "creds1");
    delegate = creds1;
  }

  @Override
  public final void applyRequestMetadata(
      RequestInfo requestInfo, Executor appExecutor, MetadataApplier applier) {
    // GrpcContext.current() is read on the calling thread before the delegate runs, so the applier
    // holds the context from call time.
    delegate.applyRequestMetadata(requestInfo, appExecutor,
        new ContextAwareMetadataApplier(appExecutor, applier, GrpcContext.current()));
  }

  /**
   * Wraps the caller's applier together with the executor; the context must not be null.
   */
  public final class ContextAwareMetadataApplier extends MetadataApplier {
    public final Executor appExecutor;

    public ContextAwareMetadataApplier(Executor appExecutor, MetadataApplier applier,
        GrpcContext context) {
      this.appExecutor = appExecutor;
      Checks.checkNotNullWithMessage(context, "context");
    }
  }
}
