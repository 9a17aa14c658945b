package app.game.pyramid;

/**
 * The way a tile slides when it flips.
 */
public enum Direction {
    LEFT_RIGHT, RIGHT_LEFT;

    /**
     * flipOut uses this, so a tile slides back the way it came in.
     */
    public Direction opposite() {
        return this == LEFT_RIGHT ? RIGHT_LEFT : LEFT_RIGHT;
    }
}
