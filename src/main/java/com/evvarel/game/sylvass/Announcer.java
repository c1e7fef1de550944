/*
 * Draws one centred text message at a time that grows from 0.6 to full scale and then fades out. A
 * makeAnnounce overload sets the message, its duration and the shares of it used for zooming and
 * fading. draw must then be called every frame with the frame delta, and it renders only while
 * time remains.
 */
package com.evvarel.game.sylvass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Announcer
{
      private GlyphLayout layout;
      private float  heightPercent;

      public Announcer()
      {
         layout = new GlyphLayout();
      }
      /**
       * By default fading covers the last 70% of the time and zooming can run only during the
       * first half.
       */
      public void makeAnnounce(String m, float t)
      {
          msg = m;
          timer = t;
          blend = 1.0f;
          blendtimer = timer * 0.7f;
          zoomtimer = timer * 0.5f;
          zoom = 0.6f;
          heightPercent = 0.6f;
          layout.setText(Assets.announceFont, m);
      }
      public void makeAnnounce(String m, float t, float blendth, float zoomth)
      {
          msg = m;
          timer = t;
          blendtimer = timer * blendth;
          zoomtimer = timer * zoomth;
          blend = 1.0f;
          zoom = 0.6f;
          heightPercent = 0.6f;
          layout.setText(Assets.announceFont, m);
      }
      /**
       * heightPercent sets the text's height on screen as a fraction of the screen height.
       */
      public void makeAnnounce(String m, float t, float blendth, float zoomth, float heightPercent)
      {
          msg = m;
          layout.setText(Assets.announceFont, msg );
          timer = t;
          blendtimer = timer * blendth;
          zoomtimer = timer * zoomth;
          blend = 1.0f;
          zoom = 0.6f;
          this.heightPercent = heightPercent;
          layout.setText(Assets.announceFont, m);
      }
      float blend = 1.0f;
      public float timer = 0.0f;
      String msg = "" ;

      public float blendtimer;
      public float zoomtimer;
      float zoom;

      public void draw(SpriteBatch batch, float delta)
      {
          timer -= delta;
          if( timer >0)
          {
              // Alpha drops by delta/blendtimer each frame, so it reaches zero as the timer does:
              // with t=2, fading starts at 1.4 s left and a 0.1 s frame lowers it by about 0.07.
              if (timer < blendtimer) blend -= delta / blendtimer;
              if (blend< 0.0f) blend = 0;

              // With t=2, zoomtimer is 1, so zoom rises by 1.0 per second from 0.6 and is clamped
              // at 1.0 after 0.4 s.
              if (timer > zoomtimer) zoom +=  delta / zoomtimer;
              if ( zoom > 1.0f ) zoom = 1.0f;

              // The scale and colour stay set on the shared font after this draw.
              Assets.announceFont.getData().setScale(zoom);
              Assets.announceFont.setColor(1,1,1,blend);
              // Measured again at this zoom, so the size does not depend on the scale the font
              // had when the message was made.
              layout.setText(Assets.announceFont, msg);
              Assets.announceFont.draw(batch, msg, (Gdx.graphics.getWidth() - layout.width)/2 , Gdx.graphics.getHeight() * heightPercent + layout.height);
          }

      }


}
