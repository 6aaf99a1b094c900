/*
 * Holds one keyframe of a view's motion: its bounds, progress, rotation, parent link and custom
 * attributes, ordered by top. setup copies a frame's fields and most of its custom attributes.
 * calculateRelativeTo turns x and y into a distance and an angle from another state, and
 * interpolate converts them back into a centre point along a MotionCurve. computeLinearLayout
 * derives a point between a position and that position plus its size from the same delta data.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Set;

public final class ViewState implements Comparable {
  public static final String[] ATTRIBUTE_NAMES = {"position", "x", "y", "width", "height", "pathRotate"};
  public MotionState motion;
  public int parentIndex;
  public int index;
  public int relativeMode;
  public float progress;
  public float rotation;
  public float top;
  public float left;
  public float width;
  public float height;
  public float x;
  public float y;
  public MotionCurve curve;
  public LinkedHashMap customAttributes;
  public double[] startPoints;
  public double[] endPoints;
  public int curveFit = 0;

  @Override
  public final int compareTo(Object o) {
    // Orders by top, smaller first; a NaN top sorts after every number, as Float.compare does.
    return Float.compare(this.top, ((ViewState) o).top);
  }

  public ViewState() {
      this.relativeMode = 0;
      // NaN marks progress and rotation as unset; calculateRelativeTo checks rotation for NaN.
      this.progress = Float.NaN;
    this.parentIndex = -1;
    this.index = -1;
    this.rotation = Float.NaN;
    this.curve = null;
    this.customAttributes = new LinkedHashMap();
    this.startPoints = new double[18];
    this.endPoints = new double[18];
  }

  // Leaves every field at its default value
  public ViewState(int i) {}

  public final void setup(WidgetState frame) {
    this.motion = MotionState.of(frame.frame.data);
    FrameInfo frameInfo = frame.frame;
    this.parentIndex = frameInfo.parentIndex;
    this.index = frameInfo.index;
    this.progress = frameInfo.progress;
    this.relativeMode = frameInfo.relativeMode;
    this.rotation = frame.attributes.rotation;
    // Requires customAttributes to exist: an instance built with ViewState(int) has it null, so
    // put would throw. setup does not clear the map, so a second call adds to the earlier entries.
    for (String attributeName : (Set<String>) frame.customAttributes.keySet()) {
      CustomValue constraintAttribute = (CustomValue)frame.customAttributes.get(attributeName);
      if (constraintAttribute == null) {
        continue;
      }
      // attribute types with ordinals 4, 5 and 7 are not copied
      int ordinal = constraintAttribute.type.ordinal();
      if (ordinal != 4 && ordinal != 5 && ordinal != 7) {
        customAttributes.put(attributeName, constraintAttribute);
      }
    }
  }

  public static boolean isDifferent(float value1, float value2) {
    // Two NaNs count as equal and one NaN as different; otherwise values differ only by more than
    // 1e-6, so 1.0 and 1.0000005 count as equal.
    if (Float.isNaN(value1) || Float.isNaN(value2)) {
      return Float.isNaN(value1) != Float.isNaN(value2);
    }
    return Math.abs(value1 - value2) > 1e-6f;
  }

    public final void interpolate(double interpolationTargetFraction, int[] deltaMask, double[] deltaData, float[] interpolationOutput, int dataModificationStartPosition) {

        ViewState viewState = this;

      // Starts from this state's bounds and replaces each field whose mask entry is 1 to 4 with
      // the matching delta value; other mask values are ignored.
      float newX = viewState.x;
          float newY = viewState.y;
          float newWidth = viewState.width;
          float newHeight = viewState.height;
          for (int i = 0; i < deltaMask.length; i++) {
              float value = (float) deltaData[i];
              switch (deltaMask[i]) {
                  case 1:
                      newX = value;
                      break;
                  case 2:
                      newY = value;
                      break;
                  case 3: {
                      newWidth = value;
                      break;
                  }
                  case 4: {
                      newHeight = value;
                      break;
                  }
              }
          }
          MotionCurve thisCCurve = viewState.curve;
          // With a curve, x and y hold a radius and an angle. The point is the curve position
          // shifted by sin(angle) * radius horizontally and -cos(angle) * radius vertically, less
          // half the size.
          if (thisCCurve != null) {
              float[] newPos = new float[2];
              float[] newV = new float[2];
              thisCCurve.getPos(interpolationTargetFraction, newPos, newV);
              float newNewPosX = newPos[0];
              float newNewPosY = newPos[1];
              double a = newX;
              double b = newY;

      newX = ((float) (((newNewPosX + Math.sin(b) * a) - ((double) (newWidth / 2.0f)))));
      newY = ((float) (((newNewPosY - (a * Math.cos(b))) - ((double) (newHeight / 2.0f)))));
          }
      // Writes the centre by adding back the half size taken off above; with a curve, radius 10
      // and angle 0 give the curve position moved 10 up.
      interpolationOutput[dataModificationStartPosition] = newX + (newWidth / 2) + 0.0f;
      interpolationOutput[dataModificationStartPosition + 1] = newY + (newHeight / 2) + 0.0f;

    }

    public static void computeLinearLayout(float a, float b, float[] points, int[] deltaMask, double[] deltaData, double[] otherDelta) {

        float newX = 0.0f;
        float newY = 0.0f;
        float newWidth = 0.0f;
        float newHeight = 0.0f;

        for (int i = 0; i < deltaMask.length; i++) {
            float value = (float) deltaData[i];
            double delta = otherDelta[i];
            switch (deltaMask[i]) {
                case 1: //x
                    newX = value;
                    break;
                case 2: //y
                    newY = value;
                    break;
                case 3: //width
                    newWidth = value;
                    break;
                case 4: //height
                    newHeight = value;
                    break;
            }
        }
        // The 0.0f factor leaves a0 = x and b0 = y, so each point is x + a * width and y + b *
        // height; a = 0.5, x = 10 and width 20 give points[0] = 20.
        float a0 = newX - ((0.0f * newWidth) / 2.0f);
        float b0 = newY - ((0.0f * newHeight) / 2.0f);
        points[0] = (newWidth * 1.0f + a0) * a + (1.0f - a) * a0 + 0.0f;
        points[1] = (newHeight * 1.0f + b0) * b + (1.0f - b) * b0 + 0.0f;

    }

    public final void setBounds(float x2, float y2, float w, float h) {
        this.x = x2;
        this.y = y2;
        this.width = w;
        this.height = h;
    }

    public final void calculateRelativeTo(MotionCurve mc, ViewState other) {
        float left = this.x;
        float other_left = other.x;
        float top = this.y;
        float other_top = other.y;
        // Offset from other's centre to this state's centre.
        float start_x = (left + (this.width / 2.0f)) - other_left - (other.width / 2.0f);
        float start_y = (top + (this.height / 2.0f)) - other_top - (other.height / 2.0f);
        this.curve = mc;
        // x becomes the distance and y an angle, so the bounds fields no longer hold a position
        // after this call.
        this.x = (float) Math.hypot(start_y, start_x);
        if (Float.isNaN(this.rotation)) {
            // Without a rotation, the angle is atan2 of the offset plus pi/2; a state straight
            // below other, with offset (0, 10), gets angle pi.
            this.y = (float) (Math.atan2(start_y, start_x) + 1.5707963267948966d);
            return;
        }
        // A set rotation, in degrees, overrides the computed angle: 90 becomes about 1.571.
        this.y = (float) Math.toRadians(this.rotation);
    }
}
