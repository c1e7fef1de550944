/*
 * Turns keyboard and touch input on the 3D board into camera moves and attack requests. Arrow keys
 * pan the game screen's camera in 25-unit steps within fixed bounds. On the x axis the direction
 * is mirrored depending on whether the local player has index 0. Page keys shift the point the
 * camera looks at. A touch on one of the local player's minions starts aiming: touchDown picks a
 * render object, touchDragged turns the aiming arrow toward the finger, and touchUp checks the
 * released target with the board and then either sends an attack through the network client or
 * announces why it was refused.
 */
package com.evvarel.game.sylvass;

import com.evvarel.game.sylvass.gameobjects.RenderObject;
import com.evvarel.game.sylvass.netcode.BoardSlot;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

/** Handles board input: camera movement via keys and aiming/attacking with own minions by touch. */
public class BoardController extends InputAdapter
{
    protected CameraInputController camController;
    private CryptCardsGame game;

    /**
     * True only between a touchDown on an own minion that has a board slot and the next touchUp.
     */
    protected boolean isAiming = false;
    protected boolean loading;


    public BoardController(CryptCardsGame gameInstance)
    {
        game = gameInstance;
        selectionMaterial = new Material();
        selectionMaterial.set(ColorAttribute.createDiffuse(Color.ORANGE));
        // Example: a 1920-pixel-wide screen gives 1.5, so the drag threshold for hiding the
        // tooltip becomes 15 pixels.
        scaleTooltip = Gdx.graphics.getWidth()/1280.0f;
    }

    private Material selectionMaterial;

    @Override
    public boolean keyDown (int keycode)
    {
        if (keycode == Input.Keys.DPAD_UP)
        {
            // Bounds are checked before moving, so x can reach 750 for player 0 (725 + 25) and
            // -750 for the other player.
            if (game.ownPlayer.index == 0)
            {
                if (game.gameWorldScreen.camera.position.x<=725)
                    moveCamera(25,0,0);
            }
            else if (game.gameWorldScreen.camera.position.x>=-725)
            {
                moveCamera(-25,0,0);
            }
        }
        else if (keycode == Input.Keys.DPAD_DOWN)
        {
            if (game.ownPlayer.index == 0)
            {
                if (game.gameWorldScreen.camera.position.x>=425)
                    moveCamera(-25,0,0);
            }
            else if (game.gameWorldScreen.camera.position.x<=-425)
            {
                moveCamera(25,0,0);
            }
        }
        else if (keycode == Input.Keys.DPAD_LEFT)
        {
            // For either player, left raises y by 25 while y is at most 875.
            if (game.ownPlayer.index == 0 && game.gameWorldScreen.camera.position.y<=875)
                moveCamera(0,25,0);
            else if (game.gameWorldScreen.camera.position.y<=875)
                moveCamera(0,25,0);
        }
        else if (keycode == Input.Keys.DPAD_RIGHT)
        {
            if (game.ownPlayer.index == 0 && game.gameWorldScreen.camera.position.y>=725)
                moveCamera(0,-25,0);
            else if (game.gameWorldScreen.camera.position.y>=725)
                moveCamera(0,-25,0);
        }
        else if (keycode == Input.Keys.PAGE_UP)
        {
            // Starting from -120 in steps of 10, lookAtY stays between -260 and -40.
            if (lookAtY < -50)
                cameraLookAt(0,10,0);
        }
        else if (keycode == Input.Keys.PAGE_DOWN)
        {
            if (lookAtY > -250)
                cameraLookAt(0,-10,0);
        }

        // Every key is reported as unhandled.
        return false;
    }

    /**
     * The camera always faces the point (0, lookAtY, 0). Each pan re-aims at it, so panning also
     * changes the view direction.
     */
    int lookAtY = -120;
    private void cameraLookAt(int x, int y, int z)
    {
        lookAtY+=y;
        game.gameWorldScreen.camera.lookAt(0,lookAtY,0);
        System.out.println("Current look at = 0, "+lookAtY+", 0");
    }

