/*
 * A square board view: it draws a grid of points on a render thread, turns taps on those points
 * into placements, selections and moves through BoardEngine, and polls a server for the opponent's
 * move on a worker thread. init fills the points grid with starting pieces and then starts
 * polling, and resume starts rendering. Each frame, divide gives every point its screen rectangle,
 * marks the playable cells with ids 1 to 24 and copies each owner into moves. onTouchEvent depends
 * on those three values. Poll results are posted through a Handler to the thread that called init,
 * where moveopponent updates the grid and hands the turn back.
 */
package prilevio.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galreren.morabaraba.MoMainActivity;
import com.galreren.umlabalaba.R;

import interfaces.Morabaraba;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import model.BeanPiece;
import model.BeanPoint;
import model.CordinateBean;
import model.ThemeBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import shape.Theme;

import util.JSONParser;

public class BoardPanel extends SurfaceView implements Runnable
{
	/**
	 * Built in init with this panel and the context; it does the colouring, selection, move checks
	 * and sending that onTouchEvent asks for.
	 */
	private BoardEngine boardEngine;
	/**
	 * width is read from getWidth on every frame and is used as both the width and the height of
	 * the board; numDiv is the number of cells per side.
	 */
	private int width,numDiv;
	private Theme theme;
	private ThemeBean themebean;
	private BeanPiece piecebean;
	private SurfaceHolder holder;
	private Canvas canvas;
	/**
	 * Indexed [row][column]. The rectangle and id of each point are set by divide on every frame,
	 * not in init.
	 */
	BeanPoint[][] points;
	/**
	 * hasselected is true from the tap that selects one of the player's own pieces until the move
	 * is made; fetchmoves switches server polling on and off.
	 */
	public volatile boolean hasselected,fetchmoves;
	volatile int p1moves=12,p2moves=12;
	/**
	 * Static, so every panel shares the value copied from Morabaraba.game_type in init.
	 */
	private static int game_type;
	private Thread renderThread=null;
	private Paint paint;
	public volatile boolean ismyturn=true;
	public int implayer,opponent;
	/**
	 * running keeps the render loop alive and paused stops it from drawing; placecow switches taps
	 * to placing pieces; vertexplace sends moves straight to movePiece; toremoveOpponent makes the
	 * next valid tap remove an opponent point.
	 */
	volatile boolean running=false,ischeck=false,placecow=true,placecowpc=true,paused=false,vertexplace=false,toremoveOpponent=false,go=false,gd=false;
	/**
	 * Only read in this class, as the source point of a move in onTouchEvent.
	 */
	public volatile int selectedid=0;
	/**
	 * Static so that the static getResourceId can reach resources. Each init overwrites it with
	 * the latest context.
	 */
	private static Context _context;
	/**
	 * One slot per board point, indexed by id minus 1, holding the owner's player number as text
	 * ("0" for empty). divide rewrites it on every frame, and onTouchEvent reads it.
	 */
	String[] moves=new String[24];
	volatile int movenmbr=0;
	/**
	 * Ends the polling loop in listenForMoves; setRunning keeps it the inverse of running.
	 */
	volatile boolean stopWorker=false;
	/**
	 * Builds a board with num cells per side.
	 */
	public BoardPanel(Context context,int num) {
		super(context);
		init(context, num);
	}

