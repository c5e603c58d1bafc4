/*
 * Shared base of the tests: start boots the MIDlet once and keeps the canvas, display and an
 * off-screen Graphics in statics that every test class reads. Tests then stage rounds with table,
 * select and humanLeads, and step the canvas with keys and paint, calling settle whenever a screen
 * change has to reach the display. Card ids go in and out as sorted int arrays, built with card
 * and run and read back with ids.
 */
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Starts GameMIDlet once per test JVM in MicroEmulator's headless mode, as the README's host
 * does, and drives it the way the host does: keys to Big2Canvas.keyPressed, paints on a 176×208
 * screen, menu choices to commandAction.
 */
public class GameHost {
    /**
     * Suit codes as in Card.suit.
     */
    static final int D = 0, C = 1, H = 2, S = 3;
    /**
     * Negative key codes, as the host passes them to keyPressed.
     */
    static final int FIRE = -5, SOFT1 = -6, SOFT2 = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    /** The canvas states seen from the start of the MIDlet up to the title screen. */
    static final Vector startStates = new Vector();
    static GameMIDlet midlet;
    static Big2Canvas game;
    static Display display;
    static Graphics screen;

    static void start(String rms) throws Exception {
        // Later calls do nothing, so the MIDlet starts once; setting game to null forces a new
        // start.
        if (game != null) {
            return;
        }
        GameMIDlet.game = null;
        Headless.main(new String[] { "--rms", rms, "--appclassloader", "system", "GameMIDlet" });
        long end = System.currentTimeMillis() + 30000;
        // Waits up to 30 seconds for the title, recording each new state on the way.
        while ((GameMIDlet.game == null || GameMIDlet.game.gameState != Big2Canvas.STATE_TITLE_SCREEN)
                && System.currentTimeMillis() < end) {
            if (GameMIDlet.game != null) {
                Integer state = new Integer(GameMIDlet.game.gameState);
                // Only state changes are kept, not the repeats seen by consecutive polls.
                if (startStates.isEmpty() || !startStates.lastElement().equals(state)) {
                    startStates.addElement(state);
                }
            }
            Thread.sleep(2);
        }
        // The state reached when the wait ends is appended last.
        startStates.addElement(new Integer(GameMIDlet.game.gameState));
        game = GameMIDlet.game;
        midlet = Big2Canvas.midlet;
        display = Display.getDisplay(midlet);
        // Off-screen Graphics of the 176×208 screen size, which paint draws on.
        screen = Image.createImage(176, 208).getGraphics();
    }

    /**
     * Stops RepaintThread's ticks, so that the canvas is painted only by the test and, once each
     * time it is shown, by the host.
     */
    static void holdTicks() throws Exception {
        // An hour between frames; the half-second sleep lets a tick already under way finish.
        RepaintThread.frameDelay = 3600000;
        Thread.sleep(500);
        settle();
    }

    /** Waits until the host has handled what is queued, a display change and its paint. */
    static void settle() throws InterruptedException {
        // The first callSerially runs after the events already queued, the second after anything
        // they queued, such as the paint of a new screen. A 10-second timeout is not reported.
        for (int pass = 0; pass < 2; pass++) {
            CountDownLatch done = new CountDownLatch(1);
            display.callSerially(done::countDown);
            done.await(10, TimeUnit.SECONDS);
        }
    }

    static Displayable current() throws InterruptedException {
        settle();
        return display.getCurrent();
    }

    static void choose(List list, int index) throws InterruptedException {
        list.setSelectedIndex(index, true);
        ((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
        settle();
    }

    static void keys(int... codes) {
        for (int code : codes) {
            game.keyPressed(code);
        }
    }

    static void paint() {
        game.paint(screen);
    }

    static void paintUntil(int state) {
        // At most 500 paints, then the state must be the one asked for.
        for (int frame = 0; frame < 500 && game.gameState != state; frame++) {
            paint();
        }
        assertEquals(state, game.gameState);
    }

    /** The id of a card: rank 3..14 for 3..A, or 2; suit D, C, H or S. */
    static int card(int rank, int suit) {
        // card(3, D) is 1, card(8, S) is 5*4+3+1 = 24 and card(2, S) is 52, as Card decodes them.
        return (rank == 2 ? 12 : rank - 3) * 4 + suit + 1;
    }

    static int[] run(int firstId, int count) {
        int[] ids = new int[count];
        for (int idx = 0; idx < count; idx++) {
            ids[idx] = firstId + idx;
        }
        return ids;
    }

    static Vector cards(int... ids) {
        // Hands are kept sorted by id, as HandFinder expects; the caller's array is left as it
        // was.
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        Vector cards = new Vector();
        for (int id : sorted) {
            cards.addElement(new Card(id));
        }
        return cards;
    }

    static int[] ids(Vector cards) {
        int[] ids = new int[cards.size()];
        for (int idx = 0; idx < ids.length; idx++) {
            ids[idx] = ((Card) cards.elementAt(idx)).id;
        }
        // Sorted so plays compare as sets against sorted expected arrays.
        Arrays.sort(ids);
        return ids;
    }

    /** A round in progress after its first play: these hands, and the human to lead. */
    static void table(int[] human, int[] left, int[] top, int[] right) {
        game.startNewGame();
        game.hands[0] = cards(human);
        game.hands[1] = cards(left);
        game.hands[2] = cards(top);
        game.hands[3] = cards(right);
        // playCount 1 marks the first play as made.
        game.playCount = 1;
        game.currentTurn = 1;
        game.gameState = Big2Canvas.STATE_HUMAN_TURN;
    }

    /** Moves the pointer to each card and raises it, as the player does with right and up. */
    static void select(int... ids) {
        for (int id : ids) {
            int index = -1;
            for (int idx = 0; idx < game.hands[0].size(); idx++) {
                if (((Card) game.hands[0].elementAt(idx)).id == id) {
                    index = idx;
                }
            }
            if (index < 0) {
                fail("the human does not hold card " + id);
            }
            // The pointer's card index is (cursorX - 16) / 11, so index 2 covers cursorX 38 to 48;
            // RIGHT steps until it reaches the card.
            while ((game.cursorX - 16) / 11 != index) {
                keys(RIGHT);
            }
            keys(UP);
        }
    }

    /** The human plays these cards; then the play resolves and the left seat acts. */
    static void humanLeads(int... ids) {
        select(ids);
        keys(FIRE);
        assertEquals(Big2Canvas.STATE_PLAY_RESULT, game.gameState);
        // Two paints resolve the human's play and let the left seat act, which again ends in the
        // result state.
        paint();
        paint();
        assertEquals(Big2Canvas.STATE_PLAY_RESULT, game.gameState);
    }
}
