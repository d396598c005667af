package demo.dilosys.com.UtilityClass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import demo.fenbetia.com.R;

public class ScreenSlidePageFragment extends Fragment {

	public static final String ARG_PAGE = "page";

	/**
	 * days and temp are parallel arrays: index n pairs a day with its temperature. Both must keep
	 * seven entries in the same order.
	 */
	String[] days={"Mon","Tues","Wed","Thurs","Fri","Satur","Sun"};
	String[] temp={"+4","-1","+10","+15","-2","+12","-3"};

	TextView textview_weather;
	/**
	 * The fragment's page number, which is set to the argument value for {@link #ARG_PAGE}.
	 */
	private int mPageNumber;

	/**
	 * Factory method for this fragment class. Constructs a new fragment for the given page number.
	 */
	public static ScreenSlidePageFragment create(int pageNumber) {
		// The page number goes into the arguments bundle rather than only a field, so it survives
		// the system re-creating the fragment.
		ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework needs a public no-arg constructor to re-create the fragment; use create() to
	 * supply the page.
	 */
	public ScreenSlidePageFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on create() having set arguments. With only the no-arg constructor,
		// getArguments() returns null and this line throws.
		mPageNumber = getArguments().getInt(ARG_PAGE);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout showing the day and temperature.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.weather_slide_fragment, container, false);
		textview_weather=(TextView) rootView.findViewById(R.id.textview_weather);

		// Only pages 0 to 6 get text, so any other page number keeps the layout's own text. For
		// example, page 2 shows "Wed +10".
		if(getPageNumber()==0){
			textview_weather.setText(days[0]+" "+temp[0]);
		}else if(getPageNumber()==1){
			textview_weather.setText(days[1]+" "+temp[1]);
		}else if(getPageNumber()==2){
			textview_weather.setText(days[2]+" "+temp[2]);
		}else if(getPageNumber()==3){
			textview_weather.setText(days[3]+" "+temp[3]);
		}else if(getPageNumber()==4){
			textview_weather.setText(days[4]+" "+temp[4]);
		}else if(getPageNumber()==5){
			textview_weather.setText(days[5]+" "+temp[5]);
		}else if(getPageNumber()==6){
			textview_weather.setText(days[6]+" "+temp[6]);
		}
		return rootView;
	}

	/**
	 * Returns the page number represented by this fragment object.
	 */
	public int getPageNumber() {
		return mPageNumber;
	}

}
