/*
 * Builds each of the two custom base screens alone and checks their shared title bar: the title
 * reads the app name and the icon has a drawable; the list variant must also have its ListView.
 * The test reads the title and icon fields directly.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    @Test
    public void customScreensShowTheirTitleBar() {
        CustomActivity screen = Robolectric.buildActivity(CustomActivity.class).setup().get();
        assertEquals("Morabaraba", screen.title.getText().toString());
        assertNotNull(screen.icon.getDrawable());

        CustomListActivity list = Robolectric.buildActivity(CustomListActivity.class).setup().get();
        assertEquals("Morabaraba", list.title.getText().toString());
        assertNotNull(list.icon.getDrawable());
        assertNotNull(list.getListView());
    }
}
