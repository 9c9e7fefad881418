package com.velralio.hotel.base;

import android.content.Intent;

/**
 * Fragment与Activity之间传递数据的接口
 */
public interface ITransferFragment {
	/**
	 * 获得Fragment需要返回的结果
	 * @return
	 */
	public abstract Intent getTransferIntent();

	/**
	 * 将父Activity的数据传递给Fragment
	 */
	public abstract void setFragmentResult(Intent data);
}
