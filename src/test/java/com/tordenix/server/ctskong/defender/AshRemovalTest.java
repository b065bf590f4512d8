/*
 * Checks the ash-removal screen's two sound runs against a known starting audio state. setUp fixes
 * stream volumes, mode and speakerphone, gives every MediaPlayer a 10 s duration and records each
 * player created. Each test then starts the screen through AppRunner, taps a run and asserts what
 * the screen changed and what it gives back. The first test lets a run reach its end and the
 * completion page; the second stops one run by a tap and ends another by closing the screen,
 * checking through assertAudioAsBefore each time.
 */
package com.tordenix.server.ctskong.defender;

import static android.media.AudioManager.STREAM_MUSIC;
import static android.media.AudioManager.STREAM_VOICE_CALL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mars.library.common.utils.ClickGuard;
import com.mars.library.function.manager.CompleteRecommendType;
import com.tordenix.server.ctskong.defender.function.ash.AshRemovalActivity;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AshRemovalTest {
    private final AppRunner runner = new AppRunner();
    private final AudioManager audio = (AudioManager) runner.app.getSystemService(Context.AUDIO_SERVICE);
    private final Vibrator vibrator = (Vibrator) runner.app.getSystemService(Context.VIBRATOR_SERVICE);
    /**
     * Filled by the create listener in the order the screen makes players, so index 0 belongs to
     * the first run and index 1 to the second.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** The user's audio before the screen opens; every sound plays for 10 s. */
    @Before
    public void setUp() {
        // A fresh guard, so a tap time left in the static by an earlier test on an earlier clock
        // cannot make this test's first tap look like a repeat.
        ClickGuard.instance = new ClickGuard();
        audio.setStreamVolume(STREAM_MUSIC, 4, 0);
        audio.setStreamVolume(STREAM_VOICE_CALL, 2, 0);
        audio.setMode(AudioManager.MODE_NORMAL);
        audio.setSpeakerphoneOn(false);
        // Duration 10 000 ms with no preparation delay; the screen's progress bar takes this
        // duration as its maximum.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void dustRunPlaysLoudWithVibrationThenOpensTheCompletionPage() {
        Activity screen = runner.start(new Intent(runner.app, AshRemovalActivity.class).putExtra("source", "tools"));
        runner.tap("tv_click1");

        // The first run pushes the music stream to its maximum and routes sound to the speaker.
        assertEquals(audio.getStreamMaxVolume(STREAM_MUSIC), audio.getStreamVolume(STREAM_MUSIC));
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(players.get(0).isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        ProgressBar progress = screen.findViewById(R.id.progress_bar);
        assertEquals(10_000, progress.getMax());
        // The tap's follow advanced the clock 4 s into the 10 s sound, so the bar stands at 4 000
        // of 10 000.
        assertEquals(4_000, progress.getProgress());

        // Two more four-second steps reach 12 s, past the sound's end at 10 s; the completion page
        // is asked for in that span, and the second follow starts it.
        runner.follow();
        Activity complete = runner.follow();

        assertTrue(complete instanceof CompleteActivity);
        assertTrue(runner.texts().contains("手机清灰已完成"));
        // The completion page learns which feature finished from this int extra, which holds the
        // enum's ordinal.
        assertEquals(CompleteRecommendType.CLEAN_DUST.ordinal(), complete.getIntent().getIntExtra("recommend_type", -1));
        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void stoppingAndLeavingGiveBackTheAudioAsItWas() {
        Activity screen = runner.start(new Intent(runner.app, AshRemovalActivity.class).putExtra("source", "tools"));
        TextView run = screen.findViewById(R.id.tv_click2);

        // The second click comes with no looper time in between, so the guard drops it and the run
        // keeps going; the one-second idle then puts the next click past the guard's window.
        run.performClick();
        run.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("a tap within 500 ms is dropped", "停止", run.getText().toString());
        // This run uses the voice call stream at its maximum in communication mode, unlike the
        // music-stream run of the first test.
        assertEquals(audio.getStreamMaxVolume(STREAM_VOICE_CALL), audio.getStreamVolume(STREAM_VOICE_CALL));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        // The third click stops the run: the player is released, vibration ends and all four audio
        // settings return to their setUp values.
        run.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertAudioAsBefore();

        // A run started after tapping fl_paishui turns the speaker on again; closing through the
        // dialog then finishes the screen, and destroy drives the lifecycle so teardown can
        // release the second player and give the audio back.
        runner.tap("fl_paishui");
        runner.tap("tv_click2");
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(runner.app.getString(R.string.ash_cleaning),
                ((TextView) screen.findViewById(R.id.tv_cleaning)).getText().toString());
        runner.tap("iv_close");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());
        runner.destroy(screen);

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertAudioAsBefore();
    }

    /**
     * The values set in setUp: music at 4, voice call at 2, normal mode, speaker off.
     */
    private void assertAudioAsBefore() {
        assertEquals(4, audio.getStreamVolume(STREAM_MUSIC));
        assertEquals(2, audio.getStreamVolume(STREAM_VOICE_CALL));
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }
}
