/*
 * Acts as entry point and navigator: startApp builds one game canvas and the menu and dialog forms
 * into static fields, and each show method makes one of them current. finishGame records a result
 * into Big2Canvas.saveData and returns to the main menu, which then gains extra entries. showInfo
 * starts a 5000 ms countdown that RepaintThread checks before destroying the application.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * 程序入口
 */
public class GameMIDlet extends MIDlet {
    // 游戏部分
    protected static Big2Canvas game;

    // 对话框部分
    protected static SettingsForm settingsForm;

    protected static HelpForm helpForm;

    protected static AboutForm aboutForm;

    protected static PauseMenu pauseMenu;

    protected static ScoreForm scoreForm;

    protected static MainMenu mainMenu;

    protected static Form infoForm;

    /**
     * Runs again on every resume from the paused state; a resume keeps the canvas and the forms
     * that this MIDlet's first start built, with the game in progress. scoreForm is not built
     * here; showMainMenu creates it once a result exists.
     */
    public void startApp() {
        if (Big2Canvas.midlet == this) {
            return;
        }
        // 创建游戏画布，把显示的所有东西都显示到这个画布上去
        game = new Big2Canvas(this);
        // 显示游戏画布
        Display.getDisplay(this).setCurrent(game);

        // 初始化对话框
        settingsForm = new SettingsForm(this);
        helpForm = new HelpForm(this);
        aboutForm = new AboutForm(this);
        pauseMenu = new PauseMenu(this);
        mainMenu = new MainMenu(this);
    }

    /**
     * Saves the round state, closes the store, clears the display and then reports destruction;
     * RepaintThread calls this when the info countdown ends.
     */
    protected void destroyApp(boolean unconditional) {
        game.saveRoundState();
        game.closeStore();
        Display.getDisplay(this).setCurrent(null);
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    public final void startGame() {
        game.startNewGame();
        Display.getDisplay(this).setCurrent(game);
    }

    public final void continueGame() {
        game.loadSavedGame();
        Display.getDisplay(this).setCurrent(game);
    }

    /**
     * scoreForm is created in showMainMenu at the same moment the score entry is added, so this is
     * reached only after the form exists.
     */
    public final void showScoreForm() {
        scoreForm.refresh();
        Display.getDisplay(this).setCurrent(scoreForm);
    }

    public final void showMainMenu() {
        // Runs once for each main menu: the size check keeps the extra menu items and the score
        // form from being added a second time.
        if (GameConstants.scoreReady && mainMenu.size() != 7) {
            mainMenu.updateMenu();
            scoreForm = new ScoreForm(this);
        }

        Display.getDisplay(this).setCurrent(mainMenu);
    }

    public final void showPauseMenu() {
        Display.getDisplay(this).setCurrent(pauseMenu);
    }

    /**
     * The target lets the settings back command return to the pause menu when it came from there,
     * and to the main menu otherwise.
     */
    public final void showSettings(Object target) {
        SettingsForm.returnTarget = target;

        Display.getDisplay(this).setCurrent(settingsForm);
    }

    public final void showHelp() {
        Display.getDisplay(this).setCurrent(helpForm);
    }

    public final void showAbout() {
        Display.getDisplay(this).setCurrent(aboutForm);
    }

    /**
     * A result is recorded only while a round is in play; from any other state this only returns
     * to the main menu. Example: scores {10, 4, 0, 7} give saveData[4..7] = -29, 17, 13, 20.
     */
    public final void finishGame() {
        if (game.gameState == Big2Canvas.STATE_COMPUTER_TURN || game.gameState == Big2Canvas.STATE_HUMAN_TURN
                || game.gameState == Big2Canvas.STATE_PLAY_RESULT || game.gameState == Big2Canvas.STATE_HUMAN_CONFIRM) {
            GameConstants.scoreReady = true;
            Big2Canvas.saveData[0] = game.characterIds[0];
            Big2Canvas.saveData[1] = game.characterIds[1];
            Big2Canvas.saveData[2] = game.characterIds[2];
            Big2Canvas.saveData[3] = game.characterIds[3];
            Big2Canvas.saveData[4] = game.scores[0] - 39;
            Big2Canvas.saveData[5] = game.scores[1] + 13;
            Big2Canvas.saveData[6] = game.scores[2] + 13;
            Big2Canvas.saveData[7] = game.scores[3] + 13;
            // nextInt() % 3 lies in -2..2, so after abs and +1 the value is 1, 2 or 3.
            Big2Canvas.saveData[8] = Math.abs(game.random.nextInt() % 3) + 1;

            // The first score is clamped only from below and the other three only from above, each
            // at six digits.
            if (Big2Canvas.saveData[4] < -999999) {
                Big2Canvas.saveData[4] = -999999;
            }
            if (Big2Canvas.saveData[5] > 999999) {

                Big2Canvas.saveData[5] = 999999;
            }
            if (Big2Canvas.saveData[6] > 999999) {
                Big2Canvas.saveData[6] = 999999;
            }
            if (Big2Canvas.saveData[7] > 999999) {
                Big2Canvas.saveData[7] = 999999;
            }
        }

        // Runs whether or not a result was recorded, so leaving through the pause menu always puts
        // the canvas in the main menu state.
        Big2Canvas.animFrame = 0;
        game.gameState = Big2Canvas.STATE_MAIN_MENU;
        showMainMenu();
    }

    public final void showGame() {
        Display.getDisplay(this).setCurrent(game);
    }

    /**
     * Setting infoForm and startTime arms the check in RepaintThread, which destroys the
     * application on its first tick after 5000 ms.
     */
    public final void showInfo() {
        infoForm = new Form(null);
        infoForm.append(new StringItem("感谢使用星光游戏产品!请访问www.publisher.example加入星光社区获得更多娱乐!", ""));

        Display.getDisplay(this).setCurrent(infoForm);

        RepaintThread.startTime = System.currentTimeMillis();
    }
}
