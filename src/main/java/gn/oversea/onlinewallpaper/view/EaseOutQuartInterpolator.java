/*
 * Interpolator computing 1 + (t - 1)^5, so 0 maps to 0, 0.5 to 0.96875 and 1 to 1.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator
  implements Interpolator
{
  @Override
  public float getInterpolation(float input)
  {
    float f = input - 1.0F;
    return 1.0F + f * (f * (f * (f * f)));
  }
}
