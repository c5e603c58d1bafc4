/*
 * Presents the main menu as an implicit list whose item order decides the action. It starts with
 * five entries, updateMenu grows it to seven, and commandAction picks its index table by checking
 * for size 7.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * 主目录窗口
 */
public class MainMenu extends List implements CommandListener {
	protected static GameMIDlet midlet;
	
    public MainMenu(GameMIDlet midlet) {
    	super("目录", List.IMPLICIT);
    	this.midlet = midlet;

		append("开始游戏", null);
		append("设置", null);
		append("帮助", null);
		append("关于", null);
		append("退出", null);
		addCommand(new Command("选择",Command.OK,1));
		addCommand(new Command("退出",Command.BACK,1));
		setCommandListener(this);
	}
	
	/**
	 * Inserting at 1 and then 3 gives start, continue, settings, score, help, about, exit, the
	 * order the seven-item switch expects.
	 */
	public final void updateMenu() {
		if (size() != 7) {
			insert(1, "继续游戏", null);
			insert(3, "分数", null);
		}
	}
	
    /**
     * The back command is neither OK nor the list's implicit SELECT_COMMAND, so it takes showInfo,
     * the same path as the exit entry.
     */
    public final void commandAction(Command command, Displayable displayable) {
		if (command.getCommandType() != Command.OK
		   && !command.equals(SELECT_COMMAND)) {
			midlet.showInfo();
		}
		else if (size() == 7) {
			switch (getSelectedIndex()) {
				case 0:
					midlet.startGame();
					break;
				case 1:
					midlet.continueGame();
					break;
				case 2:
					midlet.showSettings(this);
					break;
				case 3:
					midlet.showScoreForm();
					break;
				case 4:
					midlet.showHelp();
					break;
				case 5:
					midlet.showAbout();
					break;
				case 6:
					midlet.showInfo();
					break;
				default:
					break;
			}
		}
		else {
			switch (getSelectedIndex()) {
			case 0:
				midlet.startGame();
				break;
			case 1:
				midlet.showSettings(this);
				break;
			case 2:
				midlet.showHelp();
				break;
			case 3:
				midlet.showAbout();
				break;
			case 4:
				midlet.showInfo();
				break;
			default:
				break;
			}
		}
    }
}
