/*
 * Plays the title loop and short cue tones through MMAPI, each entry point checking the sound flag
 * first and swallowing any exception. The single music player lives in a static field:
 * playTitleMusic replaces it, stopMusic closes and clears it, and update, run every tick, either
 * stops it or sets its volume.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 声音: the title music and the game's cues, through MIDP 2.0's media API. Nothing sounds while
 * GameConstants.soundEnabled is false, and failures are ignored, so sound never stops the game.
 * The title music is a MIDI player built from TITLE_NOTES, since MicroEmulator hands out no
 * player for Manager.TONE_DEVICE_LOCATOR.
 */
public class SoundPlayer {
    private static final int[] TITLE_NOTES = { 72, 76, 79, 84, 79, 76, 74, 71, 67, 71, 74, 79, 77, 74, 72, 72 };

    /**
     * The looping title player, or null when none is playing.
     */
    protected static Player music;

    public static void playTitleMusic() {
        if (!GameConstants.soundEnabled) {
            return;
        }
        // Closing the old player first keeps at most one music player open.
        stopMusic();
        try {
            music = Manager.createPlayer(new ByteArrayInputStream(titleMusic()), "audio/midi");
            // A loop count of -1 repeats the music until the player is closed.
            music.setLoopCount(-1);
            music.start();
        } catch (Exception e) {
        }
    }

    public static void stopMusic() {
        try {
            // With no player this throws a NullPointerException, which is caught, so stopMusic can
            // be called at any time.
            music.close();
        } catch (Exception e) {
        }
        music = null;
    }

    /**
     * Called on every tick: stops the music once sound is switched off, and otherwise holds its
     * volume at level. The first argument is not used.
     */
    public static void update(int unused, int level) {
        if (!GameConstants.soundEnabled) {
            stopMusic();
            return;
        }
        // Without a player or without a volume control the call throws, and the level is simply
        // not set.
        try {
            ((VolumeControl) music.getControl("VolumeControl")).setLevel(level);
        } catch (Exception e) {
        }
    }

    // 弃权
    public static void playPassCue() {
        playTone(67, 80);
    }

    // 出牌
    public static void playCardsCue() {
        playTone(76, 80);
    }

    public static void playErrorCue() {
        playTone(48, 200);
    }

    public static void playWarningCue() {
        playTone(60, 150);
    }

    // 剩最后一张牌
    public static void playLastCardCue() {
        playTone(84, 120);
    }

    private static void playTone(int note, int duration) {
        if (!GameConstants.soundEnabled) {
            return;
        }
        try {
            // MIDP's playTone takes a MIDI note, a duration in milliseconds and a volume from 0 to
            // 100.
            Manager.playTone(note, duration, 100);
        } catch (Exception e) {
        }
    }

    /**
     * A one-track MIDI file that plays TITLE_NOTES as eighth notes.
     */
    private static byte[] titleMusic() throws Exception {
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        for (int idx = 0; idx < TITLE_NOTES.length; idx++) {
            byte note = (byte) TITLE_NOTES[idx];
            // Per note: delta 0, a note-on at velocity 100, then after 48 ticks its note-off; 48
            // is half of the 96 ticks per quarter note set in the header.
            track.write(new byte[] { 0, (byte) 0x90, note, 100, 48, (byte) 0x80, note, 0 });
        }
        // The end-of-track meta event that closes the track chunk.
        track.write(new byte[] { 0, (byte) 0xFF, 0x2F, 0 });

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.writeBytes("MThd");
        // Header chunk of length 6: format 0, one track, 96 ticks per quarter note.
        out.writeInt(6);
        out.writeShort(0);
        out.writeShort(1);
        out.writeShort(96);
        out.writeBytes("MTrk");
        out.writeInt(track.size());
        track.writeTo(out);
        return file.toByteArray();
    }
}
