/*
 * Drives the guest and contact section of a hotel order fill-in page. It builds one block of name
 * inputs per room and fills them from saved preferences, an existing order or the customer picker.
 * It reads them back as one comma-joined name string per room for the submit params. The contact
 * phone, the member phone and the email share one server-fetched area-code list, and each phone
 * keeps its own selected index into it. A membership binding form is drawn from a server template,
 * with an SMS code countdown, an optional image code and a bind request. Checks are registered
 * with EVerify against view IDs, and the botao121 ID-card check runs locally first and then asks
 * the server.
 */
package com.velralio.hotel.activity.fillin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.customer.HotelSelectCustomerNewActivity;
import com.velralio.hotel.adapter.AreaCodeListAdapter;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.AreaCodeEntity;
import com.velralio.hotel.entity.AreaCodeListResponse;
import com.velralio.hotel.entity.BindInfoItem;
import com.velralio.hotel.entity.GraphCodeRequestParam;
import com.velralio.hotel.entity.GroupHotelMembershipBindTemplate;
import com.velralio.hotel.entity.GroupHotelMembershipInfo;
import com.velralio.hotel.entity.HotelCustomerEntity;
import com.velralio.hotel.entity.HotelGroupMembershipBindInfoResp;
import com.velralio.hotel.entity.HotelOrderGuest;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.utils.EVerify;
import com.velralio.hotel.utils.EVerifyString;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the click listener for its own views and as the value-selector listener for both
 * area-code popups, which it tells apart by the VALUE_SELECTOR_* codes it passed when opening
 * them.
 */
public class HotelOrderFillinCustomerInfoFunction extends HotelOrderFillinFunctionModel implements OnClickListener, IValueSelectorListener {

    /**
     * Parent of every room block. createCustomerRoom appends to it, and createCustomerTextView
     * removes blocks from it when the room count drops.
     */
    private LinearLayout roomContainer;// 入住人房间容器
    private LinearLayout selectcustomer_all;
    private ImageView customerMore;
    private CustomRelativeLayout phoneNumView;
    private CustomRelativeLayout memberPhoneNumView;// 会员手机号
    private CustomRelativeLayout emailView;// 邮箱
    /**
     * Each Chinese name input takes one ID from here and each English row takes two, so every
     * input gets a distinct ID. The clear-icon handlers rely on this when they find their own
     * entity by comparing getId(). Starting at 3000, two rooms with one English guest each use
     * 3000 to 3003.
     */
    private int m_customerNameID = 3000;// 姓名输入框ID起始值，与其他View区分
    private LinearLayout emailLayout;
    /**
     * One entry per room, in creation order, each holding that room's views and name entities.
     * Lookups such as setCustomerNameByRoomNum and resetCustomerEntity match on the stored room
     * index, not on the list position.
     */
    private List<HotelCustomerRoomUIEntity> customerRoomEntity = new ArrayList<HotelCustomerRoomUIEntity>();
    private ArrayList<AreaCodeEntity> areaCodeEntities;// 区号列表
    private LinearLayout areaCodeLayout;
    private LinearLayout memberAreaCodeLayout;
    private LinearLayout idNumberLayout;
    /**
     * Index into areaCodeEntities for the contact phone. Every reader calls areaCodeEntities.get
     * with it whenever the list is non-empty, so it must stay below the list size.
     */
    private int currentSelectAreaCodeIndex = 0;
    /**
     * Side output of getPhone: the index of the area code it stripped, or 0 when none was
     * stripped. Callers copy it into one of the two selected indices straight after the call.
     */
    private int findAreaCodeIndex = 0;
    /**
     * Set by onAreaCodeClick and reset to 0 at the end of dealAreaCodeResponse, so only a fetch
     * started by a tap opens the popup.
     */
    private int fromRequestOfAreaCode = 0; // 0:默认不进入显示,1:显示联系人电话区号列表,2:显示预订会员电话区号列表
    /**
     * Copied from the room info in setData. It switches every name routine between one full-name
     * input and a last/first pair.
     */
    private boolean needEnName;
    /**
     * Non-empty only while an image code is shown. refreshVerifyCode and requestBindingMember
     * treat a non-empty value as meaning the image code is required.
     */
    private String verifyCodeUrl = "";
    /**
     * Same role as currentSelectAreaCodeIndex but for the booking member's phone. Both indices
     * point into the one shared areaCodeEntities list.
     */
    private int currentSelectAreaCodeIndex_member = 0;
    /**
     * Last binding info passed to showMemberBindingView. requestBindingMember sends only while its
     * status is 0, and afterBindingDeal switches it to 1.
     */
    private HotelGroupMembershipBindInfoResp membershipBindInfo;
    private TextView getValidateButton;
    private CustomRelativeLayout graphValidateInput;
    private ImageView graphValidateImage;
    private CustomRelativeLayout validateCodeInput;
    private RelativeLayout graphValidateLayout;
    private View graphValidateSpit;
    private DisplayImageOptions options;
    private LinearLayout botao121IDCardLayout;
    private CustomRelativeLayout botao121IDCard;
    private TextView botao121IDCardCheck;
    /**
     * Two-second timer started with each server ID-card check. cancelIDCardCountDown stops it and
     * clears the field.
     */
    private IDCardCheckCountDown checkCountDown;
    /**
     * Handle to the latest server ID-card request, kept so the timer can cancel it if it is still
     * running.
     */
    private ElongRequest botao121CheckReq;
    private CustomRelativeLayout policyHolderName;

    /**
     * value selector 区号请求
     */
    public static final int VALUE_SELECTOR_AREACODE = 4;

    /**
     * value selector 会员区号请求
     */
    public static final int VALUE_SELECTOR_AREACODE_MEMBER = 5;

    public HotelOrderFillinCustomerInfoFunction(HotelOrderActivity parent) {
        super(parent);
    }

    /**
     * Looks up every view before calling setData, because setData and the methods it calls write
     * straight into these fields. onRestore is passed on so that old contents are cleared first.
     */
    @Override
    public void initUI(boolean onRestore) {
        roomContainer = (LinearLayout)findViewById(R.id.hotelorder_fillin_customername);
        selectcustomer_all = (LinearLayout)findViewById(R.id.hotel_order_fillin_selectcustomer_all);
        customerMore = (ImageView)findViewById(R.id.hotel_order_fillin_selectcustomer_more);
        idNumberLayout = (LinearLayout)findViewById(R.id.hotel_order_fillin_id_number_layout); //身份证号码
        phoneNumView = (CustomRelativeLayout)findViewById(R.id.hotelorder_fillin_phone);
        memberPhoneNumView = (CustomRelativeLayout)findViewById(R.id.hotel_order_fillin_memberinfo_phone); //预订会员手机号
        emailView = (CustomRelativeLayout)findViewById(R.id.hotelorder_fillin_email);
        emailLayout = (LinearLayout)findViewById(R.id.ll_hotel_order_fillin_email);
        areaCodeLayout = (LinearLayout)findViewById(R.id.login_areacode);
        memberAreaCodeLayout = (LinearLayout)findViewById(R.id.hotel_order_fillin_memberinfo_areacode);
        botao121IDCardLayout = (LinearLayout)findViewById(R.id.hotel_fillin_botao121_room_id_number_layout);
        botao121IDCard = (CustomRelativeLayout)findViewById(R.id.hotel_fillin_botao121_room_id_number);
        botao121IDCardCheck = (TextView)findViewById(R.id.hotel_fillin_botao121_room_id_number_check);

        getValidateButton = (TextView)findViewById(R.id.hotel_order_fillin_memberinfo_validate_button);
        graphValidateInput = (CustomRelativeLayout)findViewById(R.id.hotel_order_fillin_memberinfo_validate_graph_text);
        graphValidateImage = (ImageView)findViewById(R.id.hotel_order_fillin_memberinfo_validate_graph_button);
        validateCodeInput = (CustomRelativeLayout)findViewById(R.id.hotel_order_fillin_memberinfo_validate_text);
        graphValidateLayout = (RelativeLayout)findViewById(R.id.hotel_order_fillin_memberinfo_validate_graph);
        graphValidateSpit = findViewById(R.id.hotel_order_fillin_memberinfo_validate_graph_split);

        policyHolderName = (CustomRelativeLayout) findViewById(R.id.hotel_order_fillin_policyholder_name);
        setData(onRestore);
    }

