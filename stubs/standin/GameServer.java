package standin;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.evvarel.game.sylvass.DeckHelper;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.attributes.Effect;
import com.evvarel.game.sylvass.events.Animate;
import com.evvarel.game.sylvass.events.ChangeStats;
import com.evvarel.game.sylvass.events.Damage;
import com.evvarel.game.sylvass.events.DrawCard;
import com.evvarel.game.sylvass.events.Event;
import com.evvarel.game.sylvass.events.GameOver;
import com.evvarel.game.sylvass.events.Heal;
import com.evvarel.game.sylvass.events.PlayMinion;
import com.evvarel.game.sylvass.events.Remove;
import com.evvarel.game.sylvass.events.ShowCard;
import com.evvarel.game.sylvass.events.StartTurn;
import com.evvarel.game.sylvass.netcode.Board;
import com.evvarel.game.sylvass.netcode.BoardSlot;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.evvarel.game.sylvass.netcode.Deck;
import com.evvarel.game.sylvass.netcode.EnvironmentInfo;
import com.evvarel.game.sylvass.netcode.Network;
import com.evvarel.game.sylvass.netcode.Player;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game server: one match on its own TCP and UDP port of 127.0.0.1, started by the
 * stand-in game manager. One or two clients play; a missing second player is a computer opponent.
 * The board rules are the client's own Board. Every Array sent is built with new Array and never
 * iterated with for-each (Kryo would write its iterator).
 */
public class GameServer {

	private static final int LIFE = 25;
	private static final int MAX_RESOURCES = 10;
	private static final int HAND = 5;
	private static final String[] MASTER_MODELS = {"gate_keeper", "skeleton_king", "zombie_boss", "demon_boss"};
	private static final String[] MASTER_NAMES = {"Gate Keeper", "Skeleton King", "Zombie Lord", "Demon Lord"};

	/** One player of the match; conn is null for the computer opponent. */
	private static class Side {
		int index;
		int dbId = -1;
		Connection conn;
		boolean ready;
		boolean left;
		Player player;
		int maxLife;
		Array<Card> deck;
		Array<Card> hand = new Array<>();
		// drawn cards the client has not been sent yet: AddCardToTray counts only on its own turn
		Array<Card> pending = new Array<>();
		int total;
		int available;
		boolean usedReplace;
	}

