/*
 * Plays the title screen and one scripted round while counting audio line requests, once with
 * sound off and once with it on, and checks that turning sound off in the settings form clears
 * SoundPlayer.music. soundsOfARound does the counting, and the tests set the static
 * GameConstants.soundEnabled flag before each call because every test shares it.
 */
import javax.microedition.lcdui.ChoiceGroup;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 15: the music and cues reach the audio system from the game's own calls while sound is on,
 * and nothing does while it is off.
 */
public class SoundPlayerTest extends GameHost {
    @BeforeClass
    public static void startGame() throws Exception {
        start("memory");
        midlet.showMainMenu();
        settle();
    }

    /**
     * The audio line requests of the title screen, and of a round: the human's play, the three
     * seats' turns after it, the left seat's last-card sound, an error and a warning cue.
     */
    static int[] soundsOfARound() {
        // Counts are differences from the request total at this point, so requests made by earlier
        // tests or screens are not counted.
        int start = LineCounter.requests;
        // Putting the game back to STATE_LOAD_ASSETS lets every call replay the title screen
        // before the round.
        game.gameState = Big2Canvas.STATE_LOAD_ASSETS;
        paint();
        keys(FIRE);
        int title = LineCounter.requests - start;
        table(new int[] { card(4, D), card(6, C), card(9, H), card(14, D) }, new int[] { card(8, S), card(2, S) },
                run(1, 3), run(5, 3));
        humanLeads(card(4, D));
        paintUntil(Big2Canvas.STATE_HUMAN_TURN);
        select(card(6, C));
        keys(FIRE);
        paint();
        keys(DOWN, FIRE);
        paint();
        // Element 0 holds the title's requests and element 1 everything after them, up to the end
        // of the round script.
        return new int[] { title, LineCounter.requests - start - title };
    }

    @Test
    public void soundsPlayOnlyWhileSoundIsOn() {
        GameConstants.soundEnabled = false;
        assertArrayEquals(new int[] { 0, 0 }, soundsOfARound());
        assertNull(SoundPlayer.music);

        GameConstants.soundEnabled = true;
        int[] sounds = soundsOfARound();
        assertTrue(sounds[0] > 0);
        // The seven requests are one for the human's play, three for the seats' turns, and one
        // each for the last-card sound, the error and the warning cue.
        assertEquals(7, sounds[1]);
        // The flag is set back to false so later tests start with sound off.
        GameConstants.soundEnabled = false;
    }

    @Test
    public void switchingSoundOffInTheSettingsStopsTheMusic() throws Exception {
        GameConstants.soundEnabled = true;
        SoundPlayer.playTitleMusic();
        assertNotNull(SoundPlayer.music);
        ChoiceGroup options = (ChoiceGroup) GameMIDlet.settingsForm.get(0);
        // setSelectedIndex does not notify the form's listener in MIDP, so itemStateChanged is
        // called by hand to act like a user clearing choice 0.
        options.setSelectedIndex(0, false);
        GameMIDlet.settingsForm.itemStateChanged(options);
        // The music may be cleared after the call returns, so the check waits at most 20 × 100 ms
        // = 2 s before it fails.
        for (int tick = 0; tick < 20 && SoundPlayer.music != null; tick++) {
            Thread.sleep(100);
        }
        assertNull(SoundPlayer.music);
    }
}
