/*
 * Lets the signed-in user pick a set number of travellers for a ticket from their saved customers,
 * add a new traveller inline, and hand the picks back to the calling screen. onCreate reads the
 * required count, any preselected contacts and the allowed ID types from the Intent, then starts a
 * customer fetch. onTaskPost parses the reply, reorders it through getCustomersData and calls
 * initData, which rebuilds the list and rechecks rows whose names match the preselected contacts.
 * Checked rows live in the ListView's multi-choice state, and ticketAllCustomer mirrors them as
 * TicketContactInfo objects; onItemClick and addNewCustomerToListView keep the two in step, and
 * the OK button returns ticketAllCustomer.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.Certificate;
import com.velralio.hotel.entity.CustomerGetResp;
import com.velralio.hotel.entity.HotelCustomerEntity;
import com.velralio.hotel.entity.ItemTemplate;
import com.velralio.hotel.entity.TicketContactInfo;
import com.velralio.hotel.request.CustomerAddReq;
import com.velralio.hotel.request.CustomerGetReq;
import com.velralio.hotel.ui.SimpleViewBinder;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.IDCardValidator;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The response type parameter is what onTaskPost receives. Row taps arrive in onItemClick and
 * button taps in onClick.
 */
public class HotelSelectTicketCustomerActivity extends BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener
{
    public static final String TAG = "HotelSelectTicketCustomerActivity";
    
    /**
     * Multi-choice list whose positions index straight into m_customesData.getCustomers(), so both
     * must keep the same order and length.
     */
    private ListView m_customerlist;
    
    /**
     * Built by fillCustomerListView and null until then; addNewCustomerToListView checks for null
     * to decide whether to build it.
     */
    private RemarkSimpleAdapter m_baseAdapter;
    
    /**
     * Rows backing the SimpleAdapter, one map per customer keyed by "name". getView reads the
     * customer at the same position from m_customesData, so this list has to be rebuilt whenever
     * that one changes.
     */
    private ArrayList<HashMap<String, Object>> m_customesListData = new ArrayList<HashMap<String, Object>>();
    
    /**
     * Starts as an empty response so list code has something to read before the fetch returns;
     * onTaskPost replaces it with the parsed reply.
     */
    private CustomerGetResp m_customesData = new CustomerGetResp();
    
    /**
     * Number of travellers the caller needs. It defaults to 0 when the extra is missing, and 0
     * turns off every limit check and remaining-count label below.
     */
    private int m_personCount;
    
    /**
     * Contacts passed in by the caller. Rows are prechecked by matching these on name alone, not
     * on ID number.
     */
    private ArrayList<TicketContactInfo> ticketCheckedCustomer;
    
    private ArrayList<Integer> enablePos = new ArrayList<Integer>();
    
    private TextView tickte_id_type_text;
    
    /**
     * Allowed ID types from the caller; their codes and names are copied into idTypeNum and
     * idTypeName when the customer list arrives.
     */
    private ArrayList<ItemTemplate> itemIdCardTypeList;
    
    /**
     * When true, an ID type and number are required for new travellers, shown in each row, and
     * copied into each result.
     */
    private boolean isShowIdType;
    
    /**
     * Handed back unchanged in the result Intent.
     */
    private int fromId;
    
    /**
     * Display name of the chosen ID type. The add flow runs the identity-card validator only when
     * this name contains "身份证".
     */
    private String idTypeText = "";
    
    /**
     * Parallel to idTypeName: the same index in both lists refers to the same ItemTemplate, and
     * idTypeIndex selects from both.
     */
    private ArrayList<String> idTypeNum = new ArrayList<String>();
    
    private ArrayList<String> idTypeName = new ArrayList<String>();
    
    /**
     * Index of the chosen ID type in the two parallel lists. It starts at 0, so the first type is
     * preselected.
     */
    private int idTypeIndex = 0;
    
    /**
     * Result list: one TicketContactInfo is appended when a row is checked. When a row is
     * unchecked, the first entry with the same name is removed, and with ID types shown it must
     * also have the same plaintext ID number.
     */
    private ArrayList<TicketContactInfo> ticketAllCustomer = new ArrayList<TicketContactInfo>();
    
