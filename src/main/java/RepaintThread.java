import javax.microedition.lcdui.Canvas;

public class RepaintThread implements Runnable {
	public static Canvas canvas;
	
	/** 延迟时间 */
	public static int frameDelay;
	
	public static long startTime;
	
	public RepaintThread(Canvas canvas) {
		frameDelay = 300;
		this.canvas = canvas;
	}

	public void run() {
		while (true) {
			SoundPlayer.update(0, 100);
			try {
				// An interrupt ends the thread.
				Thread.sleep(frameDelay);
			} catch (Exception e) {
				return;
			}
			canvas.repaint(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
			
			// Once showInfo has created the form, the application is destroyed on the first tick
			// after 5000 ms, and the thread ends with it.
			if (GameMIDlet.infoForm != null 
					&& (System.currentTimeMillis() - startTime) > 5000) {
				Big2Canvas.midlet.destroyApp(true);
				return;
			}
		}
	}
}
