/*
 * Checks the background sync. A boot broadcast must start ServiceChanges, which after 120 s of
 * main-looper time stores the server's users and games in the local tables, and which stops
 * syncing once it is destroyed.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import dao.DaoGameImpl;
import dao.DaoUsersImpl;
import dao._SC_Handler;

import java.time.Duration;

import morabaraba.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import prilevio.engine.Board;

@RunWith(RobolectricTestRunner.class)
public class ServiceChangesTest {

    @Test
    public void bootStartsTheSyncThatStoresTheServersData() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered only when the main looper runs. After that, the started
        // service intent is read from the application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceChanges.class.getName(), started.getComponent().getClassName());

        // Builds the service from the intent that the boot broadcast started, so it sees the same
        // extras.
        ServiceController<ServiceChanges> service = Robolectric.buildService(ServiceChanges.class, started);
        service.create().startCommand(0, 1);
        DaoUsersImpl users = new DaoUsersImpl(app, new _SC_Handler(app));
        // 119 s of looper time stays one second short of the interval. The 300 ms of real sleep
        // gives any work started off the main thread time to write, yet no user may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        Thread.sleep(300);
        assertEquals("nothing before the interval", 0, users.getUsers().size());

        // One more second reaches 120 s. The fetch finishes off the main thread, so the test waits
        // until all 3 games are stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Board.await(() -> new DaoGameImpl(app, new _SC_Handler(app)).getGames().size() == 3);
        assertEquals(3, users.getUsers().size());
        assertEquals("Nkosi", users.getUserBYID(3).getSurname());
        assertEquals(3, new DaoGameImpl(app, new _SC_Handler(app)).getGamebyID(2).getWhite());

        service.destroy();
        new _SC_Handler(app).TruncateAllTables(new String[] {"users", "game"}, app);
        // The tables are emptied after destroy(), so if any sync still ran, the full 120 s plus 1
        // s of real time would refill them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        Thread.sleep(1000);
        assertEquals("no sync once the service is gone", 0, users.getUsers().size());
    }
}
