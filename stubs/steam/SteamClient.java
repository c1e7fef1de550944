package steam;

/**
 * Stand-in for the Steam client, a host program that is not part of this build and is not
 * rebuilt here. Without it no Steam client is ever running.
 */
public class SteamClient {

    /** Connects to the running Steam client; false when none is running. */
    public static boolean init() {
        return false;
    }
}
