package com.velralio.hotel.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;

import java.util.List;

/**
 * 酒店详情页
 */
public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener {

	private HotelDetailsResponse m_hotelDetailsInfo;

	private HotelInfoRequestParam m_requestParams;

	public boolean isShowSubCouponPrice;
	
	ElongShare eShare;
	
	/**
	 * Only an exact "香港" or "澳门" name is excluded; any other name containing a listed city,
	 * including a longer name containing those two, returns true.
	 */
	private boolean isUseGoogleMap() {
		if (m_hotelDetailsInfo != null) {
			String CityName = m_hotelDetailsInfo.getCityName();
			if (!TextUtils.isEmpty(CityName)) {
				for (String city : HotelSearchParam.CITYS_NEED_FIXED_GPS) {
					if (CityName.contains(city)
							&& !"香港".equals(m_hotelDetailsInfo.getCityName())
							&& !"澳门".equals(m_hotelDetailsInfo.getCityName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private String shareUrl;
	private String shareTitle;
	private String shareLink;

	private boolean isStartPop;
	private Handler handler;
	private void shareHotelToOthers(String shareTitle, String shareLink) {
	
		MVTTools.recordShowEvent("hotelDetailSharePage");//mvt上报 - 分享浮层
	
		if (m_hotelDetailsInfo != null) {
			// isStartPop is set here and never cleared in this method, so later calls do nothing
			// until something else resets it.
			if (!isStartPop) {
				isStartPop = true;
				String hotelName = m_hotelDetailsInfo.getHotelName();
				String address = m_hotelDetailsInfo.getAddress();
				// The share panel opens only when both name and address are non-empty, but message
				// 1 is still sent.
				if (!TextUtils.isEmpty(hotelName)
						&& !TextUtils.isEmpty(address)) {
					String shareContent = getShareDesc();
					try {
						if( eShare==null){
							eShare=new ElongShare(HotelDetailsActivityOld.this);
							eShare.setNeedShareDiffContent(true);
							eShare.setNewFriendSession(true);
							eShare.setNeedShowQQShare(true);
							eShare.setNeedCopyShare(true);
							eShare.setMVTCountlyPage("hotelDetailSharePage");
							eShare.setShareListner(this);
						}
						eShare.share(HotelDetailsActivityOld.this, null, shareContent);
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsActivityOld",
								"", e);
					}
				}
				handler.sendEmptyMessageAtTime(1, 500);
			}
		}
	}
	
	@Override
	public String getShareContent(int platformIndex) {
		String shareContent = "";
		if (m_hotelDetailsInfo == null) {
			// 无酒店信息时不分享内容
		} else {
			// Platforms 0, 1 and 3 get the same JSON; any other index gets "".
			if (1 == platformIndex
					|| 3 == platformIndex) {
				ShareUrlText option = new ShareUrlText();
				if (AppConstants.isShareWenAn) {
					option = ElongShare.getNewShareUrlText(m_hotelDetailsInfo, "jdxq");
					shareContent = JSON.toJSONString(option);
				} else {
					option.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
					option.drawbaleId = R.drawable.shared_icon;
					option.desc = getShareDesc();
					option.title = shareTitle;
					shareContent = JSON.toJSONString(option);
				}
			} else if (0 == platformIndex) {
				ShareUrlText option = new ShareUrlText();
				if (AppConstants.isShareWenAn) {
					option = ElongShare.getNewShareUrlText(m_hotelDetailsInfo, "jdxq");
					shareContent = JSON.toJSONString(option);
				} else {
					option.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
					option.drawbaleId = R.drawable.shared_icon;
					option.desc = getShareDesc();
					option.title = shareTitle;
					shareContent = JSON.toJSONString(option);
				}
			}
		}
		return shareContent;
	}

	private String getShareDesc() {
		// Needs m_hotelDetailsInfo non-null, e.g.
		// "<prefix>【Name】Address，查看详情：<shareUrl><id>&ref=jdxq".
		String shareContent;
		shareContent = getString(R.string.hotel_details_share_content) + "【"
				+ m_hotelDetailsInfo.getHotelName() + "】"
				+ m_hotelDetailsInfo.getAddress();
		if (AppConstants.isShareWenAn) {
			shareContent += "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId() +"&ref=jdxq";
		} else {
			shareContent += shareLink +"&ref=jdxq";
		}
		return shareContent;
	}

	private String getShaerTitle() {
		String shareTitle;
		List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
		// Zero means "not set yet", so a group whose lowest price is 0 never stays the minimum.
		int minPrice = 0;
		int minPrice_manfang = 0;
		for (RoomGroup roomGroup : roomGroups) {
			if (roomGroup.getAvailable()) {
				if (minPrice == 0) {
					minPrice = getLowestPrice(roomGroup);
				} else {
					if (minPrice > getLowestPrice(roomGroup)) {
						minPrice = getLowestPrice(roomGroup);
					}
				}
			} else {
				if (minPrice_manfang == 0) {
					minPrice_manfang = getLowestPrice(roomGroup);
				} else {
					if (minPrice_manfang > getLowestPrice(roomGroup)) {
						minPrice_manfang = getLowestPrice(roomGroup);
					}
				}
			}
		}
		// Available rooms win; full ones are used only when no available group gave a price. For
		// example, available 300 and 250 plus full 180 gives "Name|4.6分|¥250起". Needs
		// getRoomGroups() non-null.
		StringBuilder builder = new StringBuilder()
				.append(m_hotelDetailsInfo.getHotelName()).append("|")
				.append(m_hotelDetailsInfo.getCommentScoreString().toString())
				.append("分|").append("¥")
				.append((minPrice != 0 ? minPrice : minPrice_manfang))
				.append("起");
		shareTitle = builder.toString();
		return shareTitle;
	}

	private int getLowestPrice(RoomGroup roomGroup) {
		int price;
		// 显示立减价
		if (m_hotelDetailsInfo.isShowSubCouponPrice() && isShowSubCouponPrice) {
			// The int cast drops fractions, so 299.9 becomes 299.
			price = (int) roomGroup.getShowMinAveragePriceSub();
		} else {
			price = (int) roomGroup.getMinAveragePriceRmb();
		}
		return price;
	}

	@Override
	public void onValueSelected(int flag, Object... values) {
		// 电话
		if (flag == 0) {
			String phoneTxt = "4000000000";
			if (m_hotelDetailsInfo != null
					&& !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())
					&& HotelUtils.convertToInt(values[0], 0) == 0) {
				phoneTxt = m_hotelDetailsInfo.getPhone();
			}

			if (!IConfig.getAutoTestOn()) {// 自动化测试时不拨打电话
				try {
					HotelUtils.callServerPhone(this, phoneTxt);
				} catch (Exception e) {
					LogWriter.logException("HotelDetailsActivityOld", "",
							e);
				}
			}
		}
	}

	private ArrayAdapter createCallAdapter() {
		final String optionsArray[];
		if (m_hotelDetailsInfo != null
				&& !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {
			// Entry order must match the index read in onValueSelected: the hotel phone comes
			// first. m_requestParams must be non-null here.
			if (m_requestParams.IsUnsigned) {
				optionsArray = new String[] { "酒店电话："
						+ m_hotelDetailsInfo.getPhone() };
			} else {
				optionsArray = new String[] { "酒店电话："
						+ m_hotelDetailsInfo.getPhone(), "示例客服：400-000-0000" };
			}
		} else {
			optionsArray = new String[] { "示例客服：400-000-0000" };
		}

		final ArrayAdapter adapter = new ArrayAdapter(
				this, R.layout.checklist_item_no_radio, R.id.checklist_item_text,
				optionsArray);
		return adapter;
	}
	
}
