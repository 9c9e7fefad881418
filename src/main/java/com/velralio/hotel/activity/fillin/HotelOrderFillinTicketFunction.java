/*
 * Runs the scenic-ticket part of the hotel order fill-in page when the order bundles tickets with
 * the room. The constructor keeps the product's ticket list; initWebRequest asks for a dynamic
 * form template keyed by the ticket product ids, and getTicketModel parses it, reveals the
 * section, preselects each ticket's cheapest date and builds one row per ticket in ticketDetails.
 * Date picks, passenger picks and contact picks write into each ticket's status entity or the
 * contact list and then rebuild the rows, which also asks the parent to reprice. Before
 * submitting, checkTicketInfo validates that state, while getTicketPrice and setSubmitOrderParam
 * turn it into totals and order parameters.
 */
package com.velralio.hotel.activity.fillin;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelSelectTicketCustomerActivity;
import com.velralio.hotel.adapter.HotelTicketDateAdapter;
import com.velralio.hotel.adapter.HotelTicketDateGridAdapter;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.GetDynamicFormTemplateResp;
import com.velralio.hotel.entity.GetHotelTicketProduct;
import com.velralio.hotel.entity.GetTicketInfo;
import com.velralio.hotel.entity.GetTicketPriceCalendar;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelTicketInfo;
import com.velralio.hotel.entity.SceneryOrderInfo;
import com.velralio.hotel.entity.TickPassengerInfo;
import com.velralio.hotel.entity.TicketContactInfo;
import com.velralio.hotel.ui.SpecialGridView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 景点相关内容
 */
