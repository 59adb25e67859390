package model;

/**
 * A board theme: the names of the string resources that hold its two board colours and its two
 * players' colours.
 */
public class ThemeBean {
	private String board1, board2, player1, player2;

	public ThemeBean(String board1, String board2, String player1, String player2) {
		this.board1 = board1;
		this.board2 = board2;
		this.player1 = player1;
		this.player2 = player2;
	}

	public String getBoard1() {
		return board1;
	}

	public String getBoard2() {
		return board2;
	}
}
