/*
 * Holds the program's shared constants: client and server state codes, game modes, card target and
 * trigger codes, store prices and item tables, experience thresholds, network hosts and ports, and
 * camera, shadow and timing values. Nearly all are primitives or strings. The two default
 * transforms are mutable Matrix4 objects shared by every user. The arrays are final only as
 * references, so their elements can still be changed.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.math.Matrix4;

public class Globals {

	public static final int BORDER_MARGIN =  20;
	public static final int DEFAULT_DECK_SIZE = 25;
	public static final int DEFAULT_PLAYER_LIFE = 25;
	/**
	 * A gap of 1000 ids separates this start id from CRAFTED_CARDS_START_ID.
	 */
	public static final int SPELL_CARDS_START_ID = 5000;
	public static final int CRAFTED_CARDS_START_ID = 6000;
	/**
	 * This is the only language code ConversationManager.getPhrase accepts; any other returns its
	 * error text.
	 */
	public static final int LANG_ENGLISH = 0;
	public static final int MAX_LEVEL_STAGE_1 = 5;
	public static final int MAX_LEVEL_STAGE_2 = 5;
	public static final int MAX_LEVEL_STAGE_3 = 5;
	
	// top-level platform reference
	public static final int PLATFORM_NATIVE = 0;
	public static final int PLATFORM_STEAM = 1;
	public static final int PLATFORM_IDC = 2;
	public static final int PLATFORM_GOOGLE_PLAY = 3;
	
	// Game state indicators for matchmaking
	public static final int GAME_STATE_MENU = -1;
	/**
	 * Menu and matchmaking use negative codes, while the in-match states count up from 0 through
	 * 6.
	 */
	public static final int GAME_STATE_MATCHMAKING = -2; // for searching matchups
	public static final int GAME_STATE_LOADING = 0; // for loading / transitioning game screens
	public static final int GAME_STATE_WAITING_FOR_READY = 1;
	public static final int GAME_STATE_OPPONENT_TURN = 2;
	public static final int GAME_STATE_MY_TURN = 3;
	public static final int GAME_STATE_GAME_COMPLETE = 4;
	public static final int GAME_STATE_REWARDS = 5;
	public static final int GAME_STATE_GAME_OVER = 6;
	
	// Player Index
	public static final int PLAYER_ONE = 0;
	public static final int PLAYER_TWO = 1;
	
	// Props
	protected static final int DEBUFF = 801;
	/**
	 * These codes sit in the 800s, apart from the target and trigger ranges. Being protected, they
	 * are visible only within this package and to subclasses.
	 */
	protected static final int CAST_DMG_SPELL = 802;
	protected static final int CAST_STATS_SPELL = 803;
	protected static final int CAST_HEAL_SPELL = 804;
	
	// game start modes / matchmaking mode ID's used by client and server
	public static final int GAME_MODE_ANY = -1;
	public static final int GAME_MODE_SOLO_CAMPAIGN = 0;
	public static final int GAME_MODE_CASUAL_GAME = 1;
	public static final int GAME_MODE_RANKED_GAME = 2;

	// client version
	public static final int VERSION = 120;
	
	// Ping timers
	public static final int NR_OF_PINGS = 5;
	
	// https connection timeout in ms
	public static final int TIMEOUT_DATA_CONNECTION = 10000;
	
	// Server ports
	public static final int SSL_PORT = 18888;
	public static final int REQUIRED_NR_OF_PLAYERS = 2;
	/**
	 * "localhost" resolves to the machine this code runs on.
	 */
	public static final String GAME_SERVER_TO_DATA_SERVER_IP = "localhost";
	
	/**
	 * Every EU and US host entry below holds the same address, so the region choice does not
	 * change which host is contacted.
	 */
	public static final String CLIENT_TO_DATA_SERVER_IP_EU = "203.0.113.17";
	public static final String CLIENT_TO_DATA_SERVER_IP_US = "203.0.113.17";
	public static final String CLIENT_TO_SKIN_SERVER_IP_EU = "203.0.113.17";
	public static final String CLIENT_TO_SKIN_SERVER_IP_US = "203.0.113.17";
	public static final String CLIENT_TO_GAME_SERVER_IP_EU = "203.0.113.17";
	public static final String CLIENT_TO_GAME_SERVER_IP_US = "203.0.113.17";
	
	// some graphics variables
	public static final float DEFAULT_SCREEN_WIDTH 	= 1280f;
	public static final float DEFAULT_SCREEN_HEIGHT	= 720f;
	public static final int REGION_US = 0;
	public static final int REGION_EU = 1;
	
	/**
	 * Both transforms start as identity matrices. A setter called on either one changes it for
	 * every user.
	 */
	public static final Matrix4 DEFAULT_PLAYER_TRANSFORM = new Matrix4();
	public static final Matrix4 DEFAULT_OPPONENT_TRANSFORM = new Matrix4();
	
	// players
	public static final int MASTER_TYPE_MINI_SKELETONS = 1;
	public static final int MASTER_TYPE_ZOMBIES = 2;
	public static final int MASTER_TYPE_DEMONS = 3;

	// card attributes
	public static final int ATTRIBUTE_NONE = 0;
	public static final int ATTRIBUTE_VANGUARD = 1;
	public static final int ATTRIBUTE_CHARGE = 2;

	public static final int ATTRIBUTE_BUFF = 3;
	public static final int ATTRIBUTE_DEBUFF = 4;
	public static final int ATTRIBUTE_HIDE = 5;
	
	/**
	 * Set to 100, well apart from the attribute codes 0 to 5 above.
	 */
	public static final int ATTRIBUTE_DISCOUNT = 100;

	/**
	 * Eleven gem prices at indexes 0 to 10; index 0 is priced at 0.
	 */
	public static final int[] COST_GEM_STORE_ITEMS = {
		0, 250, 250, 600, 300, 450, 150, 100, 100, 100, 175
	};
	
	// store items prices
	public static final float[] COST_CASH_STORE_ITEMS = {
		1.95f, 2.95f, 4.95f, 7.95f, 14.95f
	};

	/**
	 * STORE_ITEMS, COST_CASH_STORE_ITEMS and GEM_ITEMS each hold five entries, so any index from 0
	 * to 4 is in range for all three.
	 */
	public static final int[] GEM_ITEMS = {
		200, 350, 600, 1000, 2000
	};
	
	public static final int MAX_CHARACTER_SLOTS = 5;
	
	public static final int NR_OF_LEVELS = 15;
	/**
	 * Thirty thresholds from 500 to 400000, each larger than the one before.
	 */
	public static final int[] XP_VECTOR = {
		500, 1000, 2000, 3500, 5000, 7000, 9000, 11500, 14000, 17000, 20000, 24000, 28000, 35000, 40000,
		47500, 55000, 65000, 75000, 100000, 125000, 150000, 175000, 200000, 230000, 260000, 290000, 325000, 360000, 400000
	};

	// game states and victory / loss conditions
	public static final int SERVER_STATE_LOADING			= 0;
	/**
	 * The server codes reuse the numbers 0 to 5 that the GAME_STATE_ codes also use, under
	 * different names, so a value only has meaning within its own set.
	 */
	public static final int SERVER_STATE_WAITING_FOR_PLAYERS 		= 1;
	public static final int SERVER_STATE_GAME_PLAY				= 2;
	public static final int SERVER_STATE_GAME_COMPLETE 		= 3;
	public static final int SERVER_STATE_GAME_END				= 4;
	public static final int SERVER_STATE_WAITING_FOR_FIRST_TURN = 5;

	public static final int ACH_SKELETON_KING = 0;
	public static final int ACH_DEMON_LORD = 1;
	public static final int ACH_ZOMBIE_MASTER = 2;
	public static final int ACH_COMPETITOR = 3;
	public static final int ACH_PATRON = 4;

	public static final int MIN_PLAYED_FOR_RANK = 0;

	public static final String[] STORE_ITEMS = {
		"mm100", "mm250", "mm400", "mm800", "mm2000"
	};

	// settings UI
	public static final String[] SCREEN_RESOLUTIONS = {
		"Native", "1280x720", "1360x768", "1600x900", "1920x1080"
	};
	
	// card constants - targeting and triggers
	// Targeting
	public static final int TARGET_NO_TARGET_NEEDED 	= 0;
	/**
	 * Target codes group by hundreds: 100s name friendly targets, 200s enemy ones, and 300s
	 * filtered minions, while 0 needs no target.
	 */
	public static final int TARGET_FRIENDLY_MINION 		= 100;
	public static final int TARGET_FRIENDLY_MASTER 		= 101;
	public static final int TARGET_FRIENDLY				= 102;
	public static final int TARGET_ENEMY_MINION 		= 200;
	public static final int TARGET_ENEMY_MASTER 		= 201;
	public static final int TARGET_ENEMY				= 202;
	public static final int TARGET_ENEMY_VANGUARD_MINION 		= 300;
	public static final int TARGET_FRIENDLY_VANGUARD_MINION 	= 301;
	public static final int TARGET_INJURED_MINION 				= 302;
	public static final int TARGET_FULL_HEALTH_MINION 			= 303;

	// Triggers
	public static final int TRIGGER_NONE 					= 0;
	/**
	 * Trigger codes run from 100 to 116, jump to 122 and 123, then cover 130 to 135 for heals. No
	 * constant here uses 117 to 121 or 124 to 129.
	 */
	public static final int TRIGGER_PLAY_MINION_SELF 		= 100;
	public static final int TRIGGER_PLAY_MINION_OPPONENT 	= 101;
	public static final int TRIGGER_CAST_SPELL_SELF 		= 102;
	public static final int TRIGGER_CAST_SPELL_OPPONENT	 	= 103;
	public static final int TRIGGER_TURN_END_SELF			= 104;
	public static final int TRIGGER_ENEMY_MINION_DEATH 		= 105;
	public static final int TRIGGER_ENEMY_MINION_DAMAGE	 	= 106;
	public static final int TRIGGER_ENEMY_MASTER_DAMAGE 	= 107;
	public static final int TRIGGER_FRIENDLY_MASTER_DAMAGE 	= 108;
	public static final int TRIGGER_FRIENDLY_MINION_DAMAGE 	= 109;
	public static final int TRIGGER_FRIENDLY_MINION_DEATH	= 110;
	public static final int TRIGGER_TURN_START_SELF			= 111;
	public static final int TRIGGER_ANY_MINION_DEATH 		= 112;
	public static final int TRIGGER_ANY_MINION_DAMAGE 		= 113;
	public static final int TRIGGER_THIS_MINION_DAMAGE		= 114;
	public static final int TRIGGER_THIS_MINION_ATTACKS 	= 115;
	public static final int TRIGGER_THIS_MINION_DEFENDS 	= 116;
	public static final int TRIGGER_THIS_MINION_ATTACKS_MASTER 		= 122;
	public static final int TRIGGER_THIS_MINION_DEATH		= 123;

	public static final int TRIGGER_ENEMY_MINION_HEAL	 	= 130;
	public static final int TRIGGER_ENEMY_MASTER_HEAL 		= 131;
	public static final int TRIGGER_FRIENDLY_MASTER_HEAL 	= 132;
	public static final int TRIGGER_FRIENDLY_MINION_HEAL 	= 133;
	public static final int TRIGGER_ANY_MINION_HEAL 		= 134;
	public static final int TRIGGER_THIS_MINION_HEAL		= 135;

	// SOME OTHER CONSTANTS USED BY GRAPHICS ENGINE AND SOMETIMES SYSTEM
	public static final long  GAME_COMPLETE_DURATION 	= 5000; // milliseconds
	public static final float MARKER_WIDTH = 48;
	public static final float MARKER_HEIGHT = 48;
	public static final float ICON_SIZE = 85;
	public static final float MAP_LINE_HEIGHT = 12;
	public static final long TIME_PLAY_CARD = 1200; // milliseconds
	public static final long END_TURN_DELAY = 1000; // milliseconds
	public static final float PREMIUM_BONUS = 1.25f; // 25% bonus

	// camera modes
	public static final int CAMERA_MODE_FPS		= 1;
	public static final int CAMERA_MODE_TDV		= 2;
	public static final int CAMERA_MODE_FOCUS_OBJECT	= 3;
		
	// TIME VALUE (in seconds!)
	public static final float TURN_TIME = 55;

	// CAMERA CONSTANTS
	public static final float CAMERA_NEAR = 1.0f;
	/**
	 * EnvironmentManager builds its first shadow light with a far plane of 1.5 times this value,
	 * which is 192.
	 */
	public static final float CAMERA_FAR = 128.0f;
	/**
	 * The far plane for shadow lights rebuilt by updateShadowLight, 100 units beyond CAMERA_FAR.
	 */
	public static final float DEFAULT_SHADOW_CAM_FAR = 228.0f;
	public static final float CAMERA_ZOOM_MIN = 5.0f;
	public static final float CAMERA_ZOOM_MAX = 12.0f;
	/**
	 * 2500 equals 50 squared.
	 */
	public static final float CULLING_DISTANCE_POW2 = 2500.0f;
	
	// ITEM UNLOCK TYPES
	public static final int ITEM_CATEGORY_CURRENCY = 1;
	public static final int ITEM_CATEGORY_SKIN = 2;
	
	// shop item ids
	public static final int SHOP_ID_DEMON_ADVENTURE = 1;
	public static final int SHOP_ID_ZOMBIE_ADVENTURE = 2;
	public static final int SHOP_ID_BOTH_ADVENTURE = 3;
	public static final int SHOP_ID_PREMIUM = 4;
	public static final int SHOP_ID_NO_ADS = 5;
	public static final int SHOP_ID_SLOT = 6;
	public static final int SHOP_ID_VOUCHER_ANY = 7;
	public static final int SHOP_ID_VOUCHER_TRIGGER = 8;
	public static final int SHOP_ID_VOUCHER_STATS_ATTRIBUTES = 9;
	public static final int SHOP_ID_ALL_MASTERS = 10;
	

	/**
	 * EnvironmentManager's constructor scales this by 2.5, giving a shadow view 160 units wide.
	 */
	public static final float DEFAULT_SHADOW_VIEW_WIDTH = 64;

	public static final float DMG_FLASH_TIME = 0.48f;
	public static final float WINDOW_AUTO_CLOSE_TIME = 2;

	public static final int SKIN_BROWSE_CHUNK_SIZE = 10;
	
	public static final int REPLACE_CARD_COST = 1;
}
