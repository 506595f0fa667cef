import javax.swing.JFrame;

/*
This class is the main window for the Java 2D 
fixed time step a.k.a. game loop framework!
*/
public class Java2DFramework extends JFrame {

	private static final long serialVersionUID = 1L;

	public Java2DFramework() {

		add(new Screen());

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT);
		// Passing null centres the window on the screen.
		setLocationRelativeTo(null);
		setTitle("Kestrel's Java 2D Framework");
		setResizable(false);
		// Showing the frame makes the Screen displayable, which calls its addNotify and starts the
		// game loop thread.
		setVisible(true);
	}

	public static void main(String[] args) {

		new Java2DFramework();
	}
}
