/*
 * Creates 512 stars with random x and y across a screen-sized area centred on zero, depth from
 * -255 to 0 and speed from 1 to 3, then moves each one per update and draws each as a one-pixel
 * line in one shared colour.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

/*
This class is the starfield.
*/
public class Starfield {

	private static final int NUMSTARS = 512;
	private ArrayList<Star> stars = new ArrayList<Star>();

	public Starfield() {

		for (int i = 0; i < NUMSTARS; i++) {

			Star star = new Star(-Globals.SCREEN_WIDTH / 2.0f + (float) Math.random()* Globals.SCREEN_WIDTH,
					-Globals.SCREEN_HEIGHT / 2.0f + (float) Math.random()* Globals.SCREEN_HEIGHT,
					-(float) Math.random() * 255.0f,
					1.0f + (float) Math.random() * 2.0f);

			stars.add(star);
		}
	}

	public void update() {

		for (int i = 0; i < stars.size(); i++) {

			Star star = stars.get(i);
			star.move();
		}

	}

	public void render(Graphics2D g2D, double secondsElapsed) {

		// Set colour based on time
		float color = (float) Math.abs(Math.sin(secondsElapsed * 0.5));

		// The colour runs from red at t=0 to cyan when the sine reaches 1, near t=3.14 seconds.
		g2D.setColor(new Color(1.0f - color, color, color));

		for (int i = 0; i < stars.size(); i++) {

			Star star = stars.get(i);

			int sx = star.getScreenX();
			int sy = star.getScreenY();

			g2D.drawLine(sx, sy, sx, sy);
		}
	}
}
