// Stand-in for MPAndroidChart (PhilJay) 3.0.x Easing: names the easing of animateY; the stand-in chart does not animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * Only one of the library's easing options.
         */
        EaseInCubic
    }
}
