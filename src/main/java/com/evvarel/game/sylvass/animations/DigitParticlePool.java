/*
 * An empty final class with no fields or methods declared in it.
 */
package com.evvarel.game.sylvass.animations;

public final class DigitParticlePool {
}
