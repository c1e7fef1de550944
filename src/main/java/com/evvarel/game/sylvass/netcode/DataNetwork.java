/*
 * Defines the message classes sent over the data connection and registers them on a KryoNet
 * endpoint, together with the array and game types they contain. Any endpoint that exchanges these
 * objects must call register before it connects. Kryo numbers each class in the order it is
 * registered, so every peer must register the same list in the same order, or objects will be read
 * as the wrong type. The nested classes are plain public-field holders, and several request types
 * also carry a result or auth field.
 */
package com.evvarel.game.sylvass.netcode;

import com.evvarel.game.sylvass.attributes.Effect;
import com.evvarel.game.sylvass.attributes.Voucher;
import com.evvarel.game.sylvass.events.GameOver;
import com.evvarel.game.sylvass.items.Item;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class DataNetwork {
	
	/**
	 * TCP port for the data connection, separate from the 14998 and 14999 ports in
	 * GameManagerNetwork.
	 */
	public final static int tcpPort = 14996;
	
	/**
	 * Registers every message and payload class on the endpoint's Kryo instance. Registration
	 * order sets the numeric class IDs written on the wire, so add new classes at the end of the
	 * list: reordering or removing one shifts every later ID and breaks compatibility with peers
	 * built from the old list.
	 */
	public static void register (EndPoint endPoint) {

        byte[] kryonetKey = null;

        try {
            KeyGenerator generator = KeyGenerator.getInstance("Blowfish");
            SecretKey key = generator.generateKey();
            kryonetKey = key.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        kryonetKey = "KRYONET_KEY_PLACEHOLDER".getBytes();

		Kryo kryo = endPoint.getKryo();
		kryo.register (String.class);
		// Array is registered without its element types. Kryo writes a class ID for each element,
		// so element classes such as Voucher, CharacterSummary and Card are each registered
		// separately below.
		kryo.register (Array.class);
		kryo.register (Item.class);
		kryo.register (Login.class);
		kryo.register (RequestCharacterLoad.class);
		kryo.register (CharacterLoadResponse.class);
		kryo.register (int[].class);
		kryo.register (float[].class);
		kryo.register (Object[].class);
		// byte[] is needed for the skin image and atlas fields of AddCardSkin and
		// RequestOpponentSkin.
		kryo.register (byte[].class);
		kryo.register (char[].class);
		kryo.register (CreateAccount.class);
		kryo.register (CreateCharacter.class);
		kryo.register (CharacterSummary.class);
		kryo.register (LeaderboardDataResponse.class);
		kryo.register (RequestLeaderBoardData.class);
		kryo.register (MakePurchase.class);
		kryo.register (VersionCheck.class);
		kryo.register (VerifyGooglePurchase.class);
		kryo.register (UpdateCurrency.class);
		kryo.register (LeaderBoardInfo.class);
		kryo.register (LeaderBoardData.class);
		kryo.register (RequestSaveDeck.class);
		kryo.register (Deck.class);
		kryo.register (Card.class);
		kryo.register (Minion.class);
		kryo.register (Spell.class);
		kryo.register (Effect.class);
		kryo.register (Voucher.class);
		kryo.register (GameOver.class);
		kryo.register (AddRewards.class);
		kryo.register (PoisonPill.class);
		kryo.register (RequestDeleteCharacter.class);
		kryo.register (UpdateSoloResult.class);
		kryo.register (UpdateMatchResult.class);
		kryo.register (RequestCraftCard.class);
		kryo.register (RequestPurchasePayPal.class);
		kryo.register (Disconnect.class);
		kryo.register (AddCardSkin.class);
		kryo.register (RequestReclaimSkins.class);
		kryo.register (Ping.class);
		kryo.register (RequestOpponentSkin.class);
		kryo.register (RequestPurchaseSteam.class);
		kryo.register (FinalizePurchaseSteam.class);

	}
	
	/**
	 * Disconnect, PoisonPill and the other empty classes are marker messages: the receiver acts on
	 * the class alone.
	 */
	public static class Disconnect{
		
	}
	
	public static class PoisonPill{
		
	}
	
	public static class Ping{
		public long time;
	}
	
	/**
	 * Carries a card skin's image, atlas and thumbnail as raw byte arrays, identified by id and
	 * name.
	 */
	public static class AddCardSkin{
		public int id;
		public String name;
		public byte[] skinpng;
		public byte[] skinatlas;
		public byte[] thumb;
	}
	
	/**
	 * Same skin payload as AddCardSkin, without the thumbnail.
	 */
	public static class RequestOpponentSkin{
		public int id;
		public String name;
		public byte[] skinpng;
		public byte[] skinatlas;
	}
	
	public static class RequestPurchasePayPal{
		public String userName;
		public String url;
		public int itemId;
		public int itemCategory;
		public String payKey;
	}
	
	public static class RequestPurchaseSteam{
		public String ipAddress;
		public String userName;
		public String url;
		public int itemId;
		public int itemCategory;
	}
	
	public static class FinalizePurchaseSteam{
		public long orderId;
		public int appId;
		public boolean auth;
	}
	
	//replace is true if this is a replacement for broken texture or model
	//voucher is used if this is a crafting request (because the cardd type may have changed even if id did not)
	//result: 0 = success    1 = insufficient dust    2 = replacement failed    3 = final recycle failed
	public static class RequestCraftCard{
		public String userName;
		public String sessionToken;
		public Card card;
		public boolean replace;
		public Voucher voucher;
		public int result;
		public Array<Voucher> vouchers;
	}
	
	public static class RequestDeleteCharacter{
		public String userName;
		public String sessionToken;
		public int cId;
		public int result;
	}
	
	public static class AddRewards{
		public int winnerCharacterDbId;
		public int loserCharacterDbId;
		public GameOver event;
	}
	
	public static class Login{
		public String userName;
		public long premium;		// 1 = premium
		public boolean gateKeeperUnlocked;
		public boolean zombiesUnlocked;
		public boolean demonsUnlocked;
		public String sessionToken;
		public boolean confirmed;
		public boolean auth;		// we use this as part of login response to indicate success or failure
		public int dust;
		public int gems;
		public int xpBoost;
		public int slots;
		public String level;
		public boolean ads;
		public Array<CharacterSummary> characters;
		public Array<Voucher> vouchers;
		public String skinIds;
	}
	
	public static class VersionCheck{
		public int version;
		public String content;
		public String headline;
	}
	
	public static class CreateAccount{
		public String userName;
		public String email;
		public String pass;
		public int result;
	}
	
	public static class UpdateCurrency{
		public int gems;
	}
	
	public static class CreateCharacter{
		public String userName;
		public String sessionToken;
		public int cId;
		public String name;
		public int type;
		public CharacterSummary summary;
		public int result;
	}
	
	public static class VerifyGooglePurchase{
		public String userName;
		public String sessionToken;
		public String data;
		public String signature;
		public String key;
		public String orderId;
		public int index; //0=Dust 1=Gems 2=Slot   3=Ads
	}
	
	public static class MakePurchase{
		public String userName;
		public String sessionToken;
		public int itemId;
		public boolean success;
		/**
		 * Explicitly starts as null, so receivers must null-check vouchers rather than expect an
		 * empty Array.
		 */
		public Array<Voucher> vouchers = null;
	}
	
	/**
	 * Holds two separate Deck references, deck and book, each with its own card list and type.
	 */
	public static class CharacterSummary{
		public String name;
		public int type;
		public Deck deck;
		public String level;
		public int dbId;
		public String modelName;
		public Deck book;
	}
	
	public static class RequestCharacterLoad{
		public String userName;
		public String sessionToken;
		public int characterDbId;
		public int skinId;
	}
	
	public static class UpdateSoloResult{
		public int playerId;
		public int level;
	}
	
	public static class UpdateMatchResult{
		public int gameMode;
		public int winnerLife;
		public int winnerDamage;
		public int winnerId;
		public int loserLife;
		public int loserDamage;
		public int loserId;
		public int turn;
	}
	
	public static class CharacterLoadResponse{
		public Deck deck;
		public String name;
		public int type;
		public String note;
		public String level;
		public int xp, xpBoost;
		public String custom;
		public String texturename;
		public String modelname;
		public String hideNode;
		public int skinId;
		public int characterDbId;
		public boolean SkinOk;
	}
	
	public static class RequestLeaderBoardData{
		public String userName;
		public int mode;
	}
	
	public static class RequestSaveDeck{
		public int dbId;
		public Deck deck;
		public int result;
		
	}
	
	/**
	 * Holds the leaderboard rows in data alongside a single rating and ranked and casual game and
	 * win counts, tagged with mode.
	 */
	public static class LeaderboardDataResponse{
		public Array<LeaderBoardData> data;
		public int mode;
		public int rating;
		public int rankedGames;
		public int rankedWins;
		public int casualGames;
		public int casualWins;
	}
	
	
	public static class RequestReclaimSkins{
		public String userName;
		/**
		 * ids holds boxed Integers. Integer is one of Kryo's default registrations, so only Array
		 * had to be registered for this field.
		 */
		public Array<Integer> ids;
		
	}
}
