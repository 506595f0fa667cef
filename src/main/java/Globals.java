/*
This class has globals needed from all classes.
*/
public class Globals {

	/**
	 * The loop advances the simulation in steps of 1/60 s, about 16.7 ms each.
	 */
	public final static double FIXED_TIME_STEP = 1.0 / 60;

	public final static int SCREEN_WIDTH = 640;
	public final static int SCREEN_HEIGHT = 480;

	/**
	 * Star uses this both as the projection focal length and as the depth at which stars wrap back
	 * to 0.
	 */
	public final static int LENS = 256;
}
