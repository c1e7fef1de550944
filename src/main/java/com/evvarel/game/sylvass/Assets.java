/*
 * Keeps the game client's fonts, skin, texture regions, sounds and 3D models in static fields, and
 * loads most model and texture files through one libGDX AssetManager by fixed path. Startup
 * depends on call order. loadSkin builds the fonts that loadPersistentTextures reads, and
 * loadPersistentAssetsForClient only queues the base character models and their one-clip animation
 * files. After the manager has finished loading, addPersistentAsset renames each clip's first
 * animation (such as "idle", "damage" or "death"), appends it to its base model, unloads the clip
 * files and registers six base models by snake-case key. Map-time loaders record each load as an
 * AssetInfo in temporaryMapAssets, so unloadTemporaryAssets can release it by the same path rule.
 * Editor helpers turn the primitive, foliage, editor and animated model collections into name
 * arrays and build fresh primitive models on request.
 */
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
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.model.NodeAnimation;

/**
 * Every member is static, so the class acts as one process-wide store, and every caller of a
 * loader changes the same lists, maps and AssetManager. Nothing here is synchronized. The loaders
 * create textures and models, which in libGDX needs the thread that owns the GL context, so these
 * calls belong on the render thread.
 */
public class Assets {

    /**
     * Shared builder for createPrimitiveModels and fetchNewPrimitiveModelFromList. The Model
     * objects it produces are not registered with assetManager, so whoever holds one is
     * responsible for disposing it.
     */
    private static ModelBuilder modelBuilder = new ModelBuilder();
    static BoundingBox box = new BoundingBox();

    // ASSET MANAGER
    public static AssetManager assetManager = new AssetManager();
    /**
     * Holds one entry per map-time load call: loadCharacterModel, loadModelAsset, loadG3DBModel,
     * or a first-time loadModelTexture. The entry's type selects which path unloadTemporaryAssets
     * rebuilds. Because AssetManager counts references, a name recorded twice is unloaded twice,
     * matching its two load calls.
     */
    public static Array<AssetInfo> temporaryMapAssets = new Array<>();
    private static Array<AssetInfo> temporaryMenuAssets = new Array<>();
    public static boolean loadingAsynch;

    /**
     * Primitive shapes in the fixed order Cube, Sphere, Cylinder, Spawn, Cone, Light, as created
     * by createPrimitiveModels. fetchNewPrimitiveModelFromList(int) indexes into this list, so
     * reordering the builder calls changes which index yields which shape.
     */
    public static ArrayList<ModelObj> models = new ArrayList<>();
    /**
     * Filled by loadFoilageModels with capitalized names such as "wb_Grass_01".
     * getFoliageModelNames reports each of these names one position later than its index here.
     */
    public static ArrayList<ModelObj> foilageModels = new ArrayList<>();

    /**
     * Catalogue filled by createModelShapePairsForEditor in insertion order. The same Model can
     * appear under two names, because the grass files are added once with lower-case names and
     * once with capitalized names.
     */
    public static ArrayList<ModelObj> g3dEditorModels = new ArrayList<>();

    /**
     * Animated models by lookup key. Persistent entries use snake-case keys such as
     * "skeleton_king" from addPersistentCharacterModelsForClient, and editor entries use
     * title-case keys such as "Skeleton King". Map-time entries use the name passed to
     * loadCharacterModel or attachAnimationAssets. Values are the AssetManager's own Model
     * objects, so once a file is unloaded its entry would point at a disposed model;
     * unloadTemporaryAssets removes the key before unloading.
     */
    public static HashMap<String, Model> loadedAnimatedModels = new HashMap<>();
    public static HashMap<String, Texture> loadedTextures = new HashMap<>();
    public static HashMap<String, ModelInfo> modelShapeOffsets = new HashMap<>();  // Stores modelShape

    /**
     * Fills modelShapeOffsets with fixed per-creature values, keyed by the same string given as
     * the ModelInfo's first argument. In every entry the second number is half the fourth:
     * Skeleton King has 1.25 and 2.5, Zombie Boss has 2.4 and 4.8. An edit that should keep that
     * relation must change both numbers. HashMap.put replaces, so calling this again rewrites the
     * same ten entries.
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
     * Releases everything recorded in temporaryMapAssets and empties it. Each entry's path mirrors
     * the loader that recorded it. A character model "Zombie Boss" becomes "data/Zombie Boss.g3db"
     * with its case kept, a G3DB model of the same name becomes "data/zombie boss.g3db", and a
     * texture "stone.png" becomes "textures/stone.png". Assets queued by the persistent and editor
     * loaders are not recorded in this list, so they remain loaded.
     */
    public static void unloadTemporaryAssets() {
        for(AssetInfo ai : temporaryMapAssets) {
            // A character entry also has to leave loadedAnimatedModels, or the map would keep
            // returning a Model whose file has just been unloaded. The key removed is the
            // unmodified name, which matches loadCharacterModel's key. For a name that
            // loadModelAsset only queued, the map has no such key and the remove changes nothing.
            if(ai.type == AssetInfo.CHARACTER_MODEL) {
                loadedAnimatedModels.remove(ai.name);
                assetManager.unload("data/" + ai.name + ".g3db");
            }else if(ai.type == AssetInfo.G3DB_MODEL) {
                assetManager.unload("data/" + ai.name.toLowerCase() + ".g3db");
            }else if(ai.type == AssetInfo.TEXTURE) {
                assetManager.unload("textures/" + ai.name);
            }
        }
        // Cleared only after the loop, so iteration sees every entry. A second call then finds
        // nothing and does not unload the same assets again.
        temporaryMapAssets.clear();
    }

    /**
     * Builds the scene2d Skin for UI widgets, and creates the fonts by calling loadFonts first.
     * loadPersistentTextures reads boardNumbersFont, so this method has to run before
     * loadPersistentAssetsForClient or loadTestingAssets. Resources added by name before skin.load
     * can then be referenced by those names from the JSON file.
     */
    public static void loadSkin() {
        loadFonts();
        skin = new Skin();
        skin.addRegions(new TextureAtlas(Gdx.files.internal("data/uiskin.atlas")));
        // cardNameFont exists only because loadFonts ran just above. The Skin stores the same font
        // object, which loadFonts scaled to 0.6, so widgets using "default-font" draw at that
        // scale.
        skin.add("default-font", cardNameFont, BitmapFont.class);

        // A 1x1 black pixel. RGB888 has no alpha channel, so the drawable made from it paints
        // solid black over any area it is stretched to.
        Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGB888);
        p.setColor(Color.BLACK);
        p.fill();
        skin.add("labelBG",new Image(new Texture(p)).getDrawable(),Drawable.class);
        // The Texture built from the pixmap keeps its own copy of the pixels on the GPU. The
        // pixmap's native memory can therefore be released here without affecting "labelBG".
        p.dispose();