    /**
     * Every click target here goes through OnClickListenerAgent into onClick, except the phone
     * field. The phone field only marks the page as touched through setAvailableAction.
     */
    @Override
    public void initListener() {

        areaCodeLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        customerMore.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        botao121IDCardCheck.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        // The ID-card check button is enabled only while the ID field has text. setData starts it
        // disabled for botao121 products, and typing then turns it on.
        botao121IDCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(HotelUtils.isEmptyString(s)){
                    botao121IDCardCheck.setEnabled(false);
                }else{
                    botao121IDCardCheck.setEnabled(true);
                }
            }
        });

        View.OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                parent.setAvailableAction(true);

            }
        };
        phoneNumView.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));

        // Returns false so the touch is not consumed and the field's own focus and keyboard
        // handling still run.
        phoneNumView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                parent.setAvailableAction(true);

                return false;
            }
        });
    }

    /**
     * Left empty; the requests are issued by the overload that takes onRestore.
     */
    @Override
    public void initWebRequest() {
    }

    /**
     * On a fresh start this fetches the area-code list; on restore that fetch is skipped. The
     * binding status is requested whenever the parent reports that binding is needed, in both
     * cases.
     */
    public void initWebRequest(boolean onRestore) {
        if (!onRestore) {
            getAreaCodeRequest();
        }

        if(parent.isNeedBinding()){
            requestMemberBindingStatus();
        }
    }

    /**
     * Rebuilds the name inputs for the current room count, fills defaults, then shows or locks
     * inputs by product type. On restore, views and the room list are emptied first, so
     * createCustomerTextView sees an old count of 0 and builds every room again from index 0
     * instead of keeping stale rows.
     */
    private void setData(boolean onRestore) {
        HotelOrderSubmitParam m_submitParams = parent.getHotelOrderSumitParam();
        needEnName = m_submitParams.RoomInfo.NeedEnName;
        if (onRestore) {
            roomContainer.removeAllViews();
            customerRoomEntity.clear();
            phoneNumView.setText("");
            // Returns the contact area code to its enabled state and default label before the
            // product rules below may lock it again.
            areaCodeLayout.setEnabled(true);
            findViewById(R.id.tv_areacode_image).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_areacode)).setText("中国大陆(+86)");
            emailView.setText("");
            idNumberLayout.setVisibility(View.GONE);
            ((CustomRelativeLayout) findViewById(R.id.add_order_fillin_user_id_number)).setText("");
            resetMemberBindingView();
        }
        // The rows must exist before setUserInfoByDefault runs, because it writes into the inputs
        // of room 0.
        createCustomerTextView();
        setUserInfoByDefault(m_submitParams);


        // Either new-member flag shows the ID number row. The second flag also locks the area code
        // by disabling the selector and hiding its arrow.
        if (m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember()) {
            idNumberLayout.setVisibility(View.VISIBLE);
        }
        // 隐藏输入国外号码切换按钮
        if(m_submitParams.RoomInfo.getBoTaoNewMemberProduct()){
            areaCodeLayout.setEnabled(false);
            findViewById(R.id.tv_areacode_image).setVisibility(View.GONE);
            idNumberLayout.setVisibility(View.VISIBLE);
        }


        //需要校验botao passenger information
        if(isBotao121Product(m_submitParams.RoomInfo)){
            areaCodeLayout.setEnabled(false);
            findViewById(R.id.tv_areacode_image).setVisibility(View.GONE);

            botao121IDCardCheck.setEnabled(false);
            botao121IDCardLayout.setVisibility(View.VISIBLE);
        }else{
            botao121IDCardLayout.setVisibility(View.GONE);
        }

        // Booking products always show the email row. For other products setEmailTextView later
        // decides from the selected area code.
        boolean isBookingProduct = parent.isBookingProduct();
        if (isBookingProduct) {
            emailLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * True only when the room carries a botao121 product object whose flag is set; a null product
     * object counts as false.
     */
    public boolean isBotao121Product(Room room){
        return room.getBoTao121Product() != null && room.getBoTao121Product().isBoTao121Product;
    }

    public String getBotao121IDCard(){
        return botao121IDCard.getEditText().getText().toString().trim();
    }
    /**
     * 请求填写页姓名提示的内容资源
     */
    public void getContentResource() {
        // Requests the Chinese name-tip text. Tag 11 marks this request so its reply can be
        // recognised.
        JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV3();
        try {
            contentResourceParams.put("isGetRequest", true);
            contentResourceParams.put("productLine", "Android");
            contentResourceParams.put("channel", "Hotel");
            contentResourceParams.put("page", "HotelOrderFillin");
            contentResourceParams.put("positionId", "NativeFillTip");
        } catch (JSONException e) {
            LogWriter.logException("HotelOrderActivity", "", e);
        }

        RequestOption req = new RequestOption();

        req.setTag(11);
        req.setJsonParam(contentResourceParams);
        parent.requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
    }

    /**
     * 请求会员绑定状态
     */
    public void requestMemberBindingStatus(){
        // Sent only for a non-zero card number; with 0 nothing is requested and the member block
        // keeps its current state.
        if(User.getInstance().getCardNo() != 0){
            JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
            try {
                params.put("CardNo", User.getInstance().getCardNo());
                params.put("HotelGroupId", parent.getGroupID());
            } catch (JSONException e) {
                LogWriter.logException("HotelOrderActivity", "", e);
            }

            RequestOption req = new RequestOption();
            req.setJsonParam(params);
            parent.requestHttp(req, HotelAPI.getHotelGroupMembershipBindInfo, StringResponse.class, false);
        }
    }

    private boolean getVerifyCode(String areaCode, String mobileNo) {
        // Reports whether the SMS code request was sent. It returns false without sending when the
        // card number or the group ID is not positive, or when filling the params throws.
        // dealVerifyCode starts the 60-second countdown only on true.
        boolean isSuccess = true;

        int groupID = parent.getGroupID();
        if(User.getInstance().getCardNo() <= 0 || groupID <= 0){
            isSuccess = false;
        }else{
            JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
            try {
                obj.put("isGetRequest", true);
                obj.put("cardNo", User.getInstance().getCardNo());
                obj.put("prefix", areaCode);
                obj.put("mobile", mobileNo);
                obj.put("partnerId", groupID);
            } catch (JSONException e) {
                LogWriter.logException("HotelOrderActivity", "", e);
                return false;
            }

            RequestOption req = new RequestOption();
            req.setJsonParam(obj);

            parent.requestHttp(req, HotelAPI.getDynamicCode4BindPartner, StringResponse.class, false);
        }

        return isSuccess;
    }

    /**
     * 发送会员绑定请求
     */
    public boolean requestBindingMember() {
        // Returns true only once the bind request has gone out. Nothing happens unless binding is
        // needed and the known status is 0 (unbound). A user who is not logged in or has no
        // positive card number gets a dialog. A failed field check focuses that field, shows a
        // toast and returns false.
        boolean isSuccess = false;
        if(parent.isNeedBinding() && membershipBindInfo != null && membershipBindInfo.getBindStatus() == 0){
            if(parent.isLogin() && User.getInstance().getCardNo() > 0){
                JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
                try {
                    // The area code and the regex both come from the member index, so changing the
                    // member area code also changes the pattern the phone must match.
                    String areaCode = getSelectMemberAreaCode();
                    String validatorConditions = getMemberValidatorCondition();
                    params.put("cardNo", User.getInstance().getCardNo());
                    params.put("prefix", areaCode);
                    params.put("partnerId", parent.getGroupID());
                    params.put("oldSearchGradeId", membershipBindInfo.getSearchLevel());

                    GroupHotelMembershipBindTemplate bindTemplate = membershipBindInfo.getMembershipBindTemplate();
                    if(bindTemplate != null && bindTemplate.getBindInfoItems() != null && bindTemplate.getBindInfoItems().size() > 0){
                        String phoneNo = memberPhoneNumView.getText();
                        // The regex is applied to the area code followed by the number. Under the
                        // fallback pattern with an empty code, an 11-digit number starting with 1
                        // passes and a 10-digit one fails.
                        boolean isTelNumber = ElongValidator.checkStringWithRegex(areaCode + phoneNo ,validatorConditions);
                        if(!isTelNumber){
                            memberPhoneNumView.requestFocus();
                            HotelUtils.showToast(parent, R.string.hotel_fillin_member_banding_fail_phone, true);
                            return isSuccess;
                        }

                        params.put("mobile", phoneNo);

                        List<BindInfoItem> bindInfos = bindTemplate.getBindInfoItems();
                        String extendInfo = "";
                        BindInfoItem validateItem = null;
                        // Walks the template items. Types 0 and 1 are the title and phone, handled
                        // above. Type 2 marks the SMS code, and any other type is a generated
                        // field whose text must be non-empty. Each generated field adds
                        // "type:value" to extendInfo, joined by commas: fields of types 3 and 4
                        // holding A and B give "3:A,4:B".
                        for(int i = 0 ; i < bindInfos.size(); i++){
                            BindInfoItem info = bindInfos.get(i);
                            String itemName = info.getItemName();
                            if(info != null && !HotelUtils.isEmptyString(itemName)){
                                int itemType = info.getItemType();
                                if(itemType == 0){
                                    continue;
                                }else if(itemType == 1){
                                    continue;
                                }else if(itemType == 2){
                                    //拼装验证码
                                    validateItem = info;
                                }else{
                                    // Items without a generated input view are passed over
                                    // silently and add nothing to extendInfo.
                                    if(info.getUIView() != null){
                                        CustomRelativeLayout item = info.getUIView();
                                        String ex = item.getText();
                                        if(HotelUtils.isEmptyString(ex)){
                                            item.requestFocus();
                                            HotelUtils.showToast(parent, itemName + getString(R.string.hotel_fillin_member_banding_fail_normal), true);
                                            return isSuccess;
                                        }

                                        if(!HotelUtils.isEmptyString(extendInfo)){
                                            extendInfo += ",";
                                        }
                                        extendInfo += info.getItemType() + ":" + ex;
                                    }
                                }
                            }
                        }
                        // The SMS code is required only when the template has a type 2 item. The
                        // image code is required as well while verifyCodeUrl is set.
                        if(validateItem != null){
                            String itemName = validateItem.getItemName();
                            String dvc = validateCodeInput.getText();
                            if(HotelUtils.isEmptyString(dvc)){
                                validateCodeInput.requestFocus();
                                HotelUtils.showToast(parent, itemName + getString(R.string.hotel_fillin_member_banding_fail_normal), true);
                                return isSuccess;
                            }
                            params.put("dvc", dvc);

                            if(!HotelUtils.isEmptyString(verifyCodeUrl)){
                                String code = graphValidateInput.getText();
                                if(HotelUtils.isEmptyString(code)){
                                    graphValidateInput.requestFocus();
                                    HotelUtils.showToast(parent, itemName + getString(R.string.hotel_fillin_member_banding_fail_normal), true);
                                    return isSuccess;
                                }
                                params.put("graphCode", code);
                            }
                        }

                        // extendInfo is sent even when empty, but only when the template has at
                        // least one item.
                        params.put("extendInfo", extendInfo);
                    }
                } catch (JSONException e) {
                    LogWriter.logException("HotelOrderActivity", "", e);
                }

                RequestOption req = new RequestOption();
                req.setJsonParam(params);
                parent.requestHttp(req, HotelAPI.bindPartnerAndCheck, StringResponse.class, true);

                // Also reached after a JSON failure above, because that exception is only logged
                // and the request is still sent.
                isSuccess = true;
            }else{
                HotelUtils.showInfo(parent, null, getString(R.string.hotel_fillin_member_banding_fail_cardno));
            }
        }

        return isSuccess;
    }


    /**
     * 创建房间名称View视图
     *
     * @param index
     * @param m_roomCount
     */
    private HotelCustomerRoomUIEntity createCustomerRoom(final int index, int m_roomCount) {
        // Inflates one room block, appends it to roomContainer and records it in
        // customerRoomEntity; the caller adds the name inputs afterwards. The list is recreated if
        // null so that a first room can always be recorded.
        if (customerRoomEntity == null) {
            customerRoomEntity = new ArrayList<HotelCustomerRoomUIEntity>();
        }
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout roomView = (LinearLayout)parent.getLayoutInflater().inflate(R.layout.hotel_order_fillin_select_customers_room, null);
        View spit = roomView.findViewById(R.id.hotelorder_fillin_split);
        LinearLayout nameContainer = (LinearLayout)roomView.findViewById(R.id.hotelorder_fillin_customer_names);
        TextView roomTitle = (TextView)roomView.findViewById(R.id.hotelorder_fillin_customername_roomname);
        LinearLayout selector = (LinearLayout)roomView.findViewById(R.id.hotel_order_fillin_selectcustomer);
        roomContainer.addView(roomView, param);
        roomView.setVisibility(View.VISIBLE);

        // The first room has no top divider, so the list does not start with a line.
        if (index == 0) {
            spit.setVisibility(View.GONE);
        } else {
            spit.setVisibility(View.VISIBLE);
        }

        // In the special-area layout each room gets its own picker button and a title made of the
        // room string plus index + 1, so index 2 reads as room 3. The title shows only when there
        // is more than one room. Outside that layout one shared button in createCustomerTextView
        // serves all rooms.
        if (parent.isSpecialArea()) {
            roomTitle.setText(getString(R.string.hotel_customer_room) + (index + 1));
            if (m_roomCount > 1) // 多间房时显示房号标题
            {
                roomTitle.setVisibility(View.VISIBLE);
            } else {
                roomTitle.setVisibility(View.GONE);
            }

            selector.setVisibility(View.VISIBLE);
            View.OnClickListener onClickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    parent.setAvailableAction(true);
                    // index is captured as final, so the picker opens for this room only.
                    gotoCustomer(index);
                }
            };
            selector.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
        } else {
            selector.setVisibility(View.GONE);
            roomTitle.setVisibility(View.GONE);
        }




        LinearLayout nameIndex = (LinearLayout)roomView.findViewById(R.id.hotelorder_fillin_customername_index);
        HotelCustomerRoomUIEntity roomEntity = new HotelCustomerRoomUIEntity();
        roomEntity.setNameContainer(nameContainer);
        roomEntity.setRoomIndex(index);
        roomEntity.setSelectButton(selector);
        roomEntity.setRoomIndexContainer(nameIndex);
        roomEntity.setRoomView(roomView);
        // Only the first room keeps its title reference, because createCustomerTextView later
        // toggles only that title when the room count changes. The other titles are set once,
        // here.
        if (index == 0) {
            roomEntity.setTitle(roomTitle);

        }

        customerRoomEntity.add(roomEntity);

        return roomEntity;
    }

    /**
     * 添加一个客户View
     *
     * @param roomEntity
     */
    private void addOneCustomer(final HotelCustomerRoomUIEntity roomEntity) {
        // Creates one full-name input, gives it the next unique ID, adds it to the room's name
        // container and records a name entity for it. Its clear icon empties the text and unlinks
        // the picked customer from the entity with the same view ID, so getCustomer no longer
        // returns that person.
        final HotelCustomerRelativeLayout name = new HotelCustomerRelativeLayout(parent);
        name.setRoomEntity(roomEntity);
        name.setId(m_customerNameID);
        m_customerNameID++;
        name.setBackgroundColor(getColor(R.color.common_half_transparent));
        name.getEditText().setBackgroundColor(getColor(R.color.common_half_transparent));
        name.setHint(getString(R.string.hotel_customer_name));
        name.getEditText().setPadding(0, 5, 0, 5);
        name.getEditText().setSingleLine(true);
        name.getEditText().setHintTextColor(getColor(R.color.color_dark_gray));

        name.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setTextColor(getColor(R.color.hotel_prepay_halfreturn_text_color));
        name.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 8dp converted to pixels, used as both the top and the bottom margin.
        int px = HotelUtils.dip2px(parent, 8);
        param.setMargins(0, px, 0, px);
        param.gravity = Gravity.CENTER_VERTICAL;
        roomEntity.getNameContainer().addView(name, param);
        // 存储客户名
        HotelCustomerNameUIEntity relationEntity = new HotelCustomerNameUIEntity();
        relationEntity.setUi(name);
        roomEntity.getCustomerNames().add(relationEntity);
        // 清除姓名
        View imageView = name.getImageView();
        View.OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                parent.setAvailableAction(true);

                name.getEditText().setText("");
                List<HotelCustomerNameUIEntity> namesEntity = roomEntity.getCustomerNames();
                if (namesEntity != null) {
                    for (int i = 0; i < namesEntity.size(); i++) {
                        HotelCustomerNameUIEntity entity = namesEntity.get(i);
                        if (entity != null && entity.getUi() != null) {
                            if (entity.getUi().getId() == name.getId()) {
                                entity.setCustomer(null);
                                break;
                            }
                        }
                    }
                }
            }
        };
        imageView.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
        name.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                parent.setAvailableAction(true);
                return false;
            }
        });
    }

    /**
     * 添加一个英文客户View
     *
     * @param roomEntity
     */
    private void addOneEnglishCustomer(final HotelCustomerRoomUIEntity roomEntity) {
        // Same as addOneCustomer but for an inflated last/first pair; the last name gets the lower
        // of the two IDs. Each clear icon empties only its own half, yet it unlinks the customer
        // from the whole entry, so clearing either half drops the picked person.
        LinearLayout englishRoomView = (LinearLayout)parent.getLayoutInflater().inflate(R.layout.custom_english_relativelayout, null);

        final HotelCustomerRelativeLayout lastName = (HotelCustomerRelativeLayout)englishRoomView.findViewById(R.id.last_name);
        lastName.setRoomEntity(roomEntity);
        lastName.getEditText().setPadding(0, 5, 0, 5);
        lastName.setHint(getString(R.string.hotel_customer_name_last));

        lastName.setId(m_customerNameID);
        m_customerNameID++;

        final HotelCustomerRelativeLayout firstName = (HotelCustomerRelativeLayout)englishRoomView.findViewById(R.id.first_name);
        firstName.setRoomEntity(roomEntity);
        firstName.getEditText().setPadding(0, 5, 0, 5);
        firstName.setHint(getString(R.string.hotel_customer_name_first));

        firstName.setId(m_customerNameID);
        m_customerNameID++;
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int px = HotelUtils.dip2px(parent, 8);
        param.setMargins(0, px, 0, px);
        param.gravity = Gravity.CENTER_VERTICAL;
        roomEntity.getNameContainer().addView(englishRoomView, param);
        // 存储客户名
        HotelCustomerNameUIEntity relationEntity = new HotelCustomerNameUIEntity();
        relationEntity.setFirstNameUi(firstName);
        relationEntity.setLastNameUi(lastName);
        roomEntity.getCustomerNames().add(relationEntity);
        // 清除名
        View imageView = firstName.getImageView();
        View.OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                parent.setAvailableAction(true);


                firstName.getEditText().setText("");
                List<HotelCustomerNameUIEntity> namesEntity = roomEntity.getCustomerNames();
                if (namesEntity != null) {
                    for (int i = 0; i < namesEntity.size(); i++) {
                        HotelCustomerNameUIEntity entity = namesEntity.get(i);
                        if (entity != null && entity.getFirstNameUi() != null) {
                            if (entity.getFirstNameUi().getId() == firstName.getId()) {
                                entity.setCustomer(null);
                                break;
                            }
                        }
                    }
                }
            }
        };
        imageView.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
        firstName.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                parent.setAvailableAction(true);
                return false;
            }
        });

        // 清除姓
        View lastNameImageView = lastName.getImageView();
        View.OnClickListener lastNameClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                parent.setAvailableAction(true);


                lastName.getEditText().setText("");
                List<HotelCustomerNameUIEntity> namesEntity = roomEntity.getCustomerNames();
                if (namesEntity != null) {
                    for (int i = 0; i < namesEntity.size(); i++) {
                        HotelCustomerNameUIEntity entity = namesEntity.get(i);
                        if (entity != null && entity.getLastNameUi() != null) {
                            if (entity.getLastNameUi().getId() == lastName.getId()) {
                                entity.setCustomer(null);
                                break;
                            }
                        }
                    }
                }
            }
        };
        lastNameImageView.setOnClickListener(new OnClickListenerAgent(lastNameClickListener, "com.velralio.android.hotel"));
        lastName.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                parent.setAvailableAction(true);
                return false;
            }
        });
    }

    /**
     * 创建名称视图
     */
    public void createCustomerTextView() {
        // Brings the room blocks in line with the parent's room count. New rooms get indexes from
        // the old count upward, each with personCount name inputs. Growing from 2 rooms to 3
        // builds only room index 2, so the person count applies only to rooms built now.
        int oldRoomCount = 0;
        if (customerRoomEntity != null) {
            oldRoomCount = customerRoomEntity.size();
        }
        int m_roomCount = parent.getRoomCount();
        int m_personCount = parent.getPersonCount();
        if (m_roomCount > oldRoomCount) {
            for (int i = oldRoomCount; i < m_roomCount; i++) {
                HotelCustomerRoomUIEntity roomEntity = createCustomerRoom(i, m_roomCount);
                for (int j = 0; j < m_personCount; j++) {
                    if (needEnName) {
                        addOneEnglishCustomer(roomEntity);
                    } else {
                        addOneCustomer(roomEntity);
                    }
                }
            }
        } else if (m_roomCount < oldRoomCount) {
            if (customerRoomEntity != null && customerRoomEntity.size() > 0) {
                // Iterating from the end lets entries be removed by object without skipping the
                // entry that follows.
                for (int i = customerRoomEntity.size() - 1; i >= 0; i--) {
                    HotelCustomerRoomUIEntity entity = customerRoomEntity.get(i);
                    if (entity != null) {
                        if (entity.getRoomIndex() >= m_roomCount) {
                            if (entity.getRoomView() != null) {
                                roomContainer.removeView(entity.getRoomView());
                            }
                            customerRoomEntity.remove(entity);
                        }
                    }
                }
            }

        }

        // Outside special areas one shared button opens the picker with room index -1, meaning all
        // rooms. Inside special areas that button is hidden, and the first room's title is shown
        // or hidden again because the room count may have changed.
        if (!parent.isSpecialArea()) {
            selectcustomer_all.setVisibility(View.VISIBLE);
            View.OnClickListener onClickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    parent.setAvailableAction(true);
                    gotoCustomer(-1);

                }
            };
            selectcustomer_all.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
            HotelOrderFillinUtils.setDividerHeight(roomContainer, selectcustomer_all, parent);

        } else {
            selectcustomer_all.setVisibility(View.GONE);

            if (customerRoomEntity != null && customerRoomEntity.size() > 0) {
                for (int i = 0; i < customerRoomEntity.size(); i++) {
                    HotelCustomerRoomUIEntity entity = customerRoomEntity.get(i);
                    if (entity != null) {
                        TextView title = entity.getTitle();
                        int index = entity.getRoomIndex();
                        if (index == 0) {
                            if (title != null) {
                                if (m_roomCount > 1) {
                                    title.setVisibility(View.VISIBLE);
                                } else {
                                    title.setVisibility(View.GONE);
                                }
                            }
                        }
                        HotelOrderFillinUtils.setDividerHeight(entity.getRoomIndexContainer(), entity.getSelectButton(), parent);
                    }

                }
            }

        }

    }

    /**
     * 根据房间号填入入住人姓名
     *
     * @param roomIndex
     * @param names
     */
    private void setCustomerNameByRoomNum(int roomIndex, List<HotelCustomerEntity> names) {
        // Writes names into the room with the given index: input k gets names[k] and is linked to
        // it, and inputs beyond the list are cleared and unlinked. A room with 2 inputs given one
        // name ends with its second input empty. A null list clears the whole room, and only the
        // first entry with that index is touched.
        if (customerRoomEntity != null && customerRoomEntity.size() > 0) {
            for (int i = 0; i < customerRoomEntity.size(); i++) {
                HotelCustomerRoomUIEntity entity = customerRoomEntity.get(i);
                if (entity != null && entity.getRoomIndex() == roomIndex) {
                    List<HotelCustomerNameUIEntity> namesEntity = entity.getCustomerNames();
                    if (namesEntity != null && namesEntity.size() > 0) {
                        for (int k = 0; k < namesEntity.size(); k++) {
                            HotelCustomerNameUIEntity nameEntity = namesEntity.get(k);
                            if (needEnName) {
                                if (nameEntity != null && nameEntity.getFirstNameUi() != null && nameEntity.getLastNameUi() != null) {
                                    CustomRelativeLayout firstName = nameEntity.getFirstNameUi();
                                    CustomRelativeLayout lastName = nameEntity.getLastNameUi();
                                    if (names != null && names.size() > k) {
                                        firstName.setText(names.get(k).firstName);
                                        lastName.setText(names.get(k).lastName);
                                        nameEntity.setCustomer(names.get(k));
                                    } else {
                                        firstName.setText("");
                                        lastName.setText("");
                                        nameEntity.setCustomer(null);
                                    }
                                }

                            } else {
                                if (nameEntity != null && nameEntity.getUi() != null) {
                                    CustomRelativeLayout nameLayout = nameEntity.getUi();
                                    if (names != null && names.size() > k) {
                                        nameLayout.setText(names.get(k).fullName);
                                        nameEntity.setCustomer(names.get(k));
                                    } else {
                                        nameLayout.setText("");
                                        nameEntity.setCustomer(null);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 检查客户输入的其他正确性
     *
     */
    public void checkCustomerInputForOther(boolean isNeedEn) {
        // Registers format rules with EVerify for each name input that has text; empty inputs are
        // left to checkCustomerInputForNull. isNeedEn selects English-name rules for each half, or
        // Chinese-name rules plus a not-same-name rule. Each checked view is also handed to the
        // parent through setCheckViewID.
        if (customerRoomEntity != null && customerRoomEntity.size() > 0) {
            for (int i = 0; i < customerRoomEntity.size(); i++) {
                HotelCustomerRoomUIEntity entity = customerRoomEntity.get(i);
                if (entity != null && entity.getCustomerNames() != null && entity.getCustomerNames().size() > 0) {
                    List<HotelCustomerNameUIEntity> namesEntity = entity.getCustomerNames();
                    for (int k = 0; k < namesEntity.size(); k++) {
                        HotelCustomerNameUIEntity nameEntity = namesEntity.get(k);
                        if (isNeedEn) {
                            if (nameEntity != null && nameEntity.getFirstNameUi() != null) {
                                CustomRelativeLayout firstNameLayut = nameEntity.getFirstNameUi();
                                String firstName = firstNameLayut.getEditText().getText().toString();
                                if (!StringUtils.isEmpty(firstName)) {
                                    parent.setCheckViewID(firstNameLayut.getId(), firstNameLayut.getId());
                                    EVerify.get().addRule(EVerify.RULE_ENGLISHNAME, firstNameLayut.getId());
                                    EVerify.get().addRule(EVerify.RULE_SPECIALCHARACTER_WITHOUTLEFTLINE, firstNameLayut.getId());
                                    EVerify.get().addRule(EVerify.RULE_LIMITWORDS, firstNameLayut.getId());
                                }
                            }

                            if (nameEntity != null && nameEntity.getLastNameUi() != null) {
                                CustomRelativeLayout lastNameLayut = nameEntity.getLastNameUi();
                                String lastName = lastNameLayut.getEditText().getText().toString();
                                if (!StringUtils.isEmpty(lastName)) {
                                    parent.setCheckViewID(lastNameLayut.getId(), lastNameLayut.getId());
                                    EVerify.get().addRule(EVerify.RULE_ENGLISHNAME, lastNameLayut.getId());
                                    EVerify.get().addRule(EVerify.RULE_SPECIALCHARACTER_WITHOUTLEFTLINE, lastNameLayut.getId());
                                    EVerify.get().addRule(EVerify.RULE_LIMITWORDS, lastNameLayut.getId());
                                }
                            }
                        } else {
                            if (nameEntity != null && nameEntity.getUi() != null) {
                                CustomRelativeLayout nameLayout = nameEntity.getUi();
                                String name = nameLayout.getEditText().getText().toString();
                                if (!StringUtils.isEmpty(name)) {
                                    parent.setCheckViewID(nameLayout.getId(), nameLayout.getId());
                                    EVerify.get().addRule(EVerify.RULE_NAME, nameLayout.getId());
                                    EVerify.get().addRule(EVerify.RULE_SPECIALCHARACTER_WITHOUTLEFTLINE, nameLayout.getId());
                                    EVerify.get().addRule(EVerify.RULE_LIMITWORDS, nameLayout.getId());
                                    EVerify.get().addRule(EVerify.RULE_NOTSAMENAME, nameLayout.getId());
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 检查填写无效的客户姓名（为空、小于2）
     */
    public ArrayList<Object> checkCustomerInputForNull() {
        // Returns the name containers of the failing rooms, or null when every room passes. A room
        // fails as empty when none of its inputs has a name, and fails on length when it has names
        // but none long enough. Empty rooms take priority: if any room is empty, only those are
        // returned with the empty warning, otherwise the too-short rooms with the length tip.
        ArrayList<Object> failtureRoomIndexs = new ArrayList<Object>();
        ArrayList<Object> failtureRoomIndexs_lengh = new ArrayList<Object>();
        if (customerRoomEntity != null && customerRoomEntity.size() > 0) {
            for (int i = 0; i < customerRoomEntity.size(); i++) {
                boolean hasName = false;
                boolean hasLongName = false;
                HotelCustomerRoomUIEntity entity = customerRoomEntity.get(i);
                if (entity != null) {
                    List<HotelCustomerNameUIEntity> namesEntity = entity.getCustomerNames();
                    if (namesEntity != null && namesEntity.size() > 0) {
                        for (int k = 0; k < namesEntity.size(); k++) {
                            HotelCustomerNameUIEntity nameEntity = namesEntity.get(k);
                            if (needEnName) {
                                if (nameEntity != null && nameEntity.getFirstNameUi() != null
                                        && nameEntity.getLastNameUi() != null) {
                                    CustomRelativeLayout nameLayout = nameEntity.getFirstNameUi();
                                    String firstName = nameLayout.getEditText().getText().toString();
                                    CustomRelativeLayout lastLayout = nameEntity.getLastNameUi();
                                    String lastName = lastLayout.getEditText().getText().toString();
                                    // A half-filled English pair marks the room as empty and ends
                                    // the scan of that room, even when an earlier pair in the same
                                    // room was complete.
                                    if ((!StringUtils.isEmpty(firstName) && StringUtils.isEmpty(lastName))
                                            || (StringUtils.isEmpty(firstName) && !StringUtils.isEmpty(lastName))) {
                                        hasName = false;
                                        hasLongName = false;
                                        break;
                                    } else if (!StringUtils.isEmpty(firstName) && !StringUtils.isEmpty(lastName)) {
                                        hasName = true;
                                        // Only an all-space half fails this trim check, which
                                        // leaves hasLongName false.
                                        if ((firstName.trim().length() >= 1) && (lastName.trim().length() >= 1)) {
                                            hasLongName = true;
                                        }
                                    }
                                }
                            } else {
                                if (nameEntity != null && nameEntity.getUi() != null) {
                                    CustomRelativeLayout nameLayout = nameEntity.getUi();
                                    String name = nameLayout.getEditText().getText().toString();
                                    if (!StringUtils.isEmpty(name)) {
                                        hasName = true;
                                        // One trimmed character is a length failure and two or
                                        // more pass; any single input that passes is enough for
                                        // the whole room.
                                        if (name.trim().length() >= 2)
                                            hasLongName = true;
                                    }
                                }
                            }

                        }

                        if (!hasName) {
                            failtureRoomIndexs.add(entity.getNameContainer());
                        } else {
                            if (!hasLongName) {
                                failtureRoomIndexs_lengh.add(entity.getNameContainer());
                            }
                        }
                    }
                }

            }
        }

        if (failtureRoomIndexs.size() > 0) {
            if (needEnName) {
                HotelUtils.showToast(parent, getString(R.string.nonempty_more_english_warning), true);
            } else {
                HotelUtils.showToast(parent, getString(R.string.nonempty_more_warning), true);
            }
        } else {
            if (failtureRoomIndexs_lengh.size() > 0) {
                HotelUtils.showToast(parent, getString(R.string.hotel_order_fillin_customer_name_lengh_tip), true);
                failtureRoomIndexs = failtureRoomIndexs_lengh;
            } else {
                failtureRoomIndexs = null;
            }
        }
        return failtureRoomIndexs;
    }

    /**
     *校验投保人姓名
     * @param isSelectedCancelInsurance
     */
    public void checkPolicyHoldeInputName(boolean isSelectedCancelInsurance) {
        // Registers the policy-holder name rules only when the flag is true; with false the name
        // is not checked at all.
        if (isSelectedCancelInsurance) {
            parent.setCheckViewID(policyHolderName.getId(), policyHolderName.getId());
            EVerify.get().addRule(EVerify.RULE_NAME_POLICY_HOLDER_LENGHT, policyHolderName.getId());
            EVerify.get().addRule(EVerify.RULE_NAME_POLICY_HOLDER, policyHolderName.getId());
            EVerify.get().addRule(EVerify.RULE_SPECIALCHARACTER_WITHOUTLEFTLINE, policyHolderName.getId());
            EVerify.get().addRule(EVerify.RULE_LIMITWORDS_POLICY_HOLDER, policyHolderName.getId());
        }
    }

    /**
     * 按订单中的入住人回填各房间姓名
     *
     * @param guests
     */
    public void resetGuests(List<HotelOrderGuest> guests) {
        // Groups the order's guests by OrderItemID, keeping guest order inside each group. Each
        // name is stored as a full name with customerId -1.
        HashMap<String, ArrayList<HotelCustomerEntity>> roomName = new HashMap<String, ArrayList<HotelCustomerEntity>>();
        for (int i = 0; i < guests.size(); i++) {
            HotelCustomerEntity hotelCustomerEntity = new HotelCustomerEntity();
            hotelCustomerEntity.fullName = guests.get(i).Name;
            hotelCustomerEntity.customerId = -1;
            ArrayList<HotelCustomerEntity> namelist = roomName.get(guests.get(i).OrderItemID);
            if (namelist == null) {
                ArrayList<HotelCustomerEntity> name_room = new ArrayList<HotelCustomerEntity>();
                name_room.add(hotelCustomerEntity);
                roomName.put(guests.get(i).OrderItemID, name_room);
            } else {
                roomName.get(guests.get(i).OrderItemID).add(hotelCustomerEntity);
            }

        }

        // Groups are handed to room indexes 0, 1, 2 and so on in the order the HashMap's key
        // iterator returns them. With an empty guest list no room is touched.
        Iterator<String> iterator = roomName.keySet().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            String key = iterator.next();
            setCustomerNameByRoomNum(index, roomName.get(key));
            index++;
        }

    }

    /**
     * 设置用户信息为默认值
     *
     * @param m_submitParams
     */
    public void setUserInfoByDefault(HotelOrderSubmitParam m_submitParams) {
        // 默认填充用户信息
        if (!m_submitParams.RoomInfo.getIsHotelTicketProduct() && !m_submitParams.RoomInfo.NeedEnName) {
            // Defaults are filled only for products that are neither ticket products nor
            // English-name ones. pageType 1 takes the contact name and phone from the submit
            // params; any other page type reads the last values stored by saveInputUserInfo.
            String name;
            String phoneNo;
            if (m_submitParams.pageType == 1) {
                name = m_submitParams.ConnectorName;
                phoneNo = m_submitParams.ConnectorMobile;
            } else {
                // 上一次入住人
                SharedPreferences userNamePreferences = parent.getSharedPreferences("savedUserName", Context.MODE_PRIVATE);
                name = userNamePreferences.getString("userName", "");
                phoneNo = userNamePreferences.getString("userPhoneNo", "");
            }

            // With pageType 1 and existing guests, the guests fill the rooms. Otherwise the single
            // default name goes into the first input of room 0, and that room's other inputs are
            // cleared.
            if (m_submitParams.pageType == 1 && m_submitParams.Gutests != null && m_submitParams.Gutests.size() > 0) // 已有入住人时优先使用订单对应的入住人
            {
                resetGuests(m_submitParams.Gutests);
            } else {
                if (StringUtils.isNotEmpty(name)) {
                    boolean isShouldFilInUName = true;
                    if (m_submitParams.RoomInfo.NeedEnName) {
                        if (!EVerifyString.isNameByEn(name)) {
                            isShouldFilInUName = false;
                        }
                    }

                    if (isShouldFilInUName) {
                        ArrayList<HotelCustomerEntity> name_room = new ArrayList<HotelCustomerEntity>();
                        HotelCustomerEntity h = new HotelCustomerEntity();
                        h.fullName = name;
                        h.customerId = -1;
                        name_room.add(h);
                        setCustomerNameByRoomNum(0, name_room);
                    }
                }
            }

            // An empty saved phone falls back to the logged-in user's phone.
            if (StringUtils.isEmpty(phoneNo)) {
                phoneNo = User.getInstance().getPhoneNo();
            }
            boolean isNewMember = parent.isHuaZhuBoTaoNewMember();
            if (StringUtils.isNotEmpty(phoneNo)) {
                // Before the area-code list has arrived nothing can match. A number longer than 3
                // characters is then kept whole and the index falls back to 0, which is why
                // dealAreaCodeResponse runs this method again once the list exists.
                String phoneNum = getPhone(phoneNo, isNewMember);
                setPhoneTextView(phoneNum);
                currentSelectAreaCodeIndex = findAreaCodeIndex;
            }

            // The member phone is parsed with the new-member restriction off, so any listed code
            // may be stripped from it.
            String userPhone = User.getInstance().getPhoneNo();
            if (!HotelUtils.isEmptyString(userPhone)) {
                String phoneNum = getPhone(userPhone, false);
                setMemberPhoneTextView(phoneNum);
                currentSelectAreaCodeIndex_member = findAreaCodeIndex;
            }
            // Refreshes both area-code labels from the indices just set; without a list both
            // labels are left as they are.
            setAreaCodeView();
            setMemberSelectAreaCodeView();
        }
    }

    /**
     * 保存用户输入的用户名
     */
    public void saveInputUserInfo() {
        // Stores the first name input of room 0 under "savedUserName", together with the full
        // contact phone (area code plus number) and a save time; setUserInfoByDefault reads these
        // back. Only Chinese names are stored. commit writes synchronously.
        if (!needEnName) {
            if (customerRoomEntity != null && customerRoomEntity.size() > 0) {
                HotelCustomerRoomUIEntity entity = customerRoomEntity.get(0);
                if (entity != null && entity.getCustomerNames() != null) {
                    List<HotelCustomerNameUIEntity> namesEntity = entity.getCustomerNames();
                    for (int i = 0; i < namesEntity.size(); i++) {
                        HotelCustomerNameUIEntity nameEntity = namesEntity.get(i);
                        if (nameEntity != null && nameEntity.getUi() != null) {
                            CustomRelativeLayout customer = nameEntity.getUi();
                            String userName = customer.getText().trim();
                            if (!StringUtils.isEmpty(userName)) {
                                SharedPreferences userNamePreferences = parent.getSharedPreferences("savedUserName", Context.MODE_PRIVATE);
                                Editor editor = userNamePreferences.edit();
                                editor.putString("userName", userName);
                                editor.putString("userPhoneNo", getPhoneNum());
                                editor.putLong("userNameSaveTime", System.currentTimeMillis());
                                editor.commit();
                            }
                            // The loop stops at the first input that has a view, even when it is
                            // empty. A blank first name therefore keeps the previously saved
                            // values.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects each room's linked customers, skipping unlinked inputs, and tags each room with its
     * list position. It then opens the customer picker for a result. roomIndex -1 asks for all
     * rooms at once; onCustomerActivityResult reads the same "customer_roomindex" key back.
     */
    private void gotoCustomer(int roomIndex) {
        ArrayList<HotelCustomerRoomRelationEntity> dataList = new ArrayList<HotelCustomerRoomRelationEntity>();
        if (customerRoomEntity != null && customerRoomEntity.size() > 0) {
            for (int i = 0; i < customerRoomEntity.size(); i++) {
                HotelCustomerRoomUIEntity entity = customerRoomEntity.get(i);
                if (entity != null && entity.getCustomerNames() != null) {
                    List<HotelCustomerNameUIEntity> relationEntityList = entity.getCustomerNames();
                    ArrayList<HotelCustomerEntity> customerList = new ArrayList<HotelCustomerEntity>();
                    for (int j = 0; j < relationEntityList.size(); j++) {
                        HotelCustomerNameUIEntity relationEntity = relationEntityList.get(j);
                        HotelCustomerEntity customer = relationEntity.getCustomer();
                        if (customer != null) {
                            customerList.add(customer);
                        }
                    }
                    HotelCustomerRoomRelationEntity data = new HotelCustomerRoomRelationEntity();
                    data.setIndex(i);
                    data.setCustomerList(customerList);
                    dataList.add(data);
                }
            }
        }

        Intent intent = new Intent(this.parent, HotelSelectCustomerNewActivity.class);
        intent.putExtra("customer_selsecteds", dataList);
        intent.putExtra("customer_personcount", parent.getPersonCount());
        intent.putExtra("customer_roomcount", parent.getRoomCount());
        intent.putExtra("customer_roomindex", roomIndex);
        intent.putExtra("needEnName", needEnName);
        parent.startActivityForResult(intent, HotelOrderActivity.ACTIVITY_SELECTCUSTOMER);

        MVTTools.recordClickEvent("hotelFillingOrderPage","checkinperson");
    }

    /**
     * English-name products show the bundled tip at once, split into lines on newlines.
     * Chinese-name products request the tip text from the server instead.
     */
    private void showNameTip() {
        if (parent.isNeedEnName()) {
            String tipContent = getString(R.string.hotel_order_fillin_english_name_tip);
            PopupWindowUtils.popupCenterWindow(parent, getString(R.string.hotel_order_fillin_customer_des_title),
                    new HotelWindowRoundAdapter(parent, tipContent.split("\n"), true));

        } else {
            getContentResource();
        }
    }

    /**
     * Splits on a literal backslash followed by n, because the text holds those two characters
     * rather than a newline. The first part is the title, and each later part loses its first two
     * characters; parts of 2 or fewer characters stay null. "T\n1.A\n2.B" gives the title T and
     * the lines A and B.
     */
    public void showCnNameTip(String content) {
        if (!HotelUtils.isEmptyString(content)) {
            String[] strs = content.split("\\\\n");
            if (strs.length >= 1) {
                String[] tip = new String[strs.length - 1];
                for (int i = 0; i < tip.length; i++) {
                    if (strs[i + 1] != null && strs[i + 1].length() > 2) {
                        tip[i] = strs[i + 1].substring(2, strs[i + 1].length());
                    }
                }
                PopupWindowUtils.popupCenterWindow(parent, strs[0], new HotelWindowRoundAdapter(parent, tip, true));
            }
        }
    }

    /**
     * Takes over a given list and index and rewrites phone, area code and email. The phone is
     * overwritten only when non-empty. setAreaCodeView runs before setEmailText because it decides
     * whether the email row is visible, and the email is written only into a visible row.
     */
    public void setPhone(String phoneNo, ArrayList<AreaCodeEntity> areaCodeEntities, int areaCodeIndex, String email) {
        this.areaCodeEntities = areaCodeEntities;
        if (StringUtils.isNotEmpty(phoneNo)) {
            setPhoneTextView(phoneNo);
        }
        currentSelectAreaCodeIndex = areaCodeIndex;
        setAreaCodeView();
        setEmailText(email);
    }

    /**
     * 解析手机号，去掉匹配到的区号
     *
     * @param phoneNo
     */
    public String getPhone(String phoneNo, boolean isNewMember) {
        // Strips a listed area code when the trimmed number's first three characters equal an
        // entry's code, and records that index. With an entry "852", "85212345678" returns
        // "12345678" and sets findAreaCodeIndex to that entry's index. Empty input, or input of 3
        // or fewer characters, returns an empty string with index 0.
        findAreaCodeIndex = 0;
        String content = "";
        if (!StringUtils.isEmpty(phoneNo)) {
            boolean isfind = false;
            if (phoneNo.trim().length() > 3) {
                String currAreaCode = phoneNo.trim().substring(0, 3);
                if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
                    for (int i = 0; i < areaCodeEntities.size(); i++) {
                        if (currAreaCode.equalsIgnoreCase(areaCodeEntities.get(i).getAcCode())) {
                            // New members may have only the first entry's code stripped. A match
                            // on any other entry returns an empty string and leaves the index at
                            // 0.
                            if (i == 0 || !isNewMember) {
                                String currPhoneNo = phoneNo.trim().substring(3);
                                findAreaCodeIndex = i;
                                content = currPhoneNo;
                            }
                            isfind = true;
                            break;
                        }
                    }
                }
                // Numbers that match no entry are returned whole, except that for new members
                // those starting with 852, 853 or 886 give an empty string.
                if (!isfind) {
                    if (!isNewMember || (!currAreaCode.equals("852") && !currAreaCode.equals("853") && !currAreaCode
                            .equals("886"))) { // 新会员不回填港澳台号码
                        content = phoneNo;
                    }
                }
            }

        }
        return content;
    }

    /**
     * @param areaCodeListResponse
     * @param m_submitParams
     */
    public void dealAreaCodeResponse(AreaCodeListResponse areaCodeListResponse, HotelOrderSubmitParam m_submitParams) {
        // Stores the fetched list and opens the popup if a tap is waiting for it. New-member and
        // botao121 products keep only the first entry, so no other code can be chosen.
        if (areaCodeListResponse != null && areaCodeListResponse.getAreaCodeEntities() != null
                && areaCodeListResponse.getAreaCodeEntities().size() > 0) {

            if (parent.isHuaZhuBoTaoNewMember() || isBotao121Product(m_submitParams.RoomInfo)) {
                areaCodeEntities = new ArrayList<>();
                areaCodeEntities.add(areaCodeListResponse.getAreaCodeEntities().get(0));
            }else{
                areaCodeEntities = (ArrayList<AreaCodeEntity>)areaCodeListResponse.getAreaCodeEntities();
            }

            if (fromRequestOfAreaCode == 1) {
                showAreaCodeSelectWindow(true);
            } else if (fromRequestOfAreaCode == 2) {
                showAreaCodeSelectWindow(false);
            }
        }

        // Without a waiting tap the default user info is filled now, because it needs the list to
        // strip area codes. After a tap both selectors disabled by onAreaCodeClick are enabled
        // again. A null or empty response still runs this part with the old list.
        if (fromRequestOfAreaCode == 0) {
            setUserInfoByDefault(m_submitParams);
        } else {
            areaCodeLayout.setEnabled(true);
            memberAreaCodeLayout.setEnabled(true);
        }

        // Cleared last, so each tap-started fetch opens at most one popup.
        fromRequestOfAreaCode = 0;
    }

    /**
     * 展示区号列表
     *
     * @param isMain
     */
    private void showAreaCodeSelectWindow(boolean isMain) {
        // Opens the shared list as a single-choice popup, checked at the index of the phone being
        // edited. The choice comes back through onValueSelected under the matching selector code.
        AreaCodeListAdapter areaCodeAdapter = new AreaCodeListAdapter();
        areaCodeAdapter.setData(areaCodeEntities);

        if (isMain) {
            PopupWindowUtils.popupBottomValueSingleCheckList(parent, VALUE_SELECTOR_AREACODE, getString(R.string.area_from_title),
                    areaCodeAdapter, currentSelectAreaCodeIndex, this, "", null);
        } else {
            PopupWindowUtils.popupBottomValueSingleCheckList(parent, VALUE_SELECTOR_AREACODE_MEMBER, getString(R.string.area_from_title),
                    areaCodeAdapter, currentSelectAreaCodeIndex_member, this, "", null);
        }

    }

    /**
     * 区号列表点击事件
     */
    public void onAreaCodeClick(boolean isMain) {
        // With a list in hand the popup opens at once. Otherwise the list is fetched, the waiting
        // target is recorded, and the tapped selector is disabled so further taps are ignored
        // until dealAreaCodeResponse enables it again.
        if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
            showAreaCodeSelectWindow(isMain);
        } else {
            getAreaCodeRequest();
            if (isMain) {
                fromRequestOfAreaCode = 1;
                areaCodeLayout.setEnabled(false);
            } else {
                fromRequestOfAreaCode = 2;
                memberAreaCodeLayout.setEnabled(false);
            }
        }
    }

    /**
     * 选择区号
     *
     * @param index
     */
    public void onAreaCodeValueSelected(int index) {
        // A different code clears the typed number, since it was entered for the old code. Picking
        // the current index changes nothing.
        if (currentSelectAreaCodeIndex != index) {
            currentSelectAreaCodeIndex = index;
            setAreaCodeView();
            setPhoneTextView("");
        }
    }

    private void setPhoneTextView(String phoneNo) {
        phoneNumView.setText(phoneNo);

        // The cursor is placed at the end of the new text.
        int selection = phoneNumView.getText().length();
        phoneNumView.getEditText().setSelection(selection);
    }

    /**
     * 设置区号View
     */
    public void setAreaCodeView() {
        // Shows the selected entry's description when it is non-empty, and lets that entry's code
        // decide whether the email row shows.
        if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
            String areaCodeDesc = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcDsc();
            if (!StringUtils.isEmpty(areaCodeDesc)) {
                ((TextView)findViewById(R.id.tv_areacode)).setText(areaCodeDesc);
            }

            setEmailTextView(areaCodeEntities.get(currentSelectAreaCodeIndex).getAcCode());
        }

    }

    private void setEmailTextView(String currAreaCode) {
        boolean isBookingProduct = parent.isBookingProduct();
        // An entry with an empty code hides and empties the email row unless this is a booking
        // product. Any non-empty code shows the row.
        if (TextUtils.isEmpty(currAreaCode) && !isBookingProduct) {
            emailLayout.setVisibility(View.GONE);
            emailView.setText("");
        } else {
            emailLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setEmailText(String email) {
        if (emailLayout.getVisibility() == View.VISIBLE) {
            emailView.setText(email);
        }
    }

    public String getEmailText() {
        String email = "";
        // Returns the typed email only while the row is visible, and an empty string otherwise.
        if (emailLayout.getVisibility() == View.VISIBLE) {
            email = emailView.getText().toString();
        }

        return email;
    }

    /**
     * 获取电话号码（包含区号）
     */
    public String getPhoneNum() {
        // Puts the selected entry's code in front of the typed number: with code "852" and
        // "12345678" typed, the result is "85212345678". Without a list, or with no code on the
        // entry, the number is returned as typed.
        String mobileNo = phoneNumView.getText().toString();
        String areaCode = "";
        if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
            if (areaCodeEntities.get(currentSelectAreaCodeIndex).getAcCode() != null) {
                areaCode = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcCode();
            }
        }
        return areaCode + mobileNo;
    }

    /**
     * 获取电话号码（不包含区号）
     */
    public String getPhoneNumber() {
        String mobileNo = phoneNumView.getText().toString();
        return mobileNo;
    }

    public int getAreaCodeIndex() {
        return currentSelectAreaCodeIndex;
    }

    /**
     * Same lookup as getPhoneNum but at the member index; empty without a list or without a code
     * on the entry.
     */
    private String getSelectMemberAreaCode() {
        String areaCode = "";
        if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
            if (areaCodeEntities.get(currentSelectAreaCodeIndex_member).getAcCode() != null) {
                areaCode = areaCodeEntities.get(currentSelectAreaCodeIndex_member).getAcCode();
            }
        }

        return areaCode;
    }

    /**
     * Uses the selected member entry's regex, falling back to an 11-digit pattern starting with 1
     * when there is no list or the entry has no rule.
     */
    private String getMemberValidatorCondition() {
        String validatorConditions = "^(1[0-9])\\d{9}";
        if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
            if (areaCodeEntities.get(currentSelectAreaCodeIndex_member).getRegRule() != null) {
                validatorConditions = areaCodeEntities.get(currentSelectAreaCodeIndex_member).getRegRule();
            }
        }

        return validatorConditions;
    }


    private void setMemberPhoneTextView(String phoneNo) {
        // A prefilled member phone is locked against editing. An empty value leaves the field
        // editable and unchanged.
        if (!TextUtils.isEmpty(phoneNo)) {
            memberPhoneNumView.getEditText().setEnabled(false);
            memberPhoneNumView.setText(phoneNo);
        }
    }


    /**
     * Besides the label, it also enables the SMS button again when no countdown time is stored.
     */
    private void setMemberSelectAreaCodeView() {
        if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
            String areaCodeDesc = areaCodeEntities.get(currentSelectAreaCodeIndex_member).getAcDsc();
            if (!StringUtils.isEmpty(areaCodeDesc)) {
                ((TextView)findViewById(R.id.hotel_order_fillin_memberinfo_tv_areacode)).setText(areaCodeDesc);
            }

            setValidateButtonEnable();
        }
    }


    /**
     * 选择会员区号
     *
     * @param index
     */
    public void onMemberAreaCodeValueSelected(int index) {
        // On a change the member phone is cleared before the label updates, since the old number
        // was entered for the old code.
        if (currentSelectAreaCodeIndex_member != index) {
            currentSelectAreaCodeIndex_member = index;
            memberPhoneNumView.setText("");
            setMemberSelectAreaCodeView();
        }
    }

    /**
     * Registers the contact checks. The phone must be non-empty, and the email must be non-empty
     * for booking products. The phone format uses the selected entry's code and regex, or the
     * 11-digit fallback with no list.
     */
    public void checkPhoneAndEmailInput(boolean isNewMember, boolean isBookingProduct) {
        EVerify.get().addRule(EVerify.RULE_PHONENONEMPTY, R.id.hotelorder_fillin_phone);
        if (isBookingProduct) {
            EVerify.get().addRule(EVerify.RULE_EMAILNONEMPTY, R.id.hotelorder_fillin_email);
        }
        String validatorConditions = "^(1[0-9])\\d{9}";
        String areaCode = "";
        if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
            if (areaCodeEntities.get(currentSelectAreaCodeIndex).getRegRule() != null) {
                validatorConditions = areaCodeEntities.get(currentSelectAreaCodeIndex).getRegRule();
            }

            if (areaCodeEntities.get(currentSelectAreaCodeIndex).getAcCode() != null) {
                areaCode = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcCode();
            }
        }

        // 校验手机号
        EVerify.get().setValidateTelParams(areaCode, validatorConditions);
        EVerify.get().addRule(EVerify.RULE_TELNUMBER, R.id.hotelorder_fillin_phone);
        parent.setCheckViewID(R.id.hotelorder_fillin_phone, R.id.login_phone_container);

        // 校验邮箱
        if (!TextUtils.isEmpty(areaCode) || isBookingProduct) {
            EVerify.get().addRule(EVerify.RULE_EMAIL, R.id.hotelorder_fillin_email);
            parent.setCheckViewID(R.id.hotelorder_fillin_email, R.id.ll_hotel_order_fillin_email);
        }

        // 检查校验id号
        if (isNewMember) {
            EVerify.get().addRule(EVerify.RULE_IDENTIFICATIONNONEMPTY, R.id.add_order_fillin_user_id_number);
            EVerify.get().addRule(EVerify.RULE_IDENTIFICATION, R.id.add_order_fillin_user_id_number);
            parent.setCheckViewID(R.id.add_order_fillin_user_id_number, R.id.hotel_order_fillin_id_number_layout);
        }
    }

    /**
     * Fetches the area-code list. It is called at start and again from onAreaCodeClick when no
     * list is held.
     */
    public void getAreaCodeRequest() {
        JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
        obj.put("isGetRequest", true);
        obj.put("language", 1);
        RequestOption req = new RequestOption();
        req.setJsonParam(obj);
        parent.requestHttp(req, HotelAPI.getAreaCode, StringResponse.class, false);
    }


    /**
     * Returns the member block to a hidden, empty state. It hides every part and drops the
     * generated fields. It resets the SMS button's text, color, enabled state and listener, hides
     * the image code, and restores the default member area-code label.
     */
    private void resetMemberBindingView() {
        findViewById(R.id.hotel_order_fillin_memberinfo).setVisibility(View.GONE);
        findViewById(R.id.hotel_order_fillin_memberinfo_bind).setVisibility(View.GONE);
        findViewById(R.id.hotel_order_fillin_memberinfo_unbind).setVisibility(View.GONE);
        findViewById(R.id.hotel_order_fillin_memberinfo_title).setVisibility(View.GONE);
        findViewById(R.id.hotel_order_fillin_memberinfo_phone_container).setVisibility(View.GONE);
        findViewById(R.id.hotel_order_fillin_memberinfo_phone_split).setVisibility(View.GONE);
        findViewById(R.id.hotel_order_fillin_memberinfo_validate).setVisibility(View.GONE);
        findViewById(R.id.hotel_order_fillin_memberinfo_validate_split).setVisibility(View.GONE);

        LinearLayout normalCon = (LinearLayout)findViewById(R.id.hotel_order_fillin_memberinfo_normal);
        normalCon.removeAllViews();
        normalCon.setVisibility(View.GONE);

        getValidateButton.setTextColor(getColor(R.color.hotel_order_fillin_explain_text_color));
        getValidateButton.setText(R.string.hotel_fillin_member_validatecode_get);
        getValidateButton.setEnabled(true);
        getValidateButton.setOnClickListener(null);
        validateCodeInput.setText("");

        graphValidateLayout.setVisibility(View.GONE);
        graphValidateSpit.setVisibility(View.GONE);
        graphValidateImage.setVisibility(View.GONE);
        graphValidateImage.setOnClickListener(null);

        graphValidateInput.setText("");

        memberPhoneNumView.setText("");
        memberAreaCodeLayout.setEnabled(true);
        ((TextView)findViewById(R.id.hotel_order_fillin_memberinfo_tv_areacode)).setText("中国大陆(+86)");
    }

    /**
     * 展现绑定会员信息
     */
    public void showMemberBindingView(HotelGroupMembershipBindInfoResp membershipBindInfo) {
        // Stores the info and draws the block for its status; null hides the block. Status 0
        // rebuilds the unbound form from the template, item by item. Status 1 shows the membership
        // description when there is one. Other statuses leave the inner parts as they were.
        View memberInfo = findViewById(R.id.hotel_order_fillin_memberinfo);
        this.membershipBindInfo = membershipBindInfo;
        if (membershipBindInfo != null) {
            memberInfo.setVisibility(View.VISIBLE);
            int bindStatus = membershipBindInfo.getBindStatus();
            View unBindView = findViewById(R.id.hotel_order_fillin_memberinfo_unbind);
            View bindView = findViewById(R.id.hotel_order_fillin_memberinfo_bind);

            // Every part is hidden and the generated fields are dropped before the loop, so only
            // the template items shown below are visible.
            if (bindStatus == 0) { //未绑定
                unBindView.setVisibility(View.VISIBLE);
                bindView.setVisibility(View.GONE);
                View titleView = findViewById(R.id.hotel_order_fillin_memberinfo_title);
                titleView.setVisibility(View.GONE);
                findViewById(R.id.hotel_order_fillin_memberinfo_phone_container).setVisibility(View.GONE);
                findViewById(R.id.hotel_order_fillin_memberinfo_phone_split).setVisibility(View.GONE);
                findViewById(R.id.hotel_order_fillin_memberinfo_validate).setVisibility(View.GONE);
                findViewById(R.id.hotel_order_fillin_memberinfo_validate_split).setVisibility(View.GONE);
                LinearLayout normalCon = (LinearLayout)findViewById(R.id.hotel_order_fillin_memberinfo_normal);
                normalCon.removeAllViews();

                GroupHotelMembershipBindTemplate bindTemplate = membershipBindInfo.getMembershipBindTemplate();
                if (bindTemplate != null && bindTemplate.getBindInfoItems() != null
                        && bindTemplate.getBindInfoItems().size() > 0) {
                    List<BindInfoItem> bindInfos = bindTemplate.getBindInfoItems();
                    for (int i = 0; i < bindInfos.size(); i++) {
                        BindInfoItem info = bindInfos.get(i);
                        if (info != null && !HotelUtils.isEmptyString(info.getItemName())) {
                            String itemName = info.getItemName();
                            int itemType = info.getItemType();
                            // Type 0 shows the title row, type 1 the phone row and type 2 the SMS
                            // code row. Any other type gets a generated field.
                            if (itemType == 0) {    //显示标题的模型
                                titleView.setVisibility(View.VISIBLE);
                                titleView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

                                TextView title = (TextView)findViewById(R.id.hotel_order_fillin_memberinfo_title_text);
                                title.setText(itemName);
                            } else if (itemType == 1) { //手机号码
                                findViewById(R.id.hotel_order_fillin_memberinfo_phone_container).setVisibility(View.VISIBLE);
                                findViewById(R.id.hotel_order_fillin_memberinfo_phone_split).setVisibility(View.VISIBLE);
                                memberPhoneNumView.setHint(info.getPlaceHolder());

                                // The member area-code selector is made clickable only when the
                                // user has no phone on file; otherwise setMemberPhoneTextView has
                                // already locked a prefilled number.
                                if(HotelUtils.isEmptyString(User.getInstance().getPhoneNo())){
                                    memberAreaCodeLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
                                }
                            } else if (itemType == 2) { //动态验证码
                                boolean isHasMobile = false;
                                // Scans the whole template, so the phone item may come before or
                                // after the code item.
                                for (int j = 0; j < bindInfos.size(); j++) {
                                    BindInfoItem item = bindInfos.get(j);
                                    if (item != null && !HotelUtils.isEmptyString(item.getItemName()) && item.getItemType() == 1) {
                                        isHasMobile = true;
                                    }
                                }

                                if (isHasMobile) {  //如果有动态验证码字段必须输入手机号
                                    findViewById(R.id.hotel_order_fillin_memberinfo_validate).setVisibility(View.VISIBLE);
                                    findViewById(R.id.hotel_order_fillin_memberinfo_validate_split).setVisibility(View.VISIBLE);
                                    validateCodeInput.setHint(info.getPlaceHolder());
                                    validateCodeInput.setText("");
                                    getValidateButton.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
                                }
                            } else {
                                createNomalMemberInfoView(info);
                            }
                        }
                    }
                }
            } else if (bindStatus == 1) {   // 已经绑定
                // For a bound member the unbound form is hidden, and the description row shows
                // only when the membership description is non-empty.
                unBindView.setVisibility(View.GONE);
                if (membershipBindInfo.getMembershipInfo() == null
                        || HotelUtils.isEmptyString(membershipBindInfo.getMembershipInfo().getMembershipDesc())) {
                    //如果membershipDesc为空不显示
                    bindView.setVisibility(View.GONE);
                } else {
                    bindView.setVisibility(View.VISIBLE);
                    TextView bindDes = (TextView)findViewById(R.id.hotel_order_fillin_memberinfo_bind_title_text);
                    bindDes.setText(membershipBindInfo.getMembershipInfo().getMembershipDesc());
                }
            }
        } else {
            memberInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 创建一般的会员信息View
     *
     * @param info
     */
    private void createNomalMemberInfoView(BindInfoItem info) {
        // Builds a labelled input row for a free-form template item. It adds a 0.5dp divider and
        // then the row to the generated container, and keeps the input on the item so that
        // requestBindingMember can read its text.
        if (info != null && !HotelUtils.isEmptyString(info.getItemName())) {
            CustomRelativeLayout infoCon = new CustomRelativeLayout(parent);
            infoCon.setBackgroundColor(getColor(R.color.common_half_transparent));
            infoCon.getEditText().setBackgroundColor(getColor(R.color.common_half_transparent));
            infoCon.setHint(info.getPlaceHolder());
            infoCon.getEditText().setSingleLine(true);
            infoCon.getEditText().setHintTextColor(getColor(R.color.color_dark_gray));
            infoCon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            infoCon.setTextColor(getColor(R.color.hotel_prepay_halfreturn_text_color));
            infoCon.setTextPadding(0, 0, HotelUtils.getDipSize(parent, TypedValue.COMPLEX_UNIT_DIP, 12), 0);
            infoCon.setGravity(Gravity.CENTER_VERTICAL);
            infoCon.setText("");

            TextView infoTitle = new TextView(parent);
            // The item type serves as the label's view ID so that the input's RIGHT_OF rule can
            // place it to the label's right.
            infoTitle.setId(info.getItemType());
            infoTitle.setText(info.getItemName());
            infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            infoTitle.setTextColor(getColor(R.color.hotel_order_fillin_popup_text_gray));
            infoTitle.setGravity(Gravity.CENTER_VERTICAL);

            RelativeLayout normal = new RelativeLayout(parent);
            int pad = HotelUtils.getDipSize(parent, TypedValue.COMPLEX_UNIT_DIP, 12);
            normal.setPadding(pad, 0, pad, 0);
            normal.setMinimumHeight(HotelUtils.getDipSize(parent, TypedValue.COMPLEX_UNIT_DIP, 44));

            // The label column is fixed at 108dp and the input takes the remaining width.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(HotelUtils.getDipSize(parent, TypedValue.COMPLEX_UNIT_DIP, 108), ViewGroup.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            normal.addView(infoTitle, param);

            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            par.addRule(RelativeLayout.RIGHT_OF, info.getItemType());
            par.addRule(RelativeLayout.CENTER_VERTICAL);
            normal.addView(infoCon, par);

            LinearLayout normalCon = (LinearLayout)findViewById(R.id.hotel_order_fillin_memberinfo_normal);
            normalCon.setVisibility(View.VISIBLE);

            // 需要加上一条分割线
            View line = new View(parent);
            line.setBackgroundColor(getColor(R.color.light_grey));
            // A 0.5dp-high divider indented 12dp from the left, placed above each generated row.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HotelUtils.getDipSize(parent, TypedValue.COMPLEX_UNIT_DIP, 0.5f));
            p.gravity = Gravity.CENTER_VERTICAL;
            p.leftMargin = HotelUtils.getDipSize(parent,TypedValue.COMPLEX_UNIT_DIP,12); // 左边距为12dp
            normalCon.addView(line,p);

            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p1.gravity = Gravity.CENTER_VERTICAL;

            normalCon.addView(normal,p1);

            info.setUIView(infoCon);
        }
    }


    /**
     * 获取短信验证码
     */
    private void dealVerifyCode() {
        // Ignored while the button is disabled by a running countdown. It checks the network,
        // clears the old code, hides the image and validates the member number against the member
        // regex. Only then does it send the request and start a 60-second countdown that ticks
        // every second. An invalid number sends nothing, and a refused request shows a failure
        // dialog without a countdown.
        if (getValidateButton.isEnabled()) {
            if (!NetUtils.isNetworkReady(parent)) {
                DialogUtils.showNetworkUnavailableDialog(parent);
            } else {
                validateCodeInput.setText("");
                graphValidateImage.setVisibility(View.GONE);
                String areaCode = getSelectMemberAreaCode();
                String validatorConditions = getMemberValidatorCondition();
                String mobileNo = memberPhoneNumView.getText().toString().trim();
                boolean isTelNumber = ElongValidator.checkStringWithRegex(areaCode + mobileNo, validatorConditions);

                if (!isTelNumber) {
                    HotelUtils.showInfo(parent, null, getString(R.string.login_international_warning));
                } else {
                    boolean isRequest = getVerifyCode(areaCode, mobileNo);
                    if (!isRequest) {
                        HotelUtils.showInfo(parent, null, getString(R.string.hotel_fillin_member_banding_fail));
                    } else {
                        getValidateButton.setTextColor(getColor(R.color.hotel_order_fillin_popup_text_gray));
                        getValidateButton.setEnabled(false);
                        timeCount = new TimeCount(60 * 1000, 1000);
                        timeCount.start();
                    }
                }
            }
        }
    }

    /**
     * 验证码倒计时
     */
    private TimeCount timeCount;

    /**
     * Countdown for the SMS button. Each tick disables the button, shows the whole seconds left
     * (milliseconds divided by 1000, truncated) and stores the remaining time in
     * HotelConstants.TIMES_REMAIN. Because that value is stored globally, reStartTimer can resume
     * from it and setValidateButtonEnable stays idle while it is non-zero.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Zeroed before setValidateButtonEnable is called, because that method acts only at 0.
            HotelConstants.TIMES_REMAIN = 0;
            setValidateButtonEnable();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getValidateButton.setEnabled(false);
            String timeLeftStr = (millisUntilFinished / 1000) + getString(R.string.hotel_fillin_member_validatecode_reget_code);
            getValidateButton.setText(timeLeftStr);
            HotelConstants.TIMES_REMAIN = millisUntilFinished;
        }
    }

    /**
     * 刷新图形验证码
     */
    public void refreshVerifyCode(boolean isNeedRefreshVerifyCode) {
        // With an image URL, the URL is removed from the image loader's memory and disk caches so
        // the same address loads a fresh picture. The image is then shown and the typed code
        // cleared. Without a URL, a true flag clears the field and requests a new SMS code
        // instead.
        if (!HotelUtils.isEmptyString(verifyCodeUrl)) {
            ImageLoader.getInstance().getMemoryCache().remove(verifyCodeUrl);
            ImageLoader.getInstance().getDiscCache().get(verifyCodeUrl).delete();
            // Built once and reused. An empty URI shows the no_verify_code picture, and the old
            // image is blanked while the new one loads.
            if (options == null) {
                options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_verify_code).resetViewBeforeLoading().build();
            }
            ImageLoader.getInstance().displayImage(verifyCodeUrl, graphValidateImage, options);
            graphValidateImage.setVisibility(View.VISIBLE);
            graphValidateInput.setText("");// 将验证码置空，防止重用旧的验证码
        } else {
            if (isNeedRefreshVerifyCode) {
                graphValidateInput.setText("");
                dealVerifyCode();
            }
        }
    }

    /**
     * 展示验证码流程
     */
    public void showDymainCodeView(boolean isNeed, String imageURL, String clientIp) {
        // When an image code is needed and a URL is given, a "req" query is appended holding the
        // JSON of the client IP, the card number as the captcha key and an op code. The image is
        // then loaded and its row shown, and tapping it refreshes it.
        if (isNeed && !HotelUtils.isEmptyString(imageURL)) {
            GraphCodeRequestParam requestParam = new GraphCodeRequestParam();
            requestParam.setClientIp(clientIp);
            long carNo = User.getInstance().getCardNo();
            requestParam.setCaptchaKey(String.valueOf(carNo));
            requestParam.setOpCode("YOUR_GRAPH_CODE_OP_CODE");
            String requestString = JSONObject.toJSONString(requestParam);
            verifyCodeUrl = imageURL + "?req=" + requestString;
            refreshVerifyCode(true);
            graphValidateLayout.setVisibility(View.VISIBLE);
            graphValidateSpit.setVisibility(View.VISIBLE);
            graphValidateImage.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            // Clearing the URL also turns off the image-code check in requestBindingMember and the
            // image reload in refreshVerifyCode.
            verifyCodeUrl = "";
            graphValidateLayout.setVisibility(View.GONE);
            graphValidateSpit.setVisibility(View.GONE);
        }

    }

    /**
     * 会员绑定之后关闭计时器，防止多次倒计时
     *
     * @param membershipInfo
     */
    public void afterBindingDeal(GroupHotelMembershipInfo membershipInfo) {
        // Stops the SMS countdown, marks the stored info as bound with the new membership, and
        // redraws so the block switches to the bound view. membershipBindInfo must already be set.
        cancelTimer();
        membershipBindInfo.setBindStatus(1);
        membershipBindInfo.setMembershipInfo(membershipInfo);
        showMemberBindingView(membershipBindInfo);
    }

    /**
     * 重新设置获取验证码按钮enable
     */
    public void setValidateButtonEnable() {
        // Restores the idle text and color and enables the button only when no countdown time is
        // stored. While time remains it does nothing, and the running timer keeps control of the
        // button.
        if (HotelConstants.TIMES_REMAIN == 0) {
            getValidateButton.setTextColor(getColor(R.color.hotel_order_fillin_explain_text_color));
            getValidateButton.setText(R.string.hotel_fillin_member_validatecode_get);
            getValidateButton.setEnabled(true);
        }
    }

    /**
     * 选择入住人结果处理
     *
     * @param data      返回数据
     * @param roomCount 房间数
     */
    public void onCustomerActivityResult(Intent data, int roomCount) {
        // Reads the picker's result; a null intent does nothing.
        if (data != null) {
            int roomIndex = data.getIntExtra("customer_roomindex", 0);
            ArrayList<HotelCustomerEntity> names_room = (ArrayList<HotelCustomerEntity>)data.getSerializableExtra("customer_name");
            // Room index -1 means one pick per room: pick i goes to room i, and rooms with no pick
            // are cleared. With 3 rooms and 2 picks, rooms 0 and 1 get one name each and room 2 is
            // emptied.
            if (roomIndex == -1) {
                for (int i = 0; i < roomCount; i++) {
                    ArrayList<HotelCustomerEntity> names = new ArrayList<HotelCustomerEntity>();
                    if (names_room != null && names_room.size() > i) {
                        names.add(names_room.get(i));
                    }
                    setCustomerNameByRoomNum(i, names);
                }
            } else {
                // A specific room index gives the whole returned list to that room.
                setCustomerNameByRoomNum(roomIndex, names_room);
            }
        }
    }

    /**
     * Routes popup choices by selector code. object[0] is converted to an int with 0 as the
     * fallback, so an unreadable value selects the first entry.
     */
    @Override
    public void onValueSelected(int index, Object... object) {
        switch (index) {
            case VALUE_SELECTOR_AREACODE: {
                int currentspeedselectedindex = HotelUtils.convertToInt(object[0], 0);

                this.onAreaCodeValueSelected(currentspeedselectedindex);

                break;
            }
            case VALUE_SELECTOR_AREACODE_MEMBER: {
                int memberSelectedIndex = HotelUtils.convertToInt(object[0], 0);
                this.onMemberAreaCodeValueSelected(memberSelectedIndex);

                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while the parent reports its window as locked.
        if (!parent.isWindowLocked()) {
            switch (v.getId()) {
                case R.id.login_areacode:
                    parent.setAvailableAction(true);
                    this.onAreaCodeClick(true);
                    break;
                case R.id.hotel_fillin_botao121_room_id_number_check:
                    // Runs the check on its own, not as part of order creation, for a botao121
                    // product.
                    checkBotao121ProductIDCard(false, true);
                    break;
                case R.id.hotel_order_fillin_memberinfo_title: {
                    // Shows the template's tips in a popup anchored to the bottom bar; without a
                    // template nothing happens.
                    if (membershipBindInfo != null && membershipBindInfo.getMembershipBindTemplate() != null) {
                        HotelOrderMemberDescriptionPopupWindow memberDes = new HotelOrderMemberDescriptionPopupWindow
                                (parent, -1, -1, true, membershipBindInfo.getMembershipBindTemplate().getBindTips());
                        memberDes.showPopupWindow(findViewById(R.id.ll_bottom));
                    }
                    break;
                }
                case R.id.hotel_order_fillin_memberinfo_areacode:
                    this.onAreaCodeClick(false);
                    break;
                case R.id.hotel_order_fillin_memberinfo_validate_button:
                    dealVerifyCode();
                    break;
                case R.id.hotel_order_fillin_memberinfo_validate_graph_button:
                    refreshVerifyCode(true);
                    break;
                case R.id.hotel_order_fillin_selectcustomer_more:
                    showNameTip();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "nametips");
                    break;
            }
        }
    }

    // 校验波涛121产品的身份证号
    public void checkBotao121ProductIDCard(boolean isCreateOrderCheck, boolean isBotao121Product) {
        // Adds the two ID rules for the botao121 field. Called from the check button
        // (isCreateOrderCheck false), it starts a new EVerify session with its own callback and
        // validates at once, which leads to the server check on success. At order creation it only
        // registers the view and the rules, for a validation started elsewhere.
        if (isBotao121Product) {
            if(!isCreateOrderCheck){
                EVerify.get().init(parent, getBotao121IDCardCallback());
            }

            if(isCreateOrderCheck){
                parent.setCheckViewID(R.id.hotel_fillin_botao121_room_id_number, R.id.hotel_fillin_botao121_room_id_number);
            }
            EVerify.get().addRule(EVerify.RULE_IDENTIFICATIONNONEMPTY, R.id.hotel_fillin_botao121_room_id_number);
            EVerify.get().addRule(EVerify.RULE_IDENTIFICATION, R.id.hotel_fillin_botao121_room_id_number);

            if(!isCreateOrderCheck){
                EVerify.get().validate();
            }

        }

    }

    /**
     * 身份证本地校验回调，校验通过后请求服务端校验
     */
    private EVerify.IValidateCallback getBotao121IDCardCallback(){
         // A failed rule shows EVerify's own toast; a pass sends the server check.
         return new EVerify.IValidateCallback() {
            @Override
            public void onValidateFailed(int rule, int... ids) {
                EVerify.get().popFailedToast(rule, ids);
            }

            @Override
            public void onValidateSuccess() {
                reqCheckBotao121IDCard();
            }
        };
    }


    /**
     * 请求服务端校验波涛121产品的身份证号
     */
    public void reqCheckBotao121IDCard(){
        // Sends the booking details and the typed ID number to the pre-order verification endpoint
        // with tag 4, keeping the returned handle. It then starts the 2-second
        // IDCardCheckCountDown. Several fixed numeric fields are sent as given.
        HotelOrderSubmitParam submitParams = parent.getHotelOrderSumitParam();

        JSONObject json = new JSONObject();
        json.put("hotelId", submitParams.HotelId);
        json.put("checkInDate", submitParams.ArriveDate);
        json.put("checkOutDate", submitParams.LeaveDate);
        json.put("roomNum", submitParams.RoomCount);
        json.put("hotelRoomInfoForGroupDetail", submitParams.RoomInfo.getRoomGroupInfo());
        json.put("productInfo", submitParams.RoomInfo);
        json.put("roomHoldingRule", 2);
        // The hour-room flag is true only when the room group's type is 1.
        json.put("IsOnlyShowHourRoom", submitParams.RoomInfo.getRoomGroupInfo().getRoomType() == 1);
        // Credit-live and flash-live products also set the verification flag and add the card
        // number.
        if(submitParams.RoomInfo.getIsCreditLive() || submitParams.RoomInfo.getIsFlashLive()){
            json.put("isVerifyCreditFlashLive", true);
            json.put("cardNo", User.getInstance().getCardNo());
        }
        json.put("checkDimension", 8);
        json.put("controlTag", 64);
        json.put("identitycardNo", botao121IDCard.getEditText().getText().toString());
        json.put("SearchTraceID", submitParams.getSearchTraceID());

        RequestOption req = new RequestOption();
        req.setJsonParam(json);
        req.setTag(4);
        botao121CheckReq = parent.requestHttp(req, HotelAPI.verifyProductBeforeCreateOrder, StringResponse.class, true);

        // 2000 ms in total with 1000 ms ticks; only onFinish does any work.
        checkCountDown = new IDCardCheckCountDown(2 * 1000l, 1 * 1000l);
        checkCountDown.start();
    }

    /**
     * Copies into the submit params the full contact phone (area code plus number), the trimmed
     * email read straight from the field, and one name string per room.
     */
    public void setSubmitOrderParam(HotelOrderSubmitParam m_submitParams) {
        String connectorMobile = getPhoneNum();
        String connectorEmail = emailView.getText().toString().trim();
        m_submitParams.ConnectorMobile = connectorMobile;
        m_submitParams.ConnectorEmail = connectorEmail;

        //每间房可能有多个guest，传递GuestNames中guest之间用逗号分隔
        m_submitParams.GuestNames = getCustomerNames();
    }

    /**
     * 每间房可能有多个guest，传递GuestNames中guest之间用逗号分隔
     */
    private List<String> getCustomerNames() {
        // Returns one string per room, in list order, joining that room's non-empty names with
        // commas. English names are written as last/first and need both halves: A/B and C/D give
        // "A/B,C/D". A room with no names adds an empty string, so the list size equals the room
        // count.
        List<String> guestNames = new ArrayList<>();
        for(int i = 0; i < customerRoomEntity.size() ; i++){
            String customerName = "";
            HotelCustomerRoomUIEntity roomEntity = customerRoomEntity.get(i);
            if (roomEntity != null && roomEntity.getCustomerNames() != null) {
                for(int j = 0; j < roomEntity.getCustomerNames().size(); j++){
                    HotelCustomerNameUIEntity nameEntity = roomEntity.getCustomerNames().get(j);
                    if (needEnName) {
                        if (nameEntity != null && nameEntity.getFirstNameUi() != null && nameEntity.getLastNameUi() != null) {
                            String text = nameEntity.getLastNameUi().getText().toString().trim() + "/" + nameEntity.getFirstNameUi().getText().toString().trim();
                            String firstName = nameEntity.getFirstNameUi().getText().toString().trim();
                            String lastName = nameEntity.getLastNameUi().getText().toString().trim();
                            if (!StringUtils.isEmpty(firstName) && !StringUtils.isEmpty(lastName)) {
                                if (StringUtils.isEmpty(customerName)) {
                                    customerName = text;
                                } else {
                                    customerName = customerName + "," + text;
                                }
                            }
                        }
                    } else {
                        if (nameEntity != null && nameEntity.getUi() != null) {
                            String text = nameEntity.getUi().getText().toString().trim();
                            if (!StringUtils.isEmpty(text)) {
                                if (StringUtils.isEmpty(customerName)) {
                                    customerName = text;
                                } else {
                                    customerName = customerName + "," + text;
                                }
                            }
                        }
                    }
                }
            }

            guestNames.add(customerName);
        }

        return guestNames;
    }


    /**
     * 获取填写的guest数量
     */
    public int getCustomerNumForInput(){
        // Counts names by splitting each room's string on commas: "A/B,C/D" and "E" give 3. A name
        // typed with a comma inside it counts as more than one.
        int num = 0;
        List<String> guestNames = getCustomerNames();
        if(guestNames != null && guestNames.size() > 0){
            for(int i = 0; i < guestNames.size() ;i++){
                String roomName = guestNames.get(i);
                if (HotelUtils.isNotEmpty(roomName)) {
                    String[] names = roomName.split(",");
                    if (names != null && names.length > 0) {
                        for (int j = 0; j < names.length; j++) {
                            String name = names[j];
                            if (HotelUtils.isNotEmpty(name)) {
                                num++;
                            }
                        }
                    }
                }
            }
        }
        return num;
    }

    /**
     * 获取第一间房第一个guest的姓名
     */
    public String getFirstCustomerName(){
            // Returns the first input of room 0 in the same format as getCustomerNames. The result
            // is empty when that input is blank, half-filled or missing, and later inputs are not
            // consulted.
            String customerName = "";
            if(customerRoomEntity.size() > 0){
                HotelCustomerRoomUIEntity roomEntity = customerRoomEntity.get(0);
                if (roomEntity != null && roomEntity.getCustomerNames() != null && roomEntity.getCustomerNames().size() > 0) {
                    HotelCustomerNameUIEntity nameEntity = roomEntity.getCustomerNames().get(0);

                    if (needEnName) {
                        if (nameEntity != null && nameEntity.getFirstNameUi() != null && nameEntity.getLastNameUi() != null) {
                            String firstName = nameEntity.getFirstNameUi().getText().toString().trim();
                            String lastName = nameEntity.getLastNameUi().getText().toString().trim();
                            String text = lastName + "/" + firstName;
                            if (!StringUtils.isEmpty(firstName) && !StringUtils.isEmpty(lastName)) {
                                customerName = text;
                            }
                        }
                    } else {
                        if (nameEntity != null && nameEntity.getUi() != null) {
                            String text = nameEntity.getUi().getText().toString().trim();
                            if (!StringUtils.isEmpty(text)) {
                                customerName = text;
                            }
                        }
                    }
                }
            }

            return customerName;
    }

    /**
     * 将输入框中的姓名同步到入住人实体后返回
     */
    public List<HotelCustomerRoomUIEntity> getCustomerEntity() {

        // Copies the typed text into each input's linked customer, creating a customer when none
        // is linked, and returns the live list itself. English entries are updated when either
        // half has text, so a half-filled pair still gets a customer. Empty inputs keep whatever
        // customer they already had.
        for(int i = 0; i < customerRoomEntity.size() ; i++){
            HotelCustomerRoomUIEntity roomEntity = customerRoomEntity.get(i);
            if (roomEntity != null && roomEntity.getCustomerNames() != null) {
                for(int j = 0; j < roomEntity.getCustomerNames().size(); j++){
                    HotelCustomerNameUIEntity nameEntity = roomEntity.getCustomerNames().get(j);
                    if (needEnName) {
                        if (nameEntity != null && nameEntity.getFirstNameUi() != null && nameEntity.getLastNameUi() != null) {
                            String firstName = nameEntity.getFirstNameUi().getText().toString().trim();
                            String lastName = nameEntity.getLastNameUi().getText().toString().trim();
                            if (!StringUtils.isEmpty(firstName) || !StringUtils.isEmpty(lastName)) {
                                HotelCustomerEntity customer = nameEntity.getCustomer();
                                if(customer == null){
                                    customer = new HotelCustomerEntity();
                                }
                                customer.firstName = firstName;
                                customer.lastName = lastName;
                                nameEntity.setCustomer(customer);
                            }
                        }
                    } else {
                        if (nameEntity != null && nameEntity.getUi() != null) {
                            String text = nameEntity.getUi().getText().toString().trim();
                            if (!StringUtils.isEmpty(text)) {
                                HotelCustomerEntity customer = nameEntity.getCustomer();
                                if(customer == null){
                                    customer = new HotelCustomerEntity();
                                }
                                customer.fullName = text;
                                nameEntity.setCustomer(customer);
                            }
                        }
                    }

                }
            }

        }

        return customerRoomEntity;
    }

    public void resetCustomerEntity(List<HotelCustomerRoomUIEntity> customerEntitys){
        // Refills rooms from an earlier snapshot, matching entries by room index. Each matched
        // snapshot room passes its linked customers, in order and without unlinked inputs, to
        // setCustomerNameByRoomNum. Only linked customers come back, so typed text survives only
        // if getCustomerEntity linked it first.
        if (customerRoomEntity != null && customerRoomEntity.size() > 0 && customerEntitys != null
                && customerEntitys.size() > 0) {
            for (int i = 0; i < customerRoomEntity.size(); i++) {
                HotelCustomerRoomUIEntity entity = customerRoomEntity.get(i);
                if (entity != null ) {
                    int roomIndex = entity.getRoomIndex();
                    for(int j = 0; j < customerEntitys.size(); j++){
                        HotelCustomerRoomUIEntity entityCopy = customerEntitys.get(j);
                        if(entityCopy != null && entityCopy.getRoomIndex() == roomIndex){
                            List<HotelCustomerNameUIEntity> namesEntity = entityCopy.getCustomerNames();
                            if (namesEntity != null && namesEntity.size() > 0) {
                                List<HotelCustomerEntity> names = new ArrayList<HotelCustomerEntity>();
                                for (int k = 0; k < namesEntity.size(); k++) {
                                    HotelCustomerNameUIEntity nameEntity = namesEntity.get(k);

                                    if (nameEntity != null && nameEntity.getCustomer() != null) {
                                        names.add(nameEntity.getCustomer());
                                    }
                                }
                                setCustomerNameByRoomNum(roomIndex, names);
                            }

                            // The matched entry is removed from the caller's list so that it is
                            // used only once. Snapshot rooms with no name entries are removed
                            // without touching the current room.
                            customerEntitys.remove(entityCopy);
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the held list itself, which setPhone can later take back together with an index.
     */
    public ArrayList<AreaCodeEntity> getAreaCodeEntity() {
        return areaCodeEntities;
    }

    public void validateBotao121IDCardSuccess() {
        // Stops the 2-second timer and then shows the success toast.
        cancelIDCardCountDown();
        HotelUtils.showToast(parent, getString(R.string.hotel_fillin_botao121_idcard_check_success), true);
    }

    /**
     * 重新开启倒计时
     */
    public void reStartTimer() {
        // Resumes the SMS countdown from the remaining time stored by the last tick; once that has
        // reached 0 nothing happens.
        if (HotelConstants.TIMES_REMAIN != 0) {
            timeCount = new TimeCount(HotelConstants.TIMES_REMAIN, 1000);
            timeCount.start();
        }
    }

    public void cancelTimer() {
        // Zeroes the stored time before stopping the timer, so that the setValidateButtonEnable
        // call at the end restores the button.
        HotelConstants.TIMES_REMAIN = 0;
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        setValidateButtonEnable();
    }

    public void cancelIDCardCountDown(){
        // Does nothing when no timer exists, and clears the field so that a repeated call is also
        // a no-op.
        if(checkCountDown != null){
            checkCountDown.cancel();
            checkCountDown = null;
        }
    }

    /**
     * Two-second guard for the server ID-card check; its ticks do nothing. When it finishes it
     * clears itself, and if the request is still running it cancels it. It then dismisses the
     * parent's dialogs when the request showed one, and shows the success toast.
     */
    private class IDCardCheckCountDown extends CountDownTimer{

        public IDCardCheckCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            cancelIDCardCountDown();

            if(botao121CheckReq != null && botao121CheckReq.isProcess()){
                botao121CheckReq.cancel();
                if(botao121CheckReq.isShowDialog()){
                    parent.dismissAllDialog();
                }
                HotelUtils.showToast(parent, getString(R.string.hotel_fillin_botao121_idcard_check_success), true);
            }
        }
    }
}
