/*
 * Holds an item's database id, display text, property string and two level values, plus an icon
 * region; onUse only writes a debug log line with the id.
 */
package com.evvarel.game.sylvass.items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Item {

    public TextureRegion icon;
    public int id = 0;
    public String name = "";
    public String desc = "";
    public String properties = "";
    public int iLevel;
    public int parentLevel;

    public Item() {}

    public Item (int dbId) {
        this.id = dbId;
    }

    /**
     * The rank argument is stored in parentLevel; icon is not set here and stays null until
     * assigned.
     */
    public Item (int dbId, String name, String desc, int ilevel, int rank, String properties, int issuer) {
        this.id = dbId;
        this.name = name;
        this.desc = desc;
        this.properties = properties;
        this.iLevel = ilevel;
        this.parentLevel = rank;
    }

    public void onUse() {
        Gdx.app.log("DBG", "using item with id=" + id);
    }
}
