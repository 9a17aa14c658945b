package app.game.pyramid;

import android.view.animation.Animation;

/**
 * Starts the next pyramid when the closing animation of the finished one ends.
 */
public class FlipEndListener implements Animation.AnimationListener {
    public final PyramidGame game;

    public FlipEndListener(PyramidGame game) {
        this.game = game;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs at the end of the animation, not its start, so the old pyramid has finished moving
        // before the new one is set up.
        game.startNewGame(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
