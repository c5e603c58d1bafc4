/*
 * Offers resume, settings and main menu during play; the third entry calls finishGame, which may
 * record the unfinished round's result.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * 暂停菜单
 */
public class PauseMenu extends List implements CommandListener {
	protected static GameMIDlet midlet;
	
    public PauseMenu(GameMIDlet midlet) {
    	super("暂停", List.IMPLICIT);
    	this.midlet = midlet;

		append("继续游戏", null);
		append("设置", null);
		append("主目录", null);
		addCommand(new Command("选择",Command.OK,1));
		setCommandListener(this);
	}
	
    public void commandAction(Command command, Displayable displayable) {
		switch (getSelectedIndex()) {
			case 0:
				midlet.showGame();
				break;
			case 1:
				// Passing this lets the settings back command return here instead of to the main
				// menu.
				midlet.showSettings(this);
				break;
			case 2:
				midlet.finishGame();
				break;
			default:
				break;
		}
    }
}
