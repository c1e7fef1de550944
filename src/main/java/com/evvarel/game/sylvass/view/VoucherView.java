/*
 * Shows a voucher as a fixed-size background box with the voucher name above a title-font count.
 * It takes the size of a condensed card view so it can be placed among them. It keeps the voucher
 * for callers that read it back.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.attributes.Voucher;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * Shows a voucher's name above an "x N" count. It has the fixed size of a CardViewCondensed, so a
 * reward can be placed before any layout, and setColor tints its background to mark a selection.
 */
public class VoucherView extends Container<Table> {

	/**
	 * The voucher is read only once, when the labels are built, so later changes to its name or
	 * count are not shown.
	 */
	private Voucher voucher;
	private Table table;

	public VoucherView(Voucher voucher) {
		this.voucher = voucher;
		createComponent();
	}

	/**
	 * Called once from the constructor.
	 */
	private void createComponent() {
		Label name = new Label(voucher.name, Assets.skin);
		name.setWrap(true);
		name.setAlignment(Align.center);

		Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
		titleLabelStyle.font = Assets.titleFont;
		// For example a count of 3 is shown as "x 3".
		Label count = new Label("x " + voucher.count, titleLabelStyle);

		table = new Table(Assets.skin);
		table.row();
		// The name wraps within 200 units and is centred, so long names take more lines instead of
		// widening the box.
		table.add(name).width(200);
		table.row();
		table.add(count);

		setActor(table);
		setBackground(Assets.skin.getDrawable("window-round"));
		// Sized here, so the view has its final size before any layout pass runs.
		setSize(CardViewCondensed.WIDTH, CardViewCondensed.HEIGHT);
	}

	public Voucher getVoucher() {
		return voucher;
	}
}
