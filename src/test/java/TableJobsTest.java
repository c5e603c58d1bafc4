/*
 * Drives one shared game through scripted table positions with key presses and paints, and checks
 * the Big2Canvas fields each step leaves. The game is static and reused, so each test sets up its
 * own table or state before it acts. leftSeatTakesTheTable builds a position where the human must
 * answer the left seat's 8♠. assertRefused presses fire, checks that the move was refused and
 * lowers every card again, which the checks after it rely on.
 */
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The jobs played on the table: a new game, the human's turn and its refusals, the pass dialog,
 * the chatter and the end of a round.
 */
public class TableJobsTest extends GameHost {
    @BeforeClass
    public static void startGame() throws Exception {
        start("memory");
        holdTicks();
    }

    /** The human leads the 4♦, the left seat beats it with the 8♠ and the other two pass. */
    static void leftSeatTakesTheTable(int[] left) {
        // The other two seats hold only threes and fours, so neither can beat the 8♠ and both
        // pass.
        table(new int[] { card(4, D), card(6, C), card(9, H), card(10, D), card(11, C), card(12, H), card(13, S), card(14, D) },
                left, new int[] { card(3, D), card(3, C), card(4, C) }, new int[] { card(3, H), card(3, S), card(4, H) });
        humanLeads(card(4, D));
        paintUntil(Big2Canvas.STATE_HUMAN_TURN);
        // selectedCards holds the left seat's 8♠ here, which is the play the human now has to
        // beat.
        assertArrayEquals(new int[] { card(8, S) }, ids(game.selectedCards));
    }

    // Job 3: role selection, three distinct random opponents, the deal, and the holder of the
    // diamond 3 starts.
    @Test
    public void aNewGamePicksRolesDealsAndTheDiamondThreeStarts() throws Exception {
        midlet.showMainMenu();
        choose(GameMIDlet.mainMenu, 0);
        assertSame(game, current());
        assertEquals(Big2Canvas.STATE_SETUP_MENU, game.gameState);
        // From role 1 the checks expect right to add 3 (4), down to add 1 (5), the numeric 4 key
        // (code 52) to take away 3 (2), and two ups to go to 1 and then wrap to 9.
        game.characterIds[0] = 1;
        keys(RIGHT);
        assertEquals(4, game.characterIds[0]);
        keys(DOWN);
        assertEquals(5, game.characterIds[0]);
        keys(52);
        assertEquals(2, game.characterIds[0]);
        keys(UP, UP);
        assertEquals(9, game.characterIds[0]);
        keys(FIRE);
        int[] roles = game.characterIds;
        // The inner loop also compares against seat 0, so the three random roles must differ from
        // each other and from the human's choice.
        for (int seat = 1; seat < 4; seat++) {
            assertTrue(roles[seat] >= 1 && roles[seat] <= 9);
            for (int other = 0; other < seat; other++) {
                assertNotEquals(roles[other], roles[seat]);
            }
        }
        assertEquals(Big2Canvas.STATE_NEW_GAME_START, game.gameState);
        paint();
        assertEquals(Big2Canvas.STATE_DEAL_ANIM, game.gameState);
        paint();
        keys(DOWN);
        paint();
        // currentTurn counts seats from 1, so the seat index is one less, and the starter is the
        // seat whose hand holds deck[0].
        int starter = game.currentTurn - 1;
        assertEquals(starter == 0 ? Big2Canvas.STATE_HUMAN_TURN : Big2Canvas.STATE_COMPUTER_TURN, game.gameState);
        assertTrue(game.hands[starter].contains(game.deck[0]));
        // The array has 53 slots so that ids 1 to 52 index it directly; slot 0 is unused.
        boolean[] dealt = new boolean[53];
        for (int seat = 0; seat < 4; seat++) {
            int[] ids = ids(game.hands[seat]);
            assertEquals(13, ids.length);
            for (int idx = 0; idx < 13; idx++) {
                assertEquals(ids[idx], ((Card) game.hands[seat].elementAt(idx)).id);
                dealt[ids[idx]] = true;
            }
        }
        // Four hands of 13 fill all 52 ids only if no card was dealt twice.
        for (int id = 1; id <= 52; id++) {
            assertTrue(dealt[id]);
        }
    }

