/*
 * Returns true only when MVTTools yields exactly "0" for these fixed arguments.
 */
package com.velralio.hotel.utils;

import com.velralio.utils.MVTTools;

public class MvtConfig {
	public static boolean gatMvt() {
		return "0".equals(MVTTools.getMvtExpVarValue("447", "440", "0"));
	}

}