public class HotelOrderFillinTicketFunction extends HotelOrderFillinFunctionModel implements OnClickListener,
                                                                                               IValueSelectorListener
{
    /** 整个票务信息 */
    private LinearLayout               ticketContainerLayout, ticketInvoice;

    /** 票务item layout */
    private LinearLayout               ticketLayout;

    /** 联系人 ui列表 */
    private LinearLayout               contactLayout;

    /** 联系人headImage */
    private ImageView                  contactButton;

    /** 联系人 name */
    private TextView                   contactName;

    /** 联系人 idCard */
    private TextView                   contactIDCard;

    /** 分割线 */
    private View                       contactSpit;

    /**
     * Set once by the constructor. When false, the template is never requested, the section is
     * hidden by getTicketInfo, and both getTicketPrice and setSubmitOrderParam leave their results
     * untouched.
     */
    private boolean                    isHotelTicketProduct   = false;

    /**
     * Product-level data. getTicketTotalNum reads its ticket count, separately from the per-ticket
     * counts in ticketInfoList.
     */
    private GetHotelTicketProduct      ticketProduct          = null;

    /**
     * Tickets in product order. A ticket's position is matched by index against the template's
     * resourceFillInInfos and is also the fromId sent to and returned from the passenger picker.
     * It stays null unless the order is a bundle with a product, which makes most methods here do
     * nothing.
     */
    private List<GetTicketInfo>        ticketInfoList;

    /**
     * Contact returned by the contact picker. Only the first entry is ever read; an empty or null
     * list means no contact is chosen.
     */
    private ArrayList<TicketContactInfo> ticketContactCustomer  = new ArrayList<TicketContactInfo>();

    /**
     * Submit parameters from the constructor; their ArriveDate and LeaveDate are passed to the
     * date grid adapter.
     */
    HotelOrderSubmitParam              m_submitParams;

    /**
     * Form template parsed from the template response. It is null until getTicketModel succeeds,
     * and it decides whether the contact and passenger rows appear and which ID card types the
     * pickers offer.
     */
    private GetDynamicFormTemplateResp getTickmodel;

    /**
     * One expand flag shared by every ticket row. Each click on a row's date bar inverts it, and
     * picking a date in the grid sets it back to false.
     */
    private boolean                    isShowDate             = false;

    public HotelOrderFillinTicketFunction(HotelOrderActivity parent, boolean isHotelTicketProduct,
            GetHotelTicketProduct ticketProduct, HotelOrderSubmitParam submitParams)
    {
        // Only a bundle with a non-null product fills ticketInfoList, so with either condition
        // missing the later list checks short-circuit.
        super(parent);
        this.isHotelTicketProduct = isHotelTicketProduct;
        this.ticketProduct = ticketProduct;
        if (isHotelTicketProduct && ticketProduct != null)
        {
            this.ticketInfoList = ticketProduct.getTicketInfoes();
        }
        this.m_submitParams = submitParams;
    }

    @Override
    public void initUI(boolean isReCreate)
    {
        ticketContainerLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_ticket_container_layout);
        ticketInvoice = (LinearLayout) findViewById(R.id.hotel_order_fillin_ticket_invoice_rule);
        ticketLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_ticket_layout);
        contactLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_ticket_contacts_layout);
        contactSpit = findViewById(R.id.hotel_order_fillin_ticket_num_divider_contacts);
        contactButton = (ImageView) findViewById(R.id.ticket_contacts_customer_image);
        contactName = (TextView) findViewById(R.id.contacts_name);
        contactIDCard = (TextView) findViewById(R.id.contacts_id_type);
        // On re-creation the section starts hidden; getTicketInfo shows it again once a template
        // has been parsed.
        if (isReCreate)
        {
            ticketContainerLayout.setVisibility(View.GONE);
            ticketInvoice.setVisibility(View.GONE);
        }
    }

    @Override
    public void initWebRequest()
    {
        // Plain hotel orders never request the template, so the ticket section stays in its layout
        // default state.
        if (isHotelTicketProduct)
        {
            requestGetTicketModel();
        }
    }

    @Override
    public void initListener()
    {
        // The contact row and its image both route to this class's onClick, wrapped by the click
        // agent with the package name.
        contactLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        contactButton.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
    }

    private void requestGetTicketModel()
    {
        // Starts from the shared public request JSON and adds every product id as a string, in
        // list order, under ticketIdList. With a null list no request is sent at all.
        JSONObject ticketModelReq = JSONInterfaceManager.buildPublicJSONV3();
        List<String> ticketIdList = new ArrayList<String>();
        if (ticketInfoList != null)
        {
            int size = ticketInfoList.size();
            for (int i = 0; i < size; i++)
            {
                ticketIdList.add(String.valueOf(ticketInfoList.get(i).getProductId()));
            }
            ticketModelReq.put("ticketIdList", ticketIdList);
            RequestOption req = new RequestOption();
            req.setJsonParam(ticketModelReq);
            // The request goes through the parent activity; getTicketModel takes the parsed JSON
            // result.
            parent.requestHttp(req, HotelAPI.getDynamicFormTemplate, StringResponse.class, true);
        }
    }

    public void getTicketModel(JSONObject result)
    {
        // Maps the whole response onto the template type. Only a non-null result continues to
        // getTicketInfo, so a failed parse leaves the section hidden.
        getTickmodel = JSON.parseObject(result.toString(), GetDynamicFormTemplateResp.class);
        if (getTickmodel != null)
        {
            getTicketInfo();
        }
    }

    private void getTicketInfo()
    {
        if (isHotelTicketProduct)
        {
            // For bundles the ticket section and its invoice note are shown, while the hotel's own
            // invoice views and some dividers are hidden.
            ticketContainerLayout.setVisibility(View.VISIBLE);
            ticketInvoice.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_order_fillin_input_bottom_didiver).setVisibility(View.GONE);
            findViewById(R.id.hotel_order_fillin_selectbed_split).setVisibility(View.GONE);
            findViewById(R.id.hotel_order_fillin_invoice_byhotel).setVisibility(View.GONE);
            findViewById(R.id.hotel_order_needinvoice_trigger).setVisibility(View.GONE);

            // Disables the phone area-code selector and hides its arrow, so only the current area
            // code can be used while tickets are part of the order.
            findViewById(R.id.login_areacode).setEnabled(false);
            ((ImageView) findViewById(R.id.tv_areacode_image)).setVisibility(View.GONE);
            // The contact row appears only when isShowContact finds a contact template with at
            // least one ID card type.
            if (isShowContact())
            {
                contactSpit.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                contactSpit.setVisibility(View.GONE);
                contactLayout.setVisibility(View.GONE);
            }
            // The cheapest date index has to be set before ticketDetails runs, because each row
            // and the repricing read that index.
            getTickMinimumIndex();
            ticketDetails();
        }
        else
        {
            ticketContainerLayout.setVisibility(View.GONE);
            ticketInvoice.setVisibility(View.GONE);
        }
    }

    /**
     * 获取最小价格
     */
    private void getTickMinimumIndex()
    {
        if (ticketInfoList != null && ticketInfoList.size() > 0)
        {
            int size = ticketInfoList.size();
            GetTicketInfo ticketInfo;
            int ticketPriceSize;
            int miniNum;
            List<GetTicketPriceCalendar> ticketPrice;
            int index;
            for (int i = 0; i < size; i++)
            {
                ticketInfo = ticketInfoList.get(i);
                ticketPrice = ticketInfo.getTicketPriceCalendar();
                if (ticketPrice != null && ticketPrice.size() > 0)
                {
                    ticketPriceSize = ticketPrice.size();
                    miniNum = ticketPrice.get(0).getPrice().intValue();
                    index = 0;
                    for (int j = 1; j < ticketPriceSize; j++)
                    {
                        int nextNum = ticketPrice.get(j).getPrice().intValue();
                        if (nextNum < miniNum)
                        {
                            miniNum = nextNum;
                            index = j;
                        }
                    }
                    ticketInfo.getTicketStatus().setSelectDataIndex(index);
                }
            }
        }
    }

    /**
     * 票务信息
     */
    public void ticketDetails()
    {
        if (ticketInfoList != null && ticketInfoList.size() > 0)
        {
            if (ticketLayout != null && ticketLayout.getChildCount() > 0)
            {
                // Clearing the old rows first keeps repeated rebuilds from stacking duplicate
                // rows.
                ticketLayout.removeAllViews();
            }

            String ticket_name;
            String ticketNum;
            String marketPrice;
            String ticketDate;
            LayoutInflater inflater;
            GetTicketPriceCalendar priceCalendar;
            int m_roomCount = parent.getRoomCount();
            int size = ticketInfoList.size();
            for (int i = 0; i < size; i++)
            {
                priceCalendar = null;
                inflater = parent.getLayoutInflater();
                final View ticket = inflater.inflate(R.layout.hotel_order_fillin_select_ticket_customers, null);
                ticketLayout.addView(ticket);
                final GetTicketInfo getTicketInfo = ticketInfoList.get(i);
                ticket_name = getTicketInfo.getProductName();
                // The displayed count is the per-room ticket number times the parent's room count;
                // for example, 2 tickets per room and 3 rooms show 6.
                ticketNum = getString(R.string.hotel_order_fillin_ticket_count, getTicketInfo.getTicketNum() * m_roomCount);
                HotelTicketStatusEntity ticketStatus = getTicketInfo.getTicketStatus();
                if (getTicketInfo.getTicketPriceCalendar() != null && getTicketInfo.getTicketPriceCalendar().size() > 0)
                {
                    // Uses the stored selected index, which starts at the cheapest entry. A ticket
                    // without calendar entries gets an empty calendar object instead.
                    priceCalendar = getTicketInfo.getTicketPriceCalendar().get(ticketStatus.getSelectDataIndex());
                }
                else
                {
                    priceCalendar = new GetTicketPriceCalendar();
                }

                // 获取选择日期 start
                if (ticketStatus.isDataSelect())
                {
                    // The date text appears only after the user has picked a date. It is parsed as
                    // yyyy-MM-dd and shown followed by two spaces and the weekday that HotelUtils
                    // derives from the calendar.
                    ticketDate = priceCalendar.getDate();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateFormat = null;
                    try
                    {
                        dateFormat = sdf.parse(ticketDate);
                    }
                    catch (ParseException e1)
                    {
                        e1.printStackTrace();
                    }
                    Calendar c = Calendar.getInstance();
                    c.setTime(dateFormat);
                    String week = HotelUtils.getWeekOfCal(c);

                    TextView ticketDateTextView = (TextView) ticket.findViewById(R.id.hotel_order_fillin_ticker_date);
                    ticketDateTextView.setText(ticketDate + "  " + week);
                }
                // 获取选择日期 end

                marketPrice = getString(R.string.hotel_order_fillin_ticket_marketprice, parent.getPriceString(priceCalendar
                        .getMarketPrice().intValue(), "¥"));
                ((TextView) ticket.findViewById(R.id.hotel_order_fillin_ticket_name)).setText(ticket_name);
                ((TextView) ticket.findViewById(R.id.hotel_order_fillin_ticker_num)).setText(ticketNum);

                ((TextView) ticket.findViewById(R.id.hotel_order_fillin_ticket_market)).setText(marketPrice);

                LinearLayout dateSelectView = (LinearLayout) ticket.findViewById(R.id.hotel_order_fillin_ticker_date_select);
                OnClickListener dateclickListener = new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // Every click handler here first checks the parent's window lock and
                        // ignores the click while it is set.
                        if (!parent.isWindowLocked())
                        {
                            // Flips the shared expand flag and then redraws this row's grid so it
                            // matches the new state; a click event is recorded under the fill-in
                            // page key.
                            isShowDate = !isShowDate;
                            showTicketDateList(getTicketInfo, ticket);
                            MVTTools.recordClickEvent("hotelFillingOrderPage", "ticketdate");
                        }
                    }
                };
                dateSelectView.setOnClickListener(new OnClickListenerAgent(dateclickListener, "com.velralio.android.hotel"));

                // detail按钮 start
                final String ticketID = String.valueOf(getTicketInfo.getProductId());
                final String sceneryID = String.valueOf(getTicketInfo.getSceneryId());
                TextView detailsView = (TextView) ticket.findViewById(R.id.hotel_order_fillin_ticket_details);
                OnClickListener detailsClickListener = new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        if (!parent.isWindowLocked())
                        {
                            try
                            {
                                Intent elongItent = Mantis.getPluginMainIntent(parent, RouteConfig.TicketsInstructionActivity
                                        .getPackageName(), RouteConfig.TicketsInstructionActivity.getAction());
                                elongItent.putExtra("ticketId", ticketID);
                                elongItent.putExtra("sceneryId", sceneryID);
                                parent.startActivity(elongItent);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            MVTTools.recordClickEvent("hotelFillingOrderPage", "ticketdetail");
                        }
                    }
                };
                detailsView.setOnClickListener(new OnClickListenerAgent(detailsClickListener, "com.velralio.android.hotel"));
                // detail按钮 end

                // 旅客信息 是否展示
                if (isShowPassenger(i))
                {
                    ticket.findViewById(R.id.hotel_order_fillin_ticket_num_divider_customer).setVisibility(View.VISIBLE);
                    ((LinearLayout) ticket.findViewById(R.id.hotel_order_fillin_ticket_linearlayout))
                            .setVisibility(View.VISIBLE);
                    ImageView customerView = (ImageView) ticket.findViewById(R.id.ticket_customer);
                    // Captures the loop index so the picker request carries it as fromId and
                    // selectTicketTravellerResult can map the result back to this ticket.
                    final int formId=i;
                    OnClickListener passengerClickListener = new OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            if (!parent.isWindowLocked())
                            {
                                gotoTicketPassenger(formId);
                            }

                        }
                    };
                    customerView.setOnClickListener(new OnClickListenerAgent(passengerClickListener, "com.velralio.android.hotel"));
                    // Fills this row's passenger slots; it runs only after isShowPassenger has
                    // confirmed a template entry exists at this index.
                    setTicketPassengerNum(getTicketInfo, ticket,formId, m_roomCount);
                }
            }
            parent.resetPrice(false);
        }
    }
    
    /**
     * Binds this ticket's calendar and the stay's arrive and leave dates to a single-choice grid,
     * preselecting the stored index only if a date was already picked, and -1 otherwise. The grid,
     * the arrow image and the bottom divider all follow the shared isShowDate flag.
     */
    private void showTicketDateList(GetTicketInfo ticketInfo, View ticket)
    {
        List<GetTicketPriceCalendar> priceCalendar = ticketInfo.getTicketPriceCalendar();
        HotelTicketDateGridAdapter ticketDateAdapter = new HotelTicketDateGridAdapter(parent, priceCalendar,
                m_submitParams.ArriveDate, m_submitParams.LeaveDate);

        HotelTicketStatusEntity ticketStatus = ticketInfo.getTicketStatus();
        if (!ticketStatus.isDataSelect())
        {
            ticketDateAdapter.setSelection(-1);
        }
        else
        {
            ticketDateAdapter.setSelection(ticketStatus.getSelectDataIndex());
        }
        final SpecialGridView gridView = (SpecialGridView) ticket.findViewById(R.id.hotel_ticket_date_grid);
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gridView.setAdapter(ticketDateAdapter);
        if (isShowDate)
        {
            gridView.setVisibility(View.VISIBLE);
            ((ImageView) ticket.findViewById(R.id.hotel_order_fillin_roomcount_arrow))
                    .setBackgroundResource(R.drawable.customer_service_hint_arrow_up);
            ticket.findViewById(R.id.hotel_ticket_date_grid_bottom).setVisibility(View.VISIBLE);
        }
        else
        {
            gridView.setVisibility(View.GONE);
            ((ImageView) ticket.findViewById(R.id.hotel_order_fillin_roomcount_arrow))
                    .setBackgroundResource(R.drawable.customer_service_hint_arrow);
            ticket.findViewById(R.id.hotel_ticket_date_grid_bottom).setVisibility(View.GONE);
        }
        
        // The product id is turned into an int through its string form. The item listener matches
        // tickets by this id rather than by row index.
        final int selectID_show=Integer.valueOf(String.valueOf(ticketInfo.getProductId()));
        
        OnItemClickListener dateItemClickListener = new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A pick closes the expand flag, marks the matching ticket as date-selected, and
                // stores the grid position directly as its calendar index, since the adapter was
                // built from that same calendar list. The full rebuild then reprices the order.
                isShowDate = false;
                int size=ticketInfoList.size();
                for (int i = 0; i < size; i++)
                {
                    GetTicketInfo ticketInfo = ticketInfoList.get(i);
                    int selectID = Integer.valueOf(String.valueOf(ticketInfo.getProductId()));
                    if(selectID!=selectID_show)
                    {
                        continue;
                    }
                    HotelTicketStatusEntity ticketStutas = ticketInfo.getTicketStatus();
                    ticketStutas.setDataSelect(true);
                    ticketStutas.setSelectDataIndex(position);
                    ticketDetails();
                   break;
                }
            }
        		
		};
        gridView.setOnItemClickListener(new OnItemClickListenerAgent(dateItemClickListener, "com.velralio.android.hotel"));
    }

    /**
     * Slot count is 1 unless the template entry at fromId has ticket type "A", in which case it is
     * room count times tickets per room; for example, 3 rooms at 2 tickets give 6 slots. The count
     * is stored in the status entity, where the picker and checkTicketInfo read it.
     */
    private void setTicketPassengerNum(GetTicketInfo getTicketInfo, View v,final int fromId, final int roomCount)
    {
        LinearLayout ticket_customer_layout = (LinearLayout) v
                .findViewById(R.id.hotel_order_fillin_ticket_selectcustomer_linearlayout);
        if (ticket_customer_layout.getChildCount() > 0)
        {
            ticket_customer_layout.removeAllViews();
        }
        
        HotelTicketStatusEntity ticketStatus=getTicketInfo.getTicketStatus();
        
        int tick_Count = 1;
        if (getTickmodel.getResourceFillInInfos().get(fromId).getTicketType().equals("A"))
        {
            tick_Count = roomCount * getTicketInfo.getTicketNum();
        }
        
        ticketStatus.setTickPassengerCount(tick_Count);
        ArrayList<TicketContactInfo> ticketContactList=ticketStatus.getPassengerCustomer();
        // If more passengers are held than slots, only the first tick_Count are kept; for example,
        // 4 chosen with 1 slot keep the first one.
        if(ticketContactList.size()>tick_Count)
        {
        		List<TicketContactInfo> contactList=ticketContactList.subList(0, tick_Count);
        		// subList returns a view, so it is copied into a fresh ArrayList before being
        		// stored.
        		ticketContactList=new ArrayList<TicketContactInfo>(contactList);
        		ticketStatus.setPassengerCustomer(ticketContactList);
        }
        
        LayoutInflater inflater = parent.getLayoutInflater();
        for (int i = 0; i < tick_Count; i++)
        {
            View customer = inflater.inflate(R.layout.ticket_selectcustome, null);
            final TextView name=(TextView) customer.findViewById(R.id.name);
            final TextView id_type=(TextView) customer.findViewById(R.id.id_type);
            View ticket_select_line=customer.findViewById(R.id.ticket_select_line);
            // Slots past the chosen passengers stay blank, so with 6 slots and 2 chosen, 4 empty
            // slots remain.
            if (ticketContactList != null && ticketContactList.size() > 0&&i<ticketContactList.size())
            {
                TicketContactInfo ticketContact=ticketContactList.get(i);
                name.setText(ticketContact.getName());
                // The ID line appears only when both the card type name and the number are
                // non-empty; it shows the type name followed directly by the number.
                if(HotelUtils.isNotEmpty(ticketContact.getIdCard())&&HotelUtils.isNotEmpty(ticketContact.getIdCardTypeName()))
                {
                    id_type.setVisibility(View.VISIBLE);
                    id_type.setText(ticketContact.getIdCardTypeName()+ticketContact.getIdCard());
                }
            }
            
            // The last slot hides its divider line.
            if(i==tick_Count-1)
            {
                ticket_select_line.setVisibility(View.GONE);
            }
            
            ticket_customer_layout.addView(customer);
            OnClickListener customerClickListener = new OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    if (!parent.isWindowLocked())
                    {
                        gotoTicketPassenger(fromId);
                    }
                }
            };
            // The listener is set on the whole slot container, so a tap anywhere in it opens the
            // passenger picker for this ticket.
            ticket_customer_layout.setOnClickListener(new OnClickListenerAgent(customerClickListener, "com.velralio.android.hotel"));
        }
    }

    /** 联系人 begin */
    private boolean isShowContact()
    {
        // True only when the template, its contact template and a non-empty ID card type list are
        // all present. getTicketInfo uses it to show the contact row and checkTicketInfo to
        // require a contact.
        boolean isShowContact = false;
        if (getTickmodel != null && getTickmodel.getContactTemplate() != null
                && getTickmodel.getContactTemplate().getIdCardTypeList() != null && getTickmodel.getContactTemplate().getIdCardTypeList().size() > 0)
        {
            isShowContact = true;
        }
        return isShowContact;
    }

    /** 联系人 end */
    /** 出行人 begin */
    private boolean isShowPassenger(int index)
    {
        // The index check keeps the template lookup in range when the template lists fewer entries
        // than there are tickets.
        boolean isShowPassenger = false;
        if (getTickmodel != null && getTickmodel.getResourceFillInInfos() != null && getTickmodel.getResourceFillInInfos().size() > 0
                && index < getTickmodel.getResourceFillInInfos().size() && getTickmodel.getResourceFillInInfos().get(index).getPassengerTemplate() != null)
        {
            isShowPassenger = true;
        }
        return isShowPassenger;
    }

    private boolean isShowIDType(int dateIndex)
    {
        // Adds to isShowPassenger the need for a non-empty ID card type list, which decides
        // whether the passenger picker asks for ID types.
        boolean isShowIdType = false;
        if (getTickmodel != null && getTickmodel.getResourceFillInInfos() != null && getTickmodel.getResourceFillInInfos().size() > 0
                && dateIndex < getTickmodel.getResourceFillInInfos().size() && getTickmodel.getResourceFillInInfos().get(dateIndex).getPassengerTemplate() != null
                && getTickmodel.getResourceFillInInfos().get(dateIndex).getPassengerTemplate().getIdCardTypeList() != null
                && getTickmodel.getResourceFillInInfos().get(dateIndex).getPassengerTemplate().getIdCardTypeList().size() > 0)
        {
            isShowIdType = true;
        }
        return isShowIdType;
    }

    /** 出行人 end */

    /**
     * 浮动列表,显示日期选择列表
     */
    @SuppressWarnings("unused")
    private void popTicketDateList(GetTicketInfo ticketInfo, int roomCount)
    {
        // Offers a popup list instead of the inline grid. It computes the price of all other
        // tickets as the parent total minus this ticket's selected price times its count; for
        // example, a total of 500 with 80 times 2 gives 340. The product id becomes the popup id
        // that onValueSelected matches against.
        List<GetTicketPriceCalendar> priceCalendar = ticketInfo.getTicketPriceCalendar();
        int currentTicketNum = ticketInfo.getTicketNum() * roomCount;
        double currentTicketPrice = priceCalendar.get(ticketInfo.getTicketStatus().getSelectDataIndex()).getPrice()
                .doubleValue()
                * currentTicketNum;
        double anotherListTicketPrice = parent.getTotalPrice() - currentTicketPrice;
        if (ticketInfo != null && ticketInfo.getTicketPriceCalendar() != null)
        {
            List<GetTicketPriceCalendar> getTicketPriceCalendar = ticketInfo.getTicketPriceCalendar();
            HotelTicketDateAdapter hotelTicketDateAdapter = new HotelTicketDateAdapter(parent, getTicketPriceCalendar);
            hotelTicketDateAdapter.setTicketData(anotherListTicketPrice, currentTicketNum);

            HotelTicketStatusEntity ticketStatus = ticketInfo.getTicketStatus();
            int selectID = Integer.valueOf(String.valueOf(ticketInfo.getProductId()));
            if (!ticketStatus.isDataSelect())
            {
                PopupWindowUtils.popupBottomValueSingleCheckList(parent, selectID, "游玩日期选择", hotelTicketDateAdapter, -1,
                        this, "", null);
            }
            else
            {
                PopupWindowUtils.popupBottomValueSingleCheckList(parent, selectID, "游玩日期选择", hotelTicketDateAdapter,
                        ticketStatus.getSelectDataIndex(), this, "", null);
            }
        }
    }

    private void gotoTicketContact()
    {
        // The contact picker is limited to one person, always shows ID types, and is given the
        // current contact list so earlier picks appear selected.
        Intent intent = new Intent(this.parent, HotelSelectTicketCustomerActivity.class);
        intent.putExtra("customer_selsecteds", ticketContactCustomer);
        intent.putExtra("customer_personcount", 1);
        intent.putExtra("isShowIdType",true);
        if (getTickmodel != null && getTickmodel.getContactTemplate() != null)
        {
            // ID card types come from the contact template when there is one; otherwise no type
            // list is sent.
            intent.putExtra("idCardType", getTickmodel.getContactTemplate().getIdCardTypeList());
        }
        // Its returned extras are the ones selectTicketContactResult reads.
        parent.startActivityForResult(intent, HotelOrderActivity.ACTIVITY_SELECT_TICKET_CONTACT);
    }

    private void gotoTicketPassenger(int fromId)
    {
        // An out-of-range fromId opens nothing.
        if (ticketInfoList != null && ticketInfoList.size() > fromId)
        {
            GetTicketInfo ticketInfo = ticketInfoList.get(fromId);
            HotelTicketStatusEntity ticketStatus = ticketInfo.getTicketStatus();
            Intent intent = new Intent(this.parent, HotelSelectTicketCustomerActivity.class);
            // Sends the current picks, the slot count set by setTicketPassengerNum, and fromId so
            // the result can be matched back to the ticket.
            intent.putExtra("customer_selsecteds", ticketStatus.getPassengerCustomer());
            intent.putExtra("customer_personcount", ticketStatus.getTickPassengerCount());
            intent.putExtra("fromId", fromId);
            boolean isShowIDType = isShowIDType(fromId);
            intent.putExtra("isShowIdType", isShowIDType);
            if (isShowIDType)
            {
                // The type list is read only after isShowIDType has confirmed the template chain
                // is non-null and non-empty.
                intent.putExtra("idCardType", getTickmodel.getResourceFillInInfos().get(fromId).getPassengerTemplate()
                        .getIdCardTypeList());
            }
            parent.startActivityForResult(intent, HotelOrderActivity.ACTIVITY_SELECT_TICKET_CUSTOMER);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (!parent.isWindowLocked())
        {
            // Both the contact row and its image open the same contact picker; other ids are
            // ignored.
            switch (v.getId())
            {
            case R.id.hotel_order_fillin_ticket_contacts_layout:
                gotoTicketContact();
                break;

            case R.id.ticket_contacts_customer_image:
                gotoTicketContact();
                break;
            default:
                break;
            }
        }
    }


    @Override
    public void onValueSelected(int id, Object... values)
    {
        // Popup callback: id is the product id given to the popup, and values[0] is the chosen
        // index, converted with a fallback of 0. The matching ticket is marked as date-selected
        // and all rows are rebuilt.
        int size = ticketInfoList.size();
        for (int i = 0; i < size; i++)
        {
            GetTicketInfo ticketInfo = ticketInfoList.get(i);
            int selectID = Integer.valueOf(String.valueOf(ticketInfo.getProductId()));
            if (selectID != id)
            {
                continue;
            }
            HotelTicketStatusEntity ticketStutas = ticketInfo.getTicketStatus();
            ticketStutas.setDataSelect(true);
            ticketStutas.setSelectDataIndex(HotelUtils.convertToInt(values[0], 0));
            ticketDetails();
            break;
        }
    }

    /**
     * 景点旅客选择返回
     * 
     * @param data
     */
    public void selectTicketTravellerResult(Intent data)
    {
        // fromId falls back to 0 when the extra is missing. The returned list replaces this
        // ticket's passengers outright, and the rebuild trims it again to the slot count.
        int fromId = data.getIntExtra("fromId", 0);
        if (ticketInfoList != null && ticketInfoList.size() > 0 && fromId < ticketInfoList.size())
        {
            GetTicketInfo ticketInfo = ticketInfoList.get(fromId);
            ticketInfo.getTicketStatus().setPassengerCustomer((ArrayList<TicketContactInfo>) data.getSerializableExtra("customer_selsecteds"));
            ticketDetails();
        }
    }

    /**
     * 景点联系人选择返回
     * 
     * @param data
     */
    public void selectTicketContactResult(Intent data)
    {
        // Only the first returned contact is shown; its ID line appears only when both the number
        // and the type name are non-empty. A null or empty result clears the name and hides the ID
        // line.
        ticketContactCustomer = (ArrayList<TicketContactInfo>) data.getSerializableExtra("customer_selsecteds");
        if (ticketContactCustomer != null && ticketContactCustomer.size() > 0)
        {
            TicketContactInfo ticketContact=ticketContactCustomer.get(0);
            contactName.setText(ticketContact.getName());
            if(HotelUtils.isNotEmpty(ticketContact.getIdCard())&&HotelUtils.isNotEmpty(ticketContact.getIdCardTypeName()))
            {
                contactIDCard.setVisibility(View.VISIBLE);
                contactIDCard.setText(ticketContact.getIdCardTypeName()+ticketContact.getIdCard());
            }
            else
            {
                contactIDCard.setVisibility(View.GONE);
            }
        }
        else
        {
            contactName.setText("");
            contactIDCard.setText("");
            contactIDCard.setVisibility(View.GONE);
        }
    }

    public double getTicketPrice(int roomCount)
    {
        // Sums price times tickets per room times roomCount for each ticket that has calendar
        // entries and a non-negative index. The preselected cheapest index counts even before the
        // user picks, so for prices 50 and 30 with one ticket each per room and 2 rooms, the total
        // is 160.
        double ticketPrice = 0.00;
        if (isHotelTicketProduct && ticketInfoList != null)
        {
            GetTicketPriceCalendar getTicketPriceCalendar;
            GetTicketInfo ticketInfo;
            for (int i = 0; i < ticketInfoList.size(); i++)
            {
                ticketInfo = ticketInfoList.get(i);
                int dataSelectIndex = ticketInfo.getTicketStatus().getSelectDataIndex();
                int ticketNum = ticketInfo.getTicketNum() * roomCount;
                if (ticketInfo.getTicketPriceCalendar() != null && ticketInfo.getTicketPriceCalendar().size() > 0 && dataSelectIndex >= 0)
                {
                    getTicketPriceCalendar = ticketInfo.getTicketPriceCalendar().get(dataSelectIndex);
                    ticketPrice += getTicketPriceCalendar.getPrice().doubleValue() * ticketNum;
                }
            }
        }
        return ticketPrice;
    }

    public boolean checkTicketInfo()
    {
        // With no ticket list nothing is checked and the result is true.
        if (ticketInfoList != null)
        {
            int selectedPassengerCount = 0;
            int needPassengerCount = 0;
            for (int i = 0; i < ticketInfoList.size(); i++)
            {
                HotelTicketStatusEntity ticketStatus = ticketInfoList.get(i).getTicketStatus();
                // Needed and chosen passengers are summed over all tickets and compared as totals,
                // not ticket by ticket. The date check stops at the first ticket without a picked
                // date.
                needPassengerCount += ticketStatus.getTickPassengerCount();
                if (ticketStatus.getPassengerCustomer() != null)
                {
                    selectedPassengerCount += ticketStatus.getPassengerCustomer().size();
                }
                if (!ticketStatus.isDataSelect())
                {
                    HotelUtils.showToast(parent, parent.getString(R.string.hotel_order_fillin_ticket_select_error), true);
                    return false;
                }
            }

            if (needPassengerCount > selectedPassengerCount)
            {
                HotelUtils.showToast(parent, "请选择出行人", true);
                return false;
            }

            // A contact is required only when the template offers contact ID types.
            if (isShowContact() && (ticketContactCustomer == null || ticketContactCustomer.size() == 0))
            {
                HotelUtils.showToast(parent, "请选择联系人", true);
                return false;
            }
        }
        return true;
    }

    /**
     * 添加景点数据
     * 
     * @param m_submitParams
     */
    public void setSubmitOrderParam(HotelOrderSubmitParam m_submitParams)
    {
        // Fills the parameter passed in, not the field of the same name, and only for bundles with
        // a ticket list. Each ticket adds one HotelTicketInfo, while cost and pay totals build up
        // across tickets.
        if (isHotelTicketProduct && ticketInfoList != null)
        {
            m_submitParams.sceneryOrderInfo = new SceneryOrderInfo();
            m_submitParams.sceneryOrderInfo.ticketContactInfo = new TicketContactInfo();
            GetTicketPriceCalendar getTicketPriceCalendar;
            int ticketNum;
            GetTicketInfo ticketInfo;
            double totalCostSumPrice = 0.00;
            double totalPrice = 0.00;
            HotelTicketInfo hotelTicketInfo;
            TicketContactInfo customer;
            String firstPassengerName = null;
            for (int i = 0; i < ticketInfoList.size(); i++)
            {
                hotelTicketInfo = new HotelTicketInfo();
                ticketInfo = ticketInfoList.get(i);
                HotelTicketStatusEntity ticketStatus = ticketInfo.getTicketStatus();
                int dataSelectIndex = ticketStatus.getSelectDataIndex();
                // The ticket count here comes from the submit parameters' RoomCount rather than
                // the parent's room count.
                ticketNum = ticketInfo.getTicketNum() * m_submitParams.RoomCount;
                if (ticketInfo.getTicketPriceCalendar() != null && ticketInfo.getTicketPriceCalendar().size() > 0
                        && dataSelectIndex >= 0)
                {
                    getTicketPriceCalendar = ticketInfo.getTicketPriceCalendar().get(dataSelectIndex);
                    totalCostSumPrice += getTicketPriceCalendar.getCostPrice().doubleValue() * ticketNum;
                    totalPrice += getTicketPriceCalendar.getPrice().doubleValue() * ticketNum;
                    hotelTicketInfo.costPrice = getTicketPriceCalendar.getCostPrice();
                    hotelTicketInfo.payPrice = getTicketPriceCalendar.getPrice();
                    hotelTicketInfo.useDate = getTicketPriceCalendar.getDate();
                    hotelTicketInfo.marketPrice = getTicketPriceCalendar.getMarketPrice();
                }
                hotelTicketInfo.productId = ticketInfo.getProductId();
                hotelTicketInfo.productName = ticketInfo.getProductName();
                hotelTicketInfo.ticketCount = ticketNum;

                if (getTickmodel != null && getTickmodel.getResourceFillInInfos() != null
                        && getTickmodel.getResourceFillInInfos().size() > 0
                        && i < getTickmodel.getResourceFillInInfos().size())
                {
                    // The ticket type comes from the template entry at the same index and decides
                    // the fallback passengers below.
                    hotelTicketInfo.ticketType = getTickmodel.getResourceFillInInfos().get(i).getTicketType();
                }
                
                hotelTicketInfo.passengerInfoList=new ArrayList<TickPassengerInfo>();
     ArrayList<TicketContactInfo> passengerAllCustomer=ticketStatus.getPassengerCustomer();
                // Chosen passengers are copied up to the slot count, each with the connector's
                // mobile number. The first name copied is kept as a fallback contact name.
                if (passengerAllCustomer != null
                        && passengerAllCustomer.size() > 0)
                {
                		for(int j=0;j<ticketStatus.getTickPassengerCount();j++)
                		{
                			if(j<passengerAllCustomer.size())
                			{
                				customer=passengerAllCustomer.get(j);
                				TickPassengerInfo tickPassengerInfo=new TickPassengerInfo();
                		    tickPassengerInfo.phone=m_submitParams.ConnectorMobile;
                		    tickPassengerInfo.cName=customer.getName();
                		    tickPassengerInfo.cardType=customer.getIdCardType();
                		    tickPassengerInfo.idCard=customer.getIdCard();
                		    hotelTicketInfo.passengerInfoList.add(tickPassengerInfo);
                		    
                		    if(firstPassengerName==null)
                		    {
                		    	    firstPassengerName=customer.getName();
                		    }
                			}
                		}
                }
                else
                {
                    // With no chosen passengers, type "A" gets one entry per hotel guest name, and
                    // any other type gets a single entry from the first guest name.
                    if("A".equals(hotelTicketInfo.ticketType))
                    {
                        for(int j=0;j<m_submitParams.GuestNames.size();j++)
                        {
                        		TickPassengerInfo tickPassengerInfo=new TickPassengerInfo();
                        		tickPassengerInfo.cName=m_submitParams.GuestNames.get(j);
                        		tickPassengerInfo.phone=m_submitParams.ConnectorMobile;
                        		hotelTicketInfo.passengerInfoList.add(tickPassengerInfo);
                        }
                    }
                    else
                    {
                    		TickPassengerInfo tickPassengerInfo=new TickPassengerInfo();
                    		tickPassengerInfo.cName=m_submitParams.GuestNames.get(0);
                    		tickPassengerInfo.phone=m_submitParams.ConnectorMobile;
                    		hotelTicketInfo.passengerInfoList.add(tickPassengerInfo);
                    }
                }
                m_submitParams.sceneryOrderInfo.ticketInfoList.add(hotelTicketInfo);
            }

            // The contact is the picked contact if there is one; otherwise its name is the first
            // passenger name or, failing that, the first guest name. The phone is the connector's
            // mobile in every case.
            if (ticketContactCustomer != null
                    && ticketContactCustomer.size() > 0)
            {
                TicketContactInfo ticketContactInfo=ticketContactCustomer.get(0);
                m_submitParams.sceneryOrderInfo.ticketContactInfo.setName(ticketContactInfo.getName());
                m_submitParams.sceneryOrderInfo.ticketContactInfo.setIdCard(ticketContactInfo.getIdCard());
                m_submitParams.sceneryOrderInfo.ticketContactInfo.setPhone(m_submitParams.ConnectorMobile);
                m_submitParams.sceneryOrderInfo.ticketContactInfo.setIdCardType(ticketContactInfo.getIdCardType());
            }
            else
            {
                if(HotelUtils.isNotEmpty(firstPassengerName))
                {
                   m_submitParams.sceneryOrderInfo.ticketContactInfo.setName(firstPassengerName);
                }
                else
                {
                    m_submitParams.sceneryOrderInfo.ticketContactInfo.setName(m_submitParams.GuestNames.get(0));
                }
                m_submitParams.sceneryOrderInfo.ticketContactInfo.setPhone(m_submitParams.ConnectorMobile);
            }
            // Locale.US symbols keep the decimal separator a dot, so the two-decimal strings parse
            // into BigDecimal; for example, 99.999 becomes 100.00.
            DecimalFormat myformat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            // The total ticket count uses the product-level count times rooms, not the sum of the
            // per-ticket counts.
            ticketNum = getTicketTotalNum(m_submitParams.RoomCount);
            m_submitParams.sceneryOrderInfo.totalCostSumPrice = new BigDecimal(myformat.format(totalCostSumPrice));
            m_submitParams.sceneryOrderInfo.totalPayAmount = new BigDecimal(myformat.format(totalPrice));
            m_submitParams.sceneryOrderInfo.totalTickets = ticketNum;
            // Scene id and the scenery name in the remark come from the first ticket.
            m_submitParams.sceneryOrderInfo.sceneId = ticketInfoList.get(0).getSceneryId();
            m_submitParams.sceneryOrderInfo.ticketsRemark="含"+ticketNum+"张"+ticketInfoList.get(0).getSceneryName()+"门票";
        }
    }

    /**
     * Returns 0 when the order is not a bundle or has no product; otherwise room count times the
     * product's ticket count, for example 2 rooms times 3 giving 6.
     */
    public int getTicketTotalNum(int roomCount)
    {
        int ticketNum = 0;
        if (isHotelTicketProduct && ticketProduct != null)
        {
            ticketNum = roomCount * ticketProduct.getTicketNum();
        }
        return ticketNum;
    }
}
