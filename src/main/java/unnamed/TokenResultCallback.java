/*
 * Listener that completes resultSource with a TokenResult once a push token is registered and not
 * expired, or fails it when an exception is reported. Each method returns true after settling the
 * source, and false when the token state does not yet qualify.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TokenResultCallback implements TokenStateListener {
  public final TokenFilter tokenFilter;
  public final TaskCompletionSource<TokenResultModel> resultSource;

  public TokenResultCallback(TokenFilter tokenFilter, TaskCompletionSource<TokenResultModel> resultSource) {
    this.tokenFilter = tokenFilter;
    this.resultSource = resultSource;
  }

  @Override
  public final boolean onException(Exception e) {
    // trySetException has no effect if the task is already complete, whereas setResult below
    // throws in that case.
    resultSource.trySetException(e);
    return true;
  }

  @Override
  public final boolean onStateReached(PushToken pushToken) {
    // Tokens that are not REGISTERED, or that tokenFilter reports as expired, are passed over.
    if (pushToken.getRegistrationStatus() != InstallationStore.RegistrationState.REGISTERED || tokenFilter.isExpired(pushToken)) {
      return false;
    }
    String token = pushToken.token;
    // A registered token with a null string is treated as an error and thrown, instead of
    // completing the task.
    if (token == null) {
      throw new NullPointerException("Null token");
    }
    TokenResult model =
        new TokenResult(
            token,
            pushToken.expiresInSecs,
            pushToken.tokenCreationTimestamp);
    resultSource.setResult(model);
    return true;
  }
}
