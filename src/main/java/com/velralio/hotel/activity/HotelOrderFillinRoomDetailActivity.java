/*
 * Shows the room detail popup full screen by hosting a HotelFillinRoomFragment, which reads its
 * data from this activity's intent. The close icon and the background both dismiss it. When
 * isShowUpdate is 2 a select button is shown, which returns RESULT_OK to the caller before
 * dismissing.
 */
package com.velralio.hotel.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;

//房间详情楔子界面 
public class HotelOrderFillinRoomDetailActivity extends
		BaseVolleyActivity<IResponse<?>> {
	private HotelFillinRoomFragment roomFragment;// 房间信息的fragment
	TextView updateBtn;
	LinearLayout updateLayout;
	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.hotel_order_fillin_recommend_room_detail);
		// Fills the whole screen in both directions, unlike the cost popup, which wraps its
		// height.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		btnClose = (ImageView) findViewById(R.id.hotel_order_fillin_recommend_roomdetail_close);
		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		};
		// listeners are wrapped by the tracking agent
		if (closeListener instanceof View.OnClickListener) {
			btnClose.setOnClickListener(new OnClickListenerAgent(closeListener, "com.velralio.android.hotel"));
		} else {
			btnClose.setOnClickListener(closeListener);
		}
		View rootView = findViewById(R.id.hotel_order_fillin_room_detail_root);
		View.OnClickListener rootListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		};
		if (rootListener instanceof View.OnClickListener) {
			rootView.setOnClickListener(new OnClickListenerAgent(rootListener, "com.velralio.android.hotel"));
		} else {
			rootView.setOnClickListener(rootListener);
		}
		updateLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_recommend_roomdetail_selected_layout);
		updateBtn = (TextView) findViewById(R.id.hotel_order_fillin_recommend_roomdetail_selected);
		View.OnClickListener updateListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // RESULT_OK is set before back so the caller receives it when the popup closes;
			    // closing by the icon or the background leaves the default result.
			    setResult(RESULT_OK);
				back();
			}
		};
		if (updateListener instanceof View.OnClickListener) {
			updateBtn.setOnClickListener(new OnClickListenerAgent(updateListener, "com.velralio.android.hotel"));
		} else {
			updateBtn.setOnClickListener(updateListener);
		}
		// Only 2 shows the select button; 1 still shows upgrade reasons in the fragment, but with
		// no button.
		if(isShowUpdate == 2){
			updateLayout.setVisibility(View.VISIBLE);
		}else{
			updateLayout.setVisibility(View.GONE);
		}
	}
    /**
     * Defaults to 0: no select button, and facilities rather than upgrade reasons in the fragment.
     */
    int isShowUpdate = 0;
	public void onCreate______inner(Bundle savedInstanceState) {
		// Read before super.onCreate, so it already holds the intent's value if initContentView
		// runs during the base onCreate.
		isShowUpdate = getIntent().getIntExtra("isShowUpdate", 0);
		super.onCreate(savedInstanceState);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		roomFragment = new HotelFillinRoomFragment();
		// replace puts a new fragment into the container on each create, in place of whatever was
		// there.
		ft.replace(R.id.hotel_order_fillin_cost_detail_fragment, roomFragment);
		ft.commit();
	}

    ImageView btnClose = null;
    
	@Override
	public void back() {
		// Dismisses with backSlideDown only, without calling super.back as the cost popup does.
		backSlideDown();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
