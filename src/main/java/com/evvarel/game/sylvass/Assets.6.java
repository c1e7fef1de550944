package com.evvarel.game.sylvass;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * Static holder for the game's shared sounds, atlas regions, fonts, textures and primitive models.
 * Every field stays null until its load method has run, so callers must not read them earlier.
 */
public class Assets {
    //SFX
    public static Sound sfxAimSpell;
    public static Sound sfxCardPlayed;
    public static Sound sfxAlarm;
    public static Sound sfxSword01;
    public static Sound sfxSword02;
    public static Sound sfxSword03;
    public static Sound sfxShield01;
    public static Sound sfxShield02;
    public static Sound sfxArrow01;
    public static Sound sfxArrow02;
    public static Sound sfxFireball1;
    public static Sound sfxFireblast1;
    public static Sound sfxFireball02;
    public static Sound sfxFrostball1;
    public static Sound sfxHitSmall01;
    public static Sound sfxLevelUp01;
    public static Sound sfxLevelUp02;
    public static Sound sfxLevelUp03;
    public static Sound sfxDebuff;
    public static Sound sfxEnrage1;
    public static Sound sfxKinetic;
    public static Sound sfxBuff;
    public static Sound sfxVictory;
    public static Sound sfxDefeat;
    public static Sound sfxTrap1;
    public static Sound sfxDeath1;
    public static Sound sfxDeath2;
    public static Sound sfxDeath3;
    public static Sound sfxHit01;
    public static Sound sfxHit02;
    public static Sound sfxHit03;
    public static Sound sfxHit04;
    public static Sound sfxHit05;
    public static Sound sfxHit06;
    public static Sound sfxHit07;
    public static Sound sfxHit08;
    public static Sound sfxHit09;
    public static Sound sfxHeal1;
    public static Sound sfxEndTurn;
    public static Sound sfxDealCard;
    public static Sound sfxMenu1;

    //GUI ASSETS
    public static TextureAtlas guiAtlas;
    public static TextureAtlas effectsAtlas;
    public static BitmapFont.BitmapFontData decalFontData;
    public static Pixmap decalFontPixmap;
    public static BitmapFont boardNumbersFont;
    public static Texture groundTex1;
    /**
     * Filled by createPrimitiveModels in insertion order. Lookups scan it linearly by name.
     */
    public static ArrayList<ModelObj> models = new ArrayList<>();
    public static TextureRegion defaultSkinTex;
    public static TextureRegion launchTex;
    public static TextureRegion spellIconTex;
    public static TextureRegion menuIconTex;
    public static TextureRegion gemShopIconTex;
    public static TextureRegion cashSopTex;
    public static TextureRegion leaderBoardTex;
    public static TextureRegion vanguardIconTex;
    public static TextureRegion chargeIconTex;
    public static TextureRegion triggerIconTex;
    public static TextureRegion gemIconTex;
    public static TextureRegion dustIconTex;
    public static TextureRegion onIconTex;
    public static TextureRegion offIconTex;
    public static TextureRegion mapInactiveRegion;
    public static TextureRegion mapActiveRegion;
    public static TextureRegion mapSelectedRegion;
    public static TextureRegion mapLineInactiveRegion;
    public static TextureRegion mapLineActiveRegion;
    public static TextureRegion yourTurnRegion;
    public static TextureRegion victoryRegion;
    public static TextureRegion defeatRegion;
    public static TextureRegion footDecalRegion;
    public static TextureRegion replaceTex;
    public static TextureRegion replaceDisTex;
    public static TextureRegion frameLeftTex;
    public static TextureRegion frameRightText;
    private static Texture tex;
    private static ModelBuilder modelBuilder = new ModelBuilder();

