/*
 * Spell description sent over the network with its database and simulation ids, target type and
 * list of Effects.
 */
package com.evvarel.game.sylvass.netcode;

import com.evvarel.game.sylvass.attributes.Effect;
import com.badlogic.gdx.utils.Array;

public class Spell {
    public int dbId;
    public int simId;
    public int classType;
    public int viableTarget;
    public int level;
    public String name;
    public String desc;
    public Array<Effect> effects;
}
