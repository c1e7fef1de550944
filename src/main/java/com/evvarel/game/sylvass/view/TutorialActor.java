/*
 * Subclasses scene2d Image without adding any fields or methods.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TutorialActor extends Image {
}
