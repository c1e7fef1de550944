/*
 * Holds scene lighting colours, sun direction and an ambiance path; the constructor allocates each
 * colour and vector so none start null.
 */
package com.evvarel.game.sylvass.netcode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

//On screen
public class EnvironmentInfo{
	public Color ambientColor;
	public Vector3 sunDirection;
	public Color sunColor;
	public String ambiancePath;
	public EnvironmentInfo(){
		ambientColor = new Color();
		sunColor = new Color();
		sunDirection = new Vector3();
	}
}
