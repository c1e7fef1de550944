/*
 * Places a "foot" model 2 units above one board slot, textures it with the foot decal region and
 * tracks which card occupies that slot. init binds a card and clears any tint. update adds or
 * removes a green diffuse color on the first material as the card's ability to attack changes.
 * show and hide only flip the visible flag, which the owner checks before updating and rendering.
 * matches compares x and z only, so height plays no part in finding a slot.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.gameobjects.RenderObject;
import com.evvarel.game.sylvass.netcode.Card;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class FootDecal {
    private CryptCardsGame game;
    public RenderObject renderObj;
    public boolean visible;
    public int type;
    public String displayName;
    private Vector3 position = new Vector3();
    public Card card;

    public FootDecal(CryptCardsGame game, Vector3 pos) {
        this.game = game;
        this.position.set(pos);

        Matrix4 transf = new Matrix4();
        // Copying the vector leaves the stored position at the slot's exact coordinates, which
        // matches uses.
        transf.setToTranslation(position.cpy().add(0, 2, 0));
        renderObj = new RenderObject(game, "foot", "foot", transf, true, false, 0, null);
        renderObj.modelInstance.materials.first().set(new TextureAttribute(TextureAttribute.Diffuse, Assets.footDecalRegion));
        visible = false;
    }

    // tints the decal green while the card can attack
    public boolean update() {
        // The has checks mean the attribute is set or removed only when the state changes, not
        // every frame. card must be bound by init first.
        if (game.board.canAttack(card.simId) && !renderObj.modelInstance.materials.first().has(ColorAttribute.Diffuse)) {
            renderObj.modelInstance.materials.first().set(ColorAttribute.createDiffuse(Color.GREEN));
        } else if (!game.board.canAttack(card.simId) && renderObj.modelInstance.materials.first().has(ColorAttribute.Diffuse)) {
            renderObj.modelInstance.materials.first().remove(ColorAttribute.Diffuse);
        }

        return true;
    }

    public void show() {
        this.visible = true;
    }

    public void hide() {
        this.visible = false;
    }

    public void init(Card card) {
        this.card = card;
        this.visible = true;
        this.displayName = card.minion.name;

        // Clearing the tint keeps a previous card's green from carrying over; the next update adds
        // it back if the new card can attack.
        if (renderObj.modelInstance.materials.first().has(ColorAttribute.Diffuse)) {
            renderObj.modelInstance.materials.first().remove(ColorAttribute.Diffuse);
        }

    }

    public boolean matches(Vector3 vec) {
        // Uses exact float equality, so a card's translation must equal the slot position exactly
        // on both axes.
        return vec.x == position.x && vec.z == position.z;
    }
}
