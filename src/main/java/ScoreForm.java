/*
 * Shows four players' last recorded results as one text item built from Big2Canvas.saveData:
 * entries 0 to 3 pick names from PLAYER_NAMES and entries 4 to 7 give the matching scores. The
 * constructor builds the text once, and refresh rebuilds it each time GameMIDlet shows the form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class ScoreForm extends Form implements CommandListener {
    protected static GameMIDlet midlet;

    /**
     * Static and created by the constructor, so refresh needs a ScoreForm built first.
     */
    private static StringBuffer scoreText;

    public ScoreForm(GameMIDlet midlet) {
        super("分数");
        this.midlet = midlet;
        scoreText = new StringBuffer();
        // Ids start at 1, so one is subtracted; saveData[0] = 2 with saveData[4] = -29 yields
        // PLAYER_NAMES[1] followed by ": -29".
        scoreText.append(Big2Canvas.PLAYER_NAMES
                [Big2Canvas.saveData[0] - 1] + ": "
                + Big2Canvas.saveData[4] + "\n");
        scoreText.append(Big2Canvas.PLAYER_NAMES
                [Big2Canvas.saveData[1] - 1] + ": "
                + Big2Canvas.saveData[5] + "\n");
        scoreText.append(Big2Canvas.PLAYER_NAMES
                [Big2Canvas.saveData[2] - 1] + ": "
                + Big2Canvas.saveData[6] + "\n");
        scoreText.append(Big2Canvas.PLAYER_NAMES
                [Big2Canvas.saveData[3] - 1] + ": "
                + Big2Canvas.saveData[7] + "\n");

        append(new StringItem(scoreText.toString(), ""));

        addCommand(new Command("返回", Command.BACK, 1));
        setCommandListener(this);
    }

    public final void refresh() {
        // Removing every item first keeps one text item instead of stacking a copy per refresh.
        while (size() > 0)
            delete(0);

        scoreText.delete(0, scoreText.length());
        scoreText.append(Big2Canvas.PLAYER_NAMES
                [Big2Canvas.saveData[0] - 1] + ": "
                + Big2Canvas.saveData[4] + "\n");
        scoreText.append(Big2Canvas.PLAYER_NAMES
                [Big2Canvas.saveData[1] - 1] + ": "
                + Big2Canvas.saveData[5] + "\n");
        scoreText.append(Big2Canvas.PLAYER_NAMES
                [Big2Canvas.saveData[2] - 1] + ": "
                + Big2Canvas.saveData[6] + "\n");
        scoreText.append(Big2Canvas.PLAYER_NAMES
                [Big2Canvas.saveData[3] - 1] + ": "
                + Big2Canvas.saveData[7] + "\n");

        append(new StringItem(scoreText.toString(), ""));
    }

    public final void commandAction(Command command, Displayable displayable) {
        midlet.showMainMenu();
    }
}
