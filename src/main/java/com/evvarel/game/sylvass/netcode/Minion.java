package com.evvarel.game.sylvass.netcode;

import com.evvarel.game.sylvass.attributes.Effect;
import com.badlogic.gdx.utils.Array;

public class Minion extends BaseObject{
	public String name;
	public int attack;
	public int life;
	public int maxLife;
	// 0 = fire     1 = verdure    2 = storm   3 = spirit   4 = shade        5 = vermin
	public int classType;
	public int level;
	public boolean canAttack;
	// 0 - kicker     1 - flying     2 - shield     3 - rally      9 - taunt
	public Array<Integer> attributes;
	public Array<Effect> effects;

}
