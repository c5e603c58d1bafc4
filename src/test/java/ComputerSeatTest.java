/*
 * Drives whole rounds and single turns of Big2Canvas and checks what the computer seats play.
 * Tests stage hands through GameHost's table, let the human act by keys and advance a computer
 * seat by painting; each check then reads the hands, selected cards and pass counts the canvas
 * leaves behind. Legality is judged by the canvas's own isValidCombination and beatsHand, so the
 * tests check the seats' choices against the game's rules rather than restating them.
 */
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The computer seats' play, through Big2Canvas as the game runs it: the seat's turn is a paint in
 * STATE_COMPUTER_TURN, and its hand search is HandFinder over Card.
 */
public class ComputerSeatTest extends GameHost {
    /**
     * The canvas starts once per JVM; holding the ticks means only this class's paints advance the
     * game.
     */
    @BeforeClass
    public static void startGame() throws Exception {
        start("memory");
        holdTicks();
    }

    /** Big2Canvas's own test of a playable combination. */
    static boolean legal(Vector cards) throws Exception {
        // getDeclaredMethod with setAccessible reaches the method whatever its access; the cards
        // go in as a clone so the check cannot change the caller's Vector.
        Method check = Big2Canvas.class.getDeclaredMethod("isValidCombination", Vector.class);
        check.setAccessible(true);
        return ((Boolean) check.invoke(game, (Vector) cards.clone())).booleanValue();
    }

    // Job 6: rounds with three computer seats run from the deal to the score screen; every play
    // is legal and beats the table unless it leads, and every lead holds the required card.
    @Test
    public void roundsRunFromTheDealToTheScoreScreenWithLegalPlays() throws Exception {
        game.startNewGame();
        keys(FIRE);
        int computerPlays = 0;
        // Five full rounds; each waits for the deal animation, then FIRE and a paint start the
        // play.
        for (int round = 0; round < 5; round++) {
            paintUntil(Big2Canvas.STATE_DEAL_ANIM);
            keys(FIRE);
            paint();
            // Seat that made the last play in this round, -1 until someone plays.
            int tableOwner = -1;
            for (int turn = 0; game.gameState != Big2Canvas.STATE_SCORE_TALLY; turn++) {
                // 400 turns bounds the loop if a round never reaches the score tally.
                assertTrue("the round ends", turn < 400);
                // currentTurn counts seats from 1, so seat 0 is the human.
                int seat = game.currentTurn - 1;
                // A seat leads when nothing has been played yet or every other seat passed back to
                // it.
                boolean leads = tableOwner == -1 || tableOwner == seat;
                boolean firstPlay = game.playCount == 0;
                // The first play holds the diamond 3, and a later lead the seat's lowest card.
                Card required = firstPlay ? game.deck[0] : (Card) game.hands[seat].elementAt(0);
                // Copied before the move, since selectedCards then holds the new play.
                Vector table = (Vector) game.selectedCards.clone();
                int before = game.hands[seat].size();
                if (game.gameState == Big2Canvas.STATE_HUMAN_TURN) {
                    if (leads) {
                        select(((Card) game.hands[0].elementAt(0)).id);
                        keys(FIRE);
                        // If the lead is refused with reason 3, the human presses down and raises
                        // its last card as well, then fires again.
                        if (game.invalidMoveReason == 3) {
                            keys(DOWN);
                            select(((Card) game.hands[0].lastElement()).id);
                            keys(FIRE);
                        }
                    } else {
                        // Fires once as dealt; on reason 3 it raises its last card, and the second
                        // fire follows either way.
                        keys(FIRE);
                        if (game.invalidMoveReason == 3) {
                            select(((Card) game.hands[0].lastElement()).id);
                        }
                        keys(FIRE);
                    }
                } else {
                    assertEquals(Big2Canvas.STATE_COMPUTER_TURN, game.gameState);
                    // One paint runs the computer seat's whole turn and leaves the result state.
                    paint();
                }
                assertEquals(Big2Canvas.STATE_PLAY_RESULT, game.gameState);
                Vector play = game.selectedCards;
                // A shorter hand means the seat played; an unchanged one means it passed.
                if (game.hands[seat].size() < before) {
                    tableOwner = seat;
                    assertEquals(before - play.size(), game.hands[seat].size());
                    // Below, the required-card check skips computer leads while the next seat
                    // holds two cards or fewer, and the human's leads after the first play.
                    assertTrue(legal(play));
                    // While the next seat holds one or two cards, a computer seat leads its
                    // highest single or pair instead.
                    if (leads && (firstPlay || seat > 0 && game.hands[(seat + 1) % 4].size() > 2)) {
                        assertTrue("a lead holds the required card", play.contains(required));
                    } else if (!leads) {
                        assertTrue(game.beatsHand((Vector) play.clone(), table));
                    }
                    if (seat > 0) {
                        computerPlays++;
                    }
                } else {
                    assertFalse("a lead is never a pass", leads);
                }
                // A seat down to one card is flagged before the result is painted and holds flag 2
                // after it.
                if (seat > 0 && game.hands[seat].size() == 1) {
                    assertTrue(Big2Canvas.finishedFlags[seat] != 0);
                }
                paint();
                if (seat > 0 && game.hands[seat].size() == 1) {
                    assertEquals("a seat down to one card has announced it", 2, Big2Canvas.finishedFlags[seat]);
                }
            }
            paintUntil(Big2Canvas.STATE_ROUND_END_SCREEN);
            keys(FIRE);
        }
        // Over five rounds the computer seats together must have played more than 20 times.
        assertTrue(computerPlays > 20);
    }

