/*
 * Lets the user tick guests from a saved contact list, either for one room of a hotel booking or
 * for every room at once when the room index is -1, and returns the chosen names to the caller.
 * onCreate reads the per-room name map, the room and person counts and the contact list from the
 * launching Intent. It builds the list through fillCustomerListView, then re-checks rows whose
 * names already appear in the map. onItemClick caps selections using getCheckedItem, which
 * discounts names already placed in other rooms, and keeps customerNames in step with the checked
 * rows. Added names go in at row 0, so every existing checked state shifts down by one.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelCustomerEntity;
import com.velralio.hotel.entity.HotelCustomerListEntity;
import com.velralio.hotel.ui.SimpleViewBinder;
import com.velralio.hotel.utils.Anims;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.ViewHelper;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HotelSelectCustomerActivity extends BaseVolleyActivity<IResponse<?>> implements
		AdapterView.OnItemClickListener {

	public static final String TAG = "HotelSelectCustomerActivity";

	/** 查询常用乘机人 */
	public final static int JSONTASK_SELECTCUSTOMER = 0x0;

	public final static int VALUE_IDTYPE = 0;

	public static final int CUSTOMER_TYPE_HOTEL = 6;

	/** 保存酒店所有常用联系人列表 */
	private ArrayList<HashMap<String, Object>> m_customesListData;

	/** 每间房选中住客名表 */
	private HashMap<Integer, ArrayList<String>> m_guestnames = new HashMap<Integer, ArrayList<String>>();

	/**
	 * Built in fillCustomerListView. Its rows are greyed and disabled on redraw, so callers run
	 * cleanRemark before notifyDataSetChanged to make it recompute those marks from scratch.
	 */
	private RemarkSimpleAdapter m_baseAdapter;

	/** 常用住客表 */
	private ListView m_customerlist;

	/** 当前房间索引 */
	private int m_selectRommIndex = 0;

	/** 一共选中项目个数 */
	private int m_personCount;
	/** 一共房间个数 */
	private int m_roomCount;

	/** 常用联系人 */
	private HotelCustomerListEntity m_customesData;

	/** 选中的用户名 */
	private ArrayList<String> customerNames = new ArrayList<String>();

	/** 不可点击的列 */
	private ArrayList<Integer> enablePos = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The map is keyed by room index, from 0 to m_roomCount - 1. A missing extra becomes an
		// empty map, so later get calls on it cannot fail.
		m_guestnames = (HashMap<Integer, ArrayList<String>>) intent
				.getSerializableExtra("customer_selsecteds");
		if (m_guestnames == null) {
			m_guestnames = new HashMap<Integer, ArrayList<String>>();
		}

		m_roomCount = intent.getIntExtra("customer_roomcount", 0);
		m_personCount = intent.getIntExtra("customer_personcount", 0);
		m_selectRommIndex = intent.getIntExtra("customer_roomindex", 0);
		// In all-rooms mode the limit becomes one guest per room. For example, 3 rooms with 2
		// persons each gives a limit of 3.
		if (m_selectRommIndex == -1) {
			m_personCount = m_roomCount;
		}

		((TextView) findViewById(R.id.select_customer_left)).setText(getString(
				R.string.select_customer_more_tip, m_personCount));

		m_customerlist = (ListView) findViewById(R.id.select_customer_list);
		// Multiple-choice mode lets the ListView keep each row's checked state, which
		// getCheckedItemCount and isItemChecked read back later.
		m_customerlist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		m_customerlist.setOnItemClickListener(HotelSelectCustomerActivity.this);

		setHeader(R.string.select_customer_title);

		findViewById(R.id.add_customer_button_hotel_tv).setOnClickListener(this);
		findViewById(R.id.hotel_select_ok).setOnClickListener(this);
		findViewById(R.id.select_customer_hotel_bottombanner)
				.setOnClickListener(this);
		findViewById(R.id.select_custmer_headtip_forhotel).setVisibility(
				View.VISIBLE);

		m_customesListData = new ArrayList<HashMap<String, Object>>();
		m_customesData = (HotelCustomerListEntity) intent
				.getSerializableExtra("allcustomer");
		if (m_customesData == null) {
			m_customesData = new HotelCustomerListEntity();
		}
		// Must run before the restore loop, because it installs the adapter whose getCount bounds
		// that loop.
		fillCustomerListView();

		int count = m_customesData.getCustomers().size();
		if (count > 0) {
			List<Integer> selected = new ArrayList<Integer>();
			/** 回填住客名 */
			if (null != m_guestnames && m_guestnames.size() > 0) {
				int size = m_customerlist.getAdapter().getCount();
				for (int i = 0; i < size; i++) {
					String name = m_customesData
							.getCustomers().get(i).fullName;
					boolean isContainName = false;
					boolean bContainAndBreak = false;
					// For each contact row, rooms are scanned in order and the row claims the
					// first free slot holding its name. The slot key is j * personCount + k, with
					// personCount forced to 1 in all-rooms mode. For example, with 2 persons per
					// room, a name at room 1, position 0 takes slot 2. Because claimed slots are
					// skipped, two rows with the same name match two separate entries.
					for (int j = 0; j < m_roomCount; j++) {
						if (bContainAndBreak) {
							break;
						}
						ArrayList<String> roomPerson = m_guestnames.get(j);
						if (null != roomPerson && roomPerson.size() > 0) {
							for (int k = 0; k < roomPerson.size(); k++) {
								String value = roomPerson.get(k);
								int personCount = m_personCount;
								if (m_selectRommIndex == -1) {
									personCount = 1;
								}
								if (value.equals(name)) {
									if (!selected.contains(j * personCount + k)) {
										m_customerlist.setItemChecked(i, true);
										selected.add(j * personCount + k);
										isContainName = true;
										bContainAndBreak = true;
										// Every matching row is checked, but only names for the
										// current room (or any room in all-rooms mode) enter
										// customerNames. Rows belonging to other rooms are greyed
										// and disabled by the adapter.
										if (m_selectRommIndex == -1
												|| (m_selectRommIndex != -1 && j == m_selectRommIndex)) {
											customerNames.add(name);
										}
										break;
									}

								}
							}
						}
					}
					if (!isContainName) {
						m_customerlist.setItemChecked(i, false);
					}

				}
			}

			checkSelectResults();
		} else {
			// With no contacts, the selection box, banner and list are hidden and the no-results
			// text is shown instead.
			findViewById(R.id.select_customer_box).setVisibility(View.GONE);
			findViewById(R.id.select_customer_hotel_bottombanner)
					.setVisibility(View.GONE);
			m_customerlist.setVisibility(View.GONE);
			findViewById(R.id.customer_noresults).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.customer_noresults))
					.setText(R.string.myelong_customer_noresults);
		}
		findViewById(R.id.add_customer_button_hotel).setOnClickListener(this);
	}

	@Override
	protected void initContentView() {
		this.setContentView(R.layout.select_hotel_customer);
	}

	@Override
	public void onClick(View v) {
		// Returns at once while isWindowLocked() reports true.
		if (this.isWindowLocked()) {
			return;
		}

		Intent intent;
		switch (v.getId()) {
		// Swaps the add button for the name input over 250 ms, then focuses the field after 300
		// ms.
		case R.id.add_customer_button_hotel_tv:
			((EditText) findViewById(R.id.add_customer_username))
					.setHint(R.string.vupbook_noname);
			Anims.get().changeView(findViewById(R.id.add_customer_button_hotel_tv),
					findViewById(R.id.add_customer_button_hotel_layout), 250);
			ViewHelper.focuseEditTextInTime(
					findViewById(R.id.add_customer_username), 300);
			break;

		case R.id.add_customer_button_hotel:
			// Blank or whitespace-only names are ignored. After a name is added, the field is
			// cleared and the input is swapped back to the button.
			if (checkCustomerNameVilidate()) {
				addNewCustomerToListView();

				HotelUtils.hideSoftKeyboard(HotelSelectCustomerActivity.this);
				((EditText) findViewById(R.id.add_customer_username)).setHint("");
				((EditText) findViewById(R.id.add_customer_username)).getText().clear();
				Anims.get().changeView(findViewById(R.id.add_customer_button_hotel_layout),
						findViewById(R.id.add_customer_button_hotel_tv), 250);
			}
			break;

		// Confirm returns this room's names together with the room index. isback false tells the
		// caller this was not the back button. The contact list is returned as well, so names
		// added on this screen reach the caller.
		case R.id.hotel_select_ok:
			intent = new Intent();
			intent.putExtra("customer_name", customerNames);
			intent.putExtra("customer_roomindex", m_selectRommIndex);
			intent.putExtra("isback", false);
			intent.putExtra("allcustomer", m_customesData);
			setResult(RESULT_OK, intent);

			back();
			break;

		// Back returns the contact list, including any added names, but no selection, and sets
		// isback true.
		case R.id.common_head_back:
			intent = new Intent();
			intent.putExtra("allcustomer", m_customesData);
			intent.putExtra("isback", true);
			setResult(RESULT_OK, intent);
			back();
			break;

		default:

			break;
		}
	}

	/**
	 * Replaces the list with a note built by formatting one string resource into another.
	 */
	private void showNoManInfo() {
		TextView note = (TextView) findViewById(R.id.select_customer_list_nocustomer);
		note.setText(String.format(getString(R.string.noman_note),
				getString(R.string.hotelfillin_warn)));
		note.setVisibility(View.VISIBLE);
		m_customerlist.setVisibility(View.GONE);
	}

	/**
	 * For the contact query, the banner and list are refreshed first, then the no-contact note is
	 * shown when the response is JSONObject.NULL. A null response also shows the note.
	 */
	public void onTaskPostExecute(BaseAsyncTask task, Object response) {
		int taskId = task.getId();
		if (response != null) {
			JSONObject obj;
			switch (taskId) {
			case JSONTASK_SELECTCUSTOMER:
				obj = (JSONObject) response;
				checkSelectResults();
				if (obj == JSONObject.NULL) {
					showNoManInfo();
				}
				break;
			}
		} else {
			showNoManInfo();
		}
	}

	@Override
	public void onRefresh(Object response) {
		super.onRefresh(response);
		checkSelectResults();
	}

	/**
	 * Shows the list and banner only when there is at least one contact. The counter shows the
	 * limit minus the checked count, or "0个" when that would go negative. For example, a limit of
	 * 2 with 3 counted gives "0个".
	 */
	public void checkSelectResults() {
		boolean isEmpty = true;
		if (null != m_customesData
				&& m_customesData.getCustomers().size() >= 1) {
			isEmpty = false;
		}

		// 是否需要显示选中的常用乘机人个数提示信息
		if (!isEmpty) {
			findViewById(R.id.select_customer_hotel_bottombanner)
					.setVisibility(View.VISIBLE);
			// With no limit (0), the counter text is left unchanged.
			if (m_personCount > 0) {
				int checked = getCheckedItem();
				if (checked > m_personCount) {// 超出实际选择人数，当做已经选满处理
					((TextView) findViewById(R.id.select_customer_left))
							.setText("0个");
				} else {
					((TextView) findViewById(R.id.select_customer_left))
							.setText(new StringBuilder()
									.append(m_personCount - checked)
									.append("个").toString());
				}
			}
		}
		findViewById(R.id.select_customer_box).setVisibility(
				isEmpty ? View.GONE : View.VISIBLE);

		m_customerlist.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		if (isEmpty) {
			findViewById(R.id.customer_noresults).setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.customer_noresults).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.customer_noresults))
				.setText(R.string.myelong_customer_noresults);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// With no limit, a click only refreshes the adapter and the ListView toggles the row by
		// itself.
		if (m_personCount > 0) {
			// 如果只有1间房且只需1人，只能选择一个人
			if (m_personCount == 1 && m_roomCount == 1) {
				if (m_customerlist.isItemChecked(position)) {
					for (int i = 0; i < m_customerlist.getCount(); i++) {
						if (i != position && m_customerlist.isItemChecked(i)) {
							m_customerlist.setItemChecked(i, false);
							HotelCustomerEntity customer = m_customesData
									.getCustomers().get(i);
							if (customer == null || customerNames == null
									|| customerNames.size() <= 0) {
								continue;
							}
							String name = customer.fullName;
							if (!StringUtils.isEmpty(name)) {
								customerNames.remove(name);
							}
						}
					}
				}
			} else {
				// The click has already toggled the row, so exceeding the limit undoes it. For
				// example, with a limit of 2 a third check counts 3 > 2 and is reverted with a
				// toast.
				int checked = getCheckedItem();

				if (checked > m_personCount) {
					popEnoughCumtomerTip();
					m_customerlist.setItemChecked(position, false);
				}
			}

			// Recounted after any revert, so the counter matches the final state.
			int checked = getCheckedItem();
			((TextView) findViewById(R.id.select_customer_left))
					.setText(new StringBuilder()
							.append(m_personCount - checked).append("个")
							.toString());

			HotelCustomerEntity customer = m_customesData.getCustomers().get(
					position);
			if (null != customer) {
				String name = customer.fullName;
				if (!StringUtils.isEmpty(name)) {
					// The name is added or removed by the row's final checked state. remove drops
					// only the first equal entry.
					if (m_customerlist.isItemChecked(position)) {
						customerNames.add(name);
					} else {
						customerNames.remove(name);
					}
				}
			}
		}
		// Clears the adapter's grey marks so the redraw rebuilds them from the current checked
		// rows.
		m_baseAdapter.cleanRemark();
		m_baseAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取当前房间选中的常用乘机人个数（不含其他房间已选的住客）
	 */
	private int getCheckedItem() {
		// Names held by other rooms are also checked in this list, so they are subtracted, but
		// only when their number does not exceed the checked count. For example, 5 checked with 3
		// names in other rooms returns 2, while 6 names returns the raw 5. In all-rooms mode
		// nothing is subtracted.
		int checked = m_customerlist.getCheckedItemCount();
		ArrayList<String> m_isSelectedMan = new ArrayList<String>();
		if (m_selectRommIndex != -1)
			for (int i = 0; i < m_roomCount; i++) {
				if (i != m_selectRommIndex && m_guestnames.get(i) != null) {
					m_isSelectedMan.addAll(m_guestnames.get(i));
				}
			}
		int selectedSize = m_isSelectedMan.size();
		if (null != m_isSelectedMan && selectedSize > 0 && selectedSize <= checked) {
			checked -= selectedSize;
		}
		return checked;
	}

	/**
	 * Centered short toast that repeats the limit text.
	 */
	private void popEnoughCumtomerTip() {
		Toast t = Toast.makeText(HotelSelectCustomerActivity.this, getString(
				R.string.select_customer_more_tip, m_personCount),
				Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	/**
	 * True when the field holds any non-whitespace character.
	 */
	private boolean checkCustomerNameVilidate() {
		String customerName = ((EditText) findViewById(R.id.add_customer_username))
				.getText().toString();
		if (TextUtils.isEmpty(customerName.trim())) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * The contact is inserted at row 0, so the current checked states are captured first and
	 * restored one row lower.
	 */
	private void addNewCustomerToListView() {
		// 记下当前已经选择的乘机人
		List<Boolean> checkListBefore = new ArrayList<Boolean>(
				m_customerlist.getCount());
		int i;
		for (i = 0; i < m_customerlist.getCount(); i++) {
			checkListBefore.add(m_customerlist.isItemChecked(i));
		}
		String customerName = ((EditText) findViewById(R.id.add_customer_username))
				.getText().toString().trim();
		HotelCustomerEntity user = new HotelCustomerEntity();
		user.fullName = customerName;
		if (m_customesData != null) {
			m_customesData.getCustomers().add(0, user);
		} else {
			m_customesData = new HotelCustomerListEntity();
			m_customesData.getCustomers().add(0, user);
		}
		// Runs after the insert, so a list that was empty becomes visible once the first name is
		// added.
		checkSelectResults();

		// 恢复一下
		for (i = 0; i < checkListBefore.size(); i++) {
			// Shifted by one to follow the rows under the new first entry.
			m_customerlist.setItemChecked(i + 1, checkListBefore.get(i));
		}

		// 新增加的默认勾上
		m_customerlist.setItemChecked(0, true);
		int checked = getCheckedItem();
		if (m_personCount > 0) {
			if (checked <= m_personCount) {
				// With no limit set, the new row stays checked but its name is not added to
				// customerNames here.
				customerNames.add(customerName);
				((TextView) findViewById(R.id.select_customer_left))
						.setText(new StringBuilder()
								.append(m_personCount - checked).append("个")
								.toString());
			} else {
				// 超出数量限制，则取消勾选
				m_customerlist.setItemChecked(0, false);
			}
		}

		List<Integer> list = new ArrayList<Integer>();
		list.addAll(enablePos);

		this.enablePos.clear();

		for (i = 0; i < list.size(); i++) {
			Integer t = list.get(i);
			this.enablePos.add(i, t++);

		}

		// Rebuilds the adapter rows from the contacts, as fillCustomerListView does, so row i
		// again shows contact i.
		m_customesListData.clear();
		List<HotelCustomerEntity> customers = m_customesData.getCustomers();
		int size = customers.size();
		for (i = 0; i < size; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name", customers.get(i).fullName);
			m_customesListData.add(item);
		}
		m_baseAdapter.cleanRemark();
		m_baseAdapter.notifyDataSetChanged();
	}

	/**
	 * Makes one map per contact, with fullName under the key "name", bound to the item's name
	 * view.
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
			// selected holds indexes into the other-rooms name list that a row has already
			// matched. enablePos holds the rows that matched, which are greyed and disabled. Both
			// persist across getView calls until cleanRemark clears them.
			List<Integer> selected = new ArrayList<Integer>();
			List<Integer> enablePos = new ArrayList<Integer>();

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				// 其他房间已选的住客
				ArrayList<String> m_isSelectedMan = new ArrayList<String>();
				// The other-rooms names are rebuilt on each call. They stay empty in all-rooms
				// mode, so no row is greyed there.
				if (m_selectRommIndex != -1)
					for (int i = 0; i < m_roomCount; i++) {
						if (i != m_selectRommIndex && m_guestnames.get(i) != null) {
							m_isSelectedMan.addAll(m_guestnames.get(i));
						}
					}

				// Only a checked row whose name matches an unclaimed entry is greyed. Claiming
				// entry j stops a second row with the same name from matching it too. For example,
				// with other rooms holding ["A"] and two checked "A" rows, the first row drawn
				// greys and the other stays black.
				if (null != m_isSelectedMan && m_isSelectedMan.size() > 0
						&& m_customerlist.isItemChecked(position)) {
					String name = m_customesData.getCustomers()
							.get(position).fullName;
					// A row that is already recorded stays grey without rescanning the names.
					boolean isSelected2 = enablePos.contains(position);
					for (int j = 0; !isSelected2 && j < m_isSelectedMan.size(); j++) {
						if (m_isSelectedMan.get(j).equals(name)) {
							if (!selected.contains(j)) {
								((TextView) v
										.findViewById(R.id.select_customer_item_name))
										.setTextColor(getResources().getColor(R.color.common_gray));
								selected.add(j);
								enablePos.add(position);
								isSelected2 = true;
								break;
							}
						}
					}
					if (!isSelected2) {
						((TextView) v
								.findViewById(R.id.select_customer_item_name))
								.setTextColor(getResources()
										.getColor(R.color.common_black));
					} else {
						((TextView) v
								.findViewById(R.id.select_customer_item_name))
								.setTextColor(getResources().getColor(R.color.common_gray));
					}
				} else {
					((TextView) v.findViewById(R.id.select_customer_item_name))
							.setTextColor(getResources().getColor(R.color.common_black));
				}
				return v;
			}

			// Disabled rows ignore clicks, so guests placed in other rooms cannot be unticked from
			// this screen.
			@Override
			public boolean isEnabled(int position) {
				return enablePos.contains(position) ? false : super
						.isEnabled(position);
			}

			@Override
			public void cleanRemark() {
				enablePos.clear();
				selected.clear();
			}
		};
		m_baseAdapter.setViewBinder(new SimpleViewBinder());
		m_customerlist.setAdapter(m_baseAdapter);
		// Sets the counter from the current checked count. Over the limit, it shows "0个" and pops
		// the toast.
		if (m_personCount > 0) {
			int checked = getCheckedItem();

			if (checked > m_personCount) {
				popEnoughCumtomerTip();
				((TextView) findViewById(R.id.select_customer_left))
						.setText("0个");
			} else {
				((TextView) findViewById(R.id.select_customer_left))
						.setText(new StringBuilder()
								.append(m_personCount - checked).append("个")
								.toString());
			}

		}

	}

	/**
	 * A SimpleAdapter with a cleanRemark hook that does nothing here. The anonymous subclass in
	 * fillCustomerListView overrides it to clear its grey marks.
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
}
