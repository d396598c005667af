package demo.dilosys.com.UtilityClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The screens' search field: a plain EditText that layouts can inflate.
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
