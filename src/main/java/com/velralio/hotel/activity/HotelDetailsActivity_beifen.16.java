package com.velralio.hotel.activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.ui.HotelHongbaoPopupWindow;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {

	NewHotelDetailsFilterWindow filterWindow;

	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;

	private HotelDetailsResponse m_hotelDetailsInfo;

	ElongShare eShare;

	private HotelDetailHongbaoSingleAdapter adapter;

	// =========================teQuan msg=====================================
	private TextView hotel_details_discount_name_text;// 专属优惠

	private boolean isHasZhuanShuYouHui;// 专属优惠

	private boolean isHasSingleHongBao;// 单店红包

	private int position;

	private View new_customer_hongbao_spit;

	private RelativeLayout layoutDanDanYouJiang;

	private HotelTeQuanEntity hotelTeQuanEntityDanDan;

	private TextView txtDanDanYouJiangDes, btnDanDanYouJiang;

	private RelativeLayout layoutTeQuan;

	private TextView txtTeQuanLable1, txtTeQuanLabel2;
	// 特权优先级规则
	private String[] listTeQuanSortRule;
	// 特权
	private List<HotelTeQuanEntity> listTeQuanEntity;
	// 是否显示单单有奖
	private boolean isShowDanDanYouJiang;
	private int xinyongzhuLevel;
	private boolean isCanShowTeQuanBanner;

	private boolean isDanDanDesOpen;

	// 是否显示砍价五折
	private boolean isShowKanJiaWuZhe;
	// 砍价五折文案内容
	private String strKanJiaWuZheContent;
	// 砍价五折展开或收起
	private boolean isKanJiaWuZheDesOpen;

	// 是否点击了砍价五折查看详情
	private boolean isClickAskKanJiaDes;

	private void showDanDanYouJiangAbout(HotelTeQuanEntity teQuanEntity) {
		// This does nothing until the single-order-prize views have been assigned.
		if (layoutDanDanYouJiang != null) {
			layoutDanDanYouJiang.setVisibility(View.VISIBLE);
			txtDanDanYouJiangDes.setText(teQuanEntity.getLableDesc());
			btnDanDanYouJiang.setText(teQuanEntity.getBtnName());
			btnDanDanYouJiang.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When isCanShowTeQuanBanner is set, listTeQuanEntity is expected to hold at least one entry.
	 * On screens wider than 720 it needs at least two, because index 1 is read.
	 */
	private void showTeQuanAbout() {
		if (isCanShowTeQuanBanner) {
			layoutTeQuan.setVisibility(View.VISIBLE);
			txtTeQuanLable1.setText(listTeQuanEntity.get(0).getLableName());
			if (HotelUtils.getScreenWidth() <= 720) {
				// 窄屏只显示第一个特权标签
				txtTeQuanLabel2.setVisibility(View.GONE);
			} else {
				txtTeQuanLabel2.setText(listTeQuanEntity.get(1).getLableName());
			}
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 特权排序
	 */
	private void sortHotelTeQuan() {
		// The rule is split only once. Later calls reuse the cached array, even if
		// m_hotelDetailsInfo changes.
		if (listTeQuanSortRule == null) {
			splitTeQuanSortRule();
		}
		if (listTeQuanSortRule != null) {
			listTeQuanEntity.clear();
			HotelTeQuanEntity entity;
			// The index i becomes the entity's level, so the first id in the rule ranks highest.
			// For example, "6,1,3" gives levels 0, 1 and 2. An id that appears twice is added
			// twice. Unknown ids are skipped.
			for (int i = 0; i < listTeQuanSortRule.length; i++) {
				String str = listTeQuanSortRule[i];
				if (str.equals("6")) {
					// 砍价五折
					if (isShowKanJiaWuZhe) {
						entity = generateTeQuanDataOfKanJian(i,
								getKanJiaBanntetips());
						listTeQuanEntity.add(entity);
					}
				} else if (str.equals("1")) {
					// 单单有奖
					if (isShowDanDanYouJiang) {
						// The shared single-order-prize entity is reused here, not copied, so its
						// level is overwritten on every sort.
						hotelTeQuanEntityDanDan.setLevel(i);
						listTeQuanEntity.add(hotelTeQuanEntityDanDan);
					}
				} else if (str.equals("3")) {
					// 专属优惠
					if (isHasZhuanShuYouHui) {
						entity = generateTeQuanDataOfZhuanShuYouHui(i,
								m_hotelDetailsInfo.getExclusiveCountdownTips());
						listTeQuanEntity.add(entity);
					}
				} else if (str.equals("4")) {
					// 单店红包
					if (isHasSingleHongBao) {
						entity = generateTeQuanDataOfSingHongBao(i,
								m_hotelDetailsInfo.getExclusiveCountdownTips());
						listTeQuanEntity.add(entity);
					}
				} else if (str.equals("5")) {
					// 信用住
					xinyongzhuLevel = i;
				}
			}
		} else {
			if (listTeQuanEntity != null) {
				listTeQuanEntity.clear();
			}
			HotelTeQuanEntity entity;
			if (isShowKanJiaWuZhe) {
				entity = generateTeQuanDataOfKanJian(0, getKanJiaBanntetips());
				listTeQuanEntity.add(entity);
			}
			if (hotelTeQuanEntityDanDan != null && isShowDanDanYouJiang) {
				listTeQuanEntity.add(hotelTeQuanEntityDanDan);
			}
			if (m_hotelDetailsInfo != null) {
				if (isHasZhuanShuYouHui) {
					entity = generateTeQuanDataOfZhuanShuYouHui(0,
							m_hotelDetailsInfo.getExclusiveCountdownTips());
					listTeQuanEntity.add(entity);
				}
				if (isHasSingleHongBao) {
					entity = generateTeQuanDataOfSingHongBao(0,
							m_hotelDetailsInfo.getExclusiveCountdownTips());
					listTeQuanEntity.add(entity);
				}
			}
		}
	}

	/**
	 * 生成砍价五折特权数据
	 */
	private HotelTeQuanEntity generateTeQuanDataOfKanJian(int level,
			String content) {
		return generateTeQuanDataCommon("6", level, "砍价五折", content);
	}

	/**
	 * 生成单单有奖特权数据
	 */
	private HotelTeQuanEntity generateTeQuanDataOfDanDan(int level,
			String content) {
		return generateTeQuanDataCommon("1", level, "单单有奖", content);
	}

	/**
	 * 生成专属优惠特权数据
	 */
	private HotelTeQuanEntity generateTeQuanDataOfZhuanShuYouHui(int level,
			String content) {
		return generateTeQuanDataCommon("3", level, "专属优惠", content);
	}

	/**
	 * 生成单店红包特权数据
	 */
	private HotelTeQuanEntity generateTeQuanDataOfSingHongBao(int level,
			String content) {
		return generateTeQuanDataCommon("4", level, "单店红包", content);
	}

	/**
	 * 生成特权数据
	 * 
	 * @param idTeQuan
	 *            特权ID
	 * @param level
	 *            特权优先级
	 * @param labelName
	 *            特权名称
	 * @param content
	 *            特权描述
	 */
	private HotelTeQuanEntity generateTeQuanDataCommon(String idTeQuan,
			int level, String labelName, String content) {
		HotelTeQuanEntity entity = new HotelTeQuanEntity();
		entity.setIdTeQuan(idTeQuan);
		entity.setLableName(labelName);
		entity.setLevel(level);
		entity.setContent(content);
		return entity;
	}

	/**
	 * 按,拆分特权规则
	 */
	private void splitTeQuanSortRule() {
		// The result stays null when there is no response or no rule, and sortHotelTeQuan then
		// takes its fixed-order branch. String.split drops trailing empty entries, so "6,1,"
		// yields two ids.
		if (m_hotelDetailsInfo != null
				&& m_hotelDetailsInfo.getPrerogativeRule() != null) {
			if (m_hotelDetailsInfo.getPrerogativeRule().contains(",")) {
				listTeQuanSortRule = m_hotelDetailsInfo.getPrerogativeRule()
						.split(",");
			} else {
				listTeQuanSortRule = new String[1];
				listTeQuanSortRule[0] = m_hotelDetailsInfo.getPrerogativeRule();
			}
		}
	}

	/**
	 * 跳转登录页
	 */
	private void gotoLogin() {
		Intent intent = new Intent(HotelDetailsActivity_beifen.this,
				LoginActivity.class);
		intent.putExtra("comefrom", 1);
		startActivityForResult(intent, 6);

		HotelLastPagePreferencesUtils.removeLastPageAndData(this);

	}

	private void requestHongbaoResult() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(14);
		requestHttp(req, HotelAPI.getLoginGiftList, StringResponse.class, true);
	}

	/**
	 * 处理登录礼包结果，按返回码弹窗
	 */
	private void processHongbaoResult(JSONObject result) {

		// bonusList is parsed for every response. Only the three codes below open the popup, and
		// all other codes are ignored.
		if (!HotelUtils.isEmptyString(result)) {
			int code = result.getIntValue("code");
			int giftAmonus = result.getIntValue("giftAmonus");
			String giftValidDate = result.getString("giftValidDate");
			String bonusList = result.getString("bonusList");
			List<BonusItem> list = null;
			list = JSONObject.parseArray(bonusList, BonusItem.class);
			switch (code) {
			case 1069:
			case 1074:
			case 1076:

				showDialog(code, giftAmonus, giftValidDate, list);
				break;

			default:
				break;
			}
		}
	}

	private void showDialog(int code, int giftAmonus, String giftValidDate,
			List<BonusItem> bonusList) {
		// Showing a window for an activity that is finishing can fail, so the dialog is skipped in
		// that case.
		if (isFinishing()) {
			return;
		}
		HotelHongbaoPopupWindow dialog = new HotelHongbaoPopupWindow(this,
				R.style.hotel_hongbao_popu);
		dialog.setData(code, giftAmonus, giftValidDate, bonusList);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 *
	 * 分享回调
	 *
	 */

	@Override
	public void onPreScreenshot() {
		if (filterWindow != null && filterWindow.isShowing()) {
			filterWindow.dismissNow();
		}
		if (eShare != null && eShare.isShowing()) {
			eShare.dismissNow();
		}
	}

	@Override
	public boolean isScreenshot() {
		return true;
	}

	@Override
	public HotelDetailsResponse getHotelDetailResponse() {
		// Returns the copy of the details response that has no room groups, not
		// m_hotelDetailsInfo.
		return m_hotelDetailsInfoWithoutRoomGroup;
	}

	/**
	 * Marks every red packet whose activity id is in actList as received and moves those packets
	 * to the end. A null actList leaves the list unchanged.
	 */
	private void sortHongbaoList(List<Integer> actList) {
		if (m_hotelDetailsInfo != null
				&& m_hotelDetailsInfo.getHotelHongbaoList() != null
				&& m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo
					.getHotelHongbaoList();
			HotelHongbaoItem item;
			List<HotelHongbaoItem> hongbaoInfos_sort = new ArrayList<HotelHongbaoItem>();
			// The walk runs backwards so that removing an item does not shift indices not yet
			// visited. Inserting at position 0 keeps the received items in their original relative
			// order. For example, [A, B, C] with B received becomes [A, C, B].
			for (int i = hongbaoInfos.size() - 1; i >= 0; i--) {
				item = hongbaoInfos.get(i);
				if (item != null && actList != null
						&& actList.contains(item.getActivityId())) {
					item.setReceive(true);
					hongbaoInfos_sort.add(0, item);
					hongbaoInfos.remove(item);
				}
			}
			// Received items are moved to the end of the same list object, which is then stored
			// back into the response.
			hongbaoInfos.addAll(hongbaoInfos_sort);
			// 将新的红包列表数据放入详情返回数据
			m_hotelDetailsInfo.setHotelHongbaoList(hongbaoInfos);
		}
	}

	/**
	 * 请求红包
	 */
	public void requestHongbaoReceive(HotelHongbaoItem info, int pos) {
		this.position = pos;
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("activityId", info.getActivityId());
		jsonObj.put("rechargeType", 0);
		jsonObj.put("bonusAmount", info.getFaceValue());
		jsonObj.put("flag", 0);
		jsonObj.put("sendSMSFlag", 1);
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(15);
		requestHttp(req, HotelAPI.getBonus, StringResponse.class, true);
	}

	/**
	 * 请求红包状态调整显示顺序
	 */
	private void requestHongbaoStatus() {
		// No status request is sent when there are no red packets. Null items are left out of
		// actList.
		if (m_hotelDetailsInfo != null
				&& m_hotelDetailsInfo.getHotelHongbaoList() != null
				&& m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
			List<Integer> actList = new ArrayList<Integer>();
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo
					.getHotelHongbaoList();
			HotelHongbaoItem item;
			for (int i = 0; i < hongbaoInfos.size(); i++) {
				item = hongbaoInfos.get(i);
				if (item != null) {
					actList.add(item.getActivityId());
				}
			}
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("cardNo", User.getInstance().getCardNo());
			jsonObj.put("actList", actList);
			RequestOption req = new RequestOption();
			req.setJsonParam(jsonObj);
			req.setTag(16);
			requestHttp(req, HotelAPI.batchCheckRedPacket,
					StringResponse.class, true);
		}
	}

	/**
	 * 请求砍价五折文案资源
	 */
	private void requestContentResourceOfKanJia(boolean isShowDialong) {
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest",true);
		contentResourceParams.put("productLine","Android");
		contentResourceParams.put("channel","Hotel");
		contentResourceParams.put("page","hotelListPage");
		contentResourceParams.put("positionId","bargaindescribe");
		// isClickAskKanJiaDes is only ever set to true here, never cleared. The same flag is also
		// passed through to requestHttp.
		if (isShowDialong) {
			isClickAskKanJiaDes = true;
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(30);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,isShowDialong);
	}

	/**
	 * 弹出红包PopupWindow
	 */
	private void showHongbaoPopWindow() {
		if (listTeQuanEntity == null || listTeQuanEntity.size() <= 0)
			return;
		View popView = LayoutInflater.from(this).inflate(
				R.layout.popup_bottom_listview, null);
		final View hongBaoHeadView = LayoutInflater.from(this).inflate(
				R.layout.hotel_tequan_dandanyoujiang_details_head, null);
		ListView list = (ListView) popView
				.findViewById(R.id.popup_bottom_singlecheck__list);
		if (isShowKanJiaWuZhe) {
			hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.VISIBLE);
			final TextView txtKanJiaDesc = (TextView) hongBaoHeadView
					.findViewById(R.id.hotel_details_tequan_kanjian_content_desc);
			final TextView btnKanJiaMore = (TextView) hongBaoHeadView
					.findViewById(R.id.hotel_details_tequan_kanjian_content_btn);
			if (StringUtils.isNotEmpty(strKanJiaWuZheContent)) {
				// The content may hold a literal backslash-n sequence. It is turned into a real
				// line break, and the field itself is rewritten, so later calls find nothing to
				// replace.
				if (strKanJiaWuZheContent.contains("\\n")) {
					strKanJiaWuZheContent = strKanJiaWuZheContent
							.replace("\\n", "\n");
				}
				txtKanJiaDesc.setText(strKanJiaWuZheContent);
			} else {
				txtKanJiaDesc
						.setText(getResources().getString(R.string.hotel_tequan_kanjian_des));
			}
			// Collapse and expand are offered only when more than one privilege is shown. A single
			// privilege shows its full text with no button. The 砍价五折 text collapses to 5 lines.
			if (listTeQuanEntity.size() > 1) {
				btnKanJiaMore.setVisibility(View.VISIBLE);
				// The open state is reset each time the popup is built, so the popup always starts
				// collapsed.
				isKanJiaWuZheDesOpen = false;
				txtKanJiaDesc.setMaxLines(5);
				btnKanJiaMore.setText("更多");
				Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
				// Each click toggles between the collapsed and full text and swaps the button
				// label and arrow icon to match.
				btnKanJiaMore.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					public void onClick(View v) {
						if (isKanJiaWuZheDesOpen) {
							isKanJiaWuZheDesOpen = false;
							txtKanJiaDesc.setMaxLines(5);
							btnKanJiaMore.setText("更多");
							Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
						}else{
							isKanJiaWuZheDesOpen = true;
							txtKanJiaDesc.setMaxLines(Integer.MAX_VALUE);
							btnKanJiaMore.setText("收起");
							Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_close);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
						}
					}
				}, "com.velralio.android.hotel"));
			}else{
				btnKanJiaMore.setVisibility(View.GONE);
			}

		}else{
			hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.GONE);
		}

		if (isShowDanDanYouJiang) {
			hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(View.VISIBLE);
			TextView txtDanDanTitle = (TextView) hongBaoHeadView
					.findViewById(R.id.hotel_details_dandanyoujianb_content_title);
			final TextView txtDanDanDesc = (TextView) hongBaoHeadView
					.findViewById(R.id.hotel_details_dandanyoujianb_content_desc);
			final TextView btnDanDan = (TextView) hongBaoHeadView
					.findViewById(R.id.hotel_details_dandanyoujianb_content_btn);
			txtDanDanTitle.setText("\"单单有奖\"专属特权");
			// When isShowDanDanYouJiang is true, hotelTeQuanEntityDanDan is expected to be
			// non-null.
			txtDanDanDesc.setText(hotelTeQuanEntityDanDan.getContent());
			// Same behavior as the 砍价五折 block above, except the text collapses to 2 lines and each
			// click is recorded.
			if (listTeQuanEntity.size() > 1) {
				btnDanDan.setVisibility(View.VISIBLE);
				isDanDanDesOpen = false;
				txtDanDanDesc.setMaxLines(2);
				btnDanDan.setText("更多");
				Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				btnDanDan.setCompoundDrawables(null, null, drawable, null);
				btnDanDan.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					public void onClick(View v) {
						MVTTools.recordClickEvent("detailoldprizeshow", "detailoldprizeclick");
						if (isDanDanDesOpen) {
							isDanDanDesOpen = false;
							txtDanDanDesc.setMaxLines(2);
							btnDanDan.setText("更多");
							Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							btnDanDan.setCompoundDrawables(null, null, drawable, null);
						}else{
							isDanDanDesOpen = true;
							txtDanDanDesc.setMaxLines(Integer.MAX_VALUE);
							btnDanDan.setText("收起");
							Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_close);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							btnDanDan.setCompoundDrawables(null, null, drawable, null);
						}
					}
				}, "com.velralio.android.hotel"));
			}else{
				btnDanDan.setVisibility(View.GONE);
			}
		}else{
			hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(View.GONE);
		}

		if (isHasZhuanShuYouHui) {
			hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_zhushuyouhui_back).setVisibility(View.VISIBLE);
			TextView txtYouHuiTip = (TextView) hongBaoHeadView
					.findViewById(R.id.hotel_details_discount_name_text);
			txtYouHuiTip.setText(m_hotelDetailsInfo
					.getExclusiveCountdownTips());
			// The close button is hidden inside this popup.
			hongBaoHeadView.findViewById(R.id.hotel_zhushuyouhui_close_btn)
					.setVisibility(View.GONE);
		}
		// The header is added before setAdapter, which older ListView versions require.
		list.addHeaderView(hongBaoHeadView);
		if (isHasSingleHongBao) {
			// 有多个特权时显示单店红包标题
			if (listTeQuanEntity.size() > 1) {
				hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_title).setVisibility(View.VISIBLE);
			}
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo
					.getHotelHongbaoList();
			// When there is a single-store red packet but its list is null or empty, no adapter is
			// set.
			if (hongbaoInfos != null && hongbaoInfos.size() > 0) {
				list.setAdapter(adapter);
			}
		} else {
			list.setAdapter(adapter);
		}
		String strTitle = getString(R.string.hotel_tequan_pop_title);
		PopupWindowUtils.popupBottomListView(this, popView, strTitle,
				new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// The page is refreshed only when red packets could have been claimed in
						// the popup.
						if (isHasSingleHongBao) {
							refreshData();
						}
					}
				});
	}




}
