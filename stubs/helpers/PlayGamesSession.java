/*
 * Stand-in for the Google Play Games session of the games, a sign-in service that can't be had
 * here: no player ever signs in, so canUse never lets the games report to it.
 */
package helpers;

public final class PlayGamesSession {

    private PlayGamesSession() {
    }

    /** True while a signed-in Play Games session is there to take the player's trophies. */
    public static boolean canUse() {
        return false;
    }
}
