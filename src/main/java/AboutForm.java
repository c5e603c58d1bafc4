/*
 * Shows a fixed credits form with one text item and a back command; pressing back hands control to
 * the MIDlet's main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * 关于窗口
 */
public class AboutForm extends Form implements CommandListener {
	protected static GameMIDlet midlet;
    
    public AboutForm(GameMIDlet midlet) {
    	super("关于");
    	this.midlet = midlet;

		append(new StringItem("发行: 星光游戏\nwww.publisher.example\n制作: 晨曦工作室\nwww.studio.example", ""));
		
		addCommand(new Command("返回",Command.BACK,1));
		setCommandListener(this);
	}
	
    /**
     * The form carries only the back command, so any command returns to the main menu.
     */
    public final void commandAction(Command command, Displayable displayable) {
		midlet.showMainMenu();
    }
}
