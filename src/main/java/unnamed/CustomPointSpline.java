/*
 * Builds a spline over custom attribute keyframes and applies its value at a given progress to a
 * view. setup must run before setInterpolatedValue, because setup creates both the spline and
 * tempValue.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class CustomPointSpline extends CustomAttribute {
  public SparseArray pointsByKey;
  public float[] tempValue;

  @Override
  public final void setPoint(int position, float value) {
    // Points come only from pointsByKey, so the single-value setter is refused.
    throw new RuntimeException("call of custom attribute setPoint");
  }

  @Override
  public final void setInterpolatedValue(View view, float progress) {
    this.spline.evaluate(progress, this.tempValue);
    CustomValue constraintAttribute = (CustomValue) this.pointsByKey.valueAt(0);
    IntervalParser.applyValues(constraintAttribute, view, this.tempValue);
  }

  @Override
  public final void setup(int typeDelta) {
    SparseArray sparseArray = this.pointsByKey;
    int size = sparseArray.size();
    // The value count comes from the first entry and sizes every row and the shared tempValue
    // buffer.
    int valueCount = ((CustomValue) sparseArray.valueAt(0)).valueCount();
    double[] time = new double[size];
    this.tempValue = new float[valueCount];
    double[][] value = new double[size][valueCount];
    for (int i = 0; i < size; i++) {
      int keyAt = sparseArray.keyAt(i);
      CustomValue constraintAttribute = (CustomValue) sparseArray.valueAt(i);
      // Keys are percentages scaled to spline time: key 50 gives 0.5.
      time[i] = keyAt * 0.01d;
      constraintAttribute.fillValues(this.tempValue);
      for (int j = 0; j < this.tempValue.length; j++) {
        value[i][j] = this.tempValue[j];
      }
    }
    this.spline = FragmentViewModelLookup.createSpline(typeDelta, time, value);
  }
}
