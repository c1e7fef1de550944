/*
 * Shows a damage or heal amount as a 2D screen-space Sprite anchored where a game object appears
 * on screen. init draws the number into a texture from font-sheet glyphs with 8-pixel margins. It
 * then projects the object's world position through the camera and centers the sprite just below
 * that point. update pulses the scale, computes an alpha and bobs the sprite around the stored
 * screen point, returning true after the duration. reset disposes the texture, so every use needs
 * a fresh init.
 */
package com.evvarel.game.sylvass.view;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.gameobjects.RenderObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

public class DamageNumber implements Pool.Poolable {
    private float scale;
    private float duration;
    private float alpha;
    private String text;
    private Color color;
    private float timer;
    private RenderObject go;
    private PerspectiveCamera cam;
    private int amount;
    private boolean heal;
    private Vector3 projCoords = new Vector3();
    private Vector2 position = new Vector2();
    private BitmapFont.BitmapFontData fontData = Assets.decalFontData;
    private Pixmap fontPixmap = Assets.decalFontPixmap;
    private GlyphLayout layout = new GlyphLayout();
    private Sprite sprite;
    private Texture tex;
    private float startScale;

    private static final int MARGIN_X = 8;
    private static final int MARGIN_Y = 8;
    private static final float OFFSET_Y = 20f;

    private Pixmap destPixmap;

    private int textWidth;
    private int textHeight;

    public DamageNumber() {
        scale = 0.7f;
        timer = 0;
        sprite = new Sprite();
    }

    public void init(RenderObject go, PerspectiveCamera cam, int amount, float duration, boolean heal) {
        // Scale follows screen height relative to 720 pixels; a 1080-pixel-tall screen gives 1.5.
        this.startScale = Gdx.graphics.getHeight() / 720f;

        this.go = go;
        this.cam = cam;
        this.amount = amount;

        this.duration = duration;
        this.heal = heal;
        // Only the color differs between heal (green) and damage (red); the text is the plain
        // amount in both cases.
        if (heal) {
            text = amount + "";
            color = Color.GREEN;
        } else {
            color = Color.RED;
            text = amount + "";
        }

        int currentX = MARGIN_X;

        layout.setText(Assets.boardNumbersFont, text);
        textWidth = (int) layout.width;
        textHeight = (int) layout.height;
        // With an 8-pixel margin on each side, text measuring 30×20 gives a 46×36 pixmap.
        destPixmap = new Pixmap(textWidth + MARGIN_X + MARGIN_X, textHeight + MARGIN_Y + MARGIN_Y,
            Pixmap.Format.RGBA4444);

        // copy each glyph from the font sheet into the text pixmap
        char[] chars = text.toCharArray();
        for (int i=0; i<chars.length; i++) {
            BitmapFont.Glyph glyph = fontData.getGlyph(chars[i]);
            destPixmap.drawPixmap(fontPixmap, glyph.srcX, glyph.srcY, glyph.width, glyph.height,
                glyph.xoffset + currentX, glyph.yoffset, glyph.width, glyph.height);
            currentX += glyph.xadvance;
        }

        tex = new Texture(destPixmap);
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tex.draw(destPixmap, 0, 0);
        destPixmap.dispose();

        // project the object's world position to screen coordinates
        go.modelInstance.transform.getTranslation(projCoords);
        // project turns the world point into window coordinates; only x and y are kept, and the
        // depth in z is dropped.
        cam.project(projCoords);
        position.set(projCoords.x, projCoords.y);

        sprite.setTexture(tex);
        sprite.setRegion(0, 0, tex.getWidth(), tex.getHeight());
        // The sprite covers the whole pixmap, margins included. The origin is set to the center so
        // that setScale grows the sprite from its middle.
        sprite.setSize(Math.abs(tex.getWidth()), Math.abs(tex.getHeight()));
        sprite.setOrigin(tex.getWidth()/2, tex.getHeight()/2);
        sprite.setColor(color);
        // The sprite starts OFFSET_Y = 20 pixels below the projected point.
        sprite.setCenter(position.x, position.y - OFFSET_Y);
    }

    public Sprite getSprite() {
        return sprite;
    }


    public boolean update(float delta) {
        this.timer += delta;
        // Scale swings ±0.3 around startScale. At timer ≈ 1.21 s, sin(1.3 × 1.21) ≈ 1, which gives
        // startScale + 0.3.
        this.scale = (float) (startScale + 0.3f * Math.sin(1.3f * timer));
        // Alpha holds at 1.0 until timer/duration reaches 0.4, then falls linearly to 0.4 at
        // expiry; at 70% of the duration it is 0.7. The sprite does not receive this value;
        // callers read it through getAlpha.
        this.alpha = 1.4f - Math.max(0.4f, timer/duration);
        sprite.setScale(scale);
        // The vertical offset is 1 - 15·sin(timer): +1 at the start and about -14 near 1.57 s.
        // From the first update on, this replaces the -20 offset that init set.
        sprite.setCenter(getPosition().x, getPosition().y + (float) (   1 - 15 * Math.sin(timer)       ));

        // Uses a strict comparison, so the frame where timer equals duration still counts as
        // alive.
        return (timer > duration);
    }

    @Override
    public void reset() {
        // Text, color and position are not cleared here because init overwrites them.
        this.scale = 1;
        this.alpha = 1;
        this.timer = 0f;
        tex.dispose();
    }

    public Vector2 getPosition() {
        return position;
    }

    /**
     * This replaces the vector reference; init and update then use whichever vector is current.
     */
    public void setPosition(Vector2 position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getAlpha() {
        return alpha;
    }
}
