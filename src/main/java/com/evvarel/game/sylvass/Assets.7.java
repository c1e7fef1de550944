package com.evvarel.game.sylvass;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;

public class Assets {
    public static AssetManager assetManager = new AssetManager();
    public static Array<AssetInfo> temporaryMapAssets = new Array<AssetInfo>();
    public static BitmapFont boardNumbersFont;
    public static BitmapFont cardNameFont;
    public static BitmapFont cardDescFont;
    public static BitmapFont healthFont;
    public static BitmapFont titleFont;
    public static BitmapFont announceFont;
    private static TextureAtlas fontAtlas;
    private static ModelBuilder modelBuilder = new ModelBuilder();
    public static ArrayList<ModelObj> models = new ArrayList<ModelObj>();
    public static ArrayList<ModelObj> foilageModels = new ArrayList<ModelObj>();
    public static HashMap<String, Model> loadedAnimatedModels = new HashMap<String, Model>();
    public static ArrayList<ModelObj> g3dEditorModels = new ArrayList<ModelObj>();
    public static ArrayList<TextureObj> modelTextures;

    public static void loadFonts()
    {
        // Screen height relative to a 720-pixel base, for example 1080 gives 1.5.
        float baseMultiplier = Gdx.graphics.getHeight()/720f;
        Gdx.app.log("TEXT", "Height factor="+baseMultiplier);

        fontAtlas = new TextureAtlas(Gdx.files.internal("fonts/font_atlas.atlas"));
        boardNumbersFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/calibri32bds.fnt"), false), fontAtlas.findRegion("calibri32bds"), true);
        boardNumbersFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        boardNumbersFont.setColor(1.0f, 1.0f, 0.5f, 1f);
        healthFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/calibri52bd.fnt"), false), fontAtlas.findRegion("calibri52bd"), true);
        healthFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        healthFont.setColor(1.0f, 1.0f, 0.5f, 1f);
        cardNameFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/roboto32bi.fnt"), false), fontAtlas.findRegion("roboto32bi"), true);
        cardNameFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        cardNameFont.setColor(1.0f, 1.0f, 0.5f, 1f);
        cardNameFont.getData().setScale(0.6f);
        // A separate font built from the same file keeps its own font data, so the 0.4 scale here
        // leaves cardNameFont at 0.6.
        cardDescFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/roboto32bi.fnt"), false), fontAtlas.findRegion("roboto32bi"), true);
        cardDescFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        cardDescFont.setColor(1.0f, 1.0f, 0.5f, 1f);
        cardDescFont.getData().setScale(0.4f);
        titleFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/novecento32.fnt"), false), fontAtlas.findRegion("novecento32"), true);
        titleFont.setColor(1.0f, 1.0f, 0.7f, 1f);
        titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        titleFont.getData().setScale(0.67f);

        // Screens 1080 pixels or taller get the 48-point face, 720 to 1079 the 32-point one.
        if (Gdx.graphics.getHeight() >= 1080) {
            announceFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/novecento48.fnt"), false), fontAtlas.findRegion("novecento48"), true);
        } else if (Gdx.graphics.getHeight() >= 720) {
            announceFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("fonts/novecento32.fnt"), false), fontAtlas.findRegion("novecento32"), true);
        } else {
            // Below 720 pixels this is the same object as titleFont, so the colour and filter set
            // next also change titleFont, whose colour ends up (1, 1, 0.75).
            announceFont = titleFont;
        }
        announceFont.setColor(1.0f, 1.0f, 0.75f, 1f);
        announceFont.getRegion().getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
    }

    public static Object[] getModelTextureNames()
    {
        ArrayList<String> nameList = new ArrayList<String>();
        // modelTextures starts null and must be assigned before this is called.
        for (int i=0; i<modelTextures.size(); i++)
        {
            nameList.add(modelTextures.get(i).name);
        }
        return nameList.toArray();
    }

    public static Object[] getPrimitiveModelNames()
    {
        ArrayList<String> nameList = new ArrayList<String>();
        // Result indexes match positions in models, so an index picked from this list can be
        // passed to fetchNewPrimitiveModelFromList(int).
        for (int i=0; i<models.size(); i++)
        {
            nameList.add(models.get(i).name);
        }
        return nameList.toArray();
    }

    public static Object[] getModelNames()
    {
        ArrayList<String> nameList = new ArrayList<String>();
        for (int i=0; i<g3dEditorModels.size(); i++)
        {
            nameList.add(g3dEditorModels.get(i).name);
        }
        return nameList.toArray();
    }

    public static Object[] getNPCModelNames()
    {
        // HashMap key order is unspecified, so the order of these names can change.
        return loadedAnimatedModels.keySet().toArray();
    }

    /**
     * Builds a new Model on every call, with unit size and 16 divisions on the round shapes; the
     * caller owns it and must dispose it. Returns null when the name is none of the four shapes,
     * and an index out of range throws.
     */
    public static Model fetchNewPrimitiveModelFromList(int index)
    {
        Model model = null;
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

    public static Model fetchNewPrimitiveModelFromList(String fromName)
    {
        // The first entry whose name matches regardless of case wins; no match returns null.
        for (int i=0; i<models.size(); i++) {
            if (fromName.equalsIgnoreCase(models.get(i).name)) {
                return fetchNewPrimitiveModelFromList(i);
            }
        }
        return null;
    }

    public static boolean isAnimatedModelLoaded(String name)
    {
        return loadedAnimatedModels.containsKey(name);
    }

    public static void loadCharacterModel(String name, String animIndexes)
    {
        Gdx.app.log("LOG", "Loading assets for "+name);
        assetManager.load("data/" + name + ".g3db", Model.class);
        // finishLoading blocks until every queued asset is loaded, not only this model.
        assetManager.finishLoading();
        Gdx.app.log("LOG", "   done loading "+name);
        // The manager returns the same Model instance for a path, so loading a name twice appends
        // its animations to that model a second time.
        Model temp = assetManager.get("data/" + name + ".g3db", Model.class);
        loadedAnimatedModels.put(name, temp);
        Gdx.app.log("LOG", "   creating ms pair "+name);
        loadAnimationsForModel(temp, name, animIndexes);
        temporaryMapAssets.add(new AssetInfo(name, AssetInfo.CHARACTER_MODEL));
    }

    public static void loadModelAsset(String name)
    {
        // isLoaded stays false while an asset is only queued, so a second call before loading
        // finishes passes the guard again and records a second entry.
        if (!assetManager.isLoaded("data/" + name + ".g3db", Model.class))
        {
            // This only queues the file; it is usable once the manager's update or finishLoading
            // has run.
            assetManager.load("data/" + name + ".g3db", Model.class);
            temporaryMapAssets.add(new AssetInfo(name, AssetInfo.CHARACTER_MODEL));
        }
    }

    public static void loadG3DBModel(String name)
    {
        Gdx.app.log("LOG", "Loading assets for "+name);
        // The path is lowercased but the recorded name is not; getG3DBModelByName lowercases too,
        // so lookups ignore the case of the name.
        assetManager.load("data/" + name.toLowerCase() + ".g3db", Model.class);
        assetManager.finishLoading();
        Gdx.app.log("LOG", "   done loading "+name.toLowerCase());
        temporaryMapAssets.add(new AssetInfo(name, AssetInfo.G3DB_MODEL));
    }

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

    public static void attachAnimationAssets(String name)
    {
        // The guard stops a second call from appending the ten animations to the same model again.
        if (!loadedAnimatedModels.containsKey(name))
        {
            // The base model and all ten files queued by loadAnimationAssets must already be
            // loaded, or the gets throw.
            Model temp = assetManager.get("data/"+name+".g3db", Model.class);
            Model anim = Assets.getModel("data/anim/"+name+"/a.g3db");
            // Appending in a to j order gives animation indexes 0 to 9 on the character model.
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

            // The source files are unloaded only after their first animations have been added to
            // the character model.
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

            loadedAnimatedModels.put(name, temp);
        }
    }

    private static void loadAnimationsForModel(Model temp, String name, String animIndexes)
    {
        FileHandle animationFiles;
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
            animationFiles = Gdx.files.internal("data/anim/" + name + "/");
        }
        else {
            // desktop builds list the animation folder from the build output directory
            animationFiles = Gdx.files.internal("./bin/data/anim/" + name + "/");
        }

        Gdx.app.log("LOG", "   loading animations for " + name + " | "+animationFiles.list(".g3db").length+" items handle="+animationFiles.exists()+", "+
                animationFiles.isDirectory()+", PATH="+animationFiles.file().getAbsolutePath()+" | "+animationFiles.file().getPath());
        // Animations are appended in the order list() returns the files, and that order decides
        // each animation's index on the model.
        for (int i=0; i<animationFiles.list(".g3db").length; i++)  {
            Gdx.app.log("DBG", "AM load of:"+animationFiles.list(".g3db")[i].path()+", "+Model.class.toString());
            assetManager.load(animationFiles.list(".g3db")[i].path(), Model.class);
        }
        assetManager.finishLoading();
        Gdx.app.log("LOG", "   done loading " + animationFiles.list(".g3db").length + " items");
        // Runs only after finishLoading, since getModel needs each queued file fully loaded.
        for (int i=0; i<animationFiles.list(".g3db").length; i++) {
            Model anim = getModel(animationFiles.list(".g3db")[i].path());
            // Every listed file must hold at least one animation, because first() throws
            // IllegalStateException on an empty array.
            temp.animations.add(anim.animations.first());
            Gdx.app.log("LOG", "   adding animation # " + i + " to " + name);
        }
        for (int i=0; i<animationFiles.list(".g3db").length; i++) {
            Gdx.app.log("DBG", "AM unload of:"+animationFiles.list(".g3db")[i].path()+", "+Model.class.toString());
            assetManager.unload(animationFiles.list(".g3db")[i].path());
        }
    }

    public static Model getCharaterModelByName(String name)
    {
        // Returns null for a name that loadCharacterModel or attachAnimationAssets has not stored.
        if (loadedAnimatedModels.containsKey(name)) {
            return loadedAnimatedModels.get(name);
        }
        return null;
    }

    public static Model getG3DBModelByName(String name)
    {
        return assetManager.get("data/"+name.toLowerCase()+".g3db", Model.class);
    }

    public static Object[] getFoliageModelNames()
    {
        ArrayList<String> nameList = new ArrayList<String>();
        // The fixed water entry sits at index 0, so result entry i matches foilageModels entry i -
        // 1.
        nameList.add("Water 16x16");
        for (int i=0; i<foilageModels.size(); i++)
        {
            nameList.add(foilageModels.get(i).name);
        }
        return nameList.toArray();
    }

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
        modelTemp = getModel("data/skeleton_king.g3db");
        Model animationTemp = getModel("data/skeleton_king_idle.g3db");
        // The animation is renamed before it is appended, so it can be found on the skeleton king
        // model by the id "idle"; each call appends it again.
        animationTemp.animations.first().id = "idle";
        modelTemp.animations.add(animationTemp.animations.first());
        loadSFX();
    }

}
