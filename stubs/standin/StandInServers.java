package standin;

/**
 * Starts the stand-ins for the game's servers, all on 127.0.0.1: login (HTTPS Globals.SSL_PORT),
 * data (TCP 14996), skin (TCP 14997) and game manager (TCP 14998, UDP 14999), which starts game
 * servers on demand. Run main from the repository root (the login server reads
 * stubs/standin/login.p12, or the key store that javax.net.ssl.trustStore names), or call start()
 * and stop() from a test in the same JVM. The servers' threads are not daemons: main runs until
 * the process is ended, a test must call stop().
 */
public class StandInServers {

	/** The data server: accounts and their state, in memory. */
	public final DataServer data = new DataServer();
	private final LoginServer login = new LoginServer(data);
	private final SkinServer skin;
	/** The game manager, which queues the clients for casual and ranked matches. */
	public final GameManagerServer gameManager = new GameManagerServer(data);

	private StandInServers() throws Exception {
		skin = new SkinServer(data);
	}

	public static StandInServers start() throws Exception {
		StandInServers servers = new StandInServers();
		servers.data.start();
		servers.login.start();
		servers.skin.start();
		servers.gameManager.start();
		return servers;
	}

	public void stop() {
		gameManager.stop();
		skin.stop();
		login.stop();
		data.stop();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stand-in servers running on 127.0.0.1");
	}
}
