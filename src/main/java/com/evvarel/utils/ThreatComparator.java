/*
 * Sorts minions by attack descending, so the highest attack comes first; equal attack compares as
 * 0.
 */
package com.evvarel.utils;

import com.evvarel.game.sylvass.netcode.Minion;

import java.util.Comparator;

public class ThreatComparator implements Comparator<Minion> {

	
	@Override
	public int compare(Minion o1, Minion o2) {
		return o1.attack < o2.attack ? 1 : o1.attack == o2.attack ? 0 : -1;
	}

}
