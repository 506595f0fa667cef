import java.awt.Image;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;

/*
This class loads and moves a picture with the arrow keys!
*/
public class Picture {

	// The picture filename
	private String fileName = "gfx/fairy.png";

	private Image image;
	private float x, y, dx, dy;
	private float speed = 2.5f;

	// Constructor for the Picture class, load the picture
	Picture() {
		// getResource resolves the path from the classpath root because Picture is in the default
		// package.
		ImageIcon ii = new ImageIcon(this.getClass().getResource(fileName));
		image = ii.getImage();

		// Center the picture on a 640x480 screen
		x = 320 - image.getWidth(null) / 2.0f;
		y = 240 - image.getHeight(null) / 2.0f;
	}

	public int getX() {
		// The cast truncates, but the float position keeps the fraction, so small moves still add
		// up.
		return (int) x;
	}

	public int getY() {
		return (int) y;
	}

	public Image getImage() {
		return image;
	}

	/**
	 * Called once per fixed step, so a speed of 2.5 means 150 pixels per simulated second.
	 */
	public void move() {
		x += dx;
		y += dy;
	}

	/**
	 * Pressing the opposite arrow overrides the current direction on that axis.
	 */
	public void keyPressed(KeyEvent e) {

		int key = e.getKeyCode();

		if (key == KeyEvent.VK_LEFT) {
			dx = -speed;
		}

		if (key == KeyEvent.VK_RIGHT) {
			dx = speed;
		}

		if (key == KeyEvent.VK_UP) {
			dy = -speed;
		}

		if (key == KeyEvent.VK_DOWN) {
			dy = speed;
		}
	}

	/**
	 * Releasing either arrow of an axis stops that axis, even if the other arrow is still held.
	 */
	public void keyReleased(KeyEvent e) {

		int key = e.getKeyCode();

		if (key == KeyEvent.VK_LEFT) {
			dx = 0;
		}

		if (key == KeyEvent.VK_RIGHT) {
			dx = 0;
		}

		if (key == KeyEvent.VK_UP) {
			dy = 0;
		}

		if (key == KeyEvent.VK_DOWN) {
			dy = 0;
		}
	}
}
