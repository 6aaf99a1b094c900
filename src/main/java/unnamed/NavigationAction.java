/*
 * Value type for a navigation action: a destination id with optional options and argument bundle,
 * compared by content because Bundle doesn't override equals.
 */
package unnamed;

import android.os.Bundle;

public final class NavigationAction {
  public Bundle args;

  public final int destinationId;

  public NavigationOptions navOptions;

  public NavigationAction(int destinationId) {
    this.destinationId = destinationId;
    this.navOptions = null;
    this.args = null;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof NavigationAction)) {
      return false;
    }
    NavigationAction action = (NavigationAction) other;
    if (this.destinationId != action.destinationId) {
      return false;
    }
    if (!CommonUtils.areEqual(this.navOptions, action.navOptions)) {
      return false;
    }
    Bundle args = this.args;
    Bundle otherArgs = action.args;
    if (CommonUtils.areEqual(args, otherArgs)) {
      return true;
    }
    // Reached only when the bundles differ by reference: both must be non-null with equal
    // contents, so a null bundle never equals an empty one.
    return args != null && otherArgs != null && BundleUtils.contentsEqual(args, otherArgs);
  }

  @Override
  public final int hashCode() {
    // Example: destination 5 with no options or args hashes to 5 * 31 = 155; with args the result
    // is contentHash(args) + 155 * 31.
    int result = Integer.hashCode(this.destinationId) * 31;
    NavigationOptions options = this.navOptions;
    result = result + (options != null ? options.hashCode() : 0);
    Bundle args = this.args;
    if (args != null) {
      return BundleUtils.contentHash(args) + result * 31;
    }
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder(NavigationAction.class.getSimpleName());
    stringBuilder.append("(0x");
    // The id prints in hex, so destination 255 reads NavigationAction(0xff); args are left out.
    stringBuilder.append(Integer.toHexString(this.destinationId));
    stringBuilder.append(")");
    if (this.navOptions != null) {
      stringBuilder.append(" navOptions=");
      stringBuilder.append(this.navOptions);
    }
    return stringBuilder.toString();
  }
}
