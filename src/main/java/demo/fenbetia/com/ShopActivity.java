/*
 * Runs a shop screen with two modes: a browse list of items fetched from a server, and a cart view
 * drawn from the cart list shared through AGC with other screens. When online, onCreate wires the
 * views and then starts ParseTheRest, which fills TotalParsingClassObjectCollection, and
 * PaymentGatwayNameAsyncTask, which stores a gateway name in AGC. Typing in searchbox starts
 * ParseTheRest again. In the cart view, the quantity popup and delete icons change
 * AGC.Global_Shoping_Cart, and SetFinalPrice recomputes total_price_footer. Checkout needs a
 * payment code that onResume copies from AGC. It then joins ids and quantities and runs
 * CheckOutTheCart, which opens a web view or a failure screen.
 */
package demo.fenbetia.com;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetia.com.adapter.ShopAdapter;
import com.google.common.base.Joiner;

import demo.dilosys.com.HelperClass.JSONParser;
import demo.dilosys.com.HelperClass.SessionManager;
import demo.dilosys.com.Methods.RestImplimentationMethods;
import demo.dilosys.com.ParsingClass.CheckOutparsingClass;
import demo.dilosys.com.ParsingClass.PaymentGateWayNameParser;
import demo.dilosys.com.ParsingClass.ShopActivityParsingClass;
import demo.dilosys.com.UtilityClass.MyEditText;
import demo.fes.com.utility.AlertMessage;
import demo.fes.com.utility.Constant;
import demo.fes.com.utility.ListViewUtil;
import demo.fes.com.utility.NetworkUtil;
import demo.fes.com.utility.Tools;
import demo.fes.com.utility.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopActivity extends FragmentActivity implements View.OnClickListener,
		TextWatcher {
	/**
	 * Read in onCreate to fill deviceTotalWidth and deviceTotalHeight, in pixels, which size the
	 * two tab buttons and the quantity popup.
	 */
	Display dispDefault = null;
	boolean visiable = false;
	boolean leftMenuVisible = false, rightMenuVisible = false,
			right_visiable = false, cartTapped = false, logout = false;
	int deviceTotalWidth, deviceTotalHeight;
	public ShopAdapter shopAdapter;
	ImageView MenuIcon, MainIcon, Menu_right, card_view,
			arrow_in_payment_btn;
	RelativeLayout MenuBar;
	ListView Side_menu_list;
	ArrayAdapter<String> adapter, cart_adapter;
	ListView shop_item_list, stream_List, lv;
	SessionManager session;
	AndroidGlobalClass AGC;
	RelativeLayout other_layout, Right_menu, top, bottom, payment_btn_layout;
	TextView Item, PageHeader, no_shop_item;
	RestImplimentationMethods RIM;
	ScrollView scrollview;
	Animation animation;
	MyEditText searchbox;
	Button browse_button, cart_button, CheckOut, terms_of_payment_tx;
	TextView item_cart, subtotal_tv, total_price, total_with_vat_tv,
			total_with_tax, pay_method_btn;
	/**
	 * Id_List and Quantity are comma-joined strings built by PrepareRosourceForHandShaking and
	 * placed in the checkout URL; urltonextpage holds the URL the checkout reply returns.
	 */
	String Id_List, Quantity, url_boughtCoupon, url_benefitCoupon, urltonextpage;
	/**
	 * Shared by all three async tasks and dismissed by the lifecycle callbacks; each task that
	 * shows a dialog assigns a new one here.
	 */
	ProgressDialog pDialog;
	ArrayList<Integer> Arraylist_of_quantity;
	ArrayList<String> Arraylist_of_Id;
	/**
	 * Gross cart total in euros, rebuilt from scratch by SetFinalPrice; CheckOutThisCart refuses
	 * to proceed while it is 0.
	 */
	double total_price_footer;
	PopupWindow qytSelectionWindow;
	String[] description_TargetArray;
	String[] targetArray;
	String[] menu_items_right = { "Search", "Filter" };
	/**
	 * Empty until onResume copies a selection from AGC after PaymentMethodActivity returns;
	 * checkout is blocked while the code is empty.
	 */
	String selectedPaymentCode = "", selectedPaymentMethod = "";
	ArrayList<String> Stream_title_array = new ArrayList<String>();
	/**
	 * Items from the latest fetch; browse-list clicks index into it by row position, so it must
	 * match what the list adapter was built from.
	 */
	ArrayList<ShopActivityParsingClass> TotalParsingClassObjectCollection = new ArrayList<ShopActivityParsingClass>();
	ArrayList<ShopActivityParsingClass> TempParsingClassObjectCollection = new ArrayList<ShopActivityParsingClass>();
	ArrayList<String> Description_array_forlist = new ArrayList<String>();
	/**
	 * Total quantity of all cart items sent at checkout, recomputed by
	 * PrepareRosourceForHandShaking.
	 */
	int value = 0;
	CopyOfLeftMenufragment leftMenufragment = null;

	Util utilClass = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once with index 3 and the initial flag value, then reused by every menu-icon click
		// in onClick.
		leftMenufragment = new CopyOfLeftMenufragment(3, leftMenuVisible);
		setContentView(R.layout.activity_shop);
		dispDefault = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		deviceTotalWidth = dispDefault.getWidth();
		deviceTotalHeight = dispDefault.getHeight();
		AGC = (AndroidGlobalClass) this.getApplicationContext();
		session = new SessionManager(getApplicationContext());
		RIM = new RestImplimentationMethods();
		utilClass = new Util();
		// Must run after the screen size is read, since it uses deviceTotalWidth. It also finds
		// the views that SetlayoutForBrowseView and the later fetches use.
		Initialization();
		SetActionBar();
		// When offline, neither the shop list nor the gateway name is fetched. Later only a search
		// typed into searchbox fetches the list; nothing fetches the gateway name.
		if (NetworkUtil.isOnline(getApplicationContext())) {
			SetlayoutForBrowseView();
			parseJson();
			paymentGatwayName();
		} else {
			AlertMessage.showMessage(ShopActivity.this, getResources()
					.getString(R.string.net_message_1), getResources()
					.getString(R.string.net_message_2));
		}

	}

	/**
	 * Shows the cart header, footer and scroll area and hides the browse list; whether the
	 * empty-cart text shows is decided by CreateListforShopingCart.
	 */
	private void SetLayoutForCartView() {
		top.setVisibility(View.VISIBLE);
		bottom.setVisibility(View.VISIBLE);
		scrollview.setVisibility(View.VISIBLE);
		other_layout.setVisibility(View.VISIBLE);
		shop_item_list.setVisibility(View.GONE);

	}

	/**
	 * Browse mode hides all cart parts, including the empty-cart text, so only the fetched item
	 * list stays visible.
	 */
	private void SetlayoutForBrowseView() {
		top.setVisibility(View.GONE);
		bottom.setVisibility(View.GONE);
		scrollview.setVisibility(View.GONE);
		Item.setVisibility(View.GONE);
		other_layout.setVisibility(View.GONE);
		shop_item_list.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the list URL from the user's access value and id; the result is parsed off the main
	 * thread and shown in ParseTheRest.onPostExecute.
	 */
	private void parseJson() {
		String url = "";
		url = RIM.GenerateFullUrlforShopView(AGC.getUser_access(),
				AGC.getId());

		new ParseTheRest().execute(url);
	}

	/**
	 * Non-cancelable dialog whose only button ends the session and opens the landing page by its
	 * action string, with CLEAR_TOP so the screens above it are removed.
	 */
	public void ShowAlartAndLogout() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getResources().getString(
				R.string.net_message_3));
		alertDialogBuilder
				.setMessage(
						getResources().getString(R.string.net_message_4))
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						session.logOutUser();
						Intent relogin = new Intent(
								"demo.fenbetia.com.LANDINGPAGE");
						relogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(relogin);
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Rebuilds the title array and a fresh ShopAdapter on each call, so the list always mirrors
	 * SPC. An empty SPC keeps the list empty and shows the no-items text.
	 */
	public void PopulateStreamList(
			final ArrayList<ShopActivityParsingClass> SPC) {
		View view_under_shop_item_list = findViewById(R.id.view_under_shop_item_list);
		view_under_shop_item_list.setVisibility(View.VISIBLE);
		if (SPC.size() == 0) {
			no_shop_item.setVisibility(View.VISIBLE);
			no_shop_item.setText(getResources().getString(
					R.string.no_items_display_txt));
		} else {
			no_shop_item.setVisibility(View.GONE);
		}
		Stream_title_array.clear();
		for (int y = 0; y < SPC.size(); y++) {
			Stream_title_array.add(SPC.get(y).getTitle());
		}

		targetArray = new String[Stream_title_array.size()];
		Stream_title_array.toArray(targetArray);

		shopAdapter = new ShopAdapter(this, targetArray, SPC, AGC, this);
		shopAdapter.notifyDataSetChanged();
		shop_item_list.setDivider(new ColorDrawable(Color.TRANSPARENT));
		shop_item_list.setDividerHeight(10);
		shop_item_list.setAdapter(shopAdapter);

		shop_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent goToDetailsPage = new Intent(ShopActivity.this,
						ShopDatails.class);
				// Uses the row position to index TotalParsingClassObjectCollection rather than
				// SPC; both callers in this class pass that same collection, so the row and the
				// item match. The chosen item goes to ShopDatails through the shared AGC field,
				// not through an intent extra.
				AGC.shopObject = TotalParsingClassObjectCollection.get(position);
				startActivity(goToDetailsPage);
			}
		});
	}

	/**
	 * The badge shows the summed quantities, not the number of entries. For example, two entries
	 * with quantities 1 and 3 show "4". It is hidden only when the cart list has no entries.
	 */
	public void changeShopButtonText() {
		int sum = 0;
		for (ShopActivityParsingClass s : AGC.Global_Shoping_Cart) {
			sum = sum + s.getQuantity();
		}
		if (AGC.Global_Shoping_Cart.size() == 0) {
			item_cart.setVisibility(View.INVISIBLE);
		} else {
			item_cart.setVisibility(View.VISIBLE);
			item_cart.setText(String.valueOf(sum));
			item_cart.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Replaces the standard action bar with a custom layout; the menu icon routes to onClick under
	 * menu_navigator.
	 */
	private void SetActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.show();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_dilosys_mainpage);
		View myview = actionBar.getCustomView();
		MenuIcon = (ImageView) myview.findViewById(R.id.menu_navigator);
		MenuIcon.setBackgroundResource(R.drawable.menu);
		PageHeader = (TextView) myview.findViewById(R.id.menu_page_header);
		PageHeader.setText(getResources().getString(R.string.shop_txt));
		PageHeader.setVisibility(View.VISIBLE);
		MenuIcon.setOnClickListener(this);
	}

	private void Initialization() {
		// Each tab button takes half the screen width less 2 px; on a 1080 px wide screen that is
		// 538.
		int btnWidth = (deviceTotalWidth / 2) - 2;
		MenuBar = (RelativeLayout) findViewById(R.id.shop_sliding_menu);
		shop_item_list = (ListView) findViewById(R.id.shop_item_list);
		stream_List = (ListView) findViewById(R.id.shop_streamlist);
		searchbox = (MyEditText) findViewById(R.id.searchbox);
		// Registers this activity as the watcher, so every text change in the search box runs
		// onTextChanged and starts a new fetch.
		searchbox.addTextChangedListener(this);
		Right_menu = (RelativeLayout) findViewById(R.id.shop_sliding_menu_right);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		browse_button = (Button) findViewById(R.id.shop_browse);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", browse_button);
		browse_button.setWidth(btnWidth);
		cart_button = (Button) findViewById(R.id.shop_cartview);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", cart_button);
		cart_button.setWidth(btnWidth);
		top = (RelativeLayout) findViewById(R.id.shop_table_header);
		bottom = (RelativeLayout) findViewById(R.id.shop_table_footer);
		other_layout = (RelativeLayout) findViewById(R.id.other_layout);
		item_cart = (TextView) findViewById(R.id.iteam_at_cart);
		subtotal_tv = (TextView) findViewById(R.id.subtotal_tv);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Regular.ttf", subtotal_tv);
		total_price = (TextView) findViewById(R.id.cart_totalPrice);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Regular.ttf", total_price);
		total_with_vat_tv = (TextView) findViewById(R.id.total_with_vat_tv);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Medium.ttf", total_with_vat_tv);
		total_with_tax = (TextView) findViewById(R.id.total_with_tax);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", total_with_tax);
		CheckOut = (Button) findViewById(R.id.checkout_thisCart);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", CheckOut);
		// Both side menus start hidden; the left one is shown through the fragment in onClick.
		MenuBar.setVisibility(View.INVISIBLE);
		Right_menu.setVisibility(View.INVISIBLE);
		CheckOut.setOnClickListener(this);
		browse_button.setOnClickListener(this);
		cart_button.setOnClickListener(this);
		Item = (TextView) findViewById(R.id.textview_no_item_shop);
		no_shop_item = (TextView) findViewById(R.id.no_shop_item);
		arrow_in_payment_btn = (ImageView) findViewById(R.id.arrow_in_payment_btn);
		pay_method_btn = (TextView) findViewById(R.id.pay_method_btn);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", pay_method_btn);
		terms_of_payment_tx = (Button) findViewById(R.id.terms_of_payment_tx);
		utilClass.setCustomFont(getApplicationContext(), "Raleway-Regular.ttf", terms_of_payment_tx);
		terms_of_payment_tx.setOnClickListener(this);
		payment_btn_layout = (RelativeLayout) findViewById(R.id.payment_btn_layout);
		payment_btn_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		FragmentManager fm = getSupportFragmentManager();
		// A transaction is begun on every click, but only the menu case commits it.
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		switch (v.getId()) {

		case R.id.menu_navigator:
			fragmentTransaction.replace(R.id.fragment_place, leftMenufragment);
			fragmentTransaction.commit();
			leftMenufragment.setLeftMenuVisible(MenuBar, MenuIcon);
			break;
		case R.id.shop_browse:
			cartTapped = false;
			SetlayoutForBrowseView();
			browse_button.setTextColor(Color.parseColor("#2a385a"));
			cart_button.setTextColor(Color.parseColor("#888FA0"));
			item_cart.setBackgroundResource(R.drawable.cart_total_items_bg);
			// Shows the last fetched list again without a new request.
			PopulateStreamList(TotalParsingClassObjectCollection);
			break;
		case R.id.shop_cartview:
			cartTapped = true;
			cartTappedView();
			break;
		case R.id.payment_btn_layout:
			// The chosen payment comes back through AGC flags that onResume reads, not through an
			// activity result.
			i = new Intent(ShopActivity.this, PaymentMethodActivity.class);
			startActivity(i);
			break;
		case R.id.checkout_thisCart:
			if (NetworkUtil.isOnline(getApplicationContext())) {
				// Checkout needs a network connection and a selected payment code; the code is set
				// only in onResume.
				if (selectedPaymentCode == "" || selectedPaymentCode == null) {
					Toast.makeText(
							getApplicationContext(),
							"Please select a payment method before checkout.",
							Toast.LENGTH_LONG).show();
				} else {
					CheckOutThisCart();
				}
			} else {
				AlertMessage.showMessage(ShopActivity.this,
						"No network connection found",
						"Your device is not connected to network.");
			}
			break;
		case R.id.terms_of_payment_tx:
			if (NetworkUtil.isOnline(getApplicationContext())) {
				// Opens the terms page in whatever app handles ACTION_VIEW for the link, only when
				// online.
				Intent internetIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.shop.example/tos"));
				startActivity(internetIntent);
			} else {
				AlertMessage.showMessage(ShopActivity.this,
						"No network connection found",
						"Your device is not connected to network.");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Redraws the cart from the shared cart list and then recomputes the totals. It is used by the
	 * cart tab and by onResume.
	 */
	private void cartTappedView() {
		SetLayoutForCartView();
		browse_button.setTextColor(Color.parseColor("#888FA0"));
		cart_button.setTextColor(Color.parseColor("#2a385a"));
		item_cart.setBackgroundResource(R.drawable.cart_total_items_bg);
		CreateListforShopingCart(AGC.Global_Shoping_Cart);
		SetFinalPrice();
	}

	private void CheckOutThisCart() {
		String URL = "";
		// Runs first so that value, Id_List, Quantity and the totals stored in AGC reflect the
		// current cart before the checks below.
		PrepareRosourceForHandShaking();
		if (total_price_footer != 0) {
			if (value == 0) {
				Toast.makeText(getApplicationContext(), "Add item to checkout", Toast.LENGTH_LONG)
						.show();
			} else {
				// The total is sent as a string concatenation of the double, so 12.5 becomes
				// "12.5"; the three fixed "0" arguments go into the URL unchanged.
				URL = RIM.GenerateURLforCheckout(AGC.getId(), "0",
						"0", "0", "" + total_price_footer, Id_List,
						Quantity, selectedPaymentCode,
						selectedPaymentMethod, AGC.getUser_access());
				ParsingForCheckout(URL);
			}
		} else {
			Toast.makeText(getApplicationContext(), "Add item to checkout", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void ParsingForCheckout(String uRL) {
		new CheckOutTheCart().execute(uRL);

	}

	/**
	 * Fetches the checkout reply and reads data.url. If the URL is "NA" or empty, it opens
	 * UnsuccessfulPurchase; otherwise it stores the URL in AGC and opens ShopWebView with it as
	 * the "url_link" extra.
	 */
	private class CheckOutTheCart extends AsyncTask<String, Void, String> {
		private final String TAG_URL = "url";
		private static final String TAG_streamable = "data";
		JSONObject streamable = null;
		CheckOutparsingClass rpc;

		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);

			try {
				// rpc is created before the JSON is read, so onPostExecute can call it even when
				// parsing failed and the exception was only printed.
				rpc = new CheckOutparsingClass();
				streamable = json.getJSONObject(TAG_streamable);
				rpc.setURL(streamable.getString(TAG_URL));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			urltonextpage = rpc.getURL();
			if (rpc.getURL() != null) {
				if (rpc.getURL().contentEquals("NA") || rpc.getURL() == "") {
					Intent unsuccessfullpage = new Intent(ShopActivity.this,
							UnsuccessfulPurchase.class);
					unsuccessfullpage.putExtra("unsuccessfullpage",
							"unsuccessfullpage");
					startActivity(unsuccessfullpage);
				} else {
					AGC.setUrl(urltonextpage);
					Intent checkout = new Intent(ShopActivity.this,
							ShopWebView.class);
					checkout.putExtra("url_link", urltonextpage);
					startActivity(checkout);
				}
			}
			// Dismissed in every outcome, including when no URL came back and no screen is opened.
			pDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Modal while loading; touches outside do not dismiss it.
			pDialog = new ProgressDialog(ShopActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

	}

	/**
	 * Builds the checkout payload from the shared cart. For example, the cart [A coupon qty 2, M
	 * Membership qty 1, B coupon qty 3] gives Id_List "M,A,B", Quantity "1,2,3" and value 6.
	 */
	private void PrepareRosourceForHandShaking() {
		Arraylist_of_Id = new ArrayList<String>();
		Arraylist_of_quantity = new ArrayList<Integer>();

		// The first membership item goes first in the lists
		for (ShopActivityParsingClass s : AGC.Global_Shoping_Cart) {
			if (s.getCoupon_type().contentEquals("Membership")) {
				Arraylist_of_Id.add(s.getId());
				Arraylist_of_quantity.add(s.getQuantity());
				break;
			}
		}

		// Adds every non-membership item in cart order; a membership item after the first is not
		// sent.
		for (ShopActivityParsingClass s : AGC.Global_Shoping_Cart) {
			if (!s.getCoupon_type().contentEquals("Membership")) {
				Arraylist_of_Id.add(s.getId());
				Arraylist_of_quantity.add(s.getQuantity());
			}
		}

		value = 0;
		for (Integer lo : Arraylist_of_quantity) {
			value = value + lo;
		}

		// Quantity and total are also stored in AGC so that later screens can read them.
		AGC.setQuantity(value);

		AGC.setSum(total_price_footer);
		Id_List = Joiner.on(",").join(Arraylist_of_Id);
		Quantity = Joiner.on(",").join(Arraylist_of_quantity);

	}

	/**
	 * Builds a popup list of the choices 0 to 49 for the cart row at pos. Choosing 0 removes that
	 * row from the shared cart and redraws the list. Another number sets the quantity, except for
	 * a membership item, which only shows a toast and keeps its quantity. Every choice recomputes
	 * the totals and closes the popup.
	 */
	public PopupWindow popupWindowForQtySelection(
			final ArrayList<ShopActivityParsingClass> DGC_CART,
			final int pos,
			final ArrayAdapter<String> cart_adapter_inqty_selection) {

		final PopupWindow popupWindow = new PopupWindow(this);

		final ListView qtyListView = new ListView(this);
		List<String> qtyData = new ArrayList<String>();
		for (int i = 0; i < 50; i++) {
			qtyData.add(String.valueOf(i));
		}
		ArrayAdapter<String> qtyDataAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_item_qty, qtyData);
		qtyDataAdapter.notifyDataSetChanged();

		qtyListView.setAdapter(qtyDataAdapter);

		qtyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long rowId) {
				String str = qtyListView.getItemAtPosition(position).toString();
				if (Integer.valueOf(str) == 0) {
					DGC_CART.get(pos).setQuantity(0);
					// Every caller passes AGC.Global_Shoping_Cart as DGC_CART, so removing at pos
					// here removes the same entry whose quantity was just zeroed.
					AGC.Global_Shoping_Cart.remove(pos);
					SetFinalPrice();
					// The list is rebuilt because positions shift after a removal, and each row's
					// listeners hold the old position.
					CreateListforShopingCart(AGC.Global_Shoping_Cart);
					changeShopButtonText();
				} else {
					if (DGC_CART.get(pos).getCoupon_type()
							.contentEquals("Membership")) {
						Toast.makeText(
								getApplicationContext(),
								getResources()
										.getString(
												R.string.toast_shop_cart_membership_alert),
								Toast.LENGTH_LONG).show();
					} else {
						DGC_CART.get(pos).setQuantity(Integer.valueOf(str));
						changeShopButtonText();
					}
					// Redraws the existing rows so the new quantity and line price appear without
					// rebuilding the adapter.
					cart_adapter_inqty_selection.notifyDataSetChanged();
					SetFinalPrice();
				}
				popupWindow.dismiss();
			}
		});
		// The popup is 80% of the screen width and half its height; on 1080x1920 that is 864x960.
		// setFocusable lets it take taps and the back key.
		int qtyPopUpWidth = (int) (deviceTotalWidth / 1.25);
		int qtyPopUpHeight = deviceTotalHeight / 2;
		popupWindow.setFocusable(true);
		popupWindow.setWidth(qtyPopUpWidth);
		popupWindow.setHeight(qtyPopUpHeight);
		popupWindow.setContentView(qtyListView);

		return popupWindow;
	}

	/**
	 * Each row shows title, description, a quantity button that opens the popup, a delete icon and
	 * the line price. The list is then sized to its children so it can sit inside the ScrollView.
	 */
	private void CreateListforShopingCart(
			final ArrayList<ShopActivityParsingClass> DGC_CART) {

		if (DGC_CART.size() == 0) {
			Item.setText(getResources().getString(R.string.empty_cart_str));
			Item.setVisibility(View.VISIBLE);
		} else {
			Item.setVisibility(View.GONE);
		}
		Description_array_forlist.clear();

		for (int y = 0; y < DGC_CART.size(); y++) {
			Description_array_forlist.add(DGC_CART.get(y).getTitle());
		}

		description_TargetArray = new String[Description_array_forlist.size()];
		Description_array_forlist.toArray(description_TargetArray);

		cart_adapter = new ArrayAdapter<String>(this, R.layout.row_shoppingcart,
				R.id.cart_header, description_TargetArray) {
			TextView NumberOfItem;

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				// The base adapter already writes the title into cart_header; the lines below fill
				// the other views of the row.
				View row = super.getView(position, convertView, parent);
				NumberOfItem = (TextView) row
						.findViewById(R.id.number_of_item_inCart);
				NumberOfItem.setText("" + DGC_CART.get(position).getQuantity());

				NumberOfItem.setTag(position);
				// Listeners are set again each time a row is drawn and capture its position, which
				// stays valid until the cart changes and the list is rebuilt.
				NumberOfItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						qytSelectionWindow = popupWindowForQtySelection(
								DGC_CART, position, cart_adapter);
						qytSelectionWindow.showAtLocation(v, Gravity.CENTER, 0,
								0);

					}
				});

				ImageView cart_item_delete = (ImageView) row
						.findViewById(R.id.cart_item_delete);
				cart_item_delete.setTag(position);

				cart_item_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Deleting zeroes the quantity, removes the entry by position, then
						// recomputes the totals, rebuilds the list and updates the badge, in the
						// same order as choosing 0 in the popup.
						DGC_CART.get(position).setQuantity(0);
						AGC.Global_Shoping_Cart.remove(position);
						SetFinalPrice();
						CreateListforShopingCart(AGC.Global_Shoping_Cart);
						changeShopButtonText();
					}
				});

				TextView cart_header = (TextView) row
						.findViewById(R.id.cart_header);
				utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", cart_header);
				String cartHeaderData = DGC_CART.get(position).getTitle();
				cart_header.setText(cartHeaderData);

				TextView cart_item_des = (TextView) row
						.findViewById(R.id.cart_item_des);
				utilClass.setCustomFont(getApplicationContext(), "Raleway-SemiBold.ttf", cart_item_des);
				String descriptionData = DGC_CART.get(position).getDescription();
				cart_item_des.setText(descriptionData);

				TextView price = (TextView) row
						.findViewById(R.id.single_price_of_item);
				utilClass.setCustomFont(getApplicationContext(), "Raleway-Regular.ttf",  price);

				// The line price is the unit price times the quantity, shown with two decimals and
				// the euro sign; "7.50" times 2 shows "15.00€". A price string that Tools.isDouble
				// rejects shows "0€".
				if (Tools.isDouble(AGC.Global_Shoping_Cart.get(position)
						.getItem_price().trim())) {
					double priceofTotalItem = Double.parseDouble(AGC.Global_Shoping_Cart
							.get(position).getItem_price().trim())
							* AGC.Global_Shoping_Cart.get(position).getQuantity();
					price.setText(String.format("%.2f", priceofTotalItem)
							+ Html.fromHtml("&#8364;"));
				} else {
					price.setText("0" + Html.fromHtml("&#8364;"));
				}

				cart_adapter.notifyDataSetChanged();

				return row;
			}
		};
		cart_adapter.notifyDataSetChanged();
		stream_List.setDivider(new ColorDrawable(Color.parseColor("#000000")));
		stream_List.setDividerHeight(1);
		stream_List.setAdapter(cart_adapter);
		// A ListView inside a ScrollView does not size itself to its rows, so its height is set
		// from its children after the adapter is attached.
		ListViewUtil.setListViewHeightBasedOnChildren(stream_List);
	}

	/**
	 * Sums unit price times quantity over the shared cart, parsing each trimmed price string. For
	 * example, 7.50×2 plus 5.00×1 gives 20.00, shown as the gross total.
	 */
	private void SetFinalPrice() {
		total_price_footer = 0;
		for (int k = 0; k < AGC.Global_Shoping_Cart.size(); k++) {
			total_price_footer = total_price_footer
					+ Double.parseDouble(AGC.Global_Shoping_Cart.get(k)
							.getItem_price().trim())
					* AGC.Global_Shoping_Cart.get(k).getQuantity();
		}
		total_with_tax.setText(String.format("%.2f", total_price_footer)
				+ Html.fromHtml("&#8364;"));
		// The tax inside a gross amount is gross × rate / (100 + rate); with a rate of 20 and a
		// gross of 120.00 that is 20.00, leaving a net of 100.00.
		double tva = Constant.taxPercentage;

		// Amount shown without the 24% tax share
		double totalTaxAmount = total_price_footer * tva / (100 + tva);
		double totalAfterSubtractionTaxAmount = total_price_footer
				- totalTaxAmount;

		total_price.setText(String.format("%.2f",
				totalAfterSubtractionTaxAmount) + Html.fromHtml("&#8364;"));
	}

	/**
	 * Called only from onCreate while online; the name reaches AGC only when the reply's status is
	 * "true".
	 */
	private void paymentGatwayName() {
		String URL = RIM.GenarateFullURLforPaymentGateway(AGC.getUser_access());
		new PaymentGatwayNameAsyncTask().execute(URL);
	}

	/**
	 * Reads status and status_code, then calls setGatewayName for each element of data in order;
	 * any exception is ignored silently.
	 */
	private class PaymentGatwayNameAsyncTask extends
			AsyncTask<String, Void, String> {
		PaymentGateWayNameParser pgp;
		private static final String TAG_STATUS = "status";
		private static final String TAG_STATUS_CODE = "status_code";
		private static final String TAG_streamable = "data";
		private static final String TAG_GATEWAY_NAME = "gateway_name";
		JSONArray streamable = null;

		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			try {
				pgp = new PaymentGateWayNameParser();
				pgp.setStatus(json.getString(TAG_STATUS));
				pgp.setStatus_code(json.getString(TAG_STATUS_CODE));

				streamable = json.getJSONArray(TAG_streamable);

				for (int i = 0; i < streamable.length(); i++) {
					JSONObject c = streamable.getJSONObject(i);
					pgp.setGatewayName(c.getString(TAG_GATEWAY_NAME));
				}
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Compares case-insensitively, so "True" also stores the name.
			if (pgp.getStatus().equalsIgnoreCase("true")) {
				AGC.setGateway_name(pgp.getGatewayName());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	/**
	 * When the reply's status is true, clears and refills TotalParsingClassObjectCollection from
	 * data. A null reply or a false status sets logout, which makes onPostExecute show the logout
	 * dialog instead of the list.
	 */
	private class ParseTheRest extends AsyncTask<String, Void, String> {

		ShopActivityParsingClass BCPS;
		private static final String TAG_streamable = "data";
		private static final String TAG_ID = "id";
		private static final String TAG_Title = "title";
		private static final String TAG_Description = "description";
		private static final String TAG_Image = "image";
		private static final String TAG_Catagory = "item_category";
		private static final String TAG_Price = "item_price";
		private static final String TAG_CuponType = "coupon_type";
		private static final String TAG_Valid_from = "valid_from";
		private static final String TAG_ValidTo = "valid_to";
		private static final String TAG_VENUE_NAME = "venue_name";
		private static final String TAG_ITEM_VENUES = "item_venues";
		private static final String TAG_CITY_NAME = "city_name";
		private static final String TAG_STATUS = "status";

		JSONArray streamable = null;

		@Override
		protected String doInBackground(String... params) {
			JSONParser jparser = new JSONParser();
			JSONObject json = jparser.getJSONFromUrl(params[0]);
			if (json != null) {
				try {
					if (json.getBoolean(TAG_STATUS)) {
						streamable = json.getJSONArray(TAG_streamable);
						TotalParsingClassObjectCollection.clear();
						for (int i = 0; i < streamable.length(); i++) {
							BCPS = new ShopActivityParsingClass();

							JSONObject c = streamable.getJSONObject(i);
							BCPS.setId((c.getString(TAG_ID)));
							BCPS.setTitle(c.getString(TAG_Title));
							BCPS.setDescription(c.getString(TAG_Description));
							BCPS.setImage(c.getString(TAG_Image));
							BCPS.setItem_category(c.getString(TAG_Catagory));
							BCPS.setItem_price(c.getString(TAG_Price));
							// Fetched items start with quantity 0; the quantity a user picks is
							// kept on the cart entries.
							BCPS.setQuantity(0);
							BCPS.setCoupon_type(c.getString(TAG_CuponType));
							BCPS.setValid_from(c.getString(TAG_Valid_from));
							BCPS.setValid_to(c.getString(TAG_ValidTo));
							BCPS.setVenue_name(c.getString(TAG_VENUE_NAME));
							BCPS.setItem_venues(c.getString(TAG_ITEM_VENUES));
							BCPS.setCity_name(c.getString(TAG_CITY_NAME));

							TotalParsingClassObjectCollection.add(BCPS);
						}

					} else {
						// logout is only ever set to true in this class, so once set, every later
						// fetch also ends in the logout dialog.
						logout = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				logout = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (logout) {
				pDialog.dismiss();
				ShowAlartAndLogout();
			} else {
				// Also with no hits: the shown adapter reads the list cleared above.
				PopulateStreamList(TotalParsingClassObjectCollection);
				pDialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismisses the dialog of any earlier fetch, so rapid searches leave one dialog on
			// screen.
			if (pDialog != null)
				pDialog.dismiss();
			pDialog = new ProgressDialog(ShopActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
	}

	/**
	 * Required by TextWatcher; searching happens in onTextChanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * The current text, an empty string included, goes into the search URL with the user's id and
	 * access value; the results replace the browse list.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke starts a new fetch; its progress dialog replaces the one before.
		String UrlForSearch = RIM.GenerateFullUrlforShopViewSearch(s + "",
				AGC.getId(), AGC.getUser_access());
		new ParseTheRest().execute(UrlForSearch);
	}

	/**
	 * Does not call super, so the back key only makes the header visible again and never closes
	 * this screen.
	 */
	@Override
	public void onBackPressed() {
		PageHeader.setVisibility(View.VISIBLE);
	}

	/**
	 * Chooses cart mode if the user was in the cart or came back from the detail screen. The
	 * detail flag is reset at the end, so it applies to one resume only.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PageHeader.setVisibility(View.VISIBLE);

		if (cartTapped || AGC.isFromShopDetail()) {
			cartTappedView();
			cartTapped = true;

		} else {
			SetlayoutForBrowseView();
			cartTapped = false;
		}
		changeShopButtonText();
		// The selection is copied from AGC and the AGC fields and flag are cleared, so one
		// selection is used once and later resumes keep the local copy.
		if (AGC.isFromPaymentTypeSelection()) {
			if (AGC.isFromPaymentTypeSelection()) {
				selectedPaymentCode = AGC.getSeletedPaymentCode();
				selectedPaymentMethod = AGC.getSeletedPaymentMethodType();
				arrow_in_payment_btn.setVisibility(View.GONE);
				pay_method_btn.setText(getResources().getString(
						R.string.payment_method_txt)
						+ ": " + AGC.getSeletedPaymentType());
			} else {
				arrow_in_payment_btn.setVisibility(View.VISIBLE);
				pay_method_btn.setText(getResources().getString(
						R.string.choose_payment_method_txt));
			}
			AGC.setSeletedPaymentType("");
			AGC.setSeletedPaymentCode("");
			AGC.setSeletedPaymentMethodType("");
			AGC.setFromPaymentTypeSelection(false);
		}
		AGC.setFromShopDetail(false);
	}

	/**
	 * Dismisses a showing dialog so that it is not left attached to a window that is going away.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}

}
