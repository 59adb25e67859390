/*
 * Checks that HashMaps and Utils turn a bean's fields into string maps and JSON keyed by field
 * name, ints written as decimal text, and that getJSONfromObject wraps the object in a one-element
 * array. A null field comes out as the four-letter text null rather than an absent key.
 */
package objects;

import static org.junit.Assert.assertEquals;

import custom.Utils;

import model.BeanGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HashMapsTest {

    @Test
    public void objectsBecomeMapsAndJson() throws Exception {
        BeanGame game = new BeanGame();
        game.setId(3);
        game.setWhite(1);
        game.setBlack(2);
        game.setDate_created("2016-03-08");
        HashMaps maps = new HashMaps();
        assertEquals("3", maps.getHashFromObject(game).get("id"));
        assertEquals("2", maps.getJSONObject(game).getString("black"));
        assertEquals("1", maps.getJSONfromObject(game).getJSONObject(0).getString("white"));
        assertEquals("null", maps.getHashFromObject(new BeanGame()).get("date_created"));

        assertEquals("2016-03-08", new Utils().getHashFromObject(game).get("date_created"));
        assertEquals("a null field reads as null", "null", new Utils().getHashFromObject(new BeanGame()).get("date_created"));
    }
}
