package standin;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.netcode.GameManagerNetwork;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the game manager (TCP 14998, UDP 14999 on 127.0.0.1): hands out stand-in game
 * servers on 127.0.0.1, started on demand on ports from 15000 up. Solo gets its server at once.
 * Casual and ranked queue: two clients in the same queue play each other; a client left alone for
 * queueWait ms plays a computer opponent. A found match is offered with QueueReady and its
 * server handed out with QueuedGameServer once every client accepted; when one declines, the others
 * are told (SomeoneDeclinedQueue) and queue again.
 */
public class GameManagerServer {

	private static final String HOST = "127.0.0.1";

	/** How long a client waits alone in its queue before it plays a computer; a test may set it. */
	public static volatile long queueWait = 3000;

	/** Set by a test's own call: no game server is free, so every request is answered AllServersFull. */
	public static volatile boolean full;

	/** A match found in a queue, waiting for its clients to accept. */
	private static class Offer {
		int id;
		int mode;
		List<Connection> waiting = new ArrayList<>();
		List<Connection> accepted = new ArrayList<>();
	}

	private final Players players;
	private final Server server = new Server(12800, 12800);
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "standin game manager");
		t.setDaemon(true);
		return t;
	});
	private final List<GameServer> gameServers = new ArrayList<>();
	// per game mode, the client waiting in its queue for a partner
	private final Connection[] queued = new Connection[3];
	private final Map<Integer, Offer> offers = new HashMap<>();
	private int nextPort = 15000;
	private int nextId = 1;

	public GameManagerServer(Players players) {
		this.players = players;
		GameManagerNetwork.register(server);
		server.addListener(new Listener() {
			public void received(Connection c, Object o) {
				receive(c, o);
			}

			public void disconnected(Connection c) {
				cancel(c);
			}
		});
	}

	public void start() throws IOException {
		server.bind(new InetSocketAddress(HOST, GameManagerNetwork.tcpPort), new InetSocketAddress(HOST, GameManagerNetwork.udpPort));
		server.start();
	}

	public void stop() {
		// not under the lock: stopping waits for the network thread, which may wait for the lock
		server.stop();
		timer.shutdownNow();
		synchronized (this) {
			for (int i = 0; i < gameServers.size(); i++) {
				gameServers.get(i).stop();
			}
		}
	}

	private synchronized void receive(Connection c, Object o) {
		if (o instanceof GameManagerNetwork.RequestGameServer) {
			GameManagerNetwork.RequestGameServer msg = (GameManagerNetwork.RequestGameServer) o;
			if (full) {
				c.sendTCP(new GameManagerNetwork.AllServersFull());
			} else if (msg.gameMode == Globals.GAME_MODE_SOLO_CAMPAIGN) {
				GameManagerNetwork.GameServer reply = new GameManagerNetwork.GameServer();
				reply.hostname = HOST;
				reply.tcpPort = startGameServer(Globals.GAME_MODE_SOLO_CAMPAIGN, msg.level, 1);
				reply.udpPort = reply.tcpPort + 1;
				reply.isInstance = true;
				reply.gameMode = Globals.GAME_MODE_SOLO_CAMPAIGN;
				c.sendTCP(reply);
			} else {
				queue(c, msg.gameMode);
			}
		} else if (o instanceof GameManagerNetwork.QueueReady) {
			accept(c, (GameManagerNetwork.QueueReady) o);
		} else if (o instanceof GameManagerNetwork.CancelQueue) {
			cancel(c);
		}
		// LogOut (after a match) needs nothing; the connection stays open for the next request.
	}

	/** Starts a game server and returns its TCP port; its UDP port is the next one. */
	private int startGameServer(int mode, int level, int humans) {
		while (true) {
			int port = nextPort;
			nextPort += 2;
			try {
				gameServers.add(new GameServer(players, mode, level, humans, port, port + 1));
				return port;
			} catch (IOException e) {
				// port taken, the next pair is tried
			}
		}
	}

	private void queue(final Connection c, final int mode) {
		Connection partner = queued[mode];
		if (partner != null && partner != c) {
			queued[mode] = null;
			offer(mode, partner, c);
			return;
		}
		queued[mode] = c;
		timer.schedule(() -> {
			synchronized (GameManagerServer.this) {
				if (queued[mode] == c) {
					queued[mode] = null;
					offer(mode, c);
				}
			}
		}, queueWait, TimeUnit.MILLISECONDS);
	}

	private void offer(int mode, Connection... conns) {
		Offer offer = new Offer();
		offer.id = nextId++;
		offer.mode = mode;
		GameManagerNetwork.QueueReady ready = new GameManagerNetwork.QueueReady();
		ready.id = offer.id;
		for (int i = 0; i < conns.length; i++) {
			offer.waiting.add(conns[i]);
			conns[i].sendTCP(ready);
		}
		offers.put(offer.id, offer);
	}

	private void accept(Connection c, GameManagerNetwork.QueueReady msg) {
		Offer offer = offers.get(msg.id);
		if (offer == null || !offer.waiting.contains(c)) return;
		if (!msg.accept) {
			// the others are told before cancel drops the offer and queues them again
			for (int i = 0; i < offer.waiting.size(); i++) {
				if (offer.waiting.get(i) != c) offer.waiting.get(i).sendTCP(new GameManagerNetwork.SomeoneDeclinedQueue());
			}
			for (int i = 0; i < offer.accepted.size(); i++) offer.accepted.get(i).sendTCP(new GameManagerNetwork.SomeoneDeclinedQueue());
			cancel(c);
			return;
		}
		offer.waiting.remove(c);
		offer.accepted.add(c);
		if (!offer.waiting.isEmpty()) return;
		offers.remove(offer.id);
		GameManagerNetwork.QueuedGameServer reply = new GameManagerNetwork.QueuedGameServer();
		reply.hostname = HOST;
		reply.tcpPort = startGameServer(offer.mode, 0, offer.accepted.size());
		reply.udpPort = reply.tcpPort + 1;
		reply.isInstance = true;
		reply.gameMode = offer.mode;
		for (int i = 0; i < offer.accepted.size(); i++) {
			offer.accepted.get(i).sendTCP(reply);
		}
	}

	/** Whether a client waits in this game mode's queue for a second player. */
	public synchronized boolean waiting(int mode) {
		return queued[mode] != null;
	}

	/** Takes the client out of its queue; the others of a match offered to it queue again. */
	private synchronized void cancel(Connection c) {
		for (int mode = 0; mode < queued.length; mode++) {
			if (queued[mode] == c) queued[mode] = null;
		}
		for (Offer offer : new ArrayList<>(offers.values())) {
			if (offer.waiting.contains(c) || offer.accepted.contains(c)) {
				offers.remove(offer.id);
				offer.waiting.remove(c);
				offer.accepted.remove(c);
				offer.waiting.addAll(offer.accepted);
				for (int i = 0; i < offer.waiting.size(); i++) {
					queue(offer.waiting.get(i), offer.mode);
				}
			}
		}
	}
}
