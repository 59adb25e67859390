/*
 * Checks ServiceBoardProfile against the test server: a wrong password leaves the profile
 * unfilled, and the right one fills it. Separately, signup writes the profile to the log as JSON,
 * which is read back through Robolectric's log shadow.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import custom.Utils;

import java.util.HashMap;

import model.BeanLogin;
import model.BeanProfile;

import morabaraba.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServiceBoardProfileTest {

    @Test
    public void loginAnswersTheServerAndFillsTheProfile() throws Exception {
        TestServer.start();
        ServiceBoardProfile service = new ServiceBoardProfile(RuntimeEnvironment.getApplication());
        BeanProfile profile = new BeanProfile();

        // A failed login returns false, and getHashFromObject reports the untouched firstname as
        // the string "null".
        assertFalse(service.isValid(new BeanLogin("0821110002", "cowherd"), profile));
        assertEquals("null", new Utils().getHashFromObject(profile).get("firstname"));

        assertTrue(service.isValid(new BeanLogin("0821110002", "twelvecows"), profile));
        HashMap<String, String> filled = new Utils().getHashFromObject(profile);
        assertEquals("2", filled.get("id"));
        // The email field is expected to hold the phone number given as the login.
        assertEquals("0821110002", filled.get("email"));
        assertEquals("Lerato", filled.get("firstname"));
        assertEquals("Naledi", filled.get("othername"));
        assertEquals("Dlamini", filled.get("lastname"));
    }

    @Test
    public void signupLogsTheProfile() {
        BeanProfile profile = new BeanProfile();
        profile.setFirstname("Thabo");
        new ServiceBoardProfile(RuntimeEnvironment.getApplication()).signup(profile);
        // signup is expected to log under the tag "Profile created" a JSON that holds firstname,
        // the one field set here, with the unset fields left out.
        String logged = ShadowLog.getLogsForTag("Profile created").get(0).msg;
        assertTrue(logged, logged.contains("{\"firstname\":\"Thabo\"}"));
    }
}
