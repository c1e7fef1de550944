/*
 * Drives the game camera from mouse, touch and keyboard input, and keeps the popup menu in step
 * with touches. touchDown records the pressed button and start point while activatePressed is set;
 * touchDragged turns each move into screen-relative deltas that process uses to orbit the camera
 * around the player. Mouse-wheel scrolling and two-finger pinches both end in zoom, which moves
 * the camera along its view direction between the configured distance limits and recomputes the up
 * and back offsets. Arrow and page keys move the camera and re-aim it at a fixed point, and keyUp
 * clears the action flags.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class CameraController extends GestureDetector {
	/**
	 * Shown code only ever clears these flags, in keyUp and resetState; they are set from outside
	 * this class.
	 */
	public boolean activatePressed, runPressed, forwardPressed, backwardPressed, rotateLeftPressed, rotateRightPressed, jumpPressed, skillPressed;
	int aimingPointer, fingerTwoPointer, breakPointer;
	/**
	 * Straight-line distance from the player that the up and back offsets give; setDesiredDistance
	 * keeps it in step with them.
	 */
	public float desiredCamDist;
	public boolean waitingForBind = false;
	/**
	 * decCPUSleep keeps this at 1 or more; incCPUSleep has no upper limit.
	 */
	public long debuggSleep = 1;
	private int glProfileKey = Keys.P, incCPUSleepKey = Keys.I, decCPUSleepKey = Keys.U, useCPUSleepKey = Keys.Y;
	public Vector3 desiredCamPos = new Vector3();
	public float obstLen = 0, lastObstLen = 0;
	private Vector3 raySource = new Vector3(), rayTarget = new Vector3();

	/**
	 * Only zoom does any work here; every other callback returns false so that gesture is left
	 * unhandled.
	 */
	protected static class CameraGestureListener extends GestureAdapter {
		public CameraController controller;
		private float previousZoom;

		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			// Resetting on each new touch makes a pinch count its spread from zero, so the first
			// zoom step does not subtract the previous gesture's total.
			previousZoom = 0;
			return false;
		}

		@Override
		public boolean tap(float x, float y, int count, int button) {
			return false;
		}

		@Override
		public boolean longPress(float x, float y) {
			return false;
		}

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			return false;
		}

		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			return false;
		}

		@Override
		public boolean zoom(float initialDistance, float distance) {
			float newZoom = distance - initialDistance;
			// amount is the change since the last callback, not since the pinch began: spreads of
			// 30 then 84 pixels give steps of 30 and 54.
			float amount = newZoom - previousZoom;
			previousZoom = newZoom;
			float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
			// Dividing by the shorter screen side makes the step a fraction of the screen: 54
			// pixels on a 1920x1080 screen gives 0.05, which pinchZoom scales to a 0.5-unit zoom.
			return controller.pinchZoom(amount / ((w > h) ? h : w));
		}

		@Override
		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
			return false;
		}
	}

	public void handlePopupMenu(float x, float y) {

	}

	public int rotateButton = Buttons.LEFT;
	/**
	 * Degrees of orbit for a drag across the full screen width, because process multiplies it by
	 * the width-relative deltaX.
	 */
	public float rotateAngle = 360f;
	public int translateButton = Buttons.RIGHT;
	public float translateUnits = 33;
	public int forwardButton = Buttons.MIDDLE;
	public int activateKey = Keys.CONTROL_LEFT;
	public boolean alwaysScroll = true;
	/**
	 * Negative, so one wheel notch (amount 1) becomes 1 * -0.1 * 8 = -0.8 in zoom, which moves the
	 * camera away from the player.
	 */
	public float scrollFactor = -0.1f;
	public float pinchZoomFactor = 10f;
	public boolean autoUpdate = true;
	public Vector3 target = new Vector3();
	public boolean translateTarget = true;
	public boolean forwardTarget = true;
	public boolean scrollTarget = false;
	public int forwardKey = Keys.W, backwardKey = Keys.S, rotateRightKey = Keys.A, rotateLeftKey = Keys.D;
	private int targetFirendlyKey = Keys.Q;
	public int skill1Key = Keys.A, skill2Key = Keys.S, skill3Key = Keys.D, skill4Key = Keys.W, targetEnemyKey = Keys.E, jumpKey = Keys.SPACE;
	private int runKey = Keys.SHIFT_LEFT, centerKey = Keys.F;
	public int mouseX = 0, mouseY = 0;
	public int warpKey = Keys.V;
	public int inventoryKey = Keys.B, skillsKey = Keys.K, interactKey = Keys.F;
	public int characterKey = Keys.C;
	public int menuKey = Keys.ESCAPE;
	/**
	 * -1 means no drag is active; touchDown sets it, touchUp and the activate key release clear
	 * it, and touchDragged acts only while it is 0 or more.
	 */
	protected int modifierButton = -1;
	private final Vector3 tmpV1 = new Vector3();
	private final Vector3 tmpV2 = new Vector3();
	Vector3 drag = new Vector3();
	Vector3 touch = new Vector3();
	Vector3 fingerOne = new Vector3();
	Vector3 fingerTwo = new Vector3();
	Vector3 tmp = new Vector3();
	public float zoomDistance = 12;
	/**
	 * Last pointer position. touchDragged overwrites it after each move, so every delta is
	 * measured from the previous event rather than from the first touch.
	 */
	private float startX, startY;
	private Vector3 intersectPoint = new Vector3();
	Rectangle touchRect = new Rectangle();
	Vector2 tmpVec2A = new Vector2();
	Vector2 tmpVec2B = new Vector2();
	/**
	 * Height of the fixed point that moveCamera and cameraLookAt aim at; the page keys change it
	 * in steps of 10.
	 */
	int lookAtY = -120;

	protected final CameraGestureListener gestureListener;
	public Camera camera;
	private CryptCardsGame game;
	public int cameraMode;
	private float zoomUnits = 8;
	private float backDist;
	public float xDistance = 20, yDistance = 20, zDistance = 20;
	private float upDist;
	public float actualCamDist;

	/**
	 * Linking the listener back to this controller lets its zoom callback reach pinchZoom.
	 */
	protected CameraController(CameraGestureListener gestureListener, Camera camera) {
		super(gestureListener);
		this.gestureListener = gestureListener;
		this.gestureListener.controller = this;
		this.camera = camera;
	}

	public CameraController(final Camera camera, CryptCardsGame _game) {
		this(new CameraGestureListener(), camera);
		game = _game;
		cameraMode = Globals.CAMERA_MODE_TDV;
		backDist = 7;
		upDist = 7;
		// Offsets of 7 and 7 give a desired distance of sqrt(49 + 49), about 9.9, which also
		// becomes the starting actual distance.
		setDesiredDistance(upDist, backDist);
		actualCamDist = desiredCamDist;
	}

	public void setDesiredDistance(float up, float back) {
		upDist = up;
		backDist = back;
		desiredCamDist = (float) Math.sqrt(Math.pow(upDist, 2) + Math.pow(backDist, 2));
	}

	public void setDefaultKeyBinds() {
		targetFirendlyKey = Keys.Q;
		skill1Key = Keys.A;
		skill2Key = Keys.S;
		skill3Key = Keys.D;
		skill4Key = Keys.W;
		targetEnemyKey = Keys.E;
		jumpKey = Keys.SPACE;
		runKey = Keys.SHIFT_LEFT;
		centerKey = Keys.F;
	}

	public void displayPopupMenu(boolean displayIt, float mouseX, float mouseZ) {
		game.gameWorldScreen.popupMenu.setVisible(displayIt);
		if (displayIt) {
			game.gameWorldScreen.popupMenu.setX(mouseX);
			// The touch y is measured from the top of the screen, so it is subtracted from the
			// height to place the menu at the same spot measured from the bottom.
			game.gameWorldScreen.popupMenu.setY(Gdx.graphics.getHeight() - mouseZ);
		}
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		mouseX = screenX;
		mouseY = screenY;
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The gesture detector tracks every touch, so a second finger starts a pinch.
		super.touchDown(x, y, pointer, button);
		touch.set(x, y, 0);
		// With a button pressed while activatePressed is set, the start point and button are
		// stored so that later drags orbit the camera. Otherwise, and only when game.state is
		// above 0, the popup menu opens at the touch point.
		if (button >= 0 && activatePressed) {
			startX = x;
			startY = y;

			modifierButton = button;
		} else {
			if (game.state > 0) {
				displayPopupMenu(true, touch.x, touch.y);
			}
		}
		// Returning false lets any later input processor also see the touch.
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		super.touchUp(x, y, pointer, button);
		if (game.state > 0) handlePopupMenu(x, y);
		// The menu is hidden on every release, whatever the game state.
		displayPopupMenu(false, x, y);
		// Only releasing the button that began the drag ends it, so letting go of a different
		// button keeps the orbit going.
		if (button == modifierButton) {
			modifierButton = -1;
		}

		return true;
	}

	public void resetState() {
		// runPressed and activatePressed are left as they are.
		forwardPressed = false;
		backwardPressed = false;
		rotateRightPressed = false;
		rotateLeftPressed = false;
		jumpPressed = false;
		skillPressed = false;
	}

	protected boolean process(float deltaX, float deltaY, int button) {
		if (button == rotateButton) {
			tmpV1.set(camera.direction).crs(camera.up).y = 0f;
			// The orbit is about the world Y axis through the player: a 96-pixel drag on a
			// 1920-wide screen gives deltaX 0.05 and a turn of -18 degrees.
			camera.rotateAround(game.gameWorldScreen.ownPlayerPos, Vector3.Y, -rotateAngle * deltaX);
			// An upward drag of a full screen height gives 33 units along the camera's up vector.
			// The lerp applies 30% of that per event.
			tmpV2.set(camera.up).scl(-deltaY * translateUnits);
			// Only move vertically while the camera stays above the player
			if (camera.position.y + tmpV2.y > game.gameWorldScreen.ownPlayerPos.y + 1)
				camera.position.lerp(camera.position.cpy().add(tmpV2), 0.3f);
		}
		if (autoUpdate) camera.update();
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// If the gesture detector has already handled the drag, for example as part of a pinch,
		// the camera is not also orbited.
		boolean result = super.touchDragged(screenX, screenY, pointer);
		if (result) return result;
		if (modifierButton >= 0) {
			float deltaX = (screenX - startX) / Gdx.graphics.getWidth();
			// Screen y grows downward, so startY - screenY makes an upward drag positive.
			float deltaY = (startY - screenY) / Gdx.graphics.getHeight();
			startX = screenX;
			startY = screenY;
			return process(deltaX, deltaY, modifierButton);
		}
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return zoom(amount * scrollFactor * zoomUnits);
	}

	public boolean zoom(float amount) {
		// Distance is taken from the player's position, not from target, so the zoom limits are
		// relative to the player.
		tmp.set(game.gameWorldScreen.ownPlayerPos).sub(camera.position);
		float distToTarget = tmp.len();
		Gdx.app.log("DBG", "Before Distance=" + distToTarget + " up=" + getUpDist() + " back=" + backDist + " Amount=" + amount);
		if (!alwaysScroll && activateKey != 0 && !activatePressed) return false;
		// The player's ground-plane position (x, z), from which the back offset is measured after
		// the move.
		tmpVec2B.set(game.gameWorldScreen.ownPlayerPos.x, game.gameWorldScreen.ownPlayerPos.z);
		// A positive amount moves toward the player only while farther than the minimum, and a
		// negative one moves away only while nearer than the maximum. The check uses the distance
		// before the move, so one step can go past a limit.
		if (distToTarget > Globals.CAMERA_ZOOM_MIN && amount > 0) {
			camera.translate(tmpV1.set(camera.direction).scl(amount));
			// upDist and backDist are read after the move so desiredCamDist follows the manual zoom.
			upDist = camera.position.y - game.gameWorldScreen.ownPlayerPos.y;
			backDist = tmpVec2A.set(camera.position.x, camera.position.z).dst(tmpVec2B);
			setDesiredDistance(upDist, backDist);
		} else if (distToTarget < Globals.CAMERA_ZOOM_MAX && amount < 0) {
			camera.translate(tmpV1.set(camera.direction).scl(amount));
			upDist = camera.position.y - game.gameWorldScreen.ownPlayerPos.y;
			backDist = tmpVec2A.set(camera.position.x, camera.position.z).dst(tmpVec2B);
			setDesiredDistance(upDist, backDist);
		}
		Gdx.app.log("DBG", "After Distance=" + distToTarget + " up=" + getUpDist() + " back=" + backDist + " Amount=" + amount);
		if (scrollTarget) target.add(tmpV1);
		if (autoUpdate) camera.update();
		return true;
	}

	/**
	 * Pinch amounts are screen fractions, so they are scaled by pinchZoomFactor into world units:
	 * 0.05 becomes 0.5.
	 */
	protected boolean pinchZoom(float amount) {
		return zoom(pinchZoomFactor * amount);
	}

	@Override
	public boolean keyDown(int keycode) {
		// Arrow keys move the camera within bounds that depend on the player's side; page keys tilt the view
		if (keycode == Keys.UP) {
			// Player index 0 can move along x between 400 and 750: UP steps +25 while x is at most
			// 725, DOWN steps -25 while x is at least 425. Index 1 gets the mirrored range from
			// -750 to -400.
			if (game.ownPlayer.index == 0) {
				if (game.gameWorldScreen.camera.position.x <= 725)
					moveCamera(25, 0, 0);
			} else {
				if (game.gameWorldScreen.camera.position.x >= -725)
					moveCamera(-25, 0, 0);
			}
		} else if (keycode == Keys.DOWN) {
			if (game.ownPlayer.index == 0) {
				if (game.gameWorldScreen.camera.position.x >= 425)
					moveCamera(-25, 0, 0);
			} else {
				if (game.gameWorldScreen.camera.position.x <= -425)
					moveCamera(25, 0, 0);
			}
		} else if (keycode == Keys.LEFT) {
			// Camera.translate moves the position in world axes, so LEFT and RIGHT change the
			// camera's height by 20.
			moveCamera(0, -20, 0);
		} else if (keycode == Keys.RIGHT) {
			moveCamera(0, 20, 0);
		} else if (keycode == Keys.PAGE_UP) {
			cameraLookAt(0, 10, 0);
		} else if (keycode == Keys.PAGE_DOWN) {
			cameraLookAt(0, -10, 0);
		}
		return false;
	}

	private void cameraLookAt(int xDist, int yDist, int zDist) {
		// lookAtY builds up over calls from its start of -120, and the aim is always at x = 0, z =
		// 0.
		lookAtY += yDist;
		game.gameWorldScreen.camera.lookAt(0, lookAtY, 0);
		System.out.println("Current look at = 0, " + lookAtY + ", 0");
	}

	private void moveCamera(int xDist, int yDist, int zDist) {
		game.gameWorldScreen.camera.translate(xDist, yDist, zDist);
		// Re-aiming after the move keeps the view on the same point instead of letting it slide
		// sideways.
		game.gameWorldScreen.camera.lookAt(0, lookAtY, 0);
		System.out.println("Current position = " + game.gameWorldScreen.camera.position + "     Current look at = 0, " + lookAtY + ", 0");
	}

	public void decCPUSleep() {
		debuggSleep--;
		// The floor of 1 keeps the sleep from ever reaching zero or going negative.
		if (debuggSleep < 1) debuggSleep = 1;
		Gdx.app.log("INF", "Dec debug sleep to:" + debuggSleep);
	}

	public void incCPUSleep() {
		debuggSleep++;
		Gdx.app.log("INF", "Inc debug sleep to:" + debuggSleep);
	}

	public void toggleGLProfiling() {
		if (game.useGLProfiler) {
			game.setGLProfiling(false);
			game.useGLProfiler = false;
			GLProfiler.disable();
		} else {
			game.setGLProfiling(true);
			game.useGLProfiler = true;
			GLProfiler.enable();
		}
		// The profiler counters are cleared on every toggle, so each profiling period starts from
		// zero.
		GLProfiler.reset();
	}

	private void interact() {

	}

	private void toggleInventoryWindow() {
	}

	private void toggleCharacterWindow() {
		Gdx.app.log("DBG", "toggle char win");
		game.gameWorldScreen.uiHUD.uiCharacterWindow.toggleVisible();
	}

	private void toggleMenuWindow() {
		game.gameWorldScreen.uiHUD.uiMenuWindow.toggleVisible();
	}

	private void toggleControllerMode() {
		cameraMode++;
		// cameraMode steps upward and goes back to CAMERA_MODE_FPS once it passes CAMERA_MODE_TDV.
		if (cameraMode > Globals.CAMERA_MODE_TDV) cameraMode = Globals.CAMERA_MODE_FPS;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode == activateKey) {
			activatePressed = false;
			// Clearing modifierButton stops a drag that is under way from orbiting the camera any
			// further.
			modifierButton = -1;
		}

		// The first matching binding wins, so a key bound to two actions only triggers the earlier
		// branch. With the default binds, releasing A, S, D or W clears skillPressed only.
		if (keycode == jumpKey) {
			jumpPressed = false;
		} else if (keycode == runKey) {
			runPressed = false;

		} else if (keycode == skill1Key) {
			skillPressed = false;
		} else if (keycode == skill2Key) {
			skillPressed = false;
		} else if (keycode == skill3Key) {
			skillPressed = false;
		} else if (keycode == skill4Key) {
			skillPressed = false;
		} else if (keycode == centerKey) {
			// Releasing the center key forces first-person mode, whatever the current mode.
			cameraMode = Globals.CAMERA_MODE_FPS;
		}
		return false;
	}

	public float getUpDist() {
		return upDist;
	}

	public float getBackDist() {
		return backDist;
	}
}
