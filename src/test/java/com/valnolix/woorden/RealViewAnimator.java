package com.valnolix.woorden;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow swaps faces without running their animations, so the
 * game's animation listeners would never hear an end. This shadow implements nothing, so the real
 * ViewAnimator runs, as on a phone.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
