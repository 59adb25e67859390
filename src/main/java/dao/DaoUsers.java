/*
 * Declares storage operations for user records: batch add, lookup by id, full listing, and rows as
 * column-name maps.
 */
package dao;

import interfaces.ITables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.BeanUser;

public interface DaoUsers extends ITables {
    public boolean addUser( ArrayList<BeanUser> users);

    public BeanUser getUserBYID(int id);

    public List<BeanUser> getUsers();

    public ArrayList<HashMap<String, String>> getUsersMap();
}