    // Job 4: the pointer wraps, up raises a card and down lowers it, fire plays the selection.
    @Test
    public void theHumanSelectsAndPlaysCards() {
        table(run(1, 13), run(14, 13), run(27, 13), run(40, 13));
        keys(LEFT);
        // Left from the first card wraps the pointer to the far end, which is expected at x = 16 +
        // 11 × 12 = 148.
        assertEquals(16 + 11 * 12, game.cursorX);
        // From the far end the first right wraps to card 0 and the second reaches card 1, which up
        // then raises.
        keys(RIGHT, RIGHT, UP);
        assertSame(Big2Canvas.CARD_SELECTED, game.cardYPositions.elementAt(1));
        keys(DOWN);
        assertSame(Big2Canvas.CARD_NORMAL, game.cardYPositions.elementAt(1));
        // Card 1 is lowered again, cards 2 and 3 (ids 3 and 4) are raised and played, and both the
        // hand and its y positions shrink from 13 to 11.
        keys(RIGHT, UP, RIGHT, UP, FIRE);
        assertEquals(Big2Canvas.STATE_PLAY_RESULT, game.gameState);
        assertArrayEquals(new int[] { 3, 4 }, ids(game.playedCards[0]));
        assertEquals(11, game.hands[0].size());
        assertEquals(11, game.cardYPositions.size());
        paint();
        assertEquals(Big2Canvas.STATE_COMPUTER_TURN, game.gameState);
    }

    // Job 4: each refusal keeps the cards, sets its reason, and the next paint shows it.
    @Test
    public void theHumanTurnRefusesIllegalMoves() {
        // A first play without the diamond 3.
        game.startNewGame();
        // Setting the turn and state by hand skips the deal animation, so the human leads a fresh
        // random hand with only its last card raised.
        game.dealHands();
        game.currentTurn = 1;
        game.gameState = Big2Canvas.STATE_HUMAN_TURN;
        select(((Card) game.hands[0].lastElement()).id);
        assertRefused(4);

        // Passing while leading, and a selection that is no combination.
        table(run(1, 13), run(14, 13), run(27, 13), run(40, 13));
        // With nothing raised while leading, fire is refused with reason 2 and does not open the
        // pass dialog.
        assertRefused(2);
        // Cards 1 and 5 make no combination, which gives reason 1.
        select(1, 5);
        assertRefused(1);

        // The left seat is down to its last card: a selection that does not beat the table, a
        // single that is not the highest, and a pass while the highest card beats the table.
        leftSeatTakesTheTable(new int[] { card(8, S), card(2, S) });
        select(card(6, C));
        assertRefused(1);
        select(card(9, H));
        assertRefused(3);
        // assertRefused lowered every card, so this fire is a pass; it is refused with reason 3
        // because the human's 14♦ beats the 8♠ while the left seat has one card left.
        assertRefused(3);
        // The 14♦ is the human's highest single and beats the 8♠, so this play goes through.
        select(card(14, D));
        keys(FIRE);
        assertEquals(Big2Canvas.STATE_PLAY_RESULT, game.gameState);
    }

    /**
     * Fire must leave the turn with the human, set the given reason and keep every card in hand,
     * and one paint must clear the reason to 0. Lowering all the cards afterwards means the next
     * fire starts with nothing raised.
     */
    static void assertRefused(int reason) {
        int held = game.hands[0].size();
        keys(FIRE);
        assertEquals(Big2Canvas.STATE_HUMAN_TURN, game.gameState);
        assertEquals(reason, game.invalidMoveReason);
        assertEquals(held, game.hands[0].size());
        paint();
        assertEquals(0, game.invalidMoveReason);
        for (int idx = 0; idx < held; idx++) {
            game.cardYPositions.setElementAt(Big2Canvas.CARD_NORMAL, idx);
        }
    }