	/**
	 * Used when the view is inflated from a layout; the grid is fixed at 7 cells per side.
	 */
	public BoardPanel(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		init(context,7);
	}
	/**
	 * Resolves a resource name, type and package through Resources.getIdentifier, which returns 0
	 * when nothing matches. It returns -1 only when the lookup throws, for example when _context
	 * has not been set by init yet.
	 */
	public static int getResourceId(String pVariableName,String pResourcename,String pPackageName)
	{

		try{  
		return _context.getResources().getIdentifier(pVariableName, pResourcename,pPackageName);  
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1; 
	}
	 /**
	  * Reads the static int field resName from class c by reflection, such as an id field of a
	  * generated R class. For a static field the object passed to getInt is ignored. A missing or
	  * inaccessible field prints the stack trace and returns -1.
	  */
	 public static int getResId(String resName, Class<?> c) {
		 try {     
			 Field idField = c.getDeclaredField(resName);    
			 return idField.getInt(idField);
			 }catch (Exception e) {    
			 e.printStackTrace();     
			 return -1;
		 }
		 }
	 	/**
	 	 * These are starting colours only. init replaces color_black_player and color_white_player
	 	 * with colours taken from the theme.
	 	 */
	 	private int color_check=Color.parseColor("#ffa500"),color_mate=Color.parseColor("#ff0000"),colorselected=Color.parseColor("#E9AB17"),color_white_player=Color.parseColor("#C2B280"),color_black_player=Color.parseColor("#a9a9a9")
	 			,colorhighlight=Color.parseColor("#C2B280");
	 
	/**
	 * Sets up the player numbers, theme colours, engine and starting grid, then starts polling.
	 * Call it before resume, because run and onTouchEvent use holder and points.
	 */
	public void init(Context context,int numRect)
	{
		// opponent is always the other of players 1 and 2. Any implayer value other than 1 makes
		// the opponent 1.
		this.implayer=Morabaraba.implayer;
		game_type=Morabaraba.game_type;
		running=true;
		_context=context;
		
		paused=false;
		
		theme=new Theme();
		// Theme entry 9 is used every time. Its board1 and board2 values are names of string
		// resources, and the text of each is parsed as a colour.
		themebean=theme.getTheme()[9];
		opponent=implayer==1?2:1;
		color_black_player=Color.parseColor(_context.getString(getResourceId(themebean.getBoard1(),"string", "com.galreren.umlabalaba")));
		color_white_player=Color.parseColor(_context.getString(getResourceId(themebean.getBoard2(),"string", "com.galreren.umlabalaba")));
		
		boardEngine=new BoardEngine(this,_context,numRect);
		hasselected=false;

		numDiv=numRect;
		holder = getHolder();
		
		// setIndex stores only the row number, so all points in one row share an index.
		points=new BeanPoint[numRect][numRect];
		for(int a=0;a<numRect;a++)
		{
			for(int b=0;b<numRect;b++)
			{
				points[a][b]=new BeanPoint();
				points[a][b].setCoordinate(new CordinateBean(a, b));
				points[a][b].setIndex(a);
				piecebean=new BeanPiece();

				// Starting pieces go by row: row 7 holds implayer's back rank, row 6 implayer's
				// "p" pieces, row 1 the opponent's "p" pieces, row 0 a default BeanPiece, and
				// every other row an empty piece (player 0, "0"). With numRect 7, a runs from 0 to
				// 6, so the row 7 case is never reached and column 7 never appears.
				switch(a)
				{
				case 0:
				 break;
				case 7:
			    	switch (b) {
					case 0:
						 piecebean.setPlayer(implayer);
						 piecebean.setPiece("r");
						 break;
					case 1:
						piecebean.setPlayer(implayer);
						 piecebean.setPiece("n");
						 break;
					case 2:
						piecebean.setPlayer(implayer);
						 piecebean.setPiece("b");
						 break;
					case 3:
						piecebean.setPlayer(implayer);
						 piecebean.setPiece("q");
						 break;
					case 4:
						piecebean.setPlayer(implayer);
						 piecebean.setPiece("k");
						 break;
					case 5:
						piecebean.setPlayer(implayer);
						 piecebean.setPiece("b");
						 break;
					case 6:
						piecebean.setPlayer(implayer);
						 piecebean.setPiece("n");
						 break;
					case 7:
						piecebean.setPlayer(implayer);
						 piecebean.setPiece("r");
						 break;
					default:break;
					}
				   break;
				case 6:
			    	switch (b) {
					case 0:
						 piecebean.setPlayer(implayer);
						 piecebean.setPiece("p");
						 break;
					case 1:
						 piecebean.setPlayer(implayer);
						 piecebean.setPiece("p");
						 break;
					case 2:
						 piecebean.setPlayer(implayer);
						 piecebean.setPiece("p");
						 break;
					case 3:
						 piecebean.setPlayer(implayer);
						 piecebean.setPiece("p");
						 break;
					case 4:
						 piecebean.setPlayer(implayer);
						 piecebean.setPiece("p");
						 break;
					case 5:
						 piecebean.setPlayer(implayer);
						 piecebean.setPiece("p");
						 break;
					case 6:
						 piecebean.setPlayer(implayer);
						 piecebean.setPiece("p");
						 break;
					case 7:
						 piecebean.setPlayer(implayer);
						 piecebean.setPiece("p");
						 break;
				    default:break;
					}
				     	break;
				case 1:
							switch (b) {
							case 0:
								 piecebean.setPlayer(opponent);
								 piecebean.setPiece("p");
								 break;
							case 1:
								 piecebean.setPlayer(opponent);
								 piecebean.setPiece("p");
								 break;
							case 2:
								 piecebean.setPlayer(opponent);
								 piecebean.setPiece("p");
								 break;
							case 3:
								 piecebean.setPlayer(opponent);
								 piecebean.setPiece("p");
								 break;
							case 4:
								 piecebean.setPlayer(opponent);
								 piecebean.setPiece("p");
								 break;
							case 5:
								 piecebean.setPlayer(opponent);
								 piecebean.setPiece("p");
								 break;
							case 6:
								 piecebean.setPlayer(opponent);
								 piecebean.setPiece("p");
								 break;
							case 7:
								 piecebean.setPlayer(opponent);
								 piecebean.setPiece("p");
								 break;
							default:break;
								}
					   break;
				default:piecebean=new BeanPiece(0,"0");
				  break;
				}
				points[a][b].setPiece(piecebean);
					
				}
			}
		
		// Player 1 moves first and does not poll. Player 2 starts out polling, waiting for the
		// opponent's first move.
		fetchmoves=implayer==1?false:true;
		ismyturn=implayer==2?false:true;
		// Polling starts here, before resume starts drawing, and keeps running while the view is
		// paused.
		listenForMoves();
	}
	/**
	 * Clears paused and starts a new thread that runs run(). Each call creates its own thread, and
	 * stop joins only the one stored last.
	 */
	public void resume()
	{
		paused=false;
		running=true;
		renderThread = new Thread(this);
		renderThread.start();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every tap is handled here. Whatever the superclass returns is ignored.
		super.onTouchEvent(event);
		int x = (int)event.getX();
		int y = (int)event.getY();
		
        for(int a=0;a<numDiv;a++)
        {
              for(int b=0;b<numDiv;b++)
              { 
            	  
            	  // Rect.contains includes the left and top edges but not the right and bottom, so
            	  // a pixel on a shared edge belongs to only one cell. The rectangles exist only
            	  // after divide has drawn at least one frame.
            	  if(points[a][b].getRect().contains(x, y))
            	  {  
            		  // Only cells listed in divide's cells array have a non-zero id. Taps on any
            		  // other cell are skipped.
            		  int id=points[a][b].getId();
            		  if(id==0)
            			  continue;
            		  
            		  // In the placing phase, a tap on an empty point (player 0) colours it for
            		  // the local player and sends it to the engine. Taps on occupied points do
            		  // nothing.
            		  if(placecow)
            		  {
            			  if(points[a][b].getPiece().getPlayer()==0)
            			  {
            				  boardEngine.colorgrid(id, Morabaraba.implayer,points[a][b]);
            				  boardEngine.sendMoves(Morabaraba.implayer,id,1);
            			  }
            		  }
            		  else{
                         	 // toremoveOpponent stays set until resetpoint reports success, so a
                         	 // failed removal lets the player tap again.
                         	 if(toremoveOpponent&&!"0".equals(moves[id-1])&&!(Morabaraba.implayer+"").equals(moves[id-1]))
           	      		   {
           				  toremoveOpponent=!boardEngine.resetpoint(id);
           		      }
            		      
            		      {
            		    // With nothing selected, only a point whose moves entry equals the local
            		    // player's number can be selected. For example, with player 2, an entry of
            		    // "2" selects the piece and "1" or "0" is ignored.
            		    if(!hasselected)
            		      {      
            	        	  if(!"0".equals(moves[id-1])&&(Morabaraba.implayer+"").equals(moves[id-1]))
        	        		  {
        	        			  hasselected=true;
            	        		  boardEngine.selectedpiece(id, true);
        	        		  }
        		          }
        		      else
        		      	{
        		    		  // With vertexplace set, any empty target goes straight to movePiece.
        		    		  // Otherwise the source and target pair goes to allowedMoves, which
        		    		  // decides whether the move is allowed.
        		    		  if(vertexplace)
        	        		  { 
        	        			  if("0".equals(moves[id-1]))
        	        			  {
           	        			  boardEngine.movePiece(selectedid,id);
        	        			  } 
        	        		  }
        	        		  else
        	        		  {
           	        			  if("0".equals(moves[id-1]))
      	        			  boardEngine.allowedMoves(selectedid,id);
           	        				  
  	        		     // Tapping the selected point again tells the engine to deselect it.
  	        		     if(id==selectedid)
      		    	  {
      		             boardEngine.selectedpiece(id, false);
      		    	  }
  	        		  }
        		      }
            	      }
            		  }
            	  }
              }
            }
        
        // Returning true consumes the gesture, so the view keeps getting the rest of its events.
        return true;
        
	}
	/**
	 * Turns a file letter from "a" to "h" into 1 to 8, and anything else into 0. For example, "e"
	 * gives 5.
	 */
	int getXPOS(String l)
	{
		switch(l)
		{
		case "a":return 1;
		case "b":return 2;
		case "c":return 3;
		case "d":return 4;
		case "e":return 5;
		case "f":return 6;
		case "g":return 7;
		case "h":return 8;
		default : break;
		}
		return 0;
		
	}
	/**
	 * Puts the opponent's piece at row _y, column _x. It then looks for pieces of the same player
	 * and letter in the squares that piece could have come from, and empties them as the origin of
	 * the move. The last parameter is not read.
	 */
	void moveopponent(int _x,int _y,BeanPiece piece,CordinateBean c)
	{
		points[_y][_x].setPiece(piece);
		points[_y][_x].setCoordinate(new CordinateBean(_y,_x));
		points[_y][_x].setBlocked(false);
		BeanPiece pb;
		switch(piece.getPiece())
		{
		case "p":
			// A pawn's origin is looked for above it in the same column, nearest row first, and
			// only the first match is emptied. For example, _y 4 checks rows 3, 2, 1 and 0 in that
			// order.
			for(int g=_y-1;g>=0;g--)
			{
				if(points[g][_x].getPiece().getPlayer()==piece.getPlayer()&&points[g][_x].getPiece().getPiece().equalsIgnoreCase(piece.getPiece()))
				{
					pb=new BeanPiece();
					pb.setPiece("");
					pb.setPlayer(0);
					
					points[g][_x].setPiece(pb);
					break;
				}	
			}
			break;
		case "r":
			
			// l picks a direction (0 left, 1 right, 2 down to higher rows, 3 up) and z+1 is the
			// distance, from 1 to 7. Each index is bounds-checked before use, and every match
			// along a line is emptied, not just the nearest one.
			for(int l=0;l<4;l++)
				{	for(int z=0;z<7;z++)
					switch (l) 
					{
					case 0:
						if(_x-(z+1)>=0&&points[_y][_x-(z+1)].getPiece().getPiece().equals(piece.getPiece())&&points[_y][_x-(z+1)].getPiece().getPlayer()==piece.getPlayer())
						{
							
							pb=new BeanPiece();
							pb.setPiece("");
							pb.setPlayer(0);
							points[_y][_x-(z+1)].setPiece(pb);
						}
						break;
					case 1:
						if((z+1)+_x<numDiv&&points[_y][(z+1)+_x].getPiece().getPiece().equals(piece.getPiece())&&points[_y][(z+1)+_x].getPiece().getPlayer()==piece.getPlayer())
						{
							
							pb=new BeanPiece();
							pb.setPiece("");
							pb.setPlayer(0);
							points[_y][(z+1)+_x].setPiece(pb);
							
						}
						break;
					case 2:
						if(_y+(z+1)<numDiv&&points[_y+(z+1)][_x].getPiece().getPiece().equals(piece.getPiece())&&points[_y+(z+1)][_x].getPiece().getPlayer()==piece.getPlayer())
						{
							pb=new BeanPiece();
							pb.setPiece("");
							pb.setPlayer(0);
							points[_y+(z+1)][_x].setPiece(pb);
					
						}
						break;
					case 3:
						if(_y-(z+1)>=0&&points[_y-(z+1)][_x].getPiece().getPiece().equals(piece.getPiece())&&points[_y-(z+1)][_x].getPiece().getPlayer()==piece.getPlayer())
						{
							
							pb=new BeanPiece();
							pb.setPiece("");
							pb.setPlayer(0);
							points[_y-(z+1)][_x].setPiece(pb);
						}
						break;
					default:
						break;
					}
					
				}
			break;
		// z is not used in any index, so each loop tests the same diagonal neighbour on every
		// pass. Only the four squares next to the target on a diagonal are examined.
		case "b":

			for(int z=0;z<7;z++)
				if(points[_y-1][_x-1].getPiece().getPiece().equals(piece.getPiece())&&points[_y-1][_x-1].getPiece().getPlayer()==piece.getPlayer())
				{
					
					pb=new BeanPiece();
					pb.setPiece("");
					pb.setPlayer(0);
					points[_y-1][_x-1].setPiece(pb);
					
				}
			for(int z=7;z<14;z++)
			if(points[_y+1][_x+1].getPiece().getPiece().equals(piece.getPiece())&&points[_y+1][_x+1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y+1][_x+1].setPiece(pb);
			}
			for(int z=14;z<21;z++)
			if(points[_y+1][_x-1].getPiece().getPiece().equals(piece.getPiece())&&points[_y+1][_x-1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y+1][_x-1].setPiece(pb);
			}
			for(int z=21;z<28;z++)
			if(points[_y-1][_x+1].getPiece().getPiece().equals(piece.getPiece())&&points[_y-1][_x+1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y-1][_x+1].setPiece(pb);
			}
			
			break;
		// Checks all eight squares around the target.
		case "k":
			if(points[_y][_x-1].getPiece().getPiece().equals(piece.getPiece())&&points[_y][_x-1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y][_x-1].setPiece(pb);
			}
			if(points[_y][_x+1].getPiece().getPiece().equals(piece.getPiece())&&points[_y][_x+1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y][_x+1].setPiece(pb);
			}
			if(points[_y-1][_x-1].getPiece().getPiece().equals(piece.getPiece())&&points[_y-1][_x-1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y-1][_x-1].setPiece(pb);
			}
			if(points[_y+1][_x-1].getPiece().getPiece().equals(piece.getPiece())&&points[_y+1][_x-1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y+1][_x-1].setPiece(pb);
			}
			if(points[_y-1][_x+1].getPiece().getPiece().equals(piece.getPiece())&&points[_y-1][_x+1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y-1][_x+1].setPiece(pb);
			}
			if(points[_y+1][_x+1].getPiece().getPiece().equals(piece.getPiece())&&points[_y+1][_x+1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y+1][_x+1].setPiece(pb);
			}
			
				if(points[_y+1][_x].getPiece().getPiece().equals(piece.getPiece())&&points[_y+1][_x].getPiece().getPlayer()==piece.getPlayer())
				{
					
					pb=new BeanPiece();
					pb.setPiece("");
					pb.setPlayer(0);
					points[_y+1][_x].setPiece(pb);
				}
				if(points[_y-1][_x].getPiece().getPiece().equals(piece.getPiece())&&points[_y-1][_x].getPiece().getPlayer()==piece.getPlayer())
				{
					pb=new BeanPiece();
					pb.setPiece("");
					pb.setPlayer(0);
					points[_y-1][_x].setPiece(pb);
				}	
		
			break;
		// Checks the knight offsets of one row and two columns, and two rows and one column,
		// around the target.
		case "n":
			if(points[_y-1][_x-2].getPiece().getPiece().equals(piece.getPiece())&&points[_y-1][_x-2].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y-1][_x-2].setPiece(pb);
			}
			if(points[_y+1][_x-2].getPiece().getPiece().equals(piece.getPiece())&&points[_y+1][_x-2].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y+1][_x-2].setPiece(pb);
			}
			if(points[_y-2][_x-1].getPiece().getPiece().equals(piece.getPiece())&&points[_y-2][_x-1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y-2][_x-1].setPiece(pb);
			}
			if(points[_y-2][_x+1].getPiece().getPiece().equals(piece.getPiece())&&points[_y-2][_x+1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y-2][_x+1].setPiece(pb);
			}
			if(points[_y-1][_x+2].getPiece().getPiece().equals(piece.getPiece())&&points[_y-1][_x+2].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y-1][_x+2].setPiece(pb);
			}
			if(points[_y+1][_x+2].getPiece().getPiece().equals(piece.getPiece())&&points[_y+1][_x+2].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y+1][_x+2].setPiece(pb);
			}
			if(points[_y+1][_x+2].getPiece().getPiece().equals(piece.getPiece())&&points[_y+1][_x+2].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y+1][_x+2].setPiece(pb);
			}
			if(points[_y+2][_x+1].getPiece().getPiece().equals(piece.getPiece())&&points[_y+2][_x+1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y+2][_x+1].setPiece(pb);
			}
			if(points[_y+2][_x-1].getPiece().getPiece().equals(piece.getPiece())&&points[_y+2][_x-1].getPiece().getPlayer()==piece.getPlayer())
			{
				
				pb=new BeanPiece();
				pb.setPiece("");
				pb.setPlayer(0);
				points[_y+2][_x-1].setPiece(pb);
			}
			
			break;
		// For a queen the piece is only placed; no origin is cleared.
		case "q":
			
			break;
		default:
			
		}
		// Applying the opponent's move always gives the turn back to the local player and clears
		// any selection.
		ismyturn=true;
 		hasselected=false;
	}
	
	/**
	 * Kept so that stop can interrupt the poller while it sleeps.
	 */
	Thread workerThread;
	/**
	 * Polls the moves URL once a second while fetchmoves is set, and posts the result to the
	 * Handler's thread, where it is applied.
	 */
	void listenForMoves()
	{
		// A Handler made with no arguments is bound to the looper of the thread that creates it,
		// which here is init's thread. The grid changes in the posted runnable happen on that
		// thread, not on the worker.
		final Handler handler = new Handler();
		stopWorker=false;
		workerThread = new Thread(new Runnable() 
		{
				// These fields belong to the anonymous Runnable. The polling loop and every
				// runnable it posts share them.
				private String opponentmove;
				boolean answered=false;
				String white="",black="";
				
				 
		            public void run() 
		            {
		                while(!stopWorker)
		                {
		                	if(fetchmoves)
		                	{
		                		Log.e("fetching moves",Morabaraba.game+"fetch moves"+implayer);
		                		JSONParser jp=new JSONParser();
		                		ArrayList<NameValuePair> params=new ArrayList<>();
		                		// The only query parameter is the game number from
		                		// Morabaraba.game, sent by GET to Morabaraba.urlmoves.
		                		params.add(new BasicNameValuePair("game",Morabaraba.game+""));
		                		try
		                		{
		                		 JSONObject json=jp.makeHttpRequest(Morabaraba.urlmoves, "GET", params);
		                		 Log.e("json",json.toString());
			                		if(json.getInt("success")==1)
			                		{
			                			JSONArray jarr=json.getJSONArray("moves");
			                			// Each row overwrites white, black and opponentmove, so only the
			                			// last entry in the moves array reaches the posted
			                			// runnable.
			                			for(int i=0;i<jarr.length();i++)
			                			{
			                			JSONObject jo=jarr.getJSONObject(i);
			                			white=jo.getString("white");
			                			black=jo.getString("black");
			                			Log.e("w",jo.getString("white"));
			                			Log.e("b",jo.getString("black"));
			                		      // Player 1 reads the black column and player 2 the white
			                		      // column, so opponentmove always holds the other side's
			                		      // move.
			                		      switch (implayer)
			                		      {
												case 1:opponentmove=jo.getString("black");break;
												case 2:opponentmove=jo.getString("white");break;
			
			                		      }
			                	  
			                		Log.e("opponent has played:"+implayer,opponentmove);
			                		
			                		try
			                		{
			                		// The text "null" means that side has no move in the row. In
			                		// that case fetchmoves stays set and polling goes on.
			                		if(!opponentmove.equalsIgnoreCase("null"))
			                		{
			                			// the second player takes a row only while its own side is empty;
			                			// a row with both sides filled is one it has answered
			                			if(implayer==2)
			                				if(white.equalsIgnoreCase("null")||black.equalsIgnoreCase("null"))
			                				{
			                					// Once fetchmoves is cleared, the loop stops making
			                					// requests until something sets it again.
			                					fetchmoves=false;
			                					answered=false;
			                				}
			                				else answered=true;
			                			else
			                			{
			                				// For player 1, any move from black stops polling,
			                				// whether or not white's side is filled.
			                				fetchmoves=false;
			                				answered=false;
			                			}
			                		}
			                		}catch(Exception h)
			                		{
			                			h.printStackTrace();
			                		}
			                			}
			                		}
		                		 
		                		}
		                		 catch(Exception e2)
		                		 {
		                			 
		                			 e2.printStackTrace();
		                		 }
		                		 // The post happens on every pass in which fetchmoves was true,
		                		 // whether or not the request succeeded.
		                		 handler.post(new Runnable() 
		 		                { @Override
			 		                @SuppressLint("NewApi")
								public void run()
			 		                {
			 		                	try
			 		                	{
			 		                	
			 		                	// Before any row has been read, opponentmove is still
			 		                	// null. The call then throws, the catch below prints the
			 		                	// trace and nothing changes.
			 		                	if(!opponentmove.equalsIgnoreCase("null")&&!answered)
			 		                	{
			 		                	  fetchmoves=false;
			 		                	  // The move string is read from its end: the last
			 		                	  // character is the rank digit and the one before it is
			 		                	  // the file letter. The first character is the piece
			 		                	  // letter, and anything other than K, B, N, R or Q is
			 		                	  // treated as a pawn. For example, "e4" gives letter "P",
			 		                	  // file "e" and rank 4.
			 		                	  String file=opponentmove.substring(opponentmove.length()-2,opponentmove.length()-1);
			 		                	  String letter=opponentmove.substring(0, 1);
			 		                	  
			 		                	  int rank=Integer.parseInt(opponentmove.substring(opponentmove.length()-1));
			 		                	  // Columns are mirrored when the move is applied: the
			 		                	  // column is 8 minus the file number and the row is rank
			 		                	  // minus 1. For example, "Nf3" gives letter N, file f
			 		                	  // (6), column 2 and row 2, and "e4" gives column 3 and
			 		                	  // row 3.
			 		                	  CordinateBean c=new CordinateBean(getXPOS(file),(8-rank));
			 		                	  switch (letter)
			 		                	  {
											case "K":
												break;
											case "B":
												break;
											case "N":
												break;
											case "R":
												break;

											case "Q":
												break;
										
											default:letter="P";
												break;
										}
			 		                	  BeanPiece pb;
			 		                	   	 // The letter is lowercased to match the "p", "n", "r"
			 		                	   	 // letters that init and moveopponent use.
			 		                	   	 pb=new BeanPiece(opponent,letter.toLowerCase(Locale.ENGLISH));
			 		                	   	 moveopponent(8-getXPOS(file),(rank-1), pb,c);
			 		                	   	 // The notification is aimed at MoMainActivity and
			 		                	   	 // carries the raw move text.
			 		                	   	 boardEngine.sendnotification(MoMainActivity.class, "Opponent move", opponentmove);
			 		                	   	 ismyturn=true;
			 		                	   	 hasselected=false;
			 		                	   	 // applied once: runnables still queued find no move
			 		                	   	 opponentmove="null";
			 		                	}
			 		                	}catch(Exception e)
			 		                	{
			 		                		
			 		                		e.printStackTrace();
			 		                	}
			 		                }
		 		                });  
		                	}
		                	// One pass a second, so the loop does not spin.
		                	try
		                	{
		                		Thread.sleep(1000);
		                	}
		                	catch (Exception ex)
		                	{}
		                }
		            }
		        });
		workerThread.start();
	}
	/**
	 * The render loop. While paused, or while the surface is not valid, a pass draws nothing and
	 * loops again. Otherwise it locks the canvas, fills it, calls divide, posts the frame and
	 * sleeps 100 ms, so it draws at most about ten frames a second.
	 */
	@Override
	public void run() 
	{
		while (running) 
		 { 
		 			if (paused == true) 
		 			{
		 	            if (!holder.getSurface().isValid()) 
		 	            {  
		 	               
		 	            	continue;
		 	            }
		 	          
		 	            continue;
		 	        } 
		 			if (!holder.getSurface().isValid()) 
		 			{  
		 	            
		 	            continue;
		 	        }
		 			// lockCanvas and unlockCanvasAndPost must come in pairs. divide and drawPiece
		 			// draw through the canvas field, so they only work between these two calls.
		 			canvas = holder.lockCanvas();
		 			canvas.drawRGB(255, 0, 0);   
		 			// The width is used for both sides, so the board is a square as wide as the
		 			// view.
		 			width = getWidth();
		 		    paint=new Paint();
		 			paint.setStyle(Paint.Style.FILL);
		 			paint.setColor(Color.WHITE);
		 			canvas.drawPaint(paint);
		 			paint.setColor(Color.parseColor("#CD5C5C"));
		 			 divide(canvas,width,width, numDiv,paint);
		 			holder.unlockCanvasAndPost(canvas);
		 		
		 		     try
		 		     {
		 		    	 Thread.sleep(100);
		 		    	 
		 		     }
		 		    catch (Exception ex)
		 		    {}
		 	      	 } 
		 		// After the loop ends, this interrupts renderThread, which is usually the current
		 		// thread. A null field is ignored through the catch.
		 		try{renderThread.interrupt();}catch(Exception n){}
		 		
		 }
	
	
	
	/**
	 * Draws a thick black cross centred on (x, y), with half-lengths l across and l2 down, then a
	 * 1 px line from (0, x+l) to (x+l, x+l).
	 */
	public void draw(Canvas c,float x,float y,float l,float l2,Paint _p)
	{
		_p.setStyle(Paint.Style.STROKE);
		_p.setStrokeWidth(10);
		_p.setColor(Color.BLACK);
		c.drawLine(x-l, y, x+l, y, _p);
		c.drawLine(x, y-l2, x, y+l2, _p);
		_p.setStrokeWidth(1);
		c.drawLine(0, x+l, x+l, x+l, _p);
	}
	
	/**
	 * Lays out and paints one frame. Every cell gets its rectangle, and the 24 playable cells get
	 * ids, owners in moves, a disc when empty, a piece bitmap and a label.
	 */
	public void divide(Canvas canvas,int width,int height,int num,Paint paint)
	{
			int m=1,n=1;
			paint.setColor(color_black_player);
			paint.setStyle(Paint.Style.STROKE);
			
			 paint.setStrokeWidth(1);
			
			// s flips after every cell and again at the end of each row, which alternates it like
			// a checkerboard. Its starting value depends on which player the opponent is.
			boolean s=opponent==2?false:true;
		
			// grid cells (1-based, row by row) that hold a board point
			int[] cells={1,4,7,9,11,13, 17,18,19, 22,23,24, 26,27,28, 31,32,33, 37,39,41, 43,46,49};
			
			// label drawn on each board point, in the order of cells
			String[] labels={"E1","E2","E3","A1","A2","A3","R1","R2","R3","E8","A8","R8","R4","A4","E4","R7","R6","R5","A7","A6","A5","E7","E6","E5"};
			
			
			// m counts grid cells from 1, row by row, and n counts board points, so labels[n-1]
			// labels the n-th point. With num 7, cell (y=1, x=1) is m=9, which is in cells, so
			// it gets id 4 and the label "A1".
			m=1;n=1;
		for (int y=0;y<num;y++)
			{
			  for (int x=0;x<num;x++)
				  {
				  // The cell size is width/num, using integer division. For example, width 700 and
				  // num 7 give 100 px cells, so cell x 2, y 1 covers [200,100,300,200]. Any
				  // leftover pixels on the right and bottom belong to no cell.
				  Rect r=new Rect(width/num*x, width/num*y,(x+1)*(width/num) , (y+1)*(width/num));
					points[y][x].setRect(r);
					
					 if(s)paint.setColor(color_black_player);
					else
						paint.setColor(color_white_player);
					 
					 
					  if(points[y][x].isSelected())paint.setColor(colorselected);
					 if(points[y][x].isHighlighted())paint.setColor(colorhighlight);
					 if(points[y][x].isCheck())paint.setColor(color_check);
					 if(points[y][x].isCheckmate())paint.setColor(color_mate);
					 
					 paint.setColor(color_black_player);
					
					  // Only grid cells listed in cells get a non-zero id, set once a frame and never cleared
					  // in between, so a tap on the UI thread always finds it. onTouchEvent ignores
					  // id 0.
					 if(contains(cells,m))
					 {
						 paint.setColor(Color.parseColor("#d6cdc4"));
						 
						
						 if(points[y][x].isSelected())paint.setColor(Color.parseColor("#e37222"));
						paint.setStyle(Paint.Style.FILL);
						
						// Only empty points get a disc, centred in the cell with radius half a
						// cell. With width 700 and num 7 the half cell is 50, so cell x 2 is
						// centred at 250.
						if (points[y][x].getPiece().getPlayer() == 0)
							canvas.drawCircle(x*2*(width/(num*2))+width/(num*2), y*2*(width/(num*2))+width/(num*2), width/(num*2), paint);
						
						 paint.setColor(Color.parseColor("#000000"));
						
						 // Ids count 1 to 24 in the order the cells appear, row by row, so
						 // moves[n-1] stays in step with the id that onTouchEvent reads.
						 points[y][x].setId(n);
						 moves[n-1]=points[y][x].getPiece().getPlayer()+"";
						 drawPiece(points[y][x].getPiece(),x,y,num,width);
							 
						 // Labels are white on player 1's points and black everywhere else.
						 paint.setColor(points[y][x].getPiece().getPlayer()==1?Color.parseColor("#ffffff"):Color.parseColor("#000000"));
						canvas.drawText(labels[n-1], (x*2+1)*(width/(num*2)), (y*2+1)*(width/(num*2)), paint);
						  n++;
					 }
					 
					  s=s?false:true;
					  m++;
					  paint.setStyle(Paint.Style.STROKE);
			    }
			  s=s?false:true;
			}
			// The border is drawn after all cells, so it sits on top of them.
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(2.0f);
			paint.setStrokeMiter(2.0f);
			
			
		    canvas.drawLine(0, 0, width, 0, paint);//Top edge line 
		    canvas.drawLine(0, height, width, height, paint);//Bottom edge line 
		    canvas.drawLine(0, 0, 0, height, paint);//Left edge line 
		    canvas.drawLine(width, 0, width, height, paint);//Right edge line 
					 
		}
	/**
	 * Scans the whole array with no early exit and returns true if any element equals y.
	 */
	private boolean contains(int[] x, int y) {
		boolean cont=false;
		for(int z=0;z<x.length;z++)
		{
			if(x[z]==y)
				cont=true;
			
		}
		return cont;
	}
    /**
     * Draws an occupied point's bitmap unscaled at the top-left corner of its cell. Player 1 gets
     * p1 and every other player p2. The bitmap is decoded again on every call, and it draws
     * through the locked canvas field.
     */
    public void drawPiece(BeanPiece pb,int x,int y,int num,int width)
	{
		  if(pb.getPlayer()!=0)
		{
		int i;
		
		
		switch (pb.getPlayer())
		{
		case 1:
			i=R.drawable.p1;
			break;
		case 2:
			i=R.drawable.p2;
			break;
		default:i=R.drawable.p2;
		   break;
		}
		   
	      Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), i);
	      canvas.drawBitmap(bitmap,(width/num*x),(width/num*y), null);
	      }
		}

	/**
	 * Only sets the flag. The render thread keeps looping but stops drawing until resume clears
	 * it.
	 */
	public void pause() 
	{
		paused = true;
		
	}
	/**
	 * Stops both loops through setRunning(false), wakes the render thread from its sleep and waits
	 * for it, then interrupts both threads and finishes the host. _context must be an Activity for
	 * the cast to succeed.
	 */
	public void stop() {
		 setRunning(false);
		try{renderThread.interrupt();}catch(Exception n){}	
			try {
			    renderThread.join();
			} catch (InterruptedException e) {}
			

			setRunning(false);
			
			
			try{renderThread.interrupt();}catch(Exception n){}
			try{workerThread.interrupt();}catch(Exception n){}
			((Activity) _context).finish();
	  }
	public boolean isRunning()
	{
		return running;
	}
	/**
	 * Also sets stopWorker to the inverse, so stopping rendering ends polling too. Setting it back
	 * to true does not restart a poller that has already exited.
	 */
	public void setRunning(boolean running) 
	{
		this.running = running;
		stopWorker=!running;
		
	}
}
