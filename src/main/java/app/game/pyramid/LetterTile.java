package app.game.pyramid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.valnolix.woorden.R;

import app.common.Animations;

public class LetterTile implements View.OnTouchListener {
	
	/**
	 * The current tile letter.
	 * It stores the letter visible in the tile and it's updated when the user drags a letter tile.
	 */
	public char currentLetter = ' ';

	/**
	 * The correct letter for the tile.
	 */
	public char correctLetter;
	
	/**
	 * Image for the front face of the {@link ViewAnimator} holding the pair of letter tile images.
	 */
	public ImageView frontImage;
	
	/**
	 * Image for the back face of the {@link ViewAnimator} holding the pair of letter tile images.
	 */
	public ImageView backImage;
	
	/**
	 * Holds the {@link ImageView} bitmaps.
	 */
	public ViewAnimator flipper;
	
	/**
	 * {@link Context} to locate resources.
	 */
	public static Context context;
	
	/**
	 * Reference to the grid which holds the tile.
	 */
	public static BoardLayout layout;
	
	/**
	 * Reference to the {@link PyramidGame}.
	 */
	public static PyramidGame game;

	/**
	 * Mode for the tile.<br>
	 * Possible values are:<br>
	 * <ul>
	 * <li><b>a</b><br> set by {@link #setGreenLetter(char)}.<br><br></li>
	 * <li><b>r</b><br> set by {@link #setRedLetter(char)}.<br><br></li>
	 * <li><b>n</b><br> set by {@link #setPlainLetter(char)}.<br><br></li>
	 * <li><b>v</b><br> set by {@link #setVowelLetter(char)}.<br><br></li>
	 * </ul>
	 */
	public char mode;
	
	/**
	 * The offsets to place the {@link LetterTile}.
	 * The offsets represent the current position of the pointer in touch events.
	 */
	public int offsetX, offsetY;
	
	/**
	 * The tile is dragged to the center of the pointer.
	 */
	public int centerOffsetX, centerOffsetY;
	
	/**
	 * Index of the pyramid level the tile belongs to.
	 */
	public int slot;
	
	/**
	 * Position of the tile within its level.
	 */
	public int row;
	
	/**
	 * Whether the tile is locked or not. Locked tiles ignore touches.
	 */
	public boolean locked;
	
	/**
	 * Whether the tile is flipped or not.
	 */
	public boolean flipped;
	
	/**
	 * Pending flag of the tile, exchanged when two tiles of the current level are swapped.
	 */
	public boolean pending = false;
	
	/**
	 * The constructor saves the references to other application components.
	 *  
	 * @param c The {@link Context} for loading resources.
	 * @param flipper The {@link ViewAnimator} to present the letter tile bitmaps with a slide animation.
	 * @param front The {@link ImageView} holding the front face of the letter tile.
	 * @param back The {@link ImageView} holding the back face of the letter tile.
	 * @param slot The level of the letter tile [see {@link #slot}].
	 * @param row The position of the letter tile [see {@link #row}].
	 */
	public LetterTile(Context c, ViewAnimator flipper, ImageView front, ImageView back, int slot, int row) {
		this.frontImage = front;
		this.backImage = back;
		this.flipper = flipper;
		this.slot = slot;
		this.row = row;
		context = c;
		locked = true;
		flipped = false;
		currentLetter = '_';
		flipper.setOnTouchListener(this);
	}
	
	/**
	 * Draws a letter in the given {@link Bitmap}, performs auto-size fitting.<br>
	 * The method is called to fill the letter tiles.
	 * 
	 * @param l The letter to draw.
	 * @param src Bitmap where to draw.
	 * @return Filled bitmap.
	 */
	public final Bitmap drawLetter(char l, Bitmap src) {
		Canvas canvas = new Canvas(src);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.argb(255, 107, 78, 51));		
		Rect textBounds = new Rect();
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		// Determine letter size to fit the bitmap, leaving one pixel of padding
		paint.setTextSize(Math.min((w - 2) * 3 / 4, (h - 2) * 3 / 4));
		// Get size
		paint.getTextBounds("" + l, 0, 1, textBounds);

		String s = "" + l;
		// The baseline is half the glyph height below the centre, which centres the glyph
		// vertically, plus one pixel of padding.
		canvas.drawText(s, w / 2, (textBounds.bottom - textBounds.top) / 2 + h / 2 + 1, paint);
		
