/*
 * Declares the board operations that BoardEngine implements. They cover placing, moving and
 * removing pieces on numbered points, highlighting and clearing reachable points on a BeanPoint
 * grid, marking a selection, sending moves, and posting notifications.
 */
package interfaces;

import android.content.Context;

import model.BeanPoint;
import model.CordinateBean;

import prilevio.engine.BoardPanel;

public interface IBoard {

	void movePiece(int from, int to);

	boolean resetpoint(int id);

	void sendMoves(int player, int id, int place_cow);

	void allowedMoves(int from, int to);

	void checkMate();

	void sendnotification(Class c, String name, String description);

	void sendmove(BoardPanel bp, String pieceselected, int i, int j, int p, int player);

	boolean movepiece(BoardPanel bp, BeanPoint selectedpoint, BeanPoint[][] points, int num_rows, boolean myturn);

	void deselect(BeanPoint[][] points);

	void setPossibleMoves(Context con, BeanPoint beanPoint,BeanPoint[][] points);

	void checkObstruction(CordinateBean cordinateBean, BeanPoint[][] points, int i);

	void selectedpiece(int id, boolean selected);

	void colorgrid(int id, int selectedplayer, BeanPoint point);
}
