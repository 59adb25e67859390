package model;

/**
 * What stands on a point: the owning player (0 for none) and the piece letter.
 */
public class BeanPiece {
	private int player;
	private String piece = "0";

	public BeanPiece() {
	}

	public BeanPiece(int player, String piece) {
		this.player = player;
		this.piece = piece;
	}

	public int getPlayer() {
		return player;
	}

	public void setPlayer(int player) {
		this.player = player;
	}

	public String getPiece() {
		return piece;
	}

	public void setPiece(String piece) {
		this.piece = piece;
	}
}