		return src;
	}
	
	/**
	 * Sets mode for this letter.
	 */
	public void applyMode(char mode, char l) {
		if (mode == 'a') setGreenLetter(l);
		else if (mode == 'r') setRedLetter(l); 
		else if (mode == 'v') setVowelLetter(l);
		else if (mode == 'n') setPlainLetter(l);
	}
	
	/**
	 * Flips the tile to present the bitmaps using slide animation.<br>
	 * A flipped tile slides out first, then the tile slides in.
	 */
	public void flip() {
		Direction dir = Direction.LEFT_RIGHT;
		if (flipped) Animations.flipOut(flipper, dir, 0L);
		Animations.flipIn(flipper, dir, 0L);
		flipped = true;
	}
	
	/**
	 * Animate row at index.
	 * @param i
	 */
	public static void animateRow(int i) {
		Pyramid board = game.pyramid;
		Direction dir = Direction.LEFT_RIGHT;
		LetterTile[] levelTiles = board.tilesInRow(i);
		long offset = 0L;
		for (LetterTile tile : levelTiles) {
			// A tile that is already flipped slides out first so that its face is replaced rather
			// than stacked; each tile starts 140 ms after the previous one.
			if (tile.flipped) Animations.flipOut(tile.flipper, dir, offset);
			tile.flipped = true;
			Animations.flipIn(tile.flipper, dir, offset);
			offset += 140L;
		}
	}
	
	/**
	 * Draws a green letter-tile with the letter as it's character.
	 */
	public void setGreenLetter(char l) {
		currentLetter = l;
		ImageView back = backImage;
		// A decoded resource is immutable, so it is copied as mutable ARGB_8888 before Canvas can
		// draw on it.
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.green).copy(Bitmap.Config.ARGB_8888, true);
		drawLetter(l, bg);
		back.setImageBitmap(bg);
		mode = 'a';
	}
	
	/**
	 * Draws a plain letter-tile with the letter as it's character.
	 * And locks the letter.
	 */
	public void setPlainLetter(char l) {
		currentLetter = l;
		ImageView back = backImage;
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.tecla2).copy(Bitmap.Config.ARGB_8888, true);
		drawLetter(l, bg);
		back.setImageBitmap(bg);
		locked = true;
		mode = 'n';
	}
	
	/**
	 * Draws a green letter-tile with the letter as it's character.
	 * And unlocks the letter.
	 */
	public void setVowelLetter(char l) {
		currentLetter = l;
		ImageView back = backImage;
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.green).copy(Bitmap.Config.ARGB_8888, true);
		drawLetter(l, bg);
		back.setImageBitmap(bg);
		locked = false;
		mode = 'v';
	}
	
	/**
	 * Draws a plain letter-tile with the letter as it's character.
	 * And locks the letter.
	 */
	public void setRedLetter(char l) {
		currentLetter = l;
		ImageView back = backImage;
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.tecla2).copy(Bitmap.Config.ARGB_8888, true);
		drawLetter(l, bg);
		back.setImageBitmap(bg);
		locked = true;
		mode = 'r';
	}
	
	/**
	 * Places the tile on the board layout.
	 */
	public void refreshBoard() {
		game.layout.placeTile(this);
	}
	
	/**
	 * Handles all drag events.
	 * In game changes happen when the tile is released (action up), then game's logic must be taken into account.
	 */
	// Drag event handler
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Ignore touches to locked tiles.
		if (locked) return true;
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				int[] viewOffset = new int[2];
				view.getLocationOnScreen(viewOffset);
				// Records how far the pointer is from the view's centre so that the drag keeps the
				// tile centred under the finger.
				centerOffsetX = viewOffset[0] + view.getWidth() / 2 - X;
				centerOffsetY = viewOffset[1] + view.getHeight() / 2 - Y;
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				offsetX = X - lParams.leftMargin + centerOffsetX;
				offsetY = Y - lParams.topMargin  + centerOffsetY;
				lParams.leftMargin = X - offsetX;
				lParams.topMargin = Y - offsetY;
				// Negative right and bottom margins let the view move past the parent edges
				// instead of being squeezed by RelativeLayout.
				lParams.rightMargin = -50;
				lParams.bottomMargin = -50;
				view.setLayoutParams(lParams);
				view.bringToFront();
				layout.view.invalidate();
				return true;
				
			case MotionEvent.ACTION_MOVE:
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				layoutParams.leftMargin = X - offsetX;
				layoutParams.topMargin = Y - offsetY;
				layoutParams.rightMargin = -50;
				layoutParams.bottomMargin = -50;
				view.setLayoutParams(layoutParams);
				view.bringToFront();
				layout.view.invalidate();
				return true;
				
			case MotionEvent.ACTION_UP:
				int[] layoutOffsetX = new int[2];
				layout.view.getLocationOnScreen(layoutOffsetX);
				int touchX = X - layoutOffsetX[0];
				int[] layoutOffsetY = new int[2];
				layout.view.getLocationOnScreen(layoutOffsetY);
				int touchY = Y - layoutOffsetY[1];
				int rowH = game.layout.rowHeight;
				int tileW = game.layout.tileWidth;
				// The drop row is clamped to 0..5 from the layout-relative touch Y, e.g. touchY
				// 130 with rowH 50 gives row 2.
				int row = (int) Math.max(0, Math.min(5, Math.floor(touchY / (double) rowH)));
				double rowX = touchX - ((row % 2 == 0) ? tileW / 2 : 0);
				// Even rows are shifted half a tile, and each pair of rows moves the pyramid's
				// first column by one; e.g. row 2 subtracts 1, so raw column 3 becomes 2.
				int col = (int) Math.max(0, Math.min(8, Math.floor(rowX / (double) tileW))) - (2 - row / 2);
				// A result of -1 still maps to the first tile, while anything further left becomes
				// -1, the marker for a drop outside the row that skips all game logic below.
				if (col == -1) col = 0;
				else if (col < 0) col = -1;
				
				// Receiver tile
				LetterTile receiverTile = game.pyramid.tileAt(row, col);
				// tileAt clamps its arguments itself, so receiverTile is never out of range even
				// when col is -1; the col check alone decides whether the drop counts.
				if (col != -1 && !receiverTile.locked) {
					if (/** Both tiles are in the same level */ receiverTile.slot == slot) {
						// Tiles of the current level are swapped
						if (/** The level is the current one */ receiverTile.slot == game.currentRow) {
							// Swapping positions also swaps the pending flag, so the flag stays
							// with the letter rather than with the slot.
							if (/** Receiver tile is pending */ receiverTile.pending) {
								pending = true;
								receiverTile.pending = false;
							} else if (/** Dragged tile is pending */ pending) {
								pending = false;
								receiverTile.pending = true;
							}
							// The receiver's letter is read before it is overwritten, otherwise
							// both tiles would end up with the dragged letter.
							char firstLetter = receiverTile.currentLetter;
							receiverTile.setGreenLetter(currentLetter);
							setGreenLetter(firstLetter);
							receiverTile.flip();
							flip();
							refreshBoard();
							// The row is selected only when the dragged tile is also in the
							// current level; the enclosing checks already guarantee this.
							if (game.isRowMatching(row) && slot == game.currentRow)
								game.selectRow(row);
						}
					// Tile dropped on a tile of the current level from another level
					} else if (/** Receiver is not pending */ !receiverTile.pending && /** Receiver is in the current level */ receiverTile.slot == game.currentRow) {
						// A tile dropped from another level is locked and shown red in place, and
						// its letter is copied into the receiver further down.
						setRedLetter(currentLetter);
						refreshBoard();
						// Unlock the matching locked tile in the next level.
						if (receiverTile.currentLetter != '_') {
							int nextLevel = game.nextIndex(game.currentRow);
							LetterTile[] nextLevelTiles = game.pyramid.tilesInRow(nextLevel);
							for (LetterTile nextTile : nextLevelTiles) {
								if (	/** A match for the receiver tile at the next level */ nextTile.currentLetter == receiverTile.currentLetter
									&& 	/** Was locked */ nextTile.locked) {
									nextTile.setVowelLetter(nextTile.currentLetter);
									// Only the first locked match is unlocked, so a duplicated
									// letter frees one tile per drop.
									break;
								}
							}
						}
						receiverTile.setGreenLetter(currentLetter);
						receiverTile.flip();
						// Select the row when the current row matches
						if (game.isRowMatching(game.currentRow))
							game.selectRow(row);
					}
				}
				// The dragged tile always returns to its board slot on release, whatever the drop
				// did; only its letter and mode change.
				layout.placeTile(this);
				view.bringToFront();
				layout.view.invalidate();
				return true;
		}
		layout.view.invalidate();
		return true;
	}
}
