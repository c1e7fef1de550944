/*
 * Plays a list of internal music files one after another, with fades driven by a background
 * control thread. The play methods run on the caller's thread: they load a track, set the state
 * and start the thread once. The thread wakes every sleepTime ms and steps the fade volume. When
 * nothing is playing, it counts a pause and then fades in the next track, wrapping to the start of
 * the list. State, timers and sleepTime are shared by both sides, and wakeEarly cuts the current
 * wait short so a new 100 ms tick takes effect at once.
 */
package com.evvarel.game.sylvass.sound;

import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class MusicManager implements Runnable
{
	/**
	 * Gap in ms between the end of one track and the next. It is checked against pauseTimer, which
	 * grows in whole sleepTime steps.
	 */
	private long pauseTime;
	private long fadeinTime;
	private CryptCardsGame game;
	private String[] playList;
	private Music currentMusic;
	private int currentIndex;
	private long pauseTimer;
	private long fadeinTimer;
	private long fadeOutTimer;
	private long sleepTime;
	private long fadeOutTime;
	
	/**
	 * Target volume for fades, set only by updateVolume: a fade in ramps from 0 up to this value
	 * and a fade out ramps from it down to 0.
	 */
	private float defaultVolumeLevel;
	/**
	 * Holds one of the four constants below; caller threads write it and the control thread reads
	 * it.
	 */
	private int state;
	private final static int PLAY = 0;
	private final static int FADE_IN = 1;
	private final static int FADE_OUT = 2;
	private final static int STOPPED = 3;
	private boolean running = false;
	private Thread ctrlThread;
	
	public MusicManager(CryptCardsGame game, long pauseTime, long fadeinTime)
	{
		this.game = game;
		this.pauseTime = pauseTime;
		this.fadeinTime = fadeinTime;
		this.currentIndex = 0;
		this.pauseTimer = 0;
		this.fadeinTimer = 0;
		this.fadeOutTimer = 0;
		// Starting poll interval in ms. Fades switch it to 100 for smooth steps and set it back to
		// 5000 once they end.
		this.sleepTime = 3000;
		this.state = STOPPED;
		this.ctrlThread = new Thread(this);
	}
	
	
	public void randomizeCurrentPlaylist()
	{
		// Builds a random order by drawing an index in 0..total-1 and redrawing whenever that
		// index is already taken. With 3 tracks, for example, a repeated draw loops until a free
		// index comes up. An empty list gives an empty result.
		int total = playList.length;
		String[] newPlayList = new String[total];
		Array<Integer> taken = new Array<Integer>();
		for(int i = 0; i < total; i++)
		{
			int choice = 0;
			do{choice = MathUtils.random(total - 1);}while(taken.contains(choice, false));
			taken.add(choice);
			newPlayList[i] = playList[choice];
		}
		this.playList = newPlayList;
	}
	
	public void start()
	{
		// The running flag stops the control thread from being started twice, since every play
		// method calls this.
		if(!running)
		{
			running = true;
			ctrlThread.start();
		}
	}
	
	private void playNext()
	{
		pauseTimer = 0;
		currentIndex++;
	
		if(currentIndex >= playList.length)
		{
			currentIndex = 0;
		}
		unLoad();
		setCurrentMusic(Gdx.audio.newMusic(Gdx.files.internal(playList[currentIndex])));
		getCurrentMusic().setVolume(game.settings.musicVolume);
		getCurrentMusic().play();
		
		
		this.start();
	}
	
	private void playNextFadeIn()throws Exception
	{
		pauseTimer = 0;
		currentIndex++;
		
		// Wraps after the last track, so with 4 tracks index 3 advances to 0.
		if(currentIndex >= playList.length)
		{
			currentIndex = 0;
		}
		unLoad();
		
		// setCurrentMusic stops and disposes the previous Music before this one replaces it.
		setCurrentMusic(Gdx.audio.newMusic(Gdx.files.internal(playList[currentIndex])));
		// The fade is set up before play so the track starts at volume 0.
		this.startFadeIn();
		getCurrentMusic().play();
		this.start();
	}
		
	public void updateVolume(float vol)
	{
		this.defaultVolumeLevel = vol;
		if(getCurrentMusic() != null) getCurrentMusic().setVolume(vol);
	}
	
	public void playFirst()
	{
		this.reset();
		setCurrentMusic(Gdx.audio.newMusic(Gdx.files.internal(playList[currentIndex])));
		getCurrentMusic().setVolume(game.settings.musicVolume);
		getCurrentMusic().play();
		state = PLAY;
		this.start();
	}
	
	public void play(int index)
	{
		// reset sets currentIndex to 0 and this method leaves it there, so when this track ends
		// the thread plays playList[1].
		this.reset();
		setCurrentMusic(Gdx.audio.newMusic(Gdx.files.internal(playList[index])));
		getCurrentMusic().setVolume(game.settings.musicVolume);
		getCurrentMusic().play();
		state = PLAY;
		this.start();
	}
	
	public void playFirstFadeIn()
	{
		System.out.println("Play first fade in");
		this.reset();
		setCurrentMusic(Gdx.audio.newMusic(Gdx.files.internal(playList[currentIndex])));
		this.startFadeIn();
		getCurrentMusic().play();
		this.start();
	}
	
	public void playFirstRandomFadeIn()
	{
		this.reset();
		// Because the shuffle runs after reset, index 0 now names a random track.
		this.randomizeCurrentPlaylist();
		setCurrentMusic(Gdx.audio.newMusic(Gdx.files.internal(playList[currentIndex])));
		this.startFadeIn();
		getCurrentMusic().play();
		this.start();
	}
	
	private void unLoad()
	{
		System.out.println("Unload music");
		if(getCurrentMusic() != null){getCurrentMusic().stop();}
	}
	
	public void reset()
	{
		System.out.println("Reset music");
		if(getCurrentMusic() != null)
		{
			System.out.println("Stopping music");
			getCurrentMusic().stop();
		}
		this.pauseTimer = 0;
		currentIndex = 0;
	}
	public String[] getPlayList()
	{
		return playList;
	}

	public void setPlayList(String[] playList)
	{
		this.playList = playList;
	}

	public synchronized Music getCurrentMusic()
	{
		return currentMusic;
	}

	public synchronized void setCurrentMusic(Music newMusic)
	{
		System.out.println("Set current music");
		if(currentMusic != null)
		{
			currentMusic.stop();
			currentMusic.dispose();
		}
		this.currentMusic = newMusic;
	}

	public float getPauseTime()
	{
		return pauseTime;
	}

	public void setPauseTime(long pauseTime)
	{
		this.pauseTime = pauseTime;
	}
	
	public void dispose()
	{
		if(getCurrentMusic() != null)
		{
			getCurrentMusic().stop();
			getCurrentMusic().dispose();
		}
		// Clearing the flag ends the loop only after the thread's current wait returns, which can
		// take up to sleepTime ms.
		this.running = false;
	}
	
	public synchronized void idle()
	{
		try
		{
			// wait releases this object's monitor, so getCurrentMusic, setCurrentMusic and
			// wakeEarly can run meanwhile. It returns after sleepTime ms or on notifyAll.
			wait(sleepTime);
		} 
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	public synchronized void wakeEarly()
	{
		notifyAll();
	}
	
	@Override
	public void run()
	{
		while(running)
		{
			idle();
			if(!running) break;
			try
			{
				// A track that has ended is no longer playing, so it falls to the pause branch
				// below. So does the STOPPED state left after a fade out.
				if( state != STOPPED && this.getCurrentMusic().isPlaying() )
				{
					if(state == FADE_IN)
					{
						// Time is counted in ticks, not measured. With fadeinTime 2000 and 100 ms
						// ticks, the volume is a quarter of full after 5 ticks and full after 20.
						fadeinTimer += sleepTime;
						getCurrentMusic().setVolume(this.defaultVolumeLevel * Math.min(1f, (float) fadeinTimer / fadeinTime));

						if( fadeinTimer >= fadeinTime ){ state = PLAY; sleepTime = 5000; fadeinTimer = 0;}
					}
					else if(state == FADE_OUT)
					{
						fadeOutTimer += sleepTime;
						getCurrentMusic().setVolume(this.defaultVolumeLevel * Math.max(0f, 1f - (float) fadeOutTimer / fadeOutTime));

						// After a fade out the track keeps playing silently. STOPPED sends the
						// next ticks, now 5000 ms apart, to the pause count that brings in the
						// next track.
						if( fadeOutTimer >= fadeOutTime ){ getCurrentMusic().setVolume(0); state = STOPPED; sleepTime = 5000; fadeOutTimer = 0;}
					}
				}
				else
				{
					// Nothing playing: wait out the pause, then move on to the next track
					pauseTimer += sleepTime;
					// With 5000 ms ticks the pause rounds up to whole ticks: a pauseTime of 8000
					// waits two ticks, or 10000 ms.
					if(pauseTimer >= pauseTime)
					{
						playNextFadeIn();
					}
				}
			} 
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void startFadeIn()
	{
		state = FADE_IN;
		sleepTime = 100;
		fadeinTimer = 0;
		
		if(this.getCurrentMusic() != null) this.getCurrentMusic().setVolume(0);
		// Wakes the thread so the 100 ms tick starts now, not after the rest of a 5000 ms wait.
		this.wakeEarly();
	}
	
	public void fadeOutCurrent(long fadeOutTime)
	{
		System.out.println("FO current:" + fadeOutTime);
		// In STOPPED only the pause before the next track is restarted.
		if(state == STOPPED) 
		{
			pauseTimer = 0;
		}
		else
		{
			System.out.println("FO current not stopped");
			state = FADE_OUT;
			sleepTime = 100;
			fadeOutTimer = 0;
			this.fadeOutTime = fadeOutTime;
			this.wakeEarly();
		}
	}
}
