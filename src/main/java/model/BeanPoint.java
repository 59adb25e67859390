package model;

import android.graphics.Rect;

/**
 * One cell of the board: its place, the piece on it, where it is drawn, its board point id
 * (0 when it is no point) and its marks, such as a candidate move that is blocked.
 */
public class BeanPoint {
	private CordinateBean coordinate;
	private BeanPiece piece;
	private Rect rect;
	private int id, index;
	private boolean selected, highlighted, check, checkmate, blocked;

	public BeanPoint() {
	}

	public BeanPoint(CordinateBean coordinate) {
		this.coordinate = coordinate;
	}

	public CordinateBean getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(CordinateBean coordinate) {
		this.coordinate = coordinate;
	}

	public BeanPiece getPiece() {
		return piece;
	}

	public void setPiece(BeanPiece piece) {
		this.piece = piece;
	}

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isCheckmate() {
		return checkmate;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
}
