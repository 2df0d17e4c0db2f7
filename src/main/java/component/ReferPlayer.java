/*
 * Loads a sound asset into an Android MediaPlayer and steps it through the integer states
 * UNREALIZED to CLOSED. Each transition method switches on the current state and acts only from
 * the states it accepts. Any other state goes to mediaError, whose body is empty, so a call from
 * the wrong state does nothing. realize() opens and prepares the player, prefetch() only advances
 * the state, start() applies the loop flag and plays, and stop() pauses and rewinds. An exception
 * inside a transition is printed, and the state stays as it was, because each branch assigns the
 * state last.
 */
package component;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.calvotor.mobile.framework.MFMain;
import com.calvotor.mobile.framework.utility.MFUtility;

/**
 * Wraps an Android MediaPlayer in the state machine listed below and listens for playback
 * completion so a finished sound leaves STARTED.
 */
public class ReferPlayer implements MediaPlayer.OnCompletionListener
{
	// realize( ) 	-> 		 "REALIZED"
	// prefetch( )  -> 		 "PREFETCHED"
	// deallocate() -> 		 "UNREALIZED"
	// start( ) 	-> 		 "STARTED"
	// stop( ) 		-> 		 "PREFETCHED"
	// close( ) 	-> 		 "CLOSED"
	public static final int UNREALIZED = 0;
	public static final int REALIZED = 1;
	public static final int PREFETCHED = 2;
	public static final int STARTED = 3;
	public static final int CLOSED = 4;
	public static final int VOLUME_MAX = 100;

	public long objId;

	private static final String[] SOUND_EXT = { ".mid"
			, ".wav"
			, ".mp3"
	};

	/**
	 * Parallel to SOUND_EXT: entry i is the type for extension i.
	 */
	private static final int[] SOUND_TYPE = { 0, 1, 2 };

	/**
	 * Indexed by the state constants 0 to 4; used only to name the state passed to mediaError.
	 */
	private static final String[] STATE_NAME = { "UNREALIZED", "REALIZED", "PREFETCHED", "STARTED", "CLOSED" };

	private MediaPlayer mPlayer;
	private boolean soundLoop;
	private int soundState;
	protected String soundUrl;
	/**
	 * Kept in 0..100 and divided by 100f for MediaPlayer's gain, so 50 becomes 0.5 on both
	 * channels.
	 */
	private int soundVolume;
	public boolean boDead;

	protected int soundPriority;

	private AudioManager mManager;

	/**
	 * Milliseconds from getDuration() after prepare; stays 0 until realize() succeeds.
	 */
	private long duration;

	/**
	 * 初始构造是0
	 */
	long mLastMediaTime;

	// ------------------------------------------------------
	public ReferPlayer(String soundUrl, boolean soundLoop, long objId)
	{
		this.soundUrl = soundUrl;
		this.soundLoop = soundLoop;
		this.soundState = UNREALIZED;
		this.soundVolume = VOLUME_MAX;
		this.duration = 0L;
		this.objId = objId;
		mLastMediaTime = 0;
	}

	/**
	 * Neither mPlayer nor soundVolume is touched, so a held MediaPlayer is neither released nor
	 * dropped here.
	 */
	public void reset()
	{
		this.soundUrl = "";
		this.soundLoop = false;
		this.soundState = UNREALIZED;
		this.duration = 0L;
		this.objId = 0L;
		this.mLastMediaTime = 0;
		this.boDead = false;
		soundStartTime = 0;
	}

	public void setLastMediaTime(long mGive)
	{
		mLastMediaTime = mGive;
	}

	public long getLastMediaTime()
	{
		return mLastMediaTime;
	}

	// --------------------------------------------------------------------------------
	public static ReferPlayer createMFPlayer(String url)
	{
		int type = -1;
		// The extension keeps its dot and the match is case-sensitive: "bgm/a.mp3" gives ".mp3"
		// (index 2), while ".MP3" matches nothing. A url with no '.' makes lastIndexOf return -1,
		// and substring then throws.
		String ext = url.substring(url.lastIndexOf('.'));
		for (int i = 0; i < SOUND_EXT.length; i++)
		{
			if (ext.equals(SOUND_EXT[i]))
			{
				type = SOUND_TYPE[i];
				break;
			}
		}
		// An unknown extension yields null; since mediaError is empty, nothing is logged.
		if (type == -1)
		{
			mediaError(url, "create ", " type not support ");
			return null;
		}
		else
		{
			return new ReferPlayer(url, type);
		}
	}

	private ReferPlayer(String url, int type)
	{
		this.soundUrl = url;
		this.soundLoop = false;
		this.soundState = UNREALIZED;
		this.soundVolume = VOLUME_MAX;
		this.duration = 0L;
		mLastMediaTime = 0;
	}

	public String getUrl()
	{
		return this.soundUrl;
	}

