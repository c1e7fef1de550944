/*
 * Builds a camera-facing 3D decal that shows a whole-number amount above a game object. init
 * measures the text, copies glyphs from a shared font sheet into a pixmap with margins, uploads
 * that pixmap as a texture and wraps it in a Decal. update then runs each frame: it fades the
 * decal, shrinks it and moves it from the object toward the camera, and returns true once its
 * duration has passed. As a Pool.Poolable, reset disposes the texture, so init must run again
 * before the instance is reused.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.gameobjects.RenderObject;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

public class DamageDecal implements Pool.Poolable {
    private PerspectiveCamera cam;
    boolean heal;
    public String dmg;
    public float duration;
    public float timer;
    private RenderObject go;
    private Decal decal;
    private float alpha;
    public int type;
    private Vector3 position = new Vector3();
    private Vector3 positionOffset = new Vector3();
    private Vector2 tmp = new Vector2();
    private BitmapFont.BitmapFontData fontData = Assets.decalFontData;
    private Pixmap fontPixmap = Assets.decalFontPixmap;
    private GlyphLayout layout = new GlyphLayout();
    private BitmapFont bfUsed;
    private static final int MARGIN_X = 5;
    private static final int MARGIN_Y = 5;
    private Pixmap destPixmap;
    private Texture tex;
    private TextureRegion texRegion;
    private int textWidth;
    private int textHeight;

    public DamageDecal() {
        bfUsed = Assets.boardNumbersFont;
    }

    /**
     * Only the timer is cleared and this use's texture released here. init overwrites every other
     * per-use field, so init must run before the next update.
     */
    @Override
    public void reset() {
        this.timer = 0;
        tex.dispose();
    }

    public boolean update(float delta) {
        timer += delta;
        float fadeTime = 0.5f;
        // Alpha stays at 1 until the last half second, then falls linearly. With duration 2 and
        // timer 1.75, alpha is (2 - 1.75) / 0.5 = 0.5, and it reaches 0 when timer equals
        // duration.
        if (duration - timer < fadeTime) {
            alpha = (duration - timer) / fadeTime;
        } else {
            alpha = 1f;
        }
        // Heals tint green and everything else red; the fading alpha is applied through this
        // color.
        if (heal) {
            decal.setColor(0.2f, 1f, 0.2f, alpha);
        } else {
            decal.setColor(1f, 0.2f, 0.2f, alpha);
        }
        // Scale starts at 2.5 and drops by 1 over the full duration, so it is 2.0 at the halfway
        // point and 1.5 at expiry. The floor of 1 only matters if updates continue past 1.5 ×
        // duration.
        decal.setScale(Math.max(2.5f - (timer / duration), 1f));
        // The position is re-read from the object's transform every frame, so the decal follows a
        // moving object.
        go.modelInstance.transform.getTranslation(position);
        tmp.x = cam.direction.x;
        tmp.y = cam.direction.z;
        tmp.nor();

        // The decal is placed 300 units along the reversed camera direction, from the object back
        // toward the camera. positionOffset is rebuilt each frame because scl changes it in place.
        positionOffset.set(-cam.direction.x, -cam.direction.y, -cam.direction.z);
        position.add(positionOffset.scl(300f));
        decal.setPosition(position);
        decal.lookAt(cam.position, cam.up);

        // True means the time has run out and the caller can free this instance.
        return timer >= duration;
    }

    /**
     * Prepares an instance for one use. The amount is drawn as its decimal string, so 42 becomes
     * "42"; type is only stored.
     */
    public void init(RenderObject go, PerspectiveCamera cam, int dmg, int type, float duration, boolean heal) {
        this.timer = 0;
        this.dmg = dmg + "";
        this.type = type;
        this.heal = heal;
        this.duration = duration;
        this.go = go;
        this.cam = cam;
        int currentX = MARGIN_X;

        // Width and height are measured with boardNumbersFont, truncated to whole pixels, while
        // the glyph images come from fontData below.
        layout.setText(Assets.boardNumbersFont, this.dmg);
        textWidth = (int) layout.width;
        textHeight = (int) layout.height;
        // The pixmap gets a 5-pixel margin on each side, so text measuring 30×20 gives a 40×30
        // pixmap.
        destPixmap = new Pixmap(textWidth + MARGIN_X + MARGIN_X, textHeight + MARGIN_Y + MARGIN_Y,
            Pixmap.Format.RGBA4444);

        // copy each glyph from the font sheet into the text pixmap
        char[] chars = this.dmg.toCharArray();
        // currentX starts at the left margin and moves right by each glyph's advance. Glyphs are
        // placed vertically by their yoffset only.
        for (int i=0; i<chars.length; i++) {
            BitmapFont.Glyph glyph = fontData.getGlyph(chars[i]);
            destPixmap.drawPixmap(fontPixmap, glyph.srcX, glyph.srcY, glyph.width, glyph.height,
                glyph.xoffset + currentX, glyph.yoffset, glyph.width, glyph.height);
            currentX += glyph.xadvance;
        }

        // The pixmap is disposed once its pixels have been uploaded to the texture.
        tex = new Texture(destPixmap);
        tex.draw(destPixmap, 0, 0);
        destPixmap.dispose();
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texRegion = new TextureRegion(tex);

        // The decal is sized to the text without its margins; the true flag enables blending so
        // the alpha fade shows.
        setDecal(Decal.newDecal(textWidth, textHeight, texRegion, true));

        // position still holds the last value update computed (zero on a new instance) until the
        // first update moves the decal.
        decal.setPosition(position);
    }

    public Decal getDecal() {
        return decal;
    }

    public void setDecal(Decal decal) {
        this.decal = decal;
    }
}
