/*
 * Lets the user pick hotel guests from their saved customer list and hands the picks back to the
 * calling screen. onCreate reads the extras, which hold earlier picks per room, the room count,
 * the person limit, the room index and a name-mode flag, then requests the customer list.
 * onTaskPost parses the reply, builds the list rows and re-checks earlier picks through initDate.
 * Row clicks and new customers keep the ListView's check state and customerNames in step. Guests
 * already placed in other rooms show grey and cannot be clicked. The OK button returns
 * customerNames together with the room index.
 */
package com.velralio.hotel.activity.customer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.fillin.HotelCustomerRoomRelationEntity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.CustomerGetResp;
import com.velralio.hotel.entity.HotelCustomerEntity;
import com.velralio.hotel.request.CustomerAddReq;
import com.velralio.hotel.request.CustomerGetReq;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Server replies come back through onTaskPost for every requestHttp call made here. Permission
 * results arrive through the ElongPermissions callbacks.
 */
public class HotelSelectCustomerNewActivity extends BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener,
		ElongPermissions.PermissionCallbacks {
	/**
	 * Used as the log tag when a reply fails to parse as JSON.
	 */
	public static final String TAG = "HotelSelectCustomerActivity";
	private RelativeLayout select_customer_need_layout;
	private LinearLayout head_layout;
	/**
	 * Request code for the contact picker, which onActivityResult sends to setPhoneFromContact.
	 */
	public final int ADD_CUSTOMER_DIRECTORY = 1000;
	/**
	 * Request code for the add-customer screen, which onActivityResult handles in its ADD_CUSTOMER
	 * branch.
	 */
	public final int ADD_CUSTOMER = 1001;

	/**
	 * Holds the full name that is waiting to be added. It is set before addCustomer runs and read
	 * again when the customerV2_add reply arrives.
	 */
	private String phoneName;
	/**
	 * Backs the adapter, so ListView position i is getCustomers().get(i). In English-name mode it
	 * holds only the entries that have both name parts.
	 */
	private CustomerGetResp m_customesData = new CustomerGetResp();
	/**
	 * Holds the unfiltered English-mode reply. getEnglishName builds m_customesData from it.
	 */
	private CustomerGetResp m_customesDataEnglish = new CustomerGetResp();
	private boolean needEnName = false;
	/**
	 * One map per row with the key "name". The adapter keeps this list, so it is cleared and
	 * refilled in place.
	 */
	private ArrayList<HashMap<String, Object>> m_customesListData;
	/**
	 * Holds the pending English names for the customerV2_add reply, the same way phoneName does in
	 * full-name mode.
	 */
	private String firstName;
	private String lastName;

	/**
	 * The most rows that may count as checked. When the room index is -1 it becomes the room
	 * count.
	 */
	private int m_personCount;
	private int m_roomCount;

	private ArrayList<HotelCustomerRoomRelationEntity> selectedCustomerList = new ArrayList<HotelCustomerRoomRelationEntity>();
	/**
	 * The room being edited. -1 means one guest per room across all rooms.
	 */
	private int m_selectRommIndex = 0;

	private ListView m_customerlist;

	/**
	 * The result list returned on OK. initDate fills it first, then clicks and newly added
	 * customers change it.
	 */
	private ArrayList<HotelCustomerEntity> customerNames = new ArrayList<HotelCustomerEntity>();
	private RemarkSimpleAdapter m_baseAdapter;

	private ArrayList<Integer> enablePos = new ArrayList<Integer>();

	/**
	 * The last visible position when a drag starts. It is compared at idle to decide whether to
	 * hide or show the header.
	 */
	private int lvindex;
	/**
	 * Set by onScroll when the final row is on screen.
	 */
	private boolean lastrow = false;
	/**
	 * True from the start of a touch scroll until the list goes idle. The touch listener only
	 * shows the header while this is true.
	 */
	private boolean isSlide = false;
	private int mStartY;

	/**
	 * Runs from onCreate before the tracking agent. The extras must be read before getCustomers,
	 * because the request type depends on needEnName.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader(R.string.select_customer_title);

		Intent intent = getIntent();
		// This can be null. initDate, the adapter and getCheckedItem check for that.
		selectedCustomerList = (ArrayList) intent
				.getSerializableExtra("customer_selsecteds");
		m_roomCount = intent.getIntExtra("customer_roomcount", 0);
		m_personCount = intent.getIntExtra("customer_personcount", 0);
		m_selectRommIndex = intent.getIntExtra("customer_roomindex", 0);
		needEnName = intent.getBooleanExtra("needEnName", false);

		// Contact import yields only a single display name, used as fullName, so the contacts
		// entry is hidden when separate first and last names are needed.
		if (needEnName) {
			findViewById(R.id.add_customer_directory_relativeLayout)
					.setVisibility(View.GONE);
		} else {
			findViewById(R.id.add_customer_directory_relativeLayout)
					.setVisibility(View.VISIBLE);
		}

		// Example: with 3 rooms and index -1, up to 3 guests may be picked, one for each room.
		if (m_selectRommIndex == -1) {
			m_personCount = m_roomCount;
		}

		m_customesListData = new ArrayList<HashMap<String, Object>>();

		// The request runs asynchronously. The rows and the pre-checking happen later, in
		// onTaskPost's customerV2_get branch.
		getCustomers();

		// Listeners are wrapped by the tracking agent
		findViewById(R.id.add_customer_button_hotel_tv).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_select_ok).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.select_customer_hotel_bottombanner)
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.add_customer_button_hotel_tv).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.add_customer_directory_relativeLayout)
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.customer_add_button).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.customer_add_phone_button).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// Row clicks reach onItemClick through the agent.
		m_customerlist.setOnItemClickListener(
				new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));

	}

	@Override
	protected void initContentView() {
		// Sets the layout and caches the views. The header tip is formatted with m_personCount as
		// it stands at this moment.
		setContentView(R.layout.select_hotel_customer_new);
		select_customer_need_layout = (RelativeLayout) findViewById(R.id.select_customer_need_layout);
		head_layout = (LinearLayout) findViewById(R.id.head_layout);
		((TextView) findViewById(R.id.select_customer_left))
				.setText(getString(R.string.select_customer_more_tip,
						m_personCount));
		m_customerlist = (ListView) findViewById(R.id.select_customer_list);
		// In multiple-choice mode the ListView itself stores which rows are checked. isItemChecked
		// and getCheckedItemCount are the source of truth for selection.
		m_customerlist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Hides the header after a downward scroll of more than one row and shows it again
		// otherwise. This only happens in full-name mode.
		m_customerlist.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (!needEnName) {
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						isSlide = false;
						int scolledindex = view.getLastVisiblePosition();
						// Example: a drag starts with last visible 5. Idle at 8 gives 5 < 7, so
						// the header hides. Idle at 6 gives 5 < 5, which is false, so it shows if
						// it is gone and the list isn't at its last row.
						if (lvindex < scolledindex - 1) {
							if (head_layout.getVisibility() == View.VISIBLE) {
								// Slides the container up by the header's height over 300 ms.
								TranslateAnimation headtip = new TranslateAnimation(
										0, 0, 0, head_layout.getHeight() * -1);
								headtip.setDuration(300);
								select_customer_need_layout
										.startAnimation(headtip);
							}
							if (head_layout.getVisibility() == View.VISIBLE) {
								TranslateAnimation headtip = new TranslateAnimation(
										0, 0, 0, head_layout.getHeight() * -1);
								headtip.setDuration(300);
								head_layout.startAnimation(headtip);
								// fillAfter keeps the header off screen until onAnimationEnd sets
								// it to GONE.
								headtip.setFillAfter(true);
								headtip.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation arg0) {
									}

									@Override
									public void onAnimationRepeat(Animation arg0) {
									}

									@Override
									public void onAnimationEnd(Animation arg0) {
										head_layout.setVisibility(View.GONE);
									}
								});
							}
						} else {
							if (!lastrow
									&& head_layout.getVisibility() == View.GONE) {
								TranslateAnimation headtip = new TranslateAnimation(
										0, 0, head_layout.getHeight() * -1, 0);
								headtip.setDuration(300);
								head_layout.setVisibility(View.VISIBLE);
								head_layout.startAnimation(headtip);
							}
						}
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						isSlide = true;
						// Records where the drag began for the idle comparison above.
						lvindex = view.getLastVisiblePosition();
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastrow = false;
				// Example: first 10 plus 5 visible equals a total of 15, so the last row is on
				// screen.
				int lastItem = firstVisibleItem + visibleItemCount;
				if (lastItem == totalItemCount) {
					lastrow = true;
				}
			}

		});
		// Brings the header back when the finger moves down more than 10 px during a scroll. It
		// only runs in full-name mode.
		m_customerlist.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					mStartY = (int) event.getY();

					break;
				case MotionEvent.ACTION_MOVE:
					if (!needEnName) {
						int tempY = (int) event.getY();
						// Screen y grows downward, so a positive dy means the finger moved down.
						int dy = tempY - mStartY;
						if (isSlide && dy > 10
								&& head_layout.getVisibility() == View.GONE) {
							if (head_layout.getVisibility() == View.GONE) {
								TranslateAnimation headtip = new TranslateAnimation(
										0, 0, head_layout.getHeight() * -1, 0);
								headtip.setDuration(300);
								head_layout.setVisibility(View.VISIBLE);
								head_layout.startAnimation(headtip);

							}
						}
					}
					break;

				}
				// Returning false leaves scrolling and clicks to the ListView.
				return false;
			}
		});

	}

	/**
	 * Re-checks rows whose name matches a guest in selectedCustomerList. In English mode names
	 * compare as "last/first", otherwise as fullName. Only guests of the edited room, or of every
	 * room when the index is -1, go into customerNames.
	 */
	private void initDate() {
		List<Integer> selected = new ArrayList<Integer>();
		if (selectedCustomerList != null && selectedCustomerList.size() > 0) {
			// The adapter count equals getCustomers().size(), since the rows are built from that
			// list.
			int listSize = m_customerlist.getAdapter().getCount();
			for (int i = 0; i < listSize; i++) {
				String name = "";
				if (needEnName) {
					name = m_customesData.getCustomers().get(i).lastName
							+ "/"
							+ m_customesData.getCustomers().get(i).firstName;
				} else {
					name = m_customesData.getCustomers().get(i).fullName;
				}
				boolean bool = false;
				boolean isFinished = false;
				for (int j = 0; j < selectedCustomerList.size(); j++) {
					if (isFinished) {
						break;
					}
					ArrayList<HotelCustomerEntity> roomPerson = selectedCustomerList
							.get(j).getCustomerList();
					if (roomPerson != null && roomPerson.size() > 0) {
						for (int k = 0; k < roomPerson.size(); k++) {
							String value = "";
							if (needEnName) {
								value = roomPerson.get(k).lastName
										+ "/"
										+ roomPerson.get(k).firstName;
							} else {
								value = roomPerson.get(k).fullName;
							}
							// Each picked guest is keyed by j*personCount+k so it checks only one
							// row. Example: personCount 2, room 1, person 0 gives key 2. If two
							// rows share a name, the second one looks for another slot.
							int personCount = m_personCount;
							if (m_selectRommIndex == -1) {
								// With index -1 each room holds one guest, so the key is just the
								// room number j.
								personCount = 1;
							}
							if (value.equals(name)
									&& !selected.contains(j * personCount + k)) {
								// Guests of other rooms are checked too. The adapter then greys
								// and disables those rows.
								m_customerlist.setItemChecked(i, true);
								selected.add(j * personCount + k);
								bool = true;
								isFinished = true;
								// Guests of other rooms stay checked but are not returned, so the
								// caller only gets this room's list.
								if (m_selectRommIndex == -1
										|| selectedCustomerList.get(j)
												.getIndex() == m_selectRommIndex) {
									HotelCustomerEntity entity = new HotelCustomerEntity();
									if (needEnName) {
										entity.firstName = m_customesData
												.getCustomers().get(i).firstName;
										entity.lastName = m_customesData
												.getCustomers().get(i).lastName;
									} else {
										entity.fullName = name;
									}
									entity.customerId = m_customesData
											.getCustomers().get(i).customerId;
									customerNames.add(entity);
								}
								break;
							}
						}
					}
				}

				// Rows with no match are unchecked explicitly.
				if (!bool) {
					m_customerlist.setItemChecked(i, false);
				}
			}
		}
		checkSelectResults();
	}

	/**
	 * Returns at once while isWindowLocked reports true.
	 */
	@Override
	public void onClick(View v) {
		if (isWindowLocked()) {
			return;
		}

		switch (v.getId()) {
		case R.id.common_head_back: {
			back();
			break;
		}

		// Both add buttons open the add screen in the current name mode. The result comes back
		// under ADD_CUSTOMER.
		case R.id.add_customer_button_hotel_tv:
		case R.id.customer_add_button: {
			Intent add = new Intent(this, HotelSelectCustomerAddActivity.class);
			add.putExtra("needEnName", needEnName);
			startActivityForResult(add, ADD_CUSTOMER);
			break;
		}

		case R.id.add_customer_directory_relativeLayout:
		case R.id.customer_add_phone_button:
			// Request code 1 equals RP_CONTACTS, so a later grant continues in
			// onPermissionsGranted.
			if (ElongPermissions.hasPermissions(this,
					new String[] { Manifest.permission.READ_CONTACTS })) {
				gotoContacts();
			} else {
				ElongPermissions.requestPermissions(this, "请求获取地址权限", 1,
						new String[] { Manifest.permission.READ_CONTACTS });
			}
			break;

		// Returns the picked guests and the room index as extras.
		case R.id.hotel_select_ok: {
			Intent intent = new Intent();
			intent.putExtra("customer_name", customerNames);
			intent.putExtra("customer_roomindex", m_selectRommIndex);
			setResult(RESULT_OK, intent);
			back();
			break;
		}

		default:
			break;
		}

	}

	/**
	 * Opens the phone-number picker. If no app handles it, the exception is printed and nothing
	 * else happens.
	 */
	private void gotoContacts() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					Uri.parse("content://contacts"));
			intent.setType("vnd.android.cursor.dir/phone_v2");
			startActivityForResult(intent, ADD_CUSTOMER_DIRECTORY);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must equal the literal request code passed in onClick.
	 */
	private final int RP_CONTACTS = 1;

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
		case RP_CONTACTS:
			gotoContacts();
			break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Only a permanent denial opens the settings dialog. An ordinary denial does nothing.
		if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this)
					.setRationale("应用没有读取联系人权限,可能无法正常运行,请打开设置页面进行授权!")
					.setTitle("应用需要授权")
					.setThemeResId(
							android.R.style.Theme_DeviceDefault_Light_Dialog)
					.setNegativeButton(android.R.string.cancel)
					.setPositiveButton(android.R.string.ok).build().show();
		}
	}

	/**
	 * Drops the reply if it is null, fails to parse or fails checkJSONResponse. Otherwise it
	 * branches on the API that made the request.
	 */
	@Override
	public void onTaskPost(final ElongRequest request, final IResponse<?> response) {
		super.onTaskPost(request, response);
		JSONObject jsonObject = null;

		if (response != null) {
			try {
				// Every request here asks for StringResponse.class, which makes this cast hold.
				jsonObject = (JSONObject) JSON
						.parse(((StringResponse) response).getContent());
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
				return;
			}
		} else {
			return;
		}

		if (jsonObject == null || !checkJSONResponse(jsonObject)) {
			return;
		}

		// getHusky returns the HotelAPI value that was passed to requestHttp.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		// The server accepted the add, so the pending name from phoneName or firstName/lastName is
		// inserted into the list.
		case customerV2_add:
			findViewById(R.id.customer_noresults_layout).setVisibility(View.GONE);

			if (!needEnName) {
				addNewCustomerPhone(phoneName);
			} else {
				addNewCustomerPhoneEnglish(firstName, lastName);
			}
			break;
		case customerV2_get: {
			// Keeps only entries that carry the name used for display and matching in the current
			// mode.
			if (needEnName) {
				m_customesDataEnglish = JSON.parseObject(jsonObject.toString(),
						CustomerGetResp.class);
				m_customesData = getEnglishName(m_customesDataEnglish);
			} else {
				m_customesData = JSON.parseObject(jsonObject.toString(),
						CustomerGetResp.class);
				filterEmptyFullNameData(m_customesData);
			}

			// Guards against a null from getEnglishName or parseObject, so later getCustomers()
			// calls have an object.
			if (m_customesData == null) {
				m_customesData = new CustomerGetResp ();
			}

			// Must run before initDate, which reads the adapter count and sets check states on the
			// rows.
			fillCustomerListView();

			int dataSize = m_customesData.getCustomers().size();
			if (dataSize > 0) {
				initDate();
			} else {
				m_customerlist.setVisibility(View.GONE);
				findViewById(R.id.customer_noresults_layout).setVisibility(
						View.VISIBLE);
				if (needEnName) {
					findViewById(R.id.customer_add_phone_button).setVisibility(
							View.GONE);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	public void onRefresh(Object object) {
		checkSelectResults();
	}

	/**
	 * Shows the banner and the list only when there is data. It sets the remaining-count label,
	 * floored at zero.
	 */
	public void checkSelectResults() {
		boolean isEmpty = m_customesData == null
				|| m_customesData.getCustomers().size() < 1;
		if (!isEmpty) {
			findViewById(R.id.select_customer_hotel_bottombanner)
					.setVisibility(View.VISIBLE);

			if (m_personCount > 0) {
				int checked = getCheckedItem();

				// Example: limit 2 with 3 checked shows 0. With 1 checked it shows 1.
				if (checked > m_personCount) {
					((TextView) findViewById(R.id.select_customer_left))
							.setText("还需选择0个人");
				} else {
					((TextView) findViewById(R.id.select_customer_left))
							.setText("还需选择"
									+ (m_personCount - checked) + "个人");
				}
			}
		}
		m_customerlist.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
	}

	/**
	 * The ListView has already toggled this row's check when the listener runs. The code then
	 * enforces the limit, syncs customerNames with the row and redraws.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (m_personCount > 0) {
			// One guest in one room behaves like a radio button. Every other checked row is
			// unchecked and its name removed from customerNames.
			if (m_personCount == 1 && m_roomCount == 1) {
				if (m_customerlist.isItemChecked(position)) {
					for (int i = 0; i < m_customerlist.getCount(); i++) {
						if (i != position) {
							if (m_customerlist.isItemChecked(i)) {
								m_customerlist.setItemChecked(i, false);
								HotelCustomerEntity customer = m_customesData
										.getCustomers().get(i);
								// The continue still lets the loop uncheck the rest of the rows.
								if (customerNames == null
										|| customerNames.size() <= 0) {
									continue;
								}
								if (customer != null) {
									if (needEnName) {
										String firstName = customer.firstName;
										String lastName = customer.lastName;
										if (!StringUtils.isEmpty(firstName)
												&& !StringUtils
														.isEmpty(lastName)) {
											for (int j = 0; j < customerNames
													.size(); j++) {
												if (customerNames.get(j).firstName
														.equals(firstName)
														&& customerNames.get(j).lastName
																.equals(lastName)) {
													customerNames.remove(j);
												}
											}
										}
									} else {
										String name = customer.fullName;
										if (!StringUtils.isEmpty(name)) {
											for (int j = 0; j < customerNames
													.size(); j++) {
												if (customerNames.get(j).fullName
														.equals(name)) {
													customerNames.remove(j);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} else {
				// getCheckedItem does not count guests placed in other rooms.
				int checked = getCheckedItem();

				// Example: limit 2, and a third check gives 3 > 2, so that check is undone.
				if (checked > m_personCount) {
					popEnoughCustomerTip();
					m_customerlist.setItemChecked(position, false);
				}
			}

			// Recounted because the click may have just been undone.
			int checked = getCheckedItem();

			((TextView) findViewById(R.id.select_customer_left))
					.setText("还需选择" + (m_personCount - checked)
							+ "个人");
			// A fresh entity is built from the row's fields and stored in customerNames.
			HotelCustomerEntity customer = m_customesData.getCustomers().get(
					position);
			if (customer != null) {
				String name = customer.fullName;
				String firstName = customer.firstName;
				String lastName = customer.lastName;
				HotelCustomerEntity h = new HotelCustomerEntity();
				h.fullName = name;
				h.firstName = firstName;
				h.lastName = lastName;
				h.customerId = customer.customerId;
				if (needEnName) {
					if (!StringUtils.isEmpty(firstName)
							&& !StringUtils.isEmpty(lastName)) {
						// The check state after the toggle decides whether the customer is added
						// or removed.
						if (m_customerlist.isItemChecked(position)) {
							customerNames.add(h);
						} else {
							for (int i = 0; i < customerNames.size(); i++) {
								if (customerNames.get(i).firstName
										.equals(firstName)
										&& customerNames.get(i).lastName
												.equals(lastName)) {
									customerNames.remove(i);
								}
							}
						}
					}
				} else {
					if (!StringUtils.isEmpty(name)) {
						if (m_customerlist.isItemChecked(position)) {
							customerNames.add(h);
						} else {
							for (int i = 0; i < customerNames.size(); i++) {
								if (customerNames.get(i).fullName.equals(name)) {
									customerNames.remove(i);
								}
							}
						}
					}
				}
			}
		}
		// Clears the adapter's disabled positions. The redraw rebuilds them in getView.
		if (m_baseAdapter != null) {
			m_baseAdapter.cleanRemark();
			m_baseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Counts the checked rows minus guests of other rooms, since initDate checks those as well.
	 * Example: 5 checked and 3 held elsewhere gives 2. Nothing is subtracted when that count is
	 * larger than the checked total.
	 */
	private int getCheckedItem() {
		int checked = m_customerlist.getCheckedItemCount();
		ArrayList<HotelCustomerEntity> m_isSelectedMan = new ArrayList<HotelCustomerEntity>();
		// With index -1 every room belongs to this pick, so nothing is excluded.
		if (m_selectRommIndex != -1 && selectedCustomerList != null) {
			for (int i = 0; i < selectedCustomerList.size(); i++) {
				if (selectedCustomerList.get(i).getIndex() != m_selectRommIndex
						&& selectedCustomerList.get(i).getCustomerList() != null)
					m_isSelectedMan.addAll(selectedCustomerList.get(i)
							.getCustomerList());
			}
		}

		int selectedSize = m_isSelectedMan.size();
		if (m_isSelectedMan != null && selectedSize > 0
				&& selectedSize <= checked) {
			checked = checked - selectedSize;
		}

		return checked;
	}

	/**
	 * Shows the limit tip as a short toast centered on screen.
	 */
	private void popEnoughCustomerTip() {
		Toast toast = Toast.makeText(this,
				getString(R.string.select_customer_more_tip, m_personCount),
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Trimming applies only to this test. Callers keep the untrimmed name.
	 */
	private boolean checkCustomerNameValidate(String name) {
		if (name == null || TextUtils.isEmpty(name.trim()))
			return false;

		return true;
	}

	/**
	 * Rebuilds the rows from fullName and installs a new adapter. In English mode getView replaces
	 * each row's text with "last/first".
	 */
	private void fillCustomerListView() {
		m_customesListData.clear();
		List<HotelCustomerEntity> customers = m_customesData.getCustomers();
		int size = customers.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			
			item.put("name", customers.get(i).fullName);
			m_customesListData.add(item);
		}

		m_baseAdapter = new RemarkSimpleAdapter(this, m_customesListData,
				R.layout.select_hotel_customer_item,
				new String[] { "name" },
				new int[] { R.id.select_customer_item_name }) {
			// These lists belong to this adapter and shadow the activity's enablePos. cleanRemark
			// clears them and isEnabled reads enablePos.
			List<Integer> selected = new ArrayList<Integer>();
			List<Integer> enablePos = new ArrayList<Integer>();

			@Override
			public void cleanRemark() {
				enablePos.clear();
				selected.clear();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The holder is a local for each call and is not attached to the view.
				View v = super.getView(position, convertView, parent);
				ViewHolder holder = new ViewHolder();
				holder.select_customer_item_name = (TextView) v
						.findViewById(R.id.select_customer_item_name);
				if (needEnName) {
					String name = m_customesData.getCustomers().get(position).lastName
							+ "/"
							+ m_customesData.getCustomers().get(position).firstName;
					holder.select_customer_item_name.setText(name);
				}
				// Gathers the guests already placed in rooms other than the one being edited.
				ArrayList<HotelCustomerEntity> m_isSelectedMan = new ArrayList<HotelCustomerEntity>();

				if (m_selectRommIndex != -1 && selectedCustomerList != null) {
					for (int i = 0; i < selectedCustomerList.size(); i++) {
						if (selectedCustomerList.get(i).getIndex() != m_selectRommIndex
								&& selectedCustomerList.get(i)
										.getCustomerList() != null)
							m_isSelectedMan.addAll(selectedCustomerList.get(i)
									.getCustomerList());
					}
				}
				if (m_isSelectedMan == null || m_isSelectedMan.size() <= 0) {
				} else {
					// Only checked rows can match, since initDate checks other rooms' guests.
					if (m_customerlist.isItemChecked(position)) {
						boolean label = false;
						String name = "";
						if (needEnName) {
							String firstname = m_customesData.getCustomers()
									.get(position).lastName
									+ "/"
									+ m_customesData.getCustomers()
											.get(position).firstName;
							name = firstname;
						} else {
							name = m_customesData.getCustomers()
									.get(position).fullName;
						}
						for (int j = 0; j < m_isSelectedMan.size(); j++) {
							String selectedName = "";
							if (needEnName) {
								selectedName = m_isSelectedMan.get(j).lastName
										+ "/"
										+ m_isSelectedMan.get(j).firstName;
							} else {
								selectedName = m_isSelectedMan.get(j).fullName;
							}
							// A match is drawn grey and its position recorded, so isEnabled turns
							// the row off.
							if (selectedName.equals(name)) {
								holder.select_customer_item_name
										.setTextColor(getResources().getColor(
												R.color.color_dark_gray));
								selected.add(j);
								enablePos.add(position);
								label = true;
								break;
							}
						}
						if (!label) {
							holder.select_customer_item_name
									.setTextColor(getResources().getColor(
											R.color.common_black));
						}
						return v;
					}
				}
				// Recycled views may keep grey text, so the default color is set again here.
				holder.select_customer_item_name.setTextColor(getResources()
						.getColor(R.color.common_black));
				return v;
			}

			@Override
			public boolean isEnabled(int position) {
				// Rows greyed for other rooms ignore clicks and can't be unchecked.
				if (enablePos.contains(position)) {
					return false;
				}
				return super.isEnabled(position);
			}
		};
		m_customerlist.setAdapter(m_baseAdapter);

		// Same clamped count as checkSelectResults, but it also shows the limit toast.
		if (m_personCount > 0) {
			int checked = getCheckedItem();
			if (checked > m_personCount) {
				popEnoughCustomerTip();
				((TextView) findViewById(R.id.select_customer_left))
						.setText("还需选择0个人");
			} else {
				((TextView) findViewById(R.id.select_customer_left))
						.setText("还需选择" + (m_personCount - checked)
								+ "个人");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. In both add paths the row only appears after the server
		// reply reaches onTaskPost.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ADD_CUSTOMER_DIRECTORY:
				setPhoneFromContact(data);
				break;

			case ADD_CUSTOMER:
				if (!needEnName) {
					String name = data.getStringExtra("addName");

					if (checkCustomerNameValidate(name)) {
						phoneName = name;
					}else {
						return;
					}

					// checkName compares against phoneName, which was assigned just above.
					if (checkName(phoneName) == true) {
						DialogUtils
								.showToast(this,
										getString(R.string.hotel_select_customer_tip_name),
										true);
					} else {
						addCustomer(phoneName);
					}
					break;
				} else {
					// Kept in fields until the customerV2_add reply arrives.
					firstName = data.getStringExtra("firstName");
					lastName = data.getStringExtra("lastName");

					// Continues only when both parts are non-blank.
					if (checkCustomerNameValidate(firstName)
							&& checkCustomerNameValidate(lastName)) {
					}else {
						return;
					}

					// An exact, case-sensitive match on both parts counts as a duplicate.
					if (checkeEnglishName(firstName, lastName) == true) {
						DialogUtils
								.showToast(this,
										getString(R.string.hotel_select_customer_tip_name),
										true);
					} else {
						addEnglishNameCustomer(firstName, lastName);
					}
					break;
				}

			default:
				break;
			}
		}
	}

	/**
	 * Any error while reading the contact is treated as no name, which shows the setup dialog. A
	 * name that already exists shows a toast. Otherwise the name is sent to the server.
	 */
	protected void setPhoneFromContact(Intent data) {
		try {
			phoneName = getPhoneNameContacts(data);
		} catch (Exception e) {
			e.toString();
			phoneName = null;
		}
		if (TextUtils.isEmpty(phoneName)) {
			DialogUtils.showInfo(this,
					getString(R.string.hotel_select_customer_setup_text), "",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			return;
		}

		if (checkName(phoneName) == true) {
			DialogUtils.showToast(this,
					getString(R.string.hotel_select_customer_tip_name), true);
		} else {
			addCustomer(phoneName);
		}
	}

	/**
	 * Returns true for the first loaded customer whose fullName equals the phoneName field.
	 */
	public boolean checkName(String name) {
		int size = m_customesData.getCustomers().size();
		for (int i = 0; i < size; i++) {
			if (m_customesData.getCustomers().get(i).fullName
					.equals(phoneName)) {
				return true;
			}
		}
		return false;
	}

	public boolean checkeEnglishName(String firstName, String lastName) {
		int size = m_customesData.getCustomers().size();
		for (int i = 0; i < size; i++) {
			if (m_customesData.getCustomers().get(i).firstName
					.equals(firstName)
					&& m_customesData.getCustomers().get(i).lastName
							.equals(lastName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads display_name from the first row of the picked URI. Null data or a null cursor gives an
	 * empty string, which the caller treats as failure.
	 */
	private String getPhoneNameContacts(Intent data) {
		if (data == null) {
			return "";
		} else {

			String contactName = "";
			Uri uri = data.getData();
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(uri, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int nameFieldColumnIndex = cursor
						.getColumnIndex("display_name");
				contactName = cursor.getString(nameFieldColumnIndex);
				cursor.close();
			}
			return contactName;
		}
	}

	/**
	 * Inserts the new customer at row 0 and keeps each earlier check with its customer. It checks
	 * the new row if the limit allows, then rebuilds the row maps and redraws.
	 */
	private void addNewCustomerPhone(String customerName) {
		ListView list = m_customerlist;
		// Check states are captured before the insert shifts every position by one.
		List<Boolean> checkListBefore = new ArrayList<Boolean>(
				list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			checkListBefore.add(list.isItemChecked(i));
		}

		HotelCustomerEntity newUser = new HotelCustomerEntity();
		newUser.fullName = customerName;
		if (m_customesData != null) {
			m_customesData.getCustomers().add(0, newUser);
		} else {
			m_customesData = new CustomerGetResp();
			m_customesData.getCustomers().add(0, newUser);
		}

		// Also shows the list and banner if the list was empty before.
		checkSelectResults();

		for (int i = 0; i < checkListBefore.size(); i++) {
			// Example: rows 0 and 2 checked before the insert become rows 1 and 3.
			list.setItemChecked(i + 1, checkListBefore.get(i));
		}
		list.setItemChecked(0, true);

		int checked = getCheckedItem();
		if (m_personCount > 0) {
			if (checked > m_personCount) {
				// Over the limit the new row stays unchecked and is left out of customerNames.
				list.setItemChecked(0, false);
			} else {
				HotelCustomerEntity h = new HotelCustomerEntity();
				h.fullName = customerName;
				// The add reply isn't read for an id, so the returned entity carries -1.
				h.customerId = -1L;
				customerNames.add(h);
				((TextView) findViewById(R.id.select_customer_left))
						.setText("还需选择" + (m_personCount - checked)
								+ "个人");
			}
		}

		List<Integer> enablePosCopy = new ArrayList<Integer>();
		enablePosCopy.addAll(enablePos);
		enablePos.clear();
		for (int i = 0; i < enablePosCopy.size(); i++) {
			Integer temp = enablePosCopy.get(i);
			enablePos.add(i, temp);
		}
		// The adapter holds this list, so refilling it in place and notifying updates the rows.
		m_customesListData.clear();
		List<HotelCustomerEntity> customers = m_customesData.getCustomers();
		int size = customers.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			
			item.put("name", customers.get(i).fullName);
			m_customesListData.add(item);
		}
		if (m_baseAdapter != null) {
			m_baseAdapter.cleanRemark();
			m_baseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * English-name form of addNewCustomerPhone. Row text is built as "last/first".
	 */
	private void addNewCustomerPhoneEnglish(String firstName, String lastName) {
		ListView list = m_customerlist;
		List<Boolean> checkListBefore = new ArrayList<Boolean>(
				list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			checkListBefore.add(list.isItemChecked(i));
		}

		HotelCustomerEntity newUser = new HotelCustomerEntity();
		newUser.firstName = firstName;
		newUser.lastName = lastName;
		if (m_customesData != null) {
			m_customesData.getCustomers().add(0, newUser);
		} else {
			m_customesData = new CustomerGetResp();
			m_customesData.getCustomers().add(0, newUser);
		}

		checkSelectResults();

		for (int i = 0; i < checkListBefore.size(); i++) {
			list.setItemChecked(i + 1, checkListBefore.get(i));
		}
		list.setItemChecked(0, true);

		int checked = getCheckedItem();
		if (m_personCount > 0) {
			if (checked > m_personCount) {
				list.setItemChecked(0, false);
			} else {
				HotelCustomerEntity h = new HotelCustomerEntity();
				h.firstName = firstName;
				h.lastName = lastName;
				h.customerId = -1L;
				customerNames.add(h);
				((TextView) findViewById(R.id.select_customer_left))
						.setText("还需选择" + (m_personCount - checked)
								+ "个人");
			}
		}

		List<Integer> enablePosCopy = new ArrayList<Integer>();
		enablePosCopy.addAll(enablePos);
		enablePos.clear();
		for (int i = 0; i < enablePosCopy.size(); i++) {
			Integer temp = enablePosCopy.get(i);
			enablePos.add(i, temp);
		}
		m_customesListData.clear();
		List<HotelCustomerEntity> customers = m_customesData.getCustomers();
		int size = customers.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			
			item.put(
					"name",
					customers.get(i).lastName + "/"
							+ customers.get(i).firstName);
			m_customesListData.add(item);
		}
		if (m_baseAdapter != null) {
			m_baseAdapter.cleanRemark();
			m_baseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sends the full name with the signed-in user's card number. The reply is handled in
	 * onTaskPost's customerV2_add branch.
	 */
	private void addCustomer(String name) {
		CustomerAddReq customerAddReq =new CustomerAddReq();
		customerAddReq.fullName = name;
		customerAddReq.cardNo = User.getInstance().getCardNo();
		requestHttp(customerAddReq,HotelAPI.customerV2_add, StringResponse.class,true);
	}

	/**
	 * Sends the first and last names with the user's card number, through the same customerV2_add
	 * reply path.
	 */
	private void addEnglishNameCustomer(String firstName, String lastName) {
		CustomerAddReq customerAddReq =new CustomerAddReq();
		customerAddReq.firstName = firstName;
		customerAddReq.lastName =lastName;
		customerAddReq.cardNo = User.getInstance().getCardNo();
		requestHttp(customerAddReq,HotelAPI.customerV2_add, StringResponse.class,true);
	}

	/**
	 * Requests only the first page of up to 100 customers. The type code depends on the name mode.
	 * On JSONException it logs a crash report and still sends the request.
	 */
	private void getCustomers() {
		CustomerGetReq customerGetReq = new CustomerGetReq();
		try {
			customerGetReq.cardNo = User.getInstance().getCardNo();
			customerGetReq.pageSize = 100;
			customerGetReq.pageIndex = 0;

			if(needEnName){
				customerGetReq.customerType = 0;
			}else{
				customerGetReq.customerType = 6;
			}
		} catch (JSONException e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
		requestHttp(customerGetReq,HotelAPI.customerV2_get, StringResponse.class,true);
	}

	/**
	 * cleanRemark does nothing here. The subclass in fillCustomerListView overrides it.
	 */
	public class RemarkSimpleAdapter extends SimpleAdapter {

		public RemarkSimpleAdapter(BaseVolleyActivity context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		public void cleanRemark() {

		}
	}

	/**
	 * Returns a new response holding the same entity objects that have both name parts. It returns
	 * null only for null input.
	 */
	private CustomerGetResp getEnglishName(CustomerGetResp customerResp) {
		if (customerResp == null) {
			return null;
		}
		CustomerGetResp englishName = new CustomerGetResp();
		int size = customerResp.getCustomers().size();
		for (int i = 0; i < size; i++) {
			if (!TextUtils.isEmpty(customerResp.getCustomers().get(i).lastName)
					&& !TextUtils.isEmpty(customerResp.getCustomers().get(i).firstName)) {
				englishName.getCustomers().add(customerResp.getCustomers().get(i));
			}
		}
		return englishName;
	}

	/**
	 * Removes entries with an empty fullName in place, using the iterator so the list can change
	 * during the walk.
	 */
	private void filterEmptyFullNameData(CustomerGetResp  resp) {
		if (null == resp) {
			return;
		}

		if (null == resp.getCustomers() || resp.getCustomers().size() == 0) {
			return;
		}

		Iterator<HotelCustomerEntity> iterator = resp.getCustomers().iterator();
		if (null == iterator) {
			return;
		}

		while (iterator.hasNext()) {
			HotelCustomerEntity customerEntity = iterator.next();
			if (HotelUtils.isEmptyString(customerEntity.fullName)) {
				iterator.remove();
			}
		}
	}

	public class ViewHolder {
		public TextView select_customer_item_name;

		public ViewHolder() {
		}
	}

	/**
	 * super.onCreate runs inside the inner method, and the tracking agent is told afterwards.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to the tracking agent after the framework's own onResume.
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}


}
