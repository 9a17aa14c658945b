package app.game.pyramid;

import android.widget.RelativeLayout;

/**
 * Places the tiles on the board: level r is a row of r + 4 tiles, centred, row 0 on top.
 */
public class BoardLayout {
    public final RelativeLayout view;
    public final int tileWidth;
    public final int rowHeight;

    public BoardLayout(RelativeLayout view, int boardWidth) {
        this.view = view;
        // Nine tiles fit across the board. A width of 1080 gives 120; integer division drops any
        // remainder.
        this.tileWidth = boardWidth / 9;
        this.rowHeight = tileWidth;
    }

    /**
     * Puts the tile where LetterTile.onTouch reads a drop back: level r starts (2 - r / 2) tiles
     * in, plus half a tile on even levels.
     */
    public void placeTile(LetterTile tile) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tileWidth, rowHeight);
        // Example with tileWidth 120: row 0, slot 0 gives left 300 and top 0; row 3, slot 1 gives
        // left 600 and top 120.
        params.leftMargin = (tile.row + 2 - tile.slot / 2) * tileWidth + (tile.slot % 2 == 0 ? tileWidth / 2 : 0);
        params.topMargin = tile.slot * rowHeight;
        tile.flipper.setLayoutParams(params);
    }
}