    // The first play of a new game is led by the holder of the diamond 3, with a legal
    // combination that holds it.
    @Test
    public void theFirstLeadHoldsTheDiamondThree() throws Exception {
        int leads = 0;
        for (int deal = 0; deal < 40; deal++) {
            // The shuffle is seeded with the clock, so deals a millisecond apart differ.
            Thread.sleep(2);
            game.startNewGame();
            game.dealHands();
            // dealHands sets currentTurn to the holder of deck[0], which the next assertion
            // checks.
            int seat = game.currentTurn - 1;
            assertTrue(game.hands[seat].contains(game.deck[0]));
            // Deals the human holds are skipped; only the computer seats' first leads are checked.
            if (seat == 0) {
                continue;
            }
            // Forcing the computer state makes the next paint play that seat's lead.
            game.gameState = Big2Canvas.STATE_COMPUTER_TURN;
            paint();
            assertTrue(game.selectedCards.contains(game.deck[0]));
            assertTrue(legal(game.selectedCards));
            assertEquals(13 - game.selectedCards.size(), game.hands[seat].size());
            leads++;
        }
        // More than 10 of the 40 deals must have gone to a computer seat.
        assertTrue(leads > 10);
    }

    // The seat after the human beats each kind with the lowest combination it finds, and passes
    // when it holds none. The other seats hold 13 cards, so loose singles are used and a 2 is
    // kept back.
    @Test
    public void aSeatBeatsTheTableWhenItCanAndPassesWhenItCannot() {
        // Each table row must be in ascending id, since the human's hand is built with
        // binarySearch over it. In the first case the 10s form a pair, so the loose singles are 5D
        // and KH, and KH beats the 8 of spades.
        int[][][] cases = {
            // { table, left seat's hand, expected play (empty: pass) }
            { { card(8, S) }, { card(5, D), card(10, D), card(10, S), card(13, H) }, { card(13, H) } },
            { { card(2, S) }, { card(5, D), card(14, S) }, {} },
            { { card(14, S) }, { card(5, D), card(2, D) }, {} },
            { { card(7, D), card(7, C) }, { card(5, D), card(5, C), card(9, D), card(9, S), card(11, H), card(11, S) },
                    { card(9, D), card(9, S) } },
            { { card(12, H), card(12, S) }, { card(5, D), card(5, C), card(11, H), card(11, S) }, {} },
            { { card(3, D), card(4, C), card(5, H), card(6, S), card(7, D) },
                    { card(5, C), card(6, D), card(7, H), card(8, S), card(9, C), card(13, D) },
                    { card(5, C), card(6, D), card(7, H), card(8, S), card(9, C) } },
            { { card(3, D), card(4, C), card(5, H), card(6, S), card(7, D) },
                    { card(3, C), card(4, D), card(5, H), card(6, S), card(13, D), card(2, D) },
                    { card(3, C), card(4, D), card(5, H), card(6, S), card(2, D) } },
            { { card(3, H), card(5, H), card(7, H), card(9, H), card(11, H) },
                    { card(4, S), card(6, S), card(8, S), card(10, S), card(12, S), card(13, D) },
                    { card(4, S), card(6, S), card(8, S), card(10, S), card(12, S) } },
            { { card(3, D), card(3, C), card(3, H), card(5, D), card(5, C) },
                    { card(4, D), card(4, C), card(8, D), card(8, C), card(8, H), card(12, S) },
                    { card(4, D), card(4, C), card(8, D), card(8, C), card(8, H) } },
            { { card(4, D), card(4, C), card(4, H), card(4, S), card(13, D) },
                    { card(3, D), card(9, D), card(9, C), card(9, H), card(9, S), card(12, S) },
                    { card(3, D), card(9, D), card(9, C), card(9, H), card(9, S) } },
            { { card(3, D), card(4, D), card(5, D), card(6, D), card(7, D) },
                    { card(5, S), card(6, S), card(7, S), card(8, S), card(9, S), card(13, D) },
                    { card(5, S), card(6, S), card(7, S), card(8, S), card(9, S) } },
            { { card(10, S), card(11, S), card(12, S), card(13, S), card(14, S) },
                    { card(4, D), card(4, C), card(8, D), card(8, C), card(8, H), card(12, D) }, {} },
        };
        // Among the cases, a 2-3-4-5-6 straight is expected to beat 3-4-5-6-7, and nothing the
        // left seat holds may answer the spade 10-to-A straight flush.
        for (int[][] each : cases) {
            int[] human = new int[13];
            System.arraycopy(each[0], 0, human, 0, each[0].length);
            // Fills the human's remaining slots with the lowest ids not on the table, so a table
            // of {24} gives 24 and 1 to 12.
            for (int idx = each[0].length, id = 1; idx < 13; id++) {
                if (Arrays.binarySearch(each[0], id) < 0) {
                    human[idx++] = id;
                }
            }
            // Top and right seats hold 13 cards each, ids 1 to 13.
            table(human, each[1], run(1, 13), run(1, 13));
            humanLeads(each[0]);
            // A pass leaves the left seat's hand whole, counts one pass and keeps the human's play
            // as the table.
            if (each[2].length == 0) {
                assertEquals(each[1].length, game.hands[1].size());
                assertEquals(1, game.passCounts[1]);
                assertArrayEquals(each[0], ids(game.selectedCards));
            } else {
                assertArrayEquals(each[2], ids(game.playedCards[1]));
                assertArrayEquals(each[2], ids(game.selectedCards));
                assertEquals(each[1].length - each[2].length, game.hands[1].size());
            }
        }
    }

    // Five-card kinds rank straight < flush < full house < four with a kicker < straight flush,
    // whatever the cards.
    @Test
    public void fiveCardKindsBeatEachOtherInOrder() {
        int[][] kinds = {
            { card(10, S), card(11, S), card(12, S), card(13, S), card(14, H) },
            { card(3, D), card(5, D), card(7, D), card(9, D), card(11, D) },
            { card(3, D), card(3, C), card(3, H), card(4, D), card(4, C) },
            { card(3, D), card(3, C), card(3, H), card(3, S), card(4, D) },
            { card(3, C), card(4, C), card(5, C), card(6, C), card(7, C) },
        };
        for (int low = 0; low < kinds.length; low++) {
            for (int high = low + 1; high < kinds.length; high++) {
                // Every later row beats every earlier one and never the reverse; cards sorts the
                // ids, so each row's order is free. The first row is a 10-to-A run with one off
                // suit, the last a clubs straight flush from 3.
                assertTrue(low + " < " + high, game.beatsHand(cards(kinds[high]), cards(kinds[low])));
                assertFalse(high + " > " + low, game.beatsHand(cards(kinds[low]), cards(kinds[high])));
            }
        }
    }
}
