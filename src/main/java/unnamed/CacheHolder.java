/*
 * Holds a resource loader next to an initially empty map; the context argument is not stored.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class CacheHolder {

  public final HashMap cache = new HashMap();
  public final ResourceLoader resourceLoader;

  public CacheHolder(Context context, ResourceLoader resourceLoader) {
    this.resourceLoader = resourceLoader;
  }
}
