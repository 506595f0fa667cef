import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/*
These tests move and project the stars and draw the starfield.
*/
public class StarfieldTest {

	@Test
	public void starMovesTowardsTheViewerAndWrapsPastTheLens() {

		// Screen x is 320 + x * 256 / distance, so at distance 64 it is 320 + 64 * 256 / 64. At
		// distance 256 it is 320 + 64. Screen y goes the other way from 240.
		Star star = new Star(64, 32, 128, 64);

		// z = 192: 64 from the lens
		star.move();
		assertEquals(320 + 256, star.getScreenX());
		assertEquals(240 - 128, star.getScreenY());

		// z = 256: at the lens, not past it, so the star stays where it was
		star.move();
		// At distance 0 the projection would divide by zero, so the old position is kept.
		assertEquals(0.0f, star.getDistance(), 0.0f);
		assertEquals(320 + 256, star.getScreenX());

		// z = 320 wraps to 0
		star.move();
		assertEquals(320 + 64, star.getScreenX());
		assertEquals(240 - 32, star.getScreenY());
	}

	@Test
	public void starfieldDrawsAPointPerStarInAColourThatCyclesWithTime() {

		Starfield starfield = new Starfield();
		starfield.update();

		assertStarsIn(starfield, 0.0, 0xff0000);
		// Red and its complement cyan.
		assertStarsIn(starfield, Math.PI, 0x00ffff);
	}

	private static void assertStarsIn(Starfield starfield, double secondsElapsed, int rgb) {

		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		starfield.render(image.createGraphics(), secondsElapsed);

		int points = 0;
		for (int pixel : image.getRGB(0, 0, 640, 480, null, 0, 640)) {
			// The image starts black, so any lit pixel is a star.
			if ((pixel & 0xffffff) != 0) {
				assertEquals(rgb, pixel & 0xffffff);
				points++;
			}
		}
		// 512 stars, a few of which may share a pixel or fall just off the screen
		assertTrue(points > 480 && points <= 512);
	}
}
