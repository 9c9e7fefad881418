package com.velralio.hotel.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.fillin.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinIntegralFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.BindGroup;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSelectPaymentInfo;
import com.velralio.hotel.entity.ImportantInfo;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.utils.HotelOrderCreateRequest;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Order fill-in page. It holds the submit params and delegates price, integral, ticket, title,
 * customer info and upgrade recommendation to the function objects below.
 */
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener
{

    /**
     * 生成订单返回的实体数据
     */
    private GenerateHotelOrderResp hotelOrderResp;
    /**
     * 预订提交订单参数
     */
    public HotelOrderSubmitParam m_submitParams;

    private VerifyProductBeforeCreateOrderResp initValidateResp;
    /**
     * 预订酒店房间数，默认是1
     */
    public int m_roomCount = 1;
    /**
     * 订单房间限制人数
     */
    private int m_personCount = 1;
    /**
     * 是否是特惠地区
     */
    private boolean isSpecialArea = false;
    /**
     * 当前选中的到店时间索引，-1表示未选中
     */
    public int m_arriveTimeIndex = -1;
    /**
     * 选择房间数位置
     */
    private int m_roomNumPos = 0;
    /**
     * 选择房间床型
     */
    private int m_roomBedPos = 0;
    /**
     * 存放房间状态改变的VIEW
     */
    private ArrayList<View> changeViews = new ArrayList<View>();
    /**
     * 保险状态父视图,是否选择
     */
    private HashMap<Integer, Integer> parentViews = new HashMap<Integer, Integer>();
    /**
     * 用户选择在线担保 是否显示在线担保精灵说明
     */
    private int isShowOnTimeConfirm = -1;
    /**
     * 用户是否选择特惠房
     */
    public boolean isSpecialFirst = false;
    /**
     * 是否需要开发票
     */
    private boolean isNeedInvoice = true;
    /**
     * 发票抬头Entity
     */
    private MyElongInvoiceTitleEntity titleEntity;
    /**
     * 发票地址Entity
     */
    private MyElongInvoiceAddressEntity addressEntity;
    /**
     * Payment选择的索引
     */
    private int paymentSelectedPoi = 0;
    /**
     * Payment选择的CountId
     */
    private String paymentSelectedCode = "4222";
    private String lastPaymentSelectedCode = "";
    /**
     * 是否走统一收银台
     */
    private boolean isNotGotoUnifyPayment = false;
    /**
     * 信用额度可用总额
     */
    private BigDecimal remainingCAAmount = BigDecimal.ZERO;
    private List<HotelSelectPaymentInfo> paymentList;
    /**
     * 酒店预订保存床型
     */
    private String[] m_bedTypes;
    private int index = 1;

    private HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    private HotelOrderFillinIntegralFunction integralFunction;
    private HotelOrderFillinPriceFunction priceFunction;
    private HotelOrderFillinTicketFunction ticketFunction;
    private HotelOrderFillinTitleFunction titleFunction;
    private HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;

    private boolean isAvailableAction = false;
    private boolean isEnableForSubmitButton = true;//提交订单按钮是否可用
    public SellingHongbao sellingHongbao;//酒店在售红包

    /**
     * 重置填写页状态及订单参数
     */
    private void resetParam()
    {
        hotelOrderResp = null;
        initValidateResp = null;
        m_bedTypes = null;
        m_arriveTimeIndex = -1;
        m_roomBedPos = 0;
        changeViews = new ArrayList<>();
        parentViews = new HashMap<Integer, Integer>();
        isShowOnTimeConfirm = -1;
        isSpecialFirst = false;
        isNeedInvoice = true;
        titleEntity = null;
        addressEntity = null;
        paymentSelectedPoi = 0;
        // Must match the field initializer so a reset page starts with the same default payment
        // code.
        paymentSelectedCode = "4222";
        lastPaymentSelectedCode = "";
        isNotGotoUnifyPayment = false;
        remainingCAAmount = BigDecimal.ZERO;
        paymentList = null;
        index = 1;
        //重置订单参数
        m_submitParams.ArriveTimeEarly = "";
        m_submitParams.ArriveTimeLate = "";
        m_submitParams.ArriveTimeLateShow = "";
        m_submitParams.setActivityType(0);
        m_submitParams.setBonusId("");
        m_submitParams.CancelDescription = "";
        m_submitParams.CashAmount = 0.0;
        m_submitParams.commonDirectDiscounts = null;
        m_submitParams.ConnectorEmail = "";
        m_submitParams.couponUsable = 0.0;
        m_submitParams.creditChannelId = "";
        m_submitParams.Currency = "";
        m_submitParams.CustomerInvoice = null;
        m_submitParams.setCityWhenBooking("");
        m_submitParams.setConnectorIdCard("");
        m_submitParams.derivativeType = 0;
        m_submitParams.DiscountPromotionInfo = null;
        m_submitParams.DistanceFromHotelWhenBooking = "";
        m_submitParams.setEhCouponActivityId("");
        m_submitParams.setExtraCouponItems(null);
        m_submitParams.feeAmount = null;
        m_submitParams.GuestType = "";
        m_submitParams.hongbaoUsable = 0.0;
        m_submitParams.setHotelLatAndLong(null);
        m_submitParams.isCheckCoupon = false;
        m_submitParams.isCheckHongbao = false;
        m_submitParams.IsMaJiaProduct = false;
        m_submitParams.IsNeedInvoice = false;
        m_submitParams.IsPrimeRoom = false;
        m_submitParams.setIsNeedForceCreateRepeatOrder(false);
        m_submitParams.setIsrightNowArray(false);
        m_submitParams.setLatAndLonInfo(null);
        m_submitParams.MaJiaPolicyID = "";
        m_submitParams.NotesToElong = "";
        m_submitParams.NotesToHotel = "";
        m_submitParams.setOrderInsuranceInfo(null);
        m_submitParams.paymentFlowType = 0;
        m_submitParams.PayType = 0;
        m_submitParams.qunarArriveTime = null;
        m_submitParams.RatePlanID = 0;
        m_submitParams.RoomNight = 0;
        m_submitParams.RoomTypeId = "";
        m_submitParams.roomTypeName = "";
        m_submitParams.sceneryOrderInfo = null;
        m_submitParams.SelectedCoupons = null;
        m_submitParams.SelectedHongbaos = null;
        m_submitParams.selectHongbao = null;
        // star is reset to -1, not 0, unlike the other numeric fields.
        m_submitParams.star = -1;
        m_submitParams.TotalPrice = 0.0;
        m_submitParams.TotalPriceRmb = 0.0;
        m_submitParams.VouchMoney = 0.0;
        m_submitParams.VouchSetType = 0;
        m_submitParams.setVouchMoneyType(0);
    }

    /**
     * 保持信息，最后再处理
     */
    private void setKeepParam()
    {
        // Keeps the chosen room count only when MinCheckinRooms is at most 10, MaxBookingNum is
        // non-zero, and MaxBookingNum is either non-positive (no cap) or at least MinCheckinRooms;
        // otherwise the count falls back to 1. Example: Min=12 gives 1, and Max=0 gives 1.
        if (m_submitParams.RoomInfo.MinCheckinRooms <= 10 && m_submitParams.RoomInfo.getMaxBookingNum() != 0
                && (m_submitParams.RoomInfo.getMaxBookingNum() <= 0 || m_submitParams.RoomInfo
                        .getMaxBookingNum() >= m_submitParams.RoomInfo.MinCheckinRooms))
        {
            // Clamps to MinCheckinRooms, not to MaxBookingNum. Example: Min=2, Max=3, current
            // count 5 gives 2. A non-positive minimum is treated as 1, and the count is left alone
            // when Max is non-positive or not below it.
            if (m_submitParams.RoomInfo.getMaxBookingNum() > 0
                    && m_submitParams.RoomInfo.getMaxBookingNum() < m_roomCount)
            {
                int min = m_submitParams.RoomInfo.MinCheckinRooms;
                if (m_submitParams.RoomInfo.MinCheckinRooms <= 0)
                {
                    min = 1;
                }
                m_roomCount = min;
                m_roomNumPos = 0;
            }
        }
        else
        {
            m_roomCount = 1;
            m_roomNumPos = 0;
        }
        // The submit params are written only after the clamp, so RoomCount always matches
        // m_roomCount here.
        m_submitParams.RoomCount = m_roomCount;


        // Guest names are always cleared, even when the room count is kept.
        m_submitParams.GuestNames = null;
    }

    /**
     * 统一发送msg
     *
     * @param msg
     * @param delayMillis long 型，小于0时按0处理
     */
    public void handleMessage(Message msg, long delayMillis)
    {
        // A negative delay is clamped to 0, so the message is queued for immediate delivery.
        if (delayMillis < 0)
        {
            delayMillis = 0;
        }
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void requestForHotelOrder(RequestOption req, HotelAPI api, boolean isShowLoading)
    {
        // The request is tracked in runningList, parsed as a StringResponse and tagged with the
        // channel ID from HotelUtils.
        HotelOrderCreateRequest.requestHttp(req, api, StringResponse.class, isShowLoading, HotelOrderActivity.this, runningList, HotelUtils.getChannelID());
    }

    public boolean isLogin()
    {
        return User.getInstance().isLogin();
    }
    
    /**
     * 是否需要担保
     * @return
     */
    public boolean isVouch() {
       return HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, m_arriveTimeIndex ,m_roomCount, m_roomNumPos);
    }


    public boolean isCouponFanxian()
    {
        return priceFunction.isCouponFanxian();
    }

    public boolean isHongbaoFanxian()
    {
        return priceFunction.isHongbaoFanxian();
    }

    public boolean isShowHoldingTime()
    {
        // An index of -1 (nothing chosen) or one past the options list returns false before get()
        // can throw.
        if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo) && m_arriveTimeIndex >= 0
            && m_arriveTimeIndex < m_submitParams.RoomInfo.HoldingTimeOptions.size()) {
            HoldingTimeItem showTime = m_submitParams.RoomInfo.HoldingTimeOptions.get(m_arriveTimeIndex);
            // Both a non-empty ShowTime and the right-now flag are required on the selected
            // option.
            if (StringUtils.isNotEmpty(showTime.ShowTime) && showTime.isIsrightNowArray())
                return true;
        }
        return false;
    }

    public boolean isSpecialArea()
    {
        return this.isSpecialArea;
    }

    public boolean isGotoUnifyPayment()
    {
        // The field stores the negated flag, so this returns true while isNotGotoUnifyPayment is
        // false, including after resetParam.
        return !isNotGotoUnifyPayment;
    }

    public double getVouchMoney(boolean isRMB)
    {
        // The RMB variant and the original-currency variant both depend on the selected arrive
        // time and the room count.
        return isRMB ? m_submitParams.RoomInfo.getVouchMoneyRmbByArriveTime(m_arriveTimeIndex, m_roomCount)
            : m_submitParams.RoomInfo.getVouchMoneyByArriveTime(m_arriveTimeIndex, m_roomCount);
    }

    /**
     * The parameter shadows the field, so writes go to the object passed in. The arrive-time index
     * and room count are still read from this activity.
     */
    public void setSucessPageSubmitParam(HotelOrderSubmitParam m_submitParams)
    {
        // The server-side pay amount from the generated order wins whenever it is positive. The
        // later branches only run before an order exists or when it returned no positive amount.
        if (hotelOrderResp != null && hotelOrderResp.getPayAmount() > 0)
        {
            m_submitParams.VouchMoney = hotelOrderResp.getPayAmount();
        }
        else if (m_submitParams.VouchMoney > 0
                && 0 == m_submitParams.PayType
                && m_submitParams.VouchSetType == 8)
        {
            m_submitParams.VouchMoney = m_submitParams.RoomInfo.getVouchMoneyRmbByArriveTime(m_arriveTimeIndex,
                    m_roomCount);
        }
        else if (m_submitParams.VouchMoney > 0 && m_submitParams.PayType == 1)
        {
            // For PayType 1 the guarantee shown is the full total price from the price function.
            m_submitParams.VouchMoney = getTotalPrice();
        }
        if (m_submitParams.getContinueInfo() != null
                && m_submitParams.getContinueInfo().getActionType() == 1)
        {
            m_submitParams.setPromotionCompositeInfo(null);
        }
    }

    /**
     * 返回闪住类型：0未开启，1信用住，2闪住
     * 
     * @return
     */
    public int getCreditFlashLiveType()
    {
        int type = 0;
        // Assumes the fast-check checkbox exists in the current layout; findViewById returning
        // null would throw here.
        CheckBox flashCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_fastcheck_CheckBox);
        boolean isflashCheck = flashCheckBox.isChecked();
        // Credit live takes precedence when the room supports both. Either type needs the checkbox
        // checked, otherwise 0 is returned.
        if (m_submitParams.RoomInfo.getIsCreditLive() && isflashCheck)
        {
            type = 1;
        }
        else if (m_submitParams.RoomInfo.getIsFlashLive() && isflashCheck)
        {
            type = 2;
        }
        return type;
    }

    /**
     * 得到当前选择的支付方式code
     * 
     * @return
     */
    public String getPaymentSelectedCode()
    {
        return this.paymentSelectedCode;

    }

    public void setCheckViewID(int key, int value)
    {
        parentViews.put(key, value);
    }
    
    public int getRoomCount()
    {
        return this.m_roomCount;
    }
    
    public int getSelectedArriveTimeIndex() {
        return m_arriveTimeIndex;
    }
    
    public int getPersonCount() {
        return m_personCount;
    }
    public SellingHongbao getSellingHongbao()
    {
        return sellingHongbao;
    }

    /**
     * 是否是华住铂涛新会员
     *
     * @return
     */
    public boolean isHuaZhuBoTaoNewMember()
    {
        return m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember();
    }
    
    /**
     * 是否需要绑定合住人
    */
    public boolean isNeedBinding() {
        boolean isNeedBanding = false;
        if (m_submitParams.RoomInfo.getGroup() != null) {
            BindGroup bindGroup = m_submitParams.RoomInfo.getGroup();
            int groupID = bindGroup.getGroupID();
            // Both a positive group ID and the bind flag are required. A group with ID 0 never
            // needs binding.
            if (groupID > 0 && bindGroup.isIsBind()) {
                isNeedBanding = true;
            }
        }
        return isNeedBanding;
    }
    
    /**
     * 返回绑定合住人groupID
     */
    public int getGroupID() {
        // Returns 0 when the room has no group, which isNeedBinding also treats as no binding.
        int groupID = 0;
        if (m_submitParams.RoomInfo.getGroup() != null) {
            BindGroup bindGroup = m_submitParams.RoomInfo.getGroup();
            groupID = bindGroup.getGroupID();
        }
        return groupID;
    }


    /**
     * 入住人是否需要填写英文名
     * @return
     */
    public boolean isNeedEnName() {
        return m_submitParams.RoomInfo.NeedEnName;
    }

    public double getTotalPrice()
    {
        return priceFunction.getTotalPrice();
    }

    public double getDiscountPrice()
    {
        return priceFunction.getDiscountPrice(m_submitParams);
    }

    public boolean isShowRPRecommend()
    {
        return m_submitParams.RoomInfo.isCanRecommendProduct();
    }

    public double getTicketPrice()
    {
        return ticketFunction.getTicketPrice(m_roomCount);
    }

    public HotelOrderSubmitParam getHotelOrderSumitParam()
    {
        return m_submitParams;
    }

    public void showIntegralView()
    {
        integralFunction.showIntegralView(m_submitParams);
    }

    public void resetPrice(boolean isNeedGetPromotion)
    {
        priceFunction.resetPrice(isNeedGetPromotion);
    }

    public boolean isContinueLive()
    {
        // pageType 1 means continue-live and 2 means transfer-live. Any other value is neither.
        return m_submitParams.pageType == 1;
    }

    public boolean isTransferLive()
    {
        return m_submitParams.pageType == 2;
    }

    public int mvtForUpgradeRecommend()
    {
        return upgradeRecommendFunction.mvtForUpgradeRecommend();
    }

    public int getUpgradeRoomType()
    {
        return upgradeRecommendFunction.getUpgradeRoomType();
    }
    
    public int getUpgradeRoomCount()
    {
        return upgradeRecommendFunction.getUpgradeRoomCount();
    }

    public Room getUpgradeSourceRoom()
    {
        return upgradeRecommendFunction.getUpgradeSourceRoom();
    }

    public Room getUpgradeRecommendRoom()
    {
        return upgradeRecommendFunction.getUpgradeRecommendRoom();
    }

    public double getUpgradeRecommendIncreasePrice()
    {
        return upgradeRecommendFunction.getSelectedUpgradeRecommendIncreasePrice();
    }

    public boolean isBookingProduct()
    {
        return m_submitParams.RoomInfo.isBookingProduct();
    }
    
    public boolean isShowCancelInsurance()
    {
        return priceFunction.isShowCancelInsurance();
    }

    public boolean isCheckCancelInsurance()
    {
        return priceFunction.isCheckCancelInsurance();
    }

    public boolean isShowAdditionFree()
    {
        return priceFunction.isShowAdditionFree();
    }

    public boolean isCheckAdditionFree()
    {
        return priceFunction.isCheckAdditionFree();
    }

    public boolean isShowCashUI()
    {
        return priceFunction.isShowCashUI();
    }

    public boolean isCheckCash()
    {
        return priceFunction.isCheckCash();
    }

    public boolean isShowHongbaoUI()
    {
        return priceFunction.isShowHongbaoUI();
    }
    
    public boolean isCheckHongbao()
    {
        return priceFunction.isCheckHongbao();
    }

    public ImportantInfo getImportantInfo()
    {
        // Important info is exposed only for booking products. Callers get null otherwise, even if
        // the params hold a value.
        return isBookingProduct() ? m_submitParams.importantInfo : null;
    }
    
    public int getDeductRoomChargeAmount()
    {
        return integralFunction.getDeductRoomChargeAmount();
    }

    public boolean isDeductRoomChargeChecked()
    {
        return integralFunction.isDeductRoomChargeChecked();
    }

    public boolean isNewVouchDeal()
    {
        return HotelConstants.isNewVouchDeal;
    }

    public boolean isAvailableAction() {
        return isAvailableAction;
    }

    public void setAvailableAction(boolean availableAction) {
        isAvailableAction = availableAction;
    }

    /**
     * 返回第一位入住人的名字
     */

    public String getFirstCustomerName() {
        return customerInfoFunction.getFirstCustomerName();
    }

    /**
     *  返回当前输入框的人数
     */
    public int getCustomerNumForInput() {
        return customerInfoFunction.getCustomerNumForInput();
    }

    /**
     * 督单的数据由房数和时间改变而改变，所以在这里做一次刷新。
     * 注意啊，如果涉及到点击房数加减号后有其它影响此数据的接口时要放到接口后面再调用。
     */
    public void changeEncourageData() {
		titleFunction.setEncourageAndCancelType(m_submitParams.RoomInfo, m_arriveTimeIndex, m_roomCount, m_roomNumPos);
    }

    public void setSubmitButtonEnable( boolean enable ) {
        // Disabling takes effect at once and records the flag. Enabling only posts message 6 after
        // 1000 ms, so getSubmitButtonEnable stays false until that message is handled.
        if ( !enable ) {
            this.isEnableForSubmitButton = enable;
            TextView submitButton = (TextView) findViewById( R.id.hotelorder_fillin_next );
            submitButton.setEnabled( enable );
        } else {
            // 延迟1秒后由handler恢复提交按钮
            Message msg = new Message() ;
            msg.what = 6;
            handler.sendMessageDelayed( msg , 1000L );
        }
    }

    public boolean getSubmitButtonEnable() {
        return  this.isEnableForSubmitButton;
    }
    public void setKanJiaPrice(HotelOrderSubmitParam submitParams){
        priceFunction.setKanJiaPrice(submitParams);
    }


    @Override
    protected  void onCreate(Bundle bundle){
        // The page's own creation logic runs first, and the listener agent is notified afterwards;
        // onResume keeps the same order.
        onCreate______inner(bundle);
        OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
    }


    @Override
    protected void onResume(){
        onResume______impl();
        OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
    }
}
