/*
 * Drives a Morabaraba board held in a BoardPanel: it places cows (colorgrid), moves them one step
 * along a board line (allowedMoves, movePiece), removes an opponent's cow (resetpoint), flags
 * lines of three with checkMill, and posts moves to the server on a background thread. Points are
 * found by id, and each change is mirrored in bp.moves at index id - 1. A chess-style path works
 * on an 8x8 grid: setPossibleMoves fills movespossible, with checkObstruction and the shared
 * setbreak flag blocking each ray past its first piece, and highlights reachable points. movepiece
 * then moves the selected piece, and sendmove formats it as notation.
 */
package prilevio.engine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galreren.morabaraba.MoMainActivity;
import com.galreren.umlabalaba.R;

import interfaces.IBoard;
import interfaces.Morabaraba;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import model.BeanPiece;
import model.BeanPoint;
import model.CordinateBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import util.Data;
import util.JSONParser;

public class BoardEngine implements IBoard {
    /**
     * colorgrid casts this to MoMainActivity, so placing a cow throws ClassCastException for any
     * other Context; the other methods need only a plain Context.
     */
    private Context _context;
    /**
     * Candidate targets from the latest setPossibleMoves call; checkObstruction writes into it by
     * index, so it must be allocated before that is called.
     */
    private BeanPoint[] movespossible;
    /**
     * Side length of the grid used only by deselect; the other grid scans here use a fixed 8.
     */
    private int num_rows;
    private Data data;
    /**
     * File letters indexed by column: sendmove uses pgn[j] directly, while sendMoves uses pgn[7 -
     * y], which mirrors the column.
     */
    private String[] pgn = new String[]{"a", "b", "c", "d", "e", "f", "g", "h"};
    /**
     * Panel whose points, moves array and flags this engine reads and writes; movepiece and
     * sendmove take their own BoardPanel parameter that shadows this field.
     */
    BoardPanel bp;
    /**
     * Carries "a piece was already met on this ray" from one checkObstruction call to the next; it
     * is reset to false before each ray so blocking never spills into another direction.
     */
    private boolean setbreak = false;
    /**
     * The 20 lines of the Morabaraba board by point id, in divide's label order (E1 is 1, E5 is
     * 24): the sides of the three rings, the four cross lines and the four corner diagonals.
     */
    private static final int[][] LINES = {
            {1, 2, 3}, {3, 15, 24}, {24, 23, 22}, {22, 10, 1},
            {4, 5, 6}, {6, 14, 21}, {21, 20, 19}, {19, 11, 4},
            {7, 8, 9}, {9, 13, 18}, {18, 17, 16}, {16, 12, 7},
            {2, 5, 8}, {15, 14, 13}, {23, 20, 17}, {10, 11, 12},
            {1, 4, 7}, {3, 6, 9}, {24, 21, 18}, {22, 19, 16}};

    public BoardEngine(BoardPanel _bp, Context c, int n) {
        _context = c;
        data = new Data();
        // n becomes num_rows, so it must not exceed either dimension of any grid later passed to
        // deselect.
        num_rows = n;
        bp = _bp;
    }

    /**
     * Blocks target z if an earlier point on the same ray held a piece, then sets setbreak when c
     * itself holds one. This leaves the first occupied point reachable as a capture. For example,
     * with a rook at (4,4) and a piece on (3,4), index 0 at (3,4) stays open and index 1 at (2,4)
     * is blocked.
     */
    @Override
    public void checkObstruction(CordinateBean c, BeanPoint[][] points, int z) {
        // Setting the flag before updating setbreak is what keeps the occupied point itself
        // unblocked; swapping the two steps would block it too.
        movespossible[z].setBlocked(setbreak);

        // Off-board ray points are still stored and blocked, but are skipped here to avoid an
        // index error; they match no grid point in the final scan.
        if (c.getX() >= 0 && c.getY() >= 0) {
            if (c.getX() < 8 && c.getY() < 8) {
                if (points[c.getX()][c.getY()].getPiece().getPlayer() > 0) {
                    setbreak = true;
                }
            }
        }
    }

