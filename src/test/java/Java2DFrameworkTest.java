/*
 * These tests check that the window, game loop, spiral and picture work together. Each one draws a
 * Screen into an offscreen image and reads its pixels. ClockedScreen swaps the clock for a fixed
 * list of times and runs the loop in its constructor until that list runs out. It records how many
 * clock readings had been taken at each update. The helpers turn a render into numbers: picture
 * pixels are found by brightness, and the spiral is found as the mean of the other lit pixels.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

/*
These tests run the window, the game loop, the spiral and the picture
as the program joins them. They need a display (xvfb-run).
*/
public class Java2DFrameworkTest {

	// A Screen whose clock reads the given times, then stops its loop
	private static class ClockedScreen extends Screen {

		private static final long serialVersionUID = 1L;
		private final double[] times;
		/**
		 * Index of the next time that getSystemTime returns, which is also how many readings have
		 * been taken so far.
		 */
		private int readings = 0;
		/**
		 * For each update, the value of readings when it happened, so a test can tell which clock
		 * reading triggered it.
		 */
		final List<Integer> updatedAtReading = new ArrayList<Integer>();

		ClockedScreen(double... times) {
			this.times = times;
			setSize(640, 480);
			try {
				// The read after the last time throws ArrayIndexOutOfBoundsException, and catching
				// it here lets construction finish once the clock has run out.
				run();
			} catch (ArrayIndexOutOfBoundsException clockStopped) {
			}
		}

		@Override
		public double getSystemTime() {
			return times[readings++];
		}

		@Override
		public void update() {
			updatedAtReading.add(readings);
		}
	}

	@Test
	public void mainOpensTheCentredWindowWithTheRunningScreen() throws Exception {

		Java2DFramework.main(new String[0]);

		// Takes the first frame in the JVM, so main must create the framework's frame before any
		// other.
		JFrame frame = (JFrame) Frame.getFrames()[0];
		assertTrue(frame instanceof Java2DFramework && frame.isShowing() && !frame.isResizable());
		assertEquals("Kestrel's Java 2D Framework", frame.getTitle());
		assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		Point centre = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		// Centring a 640×480 window puts its top-left corner half a width and half a height before
		// the screen's centre point.
		assertEquals(new Rectangle(centre.x - 320, centre.y - 240, 640, 480), frame.getBounds());

		Screen screen = (Screen) frame.getContentPane().getComponent(0);
		int[] before = pixels(render(screen));
		Thread.sleep(500);
		// Two renders half a second apart must differ, which shows that the loop keeps changing
		// the scene.
		assertFalse(Arrays.equals(before, pixels(render(screen))));
	}

	@Test
	public void gameLoopCapsTheFrameTimeUpdatesPerFixedStepAndShowsTheFps() {

		// Readings 2 to 4 are 1/128 s apart, so the third short frame brings the total to 3/128 ≈
		// 0.023 s, past 1/60 ≈ 0.0167 s. The two 0.5 s frames at readings 6 and 7 each give just
		// one update.
		double frame = 1.0 / 128;
		ClockedScreen screen = new ClockedScreen(10, 10 + frame, 10 + 2 * frame,
				10 + 3 * frame, 10 + 4 * frame, 10.53125, 11.03125);

		// Short frames update once 1/60 s has gathered, long ones are capped to one update
		assertEquals(Arrays.asList(4, 6, 7), screen.updatedAtReading);

		// Six frames in the second since the first reading
		BufferedImage expected = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2D = expected.createGraphics();
		g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.80f));
		g2D.setFont(new Font("Courier New", Font.BOLD, 24));
		g2D.setColor(Color.BLUE);
		// The FPS text drawn with the same composite, font and colour, with its baseline at y =
		// 24.
		g2D.drawString("FPS :6", 0, 24);
		BufferedImage shown = render(screen);
		assertArrayEquals(pixels(expected.getSubimage(0, 1, 160, 40)), pixels(shown.getSubimage(0, 1, 160, 40)));
	}

	@Test
	public void spiralTurnsAroundACentreThatMovesWithTime() {

		// 121 readings one second apart, starting at 10.
		double[] times = new double[121];
		for (int i = 0; i < times.length; i++)
			times[i] = 10 + i;
		ClockedScreen screen = new ClockedScreen(times);
		// Large enough for the whole spiral to stay on the screen; after 2 s it turns
		// around (640 + (cos 1 + sin 2.5) * 320, 480 + (sin 5 + sin 0.5) * 240)
		screen.setSize(1280, 960);
		// Checks the centre to within 3 pixels. cos 1 + sin 2.5 ≈ 1.139 gives x ≈ 640 + 364 =
		// 1004, and sin 5 + sin 0.5 ≈ −0.480 gives y ≈ 480 − 115 = 365.
		assertArrayEquals(new double[] { 1004, 365 }, spiralCentre(render(screen)), 3);
	}

	@Test
	public void arrowKeysMoveThePictureWhileHeld() {

		Screen screen = new Screen();
		screen.setSize(640, 480);
		Rectangle start = pictureBounds(screen);
		// The picture starts centred on the 640×480 screen.
		assertEquals(new Point(320, 240), new Point((int) start.getCenterX(), (int) start.getCenterY()));

		key(screen, KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN);
		screen.update();
		screen.update();
		key(screen, KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN);
		screen.update();
		// The test expects the held keys to leave the picture 5 right and 5 down of where it
		// started.
		assertEquals(new Point(start.x + 5, start.y + 5), pictureBounds(screen).getLocation());

		key(screen, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT, KeyEvent.VK_UP);
		for (int i = 0; i < 4; i++)
			screen.update();
		key(screen, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT, KeyEvent.VK_UP);
		screen.update();
		// Four updates while left and up are held carry it 10 back, to 5 left and 5 up of the
		// start.
		assertEquals(new Point(start.x - 5, start.y - 5), pictureBounds(screen).getLocation());
	}

	private static void key(Screen screen, int id, int... keyCodes) {
		for (int keyCode : keyCodes) {
			// Calls the listeners directly with a synthetic event, so the screen needs no keyboard
			// focus.
			KeyEvent e = new KeyEvent(screen, id, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener listener : screen.getKeyListeners()) {
				if (id == KeyEvent.KEY_PRESSED)
					listener.keyPressed(e);
				else
					listener.keyReleased(e);
			}
		}
	}

	private static BufferedImage render(Screen screen) {
		BufferedImage image = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_RGB);
		screen.render(image.createGraphics());
		return image;
	}

	private static int[] pixels(BufferedImage image) {
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	// The picture is the only thing light enough to have red + green over 300
	private static boolean isPicture(int rgb) {
		// Red plus green, so for example pure blue 0x0000ff scores 0.
		return (rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) > 300;
	}

	private static Rectangle pictureBounds(Screen screen) {
		BufferedImage image = render(screen);
		Rectangle bounds = null;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (isPicture(image.getRGB(x, y)))
					bounds = bounds == null ? new Rectangle(x, y, 1, 1) : bounds.union(new Rectangle(x, y, 1, 1));
		return bounds;
	}

	// Mean of the lit pixels under the FPS line that are not the picture
	private static double[] spiralCentre(BufferedImage image) {
		double sumX = 0, sumY = 0, n = 0;
		// Starts at row 40 to skip the FPS text.
		for (int y = 40; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) & 0xffffff) != 0 && !isPicture(image.getRGB(x, y))) {
					sumX += x;
					sumY += y;
					n++;
				}
		// If nothing is lit, n is 0 and both results are NaN.
		return new double[] { sumX / n, sumY / n };
	}
}
