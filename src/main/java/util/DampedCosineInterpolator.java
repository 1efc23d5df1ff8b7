package util;

import android.view.animation.Interpolator;

/**
 * Applies a damped cosine effect.
 */

public final class DampedCosineInterpolator implements Interpolator {
  private double powerFactor = 1.0d;

  private double loopCount = 10.0d;

  // The arguments are ignored; fixed values are used instead.
  public DampedCosineInterpolator(double power, double loops) {
    this.powerFactor = 0.2d;
    this.loopCount = 20.0d;
  }

  // 1 - e^(-t / powerFactor) * cos(loopCount * t)
  @Override
  public final float getInterpolation(float f) {
    // At f = 0 the result is 0. At f = 1, e^-5 ≈ 0.0067, so the result is within 0.01 of 1.
    return (float) (1.0d - Math.pow(Math.E, -f / this.powerFactor) * Math.cos(this.loopCount * f));
  }
}