    /**
     * Builds movespossible for the piece letter, then highlights every grid point that matches an
     * unblocked candidate. Any exception ends the call through the outer catch, keeping whatever
     * highlights were already set.
     */
    @Override
    public void setPossibleMoves(Context con, BeanPoint p, BeanPoint[][] points) {
        // Starting coordinate; the bishop's first ray steps outward from this copy.
        CordinateBean c = new CordinateBean(p.getCoordinate().getX(), p.getCoordinate().getY());

        try {
            // A letter not listed here leaves movespossible as the previous call left it, or null
            // on the first call, in which case the scan below throws and is caught.
            switch (p.getPiece().getPiece()) {
                // Pawn
                case "p":
                    // The pawn advances toward lower x: index 0 is one step, 1 is two steps, and 2
                    // and 3 are the diagonals.
                    movespossible = new BeanPoint[4];
                    movespossible[0] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 1,
                            p.getCoordinate().getY()));
                    movespossible[1] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 2,
                            p.getCoordinate().getY()));
                    movespossible[2] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 1,
                            p.getCoordinate().getY() - 1));
                    movespossible[3] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 1,
                            p.getCoordinate().getY() + 1));
                    if ((p.getCoordinate().getX() >= 0) & (p.getCoordinate().getY() >= 0)) {
                        // At x 0 this reads row -1, so the outer catch ends the call with nothing
                        // highlighted.
                        if (points[p.getCoordinate().getX() - 1][p.getCoordinate().getY()].getPiece().getPlayer() > 0) {
                            movespossible[0].setBlocked(true);
                        }

                        // The double step stays open only when x is at least 6 and both squares
                        // ahead are empty. For example, from x 6 the pawn can reach x 4, but from
                        // x 5 the x < 6 test blocks it.
                        if (p.getCoordinate().getX() >= 2) {
                            if (movespossible[0].isBlocked()
                                    || points[p.getCoordinate().getX() - 2][p.getCoordinate().getY()].getPiece().getPlayer() > 0) {
                                movespossible[1].setBlocked(true);
                            }
                            if (p.getCoordinate().getX() < 6) {
                                movespossible[1].setBlocked(true);
                            }
                        } else {
                            movespossible[1].setBlocked(true);
                        }

                        // The diagonals are blocked when empty (player <= 0), so the pawn reaches
                        // them only to capture; at y 0 index 2 stays open but points at y -1,
                        // which matches nothing.
                        if ((p.getCoordinate().getX() > 0) & (p.getCoordinate().getY() > 0)) {
                            if (points[p.getCoordinate().getX() - 1][p.getCoordinate().getY() - 1]
                                    .getPiece().getPlayer() <= 0) {
                                movespossible[2].setBlocked(true);
                            }
                        }
                        // At y 7 this reads column 8; the local catch swallows that so the
                        // remaining steps still run.
                        try {
                            if (points[p.getCoordinate().getX() - 1][p.getCoordinate().getY() + 1]
                                    .getPiece().getPlayer() <= 0) {
                                movespossible[3].setBlocked(true);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    break;

                // Four rays of seven points at index x * 7 + y: 0-6 toward lower x, 7-13 toward
                // higher x, 14-20 toward higher y, 21-27 toward lower y.
                case "r":
                    movespossible = new BeanPoint[28];
                    setbreak = false;
                    CordinateBean cb = new CordinateBean(p.getCoordinate().getX(), p.getCoordinate().getY());
                    for (int x = 0; x < 4; x++) {
                        for (int y = 0; y < 7; y++) {
                            switch (x) {
                                case 0:
                                    c = new CordinateBean(p.getCoordinate().getX() - (y + 1),
                                            p.getCoordinate().getY());
                                    movespossible[x * 7 + y] = new BeanPoint(c);
                                    checkObstruction(c, points, x * 7 + y);
                                    break;
                                case 1:
                                    c = new CordinateBean(p.getCoordinate().getX() + (y + 1),
                                            p.getCoordinate().getY());
                                    movespossible[x * 7 + y] = new BeanPoint(c);
                                    checkObstruction(c, points, x * 7 + y);
                                    break;
                                case 2:
                                    c = new CordinateBean(p.getCoordinate().getX(),
                                            p.getCoordinate().getY() + (y + 1));
                                    movespossible[x * 7 + y] = new BeanPoint(c);
                                    checkObstruction(c, points, x * 7 + y);
                                    break;
                                case 3:
                                    c = new CordinateBean(p.getCoordinate().getX(),
                                            p.getCoordinate().getY() - (y + 1));
                                    movespossible[x * 7 + y] = new BeanPoint(c);
                                    checkObstruction(c, points, x * 7 + y);
                                    break;
                            }
                        }
                        // Cleared after each ray so a piece met in one direction does not block
                        // the next.
                        setbreak = false;
                    }
                    break;
                // Eight neighbours with no blocking; points holding the mover's own pieces are
                // dropped by the player test in the final scan.
                case "k":
                    movespossible = new BeanPoint[8];
                    movespossible[0] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 1,
                            p.getCoordinate().getY()));
                    movespossible[1] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() + 1,
                            p.getCoordinate().getY()));
                    movespossible[2] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 1,
                            p.getCoordinate().getY() - 1));
                    movespossible[3] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 1,
                            p.getCoordinate().getY() + 1));
                    movespossible[4] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() + 1,
                            p.getCoordinate().getY() - 1));
                    movespossible[5] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() + 1,
                            p.getCoordinate().getY() + 1));
                    movespossible[6] = new BeanPoint(new CordinateBean(p.getCoordinate().getX(),
                            p.getCoordinate().getY() + 1));
                    movespossible[7] = new BeanPoint(new CordinateBean(p.getCoordinate().getX(),
                            p.getCoordinate().getY() - 1));

                    break;
                // Four diagonal rays of seven points; c walks outward one step per index and is
                // reset to the start before each new ray.
                case "b":
                    setbreak = false;
                    // top left
                    movespossible = new BeanPoint[28];
                    for (int z = 0; z < 7; z++) {
                        c = new CordinateBean(c.getX() - 1, c.getY() - 1);
                        movespossible[z] = new BeanPoint(c);
                        checkObstruction(c, points, z);
                    }
                    setbreak = false;
                    // top right
                    c = new CordinateBean(p.getCoordinate().getX(), p.getCoordinate().getY());
                    for (int z = 7; z < 14; z++) {
                        c = new CordinateBean(c.getX() - 1, c.getY() + 1);
                        movespossible[z] = new BeanPoint(c);
                        checkObstruction(c, points, z);
                    }

                    setbreak = false;
                    // bottom right
                    c = new CordinateBean(p.getCoordinate().getX(), p.getCoordinate().getY());
                    for (int z = 14; z < 21; z++) {
                        c = new CordinateBean(c.getX() + 1, c.getY() + 1);
                        movespossible[z] = new BeanPoint(c);
                        checkObstruction(c, points, z);
                    }
                    setbreak = false;
                    // bottom left
                    c = new CordinateBean(p.getCoordinate().getX(), p.getCoordinate().getY());
                    for (int z = 21; z < 28; z++) {
                        c = new CordinateBean(c.getX() + 1, c.getY() - 1);
                        movespossible[z] = new BeanPoint(c);
                        checkObstruction(c, points, z);
                    }

                    setbreak = false;

                    break;
                case "q":
                    // 56 slots: the rook's straight rays fill 0-27 and the bishop's diagonals fill
                    // 28-55, each with its own setbreak reset.
                    movespossible = new BeanPoint[56];
                    setbreak = false;
                    cb = new CordinateBean(p.getCoordinate().getX(), p.getCoordinate().getY());
                    for (int x = 0; x < 4; x++) {
                        for (int y = 0; y < 7; y++) {
                            switch (x) {
                                case 0:
                                    c = new CordinateBean(p.getCoordinate().getX() - (y + 1),
                                            p.getCoordinate().getY());
                                    movespossible[x * 7 + y] = new BeanPoint(c);
                                    checkObstruction(c, points, x * 7 + y);
                                    break;
                                case 1:
                                    c = new CordinateBean(p.getCoordinate().getX() + (y + 1),
                                            p.getCoordinate().getY());
                                    movespossible[x * 7 + y] = new BeanPoint(c);
                                    checkObstruction(c, points, x * 7 + y);
                                    break;
                                case 2:
                                    c = new CordinateBean(p.getCoordinate().getX(),
                                            p.getCoordinate().getY() + (y + 1));
                                    movespossible[x * 7 + y] = new BeanPoint(c);
                                    checkObstruction(c, points, x * 7 + y);
                                    break;
                                case 3:
                                    c = new CordinateBean(p.getCoordinate().getX(),
                                            p.getCoordinate().getY() - (y + 1));
                                    movespossible[x * 7 + y] = new BeanPoint(c);
                                    checkObstruction(c, points, x * 7 + y);
                                    break;
                            }
                        }
                        setbreak = false;
                    }
                    setbreak = false;
                    // top left
                    c = new CordinateBean(p.getCoordinate().getX(), p.getCoordinate().getY());
                    for (int z = 28; z < 35; z++) {
                        c = new CordinateBean(c.getX() - 1, c.getY() - 1);
                        movespossible[z] = new BeanPoint(c);
                        checkObstruction(c, points, z);
                    }
                    setbreak = false;
                    // top right
                    c = new CordinateBean(p.getCoordinate().getX(), p.getCoordinate().getY());
                    for (int z = 35; z < 42; z++) {
                        c = new CordinateBean(c.getX() - 1, c.getY() + 1);
                        movespossible[z] = new BeanPoint(c);
                        checkObstruction(c, points, z);
                    }

                    setbreak = false;
                    // bottom right
                    c = new CordinateBean(p.getCoordinate().getX(), p.getCoordinate().getY());
                    for (int z = 42; z < 49; z++) {
                        c = new CordinateBean(c.getX() + 1, c.getY() + 1);
                        movespossible[z] = new BeanPoint(c);
                        checkObstruction(c, points, z);
                    }
                    setbreak = false;
                    // bottom left
                    c = new CordinateBean(p.getCoordinate().getX(), p.getCoordinate().getY());
                    for (int z = 49; z < 56; z++) {
                        c = new CordinateBean(c.getX() + 1, c.getY() - 1);
                        movespossible[z] = new BeanPoint(c);
                        checkObstruction(c, points, z);
                    }

                    setbreak = false;
                    break;
                // Eight L-shaped jumps with no obstruction test, since nothing between start and
                // target is checked.
                case "n":
                    movespossible = new BeanPoint[8];
                    movespossible[0] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 2,
                            p.getCoordinate().getY() - 1));
                    movespossible[1] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 2,
                            p.getCoordinate().getY() + 1));

                    movespossible[2] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 1,
                            p.getCoordinate().getY() - 2));
                    movespossible[3] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() + 1,
                            p.getCoordinate().getY() - 2));

                    movespossible[4] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() + 2,
                            p.getCoordinate().getY() - 1));
                    movespossible[5] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() + 2,
                            p.getCoordinate().getY() + 1));

                    movespossible[6] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() + 1,
                            p.getCoordinate().getY() + 2));
                    movespossible[7] = new BeanPoint(new CordinateBean(p.getCoordinate().getX() - 1,
                            p.getCoordinate().getY() + 2));
            }
            // For each of the 64 grid points, finds an unblocked candidate at the same coordinate
            // that does not hold the mover's own piece; it highlights the point and marks check if
            // a king stands there.
            for (int _x = 0; _x < 8; _x++) {
                for (int y = 0; y < 8; y++) {
                    for (int x = 0; x < movespossible.length; x++) {
                        if (points[_x][y].getCoordinate().getX() == movespossible[x].getCoordinate().getX()
                                && points[_x][y].getCoordinate().getY() == movespossible[x].getCoordinate().getY()
                                && !movespossible[x].isBlocked()
                                && points[_x][y].getPiece().getPlayer() != p.getPiece().getPlayer()) {

                            if ("k".equals(points[_x][y].getPiece().getPiece())) {
                                points[_x][y].setCheck(true);
                            }

                            points[_x][y].setHighlighted(true);
                            // Stops at the first matching candidate for this grid point, so each
                            // point is highlighted at most once.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deselect(BeanPoint[][] points) {
        // Clears only highlights across num_rows by num_rows points; selection and check flags are
        // left as they are.
        for (int a = 0; a < num_rows; a++) {
            for (int b = 0; b < num_rows; b++) {
                points[a][b].setHighlighted(false);
            }
        }
    }

    /**
     * The board point with this id, as divide numbers them.
     */
    private BeanPoint point(int id) {
        // Linear search over every point of bp.points; returns null when no point has the id, so
        // setpoint and owner then throw NullPointerException.
        for (BeanPoint[] row : bp.points) {
            for (BeanPoint point : row) {
                if (point.getId() == id) {
                    return point;
                }
            }
        }
        return null;
    }

    private void setpoint(int id, BeanPiece piece) {
        // The piece and bp.moves are updated together; moves is 0-based, so id 1 is stored at
        // moves[0] as the player number in text.
        point(id).setPiece(piece);
        bp.moves[id - 1] = piece.getPlayer() + "";
    }

    private int owner(int id) {
        // Player number on the point, which is 0 after movePiece or resetpoint places an empty
        // BeanPiece there.
        return point(id).getPiece().getPlayer();
    }

    private int cows(int player) {
        int n = 0;
        // Counts ids 1 through moves.length, which relies on point ids running from 1 with no
        // gaps; for example, cows on ids 3, 7 and 15 give 3.
        for (int id = 1; id <= bp.moves.length; id++) {
            if (owner(id) == player) {
                n++;
            }
        }
        return n;
    }

    /**
     * A cow that completes a line of its owner's cows lets the player remove an opponent's cow.
     */
    private void checkMill(int id) {
        // Checks every line through id whose three points share its owner; for example, placing on
        // 2 while 1 and 3 are owned by the same player completes {1, 2, 3}.
        int mine = owner(id);
        for (int[] line : LINES) {
            if ((line[0] == id || line[1] == id || line[2] == id)
                    && owner(line[0]) == mine && owner(line[1]) == mine && owner(line[2]) == mine) {
                // Only ever sets the flag to true; nothing in this class clears it.
                bp.toremoveOpponent = true;
            }
        }
    }

    @Override
    public void selectedpiece(int id, boolean selected) {
        point(id).setSelected(selected);
        // 0 in selectedid means no cow is selected.
        bp.selectedid = selected ? id : 0;
        bp.hasselected = selected;
        // With three cows left on the board, the player's cows fly to any empty point.
        bp.vertexplace = cows(bp.implayer) == 3;
    }

    @Override
    public void colorgrid(int id, int selectedplayer, BeanPoint point) {
        // Puts a new cow for selectedplayer on point, while id chooses the moves slot, so the
        // caller must pass the point that carries that id.
        BeanPiece p = new BeanPiece();
        p.setPlayer(selectedplayer);
        point.setPiece(p);
        bp.moves[id - 1] = selectedplayer + "";
        // Any player number other than 1 is counted against player 2's remaining cows.
        if (selectedplayer == 1) {
            bp.p1moves--;
        } else {
            bp.p2moves--;
        }
        ((MoMainActivity) _context).setGamepgn(bp.p1moves, bp.p2moves);
        // Placing ends when the player has no cows left to place.
        bp.placecow = (bp.implayer == 1 ? bp.p1moves : bp.p2moves) > 0;
        checkMill(id);
    }

    @Override
    public boolean movepiece(BoardPanel bp, BeanPoint selectedpoint, BeanPoint[][] points, int num_rows, boolean myturn) {
        String pieceselected = "";

        int p = 0;
        int player = 0;

        if (selectedpoint.isHighlighted()) {
            // The label lets break leave both loops at the first selected point.
            exit_me:
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    if (points[x][y].isSelected()) {
                        player = points[x][y].getPiece().getPlayer();
                        // Read before the target's piece is overwritten, since it is the captured
                        // owner: 0 when the target was empty.
                        p = selectedpoint.getPiece().getPlayer();
                        selectedpoint.setPiece(points[x][y].getPiece());
                        // The source becomes an empty piece so it no longer holds the moved one.
                        points[x][y].setPiece(new BeanPiece(0, ""));
                        pieceselected = selectedpoint.getPiece().getPiece();
                        break exit_me;
                    }
                }
            }

            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    points[x][y].setHighlighted(false);
                    points[x][y].setSelected(false);
                }
            }

            // If no point was selected, pieceselected stays "" and the target keeps its own piece.
            sendmove(bp, pieceselected.toUpperCase(Locale.getDefault()), selectedpoint.getCoordinate().getX(),
                    selectedpoint.getCoordinate().getY(), p, player);

            return true;
        }

        return false;
    }

    @Override
    public void sendmove(BoardPanel bp, String pieceselected, int i, int j, int p, int player) {
        String move = "";
        switch (p) {
            case 0:
                switch (pieceselected) {
                    case "P":
                        move = pgn[j] + (8 - i);
                        break;
                    default:
                        move = pieceselected + pgn[j] + (8 - i);
                }
                break;
            default:
                move = pieceselected + "X" + pgn[j] + (8 - i);
        }

        // Logged at error level under the tag "pgn".
        Log.e("pgn", move);
        try {
            // Builds a JSON object of the form {moves: [{game, player, pgn}]}; a JSON error is
            // only printed.
            JSONObject json = new JSONObject();
            JSONArray jar = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("game", Morabaraba.game);
            jo.put("player", player);
            jo.put("pgn", move);

            jar.put(jo);
            json.put("moves", jar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void movePiece(int from, int to) {
        setpoint(to, point(from).getPiece());
        setpoint(from, new BeanPiece(0, "0"));
        selectedpiece(from, false);
        checkMill(to);
        sendMoves(bp.implayer, to, 0);
    }

    /**
     * Sends the move in the notation that listenForMoves reads back: the file letter and rank
     * digit name the same point on the opponent's board; a placement's "Q" clears no other cow
     * there, and a move's "P" clears what the receiver's pawn rule clears. The poll for the
     * opponent's move starts once the server has it.
     */
    @Override
    public void sendMoves(int player, int id, int place_cow) {
        CordinateBean c = point(id).getCoordinate();
        final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("game", Morabaraba.game + ""));
        params.add(new BasicNameValuePair("player", player + ""));
        // For a point at x 2, y 1 with place_cow 1, this gives "Q" + pgn[6] + 3, which is "Qg3".
        params.add(new BasicNameValuePair("move", (place_cow == 1 ? "Q" : "P") + pgn[7 - c.getY()] + (c.getX() + 1)));
        // Cleared before the thread starts, so it is already false while the request is in flight.
        bp.ismyturn = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The HTTP POST runs off the calling thread, so the caller never waits on the
                // network.
                new JSONParser().makeHttpRequest(Morabaraba.urlmoves, "POST", params);
                // Set from the background thread once the request returns, whatever the server
                // answered.
                bp.fetchmoves = true;
            }
        }).start();
    }

    /**
     * The selected cow moves only to the point next to it on one of the lines.
     */
    @Override
    public void allowedMoves(int from, int to) {
        // Tests the two adjacent pairs of each line in either direction. For example, 2 to 5
        // matches {2, 5, 8}, while 1 to 3 matches no pair, so nothing moves and no move is sent.
        for (int[] line : LINES) {
            for (int i = 0; i < 2; i++) {
                if ((line[i] == from && line[i + 1] == to) || (line[i] == to && line[i + 1] == from)) {
                    movePiece(from, to);
                    return;
                }
            }
        }
    }

    /**
     * Has an empty body; calling it changes nothing.
     */
    @Override
    public void checkMate() {

    }

    @Override
    public void sendnotification(Class c, String name, String description) {
        // The value 0-99 serves as both the PendingIntent request code and the notification id, so
        // a later notification that draws the same number replaces the earlier one.
        int rand = new Random().nextInt(100);
        try {
            Intent in = new Intent(_context, c);
            in.putExtra("title", name);
            in.putExtra("name", name);
            in.putExtra("fn", "viewmessage");
            PendingIntent pend = PendingIntent.getActivity(_context, rand, in, PendingIntent.FLAG_ONE_SHOT);
            // Intent equality ignores extras, so the existing PendingIntent for this code is
            // cancelled; the next getActivity then creates a new one carrying the game and player
            // extras.
            pend.cancel();
            in = new Intent(_context, c);
            in.putExtra("game", Morabaraba.game);
            in.putExtra("implayer", Morabaraba.implayer);
            in.putExtra("fn", "viewmessage");

            pend = PendingIntent.getActivity(_context, rand, in, PendingIntent.FLAG_ONE_SHOT);
            NotificationManager nm = (NotificationManager) _context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification nf = new Notification(R.drawable.ic_launcher, _context.getString(R.string.app_name),
                    System.currentTimeMillis());
            // The notification is dismissed when the user taps it.
            nf.flags |= Notification.FLAG_AUTO_CANCEL;
            nf.setLatestEventInfo(_context, name, description, pend);

            nm.notify(rand, nf);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public boolean resetpoint(int id) {
        if (owner(id) != bp.opponent) {
            return false;
        }
        setpoint(id, new BeanPiece(0, "0"));
        return true;
    }

}
