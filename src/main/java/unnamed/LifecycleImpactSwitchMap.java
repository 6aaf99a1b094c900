/*
 * Builds, once at class load, an int table indexed by LifecycleImpact ordinal in which ordinal 0
 * maps to case 1 and every other ordinal stays 0.
 */
package unnamed;

import androidx.fragment.app.SpecialEffectsController.Operation.LifecycleImpact;

// Ordinal lookup table for switches over LifecycleImpact.
public abstract class LifecycleImpactSwitchMap {
  public static final int[] $SwitchMap$androidx$fragment$app$SpecialEffectsController$Operation$LifecycleImpact;

  static {
    int[] map = new int[LifecycleImpact.values().length];
    try {
      map[0] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$androidx$fragment$app$SpecialEffectsController$Operation$LifecycleImpact = map;
  }
}
