/*
 * Posts a status-bar notification that opens an activity of the given class, passing the title and
 * id as extras. It does nothing when the default preference "eventnotifications" is false, and any
 * error is only printed.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.utilities.R;

import java.util.Random;

public class Notifications {

	@SuppressWarnings("deprecation")
	private void sendNotification(Context context, String name,
			String description, int id, Class c, SharedPreferences prefs) {

		// The random request code, 0 to 99, is shared by both PendingIntent lookups so that they
		// address the same slot.
		Random ran = new Random();
		int m = ran.nextInt(100);

		try {
			// The default of true means notifications show until the preference is explicitly
			// turned off.
			if (PreferenceManager.getDefaultSharedPreferences(context)
					.getBoolean("eventnotifications", true)) {

				Intent in = new Intent(context, c);

				in.putExtra("title", name);
				in.putExtra("id", id);
				PendingIntent pend = PendingIntent.getActivity(context, m, in,
						PendingIntent.FLAG_ONE_SHOT);

				// Cancelling drops any existing PendingIntent with this request code, so pend1 is
				// built fresh and carries in1's extras. Without the cancel, FLAG_ONE_SHOT would
				// return the old one with stale extras.
				pend.cancel();

				Intent in1 = new Intent(context, c);

				in1.putExtra("title", name);
				// The intent that is actually delivered carries id as a String, not an int.
				in1.putExtra("id", "" + id);

				PendingIntent pend1 = PendingIntent.getActivity(context, m, in1,
						PendingIntent.FLAG_ONE_SHOT);

				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);

				int icon = R.drawable.ic_launcher;
				Notification nf = new Notification(icon, context
						.getString(R.string.app_name),
						System.currentTimeMillis());
				// Auto-cancel removes the notification from the bar once it is tapped.
				nf.flags |= Notification.FLAG_AUTO_CANCEL;
				nf.setLatestEventInfo(context, name, description, pend1);
				nf.defaults |= Notification.DEFAULT_SOUND;

				// A later notify with the same id replaces this notification rather than adding
				// another.
				nm.notify(id, nf);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
