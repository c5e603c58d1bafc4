/*
 * Runs the whole exit path against file record stores and then restarts the MIDlet in the same
 * JVM. The first half sets the options, records a result through the pause menu and exits; the
 * second resets the static state a new JVM would lack and checks that the new start read the saved
 * options and result back.
 */
import java.io.File;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 14, with MicroEmulator's file record stores: exit shows the thank-you screen, five seconds
 * later the MIDlet is destroyed and its data written to the Big2 store, and the next start
 * brings back the settings and the last result.
 */
public class ExitTest extends GameHost {
    /**
     * Depth first; listFiles returns null for a plain file or a missing path, which ends the
     * recursion.
     */
    static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (int idx = 0; children != null && idx < children.length; idx++) {
            deleteTree(children[idx]);
        }
        file.delete();
    }

    @Test
    public void exitSavesTheDataThatTheNextStartBringsBack() throws Exception {
        // Removes MicroEmulator's stored data so the first start finds no saved store.
        deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
        start("file");
        keys(FIRE);
        assertEquals(5, GameMIDlet.mainMenu.size());
        ChoiceGroup options = (ChoiceGroup) GameMIDlet.settingsForm.get(0);
        // Sound on and dialog off, the pair the restart must find again.
        options.setSelectedIndex(0, true);
        options.setSelectedIndex(1, false);
        GameMIDlet.settingsForm.itemStateChanged(options);
        table(run(1, 13), run(14, 13), run(27, 13), run(40, 13));
        game.characterIds = new int[] { 5, 1, 2, 3 };
        midlet.showPauseMenu();
        // Pause menu item 2 records the result, as in MenuJobsTest.
        choose(GameMIDlet.pauseMenu, 2);

        Throwable[] uncaught = new Throwable[1];
        // Catches a failure on any thread once the MIDlet is destroyed.
        Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> uncaught[0] = failure);
        long exit = System.currentTimeMillis();
        GameMIDlet.mainMenu.commandAction(new Command("退出", Command.BACK, 1), GameMIDlet.mainMenu);
        assertSame(GameMIDlet.infoForm, current());
        // Polls for up to 15 seconds for the MIDlet's context to disappear.
        while (MIDletBridge.getMIDletContext(midlet) != null && System.currentTimeMillis() - exit < 15000) {
            Thread.sleep(50);
        }
        assertTrue(MIDletBridge.getMIDletContext(midlet) == null);
        assertTrue(System.currentTimeMillis() - exit >= 5000);
        // The extra second lets the game thread run past the destroy before the handler's slot is
        // read.
        Thread.sleep(1000);
        assertNull("the game's thread ends with the MIDlet", uncaught[0]);

        // A new JVM would start with none of these, so they are reset here; the score form is
        // kept, and the new main menu must still grow to seven items.
        GameMIDlet.infoForm = null;
        GameConstants.soundEnabled = false;
        GameConstants.dialogEnabled = true;
        GameConstants.scoreReady = false;
        Big2Canvas.saveData = new int[12];
        game = null;
        startStates.removeAllElements();
        start("file");
        assertTrue(GameConstants.soundEnabled);
        assertFalse(GameConstants.dialogEnabled);
        int[] stored = new int[8];
        System.arraycopy(Big2Canvas.saveData, 0, stored, 0, 8);
        // 61 and 113 are 100 − 39 and 100 + 13, the result the pause menu records.
        assertArrayEquals(new int[] { 5, 1, 2, 3, 61, 113, 113, 113 }, stored);
        keys(FIRE);
        assertEquals(7, GameMIDlet.mainMenu.size());
        GameConstants.soundEnabled = false;
    }
}
