/*
 * Plays short sounds by integer event id through a static registry. Files ending in ".mid" get
 * their own MediaPlayer, and all others load into one shared SoundPool of 32 streams. A pool sound
 * that should play at once is recorded in pendingPlays by sample id and started by the
 * load-complete listener. That listener is installed by init, so init must run before load.
 */
package app.locale;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener {

	/**
	 * Maps a pool sample id to the event id to play once loading finishes.
	 */
	public static Map pendingPlays = new HashMap();

	private static SparseArray players = new SparseArray();

	private static SoundPool pool = new SoundPool(32, AudioManager.STREAM_MUSIC, 0);
	boolean loop = false;
	private String path;
	private MediaPlayer mediaPlayer = null;
	boolean autoPlay, stopped = false;
	int soundId = -1;
	int streamId = -1;
	public static void init() {
		players.clear();
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(final SoundPool soundPool,
					final int sampleId, final int status) {
				// The entry is removed first, so each load triggers at most one play.
				final Integer eventId = (Integer) pendingPlays.get(sampleId);
				if (eventId != null) {
					pendingPlays.remove(sampleId);
					playWithVolume(eventId, 1.0f);
				}
			}
		});
	}

	public static void load(final Context context, final String path,
			final int eventId, final int resId, final boolean autoPlay) {
		// An event id that is already registered is not reloaded; it is only played when
		// requested.
		if (players.get(eventId) != null) {
			if (autoPlay)
				play(eventId);
			return;
		}
		try {

			final SoundPlayer stream = new SoundPlayer();
			stream.path = path;
			stream.loop = false;
			stream.autoPlay = autoPlay;
			// prepare is followed by onPrepared seeking to the start, and onSeekComplete starts
			// playback when autoPlay is set.
			if (path.endsWith(".mid")) {
				stream.mediaPlayer = new MediaPlayer();
				final AssetFileDescriptor fd = context.getAssets().openFd(
						stream.path);
				stream.mediaPlayer.setDataSource(fd.getFileDescriptor(),
						fd.getStartOffset(), fd.getLength());
				stream.mediaPlayer.setOnPreparedListener(stream);
				stream.mediaPlayer.setOnErrorListener(stream);
				stream.mediaPlayer.setOnSeekCompleteListener(stream);
				stream.mediaPlayer.setOnCompletionListener(stream);
				stream.mediaPlayer.prepare();
				stream.mediaPlayer.setLooping(false);
			} else {
				final AssetFileDescriptor fd = context.getAssets().openFd(
						stream.path);
				stream.soundId = pool.load(fd.getFileDescriptor(),
						fd.getStartOffset(), fd.getLength(), 1);
				if(autoPlay)
					pendingPlays.put(stream.soundId, eventId);

			}
			// On any exception the event is not registered, so a later load call retries.
			players.append(eventId, stream);
		}

		catch (final Exception e) {
		}
	}

	@Override
	public void onCompletion(final MediaPlayer player) {

	}

	@Override
	public boolean onError(final MediaPlayer player, final int what,
			final int extra) {
		return false;
	}

	@Override
	public void onPrepared(final MediaPlayer player) {
		player.seekTo(0);
	}

	@Override
	public void onSeekComplete(final MediaPlayer player) {
		player.setLooping(loop);
		if (autoPlay)
			player.start();

	}

	public static void play(final int eventId) {
		if (players.get(eventId) == null)
			return;
		final SoundPlayer stream = (SoundPlayer) players.get(eventId);
		stream.stopped = true;
		// Setting autoPlay lets the seek below restart a MediaPlayer sound through onSeekComplete.
		stream.autoPlay = true;
		if (stream.soundId >= 0) {
			// The previous stream is stopped, so a repeated play restarts the sound instead of
			// layering it. A loop value of -1 repeats forever, and 0 plays once.
			if(stream.streamId >= 0)
				pool.stop(stream.streamId);
			stream.streamId = pool.play(stream.soundId, 1, 1, 1, 
					stream.loop ? -1 : 0, 1f);
			
		}
		if (stream.mediaPlayer != null)
			stream.mediaPlayer.seekTo(0);
	}

	public static void playWithVolume(final int eventId, final float volume) {
		if (players.get(eventId) == null)
			return;
		final SoundPlayer stream = (SoundPlayer) players.get(eventId);
		if (stream.soundId >= 0) {
			if(stream.streamId >= 0)
				pool.stop(stream.streamId);
			// A volume of zero or less plays at full volume 1.
			stream.streamId = pool.play(stream.soundId, volume > 0 ? volume : 1,
					volume > 0 ? volume : 1, 1, stream.loop ? -1 : 0, 1f);
		}
		if (stream.mediaPlayer != null)
			stream.mediaPlayer.seekTo(0);
	}

}
