package com.evvarel.game.sylvass;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.util.ArrayList;

/**
 * Static holder for the shared AssetManager and the list of models offered to the editor. There
 * are no instance fields, so the program has exactly one manager and one list, whatever creates or
 * touches Assets.
 */
public class Assets {
	/**
	 * Created when the class is loaded and shared by everything that uses Assets. The no-argument
	 * constructor resolves names as internal files, so the "data/..." paths below are relative to
	 * the internal asset root. The manager owns every Model handed out here. Unloading a path, or
	 * clearing or disposing the manager, disposes that Model while the ModelObj entries still hold
	 * a reference to it.
	 */
	public static AssetManager				assetManager		= new AssetManager();

	// EDITOR ONLY - FOR GUI MODELS
	public static ArrayList<ModelObj>		g3dEditorModels		= new ArrayList<ModelObj>();

	/**
	 * Appends one ModelObj per path to g3dEditorModels, in the order written. Every path must
	 * already be fully loaded into assetManager as a Model, because AssetManager.get never loads
	 * on demand. If a path is unloaded or absent, get throws a GdxRuntimeException at that line,
	 * and the entries appended before it stay in the list. The list is never cleared here, so a
	 * second call appends a second full copy of every entry.
	 */
	private static void createModelShapePairsForEditor() {
		// One BoundingBox is shared by every calculateBoundingBox call below. Each call resets the
		// box before filling it, so it only ever holds the bounds of the most recently measured
		// model. When the method returns, that is bush_a_04. A model's bounds have to be read or
		// copied right after its own call, before the next call overwrites them.
		BoundingBox box = new BoundingBox();

		// The second ModelObj argument is a free string and need not match the file name, as in
		// "Ground_Plane" for ground_plane.g3db. Only the ground planes here and the final grass
		// and bush group are passed through calculateBoundingBox. All the other models are added
		// without it.
		Model model = assetManager.get("data/ground_plane.g3db", Model.class);
		model.calculateBoundingBox(box);
		// The order of the add calls fixes each entry's index in g3dEditorModels, since ArrayList
		// keeps insertion order. Adding, removing or moving a line here shifts the index of every
		// later entry. Any code that picks entries by position depends on this order.
		g3dEditorModels.add(new ModelObj(model, "Ground_Plane"));
		model = assetManager.get("data/ground_plane_uv10.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Ground_Plane_uv10"));
		model = assetManager.get("data/ground_plane_uv15.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Ground_Plane_uv15"));
		model = assetManager.get("data/ground_plane_uv18.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Ground_Plane_uv18"));

		// The type passed to get must be the type the path was loaded as. A path loaded as
		// something other than Model is not found under Model.class, and the call throws just as
		// it does for an unloaded path.
		model = assetManager.get("data/cs_coffin.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_coffin"));
		model = assetManager.get("data/cs_coffin_01_busted_cemetery.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_coffin_01_busted_cemetery"));
		model = assetManager.get("data/cs_crypt.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_crypt"));
		model = assetManager.get("data/cs_fence_pillar_left.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_fence_pillar_left"));
		model = assetManager.get("data/cs_fence_pillar_right.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_fence_pillar_right"));
		model = assetManager.get("data/cs_fence_seg2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_fence_seg2"));
		model = assetManager.get("data/cs_fence_seg4.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_fence_seg4"));
		model = assetManager.get("data/cs_fence_seg6.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_fence_seg6"));
		model = assetManager.get("data/cs_gravestones_1x5.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestones_1x5"));
		model = assetManager.get("data/cs_gravestones_1x5b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestones_1x5b"));
		model = assetManager.get("data/cs_gravestones_2x2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestones_2x2"));
		model = assetManager.get("data/cs_gravestones_2x3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestones_2x3"));
		model = assetManager.get("data/cs_gravestone_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_1"));
		model = assetManager.get("data/cs_gravestone_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_10"));
		model = assetManager.get("data/cs_gravestone_11.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_11"));
		model = assetManager.get("data/cs_gravestone_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_2"));
		model = assetManager.get("data/cs_gravestone_3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_3"));
		model = assetManager.get("data/cs_gravestone_4.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_4"));
		model = assetManager.get("data/cs_gravestone_5.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_5"));
		model = assetManager.get("data/cs_gravestone_6.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_6"));
		model = assetManager.get("data/cs_gravestone_7.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_7"));
		model = assetManager.get("data/cs_gravestone_8.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_8"));
		model = assetManager.get("data/cs_gravestone_9.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_gravestone_9"));
		model = assetManager.get("data/cs_obelisk.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_obelisk"));
		model = assetManager.get("data/cs_pedestal.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_pedestal"));
		model = assetManager.get("data/cs_pedestal_frag.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_pedestal_frag"));
		model = assetManager.get("data/cs_pillar.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_pillar"));
		model = assetManager.get("data/cs_spikes_1x3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_spikes_1x3"));
		model = assetManager.get("data/cs_spikes_1x9.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_spikes_1x9"));
		model = assetManager.get("data/cs_spikes_3x1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_spikes_3x1"));
		model = assetManager.get("data/cs_statue_head.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_statue_head"));
		model = assetManager.get("data/cs_tomb.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "cs_tomb"));

		model = assetManager.get("data/rock_wall_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "rock_wall_1"));
		model = assetManager.get("data/rock_wall_3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "rock_wall_3"));
		model = assetManager.get("data/rock_wall_5.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "rock_wall_5"));

		model = assetManager.get("data/brick_wall_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "brick_wall_1"));
		model = assetManager.get("data/brick_wall_3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "brick_wall_3"));
		model = assetManager.get("data/brick_wall_5.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "brick_wall_5"));

		model = assetManager.get("data/wood_wall_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wood_wall_1"));
		model = assetManager.get("data/wood_wall_3.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wood_wall_3"));
		model = assetManager.get("data/wood_wall_5.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wood_wall_5"));

		model = assetManager.get("data/wall_double_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_1"));
		model = assetManager.get("data/wall_double_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_2"));
		model = assetManager.get("data/wall_double_4.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_4"));
		model = assetManager.get("data/wall_double_4_torch.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_4_torch"));
		model = assetManager.get("data/wall_double_4_torch_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_4_torch_2"));
		model = assetManager.get("data/wall_double_2_lantern.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_2_lantern"));
		model = assetManager.get("data/wall_double_2_lantern_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_2_lantern_2"));
		model = assetManager.get("data/wall_double_4_lantern.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_double_4_lantern"));
		model = assetManager.get("data/wall_door_segment_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_door_segment_1"));
		model = assetManager.get("data/wall_door_segment_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_door_segment_2"));
		model = assetManager.get("data/wall_bottom_seg_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_bottom_seg_1"));
		model = assetManager.get("data/wall_bottom_seg_2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wall_bottom_seg_2"));

		model = assetManager.get("data/pillar.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "pillar"));
		model = assetManager.get("data/plinth.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "plinth"));
		model = assetManager.get("data/firepit_small.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "firepit_small"));
		model = assetManager.get("data/firepit_small_wood.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "firepit_small_wood"));

		model = assetManager.get("data/wb_10_cluster_box_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_10_cluster_box_a"));
		model = assetManager.get("data/wb_3_section_barrel_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_barrel_a"));
		model = assetManager.get("data/wb_3_section_barrel_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_barrel_b"));
		model = assetManager.get("data/wb_3_section_box_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_box_a"));
		model = assetManager.get("data/wb_3_section_box_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_box_b"));
		model = assetManager.get("data/wb_3_section_box_c.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_box_c"));
		model = assetManager.get("data/wb_3_section_fence_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_fence_a"));
		model = assetManager.get("data/wb_3_section_fence_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_fence_b"));
		model = assetManager.get("data/wb_3_section_pine_tree_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_pine_tree_a"));
		model = assetManager.get("data/wb_3_section_pine_tree_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_pine_tree_b"));
		model = assetManager.get("data/wb_3_section_pine_tree_c.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_pine_tree_c"));
		model = assetManager.get("data/wb_3_section_pine_tree_d.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_pine_tree_d"));
		model = assetManager.get("data/wb_3_section_pine_tree_e.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_pine_tree_e"));
		model = assetManager.get("data/wb_4_cluster_barrel_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_4_cluster_barrel_a"));
		model = assetManager.get("data/wb_4_cluster_pine_tree_1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_4_cluster_pine_tree_1"));
		model = assetManager.get("data/wb_4_cluster_pine_tree_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_4_cluster_pine_tree_b"));
		model = assetManager.get("data/wb_5_section_barrel_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_barrel_a"));
		model = assetManager.get("data/wb_5_section_box_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_box_a"));
		model = assetManager.get("data/wb_5_section_box_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_box_b"));
		model = assetManager.get("data/wb_5_section_fence_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_fence_a"));
		model = assetManager.get("data/wb_5_section_pine_tree_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_a"));
		model = assetManager.get("data/wb_5_section_pine_tree_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_b"));
		model = assetManager.get("data/wb_5_section_pine_tree_c.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_c"));
		model = assetManager.get("data/wb_5_section_pine_tree_d.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_d"));
		model = assetManager.get("data/wb_5_section_pine_tree_e.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_e"));
		model = assetManager.get("data/wb_5_section_pine_tree_f.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_pine_tree_f"));
		model = assetManager.get("data/wb_6_cluster_box_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_6_cluster_box_a"));
		model = assetManager.get("data/wb_8_cluster_barrel_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_8_cluster_barrel_a"));
		model = assetManager.get("data/wb_hill_4x2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_4x2"));
		model = assetManager.get("data/wb_hill_4x4.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_4x4"));
		model = assetManager.get("data/wb_hill_8x2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_8x2"));
		model = assetManager.get("data/wb_hill_8x4.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_8x4"));
		model = assetManager.get("data/wb_hill_16x2.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_16x2"));
		model = assetManager.get("data/wb_hill_16x3_side.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_hill_16x3_side"));
		model = assetManager.get("data/wood_door.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wood_door"));
		model = assetManager.get("data/stone_door.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "stone_door"));
		model = assetManager.get("data/steel_door.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "steel_door"));
		model = assetManager.get("data/epic_door.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "epic_door"));
		model = assetManager.get("data/torch1.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "torch1"));

		model = assetManager.get("data/wb_3_section_house_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_house_a"));
		model = assetManager.get("data/wb_3_section_house_b.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_3_section_house_b"));

		model = assetManager.get("data/wb_5_section_fence.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_fence"));
		model = assetManager.get("data/wb_5_section_floor_a.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_5_section_floor_a"));

		model = assetManager.get("data/wb_barrel_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_barrel_01"));
		model = assetManager.get("data/wb_barrel_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_barrel_02"));
		model = assetManager.get("data/wb_barrel_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_barrel_03"));
		model = assetManager.get("data/wb_barrel_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_barrel_04"));

		model = assetManager.get("data/wb_box_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_box_01"));
		model = assetManager.get("data/wb_box_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_box_02"));
		model = assetManager.get("data/wb_box_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_box_03"));
		model = assetManager.get("data/wb_box_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_box_04"));

		model = assetManager.get("data/wb_bush_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_bush_01"));
		model = assetManager.get("data/wb_bush_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_bush_02"));
		model = assetManager.get("data/wb_bush_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_bush_03"));
		model = assetManager.get("data/wb_bush_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_bush_04"));

		model = assetManager.get("data/wb_fence_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_01"));
		model = assetManager.get("data/wb_fence_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_02"));
		model = assetManager.get("data/wb_fence_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_03"));
		model = assetManager.get("data/wb_fence_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_04"));
		model = assetManager.get("data/wb_fence_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_05"));
		model = assetManager.get("data/wb_fence_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_06"));
		model = assetManager.get("data/wb_fence_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_07"));
		model = assetManager.get("data/wb_fence_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_08"));
		model = assetManager.get("data/wb_fence_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_09"));
		model = assetManager.get("data/wb_fence_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_fence_10"));

		model = assetManager.get("data/wb_floor_stone_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_01"));
		model = assetManager.get("data/wb_floor_stone_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_02"));
		model = assetManager.get("data/wb_floor_stone_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_03"));
		model = assetManager.get("data/wb_floor_stone_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_04"));
		model = assetManager.get("data/wb_floor_stone_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_05"));
		model = assetManager.get("data/wb_floor_stone_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_floor_stone_06"));

		// These grass paths are fetched again at the end of the method under capitalised
		// "wb_Grass_" names. Both sets of entries end up pointing at the same Model instances.
		model = assetManager.get("data/wb_grass_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_01"));
		model = assetManager.get("data/wb_grass_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_02"));
		model = assetManager.get("data/wb_grass_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_03"));
		model = assetManager.get("data/wb_grass_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_04"));
		model = assetManager.get("data/wb_grass_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_05"));
		model = assetManager.get("data/wb_grass_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_06"));
		model = assetManager.get("data/wb_grass_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_07"));
		model = assetManager.get("data/wb_grass_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_08"));
		model = assetManager.get("data/wb_grass_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_09"));
		model = assetManager.get("data/wb_grass_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_10"));
		model = assetManager.get("data/wb_grass_11.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_grass_11"));

		model = assetManager.get("data/wb_house01_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house01_01"));
		model = assetManager.get("data/wb_house01_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house01_02"));
		model = assetManager.get("data/wb_house01_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house01_03"));
		model = assetManager.get("data/wb_house01_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house01_04"));
		model = assetManager.get("data/wb_house01_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house01_05"));
		model = assetManager.get("data/wb_house02_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house02_01"));
		model = assetManager.get("data/wb_house02_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house02_02"));
		model = assetManager.get("data/wb_house02_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house02_03"));
		model = assetManager.get("data/wb_house02_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house02_04"));
		model = assetManager.get("data/wb_house02_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_house02_05"));

		model = assetManager.get("data/wb_mushroom_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_01"));
		model = assetManager.get("data/wb_mushroom_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_02"));
		model = assetManager.get("data/wb_mushroom_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_03"));
		model = assetManager.get("data/wb_mushroom_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_04"));
		model = assetManager.get("data/wb_mushroom_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_05"));
		model = assetManager.get("data/wb_mushroom_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_06"));
		model = assetManager.get("data/wb_mushroom_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_07"));
		model = assetManager.get("data/wb_mushroom_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_08"));
		model = assetManager.get("data/wb_mushroom_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_09"));
		model = assetManager.get("data/wb_mushroom_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_10"));
		model = assetManager.get("data/wb_mushroom_11.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_11"));
		model = assetManager.get("data/wb_mushroom_12.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_12"));
		model = assetManager.get("data/wb_mushroom_13.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_13"));
		model = assetManager.get("data/wb_mushroom_14.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_14"));
		model = assetManager.get("data/wb_mushroom_15.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_mushroom_15"));

		model = assetManager.get("data/wb_rock_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_01"));
		model = assetManager.get("data/wb_rock_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_02"));
		model = assetManager.get("data/wb_rock_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_03"));
		model = assetManager.get("data/wb_rock_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_04"));
		model = assetManager.get("data/wb_rock_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_05"));
		model = assetManager.get("data/wb_rock_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_06"));
		model = assetManager.get("data/wb_rock_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_07"));
		model = assetManager.get("data/wb_rock_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_08"));
		model = assetManager.get("data/wb_rock_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_09"));
		model = assetManager.get("data/wb_rock_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_rock_10"));

		model = assetManager.get("data/wb_stair_01_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stair_01_01"));
		model = assetManager.get("data/wb_stair_01_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stair_01_02"));
		model = assetManager.get("data/wb_stair_02_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stair_02_01"));
		model = assetManager.get("data/wb_stair_02_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stair_02_02"));

		model = assetManager.get("data/wb_stones_ancient_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_01"));
		model = assetManager.get("data/wb_stones_ancient_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_02"));
		model = assetManager.get("data/wb_stones_ancient_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_03"));
		model = assetManager.get("data/wb_stones_ancient_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_04"));
		model = assetManager.get("data/wb_stones_ancient_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_05"));
		model = assetManager.get("data/wb_stones_ancient_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_06"));
		model = assetManager.get("data/wb_stones_ancient_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_07"));
		model = assetManager.get("data/wb_stones_ancient_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_08"));
		model = assetManager.get("data/wb_stones_ancient_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_09"));
		model = assetManager.get("data/wb_stones_ancient_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_10"));
		model = assetManager.get("data/wb_stones_ancient_11.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_ancient_11"));

		model = assetManager.get("data/wb_stones_sharp_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_sharp_01"));
		model = assetManager.get("data/wb_stones_sharp_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_sharp_02"));
		model = assetManager.get("data/wb_stones_sharp_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_sharp_03"));
		model = assetManager.get("data/wb_stones_sharp_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_sharp_04"));
		model = assetManager.get("data/wb_stones_sharp_ring.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_stones_sharp_ring"));

		model = assetManager.get("data/wb_tree_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_01"));
		model = assetManager.get("data/wb_tree_01_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_01_leaf"));
		model = assetManager.get("data/wb_tree_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_02"));
		model = assetManager.get("data/wb_tree_02_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_02_leaf"));
		model = assetManager.get("data/wb_tree_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_03"));
		model = assetManager.get("data/wb_tree_03_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_03_leaf"));
		model = assetManager.get("data/wb_tree_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_04"));
		model = assetManager.get("data/wb_tree_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_05"));
		model = assetManager.get("data/wb_tree_05_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_05_leaf"));
		model = assetManager.get("data/wb_tree_06.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_06"));
		model = assetManager.get("data/wb_tree_06_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_06_leaf"));
		model = assetManager.get("data/wb_tree_07.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_07"));
		model = assetManager.get("data/wb_tree_07_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_07_leaf"));
		model = assetManager.get("data/wb_tree_08.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_08"));
		model = assetManager.get("data/wb_tree_08_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_08_leaf"));
		model = assetManager.get("data/wb_tree_09.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_09"));
		model = assetManager.get("data/wb_tree_09_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_09_leaf"));
		model = assetManager.get("data/wb_tree_10.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_10"));
		model = assetManager.get("data/wb_tree_10_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_10_leaf"));
		model = assetManager.get("data/wb_tree_11.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_11"));
		model = assetManager.get("data/wb_tree_11_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_11_leaf"));
		model = assetManager.get("data/wb_tree_12.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_12"));
		model = assetManager.get("data/wb_tree_12_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_12_leaf"));
		model = assetManager.get("data/wb_tree_13.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_13"));
		model = assetManager.get("data/wb_tree_13_leaf.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_tree_13_leaf"));

		model = assetManager.get("data/wb_wall_01_corner_convex.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_01_corner_convex"));
		model = assetManager.get("data/wb_wall_01_tile_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_01_tile_01"));
		model = assetManager.get("data/wb_wall_01_tile_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_01_tile_02"));

		model = assetManager.get("data/wb_wall_02_corner_concave.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_02_corner_concave"));
		model = assetManager.get("data/wb_wall_02_corner_convex.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_02_corner_convex"));
		model = assetManager.get("data/wb_wall_02_tile_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_02_tile_01"));
		model = assetManager.get("data/wb_wall_02_tile_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_02_tile_02"));

		model = assetManager.get("data/wb_wall_03_corner_concave.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_03_corner_concave"));
		model = assetManager.get("data/wb_wall_03_corner_convex.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_03_corner_convex"));
		model = assetManager.get("data/wb_wall_03_tile.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wall_03_tile"));
		model = assetManager.get("data/wb_wal_01_corner_concave.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wal_01_corner_concave"));

		model = assetManager.get("data/wb_wood_chump_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_chump_01"));
		model = assetManager.get("data/wb_wood_chump_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_chump_02"));
		model = assetManager.get("data/wb_wood_chump_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_chump_03"));
		model = assetManager.get("data/wb_wood_chump_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_chump_04"));
		model = assetManager.get("data/wb_wood_chump_05.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_chump_05"));

		model = assetManager.get("data/wb_wood_plank_01.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_plank_01"));
		model = assetManager.get("data/wb_wood_plank_02.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_plank_02"));
		model = assetManager.get("data/wb_wood_plank_03.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_plank_03"));
		model = assetManager.get("data/wb_wood_plank_04.g3db", Model.class);
		g3dEditorModels.add(new ModelObj(model, "wb_wood_plank_04"));

		// The same eleven grass files were fetched earlier under lowercase "wb_grass_" names.
		// AssetManager hands back the one Model it holds for a path, so each grass file now has
		// two entries sharing a single instance. That makes 11 files give 22 entries. A change
		// made to that Model through one entry, such as to its materials or nodes, shows through
		// the other as well.
		model = assetManager.get("data/wb_grass_01.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_01"));
		model = assetManager.get("data/wb_grass_02.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_02"));
		model = assetManager.get("data/wb_grass_03.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_03"));
		model = assetManager.get("data/wb_grass_04.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_04"));
		model = assetManager.get("data/wb_grass_05.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_05"));
		model = assetManager.get("data/wb_grass_06.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_06"));
		model = assetManager.get("data/wb_grass_07.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_07"));
		model = assetManager.get("data/wb_grass_08.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_08"));
		model = assetManager.get("data/wb_grass_09.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_09"));
		model = assetManager.get("data/wb_grass_10.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_10"));
		model = assetManager.get("data/wb_grass_11.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "wb_Grass_11"));

		// The bush_a files appear only in this group, so unlike the grass files each has a single
		// entry. Their names start with a capital "Bush_a" while the files are lowercase. This
		// group is measured last, so its final call leaves box holding the bounds of bush_a_04.
		model = assetManager.get("data/bush_a_01.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Bush_a_01"));
		model = assetManager.get("data/bush_a_02.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Bush_a_02"));
		model = assetManager.get("data/bush_a_03.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Bush_a_03"));
		model = assetManager.get("data/bush_a_04.g3db", Model.class);
		model.calculateBoundingBox(box);
		g3dEditorModels.add(new ModelObj(model, "Bush_a_04"));
	}

}
