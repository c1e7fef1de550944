/*
 * Resolves file names to local-storage handles for asset loaders instead of the internal assets.
 */
package com.evvarel.game.sylvass.skins;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

class LocalFileHandleResolver implements FileHandleResolver {

	@Override
	public FileHandle resolve(String fileName) {
		return Gdx.files.local(fileName);
	}
}