        // Loaded last, so that styles in the JSON that name "default-font", "labelBG" or atlas
        // regions find them already registered in the skin.
        skin.load(Gdx.files.internal("data/uiskin.json"));
    }

    /**
     * Startup entry point for the client's persistent data. It requires the fonts from loadSkin.
     * It builds the shape offsets, primitives, atlases and sounds synchronously, but only queues
     * the models. No queued file can be read with getModel until assetManager has finished
     * loading, and addPersistentAsset must be called after that to assemble the animated
     * characters.
     */
    public static void loadPersistentAssetsForClient() {
        loadModelShapeOffsets();
        // Appends to models on each call, so calling this method twice lists every primitive
        // twice.
        createPrimitiveModels();



        // Reads boardNumbersFont, which is null until loadFonts has run. Without a prior loadSkin
        // this step fails with a NullPointerException.
        loadPersistentTextures();

        // Queues every base model that addPersistentModelAnimationsForClient extends and that
        // addPersistentCharacterModelsForClient registers.
        loadPersistentModelsForClient();

        // Queues the one-clip animation files. Their order relative to the base models does not
        // matter, because nothing is read until loading finishes.
        loadPersistentModelAnimationsForClient();


        // Only queued here; getModel can return it once assetManager has finished loading.
        assetManager.load( "data/invsphere.g3db", Model.class);

        // Sounds are created directly rather than through assetManager. They load synchronously
        // here and are not part of the queued work.
        loadSFX();
    }

    /**
     * Must run after the loads queued by loadPersistentAssetsForClient have completed, because
     * both steps fetch with getModel, which throws for files not yet loaded. Animations are
     * attached before the models are registered. The map stores references, so the registered
     * objects carry the attached animations either way.
     */
    public static void addPersistentAsset() {
        addPersistentModelAnimationsForClient();
        addPersistentCharacterModelsForClient();
    }
    /**
     * Vector synchronizes each of its methods, unlike the other collections in this class.
     */
    public static Vector<Integer> requestedObjectIDs = new Vector<>();

    /**
     * Loads the grass and bush models synchronously and wraps each one in a ModelObj for
     * foilageModels. File names are lower-case but stored names are capitalized:
     * "wb_grass_01.g3db" is stored as "wb_Grass_01". A lookup by name therefore has to use the
     * capitalized form. The list is appended to, so a second call duplicates all fifteen entries.
     */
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

        // Blocks until the whole queue is empty. This completes anything else already queued on
        // assetManager, not just these fifteen files.
        assetManager.finishLoading();

        // Each ModelObj wraps the manager's own Model instance; the list adds names, not copies.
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

    /**
     * Created by loadFonts. On screens under 720 pixels high, announceFont is the same object as
     * titleFont, so a change to one shows on the other.
     */
    public static BitmapFont titleFont, announceFont, cardDescFont, cardNameFont, healthFont, boardNumbersFont;
    private static final String[] MENU_FONT = new String[]{"fonts/Ash18go.fnt", "fonts/Ash18go.fnt"};
    /**
     * Loaded directly from files by loadPersistentTextures, not through assetManager, so
     * unloadTemporaryAssets never releases them.
     */
    public static TextureAtlas guiAtlas, effectsAtlas;
    private static TextureAtlas fontAtlas;
    /**
     * Built by loadPersistentTextures from boardNumbersFont's .fnt file: the raw glyph page as a
     * Pixmap, and a second parse of the font data with y flipped.
     */
    public static BitmapFont.BitmapFontData decalFontData;
    public static Pixmap decalFontPixmap;
    /**
     * Regions of guiAtlas, looked up by name in loadPersistentTextures. A name missing from the
     * atlas leaves its field null, with no error at load time.
     */
    public  static TextureRegion frameLeftTex, frameRightTex;
    public static TextureRegion yourTurnRegion, victoryRegion, defeatRegion,launchTex,replaceTex,replaceDisTex,menuIconTex;
    public static TextureRegion gemIconTex, gemShopIconTex,  cashShopTex, spellIconTex, chargeIconTex;
    public static TextureRegion dustIconTex, onIconTex, offIconTex, mapInactiveRegion, footDecalRegion,vanguardIconTex,triggerIconTex;
    public static TextureRegion mapActiveRegion, mapSelectedRegion, mapLineActiveRegion, mapLineInactiveRegion;
    public static TextureRegion leaderBoardTex, defaultSkinTex;

    /**
     * Of these, groundTex1 is loaded in loadPersistentTextures with linear filtering and repeat
     * wrapping.
     */
    public static Texture bigHoneyTex,groundTex1,tile64BlackRasterTex,firepitTex;

    public static Sprite honeySprite, fadeOverlay;
    public static Texture honeyTex;
    /**
     * Holds the texture most recently loaded by loadModelTexture. The same object is owned by
     * assetManager and recorded for unloadTemporaryAssets.
     */
    private static Texture tex;

    /**
     * Sound file paths. loadSFX writes the same paths as literals, so editing one of these
     * constants does not change what loadSFX loads.
     */
    private static final String SFX_CARD_PLAYED = "sound/card_played.mp3";
    private static final String SFX_DEAL_CARD = "sound/deal_card.mp3";
    private static final String SFX_HIT1 = "sound/hit1.mp3";
    private static final String SFX_HIT2 = "sound/hit2.mp3";
    private static final String SFX_HIT3 = "sound/hit3.mp3";
    private static final String SFX_HIT4 = "sound/hit4.mp3";
    private static final String SFX_BOW1 = "sound/bow1.mp3";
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

    /**
     * Each field gets its own Sound from loadSFX, even where two fields read the same file
     * (sfxHit05 and sfxHit02 both read hit2.mp3). They are created outside assetManager and stay
     * loaded until disposed explicitly.
     */
    public static Sound sfxHit01,sfxHitSmall01,sfxHit02,sfxHit03,sfxHit04,sfxHit05,sfxHit06,sfxHit07,sfxHit08,sfxHit09,sfxHit10;
    public static Sound sfxDeath1,sfxDeath2,sfxDeath3;
    public static Sound sfxCardPlayed,sfxDebuff,sfxBuff,sfxTrap1,sfxArrow02,sfxDealCard,sfxEndTurn,sfxEnrage1,sfxAlarm,sfxFrostball1;
    public static Sound sfxKinetic,sfxArrow01,sfxFireblast1;
    public static Sound sfxShield01,sfxLevelUp01,sfxLevelUp02,sfxLevelUp03,sfxShield02,sfxAimSpell,sfxFireball02,sfxFireball1,sfxHeal1,sfxMenu1;
    public static Sound sfxSword01,sfxSword02,sfxSword03;
    public static Sound sfxVictory,sfxDefeat;

    /**
     * Built by loadSkin; holds the UI atlas regions, "default-font" and "labelBG".
     */
    public static Skin skin;

    // MUSIC
    public final static String[] MUSIC_COMMON_PLAYLIST = {
            "sound/2.mp3",
            "sound/3.mp3",
            "sound/5.mp3",
    };

    /**
     * Each boss list holds one track. MUSIC_BOSS_PLAYLIST is these three concatenated in the order
     * skeleton, zombie, demon.
     */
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
     * Union of the common and boss lists in that order: the three common tracks, then the three
     * boss tracks.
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
     * final fixes only the array reference. Callers can still overwrite elements, which would
     * change the list for every user.
     */
    public final static String[] MUSIC_BOSS_PLAYLIST = {
            "sound/6.mp3",
            "sound/7.mp3",
            "sound/9.mp3",
    };

    /**
     * Holds the single menu theme.
     */
    public final static String[] MUSIC_MENU_PLAYLIST = {
            "sound/theme.mp3"
    };



    /**
     * Builds each animated character from one base model plus separately exported one-clip files.
     * For each character it takes the first Animation of a clip file, sets its id to a role name
     * ("idle", "buff", "damage", "death", "attack" or "spell"), and appends that Animation object
     * to the base model. Node animations still point at the clip file's nodes; libGDX's
     * ModelInstance resolves them by node id when it copies animations, so clip and base skeletons
     * must share node names. Every file must already be loaded.
     */
    private static void addPersistentModelAnimationsForClient() {

        Model model, aniModel;
        // The player class models
        {
            model = new Model();
            aniModel = new Model();
            // The swordman has its own idle file. The base model keeps whatever animations it
            // already held, and the renamed clips are appended after them.
            model = getModel("data/swordman.g3db");
            aniModel = getModel("data/swordman_idle.g3db");
            aniModel.animations.first().id = "idle";
            // The Animation is added by reference, not copied. Renaming it before the add is what
            // gives the base model its "idle" entry, and the clip model now shares that same
            // object.
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/swordman_roar.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/swordman_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/swordman_die.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/swordman_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            // Prints the character's animation ids and durations to standard output once its set
            // is complete.
            printAnimationDurations("Swordman", model);
            // The mage, archer and grunt have no separate idle file. The base model's own first
            // animation is renamed "idle" instead, and the four role clips are added after it.
            model = getModel("data/big_mage.g3db");
            model.animations.first().id = "idle";
            aniModel = getModel("data/big_mage_roar.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_mage_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_mage_die.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_mage_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Mage", model);
            model = getModel("data/big_archer.g3db");
            model.animations.first().id = "idle";
            aniModel = getModel("data/big_archer_roar.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_archer_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_archer_die.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_archer_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Archer", model);
            model = getModel("data/big_grunt.g3db");
            model.animations.first().id = "idle";
            aniModel = getModel("data/big_grunt_roar.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_grunt_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_grunt_die.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_grunt_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Grunt", model);
            // The gate keeper
            model = getModel("data/gate_keeper.g3db");
            // The gate keeper's base animation becomes "idle". It receives "buff" from
            // gate_keeper_cast and "spell" from gate_keeper_spell, and no "attack" clip.
            model.animations.first().id = "idle";
            aniModel = getModel("data/gate_keeper_cast.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/gate_keeper_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/gate_keeper_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/gate_keeper_spell.g3db");
            aniModel.animations.first().id = "spell";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Gate Keeper", model);
        }
        // The skeleton models
        {
            // The skeleton king gets idle, buff, damage, death and spell clips and no "attack"
            // clip. The zombie and demon bosses below use the same five roles.
            model = getModel("data/skeleton_king.g3db");
            aniModel = getModel("data/skeleton_king_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_king_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_king_damage.g3db");
            aniModel.animations.first().id = "damage";
            // Node tracks whose id contains "LeftHand" are stripped from the damage clip before it
            // is appended, so playing "damage" does not move those nodes. Matching is a
            // case-sensitive substring test.
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_king_death.g3db");
            aniModel.animations.first().id = "death";
            // Here the filter is just "Left", so every node track whose id contains that text is
            // removed. This is a wider cut than the "LeftHand" filter used for the other clips.
            removeNodes(aniModel, "Left");
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_king_spell.g3db");
            aniModel.animations.first().id = "spell";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("S king", model);
            // Skeleton Warrior
            model = getModel("data/skeleton_warrior.g3db");
            aniModel = getModel("data/skeleton_warrior_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_warrior_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_warrior_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_warrior_damage.g3db");
            aniModel.animations.first().id = "damage";
            // The warrior loses its "LeftHand" tracks from both the damage and death clips. The
            // mage loses them only from damage, and the archer from both.
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_warrior_death.g3db");
            aniModel.animations.first().id = "death";
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("S warr", model);
            // Skeleton Mage
            model = getModel("data/skeleton_mage.g3db");
            aniModel = getModel("data/skeleton_mage_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_mage_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_mage_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_mage_damage.g3db");
            aniModel.animations.first().id = "damage";
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_mage_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("S mage", model);
            // Skeleton Archer
            model = getModel("data/skeleton_archer.g3db");
            aniModel = getModel("data/skeleton_archer_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_archer_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_archer_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_archer_damage.g3db");
            aniModel.animations.first().id = "damage";
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_archer_death.g3db");
            aniModel.animations.first().id = "death";
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("S arch", model);
        }

        // The Zombie models
        {
            // Zombie Boss
            model = getModel("data/zombie_boss.g3db");
            // The zombie boss follows the boss layout. The other zombies and all demons below use
            // idle, buff, attack, damage, death, with no node filtering.
            aniModel = getModel("data/zombie_boss_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_boss_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_boss_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_boss_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_boss_spell.g3db");
            aniModel.animations.first().id = "spell";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Z boss", model);
        }

        // Zombie Fat
        {
            model = getModel("data/zombie_fat.g3db");
            aniModel = getModel("data/zombie_fat_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_fat_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_fat_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_fat_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_fat_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Z fat", model);
        }

        // Zombie common
        {
            model = getModel("data/zombie_common.g3db");
            aniModel = getModel("data/zombie_common_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_common_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_common_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_common_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_common_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Z common", model);
        }
        // Zombie murderer
        {
            model = getModel("data/zombie_murderer.g3db");
            aniModel = getModel("data/zombie_murderer_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_murderer_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_murderer_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_murderer_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_murderer_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Z murder", model);
        }
        // Zombie snapper
        {
            model = getModel("data/zombie_snapper.g3db");
            aniModel = getModel("data/zombie_snapper_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_snapper_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_snapper_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_snapper_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_snapper_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Z snapp", model);
        }
        // Demon models
        {
            // Demon Boss
            model = getModel("data/demon_boss.g3db");
            // The demon boss uses the same five roles as the skeleton king and zombie boss, with
            // "spell" in place of "attack".
            aniModel = getModel("data/demon_boss_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_boss_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_boss_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_boss_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_boss_spell.g3db");
            aniModel.animations.first().id = "spell";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("D boss", model);

            // Demon fat
            model = getModel("data/demon_fat.g3db");
            aniModel = getModel("data/demon_fat_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_fat_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_fat_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_fat_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_fat_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("D fat", model);

            // Demon bomb
            model = getModel("data/demon_bomb.g3db");
            aniModel = getModel("data/demon_bomb_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_bomb_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_bomb_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_bomb_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_bomb_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("D bomb", model);

            // Demon grunt
            model = getModel("data/demon_grunt.g3db");
            aniModel = getModel("data/demon_grunt_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_grunt_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_grunt_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_grunt_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_grunt_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("D grunt", model);

            // Demon imp
            model = getModel("data/demon_imp.g3db");
            aniModel = getModel("data/demon_imp_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_imp_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_imp_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_imp_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_imp_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("D imp", model);
        }

        // Unload the single animation models, we don't need them anymore.

        {

            // Every clip file queued by loadPersistentModelAnimationsForClient is unloaded here
            // once, matching its single load. The Animation objects already appended to base
            // models stay reachable through those models, and the base models stay loaded. A clip
            // added to the load list needs a matching unload line here, or its file stays loaded.
            assetManager.unload("data/swordman_idle.g3db");
            assetManager.unload("data/swordman_attack.g3db");
            assetManager.unload("data/swordman_damage.g3db");
            assetManager.unload("data/swordman_die.g3db");
            assetManager.unload("data/swordman_roar.g3db");

            assetManager.unload("data/big_mage_attack.g3db");
            assetManager.unload("data/big_mage_damage.g3db");
            assetManager.unload("data/big_mage_die.g3db");
            assetManager.unload("data/big_mage_roar.g3db");

            assetManager.unload("data/big_grunt_attack.g3db");
            assetManager.unload("data/big_grunt_damage.g3db");
            assetManager.unload("data/big_grunt_die.g3db");
            assetManager.unload("data/big_grunt_roar.g3db");

            assetManager.unload("data/big_archer_attack.g3db");
            assetManager.unload("data/big_archer_damage.g3db");
            assetManager.unload("data/big_archer_die.g3db");
            assetManager.unload("data/big_archer_roar.g3db");

            assetManager.unload("data/skeleton_king_idle.g3db");
            assetManager.unload("data/skeleton_king_laugh.g3db");
            assetManager.unload("data/skeleton_king_death.g3db");
            assetManager.unload("data/skeleton_king_damage.g3db");
            assetManager.unload("data/skeleton_king_spell.g3db");

            assetManager.unload("data/gate_keeper_spell.g3db");
            assetManager.unload("data/gate_keeper_cast.g3db");
            assetManager.unload("data/gate_keeper_death.g3db");
            assetManager.unload("data/gate_keeper_damage.g3db");

            assetManager.unload("data/zombie_boss_idle.g3db");
            assetManager.unload("data/zombie_boss_laugh.g3db");
            assetManager.unload("data/zombie_boss_death.g3db");
            assetManager.unload("data/zombie_boss_damage.g3db");
            assetManager.unload("data/zombie_boss_spell.g3db");

            assetManager.unload("data/demon_boss_idle.g3db");
            assetManager.unload("data/demon_boss_laugh.g3db");
            assetManager.unload("data/demon_boss_death.g3db");
            assetManager.unload("data/demon_boss_damage.g3db");
            assetManager.unload("data/demon_boss_spell.g3db");

            assetManager.unload("data/skeleton_warrior_idle.g3db");
            assetManager.unload("data/skeleton_warrior_attack.g3db");
            assetManager.unload("data/skeleton_warrior_damage.g3db");
            assetManager.unload("data/skeleton_warrior_death.g3db");
            assetManager.unload("data/skeleton_warrior_laugh.g3db");

            assetManager.unload("data/skeleton_archer_idle.g3db");
            assetManager.unload("data/skeleton_archer_attack.g3db");
            assetManager.unload("data/skeleton_archer_damage.g3db");
            assetManager.unload("data/skeleton_archer_death.g3db");
            assetManager.unload("data/skeleton_archer_laugh.g3db");

            assetManager.unload("data/skeleton_mage_idle.g3db");
            assetManager.unload("data/skeleton_mage_attack.g3db");
            assetManager.unload("data/skeleton_mage_damage.g3db");
            assetManager.unload("data/skeleton_mage_death.g3db");
            assetManager.unload("data/skeleton_mage_laugh.g3db");

            assetManager.unload("data/demon_bomb_idle.g3db");
            assetManager.unload("data/demon_bomb_attack.g3db");
            assetManager.unload("data/demon_bomb_damage.g3db");
            assetManager.unload("data/demon_bomb_death.g3db");
            assetManager.unload("data/demon_bomb_laugh.g3db");

            assetManager.unload("data/demon_grunt_idle.g3db");
            assetManager.unload("data/demon_grunt_attack.g3db");
            assetManager.unload("data/demon_grunt_damage.g3db");
            assetManager.unload("data/demon_grunt_death.g3db");
            assetManager.unload("data/demon_grunt_laugh.g3db");

            assetManager.unload("data/demon_imp_idle.g3db");
            assetManager.unload("data/demon_imp_attack.g3db");
            assetManager.unload("data/demon_imp_damage.g3db");
            assetManager.unload("data/demon_imp_death.g3db");
            assetManager.unload("data/demon_imp_laugh.g3db");

            assetManager.unload("data/demon_fat_idle.g3db");
            assetManager.unload("data/demon_fat_attack.g3db");
            assetManager.unload("data/demon_fat_damage.g3db");
            assetManager.unload("data/demon_fat_death.g3db");
            assetManager.unload("data/demon_fat_laugh.g3db");

            assetManager.unload("data/zombie_fat_idle.g3db");
            assetManager.unload("data/zombie_fat_attack.g3db");
            assetManager.unload("data/zombie_fat_damage.g3db");
            assetManager.unload("data/zombie_fat_death.g3db");
            assetManager.unload("data/zombie_fat_laugh.g3db");

            assetManager.unload("data/zombie_common_idle.g3db");
            assetManager.unload("data/zombie_common_attack.g3db");
            assetManager.unload("data/zombie_common_damage.g3db");
            assetManager.unload("data/zombie_common_death.g3db");
            assetManager.unload("data/zombie_common_laugh.g3db");

            assetManager.unload("data/zombie_murderer_idle.g3db");
            assetManager.unload("data/zombie_murderer_attack.g3db");
            assetManager.unload("data/zombie_murderer_damage.g3db");
            assetManager.unload("data/zombie_murderer_death.g3db");
            assetManager.unload("data/zombie_murderer_laugh.g3db");

            assetManager.unload("data/zombie_snapper_idle.g3db");
            assetManager.unload("data/zombie_snapper_attack.g3db");
            assetManager.unload("data/zombie_snapper_damage.g3db");
            assetManager.unload("data/zombie_snapper_death.g3db");
            assetManager.unload("data/zombie_snapper_laugh.g3db");

        }

    }

	/**
	 * Debug output only. Prints the title line, then one "id=duration" line per animation; an idle
	 * clip lasting 1.2 seconds prints "idle=1.2".
	 */
	private static void printAnimationDurations(String title, Model model) {
		System.out.println(title);
		for (Animation ani : model.animations) {
			System.out.println(ani.id + "=" + ani.duration);
		}
	}
	
	/** Removes the node animations of the first animation whose node id contains nodeName. **/
	private static void removeNodes(Model aniModel, String nodeName) {
		// Works only on the first animation. After removeIndex shifts the later entries left, i is
		// decremented so the entry that slid into slot i is also tested. With node ids [Hips,
		// LeftHand, LeftHandTip, Spine] and nodeName "LeftHand": at i=1 LeftHand is removed and i
		// drops to 0, then the loop moves to 1, which now holds LeftHandTip, and removes it too.
		// Without the decrement LeftHandTip would be skipped. The size is re-read on every pass,
		// so the bound shrinks with each removal.
		for (int i = 0; i < aniModel.animations.first().nodeAnimations.size; i++) {
			NodeAnimation na = aniModel.animations.first().nodeAnimations.get(i);
			if (na.node.id.contains(nodeName)) {
				aniModel.animations.first().nodeAnimations.removeIndex(i);
				i--;
			}
		}
	}

	/**
	 * Attaches the animation clips to the models used by the editor.
	 */
	private static void addModelAnimationsForEditor() {
		// Attaches animations for the editor. Base models are looked up by title-case file names,
		// and clips from data/anim/<name>/ are appended in letter order without renaming, so the
		// ids are those stored in the clip files. Each finished model is registered under its
		// title-case key. The base models and the forty clip files queued by
		// loadModelAnimationsForEditor must be loaded first.
		Model model = new Model();
		Model aniModel = new Model();

		model = getModel("data/Skeleton.g3db");
		aniModel = getModel("data/anim/Skeleton/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Skeleton", model);

		model = getModel("data/Skeleton King.g3db");
		aniModel = getModel("data/anim/Skeleton King/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Skeleton King", model);

		model = getModel("data/Skeleton Mage.g3db");
		aniModel = getModel("data/anim/Skeleton Mage/a.g3db");
		// The mage, warrior and archer skeletons take eleven clips each, a through k. The others
		// take only clip a, so only these three gain more than one appended clip.
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/b.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/c.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/d.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/e.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/f.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/g.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/h.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/i.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/j.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/k.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Skeleton Mage", model);

		model = getModel("data/Skeleton Warrior.g3db");
		aniModel = getModel("data/anim/Skeleton Warrior/a.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/b.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/c.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/d.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/e.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/f.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/g.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/h.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/i.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/j.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/k.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Skeleton Warrior", model);

		model = getModel("data/Skeleton Archer.g3db");
		aniModel = getModel("data/anim/Skeleton Archer/a.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/b.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/c.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/d.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/e.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/f.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/g.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/h.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/i.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/j.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/k.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Skeleton Archer", model);

		model = getModel("data/Zombie Snapper.g3db");
		aniModel = getModel("data/anim/Zombie Snapper/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Zombie Snapper", model);

		model = getModel("data/Zombie Murderer.g3db");
		aniModel = getModel("data/anim/Zombie Murderer/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Zombie Murderer", model);

		model = getModel("data/Zombie Fatty.g3db");
		aniModel = getModel("data/anim/Zombie Fatty/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Zombie Fatty", model);

		model = getModel("data/Zombie.g3db");
		aniModel = getModel("data/anim/Zombie/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Zombie", model);

		model = getModel("data/Zombie Boss.g3db");
		aniModel = getModel("data/anim/Zombie Boss/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Zombie Boss", model);
	}

	/**
	 * Queues twenty-three base models without loading them. They must finish loading before
	 * addPersistentAsset, getModel or createModelShapePairsForEditor (which reads plinth) touch
	 * them.
	 */
	private static void loadPersistentModelsForClient() {
		assetManager.load("data/walls.g3db", Model.class);
		assetManager.load("data/plane.g3db", Model.class);
		assetManager.load("data/foot.g3db", Model.class);
		assetManager.load("data/plinth.g3db", Model.class);
		assetManager.load("data/skeleton_warrior.g3db", Model.class);
		assetManager.load("data/skeleton_mage.g3db", Model.class);
		assetManager.load("data/skeleton_archer.g3db", Model.class);
		assetManager.load("data/skeleton_king.g3db", Model.class);
		assetManager.load("data/zombie_boss.g3db", Model.class);
		assetManager.load("data/zombie_fat.g3db", Model.class);
		assetManager.load("data/zombie_common.g3db", Model.class);
		assetManager.load("data/zombie_murderer.g3db", Model.class);
		assetManager.load("data/zombie_snapper.g3db", Model.class);
		assetManager.load("data/demon_boss.g3db", Model.class);
		assetManager.load("data/demon_bomb.g3db", Model.class);
		assetManager.load("data/demon_fat.g3db", Model.class);
		assetManager.load("data/demon_grunt.g3db", Model.class);
		assetManager.load("data/demon_imp.g3db", Model.class);
		assetManager.load("data/swordman.g3db", Model.class);
		assetManager.load("data/big_mage.g3db", Model.class);
		assetManager.load("data/big_archer.g3db", Model.class);
		assetManager.load("data/big_grunt.g3db", Model.class);
		assetManager.load("data/gate_keeper.g3db", Model.class);
	}

    /**
     * Queues exactly the forty clip files that addModelAnimationsForEditor reads. The title-case
     * base models it also reads are not queued by this method.
     */
    private static void loadModelAnimationsForEditor() {
        assetManager.load("data/anim/Skeleton/a.g3db", Model.class);
        assetManager.load("data/anim/Skeleton King/a.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/a.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/b.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/c.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/d.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/e.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/f.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/g.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/h.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/i.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/j.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/k.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/a.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/b.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/c.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/d.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/e.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/f.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/g.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/h.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/i.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/j.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/k.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/a.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/b.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/c.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/d.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/e.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/f.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/g.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/h.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/i.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/j.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/k.g3db", Model.class);
        assetManager.load("data/anim/Zombie Snapper/a.g3db", Model.class);
        assetManager.load("data/anim/Zombie Murderer/a.g3db", Model.class);
        assetManager.load("data/anim/Zombie Fatty/a.g3db", Model.class);
        assetManager.load("data/anim/Zombie/a.g3db", Model.class);
        assetManager.load("data/anim/Zombie Boss/a.g3db", Model.class);
    }

    /**
     * Queues the one-clip files used by addPersistentModelAnimationsForClient. The mage, archer,
     * grunt and gate keeper have no idle file here, because their base models supply idle. Each
     * path here is unloaded once at the end of addPersistentModelAnimationsForClient.
     */
    private static void loadPersistentModelAnimationsForClient() {
        assetManager.load("data/swordman_idle.g3db", Model.class);
        assetManager.load("data/swordman_attack.g3db", Model.class);
        assetManager.load("data/swordman_damage.g3db", Model.class);
        assetManager.load("data/swordman_die.g3db", Model.class);
        assetManager.load("data/swordman_roar.g3db", Model.class);


        assetManager.load("data/big_mage_attack.g3db", Model.class);
        assetManager.load("data/big_mage_damage.g3db", Model.class);
        assetManager.load("data/big_mage_die.g3db", Model.class);
        assetManager.load("data/big_mage_roar.g3db", Model.class);

        assetManager.load("data/big_archer_attack.g3db", Model.class);
        assetManager.load("data/big_archer_damage.g3db", Model.class);
        assetManager.load("data/big_archer_die.g3db", Model.class);
        assetManager.load("data/big_archer_roar.g3db", Model.class);

        assetManager.load("data/big_grunt_attack.g3db", Model.class);
        assetManager.load("data/big_grunt_damage.g3db", Model.class);
        assetManager.load("data/big_grunt_die.g3db", Model.class);
        assetManager.load("data/big_grunt_roar.g3db", Model.class);

        assetManager.load("data/gate_keeper_cast.g3db", Model.class);
        assetManager.load("data/gate_keeper_damage.g3db", Model.class);
        assetManager.load("data/gate_keeper_death.g3db", Model.class);
        assetManager.load("data/gate_keeper_spell.g3db", Model.class);

        assetManager.load("data/skeleton_warrior_idle.g3db", Model.class);
        assetManager.load("data/skeleton_warrior_attack.g3db", Model.class);
        assetManager.load("data/skeleton_warrior_damage.g3db", Model.class);
        assetManager.load("data/skeleton_warrior_death.g3db", Model.class);
        assetManager.load("data/skeleton_warrior_laugh.g3db", Model.class);


        assetManager.load("data/skeleton_mage_idle.g3db", Model.class);
        assetManager.load("data/skeleton_mage_attack.g3db", Model.class);
        assetManager.load("data/skeleton_mage_damage.g3db", Model.class);
        assetManager.load("data/skeleton_mage_death.g3db", Model.class);
        assetManager.load("data/skeleton_mage_laugh.g3db", Model.class);

        assetManager.load("data/skeleton_archer_idle.g3db", Model.class);
        assetManager.load("data/skeleton_archer_attack.g3db", Model.class);
        assetManager.load("data/skeleton_archer_damage.g3db", Model.class);
        assetManager.load("data/skeleton_archer_death.g3db", Model.class);
        assetManager.load("data/skeleton_archer_laugh.g3db", Model.class);

        assetManager.load("data/skeleton_king_idle.g3db", Model.class);
        assetManager.load("data/skeleton_king_damage.g3db", Model.class);
        assetManager.load("data/skeleton_king_death.g3db", Model.class);
        assetManager.load("data/skeleton_king_laugh.g3db", Model.class);
        assetManager.load("data/skeleton_king_spell.g3db", Model.class);

        assetManager.load("data/zombie_boss_idle.g3db", Model.class);
        assetManager.load("data/zombie_boss_damage.g3db", Model.class);
        assetManager.load("data/zombie_boss_death.g3db", Model.class);
        assetManager.load("data/zombie_boss_laugh.g3db", Model.class);
        assetManager.load("data/zombie_boss_spell.g3db", Model.class);

        assetManager.load("data/zombie_fat_idle.g3db", Model.class);
        assetManager.load("data/zombie_fat_attack.g3db", Model.class);
        assetManager.load("data/zombie_fat_damage.g3db", Model.class);
        assetManager.load("data/zombie_fat_death.g3db", Model.class);
        assetManager.load("data/zombie_fat_laugh.g3db", Model.class);

        assetManager.load("data/zombie_common_idle.g3db", Model.class);
        assetManager.load("data/zombie_common_attack.g3db", Model.class);
        assetManager.load("data/zombie_common_damage.g3db", Model.class);
        assetManager.load("data/zombie_common_death.g3db", Model.class);
        assetManager.load("data/zombie_common_laugh.g3db", Model.class);

        assetManager.load("data/zombie_murderer_idle.g3db", Model.class);
        assetManager.load("data/zombie_murderer_attack.g3db", Model.class);
        assetManager.load("data/zombie_murderer_damage.g3db", Model.class);
        assetManager.load("data/zombie_murderer_death.g3db", Model.class);
        assetManager.load("data/zombie_murderer_laugh.g3db", Model.class);

        assetManager.load("data/zombie_snapper_idle.g3db", Model.class);
        assetManager.load("data/zombie_snapper_attack.g3db", Model.class);
        assetManager.load("data/zombie_snapper_damage.g3db", Model.class);
        assetManager.load("data/zombie_snapper_death.g3db", Model.class);
        assetManager.load("data/zombie_snapper_laugh.g3db", Model.class);

        assetManager.load("data/demon_boss_idle.g3db", Model.class);
        assetManager.load("data/demon_boss_damage.g3db", Model.class);
        assetManager.load("data/demon_boss_death.g3db", Model.class);
        assetManager.load("data/demon_boss_laugh.g3db", Model.class);
        assetManager.load("data/demon_boss_spell.g3db", Model.class);

        assetManager.load("data/demon_bomb_idle.g3db", Model.class);
        assetManager.load("data/demon_bomb_attack.g3db", Model.class);
        assetManager.load("data/demon_bomb_damage.g3db", Model.class);
        assetManager.load("data/demon_bomb_death.g3db", Model.class);
        assetManager.load("data/demon_bomb_laugh.g3db", Model.class);

        assetManager.load("data/demon_fat_idle.g3db", Model.class);
        assetManager.load("data/demon_fat_attack.g3db", Model.class);
        assetManager.load("data/demon_fat_damage.g3db", Model.class);
        assetManager.load("data/demon_fat_death.g3db", Model.class);
        assetManager.load("data/demon_fat_laugh.g3db", Model.class);

        assetManager.load("data/demon_grunt_idle.g3db", Model.class);
        assetManager.load("data/demon_grunt_attack.g3db", Model.class);
        assetManager.load("data/demon_grunt_damage.g3db", Model.class);
        assetManager.load("data/demon_grunt_death.g3db", Model.class);
        assetManager.load("data/demon_grunt_laugh.g3db", Model.class);

        assetManager.load("data/demon_imp_idle.g3db", Model.class);
        assetManager.load("data/demon_imp_attack.g3db", Model.class);
        assetManager.load("data/demon_imp_damage.g3db", Model.class);
        assetManager.load("data/demon_imp_death.g3db", Model.class);
        assetManager.load("data/demon_imp_laugh.g3db", Model.class);
    }

    /**
     * Thin accessor over assetManager. The file must be fully loaded: AssetManager.get throws for
     * a path that is only queued or unknown, rather than returning null.
     */
    static public Model getModel(String name) {
        return assetManager.get(name, Model.class);
    }

    /**
     * Registers six of the loaded base models under snake-case keys. Other assembled base models,
     * such as zombie_common or demon_imp, are not added to loadedAnimatedModels by this method.
     */
    static private void addPersistentCharacterModelsForClient() {
        Model skeletonWarriorModel = assetManager.get("data/skeleton_warrior.g3db", Model.class);
        loadedAnimatedModels.put("skeleton_warrior", skeletonWarriorModel);

        Model skeletonKingModel = assetManager.get("data/skeleton_king.g3db", Model.class);
        loadedAnimatedModels.put("skeleton_king", skeletonKingModel);

        Model skeletonMageModel = assetManager.get("data/skeleton_mage.g3db", Model.class);
        loadedAnimatedModels.put("skeleton_mage", skeletonMageModel);

        Model zombieBossModel = assetManager.get("data/zombie_boss.g3db", Model.class);
        loadedAnimatedModels.put("zombie_boss", zombieBossModel);

        Model zombieFatModel = assetManager.get("data/zombie_fat.g3db", Model.class);
        loadedAnimatedModels.put("zombie_fat", zombieFatModel);

        Model skeletonArcherModel = assetManager.get("data/skeleton_archer.g3db", Model.class);
        loadedAnimatedModels.put("skeleton_archer", skeletonArcherModel);
    }

	/**
	 * Builds the editor catalogue by reading each file from assetManager in a fixed order. Every
	 * path must already be loaded, or get throws. Names mostly repeat the file name without folder
	 * and extension. The list is appended to, so a second call duplicates the whole catalogue.
	 */
	private static void createModelShapePairsForEditor() {
		// This local box shadows the static field of the same name. Each calculateBoundingBox call
		// replaces the previous bounds in it.
		BoundingBox box = new BoundingBox();

		// Bounds are computed only for the four ground planes here and the grass and bush files at
		// the end.
		Model model = assetManager.get("data/ground_plane.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Ground_Plane"));
		model = assetManager.get("data/ground_plane_uv10.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Ground_Plane_uv10"));
		model = assetManager.get("data/ground_plane_uv15.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Ground_Plane_uv15"));
		model = assetManager.get("data/ground_plane_uv18.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Ground_Plane_uv18"));

		model = assetManager.get("data/cs_coffin.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_coffin"));
		model = assetManager.get("data/cs_coffin_01_busted_cemetery.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_coffin_01_busted_cemetery"));
		model = assetManager.get("data/cs_crypt.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_crypt"));
		model = assetManager.get("data/cs_fence_pillar_left.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_fence_pillar_left"));
		model = assetManager.get("data/cs_fence_pillar_right.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_fence_pillar_right"));
		model = assetManager.get("data/cs_fence_seg2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_fence_seg2"));
		model = assetManager.get("data/cs_fence_seg4.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_fence_seg4"));
		model = assetManager.get("data/cs_fence_seg6.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_fence_seg6"));
		model = assetManager.get("data/cs_gravestones_1x5.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestones_1x5"));
		model = assetManager.get("data/cs_gravestones_1x5b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestones_1x5b"));
		model = assetManager.get("data/cs_gravestones_2x2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestones_2x2"));
		model = assetManager.get("data/cs_gravestones_2x3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestones_2x3"));
		model = assetManager.get("data/cs_gravestone_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_1"));
		model = assetManager.get("data/cs_gravestone_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_10"));
		model = assetManager.get("data/cs_gravestone_11.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_11"));
		model = assetManager.get("data/cs_gravestone_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_2"));
		model = assetManager.get("data/cs_gravestone_3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_3"));
		model = assetManager.get("data/cs_gravestone_4.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_4"));
		model = assetManager.get("data/cs_gravestone_5.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_5"));
		model = assetManager.get("data/cs_gravestone_6.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_6"));
		model = assetManager.get("data/cs_gravestone_7.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_7"));
		model = assetManager.get("data/cs_gravestone_8.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_8"));
		model = assetManager.get("data/cs_gravestone_9.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_9"));
		model = assetManager.get("data/cs_obelisk.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_obelisk"));
		model = assetManager.get("data/cs_pedestal.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_pedestal"));
		model = assetManager.get("data/cs_pedestal_frag.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_pedestal_frag"));
		model = assetManager.get("data/cs_pillar.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_pillar"));
		model = assetManager.get("data/cs_spikes_1x3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_spikes_1x3"));
		model = assetManager.get("data/cs_spikes_1x9.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_spikes_1x9"));
		model = assetManager.get("data/cs_spikes_3x1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_spikes_3x1"));
		model = assetManager.get("data/cs_statue_head.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_statue_head"));
		model = assetManager.get("data/cs_tomb.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_tomb"));

		model = assetManager.get("data/rock_wall_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "rock_wall_1"));
		model = assetManager.get("data/rock_wall_3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "rock_wall_3"));
		model = assetManager.get("data/rock_wall_5.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "rock_wall_5"));

		model = assetManager.get("data/brick_wall_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "brick_wall_1"));
		model = assetManager.get("data/brick_wall_3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "brick_wall_3"));
		model = assetManager.get("data/brick_wall_5.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "brick_wall_5"));

		model = assetManager.get("data/wood_wall_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wood_wall_1"));
		model = assetManager.get("data/wood_wall_3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wood_wall_3"));
		model = assetManager.get("data/wood_wall_5.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wood_wall_5"));

		model = assetManager.get("data/wall_double_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_1"));
		model = assetManager.get("data/wall_double_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_2"));
		model = assetManager.get("data/wall_double_4.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_4"));
		model = assetManager.get("data/wall_double_4_torch.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_4_torch"));
		model = assetManager.get("data/wall_double_4_torch_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_4_torch_2"));
		model = assetManager.get("data/wall_double_2_lantern.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_2_lantern"));
		model = assetManager.get("data/wall_double_2_lantern_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_2_lantern_2"));
		model = assetManager.get("data/wall_double_4_lantern.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_4_lantern"));
		model = assetManager.get("data/wall_door_segment_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_door_segment_1"));
		model = assetManager.get("data/wall_door_segment_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_door_segment_2"));
		model = assetManager.get("data/wall_bottom_seg_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_bottom_seg_1"));
		model = assetManager.get("data/wall_bottom_seg_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_bottom_seg_2"));

		model = assetManager.get("data/pillar.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "pillar"));
		model = assetManager.get("data/plinth.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "plinth"));
		model = assetManager.get("data/firepit_small.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "firepit_small"));
		model = assetManager.get("data/firepit_small_wood.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "firepit_small_wood"));

		model = assetManager.get("data/wb_10_cluster_box_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_10_cluster_box_a"));
		model = assetManager.get("data/wb_3_section_barrel_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_barrel_a"));
		model = assetManager.get("data/wb_3_section_barrel_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_barrel_b"));
		model = assetManager.get("data/wb_3_section_box_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_box_a"));
		model = assetManager.get("data/wb_3_section_box_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_box_b"));
		model = assetManager.get("data/wb_3_section_box_c.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_box_c"));
		model = assetManager.get("data/wb_3_section_fence_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_fence_a"));
		model = assetManager.get("data/wb_3_section_fence_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_fence_b"));
		model = assetManager.get("data/wb_3_section_pine_tree_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_pine_tree_a"));
		model = assetManager.get("data/wb_3_section_pine_tree_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_pine_tree_b"));
		model = assetManager.get("data/wb_3_section_pine_tree_c.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_pine_tree_c"));
		model = assetManager.get("data/wb_3_section_pine_tree_d.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_pine_tree_d"));
		model = assetManager.get("data/wb_3_section_pine_tree_e.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_pine_tree_e"));
		model = assetManager.get("data/wb_4_cluster_barrel_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_4_cluster_barrel_a"));
		model = assetManager.get("data/wb_4_cluster_pine_tree_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_4_cluster_pine_tree_1"));
		model = assetManager.get("data/wb_4_cluster_pine_tree_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_4_cluster_pine_tree_b"));
		model = assetManager.get("data/wb_5_section_barrel_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_barrel_a"));
		model = assetManager.get("data/wb_5_section_box_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_box_a"));
		model = assetManager.get("data/wb_5_section_box_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_box_b"));
		model = assetManager.get("data/wb_5_section_fence_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_fence_a"));
		model = assetManager.get("data/wb_5_section_pine_tree_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_a"));
		model = assetManager.get("data/wb_5_section_pine_tree_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_b"));
		model = assetManager.get("data/wb_5_section_pine_tree_c.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_c"));
		model = assetManager.get("data/wb_5_section_pine_tree_d.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_d"));
		model = assetManager.get("data/wb_5_section_pine_tree_e.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_e"));
		model = assetManager.get("data/wb_5_section_pine_tree_f.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_f"));
		model = assetManager.get("data/wb_6_cluster_box_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_6_cluster_box_a"));
		model = assetManager.get("data/wb_8_cluster_barrel_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_8_cluster_barrel_a"));
		model = assetManager.get("data/wb_hill_4x2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_4x2"));
		model = assetManager.get("data/wb_hill_4x4.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_4x4"));
		model = assetManager.get("data/wb_hill_8x2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_8x2"));
		model = assetManager.get("data/wb_hill_8x4.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_8x4"));
		model = assetManager.get("data/wb_hill_16x2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_16x2"));
		model = assetManager.get("data/wb_hill_16x3_side.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_16x3_side"));
		model = assetManager.get("data/wood_door.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wood_door"));
		model = assetManager.get("data/stone_door.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "stone_door"));
		model = assetManager.get("data/steel_door.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "steel_door"));
		model = assetManager.get("data/epic_door.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "epic_door"));
		model = assetManager.get("data/torch1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "torch1"));

		model = assetManager.get("data/wb_3_section_house_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_house_a"));
		model = assetManager.get("data/wb_3_section_house_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_house_b"));

		model = assetManager.get("data/wb_5_section_fence.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_fence"));
		model = assetManager.get("data/wb_5_section_floor_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_floor_a"));

		model = assetManager.get("data/wb_barrel_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_barrel_01"));
		model = assetManager.get("data/wb_barrel_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_barrel_02"));
		model = assetManager.get("data/wb_barrel_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_barrel_03"));
		model = assetManager.get("data/wb_barrel_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_barrel_04"));

		model = assetManager.get("data/wb_box_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_box_01"));
		model = assetManager.get("data/wb_box_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_box_02"));
		model = assetManager.get("data/wb_box_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_box_03"));
		model = assetManager.get("data/wb_box_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_box_04"));

		model = assetManager.get("data/wb_bush_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_bush_01"));
		model = assetManager.get("data/wb_bush_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_bush_02"));
		model = assetManager.get("data/wb_bush_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_bush_03"));
		model = assetManager.get("data/wb_bush_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_bush_04"));

		model = assetManager.get("data/wb_fence_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_01"));
		model = assetManager.get("data/wb_fence_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_02"));
		model = assetManager.get("data/wb_fence_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_03"));
		model = assetManager.get("data/wb_fence_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_04"));
		model = assetManager.get("data/wb_fence_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_05"));
		model = assetManager.get("data/wb_fence_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_06"));
		model = assetManager.get("data/wb_fence_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_07"));
		model = assetManager.get("data/wb_fence_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_08"));
		model = assetManager.get("data/wb_fence_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_09"));
		model = assetManager.get("data/wb_fence_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_10"));

		model = assetManager.get("data/wb_floor_stone_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_01"));
		model = assetManager.get("data/wb_floor_stone_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_02"));
		model = assetManager.get("data/wb_floor_stone_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_03"));
		model = assetManager.get("data/wb_floor_stone_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_04"));
		model = assetManager.get("data/wb_floor_stone_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_05"));
		model = assetManager.get("data/wb_floor_stone_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_06"));

		// These eleven grass entries use lower-case names. The same files are added again near the
		// end under capitalized names.
		model = assetManager.get("data/wb_grass_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_01"));
		model = assetManager.get("data/wb_grass_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_02"));
		model = assetManager.get("data/wb_grass_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_03"));
		model = assetManager.get("data/wb_grass_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_04"));
		model = assetManager.get("data/wb_grass_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_05"));
		model = assetManager.get("data/wb_grass_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_06"));
		model = assetManager.get("data/wb_grass_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_07"));
		model = assetManager.get("data/wb_grass_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_08"));
		model = assetManager.get("data/wb_grass_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_09"));
		model = assetManager.get("data/wb_grass_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_10"));
		model = assetManager.get("data/wb_grass_11.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_11"));

		model = assetManager.get("data/wb_house01_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house01_01"));
		model = assetManager.get("data/wb_house01_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house01_02"));
		model = assetManager.get("data/wb_house01_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house01_03"));
		model = assetManager.get("data/wb_house01_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house01_04"));
		model = assetManager.get("data/wb_house01_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house01_05"));
		model = assetManager.get("data/wb_house02_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house02_01"));
		model = assetManager.get("data/wb_house02_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house02_02"));
		model = assetManager.get("data/wb_house02_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house02_03"));
		model = assetManager.get("data/wb_house02_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house02_04"));
		model = assetManager.get("data/wb_house02_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house02_05"));

		model = assetManager.get("data/wb_mushroom_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_01"));
		model = assetManager.get("data/wb_mushroom_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_02"));
		model = assetManager.get("data/wb_mushroom_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_03"));
		model = assetManager.get("data/wb_mushroom_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_04"));
		model = assetManager.get("data/wb_mushroom_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_05"));
		model = assetManager.get("data/wb_mushroom_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_06"));
		model = assetManager.get("data/wb_mushroom_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_07"));
		model = assetManager.get("data/wb_mushroom_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_08"));
		model = assetManager.get("data/wb_mushroom_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_09"));
		model = assetManager.get("data/wb_mushroom_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_10"));
		model = assetManager.get("data/wb_mushroom_11.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_11"));
		model = assetManager.get("data/wb_mushroom_12.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_12"));
		model = assetManager.get("data/wb_mushroom_13.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_13"));
		model = assetManager.get("data/wb_mushroom_14.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_14"));
		model = assetManager.get("data/wb_mushroom_15.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_15"));

		model = assetManager.get("data/wb_rock_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_01"));
		model = assetManager.get("data/wb_rock_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_02"));
		model = assetManager.get("data/wb_rock_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_03"));
		model = assetManager.get("data/wb_rock_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_04"));
		model = assetManager.get("data/wb_rock_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_05"));
		model = assetManager.get("data/wb_rock_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_06"));
		model = assetManager.get("data/wb_rock_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_07"));
		model = assetManager.get("data/wb_rock_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_08"));
		model = assetManager.get("data/wb_rock_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_09"));
		model = assetManager.get("data/wb_rock_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_10"));

		model = assetManager.get("data/wb_stair_01_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stair_01_01"));
		model = assetManager.get("data/wb_stair_01_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stair_01_02"));
		model = assetManager.get("data/wb_stair_02_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stair_02_01"));
		model = assetManager.get("data/wb_stair_02_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stair_02_02"));

		model = assetManager.get("data/wb_stones_ancient_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_01"));
		model = assetManager.get("data/wb_stones_ancient_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_02"));
		model = assetManager.get("data/wb_stones_ancient_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_03"));
		model = assetManager.get("data/wb_stones_ancient_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_04"));
		model = assetManager.get("data/wb_stones_ancient_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_05"));
		model = assetManager.get("data/wb_stones_ancient_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_06"));
		model = assetManager.get("data/wb_stones_ancient_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_07"));
		model = assetManager.get("data/wb_stones_ancient_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_08"));
		model = assetManager.get("data/wb_stones_ancient_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_09"));
		model = assetManager.get("data/wb_stones_ancient_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_10"));
		model = assetManager.get("data/wb_stones_ancient_11.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_11"));

		model = assetManager.get("data/wb_stones_sharp_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_sharp_01"));
		model = assetManager.get("data/wb_stones_sharp_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_sharp_02"));
		model = assetManager.get("data/wb_stones_sharp_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_sharp_03"));
		model = assetManager.get("data/wb_stones_sharp_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_sharp_04"));
		model = assetManager.get("data/wb_stones_sharp_ring.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_sharp_ring"));

		model = assetManager.get("data/wb_tree_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_01"));
		model = assetManager.get("data/wb_tree_01_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_01_leaf"));
		model = assetManager.get("data/wb_tree_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_02"));
		model = assetManager.get("data/wb_tree_02_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_02_leaf"));
		model = assetManager.get("data/wb_tree_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_03"));
		model = assetManager.get("data/wb_tree_03_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_03_leaf"));
		model = assetManager.get("data/wb_tree_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_04"));
		model = assetManager.get("data/wb_tree_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_05"));
		model = assetManager.get("data/wb_tree_05_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_05_leaf"));
		model = assetManager.get("data/wb_tree_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_06"));
		model = assetManager.get("data/wb_tree_06_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_06_leaf"));
		model = assetManager.get("data/wb_tree_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_07"));
		model = assetManager.get("data/wb_tree_07_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_07_leaf"));
		model = assetManager.get("data/wb_tree_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_08"));
		model = assetManager.get("data/wb_tree_08_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_08_leaf"));
		model = assetManager.get("data/wb_tree_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_09"));
		model = assetManager.get("data/wb_tree_09_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_09_leaf"));
		model = assetManager.get("data/wb_tree_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_10"));
		model = assetManager.get("data/wb_tree_10_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_10_leaf"));
		model = assetManager.get("data/wb_tree_11.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_11"));
		model = assetManager.get("data/wb_tree_11_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_11_leaf"));
		model = assetManager.get("data/wb_tree_12.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_12"));
		model = assetManager.get("data/wb_tree_12_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_12_leaf"));
		model = assetManager.get("data/wb_tree_13.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_13"));
		model = assetManager.get("data/wb_tree_13_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_13_leaf"));

		model = assetManager.get("data/wb_wall_01_corner_convex.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_01_corner_convex"));
		model = assetManager.get("data/wb_wall_01_tile_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_01_tile_01"));
		model = assetManager.get("data/wb_wall_01_tile_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_01_tile_02"));

		model = assetManager.get("data/wb_wall_02_corner_concave.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_02_corner_concave"));
		model = assetManager.get("data/wb_wall_02_corner_convex.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_02_corner_convex"));
		model = assetManager.get("data/wb_wall_02_tile_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_02_tile_01"));
		model = assetManager.get("data/wb_wall_02_tile_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_02_tile_02"));

		model = assetManager.get("data/wb_wall_03_corner_concave.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_03_corner_concave"));
		model = assetManager.get("data/wb_wall_03_corner_convex.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_03_corner_convex"));
		model = assetManager.get("data/wb_wall_03_tile.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_03_tile"));
		model = assetManager.get("data/wb_wal_01_corner_concave.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wal_01_corner_concave"));

		model = assetManager.get("data/wb_wood_chump_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_chump_01"));
		model = assetManager.get("data/wb_wood_chump_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_chump_02"));
		model = assetManager.get("data/wb_wood_chump_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_chump_03"));
		model = assetManager.get("data/wb_wood_chump_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_chump_04"));
		model = assetManager.get("data/wb_wood_chump_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_chump_05"));

		model = assetManager.get("data/wb_wood_plank_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_plank_01"));
		model = assetManager.get("data/wb_wood_plank_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_plank_02"));
		model = assetManager.get("data/wb_wood_plank_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_plank_03"));
		model = assetManager.get("data/wb_wood_plank_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_plank_04"));

		// Second entries for the grass files, named exactly as in foilageModels ("wb_Grass_01"). A
		// grass lookup by either casing finds a ModelObj for the same Model.
		model = assetManager.get("data/wb_grass_01.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_01"));
		model = assetManager.get("data/wb_grass_02.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_02"));
		model = assetManager.get("data/wb_grass_03.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_03"));
		model = assetManager.get("data/wb_grass_04.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_04"));
		model = assetManager.get("data/wb_grass_05.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_05"));
		model = assetManager.get("data/wb_grass_06.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_06"));
		model = assetManager.get("data/wb_grass_07.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_07"));
		model = assetManager.get("data/wb_grass_08.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_08"));
		model = assetManager.get("data/wb_grass_09.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_09"));
		model = assetManager.get("data/wb_grass_10.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_10"));
		model = assetManager.get("data/wb_grass_11.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_11"));

		model = assetManager.get("data/bush_a_01.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Bush_a_01"));
		model = assetManager.get("data/bush_a_02.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Bush_a_02"));
		model = assetManager.get("data/bush_a_03.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Bush_a_03"));
		model = assetManager.get("data/bush_a_04.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Bush_a_04"));
	}

    /**
     * Builds six unit-sized shapes once and stores them in models. These instances are shared, so
     * a material change made through getPrimitiveModelByName affects every user. Cube, Sphere and
     * both cylinders have texture coordinates; Cone and Light do not, so a texture applied to
     * those two has no UVs to sample.
     */
    private static void createPrimitiveModels() {
        Model tmpModel = modelBuilder.createBox(1f, 1f, 1f, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                FloatAttribute.createShininess(4f)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        // The cube alone has no specular colour and a shininess of 4; the others use 32.
        models.add(new ModelObj(tmpModel, "Cube"));

        tmpModel = modelBuilder.createSphere(1f, 1f, 1f, 16, 16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                ColorAttribute.createSpecular(Color.LIGHT_GRAY), FloatAttribute.createShininess(32)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        models.add(new ModelObj(tmpModel, "Sphere"));

        tmpModel = modelBuilder.createCylinder(1f, 1f, 1f, 16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                ColorAttribute.createSpecular(Color.LIGHT_GRAY), FloatAttribute.createShininess(32)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        models.add(new ModelObj(tmpModel, "Cylinder"));

        tmpModel = modelBuilder.createCylinder(1f, 1f, 1f, 16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                ColorAttribute.createSpecular(Color.LIGHT_GRAY), FloatAttribute.createShininess(32)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        // "Spawn" is a second, separate cylinder identical to "Cylinder".
        // fetchNewPrimitiveModelFromList has no branch for it and returns null.
        models.add(new ModelObj(tmpModel, "Spawn"));

        tmpModel = modelBuilder.createCone(1f, 1f, 1f, 16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                ColorAttribute.createSpecular(Color.LIGHT_GRAY), FloatAttribute.createShininess(32)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal);
        models.add(new ModelObj(tmpModel, "Cone"));

        tmpModel = modelBuilder.createSphere(1f, 1f, 1f, 16, 16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                ColorAttribute.createSpecular(Color.LIGHT_GRAY), FloatAttribute.createShininess(32)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal);
        // "Light" is a sphere without texture coordinates. Like "Spawn", it gets no fresh copy
        // from fetchNewPrimitiveModelFromList.
        models.add(new ModelObj(tmpModel, "Light"));
    }

    /**
     * Case-insensitive linear search over models that returns the shared instance, not a copy.
     * "CUBE" finds "Cube", while "Box" yields null. A null name throws, because equalsIgnoreCase
     * is called on it.
     */
    public static Model getPrimitiveModelByName(String name) {
        for (int i = 0; i < models.size(); i++) {
            if (name.equalsIgnoreCase(models.get(i).name)) {
                Gdx.app.log("DBG", "match3");
                return models.get(i).model;
            }
        }
        return null;
    }

    /**
     * Loads a texture from the textures folder on demand, synchronously. An already loaded name is
     * returned as is. A new one is loaded, set to repeat in both directions, kept in tex and
     * recorded in temporaryMapAssets so that unloadTemporaryAssets releases it.
     */
    public static Texture loadModelTexture(String itemName) {
        // Names under three characters return null without touching assetManager: "ab" gives null,
        // while "a.p" is attempted.
        if (itemName.length() < 3) return null;

        // This branch neither loads nor records, so a repeated request adds no extra reference and
        // no extra entry to unload.
        if (assetManager.isLoaded("textures/" + itemName, Texture.class)) { // If the texture is already loaded
            return assetManager.get("textures/" + itemName, Texture.class);

        } else {
            assetManager.load("textures/" + itemName, Texture.class);

            // Blocks until every queued asset, not only this texture, is loaded. A missing file
            // shows up here as a loading exception.
            assetManager.finishLoading();
            tex = assetManager.get("textures/" + itemName, Texture.class);
            // Repeat wrap lets UV coordinates beyond 0..1 tile the image; u = 2.5 samples the same
            // texel as u = 0.5.
            tex.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            // Stored without the "textures/" prefix; unloadTemporaryAssets adds it back.
            temporaryMapAssets.add(new AssetInfo(itemName, AssetInfo.TEXTURE));
            return tex;
        }
    }

    // Loads the GUI and effect atlases, their regions, the decal font data and the ground texture
    private static void loadPersistentTextures() {
        // Both atlases are created directly, not through assetManager. They load immediately and
        // are not released by unloadTemporaryAssets. Calling this method again creates new atlases
        // and replaces every region field.
        guiAtlas = new TextureAtlas(Gdx.files.internal("textures/gui_atlas_1.atlas"));
        effectsAtlas = new TextureAtlas(Gdx.files.internal("data/effect_spritesheet.atlas"));
        // findRegion returns null when the atlas has no region of that name, so a renamed region
        // shows up later as a null field, not here.
        defaultSkinTex = guiAtlas.findRegion("defaultskin");
        launchTex = guiAtlas.findRegion("launch");
        spellIconTex = guiAtlas.findRegion("spell");
        menuIconTex = guiAtlas.findRegion("menu");
        gemShopIconTex = guiAtlas.findRegion("gemshop");
        cashShopTex = guiAtlas.findRegion("cashstore");
        leaderBoardTex = guiAtlas.findRegion("leaderboard");

        replaceTex = guiAtlas.findRegion("replace");
        replaceDisTex = guiAtlas.findRegion("replace_dis");

        vanguardIconTex = guiAtlas.findRegion("vanguard");
        chargeIconTex = guiAtlas.findRegion("charge");
        triggerIconTex = guiAtlas.findRegion("trigger");


        gemIconTex = guiAtlas.findRegion("gem");
        dustIconTex = guiAtlas.findRegion("dust");
        onIconTex = guiAtlas.findRegion("on");
        offIconTex = guiAtlas.findRegion("off");

        frameLeftTex = guiAtlas.findRegion("frame_left");
        frameRightTex = guiAtlas.findRegion("frame_right");

        // Loads the first page image named in boardNumbersFont's .fnt file as a standalone Pixmap;
        // this is the file on disk, not the atlas region the font draws from. boardNumbersFont
        // must already exist.
        decalFontPixmap = new Pixmap(Gdx.files.internal(boardNumbersFont.getData().imagePaths[0]));
        // Parses the same .fnt file again with flip set to true, giving glyph metrics in y-down
        // coordinates, separate from the font's own unflipped data.
        decalFontData = new BitmapFont.BitmapFontData(Gdx.files.internal(boardNumbersFont.getData().getFontFile().path()), true);

        // Loaded straight from file with linear filtering in both directions and repeat wrapping,
        // so a large floor can tile it.
        groundTex1 = new Texture(Gdx.files.internal("textures/floor_11.png"));
        groundTex1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        groundTex1.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        mapInactiveRegion = guiAtlas.findRegion("mapinactive");
        mapActiveRegion = guiAtlas.findRegion("mapactive");
        mapSelectedRegion = guiAtlas.findRegion("mapselected");
        mapLineInactiveRegion = guiAtlas.findRegion("maplineinactive");
        mapLineActiveRegion = guiAtlas.findRegion("maplineactive");
        yourTurnRegion = guiAtlas.findRegion("yourturn");
        victoryRegion = guiAtlas.findRegion("victory");
        defeatRegion = guiAtlas.findRegion("defeat");
        footDecalRegion = guiAtlas.findRegion("footdecal");

    }

    /**
     * Creates every sound effect synchronously from internal files. Each newSound call returns a
     * separate Sound, so calling this again replaces the fields with new Sound objects.
     */
    public static void loadSFX() {
        sfxMenu1 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/menu.mp3", Files.FileType.Internal));
        sfxEndTurn = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/end_turn.mp3", Files.FileType.Internal));
        sfxDealCard = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/deal_card.mp3", Files.FileType.Internal));
        sfxAimSpell = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/aim_spell.mp3", Files.FileType.Internal));
        sfxCardPlayed = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/card_played.mp3", Files.FileType.Internal));
        sfxAlarm = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/alarm.mp3", Files.FileType.Internal));
        sfxSword01 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/sword1.mp3", Files.FileType.Internal));
        sfxSword02 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/sword2.mp3", Files.FileType.Internal));
        sfxSword03 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/sword3.mp3", Files.FileType.Internal));
        sfxShield01 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/shield1.mp3", Files.FileType.Internal));
        sfxShield02 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/shield2.mp3", Files.FileType.Internal));
        sfxArrow01 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/bow1.mp3", Files.FileType.Internal));
        sfxArrow02 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/bowcharged1.mp3", Files.FileType.Internal));
        sfxFireball1 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/fireball1.mp3", Files.FileType.Internal));
        sfxFireball02 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/fireball2.mp3", Files.FileType.Internal));
        sfxFrostball1 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/frostball1.mp3", Files.FileType.Internal));
        // sfxHitSmall01 reads the same file as sfxMenu1 but is its own Sound instance.
        sfxHitSmall01 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/menu.mp3", Files.FileType.Internal));
        sfxLevelUp01 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/levelup1.mp3", Files.FileType.Internal));
        sfxLevelUp02 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/levelup2.mp3", Files.FileType.Internal));
        sfxLevelUp03 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/levelup3.mp3", Files.FileType.Internal));
        sfxDebuff = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/debuff.mp3", Files.FileType.Internal));
        sfxEnrage1 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/enrage1.mp3", Files.FileType.Internal));
        sfxKinetic = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/kinetic1.mp3", Files.FileType.Internal));
        sfxFireblast1 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/fireblast1.mp3", Files.FileType.Internal));
        sfxBuff = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/buff.mp3", Files.FileType.Internal));
        sfxHeal1 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/heal1.mp3", Files.FileType.Internal));
        sfxVictory = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/victory.mp3", Files.FileType.Internal));
        sfxDefeat = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/defeat.mp3", Files.FileType.Internal));
        sfxTrap1 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/trap1.mp3", Files.FileType.Internal));
        sfxDeath1 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/death1.mp3", Files.FileType.Internal));
        sfxDeath2 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/death2.mp3", Files.FileType.Internal));
        sfxDeath3 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/death3.mp3", Files.FileType.Internal));
        sfxHit01 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit1.mp3", Files.FileType.Internal));
        sfxHit02 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit2.mp3", Files.FileType.Internal));
        sfxHit03 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit3.mp3", Files.FileType.Internal));
        sfxHit04 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit4.mp3", Files.FileType.Internal));
        // sfxHit05 to sfxHit09 reuse files already read for sfxHit01 to sfxHit04 (hit2, hit1,
        // hit4, hit4, hit3), each as a separate Sound.
        sfxHit05 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit2.mp3", Files.FileType.Internal));
        sfxHit06 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit1.mp3", Files.FileType.Internal));
        sfxHit07 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit4.mp3", Files.FileType.Internal));
        sfxHit08 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit4.mp3", Files.FileType.Internal));
        sfxHit09 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit3.mp3", Files.FileType.Internal));
    }
    /**
     * Starts null. getModelTextureNames needs it assigned first, or it throws a
     * NullPointerException.
     */
    public static ArrayList<TextureObj> modelTextures;

    /**
     * Creates the fonts from the shared font atlas, using the screen height at call time; resizing
     * later does not rebuild them. Each font gets integer glyph positions (third constructor
     * argument true), mipmapped linear minification and linear magnification.
     */
    public static void loadFonts()
    {
        // Screen height relative to 720: a height of 1080 gives 1.5, and 600 gives about 0.83.
        float baseMultiplier = Gdx.graphics.getHeight()/720f;
        Gdx.app.log("TEXT", "Height factor="+baseMultiplier);

        fontAtlas = new TextureAtlas(Gdx.files.internal("fonts/font_atlas.atlas"));
        // The BitmapFontData is parsed with flip false, and the glyphs draw from the atlas region
        // named like the .fnt file.
        boardNumbersFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/calibri32bds.fnt"), false), fontAtlas.findRegion("calibri32bds"), true);
        boardNumbersFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        // The tint (1, 1, 0.5) is a pale yellow, applied to every glyph drawn with this font until
        // a caller changes it.
        boardNumbersFont.setColor(1.0f, 1.0f, 0.5f, 1f);
        healthFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/calibri52bd.fnt"), false), fontAtlas.findRegion("calibri52bd"), true);
        healthFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        healthFont.setColor(1.0f, 1.0f, 0.5f, 1f);
        cardNameFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/roboto32bi.fnt"), false), fontAtlas.findRegion("roboto32bi"), true);
        cardNameFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        cardNameFont.setColor(1.0f, 1.0f, 0.5f, 1f);
        // The scale lives in the font's own BitmapFontData. cardNameFont and cardDescFont each
        // parse roboto32bi.fnt separately, so the 0.6 here and the 0.4 below do not affect each
        // other.
        cardNameFont.getData().setScale(0.6f);
        cardDescFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/roboto32bi.fnt"), false), fontAtlas.findRegion("roboto32bi"), true);
        cardDescFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        cardDescFont.setColor(1.0f, 1.0f, 0.5f, 1f);
        cardDescFont.getData().setScale(0.4f);
        titleFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/novecento32.fnt"), false), fontAtlas.findRegion("novecento32"), true);
        titleFont.setColor(1.0f, 1.0f, 0.7f, 1f);
        titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        titleFont.getData().setScale(0.67f);

        // Chooses the announce face by height. At 1080 or 1200 it uses novecento48; at 720 or 900
        // it uses novecento32 as a separate font; anything below 720 reuses titleFont itself.
        if (Gdx.graphics.getHeight() >= 1080) {
            announceFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/novecento48.fnt"), false), fontAtlas.findRegion("novecento48"), true);
        } else if (Gdx.graphics.getHeight() >= 720) {
            announceFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/novecento32.fnt"), false), fontAtlas.findRegion("novecento32"), true);
        } else {
            // This is an alias, not a copy. From here on announceFont and titleFont are one
            // object, so the 0.67 scale applies to announcements, and the colour set next replaces
            // titleFont's.
            announceFont = titleFont;
        }
        // Pale yellow (1, 1, 0.75). When announceFont is titleFont, this overwrites the earlier
        // (1, 1, 0.7); at 600 pixels high, titles also draw with 0.75 blue.
        announceFont.setColor(1.0f, 1.0f, 0.75f, 1f);
        announceFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
    }

    /**
     * Copies the texture names, in list order, into an Object array. modelTextures must be
     * non-null.
     */
    public static Object[] getModelTextureNames()
    {
        ArrayList<String> nameList = new ArrayList<String>();
        for (int i=0; i<modelTextures.size(); i++)
        {
            nameList.add(modelTextures.get(i).name);
        }
        // toArray() with no argument returns Object[], not String[], so callers cast each element.
        return nameList.toArray();
    }

    /**
     * Names come back in creation order with Cube first, so position i in this array matches index
     * i for fetchNewPrimitiveModelFromList(int).
     */
    public static Object[] getPrimitiveModelNames()
    {
        ArrayList<String> nameList = new ArrayList<String>();
        for (int i=0; i<models.size(); i++)
        {
            nameList.add(models.get(i).name);
        }
        return nameList.toArray();
    }

    /**
     * Once createModelShapePairsForEditor has run, this includes each grass model twice, once per
     * name casing.
     */
    public static Object[] getModelNames()
    {
        ArrayList<String> nameList = new ArrayList<String>();
        for (int i=0; i<g3dEditorModels.size(); i++)
        {
            nameList.add(g3dEditorModels.get(i).name);
        }
        return nameList.toArray();
    }

    /**
     * HashMap key order is unspecified, so the array order can change between runs and after
     * insertions. Positions in the result carry no meaning.
     */
    public static Object[] getNPCModelNames()
    {
        return loadedAnimatedModels.keySet().toArray();
    }

    /**
     * Builds a brand-new Model for the shape at that index. It is not tracked by assetManager, so
     * the caller owns and must dispose it. Materials are plain: white for the cube, light grey for
     * the others, with no specular or shininess, unlike the shared instances. An index outside
     * models throws IndexOutOfBoundsException.
     */
    public static Model fetchNewPrimitiveModelFromList(int index)
    {
        Model model = null;
        // Only cube, sphere, cylinder and cone have branches. Index 3 ("Spawn") and index 5
        // ("Light") fall through and return null.
        if (models.get(index).name.equalsIgnoreCase("cube")) {
            Gdx.app.log("DBG", "match21");
            model = modelBuilder.createBox(1,1,1, new Material(ColorAttribute.createDiffuse(Color.WHITE)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        }
        else if (models.get(index).name.equalsIgnoreCase("sphere")) {
            Gdx.app.log("DBG", "match22");
            model = modelBuilder.createSphere(1,1,1,16,16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        }
        else if (models.get(index).name.equalsIgnoreCase("cylinder")) {
            Gdx.app.log("DBG", "match23");
            model = modelBuilder.createCylinder(1,1,1,16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        }
        else if (models.get(index).name.equalsIgnoreCase("cone")) {
            Gdx.app.log("DBG", "match24");
            model = modelBuilder.createCone(1,1,1,16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        }
        return model;
    }

    /**
     * Finds the first case-insensitive match and passes its index to the int overload. "SPHERE"
     * yields a new sphere; "Spawn" matches but still returns null from the int overload; an
     * unknown name returns null.
     */
    public static Model fetchNewPrimitiveModelFromList(String fromName)
    {
        for (int i=0; i<models.size(); i++) {
            if (fromName.equalsIgnoreCase(models.get(i).name)) {
                return fetchNewPrimitiveModelFromList(i);
            }
        }
        return null;
    }

    /**
     * True only for names registered in loadedAnimatedModels. Keys differ by source, so
     * "skeleton_king" and "Skeleton King" are separate checks.
     */
    public static boolean isAnimatedModelLoaded(String name)
    {
        return loadedAnimatedModels.containsKey(name);
    }

    /**
     * Synchronous load for a map character. It loads data/<name>.g3db, registers it under the name
     * as given, appends every clip found in its animation folder, and records a CHARACTER_MODEL
     * entry. The load is issued even if the file is already loaded, and each call adds its own
     * record, so loads and unloads stay paired.
     */
    public static void loadCharacterModel(String name, String animIndexes)
    {
        Gdx.app.log("LOG", "Loading assets for "+name);
        // The name keeps its case, so "Zombie Boss" loads "data/Zombie Boss.g3db", the same path
        // unloadTemporaryAssets unloads.
        assetManager.load("data/" + name + ".g3db", Model.class);
        assetManager.finishLoading();
        Gdx.app.log("LOG", "   done loading "+name);
        Model temp = assetManager.get("data/" + name + ".g3db", Model.class);
        // Registered before the clips are attached. The map holds a reference, so the animations
        // added next still appear under this key.
        loadedAnimatedModels.put(name, temp);
        Gdx.app.log("LOG", "   creating ms pair "+name);
        loadAnimationsForModel(temp, name, animIndexes);
        temporaryMapAssets.add(new AssetInfo(name, AssetInfo.CHARACTER_MODEL));
    }

    /**
     * Asynchronous counterpart: it only queues the file and records it, leaving loading to the
     * next update or finish call on assetManager. isLoaded is false while a file is merely queued,
     * so two calls before loading completes queue and record it twice. The model is not put in
     * loadedAnimatedModels; attachAnimationAssets does that.
     */
    public static void loadModelAsset(String name)
    {
        if (!assetManager.isLoaded("data/" + name + ".g3db", Model.class))
        {
            assetManager.load("data/" + name + ".g3db", Model.class);
            temporaryMapAssets.add(new AssetInfo(name, AssetInfo.CHARACTER_MODEL));
        }
    }

    /**
     * Loads data/<lower-cased name>.g3db synchronously and records it as G3DB_MODEL. "Stone Door"
     * becomes "data/stone door.g3db", the path getG3DBModelByName reads. There is no isLoaded
     * check, so each call adds one load and one record.
     */
    public static void loadG3DBModel(String name)
    {
        Gdx.app.log("LOG", "Loading assets for "+name);
        assetManager.load("data/" + name.toLowerCase() + ".g3db", Model.class);
        assetManager.finishLoading();
        Gdx.app.log("LOG", "   done loading "+name.toLowerCase());
        temporaryMapAssets.add(new AssetInfo(name, AssetInfo.G3DB_MODEL));
    }

    /**
     * Queues the same ten clips, a to j, as loadAnimationAssets and waits for none of them.
     */
    private static void loadAnimationsForModelAsynch(String name)
    {
        assetManager.load("data/anim/"+name+"/a.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/b.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/c.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/d.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/e.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/f.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/g.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/h.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/i.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/j.g3db", Model.class);
    }

    /**
     * Queues ten clip files, a to j, from data/anim/<name>/ for attachAnimationAssets to use once
     * loading has finished. Clip k, which the editor loaders read, is not included.
     */
    public static void loadAnimationAssets(String name)
    {
        assetManager.load("data/anim/"+name+"/a.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/b.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/c.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/d.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/e.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/f.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/g.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/h.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/i.g3db", Model.class);
        assetManager.load("data/anim/"+name+"/j.g3db", Model.class);
    }

    /**
     * Completes the asynchronous route begun by loadModelAsset and loadAnimationAssets. Once all
     * eleven files are loaded, it appends the first animation of each clip a to j to the base
     * model in letter order, unloads the ten clip files and registers the model. A name already in
     * loadedAnimatedModels is left alone; its clip files are neither read nor unloaded by this
     * call.
     */
    public static void attachAnimationAssets(String name)
    {
        if (!loadedAnimatedModels.containsKey(name))
        {
            Model temp = assetManager.get("data/"+name+".g3db", Model.class);
            Model anim = Assets.getModel("data/anim/"+name+"/a.g3db");
            temp.animations.add(anim.animations.first());
            anim = Assets.getModel("data/anim/"+name+"/b.g3db");
            temp.animations.add(anim.animations.first());
            anim = Assets.getModel("data/anim/"+name+"/c.g3db");
            temp.animations.add(anim.animations.first());
            anim = Assets.getModel("data/anim/"+name+"/d.g3db");
            temp.animations.add(anim.animations.first());
            anim = Assets.getModel("data/anim/"+name+"/e.g3db");
            temp.animations.add(anim.animations.first());
            anim = Assets.getModel("data/anim/"+name+"/f.g3db");
            temp.animations.add(anim.animations.first());
            anim = Assets.getModel("data/anim/"+name+"/g.g3db");
            temp.animations.add(anim.animations.first());
            anim = Assets.getModel("data/anim/"+name+"/h.g3db");
            temp.animations.add(anim.animations.first());
            anim = Assets.getModel("data/anim/"+name+"/i.g3db");
            temp.animations.add(anim.animations.first());
            anim = Assets.getModel("data/anim/"+name+"/j.g3db");
            temp.animations.add(anim.animations.first());

            // Unloaded right after their animations were added by reference to the base model; the
            // Animation objects stay reachable through it.
            assetManager.unload("data/anim/"+name+"/a.g3db");
            assetManager.unload("data/anim/"+name+"/b.g3db");
            assetManager.unload("data/anim/"+name+"/c.g3db");
            assetManager.unload("data/anim/"+name+"/d.g3db");
            assetManager.unload("data/anim/"+name+"/e.g3db");
            assetManager.unload("data/anim/"+name+"/f.g3db");
            assetManager.unload("data/anim/"+name+"/g.g3db");
            assetManager.unload("data/anim/"+name+"/h.g3db");
            assetManager.unload("data/anim/"+name+"/i.g3db");
            assetManager.unload("data/anim/"+name+"/j.g3db");

            // Put in the map last, so the key appears only once all ten clips are attached.
            loadedAnimatedModels.put(name, temp);
        }
    }

    /**
     * Loads every .g3db file in the character's animation folder, appends each file's first
     * animation to temp, then unloads the clip files. The index order of the added animations
     * follows the order the directory listing returns, not names like a, b, c. An empty listing
     * means no clip loads, a finishLoading that only completes other queued work, and no
     * animations added.
     */
    private static void loadAnimationsForModel(Model temp, String name, String animIndexes)
    {
        FileHandle animationFiles;
        // Android and iOS list the packaged folder directly; other platforms list it under ./bin
        // relative to the working directory. The listed paths, prefix included, are what
        // assetManager loads and later unloads.
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
            animationFiles = Gdx.files.internal("data/anim/" + name + "/");
        }
        else {
            // desktop builds list the animation folder from the build output directory
            animationFiles = Gdx.files.internal("./bin/data/anim/" + name + "/");
        }

        // Diagnostic output: the file count, whether the handle exists and is a directory, and its
        // absolute path, which show where the listing looked.
        Gdx.app.log("LOG", "   loading animations for " + name + " | "+animationFiles.list(".g3db").length+" items handle="+animationFiles.exists()+", "+
                animationFiles.isDirectory()+", PATH="+animationFiles.file().getAbsolutePath()+" | "+animationFiles.file().getPath());
        // list(".g3db") is called again on every pass of each loop, re-reading the folder each
        // time. The three loops see the same files as long as the folder does not change in
        // between.
        for (int i=0; i<animationFiles.list(".g3db").length; i++)  {
            Gdx.app.log("DBG", "AM load of:"+animationFiles.list(".g3db")[i].path()+", "+Model.class.toString());
            assetManager.load(animationFiles.list(".g3db")[i].path(), Model.class);
        }
        // Blocks until every clip, and anything else queued, is loaded, before getModel reads them
        // below.
        assetManager.finishLoading();
        Gdx.app.log("LOG", "   done loading " + animationFiles.list(".g3db").length + " items");
        // Uses the same listing order as the loading loop, so animation i added here came from the
        // i-th listed file.
        for (int i=0; i<animationFiles.list(".g3db").length; i++) {
            Model anim = getModel(animationFiles.list(".g3db")[i].path());
            temp.animations.add(anim.animations.first());
            Gdx.app.log("LOG", "   adding animation # " + i + " to " + name);
        }
        // Each clip path is unloaded once, matching its single load above. temp keeps the
        // Animation objects.
        for (int i=0; i<animationFiles.list(".g3db").length; i++) {
            Gdx.app.log("DBG", "AM unload of:"+animationFiles.list(".g3db")[i].path()+", "+Model.class.toString());
            assetManager.unload(animationFiles.list(".g3db")[i].path());
        }
    }

    /**
     * Returns the registered Model, or null. The lookup uses the exact key, so casing and spaces
     * must match the source that registered it.
     */
    public static Model getCharaterModelByName(String name)
    {
        if (loadedAnimatedModels.containsKey(name)) {
            return loadedAnimatedModels.get(name);
        }
        return null;
    }

    /**
     * Lower-cases the name the same way loadG3DBModel does, so "Stone Door" and "stone door" reach
     * the same file. Throws if that file is not loaded.
     */
    public static Model getG3DBModelByName(String name)
    {
        return assetManager.get("data/"+name.toLowerCase()+".g3db", Model.class);
    }

    /**
     * Prepends the fixed entry "Water 16x16", so every foliage name sits one position later than
     * in foilageModels. Array index 1 is foilageModels index 0, which is "wb_Grass_01" once
     * loadFoilageModels has run.
     */
    public static Object[] getFoliageModelNames()
    {
        ArrayList<String> nameList = new ArrayList<String>();
        nameList.add("Water 16x16");
        for (int i=0; i<foilageModels.size(); i++)
        {
            nameList.add(foilageModels.get(i).name);
        }
        return nameList.toArray();
    }

    /**
     * Minimal setup. It loads the persistent atlases and textures (the fonts from loadSkin must
     * exist first), loads a few models synchronously, gives skeleton_king an "idle" clip and
     * creates the sounds. The assembled model is not put in loadedAnimatedModels, and the idle
     * clip file is not unloaded here.
     */
    public static void loadTestingAssets()
    {
        loadPersistentTextures();
        assetManager.load("data/walls.g3db", Model.class);
        assetManager.load("data/plane.g3db", Model.class);
        assetManager.load("data/foot.g3db", Model.class);
        assetManager.load("data/plinth.g3db", Model.class);
        assetManager.load("data/skeleton_king.g3db", Model.class);
        assetManager.load("data/skeleton_king_idle.g3db", Model.class);
        assetManager.finishLoading();

        Model modelTemp = new Model();
        // Read through getModel only after the finishLoading above, since get throws for files
        // that are still queued.
        modelTemp = getModel("data/skeleton_king.g3db");
        Model animationTemp = getModel("data/skeleton_king_idle.g3db");
        animationTemp.animations.first().id = "idle";
        modelTemp.animations.add(animationTemp.animations.first());
        loadSFX();
    }
}
