/*
 * Starts ServiceChanges when the device broadcasts BOOT_COMPLETED, and ignores every other action.
 */
package service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver  
{  
 @Override  
 public void onReceive(Context context, Intent intent) {  
  if (intent.getAction().equalsIgnoreCase(  
    Intent.ACTION_BOOT_COMPLETED)) {  
   // On BOOT_COMPLETED start the service  
   Intent service = new Intent(context, ServiceChanges.class);  
   context.startService(service);  
  }  
 }  
}