	private final Players players;
	private final int gameMode;
	private final int level;
	private final int humans;
	private final Server server;
	private final Board board;
	private final DeckHelper deckHelper = new DeckHelper();
	private final Random random = new Random();
	// turn changes and the computer's moves, paced to the client's animations
	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "standin game server");
		t.setDaemon(true);
		return t;
	});
	private final Side[] sides = new Side[2];
	private int turn = -1;
	private boolean over;
	private volatile boolean closing;
	// when the clients are done playing the board events sent so far
	private volatile long busyUntil;

	public GameServer(Players players, int gameMode, int level, int humans, int tcpPort, int udpPort) throws IOException {
		this.players = players;
		this.gameMode = gameMode;
		this.level = level;
		this.humans = humans;
		// Board's slot transforms rotate a Matrix4, which runs native code.
		GdxNativesLoader.load();
		board = new Board();

		server = new Server(128000, 128000);
		Network.register(server);
		server.addListener(new Listener() {
			public void received(Connection c, Object o) {
				receive(c, o);
			}

			public void disconnected(Connection c) {
				synchronized (GameServer.this) {
					Side s = side(c);
					if (s != null) leave(s);
				}
			}
		});
		server.bind(new InetSocketAddress("127.0.0.1", tcpPort), new InetSocketAddress("127.0.0.1", udpPort));
		server.start();
	}

	public void stop() {
		closing = true;
		server.stop();
		worker.shutdownNow();
	}

	private synchronized void receive(Connection c, Object o) {
		if (o instanceof Network.GameLogin) {
			login(c, (Network.GameLogin) o);
			return;
		}
		Side s = side(c);
		if (s == null) return;
		if (o instanceof Network.PlayerReady) {
			ready(s);
		} else if (o instanceof Network.RequestAddCardToBoard) {
			playCard(s, ((Network.RequestAddCardToBoard) o).card.simId);
		} else if (o instanceof Network.RequestCastSpell) {
			Network.RequestCastSpell msg = (Network.RequestCastSpell) o;
			castSpell(s, msg.card.simId, msg.targetSimId);
		} else if (o instanceof Network.RequestAttack) {
			Network.RequestAttack msg = (Network.RequestAttack) o;
			attack(s, msg.sourceSimId, msg.targetSimId);
		} else if (o instanceof Network.RequestReplace) {
			replace(s, ((Network.RequestReplace) o).card.simId);
		} else if (o instanceof Network.RequestEndTurn) {
			if (turn == s.index) endTurn(s.index);
		} else if (o instanceof Network.Forfeit || o instanceof Network.Logout) {
			leave(s);
		}
	}

	private Side side(Connection c) {
		for (int i = 0; i < 2; i++) {
			if (sides[i] != null && sides[i].conn == c) return sides[i];
		}
		return null;
	}

	private void login(Connection c, Network.GameLogin msg) {
		int i = sides[0] == null ? 0 : 1;
		if (sides[i] != null) return;
		DataNetwork.CharacterSummary cs = players.character(msg.characterDbId);
		Side s = side(i, cs.name, cs.type, cs.modelName, cs.level, msg.skinId, LIFE, cs.deck);
		s.conn = c;
		s.dbId = cs.dbId;
		s.player.connectionId = c.getID();
		if (humans == 1) {
			// the computer: in solo its class and life follow the map level (stages of five)
			int type = gameMode == Globals.GAME_MODE_SOLO_CAMPAIGN ? Math.min((level - 1) / 5 + 1, 3) : 1 + random.nextInt(3);
			int model = gameMode == Globals.GAME_MODE_SOLO_CAMPAIGN && level > 15 ? 0 : type;
			sides[1] = side(1, MASTER_NAMES[model], type, MASTER_MODELS[model], "" + Math.max(level, 1), 0,
					gameMode == Globals.GAME_MODE_SOLO_CAMPAIGN ? 10 + level : LIFE, players.opponentDeck(type));
		}

		Network.AddMap map = new Network.AddMap();
		map.ownPlayerId = s.player.simId;
		map.eInfo = new EnvironmentInfo();
		map.player = s.player;
		map.mapObjects = new Array<>();
		// every master and minion model is loaded by the client at start, so there is nothing to reserve
		map.reservedAssets = new Array<>();
		Deck deck = new Deck();
		deck.cards = s.deck;
		s.player.deck = deck;
		c.sendTCP(map);
		// the deck goes only to its owner
		s.player.deck = null;
	}

	private Side side(int index, String name, int classType, String modelName, String level, int skinId, int life, Deck deck) {
		Side s = new Side();
		s.index = index;
		s.maxLife = life;
		Player p = s.player = new Player();
		p.index = index;
		p.simId = 1000 * (index + 1);
		p.name = name;
		p.classType = classType;
		p.modelName = modelName;
		p.level = level;
		p.skinId = skinId;
		p.life = life;
		p.animated = true;
		if (index == 0) board.playerOneSimId = p.simId;
		else board.playerTwoSimId = p.simId;
		Deck copy = new Deck();
		copy.cards = new Array<>();
		deckHelper.copyDeck(deck, copy);
		for (int i = 0; i < copy.cards.size; i++) {
			copy.cards.get(i).simId = 100 * index + i + 1;
		}
		copy.cards.shuffle();
		s.deck = copy.cards;
		sides[index] = s;
		return s;
	}

	private void ready(Side s) {
		if (s.ready) return;
		s.ready = true;
		for (int i = 0; i < 2; i++) {
			if (sides[i] == null || sides[i].conn != null && !sides[i].ready) return;
		}
		for (int i = 0; i < 2; i++) {
			Network.AddPlayer msg = new Network.AddPlayer();
			msg.player = sides[1 - i].player;
			send(sides[i], msg);
			for (int j = 0; j < HAND; j++) draw(sides[i]);
		}
		startTurn(0);
	}

	private Card draw(Side s) {
		if (s.deck.size == 0) return null;
		Card c = s.deck.pop();
		s.hand.add(c);
		s.pending.add(c);
		return c;
	}

	private Card inHand(Side s, int simId) {
		for (int i = 0; i < s.hand.size; i++) {
			if (s.hand.get(i).simId == simId) return s.hand.get(i);
		}
		return null;
	}

	private void send(Side s, Object o) {
		if (s.conn != null && !s.left) s.conn.sendTCP(o);
	}

	private void sendAll(Object o) {
		send(sides[0], o);
		send(sides[1], o);
	}

	private void sendEvents(Array<Event> events) {
		Network.BoardEvents msg = new Network.BoardEvents();
		msg.events = events;
		sendAll(msg);
		long time = Math.max(busyUntil, System.currentTimeMillis());
		for (int i = 0; i < events.size; i++) {
			time += events.get(i).delayBefore + events.get(i).delayAfter + 50;
		}
		busyUntil = time;
	}

	private void pace() {
		long wait;
		try {
			while ((wait = busyUntil - System.currentTimeMillis()) > 0) Thread.sleep(wait);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void startTurn(int index) {
		Side s = sides[index];
		Network.EndTurn end = new Network.EndTurn();
		end.index = 1 - index;
		// the other side's EndTurn makes this client's turn (state 3) at once, so it keeps its cards
		send(s, end);
		s.total = Math.min(s.total + 1, MAX_RESOURCES);
		s.available = s.total;
		s.usedReplace = false;
		draw(s);
		for (int i = 0; i < s.pending.size; i++) {
			Network.AddCardToTray tray = new Network.AddCardToTray();
			tray.card = s.pending.get(i);
			send(s, tray);
		}
		s.pending.clear();
		board.startTurn(index == 0);
		StartTurn st = new StartTurn();
		st.index = index;
		st.availableResources = s.available;
		st.totalResources = s.total;
		st.delayAfter = 300;
		Array<Event> events = new Array<>();
		events.add(st);
		triggers(events, s, Globals.TRIGGER_TURN_START_SELF);
		deaths(events, s);
		sendEvents(events);
		if (over) return;
		turn = index;
		if (s.conn == null) worker.execute(this::computerMove);
	}

	private void endTurn(int index) {
		turn = -1;
		Array<Event> events = new Array<>();
		triggers(events, sides[index], Globals.TRIGGER_TURN_END_SELF);
		deaths(events, sides[index]);
		if (events.size > 0) sendEvents(events);
		Network.EndTurn end = new Network.EndTurn();
		end.index = index;
		send(sides[index], end);
		worker.execute(() -> {
			pace();
			synchronized (GameServer.this) {
				if (!over) startTurn(1 - index);
			}
		});
	}

	private boolean playCard(Side s, int simId) {
		Card c = inHand(s, simId);
		Network.RequestAddCardToBoard reply = new Network.RequestAddCardToBoard();
		reply.index = s.index;
		reply.success = turn == s.index && c != null && c.minion != null && c.cost <= s.available
				&& !board.isBoardFullPlayer(s.index == 0);
		if (reply.success) {
			s.hand.removeValue(c, true);
			s.available -= c.cost;
			board.addToBoard(s.index == 0, c);
		}
		reply.availableResources = s.available;
		reply.totalResources = s.total;
		reply.card = c;
		if (!reply.success) {
			send(s, reply);
			return false;
		}
		sendAll(reply);
		Array<Event> events = new Array<>();
		events.add(showCard(s, c));
		PlayMinion play = new PlayMinion();
		play.playerIndex = s.index;
		play.card = c;
		play.delayAfter = 500;
		events.add(play);
		sendEvents(events);
		return true;
	}

	private ShowCard showCard(Side s, Card c) {
		ShowCard show = new ShowCard();
		show.playerIndex = s.index;
		show.card = c;
		show.delayAfter = 1000;
		return show;
	}

	private boolean castSpell(Side s, int simId, int target) {
		Card c = inHand(s, simId);
		Network.RequestCastSpell reply = new Network.RequestCastSpell();
		reply.index = s.index;
		reply.targetSimId = target;
		reply.success = turn == s.index && c != null && c.spell != null && c.cost <= s.available
				&& board.canCastSpell(s.index == 0, c.spell, target) != -1;
		if (reply.success) {
			s.hand.removeValue(c, true);
			s.available -= c.cost;
		}
		reply.availableResources = s.available;
		reply.totalResources = s.total;
		reply.card = c;
		if (!reply.success) {
			send(s, reply);
			return false;
		}
		sendAll(reply);
		Array<Event> events = new Array<>();
		events.add(showCard(s, c));
		for (int i = 0; i < c.spell.effects.size; i++) {
			effect(events, s, c.spell.effects.get(i), target);
		}
		deaths(events, s);
		sendEvents(events);
		return true;
	}

	private boolean attack(Side s, int source, int target) {
		boolean plyOne = s.index == 0;
		Network.RequestAttack reply = new Network.RequestAttack();
		reply.index = s.index;
		reply.sourceSimId = source;
		reply.targetSimId = target;
		reply.success = turn == s.index && board.isOwnMinion(plyOne, source) && board.isEnemyObject(plyOne, target)
				&& board.canAttack(source, target) == 1;
		if (!reply.success) {
			send(s, reply);
			return false;
		}
		Card attacker = board.findCardOnBoard(source);
		Card defender = board.findCardOnBoard(target);
		attacker.minion.canAttack = false;
		sendAll(reply);
		Array<Event> events = new Array<>();
		Animate a = animate(source, "attack", source);
		a.targetSimId = target;
		a.delayAfter = 600;
		events.add(a);
		damage(events, target, attacker.minion.attack, source);
		// a minion strikes back, a master does not
		if (defender != null && defender.minion.attack > 0) {
			damage(events, source, defender.minion.attack, target);
		}
		deaths(events, s);
		sendEvents(events);
		return true;
	}

	private void replace(Side s, int simId) {
		Card c = inHand(s, simId);
		Network.RequestReplace reply = new Network.RequestReplace();
		reply.index = s.index;
		reply.card = c;
		reply.success = turn == s.index && c != null && !s.usedReplace && s.available >= 1 && s.deck.size > 0;
		if (reply.success) {
			s.hand.removeValue(c, true);
			// the replaced card goes to the bottom of the deck, the new one comes from the top
			s.deck.insert(0, c);
			s.available--;
			s.usedReplace = true;
			reply.newCard = draw(s);
			s.pending.clear();
		}
		reply.availableResources = s.available;
		reply.totalResources = s.total;
		if (!reply.success) {
			send(s, reply);
			return;
		}
		sendAll(reply);
		Network.AddCardToTray tray = new Network.AddCardToTray();
		tray.card = reply.newCard;
		send(s, tray);
	}

	/** A Forfeit, Logout or lost connection: a match still running is lost by this side. */
	private void leave(Side s) {
		s.left = true;
		if (!over && sides[1] != null) {
			Array<Event> events = new Array<>();
			gameOver(events, s.index);
			sendEvents(events);
		}
		if ((sides[0].conn == null || sides[0].left) && (sides[1] == null || sides[1].conn == null || sides[1].left)
				&& !closing) {
			closing = true;
			new Thread(this::stop).start();
		}
	}

	private void computerMove() {
		pace();
		synchronized (this) {
			if (over || turn != 1) return;
			if (computerAct(sides[1])) {
				worker.execute(this::computerMove);
			} else {
				endTurn(1);
			}
		}
	}

	/** One move of the computer: its dearest card it can afford, else an attack. False when none is left. */
	private boolean computerAct(Side s) {
		Array<Card> playable = new Array<>();
		for (int i = 0; i < s.hand.size; i++) {
			if (s.hand.get(i).cost <= s.available) playable.add(s.hand.get(i));
		}
		playable.sort((x, y) -> y.cost - x.cost);
		Array<Integer> targets = new Array<>();
		targets.add(-1);
		targets.add(sides[0].player.simId);
		minions(targets, 0);
		minions(targets, 1);
		targets.add(sides[1].player.simId);
		for (int i = 0; i < playable.size; i++) {
			Card c = playable.get(i);
			if (c.minion != null) {
				if (playCard(s, c.simId)) return true;
			} else {
				for (int t = 0; t < targets.size; t++) {
					if (board.canCastSpell(false, c.spell, targets.get(t)) == 1) return castSpell(s, c.simId, targets.get(t));
				}
			}
		}
		Array<Integer> own = new Array<>();
		minions(own, 1);
		for (int i = 0; i < own.size; i++) {
			// the enemy master first, then its minions (a vanguard must be attacked first)
			for (int t = 1; t < targets.size; t++) {
				if (board.isEnemyObject(false, targets.get(t)) && board.canAttack(own.get(i), targets.get(t)) == 1) {
					return attack(s, own.get(i), targets.get(t));
				}
			}
		}
		return false;
	}

	/** Adds the sim ids of the living minions of a side. */
	private void minions(Array<Integer> ids, int index) {
		Array<BoardSlot> slots = board.getOwnSlots(index == 0);
		for (int i = 0; i < slots.size; i++) {
			if (slots.get(i).getSimId() != -1 && slots.get(i).getCard().minion.life > 0) ids.add(slots.get(i).getSimId());
		}
	}

	private Side master(int simId) {
		for (int i = 0; i < 2; i++) {
			if (sides[i].player.simId == simId) return sides[i];
		}
		return null;
	}

	private Animate animate(int simId, String name, int origin) {
		Animate a = new Animate();
		a.simId = simId;
		a.name = name;
		a.originSimId = origin;
		a.speed = 1;
		return a;
	}

	private void damage(Array<Event> events, int simId, int amount, int origin) {
		events.add(animate(simId, "damage", origin));
		Damage d = new Damage();
		d.simId = simId;
		d.damage = amount;
		d.delayAfter = 400;
		Side m = master(simId);
		if (m != null) {
			d.isMaster = true;
			d.life = m.player.life = Math.max(m.player.life - amount, 0);
		} else {
			Card c = board.findCardOnBoard(simId);
			d.life = c.minion.life = Math.max(c.minion.life - amount, 0);
		}
		events.add(d);
	}

	private void heal(Array<Event> events, int simId, int amount) {
		events.add(animate(simId, "heal", -2));
		Heal h = new Heal();
		h.simId = simId;
		h.heal = amount;
		h.delayAfter = 400;
		Side m = master(simId);
		if (m != null) {
			h.isMaster = true;
			h.life = m.player.life = Math.min(m.player.life + amount, m.maxLife);
		} else {
			Card c = board.findCardOnBoard(simId);
			h.life = c.minion.life = Math.min(c.minion.life + amount, c.minion.maxLife);
		}
		events.add(h);
	}

	private void changeStats(Array<Event> events, int simId, int attack, int life) {
		events.add(animate(simId, attack + life < 0 ? "debuff" : "buff", -2));
		board.changeStats(simId, attack, life);
		ChangeStats cs = new ChangeStats();
		cs.simId = simId;
		cs.attack = attack;
		cs.life = life;
		cs.delayAfter = 400;
		events.add(cs);
	}

	/** The effect ids of attributes.Effect, cast by side s at target (-1 for none). */
	private void effect(Array<Event> events, Side s, Effect e, int target) {
		int own = s.index;
		int enemy = 1 - own;
		int x = e.values.size > 0 ? e.values.get(0) : 0;
		int y = e.values.size > 1 ? e.values.get(1) : 0;
		Array<Integer> ids = new Array<>();
		switch (e.id) {
			case Effect.DEAL_X_DAMAGE_ENEMY_MINION:
			case Effect.DEAL_X_DAMAGE_ENEMY:
				if (target != -1) damage(events, target, x, -2);
				return;
			case Effect.DEAL_X_DAMAGE_ENEMY_MASTER:
				damage(events, sides[enemy].player.simId, x, -2);
				return;
			case Effect.HEAL_X_LIFE_FRIENDLY_MINION:
			case Effect.HEAL_X_LIFE_FRIENDLY:
				if (target != -1) heal(events, target, x);
				return;
			case Effect.HEAL_X_LIFE_FRIENDLY_MASTER:
				heal(events, s.player.simId, x);
				return;
			case Effect.CHANGE_STATS_OF_MINION:
				if (board.findCardOnBoard(target) != null) changeStats(events, target, x, y);
				return;
			case Effect.DRAW_X_CARDS:
				for (int i = 0; i < x; i++) {
					DrawCard draw = new DrawCard();
					draw.index = own;
					draw.card = draw(s);
					// drawn in the own turn, so the DrawCard itself brings the card
					s.pending.clear();
					draw.delayAfter = 300;
					if (draw.card != null) events.add(draw);
				}
				return;
		}
		// the effects on groups: gather who is hit
		int group = e.id;
		if (group == Effect.DEAL_X_DAMAGE_ALL_ENEMY_MINIONS || group == Effect.DEAL_X_DAMAGE_ALL_ENEMIES
				|| group == Effect.DEAL_X_DAMAGE_Y_RANDOM_ENEMY_MINION || group == Effect.DEAL_X_DAMAGE_Y_RANDOM_ENEMY
				|| group == Effect.HEAL_X_LIFE_Y_RANDOM_ENEMY_MINION || group == Effect.CHANGE_STATS_RANDOM_ENEMY_MINION) {
			minions(ids, enemy);
		} else if (group == Effect.HEAL_X_LIFE_ALL_FRIENDLY_MINIONS || group == Effect.HEAL_X_LIFE_ALL_FRIENDLY
				|| group == Effect.HEAL_X_LIFE_Y_RANDOM_FRIENDLY_MINION || group == Effect.CHANGE_STATS_RANDOM_FRIENDLY_MINION) {
			minions(ids, own);
		} else if (group == Effect.DEAL_X_DAMAGE_EVERYONE || group == Effect.DEAL_X_DAMAGE_ALL_MINIONS
				|| group == Effect.HEAL_X_LIFE_EVERYONE || group == Effect.DEAL_X_DAMAGE_Y_RANDOM_MINION
				|| group == Effect.DEAL_X_DAMAGE_Y_RANDOM_CHARACTER || group == Effect.HEAL_X_LIFE_Y_RANDOM_MINION
				|| group == Effect.CHANGE_STATS_RANDOM_MINION) {
			minions(ids, 0);
			minions(ids, 1);
		} else {
			return;
		}
		if (group == Effect.DEAL_X_DAMAGE_ALL_ENEMIES || group == Effect.DEAL_X_DAMAGE_EVERYONE
				|| group == Effect.HEAL_X_LIFE_EVERYONE || group == Effect.DEAL_X_DAMAGE_Y_RANDOM_ENEMY
				|| group == Effect.DEAL_X_DAMAGE_Y_RANDOM_CHARACTER) ids.add(sides[enemy].player.simId);
		if (group == Effect.HEAL_X_LIFE_ALL_FRIENDLY || group == Effect.DEAL_X_DAMAGE_EVERYONE
				|| group == Effect.HEAL_X_LIFE_EVERYONE || group == Effect.DEAL_X_DAMAGE_Y_RANDOM_CHARACTER) ids.add(s.player.simId);
		if (group >= 300) {
			// x to y random ones of the group (600s: x/y to z random minions)
			int times = group >= 600 ? (e.values.size > 2 ? e.values.get(2) : 1) : y;
			for (int i = 0; i < times && ids.size > 0; i++) {
				int id = ids.random();
				if (group >= 600) {
					changeStats(events, id, x, y);
				} else if (group >= 400) {
					heal(events, id, x);
				} else {
					damage(events, id, x, -2);
					if (lifeOf(id) <= 0) ids.removeValue(id, false);
				}
			}
			return;
		}
		for (int i = 0; i < ids.size; i++) {
			if (group >= 250) heal(events, ids.get(i), x);
			else damage(events, ids.get(i), x, -2);
		}
	}

	/** The effects of the side's minions whose card has this trigger. */
	private void triggers(Array<Event> events, Side s, int trigger) {
		Array<Integer> ids = new Array<>();
		minions(ids, s.index);
		for (int i = 0; i < ids.size; i++) {
			Card c = board.findCardOnBoard(ids.get(i));
			if (c.trigger == trigger) effects(events, s, c);
		}
	}

	private void effects(Array<Event> events, Side s, Card c) {
		for (int i = 0; i < c.minion.effects.size; i++) {
			effect(events, s, c.minion.effects.get(i), -1);
		}
	}

	private int lifeOf(int simId) {
		Side m = master(simId);
		return m != null ? m.player.life : board.findCardOnBoard(simId).minion.life;
	}

	/** Dead minions leave the board; a master at 0 life loses (side s first, if both fall). */
	private void deaths(Array<Event> events, Side s) {
		Array<Integer> ids = new Array<>();
		Array<BoardSlot> slots = board.getOwnSlots(true);
		for (int i = 0; i < slots.size; i++) {
			if (slots.get(i).getSimId() != -1) ids.add(slots.get(i).getSimId());
		}
		slots = board.getOwnSlots(false);
		for (int i = 0; i < slots.size; i++) {
			if (slots.get(i).getSimId() != -1) ids.add(slots.get(i).getSimId());
		}
		for (int i = 0; i < ids.size; i++) {
			int id = ids.get(i);
			Card dead = board.findCardOnBoard(id);
			if (dead.minion.life > 0) continue;
			Side owner = sides[board.isPlayerOnesCard(id) ? 0 : 1];
			Animate death = animate(id, "death", id);
			death.delayAfter = 1200;
			events.add(death);
			Remove remove = new Remove();
			remove.simId = id;
			remove.delayAfter = 200;
			events.add(remove);
			board.removeCard(id);
			if (dead.trigger == Globals.TRIGGER_THIS_MINION_DEATH) effects(events, owner, dead);
		}
		for (int i = 0; i < 2; i++) {
			Side loser = sides[i == 0 ? s.index : 1 - s.index];
			if (loser.player.life <= 0) {
				Animate death = animate(loser.player.simId, "death", loser.player.simId);
				death.delayAfter = 1200;
				events.add(death);
				gameOver(events, loser.index);
				return;
			}
		}
	}

	private void gameOver(Array<Event> events, int loserIndex) {
		over = true;
		turn = -1;
		GameOver g = new GameOver();
		g.loserIndex = loserIndex;
		g.mode = gameMode;
		g.level = level;
		g.delayBefore = 1000;
		// solo pays by level, ranked more than casual
		g.winnerDust = gameMode == Globals.GAME_MODE_SOLO_CAMPAIGN ? 10 + 2 * level : 10 + 10 * gameMode;
		g.winnerGems = gameMode == Globals.GAME_MODE_SOLO_CAMPAIGN ? 1 + level / 5 : gameMode;
		g.loserDust = gameMode == Globals.GAME_MODE_SOLO_CAMPAIGN ? 0 : 5 * gameMode;
		if (gameMode != Globals.GAME_MODE_SOLO_CAMPAIGN) g.winnerVoucher = Cards.copy(Cards.VOUCHERS[random.nextInt(Cards.VOUCHERS.length)]);
		events.add(g);
		DataNetwork.AddRewards rewards = new DataNetwork.AddRewards();
		rewards.winnerCharacterDbId = sides[1 - loserIndex].dbId;
		rewards.loserCharacterDbId = sides[loserIndex].dbId;
		rewards.event = g;
		players.addRewards(rewards);
	}
}
