package standin;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.evvarel.game.sylvass.DeckHelper;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.attributes.CraftingManager;
import com.evvarel.game.sylvass.attributes.Voucher;
import com.evvarel.game.sylvass.events.GameOver;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.evvarel.game.sylvass.netcode.Deck;
import com.evvarel.game.sylvass.netcode.LeaderBoardData;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Stand-in for the game's data server (TCP DataNetwork.tcpPort on 127.0.0.1): accounts (created
 * by the stand-in login server), characters with a deck and a book of cards, gems, dust,
 * vouchers, unlocks, owned skins and the leaderboard, all in memory and worked out from what the
 * clients send. Real money goes through billing services, which the stand-in has not got: those
 * requests are answered unpaid and credit nothing. Requests without a user name act for the user
 * logged in on their connection. Gdx Arrays that are sent are never walked with for-each (Kryo
 * would then meet Array's unregistered iterator).
 */
public class DataServer extends Listener implements Players {

	/** The version this server answers VersionCheck with. */
	public int version = Globals.VERSION;

	final Map<String, Account> accounts = new HashMap<String, Account>();
	/** Skins by id, filled by the stand-in skin server. */
	final Map<Integer, SkinServer.Skin> skins = new ConcurrentSkipListMap<Integer, SkinServer.Skin>();

	private final Map<Connection, Account> online = new HashMap<Connection, Account>();
	private final CraftingManager crafting = new CraftingManager();
	private final DeckHelper deckHelper = new DeckHelper();
	private final Random random = new Random();
	private final Server server = new Server(512000, 16384);
	private int nextCharacterId = 1;
	/** Card simIds are unique across accounts; the client takes 6000 and up for crafted cards. */
	private int nextSimId = 1;
	private int nextCraftedSimId = Globals.CRAFTED_CARDS_START_ID;
	private int nextOpponentSimId = 100000;
	private int matches;

	static class Account {
		String name, pass, email, token;
		// gems are bought with money: a new account has none
		int gems, dust = 100, slots = 2;
		boolean demons, zombies, gateKeeper, ads = true;
		long premiumUntil;
		/** Cleared solo levels of the four stages; -1 = stage not open. */
		int[] stages = {0, -1, -1, -1};
		Array<Voucher> vouchers = new Array<Voucher>();
		List<Integer> skins = new ArrayList<Integer>();
		Array<DataNetwork.CharacterSummary> characters = new Array<DataNetwork.CharacterSummary>();
		int rating = 1000, casualGames, casualWins, rankedGames, rankedWins;
	}

	public void start() throws IOException {
		DataNetwork.register(server);
		server.addListener(this);
		server.bind(new InetSocketAddress("127.0.0.1", DataNetwork.tcpPort), null);
		server.start();
	}

	public void stop() {
		server.stop();
	}

	@Override
	public synchronized void disconnected(Connection connection) {
		online.remove(connection);
	}

	@Override
	public synchronized void received(Connection connection, Object object) {
		Account account = online.get(connection);
		if (object instanceof DataNetwork.Ping) {
			connection.sendTCP(object);
		} else if (object instanceof DataNetwork.VersionCheck) {
			DataNetwork.VersionCheck msg = new DataNetwork.VersionCheck();
			msg.version = version;
			msg.headline = "Crypt Cards stand-in servers";
			msg.content = "Accounts: " + accounts.size() + "#Characters: " + (nextCharacterId - 1) + "#Matches played: " + matches;
			connection.sendTCP(msg);
		} else if (object instanceof DataNetwork.Login) {
			login(connection, (DataNetwork.Login) object);
		} else if (object instanceof DataNetwork.CreateCharacter) {
			DataNetwork.CreateCharacter msg = (DataNetwork.CreateCharacter) object;
			if (account == null) {
				msg.result = -2;
			} else if (msg.type < 1 || msg.type > 3 || account.characters.size >= account.slots
					|| msg.type == Globals.MASTER_TYPE_ZOMBIES && !account.zombies
					|| msg.type == Globals.MASTER_TYPE_DEMONS && !account.demons) {
				msg.result = -1;
			} else {
				msg.summary = newCharacter(msg.name, msg.type);
				account.characters.add(msg.summary);
				msg.result = 1;
			}
			connection.sendTCP(msg);
		} else if (object instanceof DataNetwork.RequestDeleteCharacter) {
			DataNetwork.RequestDeleteCharacter msg = (DataNetwork.RequestDeleteCharacter) object;
			DataNetwork.CharacterSummary character = account == null ? null : character(account, msg.cId);
			msg.result = character != null && account.characters.removeValue(character, true) ? 1 : -1;
			connection.sendTCP(msg);
		} else if (object instanceof DataNetwork.RequestSaveDeck) {
			saveDeck(connection, account, (DataNetwork.RequestSaveDeck) object);
		} else if (object instanceof DataNetwork.RequestCraftCard) {
			craftCard(connection, account, (DataNetwork.RequestCraftCard) object);
		} else if (object instanceof DataNetwork.MakePurchase) {
			makePurchase(connection, account, (DataNetwork.MakePurchase) object);
		} else if (object instanceof DataNetwork.RequestLeaderBoardData) {
			leaderboard(connection, (DataNetwork.RequestLeaderBoardData) object);
		} else if (object instanceof DataNetwork.RequestReclaimSkins) {
			DataNetwork.RequestReclaimSkins msg = (DataNetwork.RequestReclaimSkins) object;
			for (int i = 0; account != null && i < account.skins.size(); i++) {
				if (!msg.ids.contains(account.skins.get(i), false)) sendSkin(connection, account.skins.get(i));
			}
		} else if (object instanceof DataNetwork.RequestOpponentSkin) {
			DataNetwork.RequestOpponentSkin msg = (DataNetwork.RequestOpponentSkin) object;
			SkinServer.Skin skin = skins.get(msg.id);
			if (skin != null) {
				msg.name = skin.name;
				msg.skinpng = skin.png;
				msg.skinatlas = skin.atlas;
				connection.sendTCP(msg);
			}
		} else if (object instanceof DataNetwork.RequestPurchasePayPal) {
			DataNetwork.RequestPurchasePayPal msg = (DataNetwork.RequestPurchasePayPal) object;
			SkinServer.Skin skin = skins.get(msg.itemId);
			if (account != null && msg.itemCategory == Globals.ITEM_CATEGORY_SKIN && skin != null && skin.price == 0f) {
				// A free skin needs no payment: it is owned and delivered at once.
				if (!account.skins.contains(skin.id)) account.skins.add(skin.id);
				skin.buys++;
				sendSkin(connection, skin.id);
			} else {
				// Unpaid: no payment page to open, nothing credited.
				msg.url = null;
				msg.payKey = null;
				connection.sendTCP(msg);
			}
		} else if (object instanceof DataNetwork.RequestPurchaseSteam) {
			DataNetwork.RequestPurchaseSteam msg = (DataNetwork.RequestPurchaseSteam) object;
			msg.url = null;
			connection.sendTCP(msg);
		}
		// VerifyGooglePurchase: no billing service can confirm the purchase, so no gems (and no
		// UpdateCurrency) follow.
	}

	private void login(Connection connection, DataNetwork.Login msg) {
		Account account = accounts.get(msg.userName);
		DataNetwork.Login reply = new DataNetwork.Login();
		reply.auth = account != null && account.token != null && account.token.equals(msg.sessionToken);
		if (reply.auth) {
			online.put(connection, account);
			reply.userName = account.name;
			reply.sessionToken = account.token;
			reply.gems = account.gems;
			reply.dust = account.dust;
			reply.slots = account.slots;
			reply.ads = account.ads;
			reply.demonsUnlocked = account.demons;
			reply.zombiesUnlocked = account.zombies;
			reply.gateKeeperUnlocked = account.gateKeeper;
			reply.confirmed = true;
			reply.premium = Math.max(0, account.premiumUntil - System.currentTimeMillis());
			reply.level = account.stages[0] + "," + account.stages[1] + "," + account.stages[2] + "," + account.stages[3];
			// 0 is the default skin, which everyone has.
			reply.skinIds = "0";
			for (int i = 0; i < account.skins.size(); i++) reply.skinIds += "," + account.skins.get(i);
			reply.vouchers = account.vouchers;
			reply.characters = account.characters;
		}
		connection.sendTCP(reply);
	}

	private DataNetwork.CharacterSummary newCharacter(String name, int type) {
		DataNetwork.CharacterSummary character = new DataNetwork.CharacterSummary();
		character.name = name;
		character.type = type;
		character.dbId = nextCharacterId++;
		character.level = "1";
		character.modelName = Cards.MASTER_MODELS[type];
		// The book holds every card the character owns, the deck's 25 among them.
		character.book = Cards.deck();
		character.deck = Cards.deck();
		for (int i = 0; i < 30; i++) {
			character.book.cards.add(Cards.card(type, i, nextSimId++));
			if (i < Globals.DEFAULT_DECK_SIZE) character.deck.cards.add(deckHelper.copyCard(character.book.cards.get(i)));
		}
		return character;
	}

	private DataNetwork.CharacterSummary character(Account account, int dbId) {
		for (int i = 0; i < account.characters.size; i++) {
			if (account.characters.get(i).dbId == dbId) return account.characters.get(i);
		}
		return null;
	}

	private static Card card(Deck deck, int simId) {
		for (int i = 0; i < deck.cards.size; i++) {
			if (deck.cards.get(i).simId == simId) return deck.cards.get(i);
		}
		return null;
	}

	/** A deck is 25 different cards of the character's book. */
	private void saveDeck(Connection connection, Account account, DataNetwork.RequestSaveDeck msg) {
		DataNetwork.CharacterSummary character = account == null ? null : character(account, msg.dbId);
		boolean valid = character != null && msg.deck != null && msg.deck.cards != null && msg.deck.cards.size == Globals.DEFAULT_DECK_SIZE;
		for (int i = 0; valid && i < msg.deck.cards.size; i++) {
			Card card = msg.deck.cards.get(i);
			valid = card(character.book, card.simId) != null && card(msg.deck, card.simId) == card;
		}
		if (valid) character.deck = msg.deck;
		msg.result = valid ? 1 : -1;
		connection.sendTCP(msg);
	}

	/** Crafting follows CraftingManager: vouchers of one kind and dust by the card's level. */
	private void craftCard(Connection connection, Account account, DataNetwork.RequestCraftCard msg) {
		DataNetwork.CharacterSummary character = null;
		Card card = null;
		for (int i = 0; account != null && card == null && i < account.characters.size; i++) {
			character = account.characters.get(i);
			card = card(character.book, msg.card.simId);
		}
		Voucher voucher = null;
		for (int i = 0; account != null && voucher == null && i < account.vouchers.size; i++) {
			if (account.vouchers.get(i).id == msg.voucher.id) voucher = account.vouchers.get(i);
		}
		if (card == null || card.minion == null || voucher == null
				|| !crafting.canApplyVoucher(account.vouchers, voucher, card, account.dust)) {
			msg.result = -1;
		} else {
			Card crafted = new Card();
			crafting.craftNewCard(crafted, card, voucher);
			Cards.withSimId(crafted, nextCraftedSimId++);
			crafting.removeVouchers(account.vouchers, voucher, crafting.getRequiredVouchers(card));
			account.dust -= crafting.getRequiredDust(card);
			// A crafted card is crafted again in place; a base card stays beside its new version.
			if (card.simId >= Globals.CRAFTED_CARDS_START_ID) character.book.cards.removeValue(card, true);
			character.book.cards.add(crafted);
			msg.card = crafted;
			msg.vouchers = account.vouchers;
			msg.result = 1;
		}
		connection.sendTCP(msg);
	}

	/** Items and prices of the gem store (Globals.COST_GEM_STORE_ITEMS, ids 1..10). */
	private void makePurchase(Connection connection, Account account, DataNetwork.MakePurchase msg) {
		int id = msg.itemId;
		msg.success = account != null && id >= 1 && id < Globals.COST_GEM_STORE_ITEMS.length
				&& account.gems >= Globals.COST_GEM_STORE_ITEMS[id]
				&& (id != Globals.SHOP_ID_SLOT || account.slots < Globals.MAX_CHARACTER_SLOTS);
		if (msg.success) {
			account.gems -= Globals.COST_GEM_STORE_ITEMS[id];
			if (id == Globals.SHOP_ID_DEMON_ADVENTURE || id == Globals.SHOP_ID_BOTH_ADVENTURE) account.demons = true;
			if (id == Globals.SHOP_ID_ZOMBIE_ADVENTURE || id == Globals.SHOP_ID_BOTH_ADVENTURE) account.zombies = true;
			if (id == Globals.SHOP_ID_ALL_MASTERS || id == Globals.SHOP_ID_BOTH_ADVENTURE) account.gateKeeper = true;
			if (id == Globals.SHOP_ID_PREMIUM) account.premiumUntil = System.currentTimeMillis() + 2678400000L;
			if (id == Globals.SHOP_ID_NO_ADS) account.ads = false;
			if (id == Globals.SHOP_ID_SLOT) account.slots++;
			if (id >= Globals.SHOP_ID_VOUCHER_ANY && id <= Globals.SHOP_ID_VOUCHER_STATS_ATTRIBUTES) {
				// 7 of any kind; 5 trigger vouchers; 5 stats or attribute vouchers.
				msg.vouchers = new Array<Voucher>();
				while (msg.vouchers.size < (id == Globals.SHOP_ID_VOUCHER_ANY ? 7 : 5)) {
					Voucher kind = Cards.VOUCHERS[random.nextInt(Cards.VOUCHERS.length)];
					if (id == Globals.SHOP_ID_VOUCHER_TRIGGER && kind.triggerId == 0
							|| id == Globals.SHOP_ID_VOUCHER_STATS_ATTRIBUTES && kind.triggerId > 0) continue;
					msg.vouchers.add(Cards.copy(kind));
					account.vouchers.add(Cards.copy(kind));
				}
			}
		}
		connection.sendTCP(msg);
		if (msg.success) {
			DataNetwork.UpdateCurrency currency = new DataNetwork.UpdateCurrency();
			currency.gems = account.gems;
			connection.sendTCP(currency);
		}
	}

	/** Rows of the accounts that played the mode, best first, and the asking user's own record. */
	private void leaderboard(Connection connection, DataNetwork.RequestLeaderBoardData msg) {
		final boolean ranked = msg.mode == Globals.GAME_MODE_RANKED_GAME;
		List<Account> players = new ArrayList<Account>();
		for (Account account : accounts.values()) {
			if ((ranked ? account.rankedGames : account.casualGames) > 0) players.add(account);
		}
		players.sort(Comparator.comparingInt((Account account) -> ranked ? account.rating : account.casualWins).reversed());
		DataNetwork.LeaderboardDataResponse reply = new DataNetwork.LeaderboardDataResponse();
		reply.mode = msg.mode;
		reply.data = new Array<LeaderBoardData>();
		for (int i = 0; i < players.size() && i < 250; i++) {
			LeaderBoardData row = new LeaderBoardData();
			row.name = players.get(i).name;
			row.rating = players.get(i).rating;
			row.games = ranked ? players.get(i).rankedGames : players.get(i).casualGames;
			row.wins = ranked ? players.get(i).rankedWins : players.get(i).casualWins;
			reply.data.add(row);
		}
		Account me = accounts.get(msg.userName);
		if (me != null) {
			reply.rating = me.rating;
			reply.rankedGames = me.rankedGames;
			reply.rankedWins = me.rankedWins;
			reply.casualGames = me.casualGames;
			reply.casualWins = me.casualWins;
		}
		connection.sendTCP(reply);
	}

	private void sendSkin(Connection connection, int id) {
		SkinServer.Skin skin = skins.get(id);
		if (skin == null) return;
		DataNetwork.AddCardSkin msg = new DataNetwork.AddCardSkin();
		msg.id = skin.id;
		msg.name = skin.name;
		msg.skinpng = skin.png;
		msg.skinatlas = skin.atlas;
		msg.thumb = skin.thumb;
		connection.sendTCP(msg);
	}

	private Account owner(int characterDbId) {
		for (Account account : accounts.values()) {
			if (character(account, characterDbId) != null) return account;
		}
		return null;
	}

	/** A copy of the character with a copy of its deck (no book). */
	@Override
	public synchronized DataNetwork.CharacterSummary character(int characterDbId) {
		Account account = owner(characterDbId);
		if (account == null) return null;
		DataNetwork.CharacterSummary character = character(account, characterDbId);
		DataNetwork.CharacterSummary copy = new DataNetwork.CharacterSummary();
		copy.name = character.name;
		copy.type = character.type;
		copy.dbId = character.dbId;
		copy.level = character.level;
		copy.modelName = character.modelName;
		copy.deck = Cards.deck();
		deckHelper.copyDeck(character.deck, copy.deck);
		return copy;
	}

	/** Card simIds of opponent decks start at 100000, apart from every player's cards. */
	@Override
	public synchronized Deck opponentDeck(int classType) {
		Deck deck = Cards.deck();
		deck.type = 1;
		for (int i = 0; i < Globals.DEFAULT_DECK_SIZE; i++) deck.cards.add(Cards.card(classType, i, nextOpponentSimId++));
		return deck;
	}

	/**
	 * A test's own call (besides a match's rewards, nothing else gives an account gems): the
	 * account holds these gems, and its clients are told.
	 */
	public synchronized void setGems(String userName, int gems) {
		Account account = accounts.get(userName);
		account.gems = gems;
		DataNetwork.UpdateCurrency currency = new DataNetwork.UpdateCurrency();
		currency.gems = gems;
		for (Map.Entry<Connection, Account> e : online.entrySet()) {
			if (e.getValue() == account) e.getKey().sendTCP(currency);
		}
	}

	/** Sides whose character is not a player's (a computer opponent) are skipped. */
	@Override
	public synchronized void addRewards(DataNetwork.AddRewards rewards) {
		GameOver event = rewards.event;
		matches++;
		credit(rewards.winnerCharacterDbId, true, event.winnerGems, event.winnerDust, event.winnerVoucher, event.winnerCard, event);
		credit(rewards.loserCharacterDbId, false, event.loserGems, event.loserDust, event.loserVoucher, event.loserCard, event);
	}

	private void credit(int characterDbId, boolean won, int gems, int dust, Voucher voucher, Card card, GameOver event) {
		Account account = owner(characterDbId);
		if (account == null) return;
		account.gems += gems;
		account.dust += dust;
		if (voucher != null) account.vouchers.add(Cards.copy(voucher));
		if (card != null) character(account, characterDbId).book.cards.add(Cards.withSimId(deckHelper.copyCard(card), nextSimId++));
		if (event.mode == Globals.GAME_MODE_CASUAL_GAME) {
			account.casualGames++;
			if (won) account.casualWins++;
		} else if (event.mode == Globals.GAME_MODE_RANKED_GAME) {
			account.rankedGames++;
			if (won) account.rankedWins++;
			account.rating = Math.max(0, account.rating + (won ? 25 : -25));
		} else if (won) {
			// Solo progress, as the client's updateClearedLevel keeps it.
			int level = event.level;
			int[] stages = account.stages;
			if (level == 5) {
				stages[0] = 5;
				if (stages[1] == -1 && account.zombies) stages[1] = 0;
				if (stages[2] == -1 && account.demons) stages[2] = 0;
			} else if (level <= 4) {
				stages[0] = Math.max(stages[0], level);
			} else if (level <= 10) {
				stages[1] = Math.max(stages[1], level - 5);
			} else if (level <= 15) {
				stages[2] = Math.max(stages[2], level - 10);
			} else if (level == 16) {
				stages[3] = 1;
			}
		}
	}
}
