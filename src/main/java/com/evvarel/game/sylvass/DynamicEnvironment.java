/*
 * Extends the libGDX Environment so that point and directional lights can be recolored later by an
 * integer id. add records each light in a per-type map and also adds it to the environment, so
 * later color changes mutate the same light objects the environment renders. apply caches the
 * ambient color attribute, and changeAmbientColor edits it and sets it again.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.BaseLight;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashMap;

public class DynamicEnvironment extends Environment {
	
	/**
	 * The maps are kept separately per type, so one id can name both a point light and a
	 * directional light.
	 */
	private HashMap<Integer, PointLight> pointLightsMap;
	private HashMap<Integer, DirectionalLight> directionalLightsMap;
	private ColorAttribute ambientLightAttrib;
	
	public DynamicEnvironment() {
		super();
		this.pointLightsMap = new HashMap<Integer, PointLight>();
		this.directionalLightsMap = new HashMap<Integer, DirectionalLight>();
	}

	/**
	 * Lights are recorded in the id maps and added to the environment's own light list. Reusing an
	 * id replaces the earlier light of that type in the map, and any other light type throws.
	 */
	public Environment add (int id, final BaseLight light) {

		if(light instanceof DirectionalLight) {
			this.directionalLightsMap.put(id, (DirectionalLight) light);
		} else if(light instanceof PointLight) {
			this.pointLightsMap.put(id, (PointLight) light);
		} else {
			throw new GdxRuntimeException("Unknown light type");
		}
		return add(light);
	}
	
	public void update(float delta) {
		return;
	}
	
	public void apply() {
		this.ambientLightAttrib = (ColorAttribute) this.get(ColorAttribute.AmbientLight);
	}
	
	public void changeAmbientColor(float r, float g, float b, float a) {
		// Requires apply to have run after an AmbientLight ColorAttribute was set on this
		// environment; until then the cached attribute is null.
		ambientLightAttrib.color.set(r, g, b, a);
		this.set(ambientLightAttrib);
	}
	
	public void changePointLightColor(int identifier, float r, float g, float b, float a) {
		// Only ids registered through add with a point light are found here; any other id gets
		// null from the map.
		PointLight targetLight = this.pointLightsMap.get(identifier);
		targetLight.color.set(r, g, b, a);
	}
	
	public void changeDirectionalLightColor(int identifier, float r, float g, float b, float a) {
		DirectionalLight targetLight = this.directionalLightsMap.get(identifier);
		targetLight.color.set(r, g, b, a);
	}

}
