/*
 * Shares three table name strings and an app version string as constants.
 */
package interfaces;

public interface ITables {
    String TBL_GAME = "game";
    String TBL_USERS = "users";
    String TBL_MOVES = "moves";
    String appVer = "1";
}
