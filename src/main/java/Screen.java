import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/*
This is the rendering surface class. Basically a JPanel
 */
public class Screen extends JPanel implements Runnable {

	private static final long serialVersionUID = 1L;

	// Game loop helpers
	private Thread animator;
	/**
	 * Leftover simulated time shorter than one step is carried into the next loop pass.
	 */
	private double accumulator = 0.0;
	private int fps = 0;
	private int frameCount = 0;
	private double lastFpsUpdate = 0.0;
	private double oldTime = 0.0;
	private double secondsElapsed = 0.0; // Time in seconds since started

	// Demo objects
	private Starfield stars = new Starfield();
	private Picture picture = new Picture();

	public Screen() {

		addKeyListener(new TAdapter());
		// The panel must be focusable to receive key events.
		setFocusable(true);
		setBackground(Color.BLACK);
		setDoubleBuffered(true);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// run() never returns, so this thread lives for the whole program.
		animator = new Thread(this);
		animator.start();
	}

	@Override
	public void paint(Graphics g) {

		super.paint(g);

		Graphics2D g2D = (Graphics2D) g;
		render(g2D);

		// Synch frame
		Toolkit.getDefaultToolkit().sync();
		g.dispose();
	}

	private class TAdapter extends KeyAdapter {

		@Override
		public void keyReleased(KeyEvent e) {
			picture.keyReleased(e);
		}

		@Override
		public void keyPressed(KeyEvent e) {
			picture.keyPressed(e);
		}
	}

	// The user must do his work in here!
	public void update() {

		stars.update();
		picture.move();
		// repaint only queues a paint on the event thread, so several updates may be shown by one
		// paint.
		repaint();
	}

	// The user must do his drawing in here!
	public void render(Graphics2D g2D) {

		// The 80% opacity applies to everything drawn after it, including the stars, squares and
		// picture.
		AlphaComposite ac = AlphaComposite.getInstance(
				AlphaComposite.SRC_OVER, 0.80f);
		g2D.setComposite(ac);
		g2D.setFont(new Font("Courier New", Font.BOLD, 24));
		g2D.setColor(Color.BLUE);
		g2D.drawString("FPS :" + fps, 0, 24);

		stars.render(g2D, secondsElapsed);

		// =============================================================

		Dimension size = getSize();
		double w = size.getWidth();
		double h = size.getHeight();
		Rectangle2D square = new Rectangle2D.Double(-10, -10, 20, 20);

		g2D.setStroke(new BasicStroke(1));

		double hw = w / 2;
		double hh = h / 2;
		double scale = 0;
		float color = 0;

		// Each sum of two sines lies in [-2, 2], so with w = 640 the offset is within ±320 and
		// posX stays within 0 to 640.
		double posX = hw + (Math.cos(secondsElapsed * 0.5) + Math.sin(secondsElapsed * 1.25)) * hw / 2;
		double posY = hh + (Math.sin(secondsElapsed * 2.5) + Math.sin(secondsElapsed * 0.25)) * hh / 2;

		// Draws 58 squares (deg 0 to 1425), and each rotation is 125 degrees past the previous
		// one.
		for (int deg = 0; deg < 1440; deg += 25) {

			AffineTransform at = AffineTransform.getTranslateInstance(posX,posY);
			at.rotate(Math.toRadians(deg * 5 + (secondsElapsed * 150)));
			at.scale(scale + Math.abs(Math.sin(secondsElapsed * 0.9) * 10),
					 scale + Math.abs(Math.sin(secondsElapsed * 1.5) * 10));

			scale += 0.2;
			// deg is added here as radians. The result is in [0, 1], which keeps every Color
			// component in its valid range.
			color = (float) Math.abs(Math.sin(secondsElapsed * 2.5 + deg));
			g2D.setColor(new Color(color, 1.0f - color, color / 2));
			g2D.draw(at.createTransformedShape(square));
		}

		// =============================================================
		g2D.drawImage(picture.getImage(), picture.getX(), picture.getY(), this);

	}

	@Override
	public void run() {

		// Get the current time
		double dt = getDeltaTime(getSystemTime());

		while (true) {

			// Get the time elapsed since the last frame
			dt = getDeltaTime(getSystemTime());

			// Cap maximum frame time, let it just slow the simulation if the
			// time elapsed is larger than FIXED_TIME_STEP
			if (dt > Globals.FIXED_TIME_STEP) {
				dt = Globals.FIXED_TIME_STEP;
			}

			accumulator += dt;
			secondsElapsed += dt;

			while (accumulator >= Globals.FIXED_TIME_STEP) {
				update();
				accumulator -= Globals.FIXED_TIME_STEP;
			}

			// Sleep a bit
			try {
				Thread.sleep(15);
			} catch (InterruptedException ex) {
				// An interrupt is only logged, and the loop keeps running.
				System.out.println("interrupted");
			}
		}
	}

	// ===============================================================
	// The following methods could be another class, maybe?
	// ===============================================================
	// These methods are called from run()
	//
	// Get the system timer to be used as DeltaTime for the gamestates.
	// ---------------------------------------------------------------
	public double getSystemTime() {
		// Wall-clock seconds with millisecond resolution.
		return System.currentTimeMillis() / 1000.0;
	}

	/* Returns the elapsed time and calculates the frame rate.
	---------------------------------------------------------------
	 */
	public double getDeltaTime(double currentTime) {

		double elapsedTime = currentTime - oldTime;
		oldTime = currentTime;

		// This counts loop passes, not paints or updates.
		frameCount++;

		// The first call always passes because lastFpsUpdate starts at 0, so fps reads 1 during
		// the first second.
		if (currentTime - lastFpsUpdate > 1.0) {
			lastFpsUpdate = currentTime;
			fps = frameCount;
			frameCount = 0;
		}

		return elapsedTime;
	}
}