    private void moveCamera(int x, int y, int z)
    {
        game.gameWorldScreen.camera.translate(x,y,z);
        game.gameWorldScreen.camera.lookAt(0,lookAtY,0);
        System.out.println("Current position = "+game.gameWorldScreen.camera.position+"     Current look at = 0, "+lookAtY+", 0");
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        boolean used = true;

        // Kept for touchDragged and touchUp. It is -1 when nothing was hit.
        selecting = getRenderId(x, y);

        if (selecting >= 0 && game.board.isOwnMinion(game.ownPlayer.index == 0,getSimId(selecting)))
        {
            setSelected(selecting);
            // With no slot, aiming never starts. The touch is still consumed, and touchUp only
            // clears the selection.
            BoardSlot s = getSlotForSimId(getSimId(selecting));
            if (s != null)
            {
                tdVec.set(s.getPosition());
                // project yields screen coordinates with y measured from the bottom. origY is
                // flipped to match the top-down touch coordinates used in touchDragged, while the
                // arrow keeps the bottom-up values.
                game.gameWorldScreen.camera.project(tdVec);
                origX = tdVec.x;
                origY = Gdx.graphics.getHeight()-tdVec.y;
                isAiming = true;
                System.out.println("tdvec="+tdVec);
                game.gameWorldScreen.aimingArrow.setOrigin(tdVec.x,tdVec.y);
                game.gameWorldScreen.aimingArrow.setPosition(tdVec.x,tdVec.y);
                game.gameWorldScreen.aimingArrow.setAngle(90);
                game.gameWorldScreen.aimingArrow.setVisible(true);
            }
        }
        // Any hit counts, enemy objects included. In that case touchUp just resets, because
        // isAiming stays false.
        return (selecting >= 0);
    }

    private int release;
    private float dX;
    private float dY;
    private float origX;
    private float origY;

    private float dXL;
    private float dYL;
    private float scaleTooltip;
    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        boolean handled = false;

        // While a long press is active, its history card is hidden once the finger moves more than
        // 10 scaled pixels from the gesture start.
        if (game.gestureCtrl.isLongPressed())
        {
            dXL = x - game.gestureCtrl.startX;
            dYL =  y - game.gestureCtrl.startY;
            if (Math.abs(dXL)>10*scaleTooltip || Math.abs(dYL)>10*scaleTooltip)
            {
                game.gameWorldScreen.uiHUD.hideHistoryCard();
            }
        }

        if (selecting >= 0 && isAiming)
        {
            Ray ray = game.gameWorldScreen.camera.getPickRay(x, y);
            // Ray length at which y reaches 0, giving the point on the y = 0 plane under the
            // finger. If direction.y is 0, the float division gives an infinite or NaN result.
            final float distance = -ray.origin.y / ray.direction.y;
            position.set(ray.direction).scl(distance).add(ray.origin);
            game.gameWorldScreen.aimingArrow.setPosition(x,Gdx.graphics.getHeight()-y);
            dX = x - origX;
            dY = y - origY;
            // Screen y grows downwards, so the angle is negated
            double angle = (Math.atan2(dY,dX) * -1) * MathUtils.radiansToDegrees;
            game.gameWorldScreen.aimingArrow.setAngle((float) angle);
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        boolean handled = true;

        if (game.gestureCtrl.isLongPressed())
        {
            game.gameWorldScreen.uiHUD.hideHistoryCard();
        }

        if (selecting >= 0)
        {
            // A release on empty space gives -1, which getSimId passes through as -1.
            release = getRenderId(x, y);
            if (game.board.isEnemyObject(game.ownPlayer.index == 0,getSimId(release)) && isAiming)
            {
                // A result of 1 allows the attack. Other codes only choose which refusal message
                // to show.
                int canAttack = game.board.canAttack(getSimId(selecting), getSimId(release));
                if (canAttack == 1)
                {
                    game.netClient.sendRequestAttack(getSimId(selecting), getSimId(release));
                }
                else
                {
                    if (canAttack == -1)
                    {
                        game.announcer.makeAnnounce("Opponent has a Vanguard minion!",2.0f);
                    }
                    else if (canAttack == -4)
                    {
                        game.announcer.makeAnnounce("Not a valid target!",2.0f);
                    }
                    else
                    {
                        game.announcer.makeAnnounce("That minion can not attack that target!",2.0f);
                    }
                }
                // Logged for every enemy release while aiming, whatever the attack check returned.
                Gdx.app.log("ATK", "ID:" + getSimId(release) +" is enemy!");
            }
            // The arrow and the selection are cleared whenever a selection existed, even if the
            // release hit nothing.
            game.gameWorldScreen.aimingArrow.setVisible(false);
            isAiming = false;
            selecting = -1;
        }
        else
        {
            // Without a selection the touch is left to other input processors.
            handled = false;
        }
        return handled;
    }

