/*
 * Walks the MIDlet's menus and forms on the one shared canvas, driving them with choose, the
 * forms' commandAction and key presses, and reading the outcome from the display's current screen.
 * Several tests depend on state that earlier steps leave in statics, such as
 * GameConstants.scoreReady and Big2Canvas.saveData, so each test first builds what it needs with
 * storeResult or with table and finishGame. Sound is switched off again wherever a test turns it
 * on.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The start of the MIDlet and the jobs of its menus and forms.
 */
public class MenuJobsTest extends GameHost {
    /**
     * One back command, passed to each form's commandAction.
     */
    static Command back;

    @BeforeClass
    public static void startGame() throws Exception {
        start("memory");
        holdTicks();
        back = new Command("返回", Command.BACK, 1);
    }

    static String[] items(javax.microedition.lcdui.List list) {
        String[] items = new String[list.size()];
        for (int idx = 0; idx < items.length; idx++) {
            items[idx] = list.getString(idx);
        }
        return items;
    }

    /** A result as finishGame stores it: roles 3, 2, 9, 7 and their scores, winner seat 2. */
    static void storeResult() {
        // Slots 0 to 3 hold the roles, 4 to 7 the scores and 8 the winner seat; setting scoreReady
        // makes the menu show the result items.
        int[] result = { 3, 2, 9, 7, 90, 95, 100, 115, 2 };
        System.arraycopy(result, 0, Big2Canvas.saveData, 0, result.length);
        GameConstants.scoreReady = true;
    }

    // Job 1: operator logo, publisher logo, loading, then the title with its music; any key
    // opens the main menu.
    @Test
    public void theMidletStartsThroughTheLogosToTheTitleAndAKeyOpensTheMenu() throws Exception {
        // startStates is recorded by start; its last entry is the state the wait ended on.
        assertEquals("[100, -100, 0, 1]", startStates.toString());
        GameConstants.soundEnabled = true;
        // Painting the loading state with sound on reaches the title and opens the music player.
        game.gameState = Big2Canvas.STATE_LOAD_ASSETS;
        paint();
        assertEquals(Big2Canvas.STATE_TITLE_SCREEN, game.gameState);
        assertNotNull(SoundPlayer.music);
        paint();
        // A key on the title closes the music and opens the main menu.
        keys(GameConstants.KEY_7);
        assertNull(SoundPlayer.music);
        assertSame(GameMIDlet.mainMenu, current());
        // Sound back off, so the other tests stay silent.
        GameConstants.soundEnabled = false;
    }

    // Job 2: five items, and seven once a result exists, each item opening its screen.
    @Test
    public void theMainMenuGrowsToSevenItemsOnceAResultExists() throws Exception {
        // Resetting the menu, the score form and scoreReady brings back the start-of-game list.
        GameMIDlet.mainMenu = new MainMenu(midlet);
        GameMIDlet.scoreForm = null;
        GameConstants.scoreReady = false;
        midlet.showMainMenu();
        assertArrayEquals(new String[] { "开始游戏", "设置", "帮助", "关于", "退出" }, items(GameMIDlet.mainMenu));
        choose(GameMIDlet.mainMenu, 1);
        assertSame(GameMIDlet.settingsForm, current());

        table(run(1, 13), run(14, 13), run(27, 13), run(40, 13));
        // finishGame stores a result, and the menu grows to seven, moving settings from item 1 to
        // item 2.
        midlet.finishGame();
        assertArrayEquals(new String[] { "开始游戏", "继续游戏", "设置", "分数", "帮助", "关于", "退出" },
                items(GameMIDlet.mainMenu));
        choose(GameMIDlet.mainMenu, 2);
        assertSame(GameMIDlet.settingsForm, current());
        midlet.showMainMenu();
        assertEquals(7, GameMIDlet.mainMenu.size());
    }

    // The host pauses and resumes the MIDlet, as the phone window does when it is minimised and
    // restored: the round in progress, its screen and the grown main menu stay.
    @Test
    public void aPauseAndAResumeKeepTheRoundAndTheMenu() throws Exception {
        // pauseApp and startApp reach the MIDlet through MicroEmulator's access, as the host calls
        // them.
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        table(run(1, 13), run(14, 13), run(27, 13), run(40, 13));
        midlet.showGame();
        access.pauseApp();
        access.startApp();
        assertSame(game, GameMIDlet.game);
        assertSame(game, current());
        assertEquals(Big2Canvas.STATE_HUMAN_TURN, game.gameState);
        assertArrayEquals(run(1, 13), ids(game.hands[0]));
        keys(SOFT2);
        // Pause menu item 2 returns to the main menu, which must keep its seven items across
        // another pause and resume.
        choose(GameMIDlet.pauseMenu, 2);
        access.pauseApp();
        access.startApp();
        midlet.showMainMenu();
        assertEquals(7, GameMIDlet.mainMenu.size());
    }

