/*
 * Runs a four-seat shedding card game on one full-screen canvas. paint() both draws the current
 * screen and advances a state machine held in gameState, while keyPressed() turns the human's keys
 * into selections and state changes. Start-up goes through two logo states and a loading step that
 * fill the shared static images, then the title, role selection, the deal and the turn loop.
 * Computer seats move inside paint() in STATE_COMPUTER_TURN and the human moves through
 * keyPressed() in STATE_HUMAN_TURN; both hand off to STATE_PLAY_RESULT, which ends the round when
 * a hand is empty or calls nextTurn. Every move reads and writes the same shared fields: hands,
 * playedCards, selectedCards as the combination to beat, the four seatNPassed flags, and
 * cardYPositions, which must stay index-aligned with hands[0]. currentTurn counts seats from 1
 * while every per-seat array counts from 0, so currentTurn - 1 is the mover's index and
 * currentTurn % 4 is the index of the seat that moves next.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Main game canvas -- handles state logic and rendering
public class Big2Canvas extends FullCanvas {

    /**
     * State codes are only compared for equality. Start-up runs 100 → -100 → 0 → 1, and
     * STATE_MAIN_MENU has no paint case.
     */
    public static final int STATE_CMCC_LOGO = 100;
    /**
     * Shows the splash image on its first paint. It then calls the selection-image loader on each
     * frame until 1.5 s after LAST_TICK_MS, when it draws the loading panel and moves on.
     */
    public static final int STATE_INTRO_LOGO = -100;
    /**
     * Draws nothing. In one paint call it loads the title images, starts the title music and
     * restarts the timer.
     */
    public static final int STATE_LOAD_ASSETS = 0;
    /**
     * Any key leaves this screen through midlet.showMainMenu().
     */
    public static final int STATE_TITLE_SCREEN = 1;
    /**
     * keyPressed has no case for this state either, so the canvas stays idle until startNewGame or
     * loadSavedGame sets a new state.
     */
    public static final int STATE_MAIN_MENU = -1;
    /**
     * Role choice: the direction keys move characterIds[0] around a 3 by 3 grid, and Fire picks
     * the three opponents and starts the deal.
     */
    public static final int STATE_SETUP_MENU = 2;
    /**
     * Draws nothing: dealHands runs and the next paint starts the deal animation. It is reached
     * from the setup menu, from the continue button on the round-end screen and from
     * loadSavedGame.
     */
    public static final int STATE_NEW_GAME_START = -2;
    /**
     * One paint call carries out one whole computer move (a lead, a follow or a pass) without
     * drawing, and always ends in STATE_PLAY_RESULT.
     */
    public static final int STATE_COMPUTER_TURN = -3;
    /**
     * Waits for keyPressed. Meanwhile paint redraws the table, the computer chatter and any
     * feedback for a rejected move on each frame.
     */
    public static final int STATE_HUMAN_TURN = 4;
    /**
     * Entered after every play or pass by any seat, human or computer.
     */
    public static final int STATE_PLAY_RESULT = 5;
    public static final int STATE_HUMAN_CONFIRM = 6; // pass confirmation dialog
    /**
     * Works out the round's score changes and fills saveData without drawing, then goes straight
     * to STATE_FINAL_SCORE.
     */
    public static final int STATE_SCORE_TALLY = 10;
    public static final int STATE_ROUND_END_SCREEN = 11; // round end summary
    /**
     * animFrame runs from 0 to 13 here, one card per frame; a key press jumps it to MAX_HAND_SIZE
     * so the animation ends on the next paint.
     */
    public static final int STATE_DEAL_ANIM = 12;
    /**
     * Animates each seat's score change over 49 frames, animFrame 0 to 48, then switches to
     * STATE_ROUND_END_SCREEN.
     */
    public static final int STATE_FINAL_SCORE = 666;

    public static final int SCORE_X = 69;
    public static final int RIGHT_AVATAR_X = 134;
    /**
     * Pixel gap between neighbouring cards in any row. The card under the pointer has index
     * (cursorX - CARD_START_X) / CARD_STEP_X; for example cursorX 49 gives (49 - 16) / 11 = 3.
     */
    public static final int CARD_STEP_X = 11;
    public static final int SCORE_Y = 67;
    public static final int SCORE_X_CENTER = 69;
    /**
     * Cards per hand. dealHands gives each seat 13 of the 52 cards, and the tally charges a seat
     * still holding all 13 at the highest rate.
     */
    public static final int MAX_HAND_SIZE = 13;
    public static final int RIGHT_SEAT_X = 123;
    public static final int SCORE_Y_BOTTOM = 67;
    /**
     * x of the human's first card and the leftmost pointer stop. cursorX is reset to this value
     * after every move.
     */
    public static final int CARD_START_X = 16;

    /**
     * These Integers are the y position of each card in the human hand. Selected cards sit 3 px
     * higher. cardYPositions is tested with ==, so only these two instances may be stored, never
     * new Integers of equal value.
     */
    public static final Integer CARD_SELECTED = new Integer(175);
    public static final Integer CARD_NORMAL = new Integer(178);

    public static final int CARD_HEIGHT_STEP = 11;

    public static final String[] PLAYER_NAMES = {
            "冰冰", "姚明", "王阿菲", "利伟", "小燕子", "六毅", "健仔", "子怡", "章震"
    };
    /**
     * Ages shown next to the chosen role, indexed by characterIds[0] - 1. drawText draws only
     * digits, brackets and minus signs, which is all these strings contain.
     */
    public static final String[] AGE_LABELS = {
            "(20)", "(24)", "(22)", "(22)", "(24)", "(27)", "(31)", "(27)", "(28)"
    };

    /**
     * Seat numbers are the 0-based indices of hands, playedCards, passCounts and the flag arrays.
     * currentTurn holds the seat plus one, so SEAT_SOUTH moves when currentTurn is 1.
     */
    public static final int SEAT_SOUTH = 0; // bottom (player)
    public static final int SEAT_WEST = 1;  // left
    public static final int SEAT_NORTH = 2; // top
    public static final int SEAT_EAST = 3;  // right

    /**
     * Positions of the four scores inside saveData, which holds the four role ids at 0 to 3 just
     * before them.
     */
    public static final int SAVED_SCORE_SOUTH = 4;
    public static final int SAVED_SCORE_WEST = 5;
    public static final int SAVED_SCORE_NORTH = 6;
    public static final int SAVED_SCORE_EAST = 7;

    // Emote state for 3 AI players
    public static int EMOTE_TIMERS[] = {0, 0, 0};
    /**
     * EMOTE_TIMERS holds the frames left on each computer seat's chatter bubble (index 0 left, 1
     * top, 2 right), and EMOTE_TYPES holds the line drawDialog shows for it. Types 0 to 3 are
     * shared lines. A roll of 4 becomes the speaker's role id plus 3, so roles 1 to 9 map to their
     * own variants 4 to 12.
     */
    public static int EMOTE_TYPES[] = {0, 0, 0};
    /**
     * Start time for every timed state: the 1.5 s waits of the two logo screens and the chatter
     * check, which fires 5 s after this value.
     */
    public static long LAST_TICK_MS;

    /**
     * Drawn once. Setting it to null afterwards is how the intro state knows the splash has been
     * shown.
     */
    protected static Image SPLASH_IMAGE;

    /**
     * Backing store created with the name "Big2". The constructor reads saveData from it and
     * saveRoundState writes saveData back.
     */
    ScoreStore saveStore;

    // Game engine reference
    private RepaintThread gameLoop;
    private Thread gameThread;
    /**
     * Shared source for computer choices, chatter, blinking and opponent picks. The shuffle uses
     * its own clock-seeded Random instead.
     */
    public Random random;

    /**
     * Current screen, one of the STATE_ constants. paint and keyPressed both switch on it, and
     * most transitions happen inside paint.
     */
    int gameState;

    // Image resources
    private Image CMCC_LOGO_IMAGE;

    /**
     * The 52 cards of the current deal in id order, rebuilt by createShuffledDeck. deck[0] is the
     * id-1 card, which the first play of a game must contain.
     */
    Card deck[];

    //Game logic fields
    Vector drawPile;
    /**
     * Each seat's cards, kept in ascending id order from dealHands onwards; hands[0] is the human.
     */
    Vector hands[];
    /**
     * Seat to move plus one, from 1 to 4, or -1 before dealHands picks who starts.
     */
    int currentTurn;
    /**
     * Incremented once per play or pass in STATE_PLAY_RESULT. Zero means the first play of the
     * first game. resetRound sets it back to zero and loadSavedGame sets it to 1, while continuing
     * to a new round leaves it unchanged.
     */
    int playCount;
    /**
     * 0-based seat that emptied its hand most recently. It starts the next deal and collects every
     * payment in the tally.
     */
    int lastWinnerSeat;

    // Role/character IDs (1-9)
    int characterIds[] = {1, 2, 3, 4};
    /**
     * Running totals per seat, starting at 100. characterIds, just above, holds each seat's role
     * from 1 to 9 with index 0 the human; the role minus one picks the column of the 9-column
     * head, eye and mouth sheets.
     */
    int scores[] = {100, 100, 100, 100};

    /**
     * Pixel x of the pointed card, not its index. It moves by CARD_STEP_X between CARD_START_X and
     * the last card's x.
     */
    int cursorX;
    /**
     * Rebuilt to 13 entries before each deal and shortened by one entry for each card the human
     * plays, so index i matches element i of hands[0].
     */
    Vector cardYPositions; // stores CARD_NORMAL / CARD_SELECTED per card

    private Image TITLE_IMAGE;

    /**
     * Pass flags for turns 1 to 4, so seat1Passed belongs to the human. All start true. A seat
     * leads a fresh combination when the other three are true, and STATE_PLAY_RESULT reads the
     * mover's flag to choose between the pass sound and the cards sound.
     */
    private boolean seat1Passed;
    private boolean seat2Passed;
    private boolean seat3Passed;
    private boolean seat4Passed;

    /**
     * Scratch copy of scores that sortDescendingIndices reorders in place.
     */
    int sortedScores[];
    /**
     * Seat indices from highest to lowest score after the last tally; the score screens use this
     * order to place the seats.
     */
    int rankOrder[];
    /**
     * HandFinder results reused when a computer seat leads. Each list is flat, with the cards of
     * one combination stored next to each other.
     */
    Vector singleCards;
    Vector pairCards;
    Vector tripleCards;
    Vector quadCards;
    Vector fiveCardHands;
    /**
     * Cards each seat last put down, drawn by the draw*Hand methods. A seat's list is cleared when
     * it passes or replaced when it plays again.
     */
    Vector playedCards[];
    /**
     * The combination on the table that the next play must beat with the same number of cards.
     * When the human leads, it briefly collects the raised cards before they are checked.
     */
    Vector selectedCards;
    /**
     * Counts each pass by that seat this round.
     */
    int passCounts[];
    /**
     * 0 selects the continue button on the round-end screen and 1 the quit button.
     */
    int menuChoice;

    // Invalid move detection
    int invalidMoveReason;

    /**
     * Persisted slots: role ids at 0 to 3, scores at 4 to 7, winner seat at 8, then the sound,
     * paused and dialog settings at 9 to 11 as 0 or 1. The constructor replaces this array with
     * the one loadValues returns, so these initial values only exist until then.
     */
    public static int saveData[] = {
            // Character IDs[4], Scores[4], winner seat, settings
            0, 0, 0, 0, // Character IDs
            0, 0, 0, 0, // Scores
            0, // Winner ID
            0, // Sound Enabled
            0, // Paused
            1, // Dialog Enabled
    };

    /**
     * Sprite sheets used by drawCard. CARD_IMAGE has two cells: cell 0 is drawn by drawCard and
     * cell 1 by the deal animation. VALUE_IMAGE is 13 by 2 cells and SUIT_IMAGE 4 by 1.
     */
    public static Image CARD_IMAGE;
    public static Image VALUE_IMAGE;
    public static Image SUIT_IMAGE;

    // Finished flag per player: 0 = more than one card, 1 = down to the last card, 2 = already announced
    public static int finishedFlags[] = {0, 0, 0, 0};
    // Whether to show the pass bubble per player
    public static int showFlags[] = {0, 0, 0, 0};

    //Image resources
    public static Image SELECT_IMAGE;
    /**
     * The images load in three groups: loadTableImages during the first logo, loadSelectImages
     * during the second, and loadTitleImages in STATE_LOAD_ASSETS. Each loader swallows
     * exceptions, so an image that fails to load stays null.
     */
    public static Image PROFILE_IMAGE;
    public static Image FRAME_IMAGE;
    public static Image SCREW_IMAGE;
    public static Image DOT_IMAGE;
    public static Image HIGHLIGHT_IMAGE;
    public static Image HEADS_IMAGE;
    public static Image BUTTON_IMAGE;
    public static Image ARROW_IMAGE;
    public static Image BAR_IMAGE_1;
    public static Image BAR_IMAGE_2;
    public static Image BAR_IMAGE_3;
    public static Image FRAME_IMAGE_1;
    public static Image ICON_IMAGE;
    public static Image POINTER_IMAGE;
    public static Image FONT_IMAGE;
    public static Image DIALOG_BOX_IMAGE;
    public static Image DIALOG_TAIL_IMAGE;
    public static Image EYES_IMAGE;
    public static Image MOUTHS_IMAGE;
    public static Image CARD_LOGO_IMAGE;
    public static Image LOADING_IMAGE;
    public static Image TEXT_IMAGE;
    public static Image DIALOG_TEXT_IMAGE;
    public static Image TEXT_COCO_IMAGE;
    public static Image TEXT_IVOR_IMAGE;
    public static Image TEXT_JOY_IMAGE;
    public static Image TEXT_TEDDY_IMAGE;
    public static Image TEXT_KADY_IMAGE;
    public static Image TEXT_PATRICK_IMAGE;
    public static Image TEXT_PERRY_IMAGE;
    public static Image TEXT_KAREN_IMAGE;
    public static Image TEXT_DOMINIC_IMAGE;
    public static Image CONVERSATION_IMAGE;
    public static Image NUM_IMAGE;
    public static Image STAR_IMAGE;
    public static Image PAK_IMAGE;

    /**
     * Each seat's score change from the last tally. STATE_FINAL_SCORE subtracts it to show the old
     * score, and sets it to 0 when that seat's star plays, so the shown number becomes the new
     * score.
     */
    public static int[] roundScoreDelta = {0, 0, 0, 0};
    /**
     * Set to 1 on reaching the title screen when GameConstants.scoreReady is true, otherwise 0.
     */
    public static int savedGameFlag;
    /**
     * Owner of this canvas, called to show the main menu and the pause menu.
     */
    public static GameMIDlet midlet;
    /**
     * Frame counter shared by every animated state. Each state uses its own range, and the
     * transitions reset it to 0.
     */
    public static int animFrame;
    public static SoundPlayer sound;

    /**
     * Sets every field to its new-game value, starts the loop thread, loads the logo and loading
     * images, and reads the saved settings. The logo states test CMCC_LOGO_IMAGE and SPLASH_IMAGE
     * for null, so if these images fail to load those states skip the drawing and go straight to
     * their loaders.
     */
    public Big2Canvas(GameMIDlet parentMidlet) {
        midlet = parentMidlet;
        saveStore = new ScoreStore("Big2");
        gameState = STATE_CMCC_LOGO;
        // Empty slots only; createShuffledDeck fills them at each deal.
        deck = new Card[52];
        drawPile = new Vector();
        hands = new Vector[4];
        // -1 until dealHands chooses who starts; nextTurn leaves -1 unchanged.
        currentTurn = -1;
        playCount = 0;
        lastWinnerSeat = 0;
        cursorX = CARD_START_X;
        cardYPositions = new Vector();
        // All seats count as passed at the start, so whoever moves first leads a fresh
        // combination.
        seat1Passed = true;
        seat2Passed = true;
        seat3Passed = true;
        seat4Passed = true;
        sortedScores = new int[4];
        rankOrder = new int[4];
        singleCards = new Vector();
        pairCards = new Vector();
        tripleCards = new Vector();
        quadCards = new Vector();
        fiveCardHands = new Vector();
        playedCards = new Vector[4];
        selectedCards = new Vector();
        passCounts = new int[4];
        menuChoice = 0;
        invalidMoveReason = 0;
        animFrame = 0;
        random = new Random();
        sound = new SoundPlayer();

        // The thread runs gameLoop, which has been given this canvas.
        gameLoop = new RepaintThread(this);
        gameThread = new Thread(gameLoop);
        gameThread.start();

        // An exception stops the loading at that image, leaving it and every image after it null.
        try {
            CMCC_LOGO_IMAGE = Image.createImage("/cmcc.png");
            SPLASH_IMAGE = Image.createImage("/digifun.png");
            CARD_LOGO_IMAGE = Image.createImage("/card2.png");
            LOADING_IMAGE = Image.createImage("/loading.png");
            SCREW_IMAGE = Image.createImage("/screw.png");
        } catch (Exception e) {
        }

        // Each seat gets its own hand and shown-cards vector. resetRound and the continue path
        // later clear these vectors without replacing them.
        for (int seat = 0; seat < 4; seat++) {
            hands[seat] = new Vector();
            playedCards[seat] = new Vector();
            passCounts[seat] = 0;
        }

        // Initialize all 13 card slots to CARD_NORMAL
        for (int cardIndex = 0; cardIndex < MAX_HAND_SIZE; cardIndex++) {
            cardYPositions.addElement(CARD_NORMAL);
        }

        // Load saved settings
        saveData = saveStore.loadValues();
        // Settings are stored as 0 or 1. scoreReady follows slot 0, the human's role id, which is
        // 1 to 9 once a role has been chosen and saved.
        GameConstants.soundEnabled = saveData[9] != 0;
        GameConstants.isPaused = saveData[10] != 0;
        GameConstants.dialogEnabled = saveData[11] != 0;
        GameConstants.scoreReady = saveData[0] != 0;

        // Starts the 1.5 s timer of the first logo screen.
        LAST_TICK_MS = System.currentTimeMillis();
    }

    /**
     * Passes the close on to the backing store.
     */
    public void closeStore() {
        saveStore.closeStore();
    }

    /**
     * Writes saveData to the store. In the middle of a round it first overwrites the roles, scores
     * and winner as if the round had been settled: the human loses 39, which is 13 cards at the
     * triple rate the tally uses for an untouched hand, and each computer seat gains 13. From
     * scores of 100 each, the saved values are 61, 113, 113 and 113. In any other state saveData
     * is written as it stands, for example as STATE_SCORE_TALLY left it.
     */
    public void saveRoundState() {
        if (gameState == STATE_COMPUTER_TURN || gameState == STATE_HUMAN_TURN
                || gameState == STATE_PLAY_RESULT || gameState == STATE_HUMAN_CONFIRM) {
            saveData[0] = characterIds[0];
            saveData[1] = characterIds[1];
            saveData[2] = characterIds[2];
            saveData[3] = characterIds[3];
            saveData[SAVED_SCORE_SOUTH] = scores[0] - 39;
            saveData[SAVED_SCORE_WEST] = scores[1] + 13;
            saveData[SAVED_SCORE_NORTH] = scores[2] + 13;
            saveData[SAVED_SCORE_EAST] = scores[3] + 13;
            // A random computer seat from 1 to 3: nextInt() % 3 lies in -2..2 and Math.abs turns
            // that into 0..2.
            saveData[8] = Math.abs(random.nextInt() % 3) + 1;

            // Each saved score is clamped only in the direction it just moved, down for the human
            // and up for the others.
            if (saveData[SAVED_SCORE_SOUTH] < -999999) saveData[SAVED_SCORE_SOUTH] = -999999;
            if (saveData[SAVED_SCORE_WEST] > 999999) saveData[SAVED_SCORE_WEST] = 999999;
            if (saveData[SAVED_SCORE_NORTH] > 999999) saveData[SAVED_SCORE_NORTH] = 999999;
            if (saveData[SAVED_SCORE_EAST] > 999999) saveData[SAVED_SCORE_EAST] = 999999;
        }
        saveStore.saveValues(saveData);
    }

    // Reset all game state
    void resetRound() {
        singleCards.removeAllElements();
        pairCards.removeAllElements();
        tripleCards.removeAllElements();
        quadCards.removeAllElements();
        fiveCardHands.removeAllElements();
        playedCards[0].removeAllElements();
        playedCards[1].removeAllElements();
        playedCards[2].removeAllElements();
        playedCards[3].removeAllElements();
        selectedCards.removeAllElements();
        drawPile.removeAllElements();
        hands[0].removeAllElements();
        hands[1].removeAllElements();
        hands[2].removeAllElements();
        hands[3].removeAllElements();
        // The human's y list shrinks as cards are played, so it is refilled to a full hand of
        // CARD_NORMAL entries.
        cardYPositions.removeAllElements();
        for (int cardIndex = 0; cardIndex < MAX_HAND_SIZE; cardIndex++) {
            cardYPositions.addElement(CARD_NORMAL);
        }
        currentTurn = -1;
        playCount = 0;
        lastWinnerSeat = 0;
        scores[0] = 100;
        scores[1] = 100;
        scores[2] = 100;
        scores[3] = 100;
        cursorX = CARD_START_X;
        seat1Passed = true;
        seat2Passed = true;
        seat3Passed = true;
        seat4Passed = true;
        passCounts[0] = 0;
        passCounts[1] = 0;
        passCounts[2] = 0;
        passCounts[3] = 0;
        menuChoice = 0;
        invalidMoveReason = 0;
        finishedFlags[0] = 0;
        finishedFlags[1] = 0;
        finishedFlags[2] = 0;
        finishedFlags[3] = 0;
        showFlags[0] = 0;
        showFlags[1] = 0;
        showFlags[2] = 0;
        showFlags[3] = 0;
        animFrame = 0;
    }

    /**
     * Each call runs the case for the current gameState once. Many cases change gameState, so a
     * step runs on one call and the following step on the next call. STATE_NEW_GAME_START,
     * STATE_LOAD_ASSETS, STATE_SCORE_TALLY and STATE_COMPUTER_TURN change state without drawing
     * anything.
     */
    public void paint(Graphics graphics) {
        switch (gameState) {
            case STATE_INTRO_LOGO: // publisher logo, then loading screen
                // First call: draw the splash and then drop it, so later calls reach the loader
                // and the timer below.
                if (SPLASH_IMAGE != null) {
                    graphics.setColor(2301728);
                    graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                    // Anchor 20 is Graphics.TOP | Graphics.LEFT, so (x, y) is the image's top-left
                    // corner; every drawImage in this class uses that anchor.
                    graphics.drawImage(SPLASH_IMAGE, 0, 0, 20);
                    SPLASH_IMAGE = null;
                    break;
                }
                // Called on each frame, but it returns at once after the first complete load.
                loadSelectImages();
                // LAST_TICK_MS was reset when this state was entered, so this screen lasts at
                // least 1.5 s.
                if (System.currentTimeMillis() - LAST_TICK_MS > 1500L) {
                    graphics.setColor(10070630);
                    graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                    graphics.setColor(6715185);
                    graphics.drawLine(58, 114, 118, 114);
                    graphics.drawLine(57, 115, 119, 115);
                    graphics.fillRect(56, 116, 65, 17);
                    graphics.drawLine(57, 133, 119, 133);
                    graphics.drawLine(58, 134, 118, 134);
                    graphics.setColor(8169216);
                    graphics.drawLine(68, 131, 110, 131);
                    graphics.setColor(2706944);
                    graphics.drawLine(68, 132, 110, 132);
                    graphics.drawImage(SCREW_IMAGE, 59, 119, 20);
                    graphics.drawImage(SCREW_IMAGE, 110, 119, 20);
                    graphics.drawImage(CARD_LOGO_IMAGE, 72, 73, 20);
                    graphics.drawImage(LOADING_IMAGE, 72, 118, 20);
                    // These two images appear only on this loading panel, so they are dropped once
                    // it has been drawn.
                    CARD_LOGO_IMAGE = null;
                    LOADING_IMAGE = null;
                    gameState = STATE_LOAD_ASSETS;
                    LAST_TICK_MS = System.currentTimeMillis();
                }
                break;
            case STATE_COMPUTER_TURN:
            {
                // seatNPassed is true at the start of a trick and after that seat passes, and
                // false once the seat has put cards down. So this test holds when the three other
                // seats have all passed or not yet played, and the current computer seat leads a
                // fresh combination.
                if (currentTurn == 2 && seat1Passed && seat3Passed && seat4Passed
                        || currentTurn == 3 && seat1Passed && seat2Passed && seat4Passed
                        || currentTurn == 4 && seat1Passed && seat2Passed && seat3Passed) {
                    // All other seats passed (or first play of the game): lead a new combination
                    int[][] cardTypes;
                    // A lead must include a required card. Before any play of the first game
                    // (playCount 0) that card is deck[0], the id-1 card. Afterwards it is
                    // the seat's lowest card, element 0 of its sorted hand.
                    if (playCount == 0) {
                        // findHandTypesOf returns nine {type code, index} rows, one per
                        // combination kind, with -1 where the seat has no combination of that kind
                        // that contains the required card. The index points into the list the
                        // matching HandFinder method returns.
                        cardTypes = findHandTypesOf(currentTurn, deck[0]);
                    } else {
                        // Hands stay sorted by id, so element 0 is the seat's lowest card.
                        cardTypes = findHandTypesOf(currentTurn, (Card) hands[currentTurn - 1].elementAt(0));
                    }

                    int selectedTypes;
                    // The three other seats are at indices currentTurn % 4, (currentTurn + 1) % 4
                    // and (currentTurn + 2) % 4; for currentTurn 2 these are 2, 3 and 0. This
                    // branch runs while all three still hold 7 or more cards.
                    if (hands[currentTurn % 4].size() >= 7 && hands[(currentTurn + 1) % 4].size() >= 7
                            && hands[(currentTurn + 2) % 4].size() >= 7) {
                        // The next seat is down to one card: start at slot 1 (pair) and step up
                        // mod 8 to the first kind that is available, so a single is chosen only
                        // when slots 1 to 7 are all empty. With only a single and a triple
                        // available, the walk goes 1, 2 and stops at the triple.
                        if (finishedFlags[currentTurn % 4] != 0) {
                            selectedTypes = 1;
                            while (cardTypes[selectedTypes][0] == -1) {
                                selectedTypes = (selectedTypes + 1) % 8;
                            }
                        } else {
                            // Otherwise one of slots 0 to 7 is picked at random, retrying until an
                            // available one comes up; slot 8, the straight flush, is never picked
                            // by this branch.
                            selectedTypes = Math.abs(random.nextInt() % 8);
                            while (cardTypes[selectedTypes][0] == -1) {
                                selectedTypes = Math.abs(random.nextInt() % 8);
                            }
                        }
                    } else {
                        // Some opponent is below 7 cards: start at slot 4 and walk up mod 9
                        // through the five-card kinds before wrapping to single, pair and so on.
                        // With no five-card kind available the walk goes 4, 5, 6, 7, 8, 0 and the
                        // seat leads a single.
                        selectedTypes = 4;
                        while (cardTypes[selectedTypes][0] == -1) {
                            selectedTypes = (selectedTypes + 1) % 9;
                        }
                    }

                    // selectedCards is about to become this lead, the combination the following
                    // seats must beat.
                    if (selectedCards.size() > 0) selectedCards.removeAllElements();

                    // The switch is on the type code, which is the slot index plus one.
                    switch (cardTypes[selectedTypes][0]) {
                        // A single lead is taken from the findSingles list at the index
                        // findHandTypesOf recorded.
                        case 1: // single
                            if (singleCards.size() > 0) singleCards.removeAllElements();
                            // The finder runs again here so that the stored index refers to the
                            // same list findHandTypesOf searched.
                            singleCards = HandFinder.findSingles(hands[currentTurn - 1]);
                            // The next seat is on its last card: singleCards is cut down to this
                            // seat's highest card, the last element of its sorted hand.
                            if (finishedFlags[currentTurn % 4] != 0) {
                                singleCards.removeAllElements();
                                singleCards.addElement(hands[currentTurn - 1].lastElement());
                            }
                            if (playedCards[currentTurn - 1].size() > 0)
                                playedCards[currentTurn - 1].removeAllElements();
                            playedCards[currentTurn - 1].addElement(singleCards.elementAt(cardTypes[selectedTypes][1]));
                            selectedCards.addElement(singleCards.elementAt(cardTypes[selectedTypes][1]));
                            // The played card is taken out of the hand by matching the object just
                            // placed in selectedCards.
                            hands[currentTurn - 1].removeElement(selectedCards.elementAt(0));
                            break;
                        case 2: // pair
                        {
                            if (pairCards.size() > 0) pairCards.removeAllElements();
                            pairCards = HandFinder.findPairs(hands[currentTurn - 1]);
                            if (playedCards[currentTurn - 1].size() > 0)
                                playedCards[currentTurn - 1].removeAllElements();
                            // Next seat has two cards left: lead the highest pair
                            int pairOffset = hands[currentTurn % 4].size() == 2 ? pairCards.size() - 2 : 0;
                            // A pair is two adjacent entries of the flat pairCards list, at the
                            // start index and the index after it; each card leaves the hand as it
                            // is moved.
                            playedCards[currentTurn - 1].addElement(pairCards.elementAt(cardTypes[selectedTypes][1] + pairOffset));
                            selectedCards.addElement(pairCards.elementAt(cardTypes[selectedTypes][1] + pairOffset));
                            hands[currentTurn - 1].removeElement(selectedCards.elementAt(0));
                            playedCards[currentTurn - 1].addElement(pairCards.elementAt(cardTypes[selectedTypes][1] + pairOffset + 1));
                            selectedCards.addElement(pairCards.elementAt(cardTypes[selectedTypes][1] + pairOffset + 1));
                            hands[currentTurn - 1].removeElement(selectedCards.elementAt(1));
                            break;
                        }
                        case 3: // triple
                            if (tripleCards.size() > 0) tripleCards.removeAllElements();
                            tripleCards = HandFinder.findTriples(hands[currentTurn - 1]);
                            if (playedCards[currentTurn - 1].size() > 0)
                                playedCards[currentTurn - 1].removeAllElements();
                            // A triple is three adjacent entries from the found index.
                            // selectedCards was emptied before the switch, so
                            // selectedCards.elementAt(idx) is the card just added.
                            for (int idx = 0; idx < 3; idx++) {
                                playedCards[currentTurn - 1].addElement(tripleCards.elementAt(cardTypes[selectedTypes][1] + idx));
                                selectedCards.addElement(tripleCards.elementAt(cardTypes[selectedTypes][1] + idx));
                                hands[currentTurn - 1].removeElement(selectedCards.elementAt(idx));
                            }
                            break;
                        case 4: // quad
                            if (quadCards.size() > 0) quadCards.removeAllElements();
                            quadCards = HandFinder.findQuads(hands[currentTurn - 1]);
                            if (playedCards[currentTurn - 1].size() > 0)
                                playedCards[currentTurn - 1].removeAllElements();
                            // Quads take four adjacent entries in the same way.
                            for (int idx = 0; idx < 4; idx++) {
                                playedCards[currentTurn - 1].addElement(quadCards.elementAt(cardTypes[selectedTypes][1] + idx));
                                selectedCards.addElement(quadCards.elementAt(cardTypes[selectedTypes][1] + idx));
                                hands[currentTurn - 1].removeElement(selectedCards.elementAt(idx));
                            }
                            break;
                        // Codes 5 to 9 are the five-card kinds: four with a kicker, straight,
                        // flush, full house and straight flush, each taking five adjacent entries
                        // of its finder list.
                        case 5:
                            if (fiveCardHands.size() > 0) fiveCardHands.removeAllElements();
                            fiveCardHands = HandFinder.findFourWithKicker(hands[currentTurn - 1]);
                            if (playedCards[currentTurn - 1].size() > 0)
                                playedCards[currentTurn - 1].removeAllElements();
                            for (int idx = 0; idx < 5; idx++) {
                                playedCards[currentTurn - 1].addElement(fiveCardHands.elementAt(cardTypes[selectedTypes][1] + idx));
                                selectedCards.addElement(fiveCardHands.elementAt(cardTypes[selectedTypes][1] + idx));
                                hands[currentTurn - 1].removeElement(selectedCards.elementAt(idx));
                            }
                            // Re-sorting puts the shown copy and the table copy in id order, with
                            // the A-2-3-4-5 rotation applied. The index checks in beatsHand depend
                            // on that order.
                            sortHandByRank(playedCards[currentTurn - 1]);
                            sortHandByRank(selectedCards);
                            break;
                        case 6:
                            if (fiveCardHands.size() > 0) fiveCardHands.removeAllElements();
                            fiveCardHands = HandFinder.findStraights(hands[currentTurn - 1]);
                            if (playedCards[currentTurn - 1].size() > 0)
                                playedCards[currentTurn - 1].removeAllElements();
                            for (int idx = 0; idx < 5; idx++) {
                                playedCards[currentTurn - 1].addElement(fiveCardHands.elementAt(cardTypes[selectedTypes][1] + idx));
                                selectedCards.addElement(fiveCardHands.elementAt(cardTypes[selectedTypes][1] + idx));
                                hands[currentTurn - 1].removeElement(selectedCards.elementAt(idx));
                            }
                            sortHandByRank(playedCards[currentTurn - 1]);
                            sortHandByRank(selectedCards);
                            break;
                        case 7:
                            if (fiveCardHands.size() > 0) fiveCardHands.removeAllElements();
                            fiveCardHands = HandFinder.findFlushes(hands[currentTurn - 1]);
                            if (playedCards[currentTurn - 1].size() > 0)
                                playedCards[currentTurn - 1].removeAllElements();
                            for (int idx = 0; idx < 5; idx++) {
                                playedCards[currentTurn - 1].addElement(fiveCardHands.elementAt(cardTypes[selectedTypes][1] + idx));
                                selectedCards.addElement(fiveCardHands.elementAt(cardTypes[selectedTypes][1] + idx));
                                hands[currentTurn - 1].removeElement(selectedCards.elementAt(idx));
                            }
                            break;
                        case 8:
                            if (fiveCardHands.size() > 0) fiveCardHands.removeAllElements();
                            fiveCardHands = HandFinder.findFullHouses(hands[currentTurn - 1]);
                            if (playedCards[currentTurn - 1].size() > 0)
                                playedCards[currentTurn - 1].removeAllElements();
                            for (int idx = 0; idx < 5; idx++) {
                                playedCards[currentTurn - 1].addElement(fiveCardHands.elementAt(cardTypes[selectedTypes][1] + idx));
                                selectedCards.addElement(fiveCardHands.elementAt(cardTypes[selectedTypes][1] + idx));
                                hands[currentTurn - 1].removeElement(selectedCards.elementAt(idx));
                            }
                            break;
                        case 9:
                            if (fiveCardHands.size() > 0) fiveCardHands.removeAllElements();
                            fiveCardHands = HandFinder.findStraightFlushes(hands[currentTurn - 1]);
                            if (playedCards[currentTurn - 1].size() > 0)
                                playedCards[currentTurn - 1].removeAllElements();
                            for (int idx = 0; idx < 5; idx++) {
                                playedCards[currentTurn - 1].addElement(fiveCardHands.elementAt(cardTypes[selectedTypes][1] + idx));
                                selectedCards.addElement(fiveCardHands.elementAt(cardTypes[selectedTypes][1] + idx));
                                hands[currentTurn - 1].removeElement(selectedCards.elementAt(idx));
                            }
                            sortHandByRank(playedCards[currentTurn - 1]);
                            sortHandByRank(selectedCards);
                            break;
                        default:
                            break;
                    }
                    // The leader is no longer marked passed, so the seats after it must beat this
                    // play, and its pass bubble is cleared.
                    if (currentTurn == 2) {
                        seat2Passed = false;
                        showFlags[1] = 0;
                    } else if (currentTurn == 3) {
                        seat3Passed = false;
                        showFlags[2] = 0;
                    } else if (currentTurn == 4) {
                        seat4Passed = false;
                        showFlags[3] = 0;
                    }
                    // Dropping to a single card sets flag 1, and STATE_PLAY_RESULT shows the
                    // announcement the next time it draws this seat.
                    if (finishedFlags[currentTurn - 1] == 0 && hands[currentTurn - 1].size() == 1) {
                        finishedFlags[currentTurn - 1] = 1;
                    }
                    gameState = STATE_PLAY_RESULT;
                    break;
                }

                // Try to beat the combination on the table
                Vector playCard = new Vector();
                Vector playFrom = new Vector();

                // The table's card count decides which kinds are searched, because beatsHand
                // rejects any candidate of a different size.
                switch (selectedCards.size()) {
                    case 1: // single card
                        if (playFrom.size() > 0) playFrom.removeAllElements();
                        // When any opponent has fewer than 7 cards, every card in the hand is
                        // tried; otherwise only the cards findSingles returns. The hand is sorted,
                        // so the search reaches the lower cards first.
                        if (hands[currentTurn % 4].size() < 7 || hands[(currentTurn + 1) % 4].size() < 7
                                || hands[(currentTurn + 2) % 4].size() < 7) {
                            for (int idx = 0; idx < hands[currentTurn - 1].size(); idx++) {
                                playFrom.addElement(hands[currentTurn - 1].elementAt(idx));
                            }
                        } else {
                            playFrom = HandFinder.findSingles(hands[currentTurn - 1]);
                        }
                        for (int idx = 0; idx < playFrom.size(); idx++) {
                            playCard.addElement(playFrom.elementAt(idx));
                            // The first card that beats the table is kept, except in the two cases
                            // below.
                            if (beatsHand(playCard, selectedCards)) {
                                // The next seat is on its last card: play this seat's highest card
                                // instead.
                                if (finishedFlags[currentTurn % 4] != 0) {
                                    playCard.removeAllElements();
                                    playCard.addElement(hands[currentTurn - 1].lastElement());
                                    break;
                                }
                                // While every opponent still holds more than 5 cards, a beating
                                // card of rank 2 is held back and the seat passes.
                                if (hands[currentTurn % 4].size() > 5 && hands[(currentTurn + 1) % 4].size() > 5
                                        && hands[(currentTurn + 2) % 4].size() > 5
                                        && ((Card) playCard.elementAt(0)).rank == 2) {
                                    playCard.removeAllElements();
                                }
                                break;
                            }
                            // Clearing before the next try keeps playCard to one card.
                            playCard.removeAllElements();
                        }
                        break;
                    case 2: // pair
                    {
                        if (playFrom.size() > 0) playFrom.removeAllElements();
                        Vector pairFrom = HandFinder.findPairs(hands[currentTurn - 1]);
                        // The pair list is flat with two cards per pair, so the loop steps by 2
                        // and stops before a lone trailing card.
                        for (int idx = 0; idx + 1 < pairFrom.size(); idx += 2) {
                            playCard.addElement(pairFrom.elementAt(idx));
                            playCard.addElement(pairFrom.elementAt(idx + 1));
                            if (beatsHand(playCard, selectedCards)) {
                                // The next seat holds two cards: play the last pair in the list
                                // instead of the first one that beats.
                                if (hands[currentTurn % 4].size() == 2) {
                                    playCard.removeAllElements();
                                    playCard.addElement(pairFrom.elementAt(pairFrom.size() - 2));
                                    playCard.addElement(pairFrom.elementAt(pairFrom.size() - 1));
                                    break;
                                }
                                if (hands[currentTurn % 4].size() > 5 && hands[(currentTurn + 1) % 4].size() > 5
                                        && hands[(currentTurn + 2) % 4].size() > 5
                                        && ((Card) playCard.elementAt(0)).rank == 2) {
                                    playCard.removeAllElements();
                                }
                                break;
                            }
                            playCard.removeAllElements();
                        }
                        break;
                    }
                    case 3: // triple
                    {
                        if (playFrom.size() > 0) playFrom.removeAllElements();
                        Vector tripleFrom = HandFinder.findTriples(hands[currentTurn - 1]);
                        // Triples step by 3 through their flat list; no hold-back rule applies to
                        // them.
                        for (int idx = 0; idx + 2 < tripleFrom.size(); idx += 3) {
                            playCard.addElement(tripleFrom.elementAt(idx));
                            playCard.addElement(tripleFrom.elementAt(idx + 1));
                            playCard.addElement(tripleFrom.elementAt(idx + 2));
                            if (beatsHand(playCard, selectedCards)) {
                                break;
                            }
                            playCard.removeAllElements();
                        }
                        break;
                    }
                    case 4: // quad
                    {
                        if (playFrom.size() > 0) playFrom.removeAllElements();
                        Vector quadFrom = HandFinder.findQuads(hands[currentTurn - 1]);
                        // Quads step by 4 in the same way.
                        for (int idx = 0; idx + 3 < quadFrom.size(); idx += 4) {
                            playCard.addElement(quadFrom.elementAt(idx));
                            playCard.addElement(quadFrom.elementAt(idx + 1));
                            playCard.addElement(quadFrom.elementAt(idx + 2));
                            playCard.addElement(quadFrom.elementAt(idx + 3));
                            if (beatsHand(playCard, selectedCards)) {
                                break;
                            }
                            playCard.removeAllElements();
                        }
                        break;
                    }
                    case 5: // five-card combinations, strongest kind first
                    {
                        if (playFrom.size() > 0) playFrom.removeAllElements();
                        // Each later kind is searched only while playCard is still empty, so the
                        // first kind in this order that has a beating combination wins.
                        Vector fiveFrom = HandFinder.findStraightFlushes(hands[currentTurn - 1]);
                        for (int idx = 0; idx + 4 < fiveFrom.size(); idx += 5) {
                            playCard.addElement(fiveFrom.elementAt(idx));
                            playCard.addElement(fiveFrom.elementAt(idx + 1));
                            playCard.addElement(fiveFrom.elementAt(idx + 2));
                            playCard.addElement(fiveFrom.elementAt(idx + 3));
                            playCard.addElement(fiveFrom.elementAt(idx + 4));
                            if (beatsHand(playCard, selectedCards)) {
                                break;
                            }
                            playCard.removeAllElements();
                        }
                        if (playCard.size() == 0) {
                            fiveFrom.removeAllElements();
                            fiveFrom = HandFinder.findFullHouses(hands[currentTurn - 1]);
                            for (int idx = 0; idx + 4 < fiveFrom.size(); idx += 5) {
                                playCard.addElement(fiveFrom.elementAt(idx));
                                playCard.addElement(fiveFrom.elementAt(idx + 1));
                                playCard.addElement(fiveFrom.elementAt(idx + 2));
                                playCard.addElement(fiveFrom.elementAt(idx + 3));
                                playCard.addElement(fiveFrom.elementAt(idx + 4));
                                if (beatsHand(playCard, selectedCards)) {
                                    break;
                                }
                                playCard.removeAllElements();
                            }
                        }
                        if (playCard.size() == 0) {
                            fiveFrom.removeAllElements();
                            fiveFrom = HandFinder.findFlushes(hands[currentTurn - 1]);
                            for (int idx = 0; idx + 4 < fiveFrom.size(); idx += 5) {
                                playCard.addElement(fiveFrom.elementAt(idx));
                                playCard.addElement(fiveFrom.elementAt(idx + 1));
                                playCard.addElement(fiveFrom.elementAt(idx + 2));
                                playCard.addElement(fiveFrom.elementAt(idx + 3));
                                playCard.addElement(fiveFrom.elementAt(idx + 4));
                                if (beatsHand(playCard, selectedCards)) {
                                    break;
                                }
                                playCard.removeAllElements();
                            }
                        }
                        if (playCard.size() == 0) {
                            fiveFrom.removeAllElements();
                            fiveFrom = HandFinder.findStraights(hands[currentTurn - 1]);
                            for (int idx = 0; idx + 4 < fiveFrom.size(); idx += 5) {
                                playCard.addElement(fiveFrom.elementAt(idx));
                                playCard.addElement(fiveFrom.elementAt(idx + 1));
                                playCard.addElement(fiveFrom.elementAt(idx + 2));
                                playCard.addElement(fiveFrom.elementAt(idx + 3));
                                playCard.addElement(fiveFrom.elementAt(idx + 4));
                                if (beatsHand(playCard, selectedCards)) {
                                    break;
                                }
                                playCard.removeAllElements();
                            }
                        }
                        if (playCard.size() == 0) {
                            fiveFrom.removeAllElements();
                            // The four-with-kicker list is read into a vector of its own.
                            Vector kickerFrom = HandFinder.findFourWithKicker(hands[currentTurn - 1]);
                            for (int idx = 0; idx + 4 < kickerFrom.size(); idx += 5) {
                                playCard.addElement(kickerFrom.elementAt(idx));
                                playCard.addElement(kickerFrom.elementAt(idx + 1));
                                playCard.addElement(kickerFrom.elementAt(idx + 2));
                                playCard.addElement(kickerFrom.elementAt(idx + 3));
                                playCard.addElement(kickerFrom.elementAt(idx + 4));
                                if (beatsHand(playCard, selectedCards)) {
                                    break;
                                }
                                playCard.removeAllElements();
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }

                // An empty playCard fails this test: either its size differs from the table's, or
                // both are empty and no size case matches. On success the candidate becomes the
                // shown play and the new table combination, and its cards leave the hand.
                if (beatsHand(playCard, selectedCards)) {
                    playedCards[currentTurn - 1].removeAllElements();
                    selectedCards.removeAllElements();
                    for (int idx = 0; idx < playCard.size(); idx++) {
                        playedCards[currentTurn - 1].addElement(playCard.elementAt(idx));
                        selectedCards.addElement(playCard.elementAt(idx));
                        hands[currentTurn - 1].removeElement(selectedCards.elementAt(idx));
                    }
                }

                // No candidate: the seat passes. Its shown cards are cleared, the pass is counted
                // and its bubble is flagged.
                if (playCard.size() == 0) {
                    playedCards[currentTurn - 1].removeAllElements();
                    if (currentTurn == 2) {
                        seat2Passed = true;
                        passCounts[1]++;
                        showFlags[1] = 1;
                    } else if (currentTurn == 3) {
                        seat3Passed = true;
                        passCounts[2]++;
                        showFlags[2] = 1;
                    } else if (currentTurn == 4) {
                        seat4Passed = true;
                        passCounts[3]++;
                        showFlags[3] = 1;
                    }
                } else if (currentTurn == 2) {
                    seat2Passed = false;
                    showFlags[1] = 0;
                } else if (currentTurn == 3) {
                    seat3Passed = false;
                    showFlags[2] = 0;
                } else if (currentTurn == 4) {
                    seat4Passed = false;
                    showFlags[3] = 0;
                }
                // Same one-card check as after a lead.
                if (finishedFlags[currentTurn - 1] == 0 && hands[currentTurn - 1].size() == 1) {
                    finishedFlags[currentTurn - 1] = 1;
                }
                gameState = STATE_PLAY_RESULT;
                break;
            }
            // dealHands also sets currentTurn, which the deal animation reads when it ends.
            case STATE_NEW_GAME_START:
                dealHands();
                animFrame = 0;
                gameState = STATE_DEAL_ANIM;
                break;
            case STATE_LOAD_ASSETS: // Load game image resources
                loadTitleImages();
                sound.playTitleMusic();
                gameState = STATE_TITLE_SCREEN;
                // Whether a saved role exists, taken from the settings the constructor read.
                savedGameFlag = GameConstants.scoreReady ? 1 : 0;
                animFrame = 0;
                LAST_TICK_MS = System.currentTimeMillis();
                break;
            case STATE_TITLE_SCREEN: // Title screen with blinking prompt
                graphics.drawImage(TITLE_IMAGE, 0, 0, 20);
                // Odd whole seconds draw the prompt cell, so it blinks with a 2 s period.
                if (System.currentTimeMillis() / 1000L % 2L != 0L) {
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                    drawSprite(graphics, PAK_IMAGE, 54, 175, 1, 1, 0, 0);
                }
                break;
            case STATE_SETUP_MENU: // Game setup / role selection
                // The roles sit in a 3 by 3 grid: ids 1 to 3 down the left column, 4 to 6 the
                // middle column and 7 to 9 the right column.
                graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                graphics.setColor(7701304);
                graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                graphics.drawImage(SELECT_IMAGE, 2, 1, 20);
                drawSprite(graphics, TEXT_IMAGE, 17, 4, 1, 8, 0, 1);
                graphics.drawImage(SCREW_IMAGE, 5, 3, 20);
                graphics.drawImage(SCREW_IMAGE, 164, 3, 20);

                // Role name list — draw dots for unselected roles
                if (characterIds[0] != 1) {
                    // Each name image is drawn shifted inside a clip rectangle so that only the
                    // part within its grid cell shows; setClip then restores the full screen
                    // before the next role.
                    graphics.drawImage(DOT_IMAGE, 7, 21, 20);
                    graphics.clipRect(14, 17, 22, 10);
                    graphics.drawImage(TEXT_COCO_IMAGE, -30, 17, 20);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                }
                if (characterIds[0] != 2) {
                    graphics.drawImage(DOT_IMAGE, 7, 34, 20);
                    graphics.clipRect(14, 30, 22, 10);
                    graphics.drawImage(TEXT_IVOR_IMAGE, -30, 30, 20);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                }
                if (characterIds[0] != 3) {
                    graphics.drawImage(DOT_IMAGE, 7, 47, 20);
                    graphics.clipRect(14, 43, 34, 10);
                    graphics.drawImage(TEXT_JOY_IMAGE, -30, 43, 20);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                }
                if (characterIds[0] != 4) {
                    graphics.drawImage(DOT_IMAGE, 64, 21, 20);
                    graphics.clipRect(71, 17, 22, 10);
                    graphics.drawImage(TEXT_TEDDY_IMAGE, 27, 17, 20);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                }
                if (characterIds[0] != 5) {
                    graphics.drawImage(DOT_IMAGE, 64, 34, 20);
                    graphics.clipRect(71, 30, 34, 10);
                    graphics.drawImage(TEXT_KADY_IMAGE, 27, 30, 20);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                }
                if (characterIds[0] != 6) {
                    graphics.drawImage(DOT_IMAGE, 64, 47, 20);
                    graphics.clipRect(71, 43, 22, 10);
                    graphics.drawImage(TEXT_PATRICK_IMAGE, 27, 43, 20);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                }
                if (characterIds[0] != 7) {
                    graphics.drawImage(DOT_IMAGE, 121, 21, 20);
                    graphics.clipRect(128, 17, 22, 10);
                    graphics.drawImage(TEXT_PERRY_IMAGE, 84, 17, 20);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                }
                if (characterIds[0] != 8) {
                    graphics.drawImage(DOT_IMAGE, 121, 34, 20);
                    graphics.clipRect(128, 30, 22, 10);
                    graphics.drawImage(TEXT_KAREN_IMAGE, 84, 30, 20);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                }
                if (characterIds[0] != 9) {
                    graphics.drawImage(DOT_IMAGE, 121, 47, 20);
                    graphics.clipRect(128, 43, 22, 10);
                    graphics.drawImage(TEXT_DOMINIC_IMAGE, 84, 43, 20);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                }

                graphics.drawImage(PROFILE_IMAGE, 2, 58, 20);
                drawSprite(graphics, TEXT_IMAGE, 50, 61, 1, 8, 0, 0);

                // Selected role frame
                graphics.drawImage(FRAME_IMAGE, 4, 68, 20);

                // Key hint bar at bottom
                drawSprite(graphics, BUTTON_IMAGE, -27, 195, 2, 1, 0, 0);
                drawSprite(graphics, TEXT_IMAGE, 2, 197, 2, 8, 0, 2);

                // Selected role portrait
                drawSprite(graphics, HEADS_IMAGE, 5, 73, 9, 1, characterIds[0] - 1, 0);

                // Highlighted selected role name + age + portrait
                switch (characterIds[0]) {
                    case 1: // coco
                        graphics.drawImage(HIGHLIGHT_IMAGE, 4, 17, 20);
                        // The arrow's x adds animFrame, 0 to 2, so the arrow bobs sideways as the
                        // frame counter cycles.
                        drawSprite(graphics, ARROW_IMAGE, 2 + animFrame, 19, 2, 1, 0, 0);
                        graphics.clipRect(14, 17, 22, 10);
                        graphics.drawImage(TEXT_COCO_IMAGE, -30, 17, 20);
                        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                        drawText(graphics, AGE_LABELS[0], 109, 78);
                        graphics.drawImage(TEXT_COCO_IMAGE, 40, 75, 20);
                        break;
                    case 2: // ivor
                        graphics.drawImage(HIGHLIGHT_IMAGE, 4, 30, 20);
                        drawSprite(graphics, ARROW_IMAGE, 2 + animFrame, 32, 2, 1, 0, 0);
                        graphics.clipRect(14, 30, 22, 10);
                        graphics.drawImage(TEXT_IVOR_IMAGE, -30, 30, 20);
                        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                        drawText(graphics, AGE_LABELS[1], 109, 78);
                        graphics.drawImage(TEXT_IVOR_IMAGE, 40, 75, 20);
                        break;
                    case 3: // joy
                        graphics.drawImage(HIGHLIGHT_IMAGE, 4, 43, 20);
                        drawSprite(graphics, ARROW_IMAGE, 2 + animFrame, 45, 2, 1, 0, 0);
                        graphics.clipRect(14, 43, 34, 10);
                        graphics.drawImage(TEXT_JOY_IMAGE, -30, 43, 20);
                        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                        drawText(graphics, AGE_LABELS[2], 121, 78);
                        graphics.drawImage(TEXT_JOY_IMAGE, 40, 75, 20);
                        break;
                    case 4: // teddy
                        graphics.drawImage(HIGHLIGHT_IMAGE, 61, 17, 20);
                        drawSprite(graphics, ARROW_IMAGE, 59 + animFrame, 19, 2, 1, 0, 0);
                        graphics.clipRect(71, 17, 22, 10);
                        graphics.drawImage(TEXT_TEDDY_IMAGE, 27, 17, 20);
                        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                        drawText(graphics, AGE_LABELS[3], 109, 78);
                        graphics.drawImage(TEXT_TEDDY_IMAGE, 40, 75, 20);
                        break;
                    case 5: // kady
                        graphics.drawImage(HIGHLIGHT_IMAGE, 61, 30, 20);
                        drawSprite(graphics, ARROW_IMAGE, 59 + animFrame, 32, 2, 1, 0, 0);
                        graphics.clipRect(71, 30, 34, 10);
                        graphics.drawImage(TEXT_KADY_IMAGE, 27, 30, 20);
                        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                        drawText(graphics, AGE_LABELS[4], 121, 78);
                        graphics.drawImage(TEXT_KADY_IMAGE, 40, 75, 20);
                        break;
                    case 6: // Patrick
                        graphics.drawImage(HIGHLIGHT_IMAGE, 61, 43, 20);
                        drawSprite(graphics, ARROW_IMAGE, 59 + animFrame, 45, 2, 1, 0, 0);
                        graphics.clipRect(71, 43, 22, 10);
                        graphics.drawImage(TEXT_PATRICK_IMAGE, 27, 43, 20);
                        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                        drawText(graphics, AGE_LABELS[5], 109, 78);
                        graphics.drawImage(TEXT_PATRICK_IMAGE, 40, 75, 20);
                        break;
                    case 7: // Perry
                        graphics.drawImage(HIGHLIGHT_IMAGE, 118, 17, 20);
                        drawSprite(graphics, ARROW_IMAGE, 116 + animFrame, 19, 2, 1, 0, 0);
                        graphics.clipRect(128, 17, 22, 10);
                        graphics.drawImage(TEXT_PERRY_IMAGE, 84, 17, 20);
                        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                        drawText(graphics, AGE_LABELS[6], 109, 78);
                        graphics.drawImage(TEXT_PERRY_IMAGE, 40, 75, 20);
                        break;
                    case 8: // Karen
                        graphics.drawImage(HIGHLIGHT_IMAGE, 118, 30, 20);
                        drawSprite(graphics, ARROW_IMAGE, 116 + animFrame, 32, 2, 1, 0, 0);
                        graphics.clipRect(128, 30, 22, 10);
                        graphics.drawImage(TEXT_KAREN_IMAGE, 84, 30, 20);
                        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                        drawText(graphics, AGE_LABELS[7], 109, 78);
                        graphics.drawImage(TEXT_KAREN_IMAGE, 40, 75, 20);
                        break;
                    case 9: // Dominic
                        graphics.drawImage(HIGHLIGHT_IMAGE, 118, 43, 20);
                        drawSprite(graphics, ARROW_IMAGE, 116 + animFrame, 45, 2, 1, 0, 0);
                        graphics.clipRect(128, 43, 22, 10);
                        graphics.drawImage(TEXT_DOMINIC_IMAGE, 84, 43, 20);
                        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                        drawText(graphics, AGE_LABELS[8], 109, 78);
                        graphics.drawImage(TEXT_DOMINIC_IMAGE, 40, 75, 20);
                        break;
                    default:
                        break;
                }

                // Cycling 0, 1, 2 drives the arrow's bob.
                animFrame++;
                if (animFrame > 2) {
                    animFrame = 0;
                }
                break;
            case STATE_HUMAN_TURN:
                graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                // The human's own last play is not drawn during its turn; the three computer rows
                // are.
                drawTableBackground(graphics);
                drawBottomAvatar(graphics);
                drawLeftAvatar(graphics);
                drawLeftCount(graphics);
                drawTopAvatar(graphics);
                drawTopCount(graphics);
                drawRightAvatar(graphics);
                drawRightCount(graphics);
                drawLeftHand(graphics);
                drawTopHand(graphics);
                drawRightHand(graphics);

                // Random chatter from the computer seats
                if (GameConstants.dialogEnabled && System.currentTimeMillis() - LAST_TICK_MS > 5000L) {
                    // A seat starts a bubble only when it has none, and only on a coin flip:
                    // nextInt() % 2 is -1, 0 or 1, and only 0 passes. The right seat (index 2)
                    // also needs the left seat idle, and the left seat is checked first, so both
                    // cannot start in the same check.
                    if (EMOTE_TIMERS[0] == 0 && random.nextInt() % 2 == 0) {
                        EMOTE_TYPES[0] = Math.abs(random.nextInt() % 5);
                        if (EMOTE_TYPES[0] == 4) {
                            EMOTE_TYPES[0] = characterIds[1] + 3;
                        }
                        // Bubbles last 4 to 7 frames.
                        EMOTE_TIMERS[0] = 4 + Math.abs(random.nextInt() % 4);
                    }
                    if (EMOTE_TIMERS[0] == 0 && EMOTE_TIMERS[2] == 0 && random.nextInt() % 2 == 0) {
                        EMOTE_TYPES[2] = Math.abs(random.nextInt() % 5);
                        if (EMOTE_TYPES[2] == 4) {
                            EMOTE_TYPES[2] = characterIds[3] + 3;
                        }
                        EMOTE_TIMERS[2] = 4 + Math.abs(random.nextInt() % 4);
                    }
                    if (EMOTE_TIMERS[1] == 0 && random.nextInt() % 2 == 0) {
                        EMOTE_TYPES[1] = Math.abs(random.nextInt() % 5);
                        if (EMOTE_TYPES[1] == 4) {
                            EMOTE_TYPES[1] = characterIds[2] + 3;
                        }
                        EMOTE_TIMERS[1] = 4 + Math.abs(random.nextInt() % 4);
                    }
                    // Setting the mark 1 s in the past makes the next check come after 4 s instead
                    // of 5.
                    LAST_TICK_MS = System.currentTimeMillis() - 1000L;
                }
                // Left and right bubbles are never shown on the same frame; the top seat's bubble
                // is independent. The mouth sheet's row follows the timer's parity, so the mouth
                // alternates between two frames while the bubble counts down.
                if (EMOTE_TIMERS[0] > 0) {
                    drawDialog(graphics, 2, 4, EMOTE_TYPES[0]);
                    drawSprite(graphics, MOUTHS_IMAGE, 23, 93, 9, 2, characterIds[1] - 1, EMOTE_TIMERS[0] % 2);
                    EMOTE_TIMERS[0]--;
                } else if (EMOTE_TIMERS[2] > 0) {
                    drawDialog(graphics, 4, 4, EMOTE_TYPES[2]);
                    drawSprite(graphics, MOUTHS_IMAGE, 135, 93, 9, 2, characterIds[3] - 1, EMOTE_TIMERS[2] % 2);
                    EMOTE_TIMERS[2]--;
                }
                if (EMOTE_TIMERS[1] > 0) {
                    drawDialog(graphics, 3, 4, EMOTE_TYPES[1]);
                    drawSprite(graphics, MOUTHS_IMAGE, 81, 39, 9, 2, characterIds[2] - 1, EMOTE_TIMERS[1] % 2);
                    EMOTE_TIMERS[1]--;
                }

                // Feedback for a rejected move
                if (invalidMoveReason == 4) {
                    // Codes set by keyPressed: 1 an unplayable or losing selection, 2 a refused
                    // pass, 3 a break of the last-card rule, 4 a first play without the id-1 card.
                    // Each shows for one frame and is then reset to 0.
                    sound.stopMusic();
                    sound.playErrorCue();
                    drawSprite(graphics, EYES_IMAGE, 81, 152, 9, 1, characterIds[0] - 1, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 81, 160, 9, 2, characterIds[0] - 1, 0);
                    drawDialog(graphics, 1, 6, 0);
                    invalidMoveReason = 0;
                } else if (invalidMoveReason == 3) {
                    sound.stopMusic();
                    sound.playWarningCue();
                    drawSprite(graphics, EYES_IMAGE, 81, 152, 9, 1, characterIds[0] - 1, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 81, 160, 9, 2, characterIds[0] - 1, 0);
                    drawDialog(graphics, 1, 3, 0);
                    invalidMoveReason = 0;
                } else if (invalidMoveReason == 1) {
                    sound.stopMusic();
                    sound.playErrorCue();
                    drawSprite(graphics, EYES_IMAGE, 81, 152, 9, 1, characterIds[0] - 1, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 81, 160, 9, 2, characterIds[0] - 1, 0);
                    drawDialog(graphics, 1, 2, 0);
                    invalidMoveReason = 0;
                } else if (invalidMoveReason == 2) {
                    sound.stopMusic();
                    sound.playErrorCue();
                    drawSprite(graphics, MOUTHS_IMAGE, 81, 160, 9, 2, characterIds[0] - 1, 0);
                    drawDialog(graphics, 1, 5, 0);
                    invalidMoveReason = 0;
                }

                // Card y comes from cardYPositions, so selected cards are drawn raised.
                for (int idx = 0; idx < hands[0].size(); idx++) {
                    drawCard(graphics, (Card) hands[0].elementAt(idx), CARD_START_X + CARD_STEP_X * idx,
                            ((Integer) cardYPositions.elementAt(idx)).intValue());
                }
                // The pointer sits 3 px right of the card's edge and rises as animFrame goes from
                // 0 to 2.
                drawSprite(graphics, POINTER_IMAGE, cursorX + 2 + 1, 195 - animFrame, 2, 1, 0, 0);
                animFrame++;
                if (animFrame > 2) {
                    animFrame = 0;
                }
                break;
            case STATE_PLAY_RESULT: // after a play — check for a winner, then pass the turn on
                graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                // Chatter is cancelled after every move.
                EMOTE_TIMERS[0] = 0;
                EMOTE_TIMERS[1] = 0;
                EMOTE_TIMERS[2] = 0;
                // The human's hand may have shrunk, so the pointer goes back to the first card.
                cursorX = CARD_START_X;
                drawTableBackground(graphics);
                drawBottomAvatar(graphics);
                drawLeftAvatar(graphics);
                drawLeftCount(graphics);
                drawTopAvatar(graphics);
                drawTopCount(graphics);
                drawRightAvatar(graphics);
                drawRightCount(graphics);

                // The row of the seat that moves next is left out: after turn 4 the human's row,
                // after turn 1 the left seat's, and so on.
                if (currentTurn != 4) {
                    drawBottomHand(graphics);
                }
                if (currentTurn != 1) {
                    drawLeftHand(graphics);
                }
                if (currentTurn != 2) {
                    drawTopHand(graphics);
                }
                if (currentTurn != 3) {
                    drawRightHand(graphics);
                }

                // Any music stops before the move's sound cue.
                sound.stopMusic();
                // seatNPassed being true here means the current seat just passed.
                switch (currentTurn) {
                    case 1:
                        if (seat1Passed) {
                            sound.playPassCue();
                        } else {
                            sound.playCardsCue();
                        }
                        break;
                    case 2:
                        if (seat2Passed) {
                            sound.playPassCue();
                        } else {
                            sound.playCardsCue();
                        }
                        break;
                    case 3:
                        if (seat3Passed) {
                            sound.playPassCue();
                        } else {
                            sound.playCardsCue();
                        }
                        break;
                    case 4:
                        if (seat4Passed) {
                            sound.playPassCue();
                        } else {
                            sound.playCardsCue();
                        }
                        break;
                    default:
                        break;
                }

                // Dialog/emote display
                if (showFlags[0] == 1) {
                    // For each seat a pass bubble takes priority. A pending last-card announcement
                    // then shows on a later result frame, when that seat has not just passed.
                    // Drawing either one clears or advances its flag, so each is drawn once.
                    drawDialog(graphics, 1, 0, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 81, 160, 9, 2, characterIds[0] - 1, 0);
                    showFlags[0] = 0;
                } else if (finishedFlags[0] == 1) {
                    drawDialog(graphics, 1, 1, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 81, 160, 9, 2, characterIds[0] - 1, 1);
                    finishedFlags[0] = 2;
                }
                if (showFlags[1] == 1) {
                    drawDialog(graphics, 2, 0, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 23, 93, 9, 2, characterIds[1] - 1, 0);
                    showFlags[1] = 0;
                } else if (finishedFlags[1] == 1) {
                    SoundPlayer.playLastCardCue();
                    drawDialog(graphics, 2, 1, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 23, 93, 9, 2, characterIds[1] - 1, 1);
                    finishedFlags[1] = 2;
                }
                if (showFlags[2] == 1) {
                    drawDialog(graphics, 3, 0, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 81, 39, 9, 2, characterIds[2] - 1, 0);
                    showFlags[2] = 0;
                } else if (finishedFlags[2] == 1) {
                    SoundPlayer.playLastCardCue();
                    drawDialog(graphics, 3, 1, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 81, 39, 9, 2, characterIds[2] - 1, 1);
                    finishedFlags[2] = 2;
                }
                if (showFlags[3] == 1) {
                    drawDialog(graphics, 4, 0, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 135, 93, 9, 2, characterIds[3] - 1, 0);
                    showFlags[3] = 0;
                } else if (finishedFlags[3] == 1) {
                    SoundPlayer.playLastCardCue();
                    drawDialog(graphics, 4, 1, 0);
                    drawSprite(graphics, MOUTHS_IMAGE, 135, 93, 9, 2, characterIds[3] - 1, 1);
                    finishedFlags[3] = 2;
                }

                // Draw human cards
                for (int idx = 0; idx < hands[0].size(); idx++) {
                    drawCard(graphics, (Card) hands[0].elementAt(idx), CARD_START_X + CARD_STEP_X * idx,
                            ((Integer) cardYPositions.elementAt(idx)).intValue());
                }

                // Seats are checked in order 0 to 3, and the first empty hand ends the round.
                if (hands[0].size() == 0) {
                    lastWinnerSeat = 0;
                    // The next paint tallies the scores with this seat as the winner.
                    gameState = STATE_SCORE_TALLY;
                } else if (hands[1].size() == 0) {
                    lastWinnerSeat = 1;
                    gameState = STATE_SCORE_TALLY;
                } else if (hands[2].size() == 0) {
                    lastWinnerSeat = 2;
                    gameState = STATE_SCORE_TALLY;
                } else if (hands[3].size() == 0) {
                    lastWinnerSeat = 3;
                    gameState = STATE_SCORE_TALLY;
                } else {
                    nextTurn();
                    // Once playCount is nonzero, the lowest-card rule for the first play no
                    // longer applies.
                    playCount++;
                    if (currentTurn == 1) {
                        gameState = STATE_HUMAN_TURN;
                    } else {
                        gameState = STATE_COMPUTER_TURN;
                    }
                    // Restarts the 5 s chatter wait for the next turn.
                    LAST_TICK_MS = System.currentTimeMillis();
                }
                break;
            case STATE_HUMAN_CONFIRM: // human chose to pass — confirm dialog
                // Only the strip under the hand is cleared before the hand and dialog are redrawn.
                // The pointer marks the choice at x 39 when seat1Passed is true and at x 54
                // otherwise.
                graphics.setColor(10661233);
                graphics.fillRect(13, 195, 149, 8);
                for (int idx = 0; idx < hands[0].size(); idx++) {
                    drawCard(graphics, (Card) hands[0].elementAt(idx), CARD_START_X + CARD_STEP_X * idx,
                            ((Integer) cardYPositions.elementAt(idx)).intValue());
                }
                // drawDialog places its box by seat number, so currentTurn, which is 1 here, puts
                // it at the bottom.
                drawDialog(graphics, currentTurn, 7, 0);
                if (seat1Passed) {
                    drawSprite(graphics, POINTER_IMAGE, 39, 155 - animFrame, 2, 1, 0, 0);
                } else {
                    drawSprite(graphics, POINTER_IMAGE, 54, 155 - animFrame, 2, 1, 0, 0);
                }
                animFrame++;
                if (animFrame > 2) {
                    animFrame = 0;
                }
                break;
            case STATE_SCORE_TALLY: // Round ended -- calculate score
                roundScoreDelta[0] = 0;
                roundScoreDelta[1] = 0;
                roundScoreDelta[2] = 0;
                roundScoreDelta[3] = 0;
                // Each seat pays per card left: 3 per card with all 13, 2 per card with 10 to 12,
                // and 1 per card otherwise, and the winner receives every payment. With losers on
                // 13, 11 and 4 cards the deltas are -39, -22 and -4, and the winner gets +65; the
                // winner's own empty hand adds 0.
                for (int idx = 0; idx < 4; idx++) {
                    if (hands[idx].size() == MAX_HAND_SIZE) {
                        roundScoreDelta[idx] = roundScoreDelta[idx] - hands[idx].size() * 3;
                        roundScoreDelta[lastWinnerSeat] = roundScoreDelta[lastWinnerSeat] + hands[idx].size() * 3;
                    } else if (hands[idx].size() >= 10) {
                        roundScoreDelta[idx] = roundScoreDelta[idx] - hands[idx].size() * 2;
                        roundScoreDelta[lastWinnerSeat] = roundScoreDelta[lastWinnerSeat] + hands[idx].size() * 2;
                    } else {
                        roundScoreDelta[idx] = roundScoreDelta[idx] - hands[idx].size();
                        roundScoreDelta[lastWinnerSeat] = roundScoreDelta[lastWinnerSeat] + hands[idx].size();
                    }
                    // The ±999999 limits are applied to the totals as they stand, before this
                    // round's deltas are added below.
                    if (scores[lastWinnerSeat] > 999999) {
                        scores[lastWinnerSeat] = 999999;
                    }
                    if (scores[idx] < -999999) {
                        scores[idx] = -999999;
                    }
                }
                scores[0] += roundScoreDelta[0];
                scores[1] += roundScoreDelta[1];
                scores[2] += roundScoreDelta[2];
                scores[3] += roundScoreDelta[3];
                sortedScores[0] = scores[0];
                sortedScores[1] = scores[1];
                sortedScores[2] = scores[2];
                sortedScores[3] = scores[3];
                // sortDescendingIndices reorders sortedScores in place and returns the seat
                // numbers in score order.
                rankOrder = sortDescendingIndices(sortedScores);
                gameState = STATE_FINAL_SCORE;
                animFrame = 0;
                // saveData now holds the finished round's result; it reaches the store only when
                // saveRoundState runs.
                GameConstants.scoreReady = true;
                saveData[0] = characterIds[0];
                saveData[1] = characterIds[1];
                saveData[2] = characterIds[2];
                saveData[3] = characterIds[3];
                saveData[4] = scores[0];
                saveData[5] = scores[1];
                saveData[6] = scores[2];
                saveData[7] = scores[3];
                // Slot 8 gets the seat that actually won.
                saveData[8] = lastWinnerSeat;
                saveData[9] = GameConstants.soundEnabled ? 1 : 0;
                saveData[10] = GameConstants.isPaused ? 1 : 0;
                saveData[11] = GameConstants.dialogEnabled ? 1 : 0;
                break;
            case STATE_ROUND_END_SCREEN: // round end summary / continue or quit
            {
                // Same frame as STATE_FINAL_SCORE, but showing the new scores with the continue
                // and quit buttons active.
                graphics.setColor(7635511);
                graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                graphics.setColor(10661233);
                graphics.drawLine(9, 4, 166, 4);
                graphics.drawLine(7, 5, 168, 5);
                graphics.drawLine(6, 6, 169, 6);
                graphics.fillRect(5, 7, 166, 2);
                graphics.fillRect(4, 9, 168, 159);
                graphics.fillRect(5, 168, 166, 2);
                graphics.drawLine(6, 170, 169, 170);
                graphics.drawLine(7, 171, 168, 171);
                graphics.drawLine(9, 172, 166, 172);
                graphics.drawLine(9, 178, 166, 178);
                graphics.drawLine(7, 179, 168, 179);
                graphics.drawLine(6, 180, 169, 180);
                graphics.fillRect(5, 181, 166, 2);
                graphics.fillRect(4, 183, 168, 15);
                graphics.fillRect(5, 198, 166, 2);
                graphics.drawLine(6, 200, 169, 200);
                graphics.drawLine(7, 201, 168, 201);
                graphics.drawLine(9, 202, 166, 202);
                graphics.setColor(9674088);
                graphics.fillRect(68, 74, 43, 9);
                graphics.fillRect(17, 127, 43, 9);
                graphics.fillRect(68, 144, 43, 9);
                graphics.fillRect(119, 127, 43, 9);
                drawSprite(graphics, SCREW_IMAGE, 4, 5, 2, 1, 0, 0);
                drawSprite(graphics, SCREW_IMAGE, 163, 5, 2, 1, 0, 0);
                graphics.drawImage(SCREW_IMAGE, 5, 6, 20);
                graphics.drawImage(SCREW_IMAGE, 162, 6, 20);
                graphics.drawImage(SCREW_IMAGE, 5, 163, 20);
                graphics.drawImage(SCREW_IMAGE, 162, 163, 20);
                graphics.drawImage(BAR_IMAGE_2, 68, 12, 20);
                graphics.drawImage(FRAME_IMAGE, 68, 26, 20);
                graphics.drawImage(FRAME_IMAGE_1, 17, 79, 20);
                graphics.drawImage(FRAME_IMAGE_1, 68, 96, 20);
                graphics.drawImage(FRAME_IMAGE_1, 119, 79, 20);
                // Counts the non-winning seats placed so far: 0 goes left, 1 lower middle and 2
                // right.
                int lowerScorePos = 0;

                // Round summary per player: winner in the middle, others below
                for (int idx = 0; idx < 4; idx++) {
                    // Seats come in rankOrder, highest score first, but the winner takes the top
                    // frame whatever its rank.
                    if (rankOrder[idx] == lastWinnerSeat) {
                        drawSprite(graphics, HEADS_IMAGE, 69, 30, 9, 1, characterIds[rankOrder[idx]] - 1, 0);
                        String scoreText = scores[rankOrder[idx]] + "";
                        // Centres the text in 42 px at 6 px per character: "113" starts at 69 +
                        // (42 - 18) / 2 = 81.
                        drawText(graphics, scoreText, 69 + (42 - scoreText.length() * 6) / 2, 77);
                        drawSprite(graphics, MOUTHS_IMAGE, 80, 52, 9, 2, characterIds[rankOrder[idx]] - 1, 0);
                    } else {
                        switch (lowerScorePos) {
                            case 0:
                            {
                                drawSprite(graphics, HEADS_IMAGE, 18, 83, 9, 1, characterIds[rankOrder[idx]] - 1, 0);
                                String leftScore = scores[rankOrder[idx]] + "";
                                drawText(graphics, leftScore, 18 + (42 - leftScore.length() * 6) / 2, 130);
                                break;
                            }
                            case 1:
                            {
                                drawSprite(graphics, HEADS_IMAGE, 69, 100, 9, 1, characterIds[rankOrder[idx]] - 1, 0);
                                String topScore = scores[rankOrder[idx]] + "";
                                drawText(graphics, topScore, 69 + (42 - topScore.length() * 6) / 2, 147);
                                break;
                            }
                            case 2:
                            {
                                drawSprite(graphics, HEADS_IMAGE, 120, 83, 9, 1, characterIds[rankOrder[idx]] - 1, 0);
                                String rightScore = scores[rankOrder[idx]] + "";
                                drawText(graphics, rightScore, 120 + (42 - rightScore.length() * 6) / 2, 130);
                                break;
                            }
                            default:
                                break;
                        }
                        lowerScorePos++;
                    }
                }

                graphics.drawImage(BAR_IMAGE_3, 11, 158, 20);

                // Continue / quit buttons
                if (menuChoice == 0) {
                    // The chosen button uses cell 0 of the button sheet and the other button cell
                    // 1, with the arrow next to the chosen one.
                    drawSprite(graphics, BUTTON_IMAGE, 32, 183, 2, 1, 0, 0);
                    drawSprite(graphics, TEXT_IMAGE, 48, 185, 2, 8, 1, 2);
                    drawSprite(graphics, ARROW_IMAGE, 30 + animFrame, 186, 2, 1, 0, 0);
                    drawSprite(graphics, BUTTON_IMAGE, 91, 183, 2, 1, 1, 0);
                    drawSprite(graphics, TEXT_IMAGE, 97, 185, 1, 8, 0, 3);
                } else {
                    drawSprite(graphics, BUTTON_IMAGE, 32, 183, 2, 1, 1, 0);
                    drawSprite(graphics, TEXT_IMAGE, 48, 185, 2, 8, 1, 2);
                    drawSprite(graphics, BUTTON_IMAGE, 91, 183, 2, 1, 0, 0);
                    drawSprite(graphics, TEXT_IMAGE, 97, 185, 1, 8, 0, 3);
                    drawSprite(graphics, ARROW_IMAGE, 89 + animFrame, 186, 2, 1, 0, 0);
                }

                // Title
                graphics.clipRect(73, 15, 32, 10);
                drawSprite(graphics, TEXT_IMAGE, 73, 15, 1, 8, 0, 4);

                // Alternates each second between a fixed message and a message chosen by whether
                // the human, seat 0, won.
                if (System.currentTimeMillis() / 1000L % 2L != 0L) {
                    drawSprite(graphics, TEXT_IMAGE, 52, 159, 1, 8, 0, 7);
                    drawSprite(graphics, TEXT_IMAGE, 97, 159, 4, 8, 3, 4);
                    drawSprite(graphics, TEXT_IMAGE, 103, 159, 2, 8, 0, 2);
                } else if (lastWinnerSeat == 0) {
                    drawSprite(graphics, TEXT_IMAGE, 66, 159, 1, 8, 0, 5);
                } else {
                    drawSprite(graphics, TEXT_IMAGE, 70, 159, 1, 8, 0, 6);
                }

                animFrame++;
                if (animFrame > 2) {
                    animFrame = 0;
                }
                break;
            }
            case STATE_DEAL_ANIM: // deal animation, one card per frame
                graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                // The table is drawn only on the first frame; later frames only add to it.
                if (animFrame == 0) {
                    drawTableBackground(graphics);
                    drawBottomAvatar(graphics);
                    drawLeftAvatar(graphics);
                    drawTopAvatar(graphics);
                    drawRightAvatar(graphics);
                }

                // Frames 0 to 12 each add one card image at slot animFrame, so the hand fills from
                // left to right.
                if (animFrame < MAX_HAND_SIZE) {
                    // Redraw only the eye area of each avatar so they can blink
                    graphics.clipRect(77, 150, 19, 6);
                    drawBottomAvatar(graphics);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                    graphics.clipRect(19, 83, 19, 6);
                    drawLeftAvatar(graphics);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                    graphics.clipRect(77, 29, 19, 6);
                    drawTopAvatar(graphics);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                    graphics.clipRect(131, 83, 19, 6);
                    drawRightAvatar(graphics);
                    graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);

                    // Cell 1 of the two-cell card sheet, not the cell drawCard uses.
                    drawSprite(graphics, CARD_IMAGE, CARD_START_X + CARD_STEP_X * animFrame,
                            ((Integer) cardYPositions.elementAt(animFrame)).intValue(), 2, 1, 1, 0);
                    animFrame++;
                    break;
                }
                // At frame 13, reached normally or by a key jump, all 13 cards are drawn, the card
                // counts shown, and play passes to the seat dealHands chose.
                for (int idx = 0; idx < MAX_HAND_SIZE; idx++) {
                    drawSprite(graphics, CARD_IMAGE, CARD_START_X + CARD_STEP_X * idx,
                            ((Integer) cardYPositions.elementAt(idx)).intValue(), 2, 1, 1, 0);
                }
                drawLeftCount(graphics);
                drawTopCount(graphics);
                drawRightCount(graphics);
                animFrame = 0;
                if (currentTurn != 1) {
                    gameState = STATE_COMPUTER_TURN;
                } else {
                    gameState = STATE_HUMAN_TURN;
                }
                LAST_TICK_MS = System.currentTimeMillis();
                break;
            case STATE_CMCC_LOGO: // CMCC logo
                // Same pattern as the intro: draw once, then load the table images until 1.5 s
                // have passed.
                if (CMCC_LOGO_IMAGE != null) {
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                    graphics.drawImage(CMCC_LOGO_IMAGE, 0, 0, 20);
                    CMCC_LOGO_IMAGE = null;
                    break;
                }
                // The 1.5 s count starts from the LAST_TICK_MS set in the constructor.
                loadTableImages();
                if (System.currentTimeMillis() - LAST_TICK_MS > 1500L) {
                    gameState = STATE_INTRO_LOGO;
                    LAST_TICK_MS = System.currentTimeMillis();
                }
                break;
            case STATE_FINAL_SCORE: // animated score changes of the round
            {
                // Repeats the round-end frame, but shows each seat's score from before the round
                // and animates the changes.
                graphics.setColor(7635511);
                graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
                graphics.setColor(10661233);
                graphics.drawLine(9, 4, 166, 4);
                graphics.drawLine(7, 5, 168, 5);
                graphics.drawLine(6, 6, 169, 6);
                graphics.fillRect(5, 7, 166, 2);
                graphics.fillRect(4, 9, 168, 159);
                graphics.fillRect(5, 168, 166, 2);
                graphics.drawLine(6, 170, 169, 170);
                graphics.drawLine(7, 171, 168, 171);
                graphics.drawLine(9, 172, 166, 172);
                graphics.drawLine(9, 178, 166, 178);
                graphics.drawLine(7, 179, 168, 179);
                graphics.drawLine(6, 180, 169, 180);
                graphics.fillRect(5, 181, 166, 2);
                graphics.fillRect(4, 183, 168, 15);
                graphics.fillRect(5, 198, 166, 2);
                graphics.drawLine(6, 200, 169, 200);
                graphics.drawLine(7, 201, 168, 201);
                graphics.drawLine(9, 202, 166, 202);
                graphics.setColor(9674088);
                graphics.fillRect(68, 74, 43, 9);
                graphics.fillRect(17, 127, 43, 9);
                graphics.fillRect(68, 144, 43, 9);
                graphics.fillRect(119, 127, 43, 9);
                drawSprite(graphics, SCREW_IMAGE, 4, 5, 2, 1, 0, 0);
                drawSprite(graphics, SCREW_IMAGE, 163, 5, 2, 1, 0, 0);
                graphics.drawImage(SCREW_IMAGE, 5, 6, 20);
                graphics.drawImage(SCREW_IMAGE, 162, 6, 20);
                graphics.drawImage(SCREW_IMAGE, 5, 163, 20);
                graphics.drawImage(SCREW_IMAGE, 162, 163, 20);
                graphics.drawImage(BAR_IMAGE_2, 68, 12, 20);
                graphics.drawImage(FRAME_IMAGE, 68, 26, 20);
                graphics.drawImage(FRAME_IMAGE_1, 17, 79, 20);
                graphics.drawImage(FRAME_IMAGE_1, 68, 96, 20);
                graphics.drawImage(FRAME_IMAGE_1, 119, 79, 20);
                int lowerScorePos = 0;

                // Scores before this round's change
                for (int seatIdx = 0; seatIdx < 4; seatIdx++) {
                    if (rankOrder[seatIdx] == lastWinnerSeat) {
                        drawSprite(graphics, HEADS_IMAGE, 69, 30, 9, 1, characterIds[rankOrder[seatIdx]] - 1, 0);
                        // Score minus this round's delta shows the old score until the delta is
                        // zeroed below; after that the same expression gives the new score.
                        String scoreText = (scores[rankOrder[seatIdx]] - roundScoreDelta[rankOrder[seatIdx]]) + "";
                        drawText(graphics, scoreText, 69 + (42 - scoreText.length() * 6) / 2, 77);
                        drawSprite(graphics, MOUTHS_IMAGE, 80, 52, 9, 2, characterIds[rankOrder[seatIdx]] - 1, 0);
                    } else {
                        switch (lowerScorePos) {
                            case 0:
                            {
                                drawSprite(graphics, HEADS_IMAGE, 18, 83, 9, 1, characterIds[rankOrder[seatIdx]] - 1, 0);
                                String scoreTextLeft = (scores[rankOrder[seatIdx]] - roundScoreDelta[rankOrder[seatIdx]]) + "";
                                drawText(graphics, scoreTextLeft, 18 + (42 - scoreTextLeft.length() * 6) / 2, 130);
                                break;
                            }
                            case 1:
                            {
                                drawSprite(graphics, HEADS_IMAGE, 69, 100, 9, 1, characterIds[rankOrder[seatIdx]] - 1, 0);
                                String scoreTextMiddle = (scores[rankOrder[seatIdx]] - roundScoreDelta[rankOrder[seatIdx]]) + "";
                                drawText(graphics, scoreTextMiddle, 69 + (42 - scoreTextMiddle.length() * 6) / 2, 147);
                                break;
                            }
                            case 2:
                            {
                                drawSprite(graphics, HEADS_IMAGE, 120, 83, 9, 1, characterIds[rankOrder[seatIdx]] - 1, 0);
                                String scoreTextRight = (scores[rankOrder[seatIdx]] - roundScoreDelta[rankOrder[seatIdx]]) + "";
                                drawText(graphics, scoreTextRight, 120 + (42 - scoreTextRight.length() * 6) / 2, 130);
                                break;
                            }
                            default:
                                break;
                        }
                        lowerScorePos++;
                    }
                }

                // Score change of each seat, one after another
                int lowerScorePos2 = 0;

                // The winner animates in frames 0 to 11, then the other seats in placement order
                // in frames 12 to 23, 24 to 35 and 36 to 47. Within each 12-frame slot the delta
                // shows for the first five frames, the 8-cell star runs from the fifth frame to
                // the last, and the delta is zeroed on the tenth. For the winner: number in frames
                // 0 to 4, star cells 0 to 7 in frames 4 to 11, zeroed at frame 9.
                for (int idx = 0; idx < 4; idx++) {
                    if (rankOrder[idx] == lastWinnerSeat) {
                        if (animFrame >= 0 && animFrame <= 11) {
                            if (animFrame <= 4) {
                                drawNumber(graphics, roundScoreDelta[rankOrder[idx]], 84, 67);
                            }
                            if (animFrame >= 4) {
                                drawSprite(graphics, STAR_IMAGE, 80, 55, 8, 1, animFrame - 4, 0);
                            }
                            if (animFrame == 9) {
                                roundScoreDelta[rankOrder[idx]] = 0;
                            }
                        }
                    } else {
                        switch (lowerScorePos2) {
                            case 0:
                                if (animFrame >= 12 && animFrame <= 23) {
                                    if (animFrame <= 16) {
                                        drawNumber(graphics, roundScoreDelta[rankOrder[idx]], 33, 120);
                                    }
                                    if (animFrame >= 16) {
                                        drawSprite(graphics, STAR_IMAGE, 29, 108, 8, 1, animFrame - 16, 0);
                                    }
                                    if (animFrame == 21) {
                                        roundScoreDelta[rankOrder[idx]] = 0;
                                    }
                                }
                                break;
                            case 1:
                                if (animFrame >= 24 && animFrame <= 35) {
                                    if (animFrame <= 28) {
                                        drawNumber(graphics, roundScoreDelta[rankOrder[idx]], 84, 137);
                                    }
                                    if (animFrame >= 28) {
                                        drawSprite(graphics, STAR_IMAGE, 80, 125, 8, 1, animFrame - 28, 0);
                                    }
                                    if (animFrame == 33) {
                                        roundScoreDelta[rankOrder[idx]] = 0;
                                    }
                                }
                                break;
                            case 2:
                                if (animFrame >= 36 && animFrame <= 47) {
                                    if (animFrame <= 40) {
                                        drawNumber(graphics, roundScoreDelta[rankOrder[idx]], 135, 120);
                                    }
                                    if (animFrame >= 40) {
                                        drawSprite(graphics, STAR_IMAGE, 131, 108, 8, 1, animFrame - 40, 0);
                                    }
                                    if (animFrame == 45) {
                                        roundScoreDelta[rankOrder[idx]] = 0;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        lowerScorePos2++;
                    }
                }

                graphics.drawImage(BAR_IMAGE_3, 11, 158, 20);
                drawSprite(graphics, BUTTON_IMAGE, 32, 183, 2, 1, 1, 0);
                drawSprite(graphics, TEXT_IMAGE, 48, 185, 2, 8, 1, 2);
                drawSprite(graphics, BUTTON_IMAGE, 91, 183, 2, 1, 1, 0);
                drawSprite(graphics, TEXT_IMAGE, 97, 185, 1, 8, 0, 3);
                graphics.clipRect(73, 15, 32, 10);
                drawSprite(graphics, TEXT_IMAGE, 73, 15, 1, 8, 0, 4);
                if (lastWinnerSeat == 0) {
                    drawSprite(graphics, TEXT_IMAGE, 66, 159, 1, 8, 0, 5);
                } else {
                    drawSprite(graphics, TEXT_IMAGE, 70, 159, 1, 8, 0, 6);
                }
                // After frame 48 the round-end screen takes over with animFrame reset.
                animFrame++;
                if (animFrame > 48) {
                    animFrame = 0;
                    gameState = STATE_ROUND_END_SCREEN;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Loads the role-selection images once. TEXT_DOMINIC_IMAGE is loaded last, so a non-null value
     * means the whole set loaded, while a failure part-way leaves it null and the next call tries
     * again.
     */
    public void loadSelectImages() {
        try {
            if (TEXT_DOMINIC_IMAGE != null) return;

            SELECT_IMAGE = Image.createImage("/select.png");
            PROFILE_IMAGE = Image.createImage("/profile.png");
            DOT_IMAGE = Image.createImage("/dot.png");
            HIGHLIGHT_IMAGE = Image.createImage("/highlight.png");
            TEXT_COCO_IMAGE = Image.createImage("/text_coco.png");
            TEXT_IVOR_IMAGE = Image.createImage("/text_ivor.png");
            TEXT_JOY_IMAGE = Image.createImage("/text_joy.png");
            TEXT_TEDDY_IMAGE = Image.createImage("/text_teddy.png");
            TEXT_KADY_IMAGE = Image.createImage("/text_kady.png");
            TEXT_PATRICK_IMAGE = Image.createImage("/text_patrick.png");
            TEXT_PERRY_IMAGE = Image.createImage("/text_perry.png");
            TEXT_KAREN_IMAGE = Image.createImage("/text_karen.png");
            TEXT_DOMINIC_IMAGE = Image.createImage("/text_dominic.png");
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern for the table images, with NUM_IMAGE loaded last as the guard.
     */
    public void loadTableImages() {
        try {
            if (NUM_IMAGE != null) return;

            CARD_IMAGE = Image.createImage("/card.png");
            VALUE_IMAGE = Image.createImage("/value.png");
            SUIT_IMAGE = Image.createImage("/suit.png");
            BAR_IMAGE_1 = Image.createImage("/bar1.png");
            BAR_IMAGE_2 = Image.createImage("/bar2.png");
            BAR_IMAGE_3 = Image.createImage("/bar3.png");
            FRAME_IMAGE_1 = Image.createImage("/frame1.png");
            ICON_IMAGE = Image.createImage("/icon.png");
            DIALOG_BOX_IMAGE = Image.createImage("/dialogbox.png");
            DIALOG_TAIL_IMAGE = Image.createImage("/dialogtail.png");
            EYES_IMAGE = Image.createImage("/eyes.png");
            MOUTHS_IMAGE = Image.createImage("/mouths.png");
            DIALOG_TEXT_IMAGE = Image.createImage("/dialogtext.png");
            CONVERSATION_IMAGE = Image.createImage("/conversation.png");
            STAR_IMAGE = Image.createImage("/star.png");
            NUM_IMAGE = Image.createImage("/num.png");
        } catch (Exception e) {
        }
    }

    /**
     * Loads the title and menu images. It has no guard; STATE_LOAD_ASSETS calls it once on the way
     * to the title.
     */
    private void loadTitleImages() {
        try {
            BUTTON_IMAGE = Image.createImage("/button.png");
            ARROW_IMAGE = Image.createImage("/arrow.png");
            TEXT_IMAGE = Image.createImage("/text.png");
            FRAME_IMAGE = Image.createImage("/frame.png");
            HEADS_IMAGE = Image.createImage("/heads.png");
            FONT_IMAGE = Image.createImage("/font.png");
            POINTER_IMAGE = Image.createImage("/pointer.png");
            PAK_IMAGE = Image.createImage("/pak.png");
            TITLE_IMAGE = Image.createImage("/title.png");
        } catch (Exception e) {
        }
    }

    /**
     * Draws cards from left to right, CARD_STEP_X apart, starting at rowStartX. The draw*Hand
     * callers move rowStartX about 5 or 6 px left per extra card so the row stays centred: 31, 25,
     * 20, 14 and 9 for one to five cards at the bottom.
     */
    private void drawHandRow(int rowStartX, int rowY, Card[] rowCards, Graphics graphics) {
        for (int idx = 0; idx < rowCards.length; idx++) {
            drawCard(graphics, rowCards[idx], rowStartX + CARD_STEP_X * idx, rowY);
        }
    }

    // Used by dealHands — shuffles 52 cards
    private Vector createShuffledDeck() {
        // Builds a new 52-card deck and shuffles it. The Random here is seeded from the clock and
        // is separate from the canvas's random.
        Random random = new Random(System.currentTimeMillis());
        Vector shuffled = new Vector();

        // Initialize deck
        for (int idx = 0; idx < 52; idx++) {
            // New Card objects are made for each deal, so deck[0] is the same object as the id-1
            // card dealt into a hand, which the first-play contains test relies on.
            deck[idx] = new Card(idx + 1);
            shuffled.addElement(deck[idx]);
        }

        // Shuffle
        for (int idx = 0; idx < 52; idx++) {
            // Each position swaps with a random one of the 52: nextInt() % 52 lies in -51..51, and
            // Math.abs turns it into 0..51.
            int swapIdx = Math.abs(random.nextInt() % 52);
            Card temp = (Card) shuffled.elementAt(idx);
            shuffled.setElementAt(shuffled.elementAt(swapIdx), idx);
            shuffled.setElementAt(temp, swapIdx);
        }
        return shuffled;
    }

    /**
     * Shuffles a new deck, gives each seat 13 cards in seat order, and sorts each hand by id. Once
     * playCount is above 0 the starting turn is lastWinnerSeat + 1; in the first game it is the
     * seat dealt the id-1 card, plus one.
     */
    public void dealHands() {
        drawPile.removeAllElements();
        for (int seat = 0; seat < 4; seat++) {
            hands[seat].removeAllElements();
        }
        drawPile = createShuffledDeck();

        for (int seat = 0; seat < 4; seat++) {
            Vector hand = new Vector();
            for (int cardNum = 0; cardNum < MAX_HAND_SIZE; cardNum++) {
                hand.addElement(drawPile.elementAt(0));
                // This assignment repeats inside the card loop, but the value it sets does not
                // change.
                if (playCount > 0) {
                    currentTurn = lastWinnerSeat + 1;
                } else if (((Card) drawPile.elementAt(0)).id == 1) {
                    // Holder of the lowest card starts the first game
                    currentTurn = seat + 1;
                }
                drawPile.removeElementAt(0);
            }
            // The hand is sorted before it is copied into hands, so hands stay in id order.
            sortHandByRank(hand);
            for (int cardNum = 0; cardNum < MAX_HAND_SIZE; cardNum++) {
                hands[seat].addElement(hand.elementAt(cardNum));
            }
        }
    }

    // Sort hand by card id (rank order). Also handles A-2-3-4-5 wrap for specific case.
    public void sortHandByRank(Vector hand) {
        // The pass loop stops after the first pass that makes no swap.
        int passes = 0;
        int swapped = 0;
        do {
            swapped = 0;
            // Each pass carries the highest remaining id to the end, so the compared range shrinks
            // by one per pass.
            for (int idx = 0; idx < hand.size() - passes - 1; idx++) {
                Card cur = (Card) hand.elementAt(idx);
                Card next = (Card) hand.elementAt(idx + 1);
                if (cur.id > next.id) {
                    hand.setElementAt(next, idx);
                    hand.setElementAt(cur, idx + 1);
                    swapped = 1;
                }
            }
            passes++;
        } while (swapped != 0);
        // Sorted by id, A-2-3-4-5 comes out as ranks 3, 4, 5, 14, 2. Moving the last card to the
        // front twice gives 14, 2, 3, 4, 5. isStraight accepts that order, and it puts the 5 at
        // element 4, the top card beatsHand compares.
        if (hand.size() == 5
                && ((Card) hand.elementAt(0)).rank == 3
                && ((Card) hand.elementAt(1)).rank == 4
                && ((Card) hand.elementAt(2)).rank == 5
                && ((Card) hand.elementAt(3)).rank == 14
                && ((Card) hand.elementAt(4)).rank == 2) {
            Object last = hand.lastElement();
            hand.removeElementAt(hand.size() - 1);
            hand.insertElementAt(last, 0);
            Object stepLast = hand.lastElement();
            hand.removeElementAt(hand.size() - 1);
            hand.insertElementAt(stepLast, 0);
        }
    }

    /**
     * Reports whether candidate may be played over target. Both vectors are sorted in place, so
     * callers see their lists reordered. Only the candidate's shape is checked; a candidate of a
     * different size loses, and for five cards a target of no recognised kind cannot be beaten.
     */
    public boolean beatsHand(Vector candidate, Vector target) {
        if (candidate.size() != target.size()) return false;
        sortHandByRank(candidate);
        sortHandByRank(target);

        switch (candidate.size()) {
            case 1:
                // Singles compare ids, which differ for every card in the deck.
                if (((Card) candidate.elementAt(0)).id > ((Card) target.elementAt(0)).id)
                    return true;
                break;
            case 2:
                // Pairs, triples and quads compare their last card, the one with the highest id.
                if (((Card) candidate.elementAt(1)).id > ((Card) target.elementAt(1)).id && isPair(candidate))
                    return true;
                break;
            case 3:
                if (((Card) candidate.elementAt(2)).id > ((Card) target.elementAt(2)).id && isTriple(candidate))
                    return true;
                break;
            case 4:
                if (((Card) candidate.elementAt(3)).id > ((Card) target.elementAt(3)).id && isQuad(candidate))
                    return true;
                break;
            // Five-card kinds rank from low to high as straight, flush, full house, four with a
            // kicker and straight flush. The target's kind is tested from the top down; a
            // candidate of a higher kind wins, and one of the same kind wins only on the
            // comparison shown.
            case 5:
                if (isStraightFlush(target)) {
                    // Target hand is straight flush
                    if (isStraightFlush(candidate) && ((Card) candidate.elementAt(4)).id > ((Card) target.elementAt(4)).id)
                        return true;
                } else if (isFourWithKicker(target)) {
                    // Target hand is four with kicker
                    if (isStraightFlush(candidate))
                        return true;
                    // After sorting, element 2 belongs to the four whether the kicker comes first
                    // or last, so it stands for the four's value.
                    if (isFourWithKicker(candidate) && ((Card) candidate.elementAt(2)).id > ((Card) target.elementAt(2)).id)
                        return true;
                } else if (isFullHouse(target)) {
                    // Target hand is full house
                    if (isFourWithKicker(candidate) || isStraightFlush(candidate))
                        return true;
                    // Element 2 likewise lies in the three of a kind for both the 3+2 and the 2+3
                    // layouts.
                    if (isFullHouse(candidate) && ((Card) candidate.elementAt(2)).id > ((Card) target.elementAt(2)).id)
                        return true;
                } else if (isFlush(target)) {
                    if (isFourWithKicker(candidate) || isStraightFlush(candidate) || isFullHouse(candidate))
                        return true;
                    if (isFlush(candidate)) {
                        // Flushes compare the suit of their top card first, then its id.
                        if (((Card) candidate.elementAt(4)).suit > ((Card) target.elementAt(4)).suit)
                            return true;
                        else if (((Card) candidate.elementAt(4)).suit == ((Card) target.elementAt(4)).suit)
                            return ((Card) candidate.elementAt(4)).id > ((Card) target.elementAt(4)).id;
                    }
                } else if (isStraight(target)) {
                    if (isFourWithKicker(candidate) || isStraightFlush(candidate) || isFullHouse(candidate) || isFlush(candidate))
                        return true;
                    // The top card, element 4, decides. For A-2-3-4-5, the rotation in
                    // sortHandByRank makes that card the 5.
                    if (isStraight(candidate) && ((Card) candidate.elementAt(4)).id > ((Card) target.elementAt(4)).id)
                        return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Advances 1, 2, 3, 4 and back to 1; -1 means no deal yet and is left unchanged.
     */
    public void nextTurn() {
        if (currentTurn == -1) return;
        currentTurn++;
        if (currentTurn > 4) currentTurn = 1;
    }

    /**
     * For each of the nine kinds, asks HandFinder for the seat's combinations. If the list
     * contains firstHandCard, it records the kind's code, which is the slot plus one, and the
     * card's first position in that list. The parameter currentTurn hides the field of the same
     * name.
     */
    private int[][] findHandTypesOf(int currentTurn, Card firstHandCard) {
        // Hand types indices:
        // 0: single, 1: pair, 2: triple, 3: quad(bomb),
        // 4: four with kicker, 5: straight, 6: flush,
        // 7: full house, 8: straight flush
        int[][] types = {{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}};
        Vector handTypeCards = HandFinder.findStraightFlushes(hands[currentTurn - 1]);
        if (handTypeCards.contains(firstHandCard)) {
            types[8][0] = 9; // straight flush
            types[8][1] = handTypeCards.indexOf(firstHandCard);
        }
        handTypeCards = HandFinder.findFullHouses(hands[currentTurn - 1]);
        if (handTypeCards.contains(firstHandCard)) {
            types[7][0] = 8;
            types[7][1] = handTypeCards.indexOf(firstHandCard);
        }
        handTypeCards = HandFinder.findFlushes(hands[currentTurn - 1]);
        if (handTypeCards.contains(firstHandCard)) {
            types[6][0] = 7;
            types[6][1] = handTypeCards.indexOf(firstHandCard);
        }
        handTypeCards = HandFinder.findStraights(hands[currentTurn - 1]);
        if (handTypeCards.contains(firstHandCard)) {
            types[5][0] = 6;
            types[5][1] = handTypeCards.indexOf(firstHandCard);
        }
        handTypeCards = HandFinder.findFourWithKicker(hands[currentTurn - 1]);
        if (handTypeCards.contains(firstHandCard)) {
            types[4][0] = 5;
            types[4][1] = handTypeCards.indexOf(firstHandCard);
        }
        handTypeCards = HandFinder.findQuads(hands[currentTurn - 1]);
        if (handTypeCards.contains(firstHandCard)) {
            types[3][0] = 4;
            types[3][1] = handTypeCards.indexOf(firstHandCard);
        }
        handTypeCards = HandFinder.findTriples(hands[currentTurn - 1]);
        if (handTypeCards.contains(firstHandCard)) {
            types[2][0] = 3;
            types[2][1] = handTypeCards.indexOf(firstHandCard);
        }
        handTypeCards = HandFinder.findPairs(hands[currentTurn - 1]);
        if (handTypeCards.contains(firstHandCard)) {
            types[1][0] = 2;
            types[1][1] = handTypeCards.indexOf(firstHandCard);
        }
        handTypeCards = HandFinder.findSingles(hands[currentTurn - 1]);
        if (handTypeCards.contains(firstHandCard)) {
            types[0][0] = 1;
            types[0][1] = handTypeCards.indexOf(firstHandCard);
        }
        return types;
    }

    // Sorts the values in descending order and returns the seat indices in that order
    private int[] sortDescendingIndices(int[] values) {
        // Selection sort that swaps values and seat numbers together, leaving values sorted. order
        // has four entries, so values can hold at most four. {120, 61, 139, 80} gives order {2, 0,
        // 3, 1}.
        int length = values.length;
        int[] order = {0, 1, 2, 3};
        for (int i = 0; i < length; i++) {
            int best = i;
            for (int j = i; j < length; j++)
                if (values[j] > values[best])
                    best = j;
            int tmp = values[i];
            values[i] = values[best];
            values[best] = tmp;
            int tmpOrder = order[i];
            order[i] = order[best];
            order[best] = tmpOrder;
        }
        return order;
    }

    /**
     * Two cards of one rank; suit is ignored.
     */
    private boolean isPair(Vector cards) {
        return cards.size() == 2
                && ((Card) cards.elementAt(0)).rank == ((Card) cards.elementAt(1)).rank;
    }

    private boolean isTriple(Vector cards) {
        if (cards.size() == 3
                && ((Card) cards.elementAt(0)).rank == ((Card) cards.elementAt(1)).rank
                && ((Card) cards.elementAt(1)).rank == ((Card) cards.elementAt(2)).rank)
            return true;
        return false;
    }

    /**
     * Every card is compared with element 1.
     */
    private boolean isQuad(Vector cards) {
        if (cards.size() == 4
                && ((Card) cards.elementAt(0)).rank == ((Card) cards.elementAt(1)).rank
                && ((Card) cards.elementAt(1)).rank == ((Card) cards.elementAt(2)).rank
                && ((Card) cards.elementAt(1)).rank == ((Card) cards.elementAt(3)).rank)
            return true;
        return false;
    }

    /**
     * Sorts first, so the four equal ranks are either elements 0 to 3, as in 7 7 7 7 K, or
     * elements 1 to 4, as in 3 9 9 9 9.
     */
    private boolean isFourWithKicker(Vector cards) {
        sortHandByRank(cards);
        if (cards.size() == 5
                && (((Card) cards.elementAt(0)).rank == ((Card) cards.elementAt(1)).rank
                && ((Card) cards.elementAt(1)).rank == ((Card) cards.elementAt(2)).rank
                && ((Card) cards.elementAt(2)).rank == ((Card) cards.elementAt(3)).rank
                || ((Card) cards.elementAt(4)).rank == ((Card) cards.elementAt(3)).rank
                && ((Card) cards.elementAt(3)).rank == ((Card) cards.elementAt(2)).rank
                && ((Card) cards.elementAt(2)).rank == ((Card) cards.elementAt(1)).rank))
            return true;
        return false;
    }

    /**
     * Sorted, a full house is three then two, like 8 8 8 J J, or two then three, like 4 4 Q Q Q.
     */
    private boolean isFullHouse(Vector cards) {
        sortHandByRank(cards);
        if (cards.size() == 5
                && (((Card) cards.elementAt(0)).rank == ((Card) cards.elementAt(1)).rank
                && ((Card) cards.elementAt(1)).rank == ((Card) cards.elementAt(2)).rank
                && ((Card) cards.elementAt(3)).rank == ((Card) cards.elementAt(4)).rank
                || ((Card) cards.elementAt(0)).rank == ((Card) cards.elementAt(1)).rank
                && ((Card) cards.elementAt(2)).rank == ((Card) cards.elementAt(3)).rank
                && ((Card) cards.elementAt(3)).rank == ((Card) cards.elementAt(4)).rank))
            return true;
        return false;
    }

    /**
     * Only the suits matter; the sort still reorders the caller's list.
     */
    private boolean isFlush(Vector cards) {
        sortHandByRank(cards);
        if (cards.size() == 5
                && ((Card) cards.elementAt(0)).suit == ((Card) cards.elementAt(1)).suit
                && ((Card) cards.elementAt(1)).suit == ((Card) cards.elementAt(2)).suit
                && ((Card) cards.elementAt(2)).suit == ((Card) cards.elementAt(3)).suit
                && ((Card) cards.elementAt(3)).suit == ((Card) cards.elementAt(4)).suit)
            return true;
        return false;
    }

    /**
     * Sorted ranks must rise by one, for example 9 to 13, or 10 to 14 for ten to ace. Rank 2 sorts
     * after 14 but is not 15, so J-Q-K-A-2 fails; the two wrap patterns below are the only
     * straights that hold a 2.
     */
    private boolean isStraight(Vector cards) {
        sortHandByRank(cards);
        if (cards.size() == 5) {
            if (((Card) cards.elementAt(0)).rank + 1 == ((Card) cards.elementAt(1)).rank
                    && ((Card) cards.elementAt(1)).rank + 1 == ((Card) cards.elementAt(2)).rank
                    && ((Card) cards.elementAt(2)).rank + 1 == ((Card) cards.elementAt(3)).rank
                    && ((Card) cards.elementAt(3)).rank + 1 == ((Card) cards.elementAt(4)).rank)
                return true;
            else if (((Card) cards.elementAt(0)).rank == 3
                    && ((Card) cards.elementAt(1)).rank == 4
                    && ((Card) cards.elementAt(2)).rank == 5
                    && ((Card) cards.elementAt(3)).rank == 6
                    && ((Card) cards.elementAt(4)).rank == 2)
                return true;
            else if (((Card) cards.elementAt(0)).rank == 14
                    && ((Card) cards.elementAt(1)).rank == 2
                    && ((Card) cards.elementAt(2)).rank == 3
                    && ((Card) cards.elementAt(3)).rank == 4
                    && ((Card) cards.elementAt(4)).rank == 5)
                return true;
        }
        return false;
    }

    /**
     * Both checks sort the list; a straight flush is a straight whose five cards share a suit.
     */
    private boolean isStraightFlush(Vector cards) {
        return isStraight(cards) && isFlush(cards);
    }

    /**
     * Counts raised cards by reference to the CARD_SELECTED instance, over as many entries as the
     * human holds cards.
     */
    private boolean noCardSelected() {
        int count = 0;
        for (int idx = 0; idx < hands[SEAT_SOUTH].size(); idx++) {
            if (cardYPositions.elementAt(idx) == CARD_SELECTED) {
                count++;
            }
        }
        return count == 0;
    }

    // Whether the selected cards form a playable combination
    private boolean isValidCombination(Vector cards) {
        // Any single is valid. The size tests run first, and the five-card checks sort the list as
        // they run.
        return cards.size() == 1
                || cards.size() == 2 && isPair(cards)
                || cards.size() == 3 && isTriple(cards)
                || cards.size() == 4 && isQuad(cards)
                || cards.size() == 5 && isFourWithKicker(cards)
                || cards.size() == 5 && isFullHouse(cards)
                || cards.size() == 5 && isFlush(cards)
                || cards.size() == 5 && isStraight(cards)
                || cards.size() == 5 && isStraightFlush(cards);
    }

    public void keyReleased(int keyCode) {
    }

    /**
     * Acts on the key for the current state; states with no case ignore keys. Many branches only
     * set gameState, and paint carries out the change on its next call.
     */
    public void keyPressed(int keyCode) {
        switch (gameState) {
            case STATE_TITLE_SCREEN: // any key leaves the title screen
                sound.stopMusic();
                gameState = STATE_MAIN_MENU;
                animFrame = 0;
                midlet.showMainMenu();
                break;

            case STATE_SETUP_MENU: // Game setup / role selection
                // Up and down step through ids 1 to 9 with wrap-around, moving down a grid column
                // and on into the next column.
                if (keyCode == GameConstants.KEY_UP || keyCode == GameConstants.KEY_2) {
                    characterIds[0]--;
                    if (characterIds[0] == 0) {
                        characterIds[0] = 9;
                    }
                }
                if (keyCode == GameConstants.KEY_DOWN || keyCode == GameConstants.KEY_8) {
                    characterIds[0]++;
                    if (characterIds[0] == 10) {
                        characterIds[0] = 1;
                    }
                }
                if (keyCode == GameConstants.KEY_LEFT || keyCode == GameConstants.KEY_4) {
                    // Left and right jump three ids, one grid column, with wrap-around: left from
                    // 5 gives (4 + 6) % 9 + 1 = 2 and right from 8 gives (7 + 3) % 9 + 1 = 2.
                    characterIds[0] = (characterIds[0] - 1 + 6) % 9 + 1;
                } else if (keyCode == GameConstants.KEY_RIGHT || keyCode == GameConstants.KEY_6) {
                    characterIds[0] = (characterIds[0] - 1 + 3) % 9 + 1;
                } else if (keyCode == GameConstants.KEY_FIRE || keyCode == GameConstants.KEY_SOFT1) {
                    // Pick three distinct opponents
                    characterIds[1] = Math.abs(random.nextInt() % 9) + 1;
                    // Redrawn until distinct, so the four seats end up with four different roles.
                    while (characterIds[1] == characterIds[0]) {
                        characterIds[1] = Math.abs(random.nextInt() % 9) + 1;
                    }
                    characterIds[2] = Math.abs(random.nextInt() % 9) + 1;
                    while (characterIds[2] == characterIds[0] || characterIds[2] == characterIds[1]) {
                        characterIds[2] = Math.abs(random.nextInt() % 9) + 1;
                    }
                    characterIds[3] = Math.abs(random.nextInt() % 9) + 1;
                    while (characterIds[3] == characterIds[0] || characterIds[3] == characterIds[1]
                            || characterIds[3] == characterIds[2]) {
                        characterIds[3] = Math.abs(random.nextInt() % 9) + 1;
                    }
                    // saveData is updated in memory only at this point.
                    saveData[0] = characterIds[0];
                    saveData[1] = characterIds[1];
                    saveData[2] = characterIds[2];
                    saveData[3] = characterIds[3];
                    saveData[4] = scores[0];
                    saveData[5] = scores[1];
                    saveData[6] = scores[2];
                    saveData[7] = scores[3];
                    gameState = STATE_NEW_GAME_START;
                }
                break;

            case STATE_HUMAN_TURN:
            {
                // Soft keys open the pause menu whoever's turn it is.
                if (keyCode == GameConstants.KEY_SOFT2 || keyCode == GameConstants.KEY_SOFT1) {
                    midlet.showPauseMenu();
                    break;
                }
                invalidMoveReason = 0;
                // Other keys count only on the human's turn.
                if (currentTurn != 1) {
                    break;
                }
                // x of the last card: with 13 cards it is 16 + 12 * 11 = 148. Left from the first
                // card wraps round to this position, and right from it wraps back to the first
                // card.
                int lastCursorX = (hands[0].size() - 1) * CARD_STEP_X + CARD_START_X;
                if ((keyCode == GameConstants.KEY_LEFT || keyCode == GameConstants.KEY_4) && cursorX >= CARD_START_X) {
                    if (cursorX == CARD_START_X) {
                        cursorX = lastCursorX;
                    } else if (cursorX - CARD_STEP_X >= CARD_START_X) {
                        cursorX -= CARD_STEP_X;
                    }
                } else if ((keyCode == GameConstants.KEY_RIGHT || keyCode == GameConstants.KEY_6) && cursorX <= lastCursorX) {
                    if (cursorX == lastCursorX) {
                        cursorX = CARD_START_X;
                    } else if (cursorX + CARD_STEP_X <= lastCursorX) {
                        cursorX += CARD_STEP_X;
                    }
                } else if (keyCode == GameConstants.KEY_UP || keyCode == GameConstants.KEY_2) {
                    // Up raises the pointed card and down lowers it, by storing the shared Integer
                    // instances the == tests look for.
                    cardYPositions.setElementAt(CARD_SELECTED, (cursorX - CARD_START_X) / CARD_STEP_X);
                } else if (keyCode == GameConstants.KEY_DOWN || keyCode == GameConstants.KEY_8) {
                    cardYPositions.setElementAt(CARD_NORMAL, (cursorX - CARD_START_X) / CARD_STEP_X);
                } else if (keyCode == GameConstants.KEY_FIRE || keyCode == GameConstants.KEY_5) {
                    // Fire with raised cards tries, in this order, the game's first play, a lead
                    // after the other three have passed, and a follow that must beat
                    // selectedCards. With nothing raised, Fire asks to pass, which is allowed only
                    // once playCount is nonzero and at least one of the other three pass flags is
                    // false, so the human cannot pass when it is its turn to lead.
                    if (!noCardSelected()) {
                        if (playCount == 0) {
                            // First play of the game must contain the lowest card
                            for (int idx = 0; idx < hands[0].size(); idx++) {
                                if (cardYPositions.elementAt(idx) == CARD_SELECTED) {
                                    selectedCards.addElement(hands[0].elementAt(idx));
                                }
                            }
                            // deck[0] is this deal's id-1 card object.
                            if (!selectedCards.contains(deck[0])) {
                                selectedCards.removeAllElements();
                                gameState = STATE_HUMAN_TURN;
                                invalidMoveReason = 4;
                                break;
                            }
                            if (!isValidCombination(selectedCards)) {
                                selectedCards.removeAllElements();
                                gameState = STATE_HUMAN_TURN;
                                invalidMoveReason = 1;
                                break;
                            }
                            for (int idx = 0; idx < selectedCards.size(); idx++) {
                                playedCards[0].addElement(selectedCards.elementAt(idx));
                                // The y entry is removed before the card, because indexOf
                                // needs the card still in hands[0]. This keeps cardYPositions
                                // index-aligned with hands[0] as both shrink.
                                cardYPositions.removeElementAt(hands[0].indexOf(selectedCards.elementAt(idx)));
                                hands[0].removeElement(selectedCards.elementAt(idx));
                            }
                            gameState = STATE_PLAY_RESULT;
                            seat1Passed = false;
                            showFlags[0] = 0;
                            // currentTurn is 1 here, so this checks the human's own hand.
                            if (finishedFlags[currentTurn - 1] == 0 && hands[currentTurn - 1].size() == 1) {
                                finishedFlags[currentTurn - 1] = 1;
                            }
                            break;
                        }
                        if (currentTurn == 1 && seat2Passed && seat3Passed && seat4Passed) {
                            // Everyone else passed: lead a new combination
                            selectedCards.removeAllElements();
                            playedCards[0].removeAllElements();
                            for (int idx = 0; idx < hands[0].size(); idx++) {
                                if (cardYPositions.elementAt(idx) == CARD_SELECTED) {
                                    selectedCards.addElement(hands[0].elementAt(idx));
                                }
                            }
                            if (!isValidCombination(selectedCards)) {
                                gameState = STATE_HUMAN_TURN;
                                invalidMoveReason = 1;
                                break;
                            }
                            // Last-card rule: when the next seat (index currentTurn % 4 = 1, the
                            // left seat) is down to one card, a single lead must be the human's
                            // highest card, the last element of the sorted hand.
                            if (selectedCards.size() == 1
                                    && finishedFlags[currentTurn % 4] != 0
                                    && hands[0].indexOf(selectedCards.elementAt(0)) != hands[0].size() - 1) {
                                gameState = STATE_HUMAN_TURN;
                                invalidMoveReason = 3;
                                break;
                            }
                            for (int idx = 0; idx < selectedCards.size(); idx++) {
                                playedCards[0].addElement(selectedCards.elementAt(idx));
                                // Remove from list and hand
                                cardYPositions.removeElementAt(hands[0].indexOf(selectedCards.elementAt(idx)));
                                hands[0].removeElement(selectedCards.elementAt(idx));
                            }
                            gameState = STATE_PLAY_RESULT;
                            seat1Passed = false;
                            showFlags[0] = 0;
                            if (finishedFlags[currentTurn - 1] == 0 && hands[currentTurn - 1].size() == 1) {
                                finishedFlags[currentTurn - 1] = 1;
                            }
                            break;
                        }
                        Vector playedCardsVec = new Vector();
                        for (int idx = 0; idx < hands[0].size(); idx++) {
                            if (cardYPositions.elementAt(idx) == CARD_SELECTED) {
                                playedCardsVec.addElement(hands[0].elementAt(idx));
                            }
                        }
                        // beatsHand sorts playedCardsVec and selectedCards in place and fails when
                        // the card counts differ.
                        if (beatsHand(playedCardsVec, selectedCards)) {
                            // Same last-card rule as for a lead, applied when the table holds a
                            // single.
                            if (selectedCards.size() == 1
                                    && finishedFlags[currentTurn % 4] != 0
                                    && hands[0].indexOf(playedCardsVec.elementAt(0)) != hands[0].size() - 1) {
                                gameState = STATE_HUMAN_TURN;
                                invalidMoveReason = 3;
                                break;
                            }
                            playedCards[0].removeAllElements();
                            selectedCards.removeAllElements();
                            for (int idx = 0; idx < playedCardsVec.size(); idx++) {
                                playedCards[0].addElement(playedCardsVec.elementAt(idx));
                                selectedCards.addElement(playedCardsVec.elementAt(idx));
                                cardYPositions.removeElementAt(hands[0].indexOf(selectedCards.elementAt(idx)));
                                hands[0].removeElement(selectedCards.elementAt(idx));
                            }
                            gameState = STATE_PLAY_RESULT;
                            seat1Passed = false;
                            showFlags[0] = 0;
                            if (finishedFlags[currentTurn - 1] == 0 && hands[currentTurn - 1].size() == 1) {
                                finishedFlags[currentTurn - 1] = 1;
                            }
                            break;
                        }
                        // Raised cards that do not beat the table.
                        invalidMoveReason = 1;
                        gameState = STATE_HUMAN_TURN;
                        break;
                    }
                    // Nothing selected: try to pass
                    if (playCount != 0 && (!seat2Passed || !seat3Passed || !seat4Passed)) {
                        // When the next seat is on its last card and the table holds a single
                        // lower than the human's highest card, the pass is refused with code 3;
                        // for example, table id 20 against a highest card of id 45.
                        if (selectedCards.size() == 1
                                && finishedFlags[currentTurn % 4] != 0
                                && ((Card) hands[currentTurn - 1].lastElement()).id > ((Card) selectedCards.elementAt(0)).id) {
                            gameState = STATE_HUMAN_TURN;
                            invalidMoveReason = 3;
                            break;
                        }
                        // The dialog opens with pass already chosen.
                        gameState = STATE_HUMAN_CONFIRM;
                        seat1Passed = true;
                        showFlags[0] = 1;
                        break;
                    }
                    gameState = STATE_HUMAN_TURN;
                    invalidMoveReason = 2; // passing not allowed
                }
                break;
            }

            case STATE_HUMAN_CONFIRM: // pass confirmation
                if (keyCode == GameConstants.KEY_SOFT2 || keyCode == GameConstants.KEY_SOFT1) {
                    midlet.showPauseMenu();
                    break;
                }
                // On this dialog seat1Passed doubles as the yes/no choice. Left selects pass,
                // right cancels, and Fire commits.
                if (keyCode == GameConstants.KEY_LEFT || keyCode == GameConstants.KEY_4) {
                    seat1Passed = true;
                    showFlags[0] = 1;
                } else if (keyCode == GameConstants.KEY_RIGHT || keyCode == GameConstants.KEY_6) {
                    seat1Passed = false;
                    showFlags[0] = 0;
                } else if (keyCode == GameConstants.KEY_FIRE || keyCode == GameConstants.KEY_5) {
                    // Cancelling returns to the turn with seat1Passed left false.
                    if (!seat1Passed) {
                        gameState = STATE_HUMAN_TURN;
                    } else {
                        gameState = STATE_PLAY_RESULT;
                        // The draw*Hand methods use passCounts to show a pass bubble in place of
                        // the played row.
                        passCounts[0]++;
                    }
                }
                break;

            case STATE_ROUND_END_SCREEN: // continue or quit
                if (keyCode == GameConstants.KEY_LEFT || keyCode == GameConstants.KEY_4) {
                    menuChoice = 0;
                } else if (keyCode == GameConstants.KEY_RIGHT || keyCode == GameConstants.KEY_6) {
                    menuChoice = 1;
                } else if (keyCode == GameConstants.KEY_FIRE || keyCode == GameConstants.KEY_5) {
                    // Continue: clears the round's cards and flags but keeps scores, roles and
                    // playCount, then deals again.
                    if (menuChoice == 0) {
                        singleCards.removeAllElements();
                        pairCards.removeAllElements();
                        tripleCards.removeAllElements();
                        quadCards.removeAllElements();
                        fiveCardHands.removeAllElements();
                        playedCards[0].removeAllElements();
                        playedCards[1].removeAllElements();
                        playedCards[2].removeAllElements();
                        playedCards[3].removeAllElements();
                        selectedCards.removeAllElements();
                        drawPile.removeAllElements();
                        hands[0].removeAllElements();
                        hands[1].removeAllElements();
                        hands[2].removeAllElements();
                        hands[3].removeAllElements();
                        cardYPositions.removeAllElements();
                        for (int idx = 0; idx < MAX_HAND_SIZE; idx++) {
                            cardYPositions.addElement(CARD_NORMAL);
                        }
                        // A new round keeps scores and roles, and the previous winner's seat
                        // starts. playCount is left nonzero, so dealHands also starts from
                        // lastWinnerSeat.
                        currentTurn = lastWinnerSeat + 1;
                        cursorX = CARD_START_X;
                        seat1Passed = true;
                        seat2Passed = true;
                        seat3Passed = true;
                        seat4Passed = true;
                        passCounts[0] = 0;
                        passCounts[1] = 0;
                        passCounts[2] = 0;
                        passCounts[3] = 0;
                        menuChoice = 0;
                        invalidMoveReason = 0;
                        gameState = STATE_NEW_GAME_START;
                        finishedFlags[0] = 0;
                        finishedFlags[1] = 0;
                        finishedFlags[2] = 0;
                        finishedFlags[3] = 0;
                        showFlags[0] = 0;
                        showFlags[1] = 0;
                        showFlags[2] = 0;
                        showFlags[3] = 0;
                    } else if (menuChoice == 1) {
                        // Quit: control goes back to the midlet's main menu.
                        animFrame = 0;
                        gameState = STATE_MAIN_MENU;
                        midlet.showMainMenu();
                    }
                }
                break;

            case STATE_DEAL_ANIM: // skip the deal animation
                // The deal animation's next paint sees animFrame 13 and finishes.
                animFrame = MAX_HAND_SIZE;
                break;

            case STATE_FINAL_SCORE: // skip the score animation
                // Jumps to the round-end screen, which reads the totals already updated in scores.
                animFrame = 0;
                gameState = STATE_ROUND_END_SCREEN;
                break;

            default:
                break;
        }
    }

    /**
     * Draws cell (col, row) of a sheet cut into cols by rows equal cells. It clips to one cell at
     * (x, y) and draws the whole image shifted so that this cell lands there; with 9 columns and
     * col 3, the image starts 3 cell widths left of x. The clip is then reset to the full screen,
     * so any clip the caller had set is gone after this call.
     */
    public static final void drawSprite(Graphics graphics, Image image, int x, int y, int cols, int rows, int col, int row) {
        int width = image.getWidth();
        int height = image.getHeight();
        int cellWidth = width / cols;
        int cellHeight = height / rows;
        graphics.clipRect(x, y, cellWidth, cellHeight);
        graphics.drawImage(image, x - col * cellWidth, y - row * cellHeight, 20);
        graphics.setClip(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
    }

    /**
     * Draws the face cell, then the value and the suit. Ids come four to a value, so (id - 1) / 4
     * picks the value column and (id - 1) % 4 the suit: id 22 gives value column 5, value row 1
     * and suit column 1.
     */
    public static final void drawCard(Graphics graphics, Card card, int x, int y) {
        drawSprite(graphics, CARD_IMAGE, x, y, 2, 1, 0, 0);
        drawSprite(graphics, VALUE_IMAGE, x + 2 + 1, y + 2, 13, 2, (card.id - 1) / 4, (card.id - 1) % 2);
        drawSprite(graphics, SUIT_IMAGE, x + 2 + 1, y + 8 + 3, 4, 1, (card.id - 1) % 4, 0);
    }

    public static final void drawDialog(Graphics graphics, int boxStyle, int textLine, int textVariant) {
        int boxX = 0;
        int boxY = 0;
        switch (boxStyle) {
            case 1: // bottom (player)
                boxX = 9;
                boxY = 133;
                graphics.drawImage(DIALOG_BOX_IMAGE, boxX, boxY, 20);
                drawSprite(graphics, DIALOG_TAIL_IMAGE, boxX + 64, boxY + 23, 3, 1, 0, 0);
                break;
            case 2: // left
                boxX = 46;
                boxY = 84;
                graphics.drawImage(DIALOG_BOX_IMAGE, boxX, boxY, 20);
                drawSprite(graphics, DIALOG_TAIL_IMAGE, boxX - 4, boxY + 11, 3, 1, 1, 0);
                break;
            case 3: // top
                boxX = 9;
                boxY = 12;
                graphics.drawImage(DIALOG_BOX_IMAGE, boxX, boxY, 20);
                drawSprite(graphics, DIALOG_TAIL_IMAGE, boxX + 64, boxY + 23, 3, 1, 0, 0);
                break;
            case 4: // right
                boxX = 62;
                boxY = 84;
                graphics.drawImage(DIALOG_BOX_IMAGE, boxX, boxY, 20);
                drawSprite(graphics, DIALOG_TAIL_IMAGE, boxX + 66, boxY + 11, 3, 1, 2, 0);
                break;
            default:
                break;
        }
        switch (textLine) {
            case 0:
                drawSprite(graphics, DIALOG_TEXT_IMAGE, boxX + 4, boxY + 10, 2, 10, 0, 0);
                break;
            case 1:
                drawSprite(graphics, DIALOG_TEXT_IMAGE, boxX + 4, boxY + 10, 1, 10, 0, 1);
                break;
            case 2:
                drawSprite(graphics, DIALOG_TEXT_IMAGE, boxX + 4, boxY + 10, 1, 10, 0, 2);
                break;
            case 3:
                drawSprite(graphics, DIALOG_TEXT_IMAGE, boxX + 4, boxY + 10, 1, 10, 0, 3);
                break;
            case 4: // chatter line selected by textVariant
                switch (textVariant) {
                    // Variants 0 to 3 take rows 4 to 7. Variants 4 to 12, one per role, take rows
                    // of the 16-row conversation sheet, mostly two rows at a time.
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        drawSprite(graphics, DIALOG_TEXT_IMAGE, boxX + 4, boxY + 10, 1, 10, 0, 4 + textVariant);
                        break;
                    case 4:
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 4, 1, 16, 0, 0);
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 16, 1, 16, 0, 1);
                        break;
                    case 5:
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 4, 1, 16, 0, 2);
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 16, 1, 16, 0, 3);
                        break;
                    case 6:
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 4, 1, 16, 0, 4);
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 16, 1, 16, 0, 5);
                        break;
                    case 7:
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 4, 1, 16, 0, 6);
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 16, 1, 16, 0, 7);
                        break;
                    case 8:
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 4, 1, 16, 0, 8);
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 16, 1, 16, 0, 9);
                        break;
                    case 9:
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 10, 1, 16, 0, 10);
                        break;
                    case 10:
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 4, 1, 16, 0, 11);
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 16, 1, 16, 0, 12);
                        break;
                    case 11:
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 10, 1, 16, 0, 13);
                        break;
                    case 12:
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 4, 1, 16, 0, 14);
                        drawSprite(graphics, CONVERSATION_IMAGE, boxX + 4, boxY + 16, 1, 16, 0, 15);
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                drawSprite(graphics, DIALOG_TEXT_IMAGE, boxX + 4, boxY + 10, 1, 10, 0, 8);
                break;
            case 6:
                drawSprite(graphics, DIALOG_TEXT_IMAGE, boxX + 4, boxY + 10, 1, 10, 0, 9);
                break;
            case 7:
                drawSprite(graphics, DIALOG_TEXT_IMAGE, boxX + 4, boxY + 10, 1, 10, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Draws a signed number from the 12-cell NUM_IMAGE: cell 11 before a negative value, cell 10
     * otherwise, then digit cells 0 to 9. Digits advance 7 px and '1' only 4, so -22 draws its
     * sign at x and its digits at x + 6 and x + 13.
     */
    public static final void drawNumber(Graphics graphics, int value, int x, int y) {
        if (value < 0) {
            drawSprite(graphics, NUM_IMAGE, x, y, 12, 1, 11, 0);
            x += 6;
            value = -value;
        } else {
            drawSprite(graphics, NUM_IMAGE, x, y, 12, 1, 10, 0);
            x += 7;
        }

        String digits = "" + value;
        for (int pos = 0; pos < digits.length(); pos++) {
            char ch = digits.charAt(pos);
            drawSprite(graphics, NUM_IMAGE, x, y, 12, 1, ch - '0', 0);
            if (ch == '1') {
                x += 4;
            } else {
                x += 7;
            }
        }
    }

    /**
     * Draws text with the 13-cell FONT_IMAGE: digits in cells 0 to 9, '(' in 10, ')' in 11 and '-'
     * in 12. Any other character draws nothing but still advances 5 px. Digits take 6 px and '1'
     * takes 2, so "(24)" places its glyphs at x, x + 5, x + 11 and x + 17.
     */
    public static final void drawText(Graphics graphics, String text, int x, int y) {
        int length = text.length();
        for (int pos = 0; pos < length; pos++) {
            char ch = text.charAt(pos);
            if (ch >= '0' && ch <= '9') {
                drawSprite(graphics, FONT_IMAGE, x, y, 13, 1, ch - '0', 0);
                if (ch == '1') {
                    x += 2;
                } else {
                    x += 6;
                }
            } else if (ch == '(') {
                drawSprite(graphics, FONT_IMAGE, x, y, 13, 1, 10, 0);
                x += 5;
            } else if (ch == ')') {
                drawSprite(graphics, FONT_IMAGE, x, y, 13, 1, 11, 0);
                x += 5;
            } else if (ch == '-') {
                drawSprite(graphics, FONT_IMAGE, x, y, 13, 1, 12, 0);
                x += 5;
            } else {
                x += 5;
            }
        }
    }

    /**
     * Clears the screen and draws the rounded table panel with a screw at each corner; the play
     * screens call this first.
     */
    public void drawTableBackground(Graphics graphics) {
        graphics.setColor(7701304);
        graphics.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        graphics.setColor(10661233);
        graphics.drawLine(9, 4, 166, 4);
        graphics.drawLine(7, 5, 168, 5);
        graphics.drawLine(6, 6, 169, 6);
        graphics.fillRect(5, 7, 166, 2);
        graphics.fillRect(4, 9, 168, 190);
        graphics.fillRect(5, 199, 166, 2);
        graphics.drawLine(6, 201, 169, 201);
        graphics.drawLine(7, 202, 168, 202);
        graphics.drawLine(9, 203, 166, 203);
        graphics.drawImage(SCREW_IMAGE, 5, 6, 20);
        graphics.drawImage(SCREW_IMAGE, 162, 6, 20);
        graphics.drawImage(SCREW_IMAGE, 5, 195, 20);
        graphics.drawImage(SCREW_IMAGE, 162, 195, 20);
    }

    /**
     * Draws the human's frame and head. The eyes sprite is added only when nextInt() % 6 comes out
     * 0 during every sixth whole second, so the face blinks now and then.
     */
    public void drawBottomAvatar(Graphics graphics) {
        graphics.drawImage(FRAME_IMAGE_1, 69, 134, 20);
        drawSprite(graphics, HEADS_IMAGE, 70, 138, 9, 1, characterIds[0] - 1, 0);
        if (random.nextInt() % 6 == 0 && System.currentTimeMillis() / 1000L % 6L == 0L) {
            drawSprite(graphics, EYES_IMAGE, 81, 152, 9, 1, characterIds[0] - 1, 0);
        }
    }

    public void drawBottomHand(Graphics graphics) {
        // The human's last play is drawn unless the human is marked passed and has passed at least
        // once. Unlike the other three rows, nothing is drawn in its place.
        if (!seat1Passed || passCounts[0] <= 0) {
            Card[] cards = new Card[playedCards[0].size()];
            for (int idx = 0; idx < playedCards[0].size(); idx++) {
                cards[idx] = (Card) playedCards[0].elementAt(idx);
            }
            switch (playedCards[0].size()) {
                case 1:
                    drawHandRow(31, 143, cards, graphics);
                    break;
                case 2:
                    drawHandRow(25, 143, cards, graphics);
                    break;
                case 3:
                    drawHandRow(20, 143, cards, graphics);
                    break;
                case 4:
                    drawHandRow(14, 143, cards, graphics);
                    break;
                case 5:
                    drawHandRow(9, 143, cards, graphics);
                    break;
                default:
                    break;
            }
        }
    }

    public void drawLeftAvatar(Graphics graphics) {
        graphics.drawImage(FRAME_IMAGE_1, 11, 67, 20);
        drawSprite(graphics, HEADS_IMAGE, 12, 71, 9, 1, characterIds[1] - 1, 0);
        if (random.nextInt() % 6 == 0 && System.currentTimeMillis() / 1000L % 6L == 0L) {
            drawSprite(graphics, EYES_IMAGE, 23, 85, 9, 1, characterIds[1] - 1, 0);
        }
        graphics.drawImage(BAR_IMAGE_1, 11, 114, 20);
    }

    /**
     * Shows the left seat's remaining card count next to an icon, with a small cross drawn from
     * two lines.
     */
    public void drawLeftCount(Graphics graphics) {
        graphics.drawImage(ICON_IMAGE, 20, 59, 20);
        graphics.setColor(0);
        graphics.drawLine(31, 63, 33, 65);
        graphics.drawLine(33, 63, 31, 65);
        drawText(graphics, "" + hands[1].size(), 35, 61);
    }

    public void drawLeftHand(Graphics graphics) {
        // Same rule as drawBottomHand, but a passed seat shows the pass cell of the dialog sheet
        // instead.
        if (!seat2Passed || passCounts[1] <= 0) {
            Card[] cards = new Card[playedCards[1].size()];
            for (int idx = 0; idx < playedCards[1].size(); idx++) {
                cards[idx] = (Card) playedCards[1].elementAt(idx);
            }
            switch (playedCards[1].size()) {
                case 1:
                    drawHandRow(26, 111, cards, graphics);
                    break;
                case 2:
                    drawHandRow(20, 111, cards, graphics);
                    break;
                case 3:
                    drawHandRow(15, 111, cards, graphics);
                    break;
                case 4:
                    drawHandRow(9, 111, cards, graphics);
                    break;
                case 5:
                    drawHandRow(4, 111, cards, graphics);
                    break;
                default:
                    break;
            }
        } else {
            drawSprite(graphics, DIALOG_TEXT_IMAGE, 22, 115, 2, 10, 0, 0);
        }
    }

    public void drawTopAvatar(Graphics graphics) {
        graphics.drawImage(FRAME_IMAGE_1, 69, 13, 20);
        drawSprite(graphics, HEADS_IMAGE, 70, 17, 9, 1, characterIds[2] - 1, 0);
        if (random.nextInt() % 6 == 0 && System.currentTimeMillis() / 1000L % 6L == 0L) {
            drawSprite(graphics, EYES_IMAGE, 81, 31, 9, 1, characterIds[2] - 1, 0);
        }
        graphics.drawImage(BAR_IMAGE_1, 69, 60, 20);
    }

    public void drawTopCount(Graphics graphics) {
        graphics.drawImage(ICON_IMAGE, 78, 5, 20);
        graphics.setColor(0);
        graphics.drawLine(89, 9, 91, 11);
        graphics.drawLine(91, 9, 89, 11);
        drawText(graphics, "" + hands[2].size(), 93, 7);
    }

    public void drawTopHand(Graphics graphics) {
        if (!seat3Passed || passCounts[2] <= 0) {
            Card[] cards = new Card[playedCards[2].size()];
            for (int idx = 0; idx < playedCards[2].size(); idx++) {
                cards[idx] = (Card) playedCards[2].elementAt(idx);
            }
            switch (playedCards[2].size()) {
                case 1:
                    drawHandRow(83, 57, cards, graphics);
                    break;
                case 2:
                    drawHandRow(77, 57, cards, graphics);
                    break;
                case 3:
                    drawHandRow(72, 57, cards, graphics);
                    break;
                case 4:
                    drawHandRow(66, 57, cards, graphics);
                    break;
                case 5:
                    drawHandRow(61, 57, cards, graphics);
                    break;
                default:
                    break;
            }
        } else {
            drawSprite(graphics, DIALOG_TEXT_IMAGE, 80, 61, 2, 10, 0, 0);
        }
    }

    public void drawRightAvatar(Graphics graphics) {
        graphics.drawImage(FRAME_IMAGE_1, 123, 67, 20);
        drawSprite(graphics, HEADS_IMAGE, 124, 71, 9, 1, characterIds[3] - 1, 0);
        if (random.nextInt() % 6 == 0 && System.currentTimeMillis() / 1000L % 6L == 0L) {
            drawSprite(graphics, EYES_IMAGE, 135, 85, 9, 1, characterIds[3] - 1, 0);
        }
        graphics.drawImage(BAR_IMAGE_1, 123, 114, 20);
    }

    public void drawRightCount(Graphics graphics) {
        graphics.drawImage(ICON_IMAGE, 132, 59, 20);
        graphics.setColor(0);
        graphics.drawLine(143, 63, 145, 65);
        graphics.drawLine(145, 63, 143, 65);
        drawText(graphics, "" + hands[3].size(), 147, 61);
    }

    public void drawRightHand(Graphics graphics) {
        if (!seat4Passed || passCounts[3] <= 0) {
            Card[] cards = new Card[playedCards[3].size()];
            for (int idx = 0; idx < playedCards[3].size(); idx++) {
                cards[idx] = (Card) playedCards[3].elementAt(idx);
            }
            switch (playedCards[3].size()) {
                case 1:
                    drawHandRow(137, 111, cards, graphics);
                    break;
                case 2:
                    drawHandRow(131, 111, cards, graphics);
                    break;
                case 3:
                    drawHandRow(126, 111, cards, graphics);
                    break;
                case 4:
                    drawHandRow(120, 111, cards, graphics);
                    break;
                case 5:
                    drawHandRow(115, 111, cards, graphics);
                    break;
                default:
                    break;
            }
        } else {
            drawSprite(graphics, DIALOG_TEXT_IMAGE, 134, 115, 2, 10, 0, 0);
        }
    }

    /**
     * Clears the game and opens role selection; the role chosen earlier stays as the starting
     * choice.
     */
    public final void startNewGame() {
        resetRound();
        gameState = STATE_SETUP_MENU;
        animFrame = 0;
    }

    /**
     * resetRound runs first, then roles, scores and winner come from saveData. With
     * playCount set to 1, the deal starts from lastWinnerSeat + 1.
     */
    public final void loadSavedGame() {
        resetRound();
        for (int seat = 0; seat < 4; seat++) {
            characterIds[seat] = saveData[seat];
            scores[seat] = saveData[seat + 4];
        }
        lastWinnerSeat = saveData[8];
        playCount = 1;
        gameState = STATE_NEW_GAME_START;
    }

}