    // Job 5: fire with nothing selected asks; right and fire go back, left and fire pass.
    @Test
    public void passingGoesThroughTheYesNoDialog() {
        // The left seat keeps three cards here, so the last-card rule does not stop the human from
        // passing.
        leftSeatTakesTheTable(new int[] { card(8, S), card(13, D), card(2, S) });
        keys(FIRE);
        assertEquals(Big2Canvas.STATE_HUMAN_CONFIRM, game.gameState);
        paint();
        keys(RIGHT, FIRE);
        assertEquals(Big2Canvas.STATE_HUMAN_TURN, game.gameState);
        // Fire opens the dialog again, right then left returns to yes, and fire passes; the hand
        // stays at 7, the eight dealt less the led 4♦.
        keys(FIRE, RIGHT, LEFT, FIRE);
        assertEquals(Big2Canvas.STATE_PLAY_RESULT, game.gameState);
        assertEquals(1, game.passCounts[0]);
        assertEquals(7, game.hands[0].size());
        paint();
        // The turn moves on from the human, seat 1, to the left seat, seat 2.
        assertEquals(2, game.currentTurn);
        assertEquals(Big2Canvas.STATE_COMPUTER_TURN, game.gameState);
    }

    // Job 7: computer seats chatter while the dialog setting is on, and are silent while it is
    // off.
    @Test
    public void computerSeatsChatterOnlyWithTheDialogSettingOn() {
        table(run(1, 13), run(14, 13), run(27, 13), run(40, 13));
        // A fixed seed makes the frames at which chatter starts repeat from run to run.
        game.random = new Random(7);
        GameConstants.dialogEnabled = false;
        for (int frame = 0; frame < 30; frame++) {
            Big2Canvas.LAST_TICK_MS = 0;
            paint();
            assertEquals(0, Big2Canvas.EMOTE_TIMERS[0] + Big2Canvas.EMOTE_TIMERS[1] + Big2Canvas.EMOTE_TIMERS[2]);
        }
        GameConstants.dialogEnabled = true;
        for (int frame = 0; frame < 30 && Big2Canvas.EMOTE_TIMERS[1] == 0; frame++) {
            Big2Canvas.LAST_TICK_MS = 0;
            paint();
        }
        assertTrue(Big2Canvas.EMOTE_TIMERS[1] > 0);
    }

    // Job 8: penalties ×1, ×2 from 10 cards, ×3 at 13, the winner gains their sum; continue
    // deals again with the scores kept and the winner leading; quit goes to the main menu.
    @Test
    public void aRoundEndsWithPenaltiesAndContinueOrQuit() throws Exception {
        table(new int[] { card(14, S) }, run(1, 13), run(14, 10), run(27, 4));
        select(card(14, S));
        keys(FIRE);
        paintUntil(Big2Canvas.STATE_FINAL_SCORE);
        // The human's last 14♠ wins the round. The left seat holds 13 cards (×3 = 39), the next
        // seat 10 (×2 = 20) and the last seat 4 (×1 = 4), and the winner gains 63. These match
        // scores that start at 100: 163, 61, 80 and 96.
        assertArrayEquals(new int[] { 163, 61, 80, 96 }, game.scores);
        // Slots 4 to 7 of saveData must hold the same four scores, and slot 8 must hold 0.
        assertArrayEquals(new int[] { 163, 61, 80, 96 }, new int[] { Big2Canvas.saveData[4], Big2Canvas.saveData[5],
                Big2Canvas.saveData[6], Big2Canvas.saveData[7] });
        assertEquals(0, Big2Canvas.saveData[8]);
        paint();
        keys(FIRE);
        assertEquals(Big2Canvas.STATE_ROUND_END_SCREEN, game.gameState);
        paint();
        keys(FIRE);
        paintUntil(Big2Canvas.STATE_DEAL_ANIM);
        // The winner, seat 1, leads the new deal, and the scores carry over unchanged.
        assertEquals(1, game.currentTurn);
        assertArrayEquals(new int[] { 163, 61, 80, 96 }, game.scores);
        assertEquals(13, game.hands[0].size());

        table(new int[] { card(14, S) }, run(1, 13), run(14, 10), run(27, 4));
        select(card(14, S));
        keys(FIRE);
        paintUntil(Big2Canvas.STATE_ROUND_END_SCREEN);
        assertArrayEquals(new int[] { 0, 0, 0, 0 }, Big2Canvas.roundScoreDelta);
        // Right then fire picks quit, which must return to the seven-entry main menu.
        keys(RIGHT, FIRE);
        assertSame(GameMIDlet.mainMenu, current());
        assertEquals(7, GameMIDlet.mainMenu.size());
    }
}
