/*
 * Acts as a second user's client, so a match can be found and declined or played. The constructor
 * connects to the game manager and queues at once. The same listener is added to the game server
 * client that join opens, so received handles both protocols. A QueuedGameServer answer fills
 * match, which join needs before it can connect. A StartTurn for this player's index sets
 * available and onTurn, which the test polls before it calls turn.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.evvarel.game.sylvass.events.Event;
import com.evvarel.game.sylvass.events.StartTurn;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.GameManagerNetwork;
import com.evvarel.game.sylvass.netcode.Network;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another user's client, played by the test through the game manager's and the game server's
 * protocols: it queues for a match (and accepts or declines it) and can join the match and take
 * simple turns.
 */
class Opponent extends Listener {
	/**
	 * The kryonet write and object buffer sizes, in bytes.
	 */
	private final Client manager = new Client(12800, 12800);
	private Client server;
	private final boolean accept;
	/**
	 * These fields are volatile because received writes them on kryonet's update thread while the
	 * test thread reads them.
	 */
	volatile GameManagerNetwork.QueuedGameServer match;
	volatile int index = -1;
	volatile int available;
	volatile boolean onTurn;
	/**
	 * Copy-on-write, so turn can iterate over the hand while received adds cards on the other
	 * thread.
	 */
	final List<Card> hand = new CopyOnWriteArrayList<>();

	/** Queues for a match of this game mode (1 casual, 2 ranked), to accept or decline it when found. */
	Opponent(int mode, boolean accept) throws IOException {
		this.accept = accept;
		GameManagerNetwork.register(manager);
		manager.addListener(this);
		manager.start();
		// Blocks for up to 10000 ms and throws IOException if the game manager cannot be reached,
		// so a constructed Opponent is always already queued.
		manager.connect(10000, "127.0.0.1", GameManagerNetwork.tcpPort, GameManagerNetwork.udpPort);
		GameManagerNetwork.RequestGameServer request = new GameManagerNetwork.RequestGameServer();
		request.gameMode = mode;
		request.classType = 1;
		manager.sendTCP(request);
	}

	/** Joins the match found, as this character (after the game's own client, which so plays first). */
	void join(int characterDbId) throws IOException {
		server = new Client(128000, 128000);
		Network.register(server);
		server.addListener(this);
		server.start();
		// match must already hold the manager's answer; before it arrives, match is null and this
		// line throws.
		server.connect(10000, "127.0.0.1", match.tcpPort, match.udpPort);
		Network.GameLogin login = new Network.GameLogin();
		login.userName = "opponent";
		login.passWord = "";
		login.characterDbId = characterDbId;
		server.sendTCP(login);
	}

	@Override
	public void received(Connection c, Object o) {
		if (o instanceof GameManagerNetwork.QueueReady) {
			GameManagerNetwork.QueueReady answer = new GameManagerNetwork.QueueReady();
			answer.id = ((GameManagerNetwork.QueueReady) o).id;
			answer.accept = accept;
			c.sendTCP(answer);
		} else if (o instanceof GameManagerNetwork.QueuedGameServer) {
			match = (GameManagerNetwork.QueuedGameServer) o;
		} else if (o instanceof Network.AddMap) {
			// The index from AddMap names this player in later requests and picks its own
			// StartTurn events. PlayerReady tells the server the map was received.
			index = ((Network.AddMap) o).player.index;
			c.sendTCP(new Network.PlayerReady());
		} else if (o instanceof Network.AddCardToTray) {
			hand.add(((Network.AddCardToTray) o).card);
		} else if (o instanceof Network.BoardEvents) {
			Array<Event> events = ((Network.BoardEvents) o).events;
			for (int i = 0; i < events.size; i++) {
				// Only a StartTurn for this player's own index counts; other players' turns leave
				// onTurn and available unchanged.
				if (events.get(i) instanceof StartTurn && ((StartTurn) events.get(i)).index == index) {
					available = ((StartTurn) events.get(i)).availableResources;
					onTurn = true;
				}
			}
		}
	}

	/**
	 * One turn: a vanguard goes to the board when it may and can be paid for, else a card is
	 * replaced; then the turn ends.
	 */
	void turn(boolean vanguardAllowed) {
		onTurn = false;
		Card vanguard = null;
		Card other = null;
		// The last vanguard and the last other card in hand win. For example, a hand of [vanguard
		// A, B, vanguard C] gives vanguard C and other B.
		for (Card c : hand) {
			if (c.minion != null && c.minion.attributes.contains(Globals.ATTRIBUTE_VANGUARD, false)) vanguard = c;
			else other = c;
		}
		// The cost is compared with the resources from the latest StartTurn for this player. With
		// no vanguard, or none affordable, a card is replaced instead; with an empty hand, nothing
		// but the end of the turn is sent.
		if (vanguardAllowed && vanguard != null && vanguard.cost <= available) {
			Network.RequestAddCardToBoard play = new Network.RequestAddCardToBoard();
			play.card = only(vanguard);
			play.index = index;
			server.sendTCP(play);
			hand.remove(vanguard);
		} else if (other != null) {
			Network.RequestReplace replace = new Network.RequestReplace();
			replace.card = only(other);
			replace.index = index;
			server.sendTCP(replace);
			hand.remove(other);
		}
		server.sendTCP(new Network.RequestEndTurn());
	}

	/** The card as a request names it: by its sim id (a received card's arrays are not sent back). */
	private static Card only(Card card) {
		// Only the sim id is copied, so the request carries none of the card's other data.
		Card c = new Card();
		c.simId = card.simId;
		return c;
	}

	void close() {
		manager.close();
		if (server != null) server.close();
	}
}
