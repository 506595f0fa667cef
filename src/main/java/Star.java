/*
This is the star class
*/
public class Star {

	private float x;
	private float y;
	private float z;
	private float speed;
	private float screenX;
	private float screenY;

	public Star() {

		this.x = 0.0f;
		this.y = 0.0f;
		this.z = 0.0f;
		this.speed = 0.0f;
	}

	public Star(float x, float y, float z, float speed) {

		this.x = x;
		this.y = y;
		this.z = z;
		this.speed = speed;
	}

	public int getScreenX() {
		return (int) screenX;
	}

	public int getScreenY() {
		return (int) screenY;
	}

	public float getDistance() {
		return Globals.LENS - z;
	}

	public void init(float x, float y, float z, float speed) {

		this.x = x;
		this.y = y;
		this.z = z;
		this.speed = speed;
	}

	/**
	 * Adds speed to depth, wrapping to 0 past LENS, then projects around the screen centre with y
	 * flipped upward; x=100 at z=128 gives distance 128 and screenX 320+256*100/128=520.
	 */
	public void move() {

		z += speed;

		if (z > Globals.LENS)
			z = 0.0f;

		float distance = Globals.LENS - z;

		// When z equals LENS the distance is zero, so the previous screen position is kept.
		if (distance > 0.0) {
			screenX = (Globals.SCREEN_WIDTH / 2.0f) + Globals.LENS * x / distance;
			screenY = (Globals.SCREEN_HEIGHT / 2.0f) - Globals.LENS * y / distance;
		}
	}
}
