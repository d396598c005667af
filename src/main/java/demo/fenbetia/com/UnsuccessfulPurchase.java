/*
 * Shows the failed-purchase screen with two ways out. Try again reopens ShopWebView to repeat
 * payment, and cancel returns to the cart in ShopActivity.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class UnsuccessfulPurchase extends Activity {
    ImageView back,menu_icon;
    Button reTry,cancel;
    TextView title,page_description;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_unsuccessfullpurchase);
        Initialization();
        
        // The extra is read but its value is not kept or shown.
        getIntent().getStringExtra("unsuccessfullpage");
        
        reTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent back_webview = new Intent(UnsuccessfulPurchase.this,ShopWebView.class);
                startActivity(back_webview);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent back_shoppingCart = new Intent(UnsuccessfulPurchase.this,ShopActivity.class);
                startActivity(back_shoppingCart);
                
            }
        });
    }
    /**
     * Binds the two buttons and the description text. onCreate's listeners depend on this having
     * run first.
     */
    private void Initialization() {
        reTry = (Button)findViewById(R.id.unsuccessfull_tryagain);
        cancel = (Button)findViewById(R.id.unsuccessfull_cancel);       
        page_description = (TextView)findViewById(R.id.textView1);
    }
    /**
     * Builds the custom action bar with a back icon and the title "Problem". The back icon is
     * given no click listener here.
     */
    private void SetActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.show();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_two_item);
        View myview = actionBar.getCustomView();      
        back = (ImageView)myview.findViewById(R.id.actionbar_2nd_back);
        title = (TextView)myview.findViewById(R.id.actionbar_end_title);
        title.setText("Problem");               
      }



  }
