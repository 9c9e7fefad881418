/*
 * Picks a share template from the server share info by string key, based on the share type, and
 * copies its link, title, description and cover image into a ShareUrlText. The overload for other
 * types returns only the template's description. Both return null or an empty string when the info
 * or its template map is missing.
 */
package com.velralio.hotel.utils;

import android.graphics.Bitmap;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.HotelShareInfoEntity;
import com.velralio.hotel.entity.ShareUrlText;

/**
 * Function:分享模块公共类
 */

public class HotelShareUtils {

    /**
     * Page-source ids for the share prompt.
     */
    public static final int SHARE_ASK_PAGE_SOURCE_0 = 0;
    public static final int SHARE_ASK_PAGE_SOURCE_1 = 1;
    public static final int SHARE_ASK_PAGE_SOURCE_2 = 2;
    public static final String SHARE_HOTEL_APP_NAME = "艺龙旅行app";

    /**是否分享到微信小程序*/
    public static final boolean SHARE_TO_WEIXIN_APPLET_YES = true;
    public static final boolean SHARE_TO_WEIXIN_APPLET_NO = false;

    /**
     * 按分享类型取分享模版，微信小程序分享使用模版id 8
     */
    public static ShareUrlText getShareContent(HotelResponseShareInfo shareInfo, int type, Bitmap bitMapShare, boolean isWeixinApplet) {
        // Type 3 uses key "3" with shareType 0. Type 0 uses key "1", setting shareType 3 only when
        // a bitmap is given, or key "8" for an applet share with shareType 2 and the template
        // path. Type 1 uses key "2" with shareType 3. Any other type returns an object with only
        // default fields.
        ShareUrlText st = null;
        if (shareInfo != null && shareInfo.getShareTemplates() != null) {
            st = new ShareUrlText();
            HotelShareInfoEntity share = null;
            if (type == 3) {
                share = shareInfo.getShareTemplates().get(
                        "3");
                st.shareType = 0;
            } else if (type == 0) {
                if (!isWeixinApplet) {
                    share = shareInfo.getShareTemplates().get(
                            "1");
                    if (bitMapShare != null) {
                        st.shareType = 3;
                    }
                } else {
                    share = shareInfo.getShareTemplates().get(
                            "8");
                    st.shareType = 2;
                    if (share != null) {
                        st.path = share.getPath();
                    }
                }
            } else if (type == 1) {
                share = shareInfo.getShareTemplates().get(
                        "2");
                st.shareType = 3;
            }
            // When no template is found, st is still returned, holding at most the shareType set
            // above.
            if (share != null) {
                st.link = share.getLinkUrl();
                st.title = share.getTitle();
                st.desc = share.getDesc();
                String path = share.getCoverImage();
                st.imgUrl = path;
                st.drawbaleId = R.drawable.shared_icon;
            }
        }

        return st;
    }


    /**
     * Type 4 reads key "6" and type 2 reads key "4". Any other type, a missing template or an
     * empty description gives "".
     */
    public static String getShareContent(HotelResponseShareInfo shareInfo, int type) {
        String content = "";
        if (shareInfo != null && shareInfo.getShareTemplates() != null) {
            HotelShareInfoEntity share = null;
            if (4 == type) {
                share = shareInfo.getShareTemplates().get("6");
            } else if (2 == type) {
                share = shareInfo.getShareTemplates().get(
                        "4");
            }
            if (share != null) {
                if (StringUtils.isNotEmpty(share.getDesc())) {
                    content = share.getDesc();
                }
            }
        }
        return content;
    }
}
