/*
 * Loads card-skin texture atlases for the player and the opponent through the shared
 * Assets.assetManager and publishes their card-back and crystal regions as public fields for
 * drawing. Skins are stored under the local "skins" folder as "<id> - <name>/card_atlas.atlas",
 * written there from network messages, and replaced by the bundled default atlas when a folder is
 * missing. Each side records the path of the atlas it draws from. A new load unloads the old path
 * only when the other side is not still using it. Local atlases are loaded by swapping in a
 * local-file loader, loading synchronously, then restoring the internal loader.
 */
package com.evvarel.game.sylvass.skins;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SkinHandler {
	/**
	 * Read through the internal loader, so it is loaded without swapping loaders, unlike the skins
	 * stored under local storage.
	 */
	private static final String DEFAULT_SKIN = "textures/card_atlas.atlas";
	private TextureAtlas cardAtlas;
	private TextureAtlas cardAtlasOpponent;
	
	public TextureRegion cardBackRegion;
	public TextureRegion crystalBottomLeftRegion;
	public TextureRegion crystalBottomRightRegion;
	/**
	 * Always refilled in this order: yellow, green, blue, purple, orange, so index 0 is yellow and
	 * index 4 is orange; an entry is null if the atlas lacks that region name.
	 */
	public Array<TextureRegion> costCrystalRegions = new Array<TextureRegion>();
	/**
	 * Both loaders are created in init only when local storage is available; loads swap between
	 * them on the shared asset manager.
	 */
	private AssetLoader<TextureAtlas, TextureAtlasLoader.TextureAtlasParameter> textureAtlasLoaderInternal;
	private AssetLoader<TextureAtlas, TextureAtlasLoader.TextureAtlasParameter> textureAtlasLoaderLocal;

	
	private CryptCardsGame game;

	/**
	 * Path of the atlas the player regions come from, null before the first load; it lets a
	 * repeated load be skipped and keeps an unload from freeing the opponent's atlas.
	 */
	private String currentlyLoadedSkin = null;
	private String currentlyLoadedOpponentSkin = null;
	public static final String SKIN_ROOT_PATH = "skins";
	public TextureRegion cardBackRegionOpponent;
	public TextureRegion crystalBottomLeftRegionOpponent;
	public TextureRegion crystalBottomRightRegionOpponent;
	public Array<TextureRegion> costCrystalRegionsOpponent = new Array<TextureRegion>();
	
	public SkinHandler(CryptCardsGame game) {
	    this.game = game;
	    init();
	}
	
	/**
	 * Creates the "skins" folder under local storage if it is absent, so later lookups and writes
	 * have a root to work in.
	 */
	private void init(){
		boolean isLocalDirAvailable = Gdx.files.isLocalStorageAvailable();
		if (isLocalDirAvailable) {
			textureAtlasLoaderLocal = new TextureAtlasLoader(new LocalFileHandleResolver());
			textureAtlasLoaderInternal = new TextureAtlasLoader(new InternalFileHandleResolver());
			String localDir = Gdx.files.getLocalStoragePath();
			FileHandle file = Gdx.files.local(SKIN_ROOT_PATH);
			System.out.println("Skin path="+localDir+", available="+isLocalDirAvailable+", file="+file.path());
			if (file.exists()) {
				System.out.println("Skin folder already exists");
			} else {
				System.out.println("Skin folder does not exist");
				file.mkdirs();
			}
		}
	}
	
	/**
	 * Reads the file in 4096-byte chunks until read returns -1 and returns the collected bytes; a
	 * missing or unreadable file prints the trace and returns null.
	 */
	public byte [] fileToByteArray(File file){
		InputStream inputStream;
		try {
			inputStream = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			while (true) {
				int readBytes = inputStream.read(buffer);
				if (readBytes == -1) break;
				output.write(buffer, 0, readBytes);
			}
			byte[] bytes = output.toByteArray();
			System.out.println(bytes.length);
			inputStream.close();
			return bytes;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Skips all work when the requested path is already the player's; otherwise loads the
	 * installed skin or falls back to the default atlas.
	 */
	public void loadSkin(int id, String name){
		if (!getPathForSkin(id,name).equals(currentlyLoadedSkin)){
				FileHandle file = Gdx.files.local(getPathForSkin(id, name));
				if (file.exists()) {
					boolean isLocalDirAvailable = Gdx.files.isLocalStorageAvailable();
					String localDir = Gdx.files.getLocalStoragePath();
					System.out.println("Skin path="+localDir+", available="+isLocalDirAvailable+", path="+file.path());
					// The path is relative to local storage, so the local loader must be active
					// while this asset loads.
					Assets.assetManager.setLoader(TextureAtlas.class, textureAtlasLoaderLocal);
					Assets.assetManager.load(getPathForSkin(id, name), TextureAtlas.class);
					// Blocks until the atlas is ready so the get call below can return it.
					Assets.assetManager.finishLoading();
					// Restores the internal loader so later atlas loads, such as the default skin,
					// resolve against internal files again.
					Assets.assetManager.setLoader(TextureAtlas.class, textureAtlasLoaderInternal);
					cardAtlas = Assets.assetManager.get(getPathForSkin(id,name), TextureAtlas.class);
					cardBackRegion = cardAtlas.findRegion("card");

					crystalBottomLeftRegion = cardAtlas.findRegion("crystal_bottom_left");
					crystalBottomRightRegion = cardAtlas.findRegion("crystal_bottom_right");

					costCrystalRegions.clear();
					costCrystalRegions.add(cardAtlas.findRegion("crystal_yellow"));
					costCrystalRegions.add(cardAtlas.findRegion("crystal_green"));
					costCrystalRegions.add(cardAtlas.findRegion("crystal_blue"));
					costCrystalRegions.add(cardAtlas.findRegion("crystal_purple"));
					costCrystalRegions.add(cardAtlas.findRegion("crystal_orange"));
					// The old atlas is freed only if the opponent does not record the same path;
					// otherwise the opponent's regions would point into a disposed texture.
					if (currentlyLoadedSkin != null && (currentlyLoadedOpponentSkin == null ||!currentlyLoadedOpponentSkin.equals(currentlyLoadedSkin))) {
						Assets.assetManager.unload(currentlyLoadedSkin);
					}
					currentlyLoadedSkin = getPathForSkin(id,name);
				}else{
					// A missing skin folder leaves the player on the bundled default rather than
					// on no atlas.
					loadDefaultSkin();
				}
		}
	}

	public void loadSkinOpponent(int id){
		String path = getPathForSkin(id);
		// Empty paths and paths already recorded for the opponent fall through here; an equal path
		// does nothing, an empty one loads the default.
		if (!path.equals(currentlyLoadedOpponentSkin)){
			FileHandle file = Gdx.files.local(path);
			// An empty path names the local root, which exists: no skin folder was found.
			if (!path.isEmpty() && file.exists()) {
				boolean isLocalDirAvailable = Gdx.files.isLocalStorageAvailable();
				String localDir = Gdx.files.getLocalStoragePath();
				System.out.println("Opponent Skin path="+localDir+", available="+isLocalDirAvailable+", path="+file.path());
				Assets.assetManager.setLoader(TextureAtlas.class, textureAtlasLoaderLocal);
				Assets.assetManager.load(path, TextureAtlas.class);
				Assets.assetManager.finishLoading();
				Assets.assetManager.setLoader(TextureAtlas.class, textureAtlasLoaderInternal);
				cardAtlasOpponent = Assets.assetManager.get(path, TextureAtlas.class);
				cardBackRegionOpponent = cardAtlasOpponent.findRegion("card");

				crystalBottomLeftRegionOpponent = cardAtlasOpponent.findRegion("crystal_bottom_left");
				crystalBottomRightRegionOpponent = cardAtlasOpponent.findRegion("crystal_bottom_right");

				costCrystalRegionsOpponent.clear();
				costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_yellow"));
				costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_green"));
				costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_blue"));
				costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_purple"));
				costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_orange"));
				// Mirrors the player-side guard: the opponent's old atlas is kept while the player
				// still records it.
				if (currentlyLoadedOpponentSkin != null && (currentlyLoadedSkin == null || !currentlyLoadedOpponentSkin.equals(currentlyLoadedSkin))) {
					Assets.assetManager.unload(currentlyLoadedOpponentSkin);
				}
				currentlyLoadedOpponentSkin = path;
			}else{
				System.out.println("Opponent skin does not exist:"+path);
				loadDefaultSkinOpponent();
			}
		}
	}

	// Looks up the installed skin folder whose name starts with "<id> - "; returns "" if none matches.
	private String getPathForSkin(int id) {
		String skinPath = "";
		FileHandle root = Gdx.files.local(SKIN_ROOT_PATH);
		// The folder is listed again on every pass, and the first listed name with the prefix
		// wins; for id 7, "7 - Frost" matches but "17 - Ember" does not.
		for (int i = 0; i < root.list().length ; i++) {
			if (root.list()[i].name().startsWith(id+" - ")) {
				skinPath = SKIN_ROOT_PATH+"/"+root.list()[i].name()+"/card_atlas.atlas";
				break;
			}
		}
		return skinPath;
	}

	public void loadDefaultSkin(){
		if (currentlyLoadedSkin != DEFAULT_SKIN){
			Assets.assetManager.load(DEFAULT_SKIN, TextureAtlas.class);
			Assets.assetManager.finishLoading();
			cardAtlas = Assets.assetManager.get(DEFAULT_SKIN, TextureAtlas.class);
			cardBackRegion = cardAtlas.findRegion("card");

			crystalBottomLeftRegion = cardAtlas.findRegion("crystal_bottom_left");
			crystalBottomRightRegion = cardAtlas.findRegion("crystal_bottom_right");

			costCrystalRegions.clear();
			costCrystalRegions.add(cardAtlas.findRegion("crystal_yellow"));
			costCrystalRegions.add(cardAtlas.findRegion("crystal_green"));
			costCrystalRegions.add(cardAtlas.findRegion("crystal_blue"));
			costCrystalRegions.add(cardAtlas.findRegion("crystal_purple"));
			costCrystalRegions.add(cardAtlas.findRegion("crystal_orange"));
			// Same shared-atlas guard as in loadSkin before the player switches to the default.
			if (currentlyLoadedSkin != null && (currentlyLoadedOpponentSkin == null ||!currentlyLoadedOpponentSkin.equals(currentlyLoadedSkin))) {
				Assets.assetManager.unload(currentlyLoadedSkin);
			}
			currentlyLoadedSkin = DEFAULT_SKIN;
		}
	}

	public void loadDefaultSkinOpponent(){
		if (currentlyLoadedOpponentSkin != DEFAULT_SKIN){
			Assets.assetManager.load(DEFAULT_SKIN, TextureAtlas.class);
			Assets.assetManager.finishLoading();
			// The asset manager keeps one entry per path, so both sides on the default get the
			// same atlas object.
			cardAtlasOpponent = Assets.assetManager.get(DEFAULT_SKIN, TextureAtlas.class);
			cardBackRegionOpponent = cardAtlasOpponent.findRegion("card");

			crystalBottomLeftRegionOpponent = cardAtlasOpponent.findRegion("crystal_bottom_left");
			crystalBottomRightRegionOpponent = cardAtlasOpponent.findRegion("crystal_bottom_right");

			costCrystalRegionsOpponent.clear();
			costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_yellow"));
			costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_green"));
			costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_blue"));
			costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_purple"));
			costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_orange"));
			if (currentlyLoadedOpponentSkin != null && (currentlyLoadedSkin == null ||!currentlyLoadedOpponentSkin.equals(currentlyLoadedSkin))) {
				Assets.assetManager.unload(currentlyLoadedOpponentSkin);
			}
			currentlyLoadedOpponentSkin = DEFAULT_SKIN;
		}
	}

	/**
	 * For id 7 and name "Frost" this builds "skins/7 - Frost/card_atlas.atlas", the same layout
	 * addCardSkin writes.
	 */
	private String getPathForSkin(int id, String name) {
		return SKIN_ROOT_PATH+"/"+id+" - "+name+"/card_atlas.atlas";
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the check; any
	 * IOException counts as outside.
	 */
	private boolean isInsideSkinRoot(FileHandle handle) {
		try {
			String root = Gdx.files.local(SKIN_ROOT_PATH).file().getCanonicalPath();
			String target = handle.file().getCanonicalPath();
			// Requiring the separator rejects the root folder itself and sibling folders whose
			// names merely start with "skins".
			return target.startsWith(root + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns true only after all three files are written; no storage, a path outside the skin
	 * root, or an existing folder returns false and leaves the disk unchanged.
	 */
	public boolean addCardSkin(DataNetwork.AddCardSkin msg) {
		boolean added = false;
		boolean isLocalDirAvailable = Gdx.files.isLocalStorageAvailable();
		if (isLocalDirAvailable) {
			String localDir = Gdx.files.getLocalStoragePath();
			FileHandle file = Gdx.files.local(SKIN_ROOT_PATH+"/"+msg.id+" - "+msg.name);
			System.out.println("Skin path="+localDir+", available="+isLocalDirAvailable+", file="+file.path());
			if (!isInsideSkinRoot(file)) {
				System.out.println("Skin folder is not inside the skin root, can not save skin!");
			} else if (!file.exists()) {
				FileHandle thumb = Gdx.files.local(SKIN_ROOT_PATH+"/"+msg.id+" - "+msg.name+"/thumb.png");
				thumb.writeBytes(msg.thumb, false);

				FileHandle skinatlas = Gdx.files.local(SKIN_ROOT_PATH+"/"+msg.id+" - "+msg.name+"/card_atlas.atlas");
				skinatlas.writeBytes(msg.skinatlas, false);

				FileHandle skinpng = Gdx.files.local(SKIN_ROOT_PATH+"/"+msg.id+" - "+msg.name+"/card_atlas.png");
				skinpng.writeBytes(msg.skinpng, false);
				added = true;

			} else {
				System.out.println("Skin folder already exist, can not save skin!");
			}
		}
		return added;
	}

	/**
	 * Needs cardAtlas to be set by an earlier player load, and draws from the player's atlas
	 * object rather than loading a new one.
	 */
	public void setOpponentSkinToSame() {
		cardBackRegionOpponent = cardAtlas.findRegion("card");
		crystalBottomLeftRegionOpponent = cardAtlas.findRegion("crystal_bottom_left");
		crystalBottomRightRegionOpponent = cardAtlas.findRegion("crystal_bottom_right");

		costCrystalRegionsOpponent.clear();
		costCrystalRegionsOpponent.add(cardAtlas.findRegion("crystal_yellow"));
		costCrystalRegionsOpponent.add(cardAtlas.findRegion("crystal_green"));
		costCrystalRegionsOpponent.add(cardAtlas.findRegion("crystal_blue"));
		costCrystalRegionsOpponent.add(cardAtlas.findRegion("crystal_purple"));
		costCrystalRegionsOpponent.add(cardAtlas.findRegion("crystal_orange"));
		// The opponent's own atlas is no longer drawn from. Both sides now record the same path, so
		// neither unload guard frees the atlas the other still draws from.
		if (currentlyLoadedOpponentSkin != null && !currentlyLoadedOpponentSkin.equals(currentlyLoadedSkin)) {
			Assets.assetManager.unload(currentlyLoadedOpponentSkin);
		}
		currentlyLoadedOpponentSkin = currentlyLoadedSkin;
	}


	/**
	 * Writes the opponent's atlas and image into "skins/tmp/<id>" and returns the atlas path, or
	 * "" when storage is unavailable, the folder is outside the skin root, or it already exists.
	 */
	private String addCardSkinTmp(DataNetwork.RequestOpponentSkin msg) {
		System.out.println("            Adding card skin tmp");
		boolean isLocalDirAvailable = Gdx.files.isLocalStorageAvailable();
		if (isLocalDirAvailable) {
			String localDir = Gdx.files.getLocalStoragePath();
			FileHandle file = Gdx.files.local(SKIN_ROOT_PATH+"/tmp/"+msg.id);
			System.out.println("Skin path="+localDir+", available="+isLocalDirAvailable+", file="+file.path());
			if (!isInsideSkinRoot(file)) {
				System.out.println("Tmp skin folder is not inside the skin root, can not save tmp skin!");
			} else if (!file.exists()) {
				FileHandle skinatlas = Gdx.files.local(SKIN_ROOT_PATH+"/tmp/"+msg.id+"/card_atlas.atlas");
				skinatlas.writeBytes(msg.skinatlas, false);

				FileHandle skinpng = Gdx.files.local(SKIN_ROOT_PATH+"/tmp/"+msg.id+"/card_atlas.png");
				skinpng.writeBytes(msg.skinpng, false);
				return SKIN_ROOT_PATH+"/tmp/"+msg.id+"/card_atlas.atlas";
			} else {
				System.out.println("Skin folder already exist, can not save tmp skin!");
			}
		}
		return "";
	}

	/**
	 * The received skin is written to the temp folder, loaded for the opponent, and then its
	 * folder is deleted; any empty path from the write falls back to the default opponent skin.
	 */
	public void updateOpponentSkin(DataNetwork.RequestOpponentSkin msg)
	{
		String path = addCardSkinTmp(msg);
		if (currentlyLoadedOpponentSkin != path){
			FileHandle file = Gdx.files.local(path);
			if (!path.isEmpty() && file.exists()){
				boolean isLocalDirAvailable = Gdx.files.isLocalStorageAvailable();
				String localDir = Gdx.files.getLocalStoragePath();
				System.out.println("Opponent Skin path="+localDir+", available="+isLocalDirAvailable+", path="+file.path());
				// Same loader swap as loadSkin: the temp path is relative to local storage.
				Assets.assetManager.setLoader(TextureAtlas.class, textureAtlasLoaderLocal);
				Assets.assetManager.load(path, TextureAtlas.class);
				Assets.assetManager.finishLoading();
				Assets.assetManager.setLoader(TextureAtlas.class, textureAtlasLoaderInternal);
				cardAtlasOpponent = Assets.assetManager.get(path, TextureAtlas.class);
				cardBackRegionOpponent = cardAtlasOpponent.findRegion("card");

				crystalBottomLeftRegionOpponent = cardAtlasOpponent.findRegion("crystal_bottom_left");
				crystalBottomRightRegionOpponent = cardAtlasOpponent.findRegion("crystal_bottom_right");

				costCrystalRegionsOpponent.clear();
				costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_yellow"));
				costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_green"));
				costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_blue"));
				costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_purple"));
				costCrystalRegionsOpponent.add(cardAtlasOpponent.findRegion("crystal_orange"));
				// The player's atlas is never freed here, even if the opponent had shared it.
				if (currentlyLoadedOpponentSkin != null && !currentlyLoadedOpponentSkin.equals(currentlyLoadedSkin)) {
					Assets.assetManager.unload(currentlyLoadedOpponentSkin);
				}
				currentlyLoadedOpponentSkin = path;
				// The temporary skin folder is no longer needed once the atlas is loaded.
				file.parent().deleteDirectory();
			}else{
				System.out.println("Tmp Opponent skin does not exist:"+path);
				// Reached when the temp write was refused, for example because a folder for that
				// id was left over.
				loadDefaultSkinOpponent();
			}
		}
	}
}
