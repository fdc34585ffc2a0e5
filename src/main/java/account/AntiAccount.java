/*
 * Holds one process-wide record of the game id, screen orientation and anti-addiction mode.
 * HykbSdk.start fills it before and after login, and every caller reads the same INSTANCE, so the
 * values from the last start win.
 */
package account;

/**
 * The game and the anti-addiction mode of the current start.
 */
public final class AntiAccount {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final AntiAccount INSTANCE = new AntiAccount();
    private String gameId;
    private int orientation;
    private int antiMode;
    private boolean loggedIn;

    public static AntiAccount getInstance() {
        return INSTANCE;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getAntiMode() {
        return antiMode;
    }

    public void setAntiMode(int antiMode) {
        this.antiMode = antiMode;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