    /**
     * Reads the extras, wires every click target and shows or hides the ID-type row, then starts
     * the customer fetch. Views are looked up right after super.onCreate, so the layout set in
     * initContentView must already be installed by then. The list stays empty until onTaskPost
     * handles the reply.
     */
    public void onCreate______inner(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        m_personCount = intent.getIntExtra("customer_personcount", 0);
        // A missing extra becomes an empty list, because initData and the adapter's getView loop
        // over this list.
        ticketCheckedCustomer = (ArrayList<TicketContactInfo>) intent.getSerializableExtra("customer_selsecteds");
        if (ticketCheckedCustomer == null)
        {
            ticketCheckedCustomer = new ArrayList<TicketContactInfo>();
        }
        itemIdCardTypeList = (ArrayList<ItemTemplate>) intent.getSerializableExtra("idCardType");
        isShowIdType = intent.getBooleanExtra("isShowIdType", false);
        // The fallback is the field's current value, which is 0 at this point.
        fromId = intent.getIntExtra("fromId", fromId);
        ((TextView) findViewById(R.id.select_customer_left)).setText(getString(R.string.select_customer_more_tip,
                m_personCount));
        m_customerlist = (ListView) findViewById(R.id.select_customer_list);
        // Multi-choice mode makes the ListView keep the checked state that getCheckedItemCount and
        // isItemChecked read throughout this class.
        m_customerlist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        if (this instanceof AdapterView.OnItemClickListener)
        {
            // The listener is this activity wrapped in OnItemClickListenerAgent together with the
            // package name. Each click target below is wired the same way with
            // OnClickListenerAgent.
            m_customerlist.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));
        }
        else
        {
            m_customerlist.setOnItemClickListener(this);
        }
        setHeader("选择旅客信息");
        View addCustomerTv = findViewById(R.id.add_customer_button_hotel_tv);
        if (this instanceof View.OnClickListener)
        {
            addCustomerTv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        }
        else
        {
            addCustomerTv.setOnClickListener(this);
        }
        View selectOk = findViewById(R.id.hotel_select_ok);
        if (this instanceof View.OnClickListener)
        {
            selectOk.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        }
        else
        {
            selectOk.setOnClickListener(this);
        }
        View bottomBanner = findViewById(R.id.select_customer_hotel_bottombanner);
        if (this instanceof View.OnClickListener)
        {
            bottomBanner.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        }
        else
        {
            bottomBanner.setOnClickListener(this);
        }
        // Shown straight away; checkSelectResults hides it again unless a count is required and
        // the list is not empty.
        findViewById(R.id.select_custmer_headtip_forhotel).setVisibility(View.VISIBLE);
        // The ID-type picker row is visible only when the caller asked for ID details.
        if (isShowIdType)
        {
            ((LinearLayout) findViewById(R.id.tickte_customer_id_type_layout)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((LinearLayout) findViewById(R.id.tickte_customer_id_type_layout)).setVisibility(View.GONE);
        }
        tickte_id_type_text = (TextView) findViewById(R.id.add_tickte_customer_id_type);
        if (this instanceof View.OnClickListener)
        {
            tickte_id_type_text.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        }
        else
        {
            tickte_id_type_text.setOnClickListener(this);
        }
        View addCustomerButton = findViewById(R.id.add_customer_button_hotel);
        if (this instanceof View.OnClickListener)
        {
            addCustomerButton.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        }
        else
        {
            addCustomerButton.setOnClickListener(this);
        }
        // Asynchronous: the reply comes back through onTaskPost, which fills the list.
        getCustomers();
    }
    
    @Override
    protected void initContentView()
    {
        // Supplies the layout whose views onCreate______inner looks up.
        setContentView(R.layout.select_hotel_ticket_customer);
    }
    
    /**
     * Rebuilds the adapter, then checks each row whose name matches a not-yet-used preselected
     * contact. For example, if the caller passed [Li, Li] and Li appears at rows 0 and 3, row 0
     * takes contact 0 and row 3 takes contact 1, so duplicate names pair one-to-one. Each match
     * also adds a fresh TicketContactInfo to ticketAllCustomer. With an empty list it shows the
     * no-results message instead.
     */
    private void initData()
    {
        fillCustomerListView();
        int dataSize = m_customesData.getCustomers().size();
        if (dataSize > 0)
        {
            if (ticketCheckedCustomer != null && ticketCheckedCustomer.size() > 0)
            {
                List<Integer> selected = new ArrayList<Integer>();
                for (int i = 0; i < dataSize; i++)
                {
                    HotelCustomerEntity customerEntity = m_customesData.getCustomers().get(i);
                    if (customerEntity != null)
                    {
                        String name = customerEntity.fullName;
                        Certificate certificate = customerEntity.getCustomerFistCertificate();
                        String id_number = "";
                        // Stored numbers are encrypted and encoded; they are decoded only when
                        // present, so id_number stays "" otherwise.
                        if (HotelUtils.isNotEmpty(certificate.idNumber))
                        {
                            id_number = HotelUtils.decodingAndDecrypt(certificate.idNumber);
                        }
                        String id_type_name = certificate.certificateName;
                        int id_type = certificate.idType;
                        boolean bool = false;
                        boolean label = false;
                        for (int j = 0; j < ticketCheckedCustomer.size(); j++)
                        {
                            if (label)
                            {
                                break;
                            }
                            TicketContactInfo ticketContact = ticketCheckedCustomer.get(j);
                            if (ticketContact == null)
                            {
                                continue;
                            }
                            String value = ticketContact.getName();
                            // selected holds indexes into ticketCheckedCustomer that a previous
                            // row already claimed, so each passed-in contact prechecks at most one
                            // row.
                            if (value.equals(name) && !selected.contains(j))
                            {
                                m_customerlist.setItemChecked(i, true);
                                selected.add(j);
                                bool = true;
                                label = true;
                                // The result entry is built from the saved customer, not from the
                                // passed-in contact. ID fields are copied only when ID types are
                                // shown and a number exists, and the number is stored decrypted.
                                TicketContactInfo ticketContactInfo = new TicketContactInfo();
                                ticketContactInfo.setName(name);
                                if (isShowIdType)
                                {
                                    if (!TextUtils.isEmpty(id_number))
                                    {
                                        ticketContactInfo.setIdCardType(String.valueOf(id_type));
                                        ticketContactInfo.setIdCard(id_number);
                                        ticketContactInfo.setIdCardTypeName(id_type_name);
                                    }
                                }
                                ticketAllCustomer.add(ticketContactInfo);
                                break;
                            }
                        }
                        // Rows without a matching contact are explicitly unchecked, clearing any
                        // state left from before the adapter was reset.
                        if (!bool)
                        {
                            m_customerlist.setItemChecked(i, false);
                        }
                    }
                }
            }
            // Refreshes the remaining-count label and the visibility of the list and its controls
            // for the new data.
            checkSelectResults();
        }
        else
        {
            // With no customers, the list, selection box and bottom banner are hidden and the
            // no-results text is shown.
            findViewById(R.id.select_customer_box).setVisibility(View.GONE);
            findViewById(R.id.select_customer_hotel_bottombanner).setVisibility(View.GONE);
            m_customerlist.setVisibility(View.GONE);
            findViewById(R.id.customer_noresults).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.customer_noresults)).setText(R.string.myelong_customer_noresults);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // Every tap is ignored while the window is locked.
        if (isWindowLocked())
        {
            return;
        }
        switch (v.getId())
        {
            // Opens the inline add form: sets the field hints, hides the trigger text and shows
            // the form layout.
            case R.id.add_customer_button_hotel_tv:
                ((EditText) findViewById(R.id.add_customer_username)).setHint("请输入旅客姓名");
                ((EditText)findViewById(R.id.add_customer_user_id_number)).setHint("请输入证件号码");
                findViewById(R.id.add_customer_button_hotel_tv).setVisibility(View.GONE);
                findViewById(R.id.add_customer_button_hotel_layout).setVisibility(View.VISIBLE);
                break;
            // OK needs at least m_personCount checked rows. For example, with 3 required and 1
            // checked, the toast reports 2 more and nothing is returned. Otherwise
            // ticketAllCustomer and fromId go back as RESULT_OK.
            case R.id.hotel_select_ok:
                int checkedItem = getCheckedItem();
                if (checkedItem < m_personCount)
                {
                    Toast.makeText(getApplicationContext(),
                            "还需选择" + (m_personCount - checkedItem) + "个位旅客。您可在本页面新增出行人，或在个人中心修改现有旅客信息",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("fromId", fromId);
                intent.putExtra("customer_selsecteds", ticketAllCustomer);
                setResult(Activity.RESULT_OK, intent);
                back();
                break;
            // Opens a single-choice popup over idTypeName with the current index preselected. The
            // callback turns values[0] into an int (0 if it cannot) and stores both the index and
            // its name.
            case R.id.add_tickte_customer_id_type:
                ArrayAdapter<String> m_setIdNumberAdapter = new ArrayAdapter<String>(this,
                        R.layout.checklist_item, R.id.checklist_item_text, idTypeName);
                PopupWindowUtils.popupValueSingleCheckListAutoSelect(this, 0, "选择证件", m_setIdNumberAdapter,
                        idTypeIndex, new IValueSelectorListener()
                        {
                            @Override
                            public void onValueSelected(int id, Object... values)
                            {
                                int idx = HotelUtils.convertToInt(values[0], 0);
                                idTypeText = idTypeName.get(idx);
                                tickte_id_type_text.setText(idTypeName.get(idx));
                                idTypeIndex = idx;
                            }
                        });
                break;
            case R.id.add_customer_button_hotel:
            {
                // The name is always required; the ID number is also required when ID types are
                // shown. Failing this shows a "fill in everything" toast.
                if (checkCustomerNameValidate())
                {
                    String customerIdNumber = ((EditText) findViewById(R.id.add_customer_user_id_number)).getText()
                            .toString();
                    // The card-number check runs only when ID types are shown, a number was typed
                    // and the chosen type's name contains "身份证". A failed check shows a toast and
                    // leaves the form open without sending anything.
                    if (isShowIdType && !TextUtils.isEmpty(customerIdNumber) && idTypeText.contains("身份证"))
                    {
                        // 如果是身份证号，在此判断校验,只对身份证验证
                        if (!new IDCardValidator().isValidatedAllIdcard(customerIdNumber))
                        {
                            Toast.makeText(this, "您输入的身份证号码有误", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // addCustomer and addNewCustomerToListView both read the form fields, so they
                    // must run before the fields are cleared below. The local insert does not wait
                    // for the server reply.
                    addCustomer();
                    addNewCustomerToListView();
                    HotelUtils.hideSoftKeyboard(this);
                    ((EditText) findViewById(R.id.add_customer_username)).setHint("");
                    ((EditText) findViewById(R.id.add_customer_username)).getText().clear();
                    ((EditText) findViewById(R.id.add_customer_user_id_number)).setHint("");
                    ((EditText) findViewById(R.id.add_customer_user_id_number)).getText().clear();
                    // Collapses the form back to its trigger text, ready for the next entry.
                    findViewById(R.id.add_customer_button_hotel_layout).setVisibility(View.GONE);
                    findViewById(R.id.add_customer_button_hotel_tv).setVisibility(View.VISIBLE);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }
            }
                break;
            case R.id.common_head_back:
                back();
                break;
        }
    }
    
    /**
     * 添加客户
     */
    private void addCustomer()
    {
        // Builds the create request from the form and the current user's card number. A
        // certificate is attached only when ID types are shown and idTypeNum has entries; the
        // number is encrypted and left unset when blank. The request is sent even if the try block
        // throws, and its reply reaches onTaskPost's default branch, which does nothing with it.
        CustomerAddReq customerAddReq = new CustomerAddReq();
        String customerName = ((EditText) findViewById(R.id.add_customer_username)).getText().toString();
        String customerIdNumber = ((EditText) findViewById(R.id.add_customer_user_id_number)).getText().toString();
        try
        {
            customerAddReq.cardNo = User.getInstance().getCardNo();
            customerAddReq.fullName = customerName;
            if (isShowIdType && idTypeNum.size() > 0)
            {
                // idTypeIndex was set by the popup or defaulted to 0, and it indexes idTypeNum in
                // parallel with idTypeName.
                String idType = idTypeNum.get(idTypeIndex);
                Certificate certificate = new Certificate();
                List<Certificate> certificateList = new ArrayList<Certificate>();
                certificate.idType = Integer.valueOf(idType);
                if (!TextUtils.isEmpty(customerIdNumber))
                {
                    certificate.idNumber = HotelUtils.encryptAndEncoding(customerIdNumber);
                }
                certificateList.add(certificate);
                customerAddReq.certificates = certificateList;
            }
        }
        catch (JSONException e)
        {
            LogWriter.sendCrashLogToServer(e, 0);
        }
        requestHttp(customerAddReq, HotelAPI.customerV2_add, StringResponse.class, true);
    }
    
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t)
    {
        // The base handler runs first. The body is parsed as JSON; a parse error is logged and
        // ends handling, and a null response leaves result null so nothing happens.
        super.onTaskPost(request, t);
        JSONObject result = null;
        if (t != null)
        {
            try
            {
                result = (JSONObject) JSONObject.parse(((StringResponse) (Object) t).getContent());
            }
            catch (JSONException e)
            {
                LogWriter.logException(TAG, "", e);
                return;
            }
        }
        // Only replies that checkJSONResponse accepts go further. The API enum carried in the
        // request option picks the branch, and only the customer fetch is handled.
        if (null != result && checkJSONResponse(result))
        {
            switch ((HotelAPI) request.getRequestOption().getHusky())
            {
            case customerV2_get:
                // The whole JSON reply is mapped onto CustomerGetResp; a null result is replaced
                // by an empty one so later size checks work.
                m_customesData = JSON.parseObject(result.toString(),CustomerGetResp.class);
                if (m_customesData == null)
                {
                    m_customesData = new CustomerGetResp();
                }
                // With allowed ID types, the parallel code and name lists are refilled and
                // customers are reordered by those codes. Without them, getCustomersData only
                // drops customers that have no name.
                if (itemIdCardTypeList != null && itemIdCardTypeList.size() > 0)
                {
                    idTypeNum.clear();
                    idTypeName.clear();
                    for (int i = 0; i < itemIdCardTypeList.size(); i++)
                    {
                        idTypeNum.add(itemIdCardTypeList.get(i).getType());
                        idTypeName.add(itemIdCardTypeList.get(i).getName());
                    }
                    getCustomersData(idTypeNum);
                }
                else
                {
                    getCustomersData(null);
                }
                // Shows the default ID type, index 0 unless the picker was already used, in the
                // picker text.
                if (idTypeName != null && idTypeName.size() > 0)
                {
                    idTypeText = idTypeName.get(idTypeIndex);
                    tickte_id_type_text.setText(idTypeText);
                }
                // This runs after filtering, so list positions line up with the reordered
                // customers.
                initData();
                break;
            default:
                break;
            }
        }
    }
    
    public void onRefresh(Object response)
    {
        // Only refreshes the count label and visibility; the response argument is not read.
        checkSelectResults();
    }
    
    /**
     * Shows the list and its controls when at least one customer exists, and the empty message
     * otherwise. It also writes the remaining count: with 3 required and 1 checked the label reads
     * "2个". Having more checked than required clamps the label to "0个". The empty-message text is
     * reset on every call.
     */
    public void checkSelectResults()
    {
        boolean isEmpty = true;
        if (m_customesData != null && (m_customesData.getCustomers().size() >= 1))
        {
            isEmpty = false;
        }
        if (isEmpty == false)
        {
            findViewById(R.id.select_customer_hotel_bottombanner).setVisibility(View.VISIBLE);
            // The remaining-count label is written only when the caller asked for a number of
            // travellers.
            if (m_personCount > 0)
            {
                int checkedItem = getCheckedItem();
                if (checkedItem > m_personCount)
                {
                    ((TextView) findViewById(R.id.select_customer_left)).setText("0个");
                }
                else
                {
                    ((TextView) findViewById(R.id.select_customer_left)).setText((m_personCount - checkedItem) + "个");
                }
                
            }
        }
        findViewById(R.id.select_customer_box).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        m_customerlist.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        findViewById(R.id.customer_noresults).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // The head tip appears only when a count is required and there is something to choose
        // from.
        if (m_personCount > 0 && !isEmpty)
        {
            findViewById(R.id.select_custmer_headtip_forhotel).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.select_custmer_headtip_forhotel).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.customer_noresults)).setText("您没有旅客信息");
    }
    
    /**
     * The ListView has already toggled the tapped row before calling this, so
     * isItemChecked(position) gives the row's new state. The row's state is adjusted first
     * (limits, ineligible rows), and then ticketAllCustomer is brought in line with the final
     * state.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // With ID types shown, rows marked isShow false (no matching type with a number) are
        // forced unchecked, so the rest of the method handles them as an uncheck.
        if (isShowIdType && !m_customesData.getCustomers().get(position).isShow)
        {
            m_customerlist.setItemChecked(position, false);
        }
        if (m_personCount > 0)
        {
            // With one traveller required the list acts like radio buttons: checking a row
            // unchecks every other checked row. It also removes that row's contact from
            // ticketAllCustomer, matched by name, and by decrypted ID number when ID types are
            // shown.
            if (m_personCount == 1)// 选择一个旅客
            {
                if (m_customerlist.isItemChecked(position))
                {
                    for (int i = 0; i < m_customerlist.getCount(); i++)
                    {
                        if (i == position)
                        {
                            continue;
                        }
                        if (m_customerlist.isItemChecked(i))
                        {
                            m_customerlist.setItemChecked(i, false);
                            HotelCustomerEntity customer = m_customesData.getCustomers().get(i);
                            if (customer != null)
                            {
                                String name = customer.fullName;
                                for (int t = 0; t < ticketAllCustomer.size(); t++)
                                {
                                    if (!StringUtils.isEmpty(name) && name.equals(ticketAllCustomer.get(t).getName()))
                                    {
                                        if (!isShowIdType)
                                        {
                                            ticketAllCustomer.remove(t);
                                            break;
                                        }
                                        if (HotelUtils.decodingAndDecrypt(
                                                customer.getCustomerFistCertificate().idNumber).equals(
                                                ticketAllCustomer.get(t).getIdCard()))
                                        {
                                            ticketAllCustomer.remove(t);
                                            break;
                                        }
                                    }
                                }

                            }

                        }
                    }
                }
            }
            else
            {
                // For several travellers, a check that goes over the limit is undone with a tip.
                // For example, with 2 required, a third check makes the count 3, so that row is
                // unchecked again.
                int checkedItem = getCheckedItem();
                if (checkedItem > m_personCount)
                {
                    popEnoughCustomerTip();
                    m_customerlist.setItemChecked(position, false);
                }
            }
            // Recomputed after any revert, so the label reflects the final checked count.
            int checkedItem = getCheckedItem();
            ((TextView) findViewById(R.id.select_customer_left)).setText(m_personCount - checkedItem + "个");
            // Nameless customers are skipped. A checked row appends a new contact, and an
            // unchecked row removes the first matching one.
            HotelCustomerEntity customer = m_customesData.getCustomers().get(position);
            if (customer != null)
            {
                String name = customer.fullName;
                Certificate certificate = customer.getCustomerFistCertificate();
                String typeText = certificate.certificateName;
                String idNumber = certificate.idNumber;
                int idType = certificate.idType;
                if (!StringUtils.isEmpty(name))
                {
                    if (m_customerlist.isItemChecked(position))
                    {
                        TicketContactInfo ticketContactInfo = new TicketContactInfo();
                        ticketContactInfo.setName(name);
                        if (isShowIdType)
                        {
                            ticketContactInfo.setIdCardType(String.valueOf(idType));
                            // The number is decrypted before storing, so results carry plaintext;
                            // removal compares against that same decrypted form.
                            ticketContactInfo.setIdCard(HotelUtils.decodingAndDecrypt(idNumber));
                            ticketContactInfo.setIdCardTypeName(typeText);
                        }
                        ticketAllCustomer.add(ticketContactInfo);
                    }
                    else
                    {
                        for (int t = 0; t < ticketAllCustomer.size(); t++)
                        {
                            if (name.equals(ticketAllCustomer.get(t).getName()))
                            {
                                if (!isShowIdType)
                                {
                                    ticketAllCustomer.remove(t);
                                    break;
                                }
                                if (HotelUtils.decodingAndDecrypt(idNumber).equals(ticketAllCustomer.get(t).getIdCard()))
                                {
                                    ticketAllCustomer.remove(t);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Clears the adapter's per-draw bookkeeping and redraws so row colours and checks match
        // the new state.
        m_baseAdapter.cleanRemark();
        m_baseAdapter.notifyDataSetChanged();
    }
    
    private int getCheckedItem()
    {
        // In multi-choice mode this counts the positions currently checked.
        return m_customerlist.getCheckedItemCount();
    }
    
    private void popEnoughCustomerTip()
    {
        Toast t = Toast
                .makeText(this, getString(R.string.select_tickte_customer_more_tip, m_personCount), Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }
    
    /**
     * Blank input is judged on trimmed text, but the untrimmed text is what addCustomer sends.
     */
    private boolean checkCustomerNameValidate()
    {
        String customerName = ((EditText) findViewById(R.id.add_customer_username)).getText().toString();
        String customerIdNumber = ((EditText)findViewById(R.id.add_customer_user_id_number)).getText().toString();
        if (isShowIdType)
        {
            return (!TextUtils.isEmpty(customerName.trim()) && !TextUtils.isEmpty(customerIdNumber.trim()));
        }
        return !TextUtils.isEmpty(customerName.trim());
    }
    
    /**
     * Inserts the typed traveller at the top of the list and checks it if the limit allows.
     * Insertion pushes every row down one place, so checked states are saved first and put back
     * one position lower. For example, with row 1 checked out of rows 0 to 2, afterwards row 2 and
     * the new row 0 are checked.
     */
    private void addNewCustomerToListView()
    {
        List<Boolean> checkListBefore = new ArrayList<Boolean>(m_customerlist.getCount());
        // 保存插入新旅客前各项的选中状态，插入后整体下移一位恢复
        for (int i = 0; i < m_customerlist.getCount(); i++)
        {
            checkListBefore.add(m_customerlist.isItemChecked(i));
        }
        // These values are trimmed, unlike the copy sent by addCustomer.
        String customerName = ((EditText) findViewById(R.id.add_customer_username)).getText().toString().trim();
        String customerIdNumber = ((EditText)findViewById(R.id.add_customer_user_id_number)).getText().toString().trim();
        HotelCustomerEntity newUser = new HotelCustomerEntity();
        newUser.isShow = true;
        newUser.fullName = customerName;
        String idType = "";
        if (isShowIdType && idTypeNum.size() > 0)
        {
            idType = idTypeNum.get(idTypeIndex);
        }
        // The certificate gets the encrypted number, the chosen type code ("" when ID types are
        // off) and the type name, matching how fetched customers look to getView.
        newUser.setCustomerCertificate(newUser, HotelUtils.encryptAndEncoding(customerIdNumber), idType,idTypeText);
        if (m_customesData != null)
        {
            m_customesData.getCustomers().add(0, newUser);
        }
        else
        {
            m_customesData = new CustomerGetResp();
            m_customesData.getCustomers().add(0, newUser);
        }
        // A new adapter is built only when the list was never filled; otherwise the existing
        // adapter keeps using m_customesListData, which is rebuilt below.
        if (m_baseAdapter == null)
        {
            fillCustomerListView();
        }
        checkSelectResults();
        for (int i = 0; i < checkListBefore.size(); i++)
        {
            m_customerlist.setItemChecked(i + 1, checkListBefore.get(i));
        }
        // The new row is checked by default. If that pushes the count over m_personCount it is
        // unchecked again and not added to the results. When m_personCount is 0 it stays checked
        // but no result entry is added.
        m_customerlist.setItemChecked(0, true);
        int checkedItem = getCheckedItem();
        if (m_personCount > 0)
        {
            if (checkedItem <= m_personCount)
            {
                TicketContactInfo ticketContactInfo = new TicketContactInfo();
                ticketContactInfo.setName(customerName);
                ticketContactInfo.setIdCardType(idType);
                // The plaintext number is stored, matching the decrypted form onItemClick compares
                // when removing.
                ticketContactInfo.setIdCard(customerIdNumber);
                ticketContactInfo.setIdCardTypeName(idTypeText);
                ticketAllCustomer.add(ticketContactInfo);
                ((TextView) findViewById(R.id.select_customer_left)).setText(m_personCount - checkedItem + "个");
            }
            else
            {
                m_customerlist.setItemChecked(0, false);
            }
        }
        List<Integer> list = new ArrayList<Integer>();
        list.addAll(this.enablePos);
        this.enablePos.clear();
        int count = list.size();
        for (int i = 0; i < count; i++)
        {
            Integer temp = list.get(i);
            this.enablePos.add(i, temp++);
        }
        
        // Rows are rebuilt from the updated customer list with the "name" key the adapter binds,
        // so the inserted row appears after the notify.
        m_customesListData.clear();
        List<HotelCustomerEntity> customers = m_customesData.getCustomers();
        int size = customers.size();
        for (int i = 0; i < size; i++)
        {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("name", customers.get(i).fullName);
            m_customesListData.add(item);
        }
        m_baseAdapter.cleanRemark();
        m_baseAdapter.notifyDataSetChanged();
    }
    
    /**
     * Builds one row map per customer and a new adapter whose getView draws the name, and the ID
     * text when ID types are shown, from m_customesData. It then installs the adapter and updates
     * the remaining count. Resetting the adapter is why initData re-applies the checked states
     * afterwards.
     */
    private void fillCustomerListView()
    {
        m_customesListData.clear();
        List<HotelCustomerEntity> customers = m_customesData.getCustomers();
        int size = customers.size();
        for (int i = 0; i < size; i++)
        {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("name", customers.get(i).fullName);
            item.put("id_type", customers.get(i).getCustomerFistCertificate().idType);
            m_customesListData.add(item);
        }
        m_baseAdapter = new RemarkSimpleAdapter(this, m_customesListData,
                R.layout.select_hotel_ticket_customer_item, new String[] { "name" },
                new int[] { R.id.select_customer_item_name })
        {
            // Bookkeeping for the draw pass: indexes of preselected names already claimed and the
            // positions that claimed them. cleanRemark empties both before each redraw.
            List<Integer> selected = new ArrayList<Integer>();
            
            List<Integer> enablePos = new ArrayList<Integer>();
            
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // The base class binds "name" from the row map. The text and colour are then
                // overwritten from the customer at the same position, so the two lists must stay
                // aligned.
                View v = super.getView(position, convertView, parent);
                ArrayList<String> m_isSelectedMan = new ArrayList<String>();
                TextView customerIdNumber = (TextView) v.findViewById(R.id.select_customer_item_id_number);
                TextView customerName = (TextView) v.findViewById(R.id.select_customer_item_name);
                HotelCustomerEntity customerEntity = m_customesData.getCustomers().get(position);
                customerName.setText(customerEntity.fullName);
                // With ID types shown, the row reads "(" plus type name plus decrypted number plus
                // ")". It is black when the customer is eligible (isShow) and grey otherwise;
                // without a number, the name turns grey and the ID text is blank.
                if (isShowIdType)
                {
                    Certificate certificate = customerEntity.getCustomerFistCertificate();
                    if (!StringUtils.isEmpty(certificate.idNumber))
                    {
                        String idNumber = "(" + certificate.certificateName + HotelUtils.decodingAndDecrypt(certificate.idNumber) + ")";
                        customerIdNumber.setText(idNumber);
                        if (customerEntity.isShow)
                        {
                            customerName.setTextColor(getResources().getColor(R.color.common_black));
                            customerIdNumber.setTextColor(getResources().getColor(R.color.common_black));
                        }
                        else
                        {
                            customerName.setTextColor(getResources().getColor(R.color.common_gray));
                            customerIdNumber.setTextColor(getResources().getColor(R.color.common_gray));
                        }
                    }
                    else
                    {
                        customerIdNumber.setText("");
                        customerName.setTextColor(getResources().getColor(R.color.common_gray));
                    }
                    customerIdNumber.setVisibility(View.VISIBLE);
                }
                else
                {
                    customerIdNumber.setText("");
                    customerName.setTextColor(getResources().getColor(R.color.common_black));
                    customerIdNumber.setVisibility(View.GONE);
                }
                // The names of the preselected contacts are collected on every draw, skipping null
                // entries and blank names.
                for (int i = 0; i < ticketCheckedCustomer.size(); i++)
                {
                    if (ticketCheckedCustomer.get(i) == null
                            || !HotelUtils.isNotEmpty(ticketCheckedCustomer.get(i).getName()))
                    {
                        continue;
                    }
                    m_isSelectedMan.add(ticketCheckedCustomer.get(i).getName());
                }
                if (m_isSelectedMan != null && m_isSelectedMan.size() > 0)
                {
                    // For a checked row, this claims the first unclaimed preselected name that
                    // matches its customer and records the position. The view returned is the same
                    // on every path.
                    if (m_customerlist.isItemChecked(position))
                    {
                        for (int j = 0; j < m_isSelectedMan.size(); j++)
                        {
                            if (m_isSelectedMan.get(j).equals(customerEntity.fullName) && !selected.contains(j))
                            {
                                selected.add(j);
                                enablePos.add(position);
                                break;
                            }
                        }
                    }
                }
                else
                {
                    return v;
                }
                return v;
            }
            
            public void cleanRemark()
            {
                enablePos.clear();
                selected.clear();
            }
        };
        // SimpleViewBinder takes over binding the "name" key into the item's TextView.
        m_baseAdapter.setViewBinder(new SimpleViewBinder());
        m_customerlist.setAdapter(m_baseAdapter);
        // After a reset the label is recomputed from whatever is still checked, with a tip and
        // "0个" when over the limit.
        if (m_personCount > 0)
        {
            int checkedItem = getCheckedItem();
            if (checkedItem > m_personCount)
            {
                popEnoughCustomerTip();
                ((TextView) findViewById(R.id.select_customer_left)).setText("0个");
            }
            else
            {
                ((TextView) findViewById(R.id.select_customer_left)).setText((m_personCount - checkedItem) + "个");
            }
        }
    }
    
    /**
     * Base type with a no-op cleanRemark, so onItemClick and addNewCustomerToListView can call it
     * through the field's declared type. The anonymous subclass in fillCustomerListView supplies
     * the version that clears its lists.
     */
    public class RemarkSimpleAdapter extends SimpleAdapter
    {
        public RemarkSimpleAdapter(BaseVolleyActivity context, List<? extends Map<String, ?>> data, int resource,
                String[] from, int[] to)
        {
            super(context, data, resource, from, to);
        }
        
        public void cleanRemark()
        {
        }
    }
    
    /**
     * 获取旅客信息
     */
    private void getCustomers()
    {
        // Asks for up to 100 customers of type 6 for the current user's card. The request is sent
        // even if filling it throws, and the reply is handled in onTaskPost under customerV2_get.
        CustomerGetReq customerGetReq = new CustomerGetReq();
        try
        {
            customerGetReq.cardNo = User.getInstance().getCardNo();
            customerGetReq.pageSize = 100;
            customerGetReq.customerType = 6;
        }
        catch (JSONException e)
        {
            LogWriter.sendCrashLogToServer(e, 0);
        }
        requestHttp(customerGetReq, HotelAPI.customerV2_get, StringResponse.class, true);
    }
    
    /**
     * With ID type codes, nameless customers are dropped and the rest are regrouped. Those whose
     * first certificate type matches a code and has a number come first, marked isShow; the others
     * follow, each group keeping server order. For example, [A(type 1, no number), B(type 2,
     * number)] with codes ["2"] becomes [B, A]. Without codes it only drops nameless customers.
     */
    private CustomerGetResp getCustomersData(List<String> idType)
    {
        List<HotelCustomerEntity> customersType = new ArrayList<HotelCustomerEntity>();
        List<HotelCustomerEntity> customersName = new ArrayList<HotelCustomerEntity>();
        List<HotelCustomerEntity> customersData = new ArrayList<HotelCustomerEntity>();
        if (idType != null && idType.size() > 0)
        {
            for (int j = 0; j < m_customesData.getCustomers().size(); j++)
            {
                HotelCustomerEntity hotelCustomerEntity = m_customesData.getCustomers().get(j);
                Certificate certificate = hotelCustomerEntity.getCustomerFistCertificate();
                if (TextUtils.isEmpty(hotelCustomerEntity.fullName))
                {
                    continue;
                }
                for (int i = 0; i < idType.size(); i++)
                {
                    // The certificate's int type is compared as a string, because the codes come
                    // from ItemTemplate as strings.
                    if (String.valueOf(certificate.idType).equals(idType.get(i))
                            && !TextUtils.isEmpty(certificate.idNumber))
                    {
                        hotelCustomerEntity.isShow = true;
                        customersType.add(hotelCustomerEntity);
                        break;
                    }
                }
                if (!hotelCustomerEntity.isShow)
                {
                    hotelCustomerEntity.isShow = false;
                    customersName.add(hotelCustomerEntity);
                }
            }
            if (customersType.size() > 0)
            {
                for (int i = 0; i < customersType.size(); i++)
                {
                    customersData.add(customersType.get(i));
                }
            }
            if (customersName.size() > 0)
            {
                for (int i = 0; i < customersName.size(); i++)
                {
                    customersData.add(customersName.get(i));
                }
            }
            // If the regrouped list is empty because every customer lacked a name, the fetched
            // list is left untouched.
            if (customersData.size() > 0)
            {
                m_customesData.getCustomers().clear();
                m_customesData.setCustomers(customersData);
            }
            return m_customesData;
        }
        else
        {
            if (m_customesData != null && m_customesData.getCustomers() != null)
            {
                for (int i = 0; i < m_customesData.getCustomers().size(); i++)
                {
                    HotelCustomerEntity hotelCustomerEntity = m_customesData.getCustomers().get(i);
                    if (TextUtils.isEmpty(hotelCustomerEntity.fullName))
                    {
                        continue;
                    }
                    customersData.add(hotelCustomerEntity);
                }
            }
            if (customersData.size() > 0)
            {
                m_customesData.getCustomers().clear();
                m_customesData.setCustomers(customersData);
            }
            return m_customesData;
        }
    }
    
    @Override
    protected void onCreate(Bundle bundle)
    {
        // The setup runs first, and then OnCreateListenerAgent is told about this activity with
        // the package name.
        onCreate______inner(bundle);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // The base resume runs before OnResumeListenerAgent is notified with the package name.
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
