/*
 * Sends an SMS in one of three ways: directly through SmsManager, or by handing it to a messaging
 * app with an ACTION_SENDTO smsto: URI or with an ACTION_VIEW of the mms-sms type. Each way shows
 * a toast on failure, and the stored Context is used for toasts and for starting activities.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.Toast;

public class CUtils {

  private Context _context;

  public CUtils(Context c) {
    _context = c;
  }

  public void sendSmsByManager(String phoneNumber, String smsBody) {
    try {
      // Get the default instance of the SmsManager
      SmsManager smsManager = SmsManager.getDefault();
      // A null service centre uses the default, and null sent/delivery intents mean no report
      // comes back. The success toast therefore only means the call did not throw.
      smsManager.sendTextMessage(phoneNumber, null, smsBody, null, null);
      Toast.makeText(_context, "Your sms has successfully sent!",
          Toast.LENGTH_LONG).show();
    } catch (Exception ex) {
      Toast.makeText(_context, "Your sms has failed...",
              Toast.LENGTH_LONG).show();
      ex.printStackTrace();
    }
  }

  public void sendSmsBySIntent(String phonenumber, String smsBody) {
    // The number travels in the smsto: URI, and the body goes in the "sms_body" extra.
    Uri uri = Uri.parse("smsto:" + phonenumber);
    Intent smsSIntent = new Intent(Intent.ACTION_SENDTO, uri);
    smsSIntent.putExtra("sms_body", smsBody);
    try {
      // If no app can handle the intent, startActivity throws, and the failure toast is shown.
      _context.startActivity(smsSIntent);
    } catch (Exception ex) {
      Toast.makeText(_context, "Your sms has failed...",
              Toast.LENGTH_LONG).show();
      ex.printStackTrace();
    }
  }

  public void sendSmsByVIntent(String phoneNumber, String smsBody) {
    Intent smsVIntent = new Intent(Intent.ACTION_VIEW);
    smsVIntent.setType("vnd.android-dir/mms-sms");
    // Here the number goes in the "address" extra, because this intent has no URI.
    smsVIntent.putExtra("address", phoneNumber);
    smsVIntent.putExtra("sms_body", smsBody);
    try {
      _context.startActivity(smsVIntent);
    } catch (Exception ex) {
      Toast.makeText(_context, "Your sms has failed...",
          Toast.LENGTH_LONG).show();
      ex.printStackTrace();
    }
  }

}
