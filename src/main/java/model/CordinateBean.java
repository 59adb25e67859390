package model;

/**
 * A cell of the board grid: x is the row and y the column, as BoardPanel builds them.
 */
public class CordinateBean {
	private int x, y;

	public CordinateBean(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
