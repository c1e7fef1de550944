/*
 * Sorts cards by cost ascending, breaking ties by name, which comes from the minion if present and
 * otherwise from the spell.
 */
package com.evvarel.utils;

import com.evvarel.game.sylvass.netcode.Card;

import java.util.Comparator;

public class CardComparator implements Comparator<Card> {

	
	@Override
	public int compare(Card o1, Card o2) {
		// Starts at -1, so a lower cost returns it directly; for example, cost 2 against cost 3
		// gives -1.
		int comparison = -1;
		if(o1.cost >= o2.cost){
			if(o1.cost == o2.cost){
				String name1, name2;
				if(o1.minion != null)
					name1 = o1.minion.name;
				else 
					name1 = o1.spell.name;
				if(o2.minion != null)
					name2 = o2.minion.name;
				else
					name2 = o2.spell.name;
				int lex = name1.compareTo(name2);
				if(lex >= 0)
					comparison = lex > 0 ? 1 : 0;
			}else{
				comparison = 1;
			}
				
		}
		return comparison;
	}

}
