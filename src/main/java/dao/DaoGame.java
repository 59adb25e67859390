/*
 * Declares storage operations for game records: adding one or several, reading by id or all, and
 * reading rows as column-name maps.
 */
package dao;

import interfaces.ITables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.BeanGame;

public interface DaoGame extends ITables {
    public boolean addGame(BeanGame game);

    public BeanGame getGamebyID(int id);

    public List<BeanGame> getGames();

    public boolean addGames(ArrayList<BeanGame> games);

    public ArrayList<HashMap<String, String>> getGamesMap();

}
