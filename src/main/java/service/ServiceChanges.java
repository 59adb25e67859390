/*
 * Runs in the background and, every DATA_INTERVAL, calls Data.getData on an AsyncTask worker
 * thread when a connection is available. The posted Runnable reposts itself, so the cycle lasts
 * until onDestroy clears the handler.
 */
package service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import util.Data;
import utilities.ConnectionDetector;

public class ServiceChanges extends Service {
	
	
	/**
	 * 120000 ms is two minutes.
	 */
	private static int DATA_INTERVAL = 120000;  
	  /**
	   * The Handler is created when the service is constructed, so the runnables run on that
	   * thread.
	   */
	  private final Handler _handler = new Handler();  
	  private ConnectionDetector cd;  

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}
	
	@Override  
	 public void onStart(Intent intent, int startId) {  
	  
	  super.onStart(intent, startId);  
	  
	  cd = new ConnectionDetector(getApplicationContext());  
	  final Context con = this.getApplicationContext();  
	  
	  // Periodically fetch data while a connection is available
	  Runnable r = new Runnable() {  
		   public void run() {  
		    cd = new ConnectionDetector(con);  
		    if (cd.isConnectingToInternet()) {  
		     new ServiceTask(con).execute();  
		    }  
		    // Reposting happens whether or not the device is online, which keeps the loop alive.
		    _handler.postDelayed(this, DATA_INTERVAL);  
		   };  
		  };  
		  // The first check comes one full interval after the start, not at once.
		  _handler.postDelayed(r, DATA_INTERVAL);  
		 }  
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// A null token removes every pending callback, which stops the loop.
		_handler.removeCallbacksAndMessages(null);
	}
	 
	 class ServiceTask extends AsyncTask<String, String, String> {

		  private Context context;  

		  public ServiceTask(Context con) {  
		   context = con;

		  }
		    
		@Override
	    protected String doInBackground(String... arg0) {
			Data d= new Data(context);
			d.getData();
		    return null;
		  }
	   }

}
