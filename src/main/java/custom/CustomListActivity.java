/*
 * Base list activity that puts a custom title bar above the list layout and keeps its title and
 * icon views for subclasses to fill.
 */
package custom;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilities.R;

public class CustomListActivity extends ListActivity {
    protected TextView title;
    protected ImageView icon;
      
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
       setContentView(R.layout.list);
       
       // The title layout is installed after setContentView, and the feature itself must be
       // requested before it.
       this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

       title = findViewById(R.id.title_bar_title);
       icon = findViewById(R.id.title_bar_icon);
    }

}
