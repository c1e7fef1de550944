/*
 * Makes add and get of a libGDX Array lock on the array itself.
 */
package com.evvarel.utils;

import com.badlogic.gdx.utils.Array;

/**
 * An Array whose add and get are synchronized, since the board's slot rows are read from the
 * render thread and from the network threads.
 */
public class SynchedArray<T> extends Array<T> {

	/**
	 * Each call locks on this array instance.
	 */
	@Override
	public synchronized void add(T value) {
		super.add(value);
	}

	/**
	 * Only add and get are locked; every other inherited method runs without the lock.
	 */
	@Override
	public synchronized T get(int index) {
		return super.get(index);
	}
}
