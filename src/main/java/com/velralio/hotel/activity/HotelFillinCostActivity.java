/*
 * A fragment built on PluginBaseNetFragment typed to IResponse<?>; both overridden hooks are
 * empty, so it adds no layout or tab-restart behavior.
 */
package com.velralio.hotel.activity;

import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;

/**
 * 订单填写步骤（费用明细）
 */
public class HotelFillinCostActivity extends PluginBaseNetFragment<IResponse<?>> {

    @Override
    protected void initContentView() {
    }

    @Override
    protected void onTabRestart() {
    }

}
