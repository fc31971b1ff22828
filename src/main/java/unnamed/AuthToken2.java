/*
 * Value holder for one token string. equals, hashCode and toString all derive from that single
 * field, so instances with matching tokens compare equal and hash alike.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class AuthToken2 {

  public String token;

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof AuthToken2)) {
      return false;
    }
    AuthToken2 other = (AuthToken2) obj;
    return ObjectUtils.equalsNullable(this.token, other.token);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {token});
  }

  @NonNull
  @Override
  public final String toString() {
    final ObjectUtils.ToStringHelper helper = new ObjectUtils.ToStringHelper(this);
    helper.addField(this.token, "token");
    return helper.toString();
  }
}
