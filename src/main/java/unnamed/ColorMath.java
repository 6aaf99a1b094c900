/*
 * Stateless colour helpers on packed Android ARGB ints. They convert CIE XYZ to sRGB, interpolate
 * linearly between two colours, composite a translucent colour over another, and replace a
 * colour's alpha byte. compositeColors computes the combined alpha first and passes it to
 * blendChannel for each of the three channels.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorMath {

  /**
   * Expects XYZ on a 0 to 100 scale, hence the division by 100 after the standard linear sRGB
   * matrix; for example x = y = z = 0 gives opaque black.
   */
  public static int xyzToColor(double x, double y, double z) {
    double r = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100.0;
    double g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100.0;
    double b = (0.0557 * x + -0.204 * y + 1.057 * z) / 100.0;
    // sRGB companding: values above 0.0031308 use the 1/2.4 power curve, and smaller ones use the
    // linear segment 12.92 * value.
    r = r > 0.0031308 ? 1.055 * Math.pow(r, 0.4166666666666667) - 0.055 : 12.92 * r;
    g = g > 0.0031308 ? 1.055 * Math.pow(g, 0.4166666666666667) - 0.055 : 12.92 * g;
    b = b > 0.0031308 ? 1.055 * Math.pow(b, 0.4166666666666667) - 0.055 : 12.92 * b;
    int rInt = (int) Math.round(r * 255.0);
    // Rounded channels are clamped to 0..255 because out-of-gamut XYZ input can give negative or
    // above-one linear values.
    rInt = rInt < 0 ? 0 : Math.min(rInt, 255);
    int gInt = (int) Math.round(g * 255.0);
    gInt = gInt < 0 ? 0 : Math.min(gInt, 255);
    int bInt = (int) Math.round(b * 255.0);
    bInt = bInt < 0 ? 0 : Math.min(bInt, 255);
    return Color.rgb(rInt, gInt, bInt);
  }

  /**
   * A fraction of 0 returns startColor and 1 returns endColor; each channel, alpha included, is
   * mixed separately and truncated by the int cast.
   */
  public static int interpolateColor(float fraction, int startColor, int endColor) {
    float inverse = 1.0f - fraction;
    return Color.argb((int) ((Color.alpha(startColor) * inverse) + (Color.alpha(endColor) * fraction)), (int) ((Color.red(startColor) * inverse) + (Color.red(endColor) * fraction)), (int) ((Color.green(startColor) * inverse) + (Color.green(endColor) * fraction)), (int) ((inverse * Color.blue(startColor)) + (fraction * Color.blue(endColor))));
  }

  public static int compositeColors(int foreground, int background) {
    int bgAlpha = Color.alpha(background);
    int fgAlpha = Color.alpha(foreground);
    // Combined alpha of source-over compositing: with a foreground alpha of 128 over a background
    // alpha of 255 it is 255 - 127 * 0 / 255 = 255.
    int a = 255 - (((255 - fgAlpha) * (255 - bgAlpha)) / 255);
    int r = blendChannel(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a);
    int g = blendChannel(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a);
    int b = blendChannel(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a);
    return Color.argb(a, r, g, b);
  }

  public static int blendChannel(int fg, int fgA, int bg, int bgA, int a) {
    // A combined alpha of 0 would divide by zero below, so a fully transparent result gets channel
    // 0.
    if (a == 0) return 0;
    return ((((255 - fgA) * (bg * bgA)) + ((fg * 255) * fgA)) / (a * 255));
  }

  public static int withAlpha(int color, int alpha) {
    // An out-of-range alpha is reported and yields 0, which is fully transparent black, instead of
    // an exception.
    if (alpha < 0 || alpha > 255) {
      ErrorLog.report("alpha must be between 0 and 255.");
      return 0;
    } else {
      return (color & 0xFFFFFF) | (alpha << 24);
    }
  }
}
