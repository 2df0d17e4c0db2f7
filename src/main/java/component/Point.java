package component;

/**
 * A point in canvas coordinates, as TouchKeyTriZone builds its zones from.
 */
public class Point {
	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