	public void setLoop(boolean loop)
	{
		this.soundLoop = loop;
	}

	public boolean isLoop()
	{
		return soundLoop;
	}

	public int getVolume()
	{
		return soundVolume;
	}

	public int getState()
	{
		return soundState;
	}

	// ------------------------------------------------------

	public void realize()
	{
		switch (soundState)
		{
		case UNREALIZED:
		case CLOSED:
			try
			{
				AssetFileDescriptor afd = null;
				// Asset paths are relative to the assets root, so a leading slash is dropped:
				// "/snd/a.wav" opens "snd/a.wav".
				if (soundUrl.startsWith("/"))
				{
					afd = MFMain.getInstance().getAssets().openFd(soundUrl.substring(1));
				}
				else
				{
					afd = MFMain.getInstance().getAssets().openFd(soundUrl);
				}

				mPlayer = new MediaPlayer();
				// The stored volume is applied here, so a setVolume() made before realize() still
				// takes effect.
				mPlayer.setVolume(soundVolume / 100f, soundVolume / 100f);
				mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();

				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// prepare() blocks until the sound is loaded; getDuration() is only meaningful
				// after it.
				mPlayer.prepare();

				duration = mPlayer.getDuration();
				// Lets a finished non-looping sound return to PREFETCHED so start() can play it
				// again.
				mPlayer.setOnCompletionListener(this);
				soundState = REALIZED;
			}
			catch (Exception e)
			{
				// If openFd fails, no player is built. If a later step fails, mPlayer holds an
				// unprepared player and the state is unchanged, so the next realize() builds a new
				// one.
				e.printStackTrace();
			}
			break;
		default:
			mediaError(soundUrl, "realize", STATE_NAME[soundState]);
			break;
		}
	}

	public void prefetch()
	{
		switch (soundState)
		{
		case REALIZED:
			try
			{
				// Loading already happened in realize(), so this only advances the state.
				soundState = PREFETCHED;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		default:
			mediaError(soundUrl, "prefetch", STATE_NAME[soundState]);
			break;
		}
	}

	private long soundStartTime;

	public void start()
	{
		switch (soundState)
		{
		case PREFETCHED:
			try
			{
				// The loop flag is read at each start, so setLoop() on a playing sound applies
				// from the next start().
				mPlayer.setLooping(soundLoop);
				mPlayer.start();
				soundStartTime = System.currentTimeMillis();
				soundState = STARTED;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		default:
			mediaError(soundUrl, "start", STATE_NAME[soundState]);
			break;
		}
	}

	public void stop()
	{
		switch (soundState)
		{
		case STARTED:
			try
			{
				// Paused and rewound, not stopped: a stopped player would have to be prepared again
				// before start() could play it.
				mPlayer.pause();
				mPlayer.seekTo(0);
				soundState = PREFETCHED;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		default:
			mediaError(soundUrl, "stop", STATE_NAME[soundState]);
			break;
		}
	}

	public void setVolume(int volume)
	{
		soundVolume = MFUtility.getValueInRange(volume, 0, 100);

		if (mPlayer != null)
		{
			mPlayer.setVolume(soundVolume / 100f, soundVolume / 100f);
		}

	}

	public void deallocate()
	{
		switch (soundState)
		{
		// No break: stop() moves the state to PREFETCHED, then the release below runs.
		case STARTED:
			stop();
		case PREFETCHED:
			try
			{
				mPlayer.release();
				mManager = null;
				// The released player is gone, so the next realize() loads the sound again.
				mPlayer = null;
				soundState = UNREALIZED;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case UNREALIZED:
		case REALIZED:
		case CLOSED:
			mediaError(soundUrl, "deallocate", STATE_NAME[soundState]);
			break;
		}
	}

	/**
	 * From STARTED, stop() and deallocate() run in turn, deallocate() leaves mPlayer null, and the
	 * shared branch then only sets CLOSED. From REALIZED, the player is released directly. A
	 * second close() does nothing.
	 */
	public void close()
	{
		switch (soundState)
		{
		case STARTED:
			stop();
		case PREFETCHED:
			deallocate();
		case UNREALIZED:
		case REALIZED:
			if (mPlayer != null)
			{
				mPlayer.setOnCompletionListener(null);
				mPlayer.release();
				mManager = null;
			}

			mPlayer = null;
			soundState = CLOSED;
			break;
		case CLOSED:
			break;
		}
	}

	// ----------------------------------------------------------------------

	public long getMediaTime()
	{
		// Throws NullPointerException while mPlayer is null: before realize(), or after
		// deallocate() or close().
		return mPlayer.getCurrentPosition();
	}

	public long getDuration()
	{
		return duration;
	}

	protected void tick()
	{
	}

	private static void mediaError(String url, String function, String state)
	{
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if (!soundLoop)
			soundState = PREFETCHED;
	}
}
