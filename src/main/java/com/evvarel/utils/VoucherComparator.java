package com.evvarel.utils;

import com.evvarel.game.sylvass.attributes.Voucher;

import java.util.Comparator;

/**
 * Sorts vouchers alphabetically by name with String.compareTo, which is case-sensitive.
 */
public class VoucherComparator implements Comparator<Voucher> {

	
	@Override
	public int compare(Voucher o1, Voucher o2) {
		return o1.name.compareTo(o2.name);
	}

}
