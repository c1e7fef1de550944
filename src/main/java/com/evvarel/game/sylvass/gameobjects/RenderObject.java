/*
 * RenderObject wraps a ModelInstance built from a model the asset manager has already loaded. The
 * constructor stores its settings and then calls create(). create() builds the instance, computes
 * a forward position 100 units toward x = 0, removes named nodes, applies per-model scaling and
 * alpha blending, and starts a looping idle animation. Each frame, update() turns the instance to
 * face targetPos from position, and updateAnimation() advances the animation in fixed steps. The
 * animation listener sends the object back to idle and points it at forwardPos again. The three
 * position vectors are read and written through synchronized accessors.
 */
package com.evvarel.game.sylvass.gameobjects;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class RenderObject {

	/**
	 * Meant to hold one of the constants below; none of the methods here change it.
	 */
	public int state;
	public static final int INACTIVE = -1;
	public static final int ACTIVE = 1;
	public static final int DESTROYED = 2;
	public static final int INVULNERABLE = 3;
	public static final int WAITING = -2;
	public static final int DISCARDED = -3;
	
	public int simId = -1;
	public static final int CUBE_OBJ = 10;
	public static final int SPHERE_OBJ = 11;
	public static final int RAMP_OBJ = 12;
	public static final int CYLINDER_OBJ = 13;
	public static final int CONE_OBJ = 14;
	
	public static final int CUBE_SCALABLE_OBJ = 50;
	public static final int SPHERE_SCALABLE_OBJ = 51;
	
	public static final int CHARACTER_OBJ = 100;
	public static final int PLAYER_OBJ = 101;
	public static final int NPC_OBJ = 102;
	
	public static final int G3DMODEL_OBJ = 500;
	
	public static final int LIGHT_OBJ = 600;
	public static final int POINT_LIGHT_OBJ = 601;
	public static final int DIRECTIONAL_LIGHT_OBJ = 602;
	public static final int PULSE_POINT_LIGHT_OBJ = 603;
	
	public static final int LUMINOUS_OBJ = 400;
	public static final int PROJECTILE_OBJ = 200;
	
	public static final int SHIELD_OBJ = 300;
	public static final int SENSOR_OBJ = 700;
	
	public static final int GROUND_OBJ = 900;
	public static final int SKY_OBJ = 901;
	
	public static final int STATIC_OBJ = 950;
	public static final int FOILAGE_OBJ = 951;
	
    /**
     * Minimum accumulated time, in seconds, before the animation controller is advanced, which is
     * about 31 updates per second.
     */
    private static final float ANIMATION_TIME = 0.032f;

	public int objectType;
	
	public String modelName = "";
	public String displayName = "";

	Vector3 tmpV3 = new Vector3();
	/**
	 * The constructor replaces this with the caller's matrix, which is kept by reference.
	 */
	public Matrix4 transform = new Matrix4(); 
	/**
	 * update() rotates from this rest direction toward the target.
	 */
	public Vector3 fwdDir = new Vector3(0,0,1); //Default direction where the object is in initial position
	
    public boolean animated;
    public float dmgFlashTimer = 0;
    
    public CryptCardsGame game;
    protected Model model;
    
    public ModelInstance modelInstance;
    
    /**
     * Frame time collected by updateAnimation until it reaches ANIMATION_TIME.
     */
    float deltaAcc = 0;

    /**
     * Scratch vector reused by update() so no vector is allocated each frame.
     */
    private Vector3 tmpVec3 = new Vector3();
    
    private boolean alpha;
	public AnimationController.AnimationListener animListener;
	/**
	 * Node ids taken from the comma-separated hideNode; null means no nodes are removed.
	 */
	private String[] nodesToHide ;
	
	public Vector3 position;
	public Vector3 forwardPos; //position we'll return to after an attack/skill
	public Vector3 targetPos; //position we wish to rotate to

	public AnimationController animationCtrl;
	
	public Color color = Color.WHITE;
	
	public RenderObject(CryptCardsGame game, String name, String modelName, Matrix4 xform, boolean alpha, boolean animated, int type, String hideNode) {
		// AssetManager.get throws if "data/<modelName>.g3db" is not already loaded.
		this.model = Assets.assetManager.get("data/" + modelName + ".g3db", Model.class);
		this.game = game;
		this.alpha = alpha;
		this.displayName = name;
		this.transform = xform;
		this.modelName = modelName;
		this.objectType = type;
		this.animated = animated;
		forwardPos = new Vector3();
		targetPos = new Vector3();
		position = new Vector3();
		// split does not trim, so "a, b" yields " b", which matches no node id that lacks a
		// leading space.
		if (hideNode == null)
			nodesToHide = null;
		else
			this.nodesToHide = hideNode.split(",");
		// Runs last because create() reads every field set above.
		create();
		
	}
	
	public void addAttribute(int attributeId) {
	}
	
    /**
     * Removes every descendant with the given id, at any depth. j-- revisits the index that the
     * next child shifts into after a removal. The log text is the same whatever the id is.
     */
    private void searchChildrenAndRemove(Node parentNode, String id) {
    	for (int j = 0; j < parentNode.getChildCount(); j++) {
    		if (parentNode.getChild(j).id.equals(id)) {
    			Gdx.app.log("MODEL", "found sword");
    			parentNode.removeChild(parentNode.getChild(j));
    			j--;
    		} else if (parentNode.getChild(j).getChildCount() > 0) {
    			searchChildrenAndRemove(parentNode.getChild(j), id);
    		}
    	}
    }
    
    public void create() {
		modelInstance = new ModelInstance(model, transform);
	    // Computes node transforms right away. Nodes are removed and rescaled later, and the
	    // rescaling blocks recompute them.
	    modelInstance.calculateTransforms();
	    
	    // Both start at the transform's translation. forwardPos is then shifted in place by add().
	    transform.getTranslation(forwardPos);
	    transform.getTranslation(position);
	    
	    
	    // Moves forwardPos 100 units toward x = 0: x -250 becomes -150, x 300 becomes 200, and x 0
	    // becomes -100.
	    if (position.x < 0) {
	    	setForwardPos(forwardPos.add(100, 0, 0));
	    } else {
	    	setForwardPos(forwardPos.add(-100, 0, 0));
	    }
	    
	    // Copies forwardPos, so the object first faces its forward spot.
	    setTargetPos(forwardPos);
	    
	    //===============
	    //DISCARD PARTS
	    if (this.nodesToHide != null) {
	    	// For each id, a matching top-level node is removed and i-- rechecks the shifted
	    	// index. Any other top-level node has its subtree searched instead.
	    	for (int h=0; h<nodesToHide.length; h++) {
				for (int i = 0; i < modelInstance.nodes.size; i++) {
					if (modelInstance.nodes.get(i).id.equals(nodesToHide[h])) {
						//search currentNodes for items to remove.
						modelInstance.nodes.removeIndex(i);
						i--;
					} else {
						//check node's children for a sword too...
						searchChildrenAndRemove(modelInstance.nodes.get(i), nodesToHide[h]);
					}
				}
			}
	    }
	    
	    // scale.set replaces a node's scale rather than multiplying it. calculateTransforms then
	    // rebuilds the transforms with the new scale.
	    if (modelName.equalsIgnoreCase("demon_fat")) {
	    	for (int i=0; i<modelInstance.nodes.size; i++) {
	    		modelInstance.nodes.get(i).scale.set(0.65f, 0.65f, 0.65f);
	    	}
	    	modelInstance.calculateTransforms();
	    }
	    
	    if (modelName.equalsIgnoreCase("swordman") || modelName.equalsIgnoreCase("big_grunt")) {
	    	for (int i=0; i<modelInstance.nodes.size; i++) {
	    		modelInstance.nodes.get(i).scale.set(0.85f, 0.85f, 0.85f);
	    	}
	    	modelInstance.calculateTransforms();
	    }
	    
	    // big_grunt also matched the block above, so its 0.85 scale is overwritten here and it
	    // ends at 0.8.
	    if (modelName.equalsIgnoreCase("big_grunt")) {
	    	for (int i=0; i<modelInstance.nodes.size; i++) {
	    		modelInstance.nodes.get(i).scale.set(0.8f, 0.8f, 0.8f);
	    	}
	    	modelInstance.calculateTransforms();
	    }


	    if (modelName.equalsIgnoreCase("gate_keeper")) {
	    	for (int i=0; i<modelInstance.nodes.size; i++) {
	    		modelInstance.nodes.get(i).scale.set(1.35f, 1.35f, 1.35f);
	    	}
	    	modelInstance.calculateTransforms();
	    }
	    
	    if (modelName.equalsIgnoreCase("big_archer") || modelName.equalsIgnoreCase("big_mage")) {
	    	for (int i=0; i<modelInstance.nodes.size; i++) {
	    		modelInstance.nodes.get(i).scale.set(1.15f, 1.15f, 1.15f);
	    	}
	    	modelInstance.calculateTransforms();
	    }
	    
	    if (modelName.equalsIgnoreCase("zombie_common") || modelName.equalsIgnoreCase("zombie_snapper") || modelName.equalsIgnoreCase("zombie_murderer")) {
	    	for (int i=0; i<modelInstance.nodes.size; i++) {
	    		modelInstance.nodes.get(i).scale.set(1.25f, 1.25f, 1.25f);
	    	}
	    	modelInstance.calculateTransforms();
	    }
	    
	    // Gives every material standard source-alpha blending at full opacity, plus an alpha-test
	    // threshold of 0.15.
	    if (isAlpha()) {
	    	BlendingAttribute attribute = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 1.0f);
	        for (int i=0; i<modelInstance.materials.size; i++) {
	        	modelInstance.materials.get(i).set(attribute);
	        	modelInstance.materials.get(i).set(new FloatAttribute(FloatAttribute.AlphaTest, 0.15f)); //NEARLY TRANSPARENT NOT VISIBLE!
	        }
	    }
	    
	    // The model must contain an "idle" animation; loop count -1 loops it forever, blending in
	    // over 0.3 seconds. The immediate update applies the first pose. animationCtrl stays null
	    // for objects that are not animated.
	    if (animated) {
		    animationCtrl = new AnimationController(modelInstance);
		    animationCtrl.animate("idle", -1, null, 0.3f);
		    animationCtrl.update(ANIMATION_TIME);
	    }
       
        // Built for every object. When an animation given this listener ends, the object blends
        // back to looping idle and turns back toward forwardPos.
        animListener = new AnimationController.AnimationListener() {

			@Override
			public void onEnd(AnimationController.AnimationDesc animation) {
		        // Arguments are: id, loop count, speed 1, no listener and a 0.3 second transition.
		        animationCtrl.animate("idle", -1, 1f, null, 0.3f);
		        setTargetPos(getForwardPos());
			}

			@Override
			public void onLoop(AnimationController.AnimationDesc animation) {
			}
        };
		  
	}

    public void dispose() {
    }

    /**
     * Advances the controller by the whole accumulated time once it reaches 0.032. With 0.016
     * frames, that is one 0.032 step every second frame. animated must not be turned on for an
     * object created without animation, because animationCtrl is only built in create().
     */
    public void updateAnimation(float delta) {
    	if (animated) {
	    	deltaAcc += delta;
	    	if (deltaAcc >= ANIMATION_TIME) {
		    	animationCtrl.update(deltaAcc);
		    	deltaAcc = 0;
	    	}
    	}
    }
    
    /**
     * Zeroing y after normalising ignores height, so the object only turns about the vertical
     * axis. Rotation followed by trn rebuilds the whole transform each call.
     */
    public void update(float delta) {
		tmpVec3.set(getTargetPos());
		tmpVec3.sub(position).nor();
		tmpVec3.y = 0;
		modelInstance.transform.setToRotation(fwdDir, tmpVec3);
		modelInstance.transform.trn(position);
    }
    
    public void updateForMain(float delta) {
    }

    public void makeGhost() {
    	// Passes a pale blue colour at 0.3 alpha to changeColor.
    	changeColor(0.2f, 0.5f, 1f, 0.3f);
    }
    
    public void changeColor(float r, float g, float b, float a) {
    }
    
	public boolean isAnimated() {
		return animated;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public boolean isAlpha() {
		return alpha;
	}
	
    /**
     * new Matrix3 starts as identity, so only the diagonal becomes u, v and w. transformUV
     * rewrites vertex data in the Model's meshes, which every instance of that model shares, and
     * repeated calls compound: u = 2 applied twice gives 4.
     */
    public void setUVW(float u, float v, float w) {
    	Matrix3 uvTransform = new Matrix3();
    	
    	uvTransform.val[Matrix3.M00] = u;
    	uvTransform.val[Matrix3.M11] = v;
    	uvTransform.val[Matrix3.M22] = w;

    	for (int i = 0;i < modelInstance.model.meshes.size; i++) {
    		Mesh mesh = modelInstance.model.meshes.get(i);
    		mesh.transformUV(uvTransform);
    	}
    }
    
	public void setAlpha(boolean alpha) {
		this.alpha = alpha;
	}
	
    public void applyDamageFlash() {
    	// Sets 0.48; no method here counts this timer down.
    	dmgFlashTimer = 0.48f;
    }
    
	/**
	 * The getters return the live vectors, so a caller that changes one changes this object's
	 * state outside the lock. The setters copy components and keep no reference to the caller's
	 * vector.
	 */
	public synchronized Vector3 getForwardPos() {
		return forwardPos;
	}

	public synchronized void setForwardPos(Vector3 forwardPos) {
		this.forwardPos.set(forwardPos.x, forwardPos.y, forwardPos.z);
	}

	public synchronized Vector3 getTargetPos() {
		return targetPos;
	}

	public synchronized void setTargetPos(Vector3 targetPos) {
		this.targetPos.set(targetPos.x, targetPos.y, targetPos.z);
	}

	
}