    private int selecting = -1;
    /**
     * Last value passed to setSelected. touchUp does not clear it.
     */
    private int selected = -1;
    /**
     * Scratch vector that both touchDragged and getRenderId overwrite.
     */
    private Vector3 position = new Vector3();
    Vector3 tdVec = new Vector3();

    public int getSimId(int renderId)
    {
        // Out-of-range indices, including -1 from getRenderId, map to -1 so that callers can pass
        // a failed pick straight on.
        if (renderId < 0 || game.gameWorldScreen.renderObjects.size <= renderId) return -1;

        return game.gameWorldScreen.renderObjects.get(renderId).simId;
    }

    public void setSelected(int value) {
        // Does no bounds check, so value must be a valid render index.
        if (selected == value) return;
        selected = value;
        Gdx.app.log("DBG", "Selected simID="+game.gameWorldScreen.renderObjects.get(value).simId);
    }

    public BoardSlot getSlotForSimId(int selectId)
    {
        // Player one's slots are searched first, so if both lists hold the same sim id, player
        // one's slot is returned.
        for (int i = 0; i < game.board.playerOneSlots.size; i++)
        {
            if (game.board.playerOneSlots.get(i).getSimId()==selectId)
            {
                return game.board.playerOneSlots.get(i);
            }
        }
        for (int i = 0; i < game.board.playerTwoSlots.size; i++)
        {
            if (game.board.playerTwoSlots.get(i).getSimId()==selectId)
            {
                return game.board.playerTwoSlots.get(i);
            }
        }
        return null;
    }

    /** Returns the index of the rendered object closest to the pick ray through the given screen position, or -1 if none. */
    public int getRenderId(int x, int y) {
        Ray ray = game.gameWorldScreen.camera.getPickRay(x, y);
        int result = -1;
        float distance = -1;

        for (int i = 0; i < game.gameWorldScreen.renderObjects.size; ++i) {
            final RenderObject instance = game.gameWorldScreen.renderObjects.get(i);

            instance.transform.getTranslation(position);

            // Projection of the object's centre onto the ray. A negative value means the object is
            // behind the camera.
            final float len = ray.direction.dot(position.x - ray.origin.x, position.y - ray.origin.y,
                    position.z - ray.origin.z);
            if (len < 0f)
                continue;
            float dist2 = position.dst2(ray.origin.x + ray.direction.x * len, ray.origin.y + ray.direction.y * len,
                    ray.origin.z + ray.direction.z * len);
            // Ties do not skip, so among equally close objects the later index wins.
            if (distance >= 0f && dist2 > distance)
                continue;
            // Accepts objects whose centre lies within 240 units of the ray (240 squared is
            // 57600).
            if (dist2 <= 57600f) {
                result = i;
                distance = dist2;
            }
        }

        return result;
    }
}
