package app.game.database;

/**
 * The word database could not be opened.
 */
public class DatabaseException extends Exception {
    /**
     * Carries the SQLException from WordDatabase.open as its cause.
     */
    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
