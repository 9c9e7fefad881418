/*
 * Lets a logged-in user pick a postal invoice address from a paged server list and returns the
 * choice to the calling screen as an activity result. Each page is requested by
 * requestInvoiceAddress, and onTaskPost parses the JSON reply and passes it to
 * refreshInvoiceAddress. That method marks the preselected address, updates the list view and
 * adapter, and advances mPageIndex while more pages remain. addresList accumulates the loaded
 * entries, which are serialized into the result intent on an item click or on back. The header
 * button opens the address management screen, and coming back to this screen through onRestart
 * reloads from page 0.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.MyElongInvoiceSelectAddressAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceAddressResponse;
import com.velralio.hotel.ui.SuperListView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮递发票地址管理
 */
public class MyElongInvoiceSelectAddressActivity extends
        BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener {

    private SuperListView listView;
    private MyElongInvoiceSelectAddressAdapter adapter;
    /**
     * Request code passed to startActivityForResult when the address management screen is opened.
     */
    private final static int ACTIVITY_INVOICEADDRESS = 1;
    /**
     * Tag set on address-list requests; onTaskPost dispatches on the HotelAPI value rather than on
     * this tag.
     */
    private final static int JSONTASK_GETADDRESSLIST = 6;

    /**
     * Zero-based index of the next page to fetch: reset to 0 for a refresh and incremented only
     * after a page that is not the last one.
     */
    private int mPageIndex = 0;
    /**
     * Sent as PageSize and also used in the last-page check in refreshInvoiceAddress.
     */
    private int EACHPAGENUM = 10; // 每页多少条

    private TextView common_head_ok;

    /**
     * Id of the address that arrived preselected; it is compared against loaded entries to set
     * their checked state and to build the back result.
     */
    private long selectedAddrId;

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        // A default of -1 means no address arrives preselected, so the marking loop in
        // refreshInvoiceAddress is skipped.
        selectedAddrId = getIntent().getLongExtra("Id", -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader("选择邮寄地址");
        initView();
        requestInvoiceAddress(mPageIndex);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resetting to page 0 makes the reload replace the list instead of appending to it.
        mPageIndex = 0;
        requestInvoiceAddress(mPageIndex);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.myelong_invoice_select_address);

    }

    private void initView() {
        listView = (SuperListView) findViewById(R.id.myelong_invoice_selectaddress_list);
        listView.setOnItemClickListener(this);
        listView.setFooterStyle(R.string.loadmore_invoice_record, false, true);
        listView.setBottomTip(true, getResources().getString(
                R.string.listlastpagetip));
        adapter = new MyElongInvoiceSelectAddressAdapter(this);
        listView.setAdapter(adapter);
        onInitEvent();

        common_head_ok = (TextView) findViewById(R.id.common_head_ok);
        common_head_ok.setText("管理");
        common_head_ok.setVisibility(View.VISIBLE);
        common_head_ok.setOnClickListener(this);
    }

    private void onInitEvent() {
        listView.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {

            @Override
            public void onRefresh() {
                // Restarting at page 0 makes refreshInvoiceAddress clear earlier entries rather
                // than append.
                mPageIndex = 0;
                requestInvoiceAddress(mPageIndex);

            }
        });
        listView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // mPageIndex was already advanced after the previous page, so this fetches the
                // following page.
                requestInvoiceAddress(mPageIndex);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
        case R.id.common_head_ok:
            try {
                Intent intentAddr = Mantis
                        .getPluginIntent(
                                MyElongInvoiceSelectAddressActivity.this,
                                ActivityConfig.MyElongInvoiceAddressListActivity
                                        .getPackageName(),
                                ActivityConfig.MyElongInvoiceAddressListActivity
                                        .getAction());
                intentAddr.putExtra("isFromMyElong", true);
                startActivityForResult(intentAddr,
                        ACTIVITY_INVOICEADDRESS);
            } catch (PackageManager.NameNotFoundException e) {
                LogWriter.logException("PluginBaseActivity", "", e);
            }

            break;
        default:
            break;
        }
    }

    @Override
    public void onTaskPost(ElongRequest mJasonRequest, IResponse<?> bEntity) {
        super.onTaskPost(mJasonRequest, bEntity);
        // A null response is ignored, so the list's refresh or load-more indicator is not
        // completed here.
        if (bEntity == null) {
            return;
        }
        JSONObject res = null;
        try {
            // The content is parsed as JSON; unparseable content is logged and the response is
            // dropped.
            res = (JSONObject) JSONObject.parse(((StringResponse) bEntity).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }
        if (checkJSONResponse(res)) {
            // Dispatches on the HotelAPI value the request was sent with; only addressList is
            // handled.
            switch ((HotelAPI) mJasonRequest.getRequestOption().getHusky()) {
            case addressList:
                refreshInvoiceAddress(res);
                break;
            default:
                break;
            }
        }
    }

    private void requestInvoiceAddress(int index) {
        JSONObject params = JSONInterfaceManager.buildPublicJSONV3();

        // When no user is logged in, no request is sent and the list indicators are left as they
        // are.
        if (User.getInstance().isLogin()) {
            try {
                params.put("CardNo", User.getInstance().getCardNo());
                params.put("PageSize", EACHPAGENUM);
                params.put("PageIndex", index);
            } catch (JSONException e) {
                LogWriter.logException("PluginBaseActivity", "", e);
            }
            RequestOption req = new RequestOption();
            req.setJsonParam(params);
            req.setTag(JSONTASK_GETADDRESSLIST);
            requestHttp(req, HotelAPI.addressList, StringResponse.class, true);
        }

    }

    /**
     * Addresses accumulated across pages; this is the list serialized into every result intent.
     */
    List<MyElongInvoiceAddressEntity> addresList = new ArrayList<MyElongInvoiceAddressEntity>();

    private void refreshInvoiceAddress(JSONObject result) {
        if (result != null) {

            MyElongInvoiceAddressResponse addresResponse = null;
            try {
                addresResponse = JSONObject.toJavaObject(result,
                        MyElongInvoiceAddressResponse.class);
            } catch (Exception e) {
                Log.w("e", e);
            }

            if (!HotelUtils.isEmptyString(addresResponse)) {
                List<MyElongInvoiceAddressEntity> addreses = addresResponse
                        .getAddresses();
                // An empty list, or one whose first entry has id 0, takes the empty branch below.
                if (addreses != null && addreses.size() > 0
                        && addreses.get(0).getId() != 0) {
                    if(selectedAddrId>=0){
                        for (MyElongInvoiceAddressEntity address : addreses) {
                            if(selectedAddrId == address.getId()){
                                address.setChecked(true);
                            }
                        }
                    }
                   
                    // page 0 is the result of a pull-down refresh
                    if (mPageIndex == 0) {
                        listView.onRefreshComplete();
                    } else {
                        listView.onLoadMoreComplete();
                    }
                    // Page 0 replaces the stored entries and later pages append, in both
                    // addresList and the adapter.
                    refreshList(addreses, (mPageIndex == 0 ? false : true));
                    adapter.setData(addreses, (mPageIndex == 0 ? false : true));
                    // Example with page size 10 and total 25: page 0 gives 10 < 25, so the index
                    // becomes 1; page 1 gives 20 < 25, so it becomes 2; page 2 gives 30 >= 25, so
                    // the last page is set and the index stays 2.
                    if ((mPageIndex + 1) * EACHPAGENUM >= addresResponse
                            .getTotalCount()) {
                        listView.setLastPage();
                        adapter.notifyDataSetChanged();
                    } else {
                        mPageIndex++;
                        listView.cancelLastPage();
                    }
                } else {
                    if (mPageIndex == 0) {
                        listView.onRefreshComplete();
                    } else {
                        listView.onLoadMoreComplete();
                    }
                    // An empty result clears both lists even when it answers a load-more request.
                    refreshList(new ArrayList<MyElongInvoiceAddressEntity>(),
                            false);
                    adapter.setData(new ArrayList<MyElongInvoiceAddressEntity>(),
                            false);
                }
            }
        }

    }

    /**
     * Keeps addresList in step with the data handed to the adapter.
     */
    private void refreshList(List<MyElongInvoiceAddressEntity> addreses,
            boolean isAppend) {
        if (addreses != null) {
            if (!isAppend) {
                addresList.clear();
            }
            addresList.addAll(addreses);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent();
        intent.putExtra("invoiceAddresses", JSON.toJSONString(addresList));
        // The clicked list position minus one is returned as the index into the serialized
        // invoiceAddresses list.
        intent.putExtra("position", position - 1);
        MyElongInvoiceSelectAddressActivity.this.setResult(RESULT_OK, intent);
        MyElongInvoiceSelectAddressActivity.this.finish();
    }

    @Override
    public void back() {
        // With real entries loaded, the result carries the index of the preselected address, or -1
        // with addressSelectedHadDel true when that id is no longer in the list.
        if (addresList.size() > 0 && addresList.get(0).getId() != 0) {
            
            for (int i = 0; i < addresList.size(); i++) {
                MyElongInvoiceAddressEntity adrres = addresList.get(i);
                if(adrres.getId() == selectedAddrId){
                    setAddressResult(i, false);
                    // The result is set before super.back so that it is attached when the screen
                    // closes.
                    super.back();
                    return;
                }
            }
            setAddressResult(-1, true);
            super.back();
        }else{
            Intent intent = new Intent();
            // With nothing loaded, the result carries an empty list, position -1 and the flag
            // marking the selection as deleted.
            intent.putExtra("invoiceAddresses", JSON.toJSONString(new ArrayList<MyElongInvoiceAddressEntity>()));
            intent.putExtra("position", -1);
            intent.putExtra("addressSelectedHadDel", true); 
            MyElongInvoiceSelectAddressActivity.this.setResult(RESULT_OK, intent);
            super.back();
        }
        
    }
    
    /**
     * Serializes the current addresList together with the given index and flag, and sets them as
     * an OK result.
     */
    private void setAddressResult(int position,boolean selectedHadDel){
        Intent intent=new Intent();
        intent.putExtra("invoiceAddresses",JSON.toJSONString(addresList));
        intent.putExtra("position", position);
        intent.putExtra("addressSelectedHadDel", selectedHadDel); 
        MyElongInvoiceSelectAddressActivity.this.setResult(RESULT_OK,intent);
    }

}
