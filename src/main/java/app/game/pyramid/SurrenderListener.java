package app.game.pyramid;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ViewAnimator;

import com.valnolix.woorden.R;

/**
 * Button implementation to handle the surrender game action.
 */
public class SurrenderListener implements View.OnClickListener {
	
	/**
	 * Global reference to the applications {@link Context}.
	 */
	public Context context;
	
	/**
	 * Reference to the animated button {@link ViewAnimator} to produce the button click action.
	 */
	public ViewAnimator button;
	
	/**
	 * Global reference to the {@link PyramidGame}.
	 */
	public PyramidGame game;
	
	/**
	 * Constructs the listener.
	 * @param c The {@link Context} to locate resources.
	 * @param surrender The caller {@link ViewAnimator}.
	 */
	public SurrenderListener(Context c, ViewAnimator surrender) {
		this.button = surrender;
		this.context = c;
		surrender.setOnClickListener(this);
	}


	/**
	 * Pops up a dialog to confirm the action.
	 */
	@Override
	public void onClick(View view) {
		final Dialog dialog = new Dialog(context);
		// Remove title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set layout.
		dialog.setContentView(R.layout.dialog_rendicion);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// Return
		dialog.getWindow().findViewById(R.id.btn_volver).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		/**
		 * Logic when exiting the game.
		 */
		dialog.getWindow().findViewById(R.id.btn_salir).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				game.activity.exitGame();

				dialog.dismiss();
			}
		});

		/**
		 * Logic for an actual game surrender action.
		 */
		dialog.getWindow().findViewById(R.id.btn_rendirse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marked finished first so that hints and other handlers ignore the board from
				// this point.
				game.finished = true;
				if (game.paused) {
					game.activity.exitGame();
				} else {
					game.timer.stop();
					game.timer.stopped = true;
					// Flip all!!
					game.pyramid.flipTiles(new int[] { 0, 1, 2, 3, 4, 5 });
					// Present game finished status
					if (game.mode == 1) {
						game.wordView.showText(game.pyramidCount == 0 ? game.context.getString(R.string.ninguna_piramide) : game.context.getString(R.string.felicidades) + " " 
								+ game.pyramidCount + " " + (game.pyramidCount > 1 ? game.context.getString(R.string.piramides) : game.context.getString(R.string.piramide)) + " . " + "  T = " + game.timer.getText() + " !!!");
						// Save the record
						int saveFlipFlop = game.direction;
						if (game.flipFlop) {
							saveFlipFlop = 1;
						}
						game.timer.getIntTime();
						game.saveRecord(game.mode, saveFlipFlop, game.difficulty, game.pyramidCount);
					} else {
						game.wordView.showText(game.context.getString(R.string.juego_abandonado) + game.pyramidCount + " " + (game.pyramidCount > 1 ? game.context.getString(R.string.piramides) : game.context.getString(R.string.piramide)));
					}
					// Setting paused means a second surrender exits the game instead of flipping
					// the board again.
					game.paused = true;
				}

				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
}
