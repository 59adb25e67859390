/*
 * Checks the four ways the app sends an SMS. _SC_Handler.sendSms and CUtils.sendSmsByManager go
 * through SmsManager and show a toast for success or failure. sendSmsBySIntent and
 * sendSmsByVIntent instead start the messaging app with a SENDTO or a VIEW intent.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;

import com.galreren.morabaraba.StartupMorabaraba;

import dao._SC_Handler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

    @Test
    public void smsGoesOutOrToTheMessagingAppWithAToast() {
        Activity activity = Robolectric.buildActivity(StartupMorabaraba.class).setup().get();
        // A valid number is sent through SmsManager with a "SMS Sent!" toast. An empty number
        // gives the failure toast with the number set inside it, hence the two spaces after "to".
        new _SC_Handler(activity).sendSms(activity, "0821110001", "Your move");
        assertEquals("0821110001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("SMS Sent!", ShadowToast.getTextOfLatestToast());
        new _SC_Handler(activity).sendSms(activity, "", "Your move");
        assertEquals("SMS to  failed, please try again later!", ShadowToast.getTextOfLatestToast());

        CUtils utils = new CUtils(activity);
        // The same SmsManager route with CUtils' own toast texts, where an empty number again
        // fails.
        utils.sendSmsByManager("0821110002", "Mill!");
        assertEquals("Mill!", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("Your sms has successfully sent!", ShadowToast.getTextOfLatestToast());
        utils.sendSmsByManager("", "Mill!");
        assertEquals("Your sms has failed...", ShadowToast.getTextOfLatestToast());

        // Nothing is sent here; an ACTION_SENDTO intent with an "smsto:" URI and the text in
        // "sms_body" hands the message to the messaging app.
        utils.sendSmsBySIntent("0821110003", "Hi");
        Intent sendTo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
        assertEquals("smsto:0821110003", sendTo.getDataString());
        assertEquals("Hi", sendTo.getStringExtra("sms_body"));

        // ACTION_VIEW carries the number in an "address" extra rather than in the data URI.
        utils.sendSmsByVIntent("0821110004", "Hey");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("0821110004", view.getStringExtra("address"));
        assertEquals("Hey", view.getStringExtra("sms_body"));
    }
}
