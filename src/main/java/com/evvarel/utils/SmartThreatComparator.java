/*
 * Sorts minions by attack descending, and breaks ties by life descending, so the strongest,
 * healthiest minion comes first.
 */
package com.evvarel.utils;

import com.evvarel.game.sylvass.netcode.Minion;

import java.util.Comparator;

public class SmartThreatComparator implements Comparator<Minion> {

	
	@Override
	public int compare(Minion o1, Minion o2) {
		// The default of 1 covers lower attack, or equal attack with lower life.
		int comparison = 1;
		if(o1.attack >= o2.attack){
			if(o1.attack == o2.attack){
				if(o1.life >= o2.life)
					comparison = o1.life > o2.life ? -1 : 0;
			}else{
				comparison = -1;
			}
			 
		}
		return comparison;
	}

}
