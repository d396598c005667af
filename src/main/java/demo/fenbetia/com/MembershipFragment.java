/*
 * Shows membership card details held in the application object: first and last name, card name and
 * the expiry date in a new format. The layout is inflated and filled only when NetworkUtil reports
 * the device online. Otherwise an alert is shown and the view field, still null on first creation,
 * is returned, so the fragment has no UI. onResume checks the network again and repeats the alert
 * when offline.
 */
package demo.fenbetia.com;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Tools;
import demo.fes.com.utility.Util;

public class MembershipFragment extends Fragment {

	private TextView fenbetia_tv, first_name;
	private TextView hcp_tv, valid_until_tv;
	private TextView valid_until, card_name, last_name;
	Context context;
	View view;
	Util utilClass;
	AndroidGlobalClass AGC;

	// Require empty constructor
	public MembershipFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Stored for onResume's network check and for the font setup in initUI.
		this.context = this.getActivity().getApplicationContext();

		// The cast needs the app's Application class to be AndroidGlobalClass.
		AGC = (AndroidGlobalClass) context;
		utilClass = new Util();
		if (NetworkUtil.isOnline(context)) {

			view = inflater.inflate(R.layout.membership_frg_layout, container,
					false);

			initUI(view);
			// setData writes to the views that initUI finds, so it must come after it.
			setData();

		} else {
			AlertMessage.showMessage(this.getActivity(),
					"No network connection found",
					"Your device is not connected to network.");
		}

		return view;
	}

	// init ui
	private void initUI(View view) {

		fenbetia_tv = (TextView) view.findViewById(R.id.fenbetia_tv);
		utilClass.setCustomFont(context, "Raleway-ExtraBold.ttf", fenbetia_tv);

		first_name = (TextView) view.findViewById(R.id.first_name);
		utilClass.setCustomFont(context, "Raleway-ExtraBold.ttf", first_name);

		last_name = (TextView) view.findViewById(R.id.last_name);
		utilClass.setCustomFont(context, "Raleway-ExtraBold.ttf", last_name);

		card_name = (TextView) view.findViewById(R.id.card_name);
		utilClass.setCustomFont(context, "Raleway-Bold.ttf", card_name);

		hcp_tv = (TextView) view.findViewById(R.id.hcp_tv);
		utilClass.setCustomFont(context, "Raleway-Bold.ttf", hcp_tv);

		valid_until_tv = (TextView) view.findViewById(R.id.valid_until_tv);
		utilClass.setCustomFont(context, "Raleway-Medium.ttf", valid_until_tv);

		valid_until = (TextView) view.findViewById(R.id.valid_until);
		utilClass.setCustomFont(context, "Raleway-Bold.ttf", valid_until);

	}

	private void setData() {
		
		first_name.setText(AGC.getFirst_name().toString());
		last_name.setText(AGC.getLast_name().toString());
		card_name.setText(AGC.getCard_name().toString());
		// Parses the stored expiry with the "yyyy-MM-dd HH:mm:ss" pattern and shows it as
		// "dd.MM.yyyy", dropping the time.
		valid_until.setText(Tools.DateFormator(AGC.getExpire_date().toString(), "yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy"));
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the alert reappears each time the screen returns while the
		// device is offline.
		if (!NetworkUtil.isOnline(context)) {
				AlertMessage.showMessage(this.getActivity(), "No network connection found", "Your device is not connected to network.");
		}
	}

}
