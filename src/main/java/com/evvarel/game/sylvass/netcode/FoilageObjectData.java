/*
 * Holds placement data for one foliage model: model and texture names, two float triples, and
 * animation, alpha and spawn-type flags.
 */
package com.evvarel.game.sylvass.netcode;

public class FoilageObjectData {
    public String modelName;
    public String texName;
    public float x, y, z, u, v, w;
    public boolean anim;
    public boolean alpha;
    public int type;                            // 0=just loaded into foilage    1=shift upwards on spawn

    /**
     * Overwrites every field in one call, so one instance can be reused for another object.
     */
    public void init(String modelName, String texName, float x, float y, float z, float u, float v, float w, boolean anim, boolean alpha, int type) {
        this.modelName = modelName;
        this.alpha = alpha;
        this.anim = anim;
        this.texName = texName;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }
}