    // Job 9: a soft key during the human's turn or the pass dialog opens the pause menu;
    // continue returns, main menu records human -39 and the others +13.
    @Test
    public void thePauseMenuContinuesOrRecordsTheResult() throws Exception {
        table(run(1, 13), run(14, 13), run(27, 13), run(40, 13));
        game.characterIds = new int[] { 4, 8, 1, 6 };
        keys(SOFT2);
        assertSame(GameMIDlet.pauseMenu, current());
        choose(GameMIDlet.pauseMenu, 0);
        assertSame(game, current());
        // The soft key also opens the pause menu from the confirm state.
        game.gameState = Big2Canvas.STATE_HUMAN_CONFIRM;
        keys(SOFT1);
        assertSame(GameMIDlet.pauseMenu, current());
        game.scores = new int[] { 100, 90, 120, 100 };
        choose(GameMIDlet.pauseMenu, 2);
        assertSame(GameMIDlet.mainMenu, current());
        assertTrue(GameConstants.scoreReady);
        int[] stored = new int[8];
        System.arraycopy(Big2Canvas.saveData, 0, stored, 0, 8);
        // From scores 100, 90, 120, 100 the human loses 39 and each other seat gains 13: 61, 103,
        // 133, 113.
        assertArrayEquals(new int[] { 4, 8, 1, 6, 61, 103, 133, 113 }, stored);
        // The winner recorded in slot 8 is a computer seat.
        assertTrue(Big2Canvas.saveData[8] >= 1 && Big2Canvas.saveData[8] <= 3);
        assertEquals(Big2Canvas.STATE_MAIN_MENU, game.gameState);
    }

    // Job 10: the sound and dialog options, kept in slots 9-11; back goes to whichever menu
    // opened the settings.
    @Test
    public void settingsToggleAndGoBackToTheMenuThatOpenedThem() throws Exception {
        midlet.showPauseMenu();
        choose(GameMIDlet.pauseMenu, 1);
        assertSame(GameMIDlet.settingsForm, current());
        // Choice 0 is sound, choice 1 the dialog.
        ChoiceGroup options = (ChoiceGroup) GameMIDlet.settingsForm.get(0);
        options.setSelectedIndex(0, true);
        options.setSelectedIndex(1, false);
        GameMIDlet.settingsForm.itemStateChanged(options);
        assertTrue(GameConstants.soundEnabled);
        assertTrue(!GameConstants.dialogEnabled);
        // Sound on and dialog off store 1, 0, 0 in slots 9 to 11.
        assertArrayEquals(new int[] { 1, 0, 0 }, new int[] { Big2Canvas.saveData[9], Big2Canvas.saveData[10], Big2Canvas.saveData[11] });
        GameMIDlet.settingsForm.commandAction(back, GameMIDlet.settingsForm);
        assertSame(GameMIDlet.pauseMenu, current());

        // Opened from the main menu this time, so back must return there.
        midlet.showSettings(GameMIDlet.mainMenu);
        options.setSelectedIndex(0, false);
        options.setSelectedIndex(1, true);
        GameMIDlet.settingsForm.itemStateChanged(options);
        // Sound off and dialog on store 0, 0, 1.
        assertArrayEquals(new int[] { 0, 0, 1 }, new int[] { Big2Canvas.saveData[9], Big2Canvas.saveData[10], Big2Canvas.saveData[11] });
        GameMIDlet.settingsForm.commandAction(back, GameMIDlet.settingsForm);
        assertSame(GameMIDlet.mainMenu, current());
    }

    // Job 11: continue deals anew with the saved roles and scores, the saved winner leading.
    @Test
    public void continueGameDealsWithTheSavedRolesAndScores() throws Exception {
        storeResult();
        midlet.showMainMenu();
        // Item 1 of the seven-item menu is continue.
        choose(GameMIDlet.mainMenu, 1);
        assertSame(game, current());
        paintUntil(Big2Canvas.STATE_DEAL_ANIM);
        assertArrayEquals(new int[] { 3, 2, 9, 7 }, game.characterIds);
        assertArrayEquals(new int[] { 90, 95, 100, 115 }, game.scores);
        // currentTurn counts from 1, so the saved winner seat 2 leads as turn 3.
        assertEquals(3, game.currentTurn);
        // That seat holds a freshly dealt 13 cards.
        assertEquals(13, game.hands[2].size());
    }

    // Job 12: the score screen lists the names and scores of the last result.
    @Test
    public void theScoreScreenListsTheLastResult() throws Exception {
        storeResult();
        midlet.showMainMenu();
        choose(GameMIDlet.mainMenu, 3);
        assertSame(GameMIDlet.scoreForm, current());
        // One line per role, name then score, in saved order.
        assertEquals("王阿菲: 90\n姚明: 95\n章震: 100\n健仔: 115\n", ((StringItem) GameMIDlet.scoreForm.get(0)).getLabel());
        GameMIDlet.scoreForm.commandAction(back, GameMIDlet.scoreForm);
        assertSame(GameMIDlet.mainMenu, current());
    }

    // Job 13: help and about show their text and go back to the main menu.
    @Test
    public void helpAndAboutOpenFromTheMenuAndGoBack() throws Exception {
        storeResult();
        midlet.showMainMenu();
        // Help and about are items 4 and 5 of the seven-item menu.
        choose(GameMIDlet.mainMenu, 4);
        assertSame(GameMIDlet.helpForm, current());
        assertTrue(((StringItem) GameMIDlet.helpForm.get(1)).getLabel().contains("方块3"));
        GameMIDlet.helpForm.commandAction(back, GameMIDlet.helpForm);
        assertSame(GameMIDlet.mainMenu, current());
        choose(GameMIDlet.mainMenu, 5);
        assertSame(GameMIDlet.aboutForm, current());
        GameMIDlet.aboutForm.commandAction(back, GameMIDlet.aboutForm);
        assertSame(GameMIDlet.mainMenu, current());
    }
}
