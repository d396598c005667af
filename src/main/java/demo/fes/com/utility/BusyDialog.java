/*
 * Wraps a translucent, title-less Dialog built from a custom progress layout as a busy indicator.
 * Both constructors set up the same dialog and cancelability, but only the three-argument one
 * fills the busy text. show displays the dialog, dismis cancels it and isShowing reports its
 * state.
 */
package demo.fes.com.utility;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import demo.fenbetia.com.R;

public class BusyDialog {
	private final Dialog dialog;
	private TextView busyText;

	public BusyDialog(Context c,boolean cancelable,String busyNote) {
		 this.dialog= new Dialog(c,android.R.style.Theme_Translucent);
		 // Android requires window features to be requested before setContentView, so this call
		 // must stay first.
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.custom_progress_dialog);
		 // Outside touches never close it; the back key still does when cancelable is true.
		 dialog.setCanceledOnTouchOutside(false);
		 dialog.setCancelable(cancelable);
		 busyText=(TextView)dialog.findViewById(R.id.busytextview);
		 // Concatenating with "" shows a null note as the text "null" rather than an empty line.
		 busyText.setText(""+busyNote);
		 
	}
	public BusyDialog(Context c,boolean cancelable) {
		 this.dialog= new Dialog(c,android.R.style.Theme_Translucent);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.custom_progress_dialog);
		 dialog.setCanceledOnTouchOutside(false);
		 dialog.setCancelable(cancelable);
	}
	public void show(){
		dialog.show();
	}
	public void dismis(){
		// cancel also fires any cancel listener before dismissing.
		dialog.cancel();
	}
	public boolean isShowing(){
		return dialog.isShowing();
	}
}
