/*
 * Holds the fixed screen size, key codes and layout sizes, plus mutable static flags shared across
 * screens: SettingsForm writes soundEnabled and dialogEnabled, and finishGame sets scoreReady,
 * which showMainMenu reads.
 */
import javax.microedition.lcdui.Font;

public class GameConstants {
        public static final int SCREEN_WIDTH = 176;

        public static final int SCREEN_HEIGHT = 208;

        // 特殊键
        public static final int KEY_SOFT1 = -6;
        /**
         * Soft, fire and direction keys arrive as negative, device-specific codes, unlike the
         * digit keys below.
         */
        public static final int KEY_SOFT2 = -7;
        public static final int KEY_FIRE = -5;

        // 方向键
        public static final int KEY_UP = -1;
        public static final int KEY_DOWN = -2;
        public static final int KEY_RIGHT = -4;
        public static final int KEY_LEFT = -3;

        // 数字键
        public static final int KEY_0 = 48;
        /**
         * Digit keys use their character codes, so KEY_0 to KEY_9 run from 48 to 57.
         */
        public static final int KEY_1 = 49;
        public static final int KEY_2 = 50;
        public static final int KEY_3 = 51;
        public static final int KEY_4 = 52;
        public static final int KEY_5 = 53;
        public static final int KEY_6 = 54;
        public static final int KEY_7 = 55;
        public static final int KEY_8 = 56;
        public static final int KEY_9 = 57;

        // Boolean constants
        public static final boolean IS_SUPPORTED = true;

        public static final boolean IS_ENABLED = true;

        public static boolean soundEnabled = false;

        public static boolean isPaused = false;
        
        public static boolean scoreReady = false;

        public static boolean dialogEnabled = true;
        
        // 界面元素
        public static final int ITEM_SPACING = 20;
        /**
         * Integer arithmetic gives ITEM_HEIGHT 20 * 6 / 5 = 24 and SCORE_ROW_HEIGHT 20 * 9 / 5 =
         * 36; changing ITEM_SPACING rescales both.
         */
        public static final int ITEM_HEIGHT = ITEM_SPACING * 6 / 5;
        public static final int SCORE_ROW_HEIGHT = ITEM_SPACING * 9 / 5;
        public static final int TOP_MARGIN = 40;

        public static final Font GAME_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
