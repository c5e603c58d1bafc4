/*
 * Edits the sound and dialog switches through one multiple-choice group; each change updates
 * GameConstants and saveData[9..11] at once, and back returns to the menu that showSettings
 * recorded in returnTarget.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

/**
 * 设置窗口
 */
public class SettingsForm extends Form implements CommandListener, ItemStateListener {
	// 返回时的界面
	public static Object returnTarget;
	protected static GameMIDlet midlet;
		
    public SettingsForm(GameMIDlet midlet) {
    	super("设置");
    	this.midlet = midlet;

		addCommand(new Command("返回",Command.BACK,1));
		setCommandListener(this);
    	setItemStateListener(this);

    	final String[] options = {"音效", "对话"};
		ChoiceGroup optionsGroup = new ChoiceGroup("", ChoiceGroup.MULTIPLE, options, null);
        // The boxes read GameConstants only here, once at construction; afterwards the group
        // itself keeps the user's choice.
        optionsGroup.setSelectedIndex(0, GameConstants.soundEnabled);
        optionsGroup.setSelectedIndex(1, GameConstants.dialogEnabled);
        
        append(optionsGroup);
	}
	
	public void itemStateChanged(Item item) {
		if (item instanceof ChoiceGroup) {
			GameConstants.soundEnabled = ((ChoiceGroup)item).isSelected(0);
			GameConstants.dialogEnabled = ((ChoiceGroup)item).isSelected(1);
			
			Big2Canvas.saveData[9] = GameConstants.soundEnabled ? 1 : 0;
			// Index 10 is set to 0 on every change, between the sound flag in 9 and the dialog
			// flag in 11.
			Big2Canvas.saveData[10] = 0;
			Big2Canvas.saveData[11] = GameConstants.dialogEnabled ? 1 : 0;
		}
	}					
	
    public final void commandAction(Command command, Displayable displayable) {
		// Any other target, including the main menu itself, leads back to the main menu.
		if (returnTarget instanceof PauseMenu) {
			midlet.showPauseMenu();
		}
		else {
			midlet.showMainMenu();
		}
    }
}