    /**
     * Builds one-unit primitives and registers each under a fixed name. Cone and Light carry no
     * texture coordinates, so textures cannot be mapped onto them. Spawn uses the same cylinder
     * geometry as Cylinder but is a separate Model instance.
     */
    private static void createPrimitiveModels() {
        Model tmpModel = modelBuilder.createBox(1f, 1f, 1f, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                FloatAttribute.createShininess(4f)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        models.add(new ModelObj(tmpModel, "Cube"));

        // The 16 by 16 divisions set the sphere's tessellation. Raising them costs vertices for
        // every instance drawn.
        tmpModel = modelBuilder.createSphere(1f, 1f, 1f, 16, 16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                ColorAttribute.createSpecular(Color.LIGHT_GRAY), FloatAttribute.createShininess(32)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        models.add(new ModelObj(tmpModel, "Sphere"));

        tmpModel = modelBuilder.createCylinder(1f, 1f, 1f, 16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                ColorAttribute.createSpecular(Color.LIGHT_GRAY), FloatAttribute.createShininess(32)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        models.add(new ModelObj(tmpModel, "Cylinder"));

        tmpModel = modelBuilder.createCylinder(1f, 1f, 1f, 16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                ColorAttribute.createSpecular(Color.LIGHT_GRAY), FloatAttribute.createShininess(32)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
        models.add(new ModelObj(tmpModel, "Spawn"));

        tmpModel = modelBuilder.createCone(1f, 1f, 1f, 16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                ColorAttribute.createSpecular(Color.LIGHT_GRAY), FloatAttribute.createShininess(32)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal);
        models.add(new ModelObj(tmpModel, "Cone"));

        tmpModel = modelBuilder.createSphere(1f, 1f, 1f, 16, 16, new Material(ColorAttribute.createDiffuse(Color.LIGHT_GRAY),
                ColorAttribute.createSpecular(Color.LIGHT_GRAY), FloatAttribute.createShininess(32)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal);
        models.add(new ModelObj(tmpModel, "Light"));
    }

    /**
     * Matches ignoring case and returns the first hit, or null when no name matches. A null name
     * throws, because equalsIgnoreCase is called on it.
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

    public static AssetManager assetManager = new AssetManager();
    /**
     * Records every texture that loadModelTexture loaded on demand, so the caller can find and
     * unload them later.
     */
    public static Array<AssetInfo> temporaryMapAssets = new Array<>();

    /**
     * Loads a texture from the textures folder synchronously and caches it in assetManager.
     * Callers must handle a null return for very short names.
     */
    public static Texture loadModelTexture(String itemName) {
        // Names under three characters, including the empty string, return null without touching
        // the asset manager.
        if (itemName.length() < 3) return null;

        // The cached path neither records the texture again nor resets its wrap. Each file
        // therefore appears once in temporaryMapAssets, and the wrap settings are applied only on
        // first load.
        if (assetManager.isLoaded("textures/" + itemName, Texture.class)) { // If the texture is already loaded
            return assetManager.get("textures/" + itemName, Texture.class);

        } else {
            assetManager.load("textures/" + itemName, Texture.class);

            // Blocks until the whole queue is loaded, including anything else already queued, not
            // just this texture.
            assetManager.finishLoading();
            tex = assetManager.get("textures/" + itemName, Texture.class);
            tex.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            // Stores the bare item name without the textures/ prefix. Anyone unloading from this
            // list must add the prefix back.
            temporaryMapAssets.add(new AssetInfo(itemName, AssetInfo.TEXTURE));
            return tex;
        }
    }

    // Loads the GUI and effect atlases, their regions, the decal font data and the ground texture
    private static void loadPersistentTextures() {
        // These atlases are created directly rather than through assetManager, so unloading the
        // manager does not dispose them. findRegion yields null for any region name missing from
        // the atlas.
        guiAtlas = new TextureAtlas(Gdx.files.internal("textures/gui_atlas_1.atlas"));
        effectsAtlas = new TextureAtlas(Gdx.files.internal("data/effect_spritesheet.atlas"));
        defaultSkinTex = guiAtlas.findRegion("defaultskin");
        launchTex = guiAtlas.findRegion("launch");
        spellIconTex = guiAtlas.findRegion("spell");
        menuIconTex = guiAtlas.findRegion("menu");
        gemShopIconTex = guiAtlas.findRegion("gemshop");
        cashSopTex = guiAtlas.findRegion("cashstore");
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
        frameRightText = guiAtlas.findRegion("frame_right");

        // boardNumbersFont must already be assigned before this method runs, or these two lines
        // throw. Only the font's first page image is read, so the font is expected to fit on one
        // page.
        decalFontPixmap = new Pixmap(Gdx.files.internal(boardNumbersFont.getData().imagePaths[0]));
        // The flip flag loads the glyph data flipped on the y axis, matching a top-down coordinate
        // setup for decals.
        decalFontData = new BitmapFont.BitmapFontData(Gdx.files.internal(boardNumbersFont.getData().getFontFile().path()), true);

        // Repeat wrap lets the floor tile when UVs exceed 0..1. Linear filtering smooths it when
        // scaled.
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
     * Every call creates an independent Sound, even when two fields share a file such as hit1.mp3.
     * Each instance holds its own native resources and must be disposed separately.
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
        sfxHit05 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit2.mp3", Files.FileType.Internal));
        sfxHit06 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit1.mp3", Files.FileType.Internal));
        sfxHit07 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit4.mp3", Files.FileType.Internal));
        sfxHit08 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit4.mp3", Files.FileType.Internal));
        sfxHit09 = Gdx.audio.newSound(Gdx.files.getFileHandle("sound/hit3.mp3", Files.FileType.Internal));
    }

}
