package com.evvarel.game.sylvass.netcode;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class AnimationTime {
	
	/**
	 * Keyed by the exact, case-sensitive display name. Each list is read by position, so inserting
	 * or reordering entries shifts every later lookup. Calling init again replaces entries with
	 * the same key.
	 */
	private static HashMap<String, Array<Float>> map = new HashMap<String, Array<Float>>();
	
	/**
	 * Must run before getAnimationTimeFor. Otherwise the map is empty and lookups fail.
	 */
	public static void init() {
		Array<Float> skeleton = new Array<Float>();
		skeleton.add(3.9999964f);
		skeleton.add(0.99999976f);
		skeleton.add(0.7999999f);
		skeleton.add(0.6333333f);
		skeleton.add(0.8333332f);
		skeleton.add(2.633333f);
		skeleton.add(1.4666669f);
		skeleton.add(1.6333339f);
		skeleton.add(1.6333339f);
		skeleton.add(1.4666669f);
		skeleton.add(1.3000001f);
		// The first six positions are the same for every type: idle, walk, run, basic, cast, dead.
		// This list has the same length as the Skeleton Archer list.
		map.put("Skeleton", skeleton);
		
		Array<Float> skeletonKing = new Array<Float>();
		skeletonKing.add(2.333f);//idle
		skeletonKing.add(0.99999976f);//walk
		skeletonKing.add(0.7999999f);//run
		skeletonKing.add(0.666f);//basic
		skeletonKing.add(0.866f);//cast
		skeletonKing.add(2.666f);//dead
		// From index 6 on, meaning differs per type. For example, index 6 is aoe here, dip for
		// Skeleton Warrior and stomp for Zombie Snapper. Callers must use the index for that type.
		skeletonKing.add(1.333f);//aoe
		skeletonKing.add(1.666f);//dip
		skeletonKing.add(1.666f);//worm
		skeletonKing.add(1.5f);//jump
		map.put("Skeleton King", skeletonKing);
		
		Array<Float> skeletonMage = new Array<Float>();
		skeletonMage.add(2.333f);//idle
		skeletonMage.add(0.99999976f);//walk
		skeletonMage.add(0.7999999f);//run
		skeletonMage.add(0.666f);//basic
		skeletonMage.add(0.866f);//cast
		skeletonMage.add(2.666f);//dead
		skeletonMage.add(1.666f);//aoe
		skeletonMage.add(1.5f);//buff
		skeletonMage.add(1.333f);//dip
		skeletonMage.add(0.99999976f);//worm
		skeletonMage.add(1.333f);//jump
		map.put("Skeleton Mage", skeletonMage);
		
		Array<Float> skeletonWarrior = new Array<Float>();
		skeletonWarrior.add(2.333f);//idle
		skeletonWarrior.add(0.99999976f);//walk
		skeletonWarrior.add(0.7999999f);//run
		skeletonWarrior.add(0.666f);//basic
		skeletonWarrior.add(0.866f);//cast
		skeletonWarrior.add(2.666f);//dead
		skeletonWarrior.add(0.99999976f);//dip
		skeletonWarrior.add(0.99999976f);//worm
		skeletonWarrior.add(1.166f);//stomp
		skeletonWarrior.add(1.833f);//dig
		skeletonWarrior.add(1.333f);//jump
		map.put("Skeleton Warrior", skeletonWarrior);
		
		Array<Float> zombieSnapper = new Array<Float>();
		zombieSnapper.add(1.9666677f);//idle
		zombieSnapper.add(0.96666646f);//walk
		zombieSnapper.add(0.7666666f);//run
		zombieSnapper.add(1.4666669f);//basic
		zombieSnapper.add(0.833f);//cast
		zombieSnapper.add(2.4666665f);//dead
		zombieSnapper.add(1.4666669f);//stomp
		zombieSnapper.add(1.133f);//jump
		zombieSnapper.add(1.4f);//waterjump
		zombieSnapper.add(1.733f);//waterbasic
		map.put("Zombie Snapper", zombieSnapper);
		
		Array<Float> zombieMurderer = new Array<Float>();
		zombieMurderer.add(1.133f);//idle
		zombieMurderer.add(0.96666646f);//walk
		zombieMurderer.add(0.7666666f);//run
		zombieMurderer.add(1.4666669f);//basic
		zombieMurderer.add(0.8666665f);//cast
		zombieMurderer.add(1.8666675f);//dead
		zombieMurderer.add(1.4666669f);//grab
		zombieMurderer.add(1.5f);//jump
		zombieMurderer.add(0.96666646f);//waterjump
		zombieMurderer.add(1.633f);//waterbasic
		map.put("Zombie Murderer", zombieMurderer);
		
		Array<Float> zombieFatty = new Array<Float>();
		zombieFatty.add(2.4666665f);//idle
		zombieFatty.add(1.9666677f);//walk
		zombieFatty.add(0.96666646f);//run
		zombieFatty.add(1.133f);//basic
		zombieFatty.add(1.633f);//cast
		zombieFatty.add(2.633f);//dead
		zombieFatty.add(2.5666664f);//grab
		zombieFatty.add(2.3f);//jump
		zombieFatty.add(1.9666677f);//waterjump
		zombieFatty.add(0.36666667f);//waterbasic
		map.put("Zombie Fatty", zombieFatty);
		
		Array<Float> zombie = new Array<Float>();
		zombie.add(1.9666677f);//idle
		zombie.add(0.96666646f);//walk
		zombie.add(0.7666666f);//run
		zombie.add(1.4666669f);//basic
		zombie.add(0.8666665f);//cast
		zombie.add(2.4666665f);//dead
		zombie.add(1.3f);//grab
		zombie.add(2.133f);//jump
		zombie.add(0.96666646f);//waterjump
		zombie.add(1.3f);//waterbasic
		map.put("Zombie", zombie);
		
		Array<Float> zombieBoss = new Array<Float>();
		zombieBoss.add(1.9666677f);//idle
		zombieBoss.add(0.96666646f);//walk
		zombieBoss.add(0.56666666f);//run
		zombieBoss.add(1.8f);//basic
		zombieBoss.add(3.2999978f);//cast
		zombieBoss.add(2.633f);//dead
		zombieBoss.add(2.633f);//grab
		zombieBoss.add(1.8f);//jump
		zombieBoss.add(2.133f);//waterjump
		zombieBoss.add(2.4666665f);//waterdash
		map.put("Zombie Boss", zombieBoss);
		
		Array<Float> skeletonArcher = new Array<Float>();
		skeletonArcher.add(2.333f);//idle
		skeletonArcher.add(0.99999976f);//walk
		skeletonArcher.add(0.7999999f);//run
		skeletonArcher.add(0.666f);//basic
		skeletonArcher.add(0.866f);//cast
		skeletonArcher.add(2.666f);//dead
		skeletonArcher.add(1.6f);//snipe
		skeletonArcher.add(1.333f);//dip
		skeletonArcher.add(1.5f);//worm
		skeletonArcher.add(0.99999976f);//jump
		// Eleven entries, so valid indices for this type are 0 to 10.
		skeletonArcher.add(1.333f);//landing animation duration
		map.put("Skeleton Archer", skeletonArcher);
	}
	
	/**
	 * An unknown key gives a NullPointerException. An index at or past the list size throws
	 * IndexOutOfBoundsException. The boxed Float is unboxed on return.
	 */
	public static float getAnimationTimeFor(String key, int i) {
		return map.get(key).get(i);
	}
	
}
