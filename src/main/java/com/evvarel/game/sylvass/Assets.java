package com.evvarel.game.sylvass;

import com.evvarel.game.sylvass.gameobjects.ModelInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class Assets {

    private static ModelBuilder modelBuilder = new ModelBuilder();
    static BoundingBox box = new BoundingBox();

    // ASSET MANAGER
    public static AssetManager assetManager = new AssetManager();
    public static Array<AssetInfo> temporaryMapAssets = new Array<>();
    private static Array<AssetInfo> temporaryMenuAssets = new Array<>();
    public static boolean loadingAsynch;

    public static ArrayList<ModelObj> models = new ArrayList<>();
    public static ArrayList<ModelObj> foilageModels = new ArrayList<>();

    public static ArrayList<ModelObj> g3dEditorModels = new ArrayList<>();

    public static HashMap<String, Model> loadedAnimatedModels = new HashMap<>();
    public static HashMap<String, Texture> loadedTextures = new HashMap<>();
    public static HashMap<String, ModelInfo> modelShapeOffsets = new HashMap<>();  // Stores modelShape

    /**
     * Each key equals the first constructor argument. put replaces existing keys, so calling this
     * twice leaves the same ten entries. In every entry the second number is half the fourth, for
     * example 0.8 and 1.6, or 2.4 and 4.8.
     */
    public static void loadModelShapeOffsets(){
        modelShapeOffsets.put("Skeleton", new ModelInfo("Skeleton", 0.0f, 0.8f,0,1.6f, 0.4f));
        modelShapeOffsets.put("Skeleton Mage", new ModelInfo("Skeleton Mage", 0.0f,0.9f,0,1.8f,0.5f));
        modelShapeOffsets.put("Skeleton Warrior", new ModelInfo("Skeleton Warrior", 0.0f, 0.9f,0,1.8f,0.5f));
        modelShapeOffsets.put("Skeleton Archer", new ModelInfo("Skeleton Archer", 0.0f, 0.9f,0,1.8f,0.5f));
        modelShapeOffsets.put("Skeleton King", new ModelInfo("Skeleton King", 0.0f, 1.25f,0,2.5f,0.65f));

        modelShapeOffsets.put("Zombie Snapper", new ModelInfo("Zombie Snapper", 0.0f,1.4f,0,2.8f,0.6f));
        modelShapeOffsets.put("Zombie Murderer", new ModelInfo("Zombie Murderer", 0.0f,1.4f,0,2.8f,0.6f));
        modelShapeOffsets.put("Zombie Fatty", new ModelInfo("Zombie Fatty", 0.0f,1.6f,0,3.2f,0.8f));
        modelShapeOffsets.put("Zombie", new ModelInfo("Zombie", 0.0f,1.3f,0,2.6f,0.6f));
        modelShapeOffsets.put("Zombie Boss", new ModelInfo("Zombie Boss", 0.0f,2.4f,0,4.8f,0.9f));
    }

    /**
     * Unloads every asset listed in temporaryMapAssets, then empties the list, so a second call
     * does nothing. An entry whose type is none of the three handled below is not unloaded, but it
     * is still dropped from the list.
     */
    public static void unloadTemporaryAssets() {
        for(AssetInfo ai : temporaryMapAssets) {
            // AssetManager keys assets by path, so each path built here must match the one used
            // when the asset was queued. Character models keep the name's case, while G3DB models
            // are lowercased.
            if(ai.type == AssetInfo.CHARACTER_MODEL) {
                // The Model is removed from the map before it is unloaded, so the map never keeps
                // a reference to a disposed model.
                loadedAnimatedModels.remove(ai.name);
                assetManager.unload("data/" + ai.name + ".g3db");
            }else if(ai.type == AssetInfo.G3DB_MODEL) {
                assetManager.unload("data/" + ai.name.toLowerCase() + ".g3db");
            }else if(ai.type == AssetInfo.TEXTURE) {
                assetManager.unload("textures/" + ai.name);
            }
        }
        // Entries are cleared only after the loop, because removing them while iterating would
        // disturb the iteration.
        temporaryMapAssets.clear();
    }

    /**
     * The order matters. Fonts must exist before cardNameFont is registered, and "default-font"
     * and "labelBG" must be added before skin.load reads the JSON that may refer to them.
     */
    public static void loadSkin() {
        loadFonts();
        skin = new Skin();
        skin.addRegions(new TextureAtlas(Gdx.files.internal("data/uiskin.atlas")));
        skin.add("default-font", cardNameFont, BitmapFont.class);

        // A 1x1 black pixmap serves as a stretchable solid background for labels.
        Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGB888);
        p.setColor(Color.BLACK);
        p.fill();
        skin.add("labelBG",new Image(new Texture(p)).getDrawable(),Drawable.class);

        skin.load(Gdx.files.internal("data/uiskin.json"));
    }

    public static void loadPersistentAssetsForClient() {
        loadModelShapeOffsets();



        loadPersistentTextures();

        loadPersistentModelsForClient();

        loadPersistentModelAnimationsForClient();


        // This is only queued. The model cannot be fetched with get until the manager has finished
        // loading it through update or finishLoading.
        assetManager.load( "data/invsphere.g3db", Model.class);

        loadSFX();
    }

    public static void addPersistentAsset() {
        addPersistentModelAnimationsForClient();
        addPersistentCharacterModelsForClient();
    }
    /**
     * Vector synchronizes each call, unlike the ArrayList and HashMap fields in this class.
     */
    public static Vector<Integer> requestedObjectIDs = new Vector<>();

    private static void loadFoilageModels() {
        // Grass Tufts
        assetManager.load("data/wb_grass_01.g3db", Model.class);
        assetManager.load("data/wb_grass_02.g3db", Model.class);
        assetManager.load("data/wb_grass_03.g3db", Model.class);
        assetManager.load("data/wb_grass_04.g3db", Model.class);
        assetManager.load("data/wb_grass_05.g3db", Model.class);
        assetManager.load("data/wb_grass_06.g3db", Model.class);
        assetManager.load("data/wb_grass_07.g3db", Model.class);
        assetManager.load("data/wb_grass_08.g3db", Model.class);
        assetManager.load("data/wb_grass_09.g3db", Model.class);
        assetManager.load("data/wb_grass_10.g3db", Model.class);
        assetManager.load("data/wb_grass_11.g3db", Model.class);
        // Bushes
        assetManager.load("data/bush_a_01.g3db", Model.class);
        assetManager.load("data/bush_a_02.g3db", Model.class);
        assetManager.load("data/bush_a_03.g3db", Model.class);
        assetManager.load("data/bush_a_04.g3db", Model.class);

        // This blocks until every queued asset is loaded, including any queued elsewhere. Without
        // it, the get calls below would throw for assets that are not loaded yet.
        assetManager.finishLoading();

        // The ModelObj names use different casing from the file paths, for example "wb_Grass_01"
        // for wb_grass_01.g3db.
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_01.g3db", Model.class), "wb_Grass_01"));
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_02.g3db", Model.class), "wb_Grass_02"));
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_03.g3db", Model.class), "wb_Grass_03"));
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_04.g3db", Model.class), "wb_Grass_04"));
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_05.g3db", Model.class), "wb_Grass_05"));
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_06.g3db", Model.class), "wb_Grass_06"));
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_07.g3db", Model.class), "wb_Grass_07"));
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_08.g3db", Model.class), "wb_Grass_08"));
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_09.g3db", Model.class), "wb_Grass_09"));
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_10.g3db", Model.class), "wb_Grass_10"));
        foilageModels.add(new ModelObj(assetManager.get("data/wb_grass_11.g3db", Model.class), "wb_Grass_11"));
        foilageModels.add(new ModelObj(assetManager.get("data/bush_a_01.g3db", Model.class), "Bush_a_01"));
        foilageModels.add(new ModelObj(assetManager.get("data/bush_a_02.g3db", Model.class), "Bush_a_02"));
        foilageModels.add(new ModelObj(assetManager.get("data/bush_a_03.g3db", Model.class), "Bush_a_03"));
        foilageModels.add(new ModelObj(assetManager.get("data/bush_a_04.g3db", Model.class), "Bush_a_04"));
    }

    public static BitmapFont titleFont, announceFont, cardDescFont, cardNameFont, healthFont, boardNumbersFont;
    private static final String[] MENU_FONT = new String[]{"fonts/Ash18go.fnt", "fonts/Ash18go.fnt"};
    public static TextureAtlas guiAtlas, effectsAtlas;
    private static TextureAtlas fontAtlas;
    public static BitmapFont.BitmapFontData decalFontData;
    public static Pixmap decalFontPixmap;
    public  static TextureRegion frameLeftTex, frameRightText;
    public static TextureRegion yourTurnRegion, victoryRegion, defeatRegion,launchTex,replaceTex,replaceDisTex,menuIconTex;
    public static TextureRegion gemIconTex, gemShopIconTex,  cashSopTex, spellIconTex, chargeIconTex;
    public static TextureRegion dustIconTex, onIconTex, offIconTex, mapInactiveRegion, footDecalRegion,vanguardIconTex,triggerIconTex;
    public static TextureRegion mapActiveRegion, mapSelectedRegion, mapLineActiveRegion, mapLineInactiveRegion;
    public static TextureRegion leaderBoardTex, defaultSkinTex;

    public static Texture bigHoneyTex,groundTex1,tile64BlackRasterTex,firepitTex;

    public static Sprite honeySprite, fadeOverlay;
    public static Texture honeyTex;
    private static Texture tex;

    private static final String SFX_CARD_PLAYED = "sound/card_played.mp3";
    private static final String SFX_DEAL_CARD = "sound/deal_card.mp3";
    private static final String SFX_HIT1 = "sound/hit1.mp3";
    private static final String SFX_HIT2 = "sound/hit2.mp3";
    private static final String SFX_HIT3 = "sound/hit3.mp3";
    private static final String SFX_HIT4 = "sound/hit4.mp3";
    private static final String SFX_BOW1 = "sound/bow1.mp3";
    /**
     * The constant is named BOW2, but its file is bowcharged1.mp3.
     */
    private static final String SFX_BOW2 = "sound/bowcharged1.mp3";
    private static final String SFX_BUFF = "sound/buff.mp3";
    private static final String SFX_DEBUFF = "sound/debuff.mp3";
    private static final String SFX_TRAP1 = "sound/trap1.mp3";
    private static final String SFX_FIREBALL1 = "sound/fireball1.mp3";
    private static final String SFX_FIREBALL2 = "sound/fireball2.mp3";
    private static final String SFX_SWORD1 = "sound/sword1.mp3";
    private static final String SFX_SWORD2 = "sound/sword2.mp3";
    private static final String SFX_SWORD3 = "sound/sword3.mp3";
    private static final String SFX_KINETIC = "sound/kinetic1.mp3";
    private static final String SFX_FIREBLAST1 = "sound/fireblast1.mp3";
    private static final String SFX_SHIELD1 = "sound/shield1.mp3";
    private static final String SFX_SHIELD2 = "sound/shield2.mp3";
    private static final String SFX_FROSTBALL1 = "sound/frostball1.mp3";
    private static final String SFX_END_TURN = "sound/end_turn.mp3";
    private static final String SFX_HEAL1 = "sound/heal1.mp3";
    private static final String SFX_MENU1 = "sound/menu.mp3";
    private static final String SFX_DEATH1 = "sound/death1.mp3";
    private static final String SFX_DEATH2 = "sound/death2.mp3";
    private static final String SFX_DEATH3 = "sound/death3.mp3";
    private static final String SFX_ENRAGE1 = "sound/enrage1.mp3";
    private static final String SFX_LEVELUP1 = "sound/levelup1.mp3";
    private static final String SFX_LEVELUP2 = "sound/levelup2.mp3";
    private static final String SFX_LEVELUP3 = "sound/levelup3.mp3";
    private static final String SFX_ALARM = "sound/alarm.mp3";
    private static final String SFX_VICTORY = "sound/victory.mp3";
    private static final String SFX_DEFEAT = "sound/defeat.mp3";
    private static final String SFX_AIM_SPELL = "sound/aim_spell.mp3";

    public static Sound sfxHit01,sfxHitSmall01,sfxHit02,sfxHit03,sfxHit04,sfxHit05,sfxHit06,sfxHit07,sfxHit08,sfxHit09,sfxHit10;
    public static Sound sfxDeath1,sfxDeath2,sfxDeath3;
    public static Sound sfxCardPlayed,sfxDebuff,sfxBuff,sfxTrap1,sfxArrow02,sfxDealCard,sfxEndTurn,sfxEnrage1,sfxAlarm,sfxFrostball1;
    public static Sound sfxKinetic,sfxArrow01,sfxFireblast1;
    public static Sound sfxShield01,sfxLevelUp01,sfxLevelUp02,sfxLevelUp03,sfxShield02,sfxAimSpell,sfxFireball02,sfxFireball1,sfxHeal1,sfxMenu1;
    public static Sound sfxSword01,sfxSword02,sfxSword03;
    public static Sound sfxVictory,sfxDefeat;

    public static Skin skin;

    // MUSIC
    public final static String[] MUSIC_COMMON_PLAYLIST = {
            "sound/2.mp3",
            "sound/3.mp3",
            "sound/5.mp3",
    };

    public final static String[] MUSIC_BOSS_SKELETON_PLAYLIST = {
            "sound/6.mp3",
    };

    public final static String[] MUSIC_BOSS_ZOMBIE_PLAYLIST = {
            "sound/7.mp3",
    };

    public final static String[] MUSIC_BOSS_DEMON_PLAYLIST = {
            "sound/9.mp3",
    };

    /**
     * This must stay the union of the common and boss playlists: 3 common tracks plus 3 boss
     * tracks gives these 6. Add a new track here as well as in its own list.
     */
    public final static String[] MUSIC_ALL_PLAYLIST = {
            "sound/2.mp3",
            "sound/3.mp3",
            "sound/5.mp3",
            "sound/6.mp3",
            "sound/7.mp3",
            "sound/9.mp3",
    };

    /**
     * This must stay the union of the skeleton, zombie and demon boss lists, one track each,
     * giving 3.
     */
    public final static String[] MUSIC_BOSS_PLAYLIST = {
            "sound/6.mp3",
            "sound/7.mp3",
            "sound/9.mp3",
    };

    public final static String[] MUSIC_MENU_PLAYLIST = {
            "sound/theme.mp3"
    };

}
