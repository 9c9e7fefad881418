/*
 * Lets the user page through a list of images passed in the launching intent, give each one a
 * category, delete images, and send the edited list back to the caller. A thumbnail strip
 * (mImagesLayout), the ViewPager pages (mImageViews, via VpAdapter) and mData hold the same images
 * in the same order, so all three must be changed together at the same index. Selecting a page
 * highlights its thumbnail, scrolls the strip, fills in the page's category label and syncs the
 * four category buttons through setTypeSelected. The category buttons write a name, id, room ids
 * and menu index into the current entry; two of them do this through a bottom popup of subtypes.
 * Save returns the list with RESULT_OK, while back asks for confirmation and sets no result.
 */
package com.velralio.hotel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelUploadImageEditActivity extends BaseVolleyActivity<IResponse<?>>
{
    /**
     * Single loader instance, also handed to VpAdapter, so thumbnails and pages load through the
     * same loader and options.
     */
    private ImageLoader mImagerLoader = ImageLoader.getInstance();

    /**
     * Category entries read from the "imagetypes" extra and looked up by fixed string keys in
     * onClick; the kefang and sheshi entries also supply the subtype lists shown in the popup.
     */
    private HashMap<String, HotelUploadImageTypeEntity> mTypes;

    /**
     * Images being edited; index i here is child i of mImagesLayout and page i of mViewPager.
     * Entries are edited in place, and the same list is returned as the result.
     */
    ArrayList<HotelUploadImageEntity> mData;

    /**
     * Extra key under which the edited list is returned on save, or the emptied list after the
     * last image is deleted.
     */
    public static final String IMAGES = "images";
    HorizontalScrollView mHScrollView;

    LinearLayout mImagesLayout;

    ViewPager mViewPager;

    private VpAdapter mVpAdapter;

    /**
     * One page view per image, inflated once in onCreate______inner; VpAdapter holds this same
     * list, so removals here change its page count.
     */
    private ArrayList<View> mImageViews;

    /**
     * Index of the image shown first, taken from the "selectDefault" extra, or 0 when the extra is
     * absent.
     */
    int defaultSelectPosition;
    /**
     * Main-thread handler, used to defer the label update after a page change and to clear
     * isClickHLV shortly after setup.
     */
    private Handler mHandler;
    private ImageView waiguan;
    private ImageView kefang;
    private ImageView sheshi;
    private ImageView jingdian;
    private TextView waiguantv;
    private TextView kefangtv;
    private TextView sheshitv;
    private TextView jingdiantv;
    private ImageView mBack;
    /**
     * Uses the loading drawable both while loading and for an empty URI, caches in memory, and
     * fades images in over 300 ms.
     */
    private DisplayImageOptions mOptions;
    private ImageView imageDel;

    /**
     * Builds the whole screen from the intent extras. onCreate calls it before notifying the
     * create agent, so super.onCreate runs inside it first.
     */
    @SuppressLint("InflateParams")
    public void onCreate______inner(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_uploadimageedit);
        MVTTools.recordShowEvent("ClassifyPicPage");
        mHandler = new Handler();
        mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.hotel_photo_loading)
                .showImageOnLoading(R.drawable.hotel_photo_loading).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        // Unchecked cast of the category map; only the image list is checked for absence below.
        mTypes = (HashMap<String, HotelUploadImageTypeEntity>) getIntent().getSerializableExtra("imagetypes");

        mData = (ArrayList<HotelUploadImageEntity>) getIntent().getSerializableExtra("images");
        // Without an image list there is nothing to page through, so the screen closes before any
        // view is bound or any index is read.
        if (mData == null)
        {
            back();
            return;
        }
        defaultSelectPosition = getIntent().getIntExtra("selectDefault", 0);
        // Marks the starting image so the thumbnail loop below draws its highlight and arrow.
        mData.get(defaultSelectPosition).setSelected(true);

        mBack = (ImageView) findViewById(R.id.common_head_back);
        mBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        View save = findViewById(R.id.save);
        save.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        mHScrollView = (HorizontalScrollView) findViewById(R.id.image_hlv);
        mImagesLayout = (LinearLayout) findViewById(R.id.imageslayout);
        // Builds one thumbnail per image in list order, so a thumbnail's child index equals its
        // image index.
        for(int i = 0;i < mData.size();i++)
        {
            View v = LayoutInflater.from(this).inflate(R.layout.hotel_uploadimageedit_item, null);
            ImageView iv = (ImageView) v.findViewById(R.id.image);
            mImagerLoader.displayImage(mData.get(i).getUrl(), iv, mOptions);
            if (mData.get(i).isSelected())// 默认选中
            {
                v.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
                v.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);
            }
            // The index is looked up when the click happens instead of capturing i, so the mapping
            // stays correct after deletions shift later thumbnails left. Changing the page
            // triggers onPageSelected, which moves the highlight.
            v.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
            {

                @SuppressLint("InflateParams")
                @Override
                public void onClick(View v)
                {
                    // the thumbnail's position in the strip is the page to show
                    mViewPager.setCurrentItem(mImagesLayout.indexOfChild(v));
                }
            }, "com.velralio.android.hotel"));
            mImagesLayout.addView(v);
        }

        mViewPager = (ViewPager) findViewById(R.id.image_vp);
        mImageViews = new ArrayList<View>();
        // Pages are inflated up front; VpAdapter reuses these views and never inflates its own.
        for(int i = 0;i < mData.size();i++)
        {
            View v = LayoutInflater.from(this).inflate(R.layout.hotel_uploadimageedit_scanitem, null);
            mImageViews.add(v);
        }
        mVpAdapter = new VpAdapter(mImageViews, mData, mImagerLoader,mOptions);
        mViewPager.setAdapter(mVpAdapter);
        mViewPager.setOnPageChangeListener(new OnPageChangeListenerAgent(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // While isClickHLV is true, page changes leave the strip, buttons and label
                // untouched. It starts false, and setup clears it again 200 ms after the first
                // page is set.
                if (isClickHLV)
                {
                    return;
                }
                // Thumbnail width 60 dp, padding 2 dp and spacing 5 dp, converted to pixels; at
                // density 2.0 these are 120, 4 and 10.
                int w = dp2px(60);
                int padding = dp2px(2);
                int itemSpace = dp2px(5);
                int halfwidth = getResources().getDisplayMetrics().widthPixels / 2;
                // Full pixel width of the thumbnail row, used as the far limit when scrolling
                // toward the end.
                int maxscroll = mImagesLayout.getWidth();
                ArrayList<View> views = mImageViews;
                // Clears the highlight and arrow on every thumbnail before marking the selected
                // one; the null check skips indexes past the strip's children.
                for(int i = 0;i < views.size();i++)
                {
                    View baseLayout = mImagesLayout.getChildAt(i);
                    if (baseLayout != null)
                    {
                        baseLayout.findViewById(R.id.imagebg).setVisibility(View.GONE);
                        baseLayout.findViewById(R.id.selarrow).setVisibility(View.GONE);
                    }
                }
                // Highlights the selected thumbnail and syncs the category buttons from that
                // image's menu index.
                View baseLayout = mImagesLayout.getChildAt(position);
                baseLayout.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
                baseLayout.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);
                setTypeSelected(mData.get(position).getMenuIndex());

                View curv = views.get(position);
                // VpAdapter tags the page root with an Integer and its label with a String.
                // Because equals() does not match Integer to String, this lookup returns only the
                // label.
                final TextView current = (TextView) curv.findViewWithTag(position + "");
                // Posted so it runs after the current selection settles. It reads the current item
                // at run time; for type id "10" the label is hidden and emptied, otherwise it
                // shows the fixed prefix followed by the type name.
                mHandler.post(new Runnable()
                {

                    @SuppressLint("InflateParams")
                    @Override
                    public void run()
                    {
                        String type = mData.get(mViewPager.getCurrentItem()).getTypeId();
                        if ("10".equals(type))
                        {
                            current.setVisibility(View.GONE);
                            current.setText("");
                        }
                        else
                        {
                            current.setVisibility(View.VISIBLE);
                            current.setText("\u5df2\u9009\u5206\u7c7b\uff1a" + mData.get(mViewPager.getCurrentItem()).getTypeName());
                        }
                    }
                });

                int pos = position;
                // Approximate pixel offset of the selected thumbnail's right side within the row.
                // At density 2.0, position 3 gives 4*120 + 3*10 - 4 - 10 = 496.
                int progress = (pos + 1) * w + pos * itemSpace - padding - itemSpace;
                int curscroll = mHScrollView.getScrollX();
                // The first image always scrolls the strip back to its start.
                if (position == 0)
                {
                    mHScrollView.smoothScrollTo(0, 0);
                }
                else
                {
                    // The thumbnail ends less than half a screen past the visible left edge. If
                    // its left side (progress - w) is scrolled off to the left, that side is
                    // aligned to the left edge; otherwise the strip aims to put its right side at
                    // mid-screen. For example, with halfwidth 540, curscroll 0 and progress 496,
                    // 376 is not negative, so the target is -44, which HorizontalScrollView clamps
                    // to 0.
                    if (progress - curscroll < halfwidth)
                    {
                        if (progress - w - curscroll < 0)
                        {
                            mHScrollView.smoothScrollTo(progress - w, 0);
                        }
                        else
                        {
                            mHScrollView.smoothScrollTo(progress - halfwidth, 0);
                        }
                    }
                    else if (maxscroll - progress < halfwidth)
                    {
                        mHScrollView.smoothScrollTo(maxscroll - halfwidth, 0);
                    }
                }

            }
        }, "com.velralio.android.hotel", mViewPager));

        waiguan = (ImageView) findViewById(R.id.waiguan);
        kefang = (ImageView) findViewById(R.id.kefang);
        sheshi = (ImageView) findViewById(R.id.sheshi);
        jingdian = (ImageView) findViewById(R.id.jingdian);

        waiguantv = (TextView) findViewById(R.id.waiguantv);
        kefangtv = (TextView) findViewById(R.id.kefangtv);
        sheshitv = (TextView) findViewById(R.id.sheshitv);
        jingdiantv = (TextView) findViewById(R.id.jingdiantv);

        // Tags "0" to "3" equal the menu index values written by the category clicks, and
        // setTypeSelected compares against them. The labels carry the same values, so their colors
        // follow the same match.
        waiguan.setTag("0");
        kefang.setTag("1");
        sheshi.setTag("2");
        jingdian.setTag("3");

        waiguantv.setTag("0");
        kefangtv.setTag("1");
        sheshitv.setTag("2");
        jingdiantv.setTag("3");

        waiguan.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        kefang.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        sheshi.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        jingdian.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        imageDel = (ImageView) findViewById(R.id.image_del);
        imageDel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        // Shows the starting image; the delayed runnable then clears isClickHLV after 200 ms.
        mViewPager.setCurrentItem(defaultSelectPosition);

        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                isClickHLV = false;
            }
        }, 200);

        // Syncs the buttons for the starting image directly, without relying on a page-change
        // callback.
        String currentimagetype = mData.get(defaultSelectPosition).getMenuIndex();
        setTypeSelected(currentimagetype);
    }

    /**
     * Handles clicks from back, save, delete and the four category buttons, each registered
     * through OnClickListenerAgent with this activity. Nothing is handled while the base class
     * reports the window as locked.
     */
    @Override
    public void onClick(View v)
    {
        if (isWindowLocked())
        {
            return;
        }
        switch(v.getId())
        {
            case R.id.common_head_back:
                MVTTools.recordClickEvent("ClassifyPicPage", "back");
                clickHeaderBack();
                break;
            case R.id.save:
                MVTTools.recordClickEvent("ClassifyPicPage", "save");
                // Clears every selection flag so the returned entries carry none, then returns the
                // whole list under IMAGES.
                Intent intent = new Intent();
                for(int i = 0;i < mData.size();i++)
                {
                    mData.get(i).setSelected(false);
                }
                intent.putExtra(IMAGES, mData);
                setResult(RESULT_OK, intent);
                back();
                break;
            case R.id.image_del:
                MVTTools.recordClickEvent("ClassifyPicPage", "delete");
                DialogUtils.showConfirmDialog(this, null, R.string.confirm_delete_uploadimage, R.string.confirm,
                        R.string.cancel_button, false, new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                if (which == DialogInterface.BUTTON_POSITIVE)
                                {
                                    MVTTools.recordClickEvent("ClassifyPicPage", "deletepic");
                                    // After deletion the previous image is shown, or index 0 when
                                    // the first image is deleted. For example, deleting index 3 of
                                    // 5 shows index 2, and deleting index 0 shows the image that
                                    // slides into index 0.
                                    int currentImagePotion = mViewPager.getCurrentItem();
                                    int newposition;
                                    if (currentImagePotion - 1 >= 0)
                                    {
                                        newposition = currentImagePotion - 1;
                                    }
                                    else
                                    {
                                        newposition = 0;
                                    }
                                    // The data is removed first. If that empties the list, the
                                    // empty list is returned as the result and the screen closes
                                    // without touching the views.
                                    mData.remove(currentImagePotion);
                                    if (mData.size() <= 0)
                                    {
                                        Intent intentempty = new Intent();
                                        intentempty.putExtra(IMAGES, mData);
                                        setResult(RESULT_OK, intentempty);
                                        back();
                                        return;
                                    }
                                    // Removes the thumbnail and the page view at the same index to
                                    // keep the three lists aligned, then highlights the new
                                    // thumbnail. Because getItemPosition returns POSITION_NONE,
                                    // notifyDataSetChanged rebuilds every page, which re-tags the
                                    // labels with their new indexes.
                                    mImagesLayout.removeViewAt(currentImagePotion);
                                    View view = mImagesLayout.getChildAt(newposition);
                                    view.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);
                                    mImageViews.remove(currentImagePotion);
                                    mVpAdapter.notifyDataSetChanged();
                                    mViewPager.setCurrentItem(newposition);
                                }
                                if (which == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    dialog.dismiss();
                                }
                            }
                        });
                break;
            case R.id.waiguan:
                // waiguan applies its category directly, with no popup: it selects its own button,
                // darkens its label and grays the others.
                waiguan.setSelected(true);
                kefang.setSelected(false);
                sheshi.setSelected(false);
                jingdian.setSelected(false);

                waiguantv.setTextColor(Color.parseColor("#333333"));
                kefangtv.setTextColor(Color.parseColor("#888888"));
                sheshitv.setTextColor(Color.parseColor("#888888"));
                jingdiantv.setTextColor(Color.parseColor("#888888"));

                // Entry looked up by a fixed key; its name, id and room ids overwrite those of the
                // current image, and the menu index is set to "0".
                HotelUploadImageTypeEntity waiguantype = mTypes.get("\u5916\u89c2");

                mData.get(mViewPager.getCurrentItem()).setTypeName(waiguantype.getTypeName());
                mData.get(mViewPager.getCurrentItem()).setTypeId(waiguantype.getTypeId());
                mData.get(mViewPager.getCurrentItem()).setRoomIds(waiguantype.getRoomIds());
                mData.get(mViewPager.getCurrentItem()).setMenuIndex("0");
                // Finds the current page's label through its String tag and writes a fixed text
                // into it.
                TextView tv0 = (TextView) mViewPager.findViewWithTag(mViewPager.getCurrentItem() + "");
                tv0.setText("\u5df2\u9009\u5206\u7c7b\uff1a\u5916\u89c2");
                tv0.setVisibility(View.VISIBLE);
                MVTTools.recordClickEvent("ClassifyPicPage", "facade");
                break;
            case R.id.kefang:
                // kefang opens a popup of the subtypes stored in its entry. Only picking a subtype
                // writes it to the current image with menu index "1" and selects kefang;
                // dismissing the popup changes nothing.
                if (mData != null && mData.size() > 0)
                {
                    HotelUploadImageTypeEntity kefangtype = mTypes.get("\u5ba2\u623f");
                    ArrayList<HotelUploadImageTypeEntity> data = kefangtype.getTypes();
                    popTypeSelectWindow(this, data, mData.get(mViewPager.getCurrentItem()),
                            new OnTypeItemClickListener()
                            {
                                @SuppressLint("InflateParams")
                                @Override
                                public void onTypeItemClickListener(HotelUploadImageTypeEntity type)
                                {
                                    mData.get(mViewPager.getCurrentItem()).setTypeName(type.getTypeName());
                                    mData.get(mViewPager.getCurrentItem()).setTypeId(type.getTypeId());
                                    mData.get(mViewPager.getCurrentItem()).setRoomIds(type.getRoomIds());
                                    mData.get(mViewPager.getCurrentItem()).setMenuIndex("1");

                                    TextView tv = (TextView) mViewPager.findViewWithTag(mViewPager.getCurrentItem()
                                            + "");
                                    tv.setText("\u5df2\u9009\u5206\u7c7b\uff1a" + type.getTypeName());
                                    tv.setVisibility(View.VISIBLE);

                                    waiguan.setSelected(false);
                                    kefang.setSelected(true);
                                    sheshi.setSelected(false);
                                    jingdian.setSelected(false);

                                    waiguantv.setTextColor(Color.parseColor("#888888"));
                                    kefangtv.setTextColor(Color.parseColor("#333333"));
                                    sheshitv.setTextColor(Color.parseColor("#888888"));
                                    jingdiantv.setTextColor(Color.parseColor("#888888"));
                                }
                            });
                }
                MVTTools.recordClickEvent("ClassifyPicPage", "room");
                break;
            case R.id.sheshi:
                MVTTools.recordClickEvent("ClassifyPicPage", "facility");
                if (mData != null && mData.size() > 0)
                {
                    // Same flow as kefang, using the sheshi entry's subtypes and menu index "2".
                    HotelUploadImageTypeEntity sheshitype = mTypes.get("\u8bbe\u65bd");
                    ArrayList<HotelUploadImageTypeEntity> data = sheshitype.getTypes();
                    popTypeSelectWindow(this, data, mData.get(mViewPager.getCurrentItem()),
                            new OnTypeItemClickListener()
                            {
                                @SuppressLint("InflateParams")
                                @Override
                                public void onTypeItemClickListener(HotelUploadImageTypeEntity type)
                                {

                                    mData.get(mViewPager.getCurrentItem()).setTypeName(type.getTypeName());
                                    mData.get(mViewPager.getCurrentItem()).setTypeId(type.getTypeId());
                                    mData.get(mViewPager.getCurrentItem()).setRoomIds(type.getRoomIds());
                                    mData.get(mViewPager.getCurrentItem()).setMenuIndex("2");

                                    TextView tv = (TextView) mViewPager.findViewWithTag(mViewPager.getCurrentItem()
                                            + "");
                                    tv.setText("\u5df2\u9009\u5206\u7c7b\uff1a" + type.getTypeName());
                                    tv.setVisibility(View.VISIBLE);

                                    waiguan.setSelected(false);
                                    kefang.setSelected(false);
                                    sheshi.setSelected(true);
                                    jingdian.setSelected(false);

                                    waiguantv.setTextColor(Color.parseColor("#888888"));
                                    kefangtv.setTextColor(Color.parseColor("#888888"));
                                    sheshitv.setTextColor(Color.parseColor("#333333"));
                                    jingdiantv.setTextColor(Color.parseColor("#888888"));
                                }
                            });
                }
                break;
            case R.id.jingdian:
                // jingdian works like waiguan, using its own fixed key, label text and menu index
                // "3".
                waiguan.setSelected(false);
                kefang.setSelected(false);
                sheshi.setSelected(false);
                jingdian.setSelected(true);

                waiguantv.setTextColor(Color.parseColor("#888888"));
                kefangtv.setTextColor(Color.parseColor("#888888"));
                sheshitv.setTextColor(Color.parseColor("#888888"));
                jingdiantv.setTextColor(Color.parseColor("#333333"));

                HotelUploadImageTypeEntity jingdiantype = mTypes.get("\u5468\u8fb9\u666f\u70b9");

                mData.get(mViewPager.getCurrentItem()).setTypeName(jingdiantype.getTypeName());
                mData.get(mViewPager.getCurrentItem()).setTypeId(jingdiantype.getTypeId());
                mData.get(mViewPager.getCurrentItem()).setRoomIds(jingdiantype.getRoomIds());
                mData.get(mViewPager.getCurrentItem()).setMenuIndex("3");

                TextView tv3 = (TextView) mViewPager.findViewWithTag(mViewPager.getCurrentItem() + "");
                tv3.setText("\u5df2\u9009\u5206\u7c7b\uff1a\u5468\u8fb9\u666f\u70b9");
                tv3.setVisibility(View.VISIBLE);
                MVTTools.recordClickEvent("ClassifyPicPage", "view");
                break;
            default:
                break;
        }
    }

    /**
     * Shows two full-screen focusable windows: a backdrop centered on the decor view, and above it
     * a bottom sheet listing typeDatas as checkable tags, with the current image's category
     * marked. Picking a tag reports it to listener and closes both windows; tapping the fill area
     * or the backdrop closes both without reporting.
     */
    @SuppressLint("InflateParams")
    private void popTypeSelectWindow(final Activity context, final ArrayList<HotelUploadImageTypeEntity> typeDatas,
            HotelUploadImageEntity selectedEntity, final OnTypeItemClickListener listener)
    {
        // Does nothing if the activity is finishing, so no window is shown for a closing screen.
        if (context.isFinishing())
        {
            return;
        }
        View alphav = LayoutInflater.from(context).inflate(R.layout.popup_bottom_multicheck_list_auto_select_alphabg,
                null);
        final PopupWindow alphawindow = new PopupWindow(alphav, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Animation style ids are resolved through HotelUtils from the R constant and the style
        // name.
        int popoutstyleid = HotelUtils.getReflectionStyleIDByName(R.style.popoutwindow_animation,
                "popoutwindow_animation");
        alphawindow.setAnimationStyle(popoutstyleid);
        alphawindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        View content = LayoutInflater.from(context).inflate(R.layout.hotel_uploadimageedit_poplayout, null);
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        int popupstyleid = HotelUtils.getReflectionStyleIDByName(R.style.popupwindow_animation,
                "popupwindow_animation");
        window.setAnimationStyle(popupstyleid);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView title = (TextView) content.findViewById(R.id.poptitle);
        title.setText("\u5206\u7c7b\u540d\u79f0");

        CheckableFlowLayout flowlayout = (CheckableFlowLayout) content.findViewById(R.id.flowlayout);
        flowlayout.setMaxShowlines(100);
        // The adapter marks the image's current category, captured now when the popup opens.
        TypeItemAdapter adapter = new TypeItemAdapter(context, typeDatas, selectedEntity);
        flowlayout.setAdapter(adapter);
        flowlayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {

                // position indexes typeDatas, the same list the adapter built the tags from, so it
                // names the tapped tag.
                listener.onTypeItemClickListener(typeDatas.get(position));
                PopupWindowUtils.dismissPopupWindow(context, window);
                PopupWindowUtils.dismissPopupWindow(context, alphawindow);

                return false;
            }
        });
        View filllayout = content.findViewById(R.id.filllayout);
        filllayout.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PopupWindowUtils.dismissPopupWindow(context, window);
                PopupWindowUtils.dismissPopupWindow(context, alphawindow);
            }
        }, "com.velralio.android.hotel"));
        alphav.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PopupWindowUtils.dismissPopupWindow(context, window);
                PopupWindowUtils.dismissPopupWindow(context, alphawindow);
            }
        }, "com.velralio.android.hotel"));
        // Dismissing the sheet any other way, for example with the back key on this focusable
        // window, also removes the backdrop, so the backdrop cannot be left on screen.
        window.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                PopupWindowUtils.dismissPopupWindow(context, alphawindow);
            }
        });
        // The backdrop is shown first, so the sheet shown second sits above it.
        alphawindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        window.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Callback through which popTypeSelectWindow reports the picked subtype to the click handlers.
     */
    interface OnTypeItemClickListener
    {
        void onTypeItemClickListener(HotelUploadImageTypeEntity type);
    }

    /**
     * Builds one tag per subtype. The tag whose name and id both equal the image's category is
     * marked selected and colored #4499ff; all others use #333333.
     */
    public class TypeItemAdapter extends CheckableFlowAdapter<HotelUploadImageTypeEntity>
    {

        private Context context;
        private String defaultseltypename;
        private String defaultseltypeid;

        public TypeItemAdapter(Context context, ArrayList<HotelUploadImageTypeEntity> data,
                HotelUploadImageEntity defaultsel)
        {
            super(data);
            this.context = context;
            // Captured once at construction; the marking shows the category as it was when the
            // popup opened.
            this.defaultseltypename = defaultsel.getTypeName();
            this.defaultseltypeid = defaultsel.getTypeId();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(FlowLayout parent, int position, HotelUploadImageTypeEntity type)
        {
            View tagView = LayoutInflater.from(context).inflate(R.layout.hotel_uploadimageedit_popitem, null);
            TextView tv = (TextView) tagView.findViewById(R.id.typename);
            tv.setText(type.getTypeName());
            if (defaultseltypename.equals(type.getTypeName()) && defaultseltypeid.equals(type.getTypeId()))
            {
                tagView.setSelected(true);
                tv.setTextColor(Color.parseColor("#4499ff"));
            }
            else
            {
                tagView.setSelected(false);
                tv.setTextColor(Color.parseColor("#333333"));
            }
            return tagView;
        }
    }

    /**
     * Pager adapter over views that were already inflated. It holds the activity's mImageViews and
     * mData lists themselves, so removals there change getCount and the data bound to each page.
     */
    class VpAdapter extends PagerAdapter
    {

        private ArrayList<View> images;
        private ArrayList<HotelUploadImageEntity> data;
        private ImageLoader imagerLoader;
        private DisplayImageOptions options;

        public VpAdapter(ArrayList<View> images, ArrayList<HotelUploadImageEntity> data, ImageLoader imagerLoader,
                DisplayImageOptions options)
        {
            this.images = images;
            this.data = data;
            this.imagerLoader = imagerLoader;
            this.options = options;
        }

        @Override
        public int getCount()
        {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Reuses the prebuilt view and tags the root with the Integer position. The label,
            // tagged with the String position, is hidden for type id "10" and otherwise shows the
            // fixed prefix plus the type name.
            View v = images.get(position);
            v.setTag(position);
            container.addView(v);

            ImageView iv = (ImageView) v.findViewById(R.id.image);
            imagerLoader.displayImage(data.get(position).getUrl(), iv, options);

            TextView tv = (TextView) v.findViewById(R.id.typename);
            if (data.get(position).getTypeId().equals("10"))
            {
                tv.setText("");
                tv.setVisibility(View.GONE);
            }
            else
            {
                tv.setText("\u5df2\u9009\u5206\u7c7b\uff1a" + data.get(position).getTypeName());
                tv.setVisibility(View.VISIBLE);
            }
            tv.setTag(position + "");
            return images.get(position);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Reporting every page as gone makes the pager destroy and re-instantiate all pages
            // after notifyDataSetChanged, so positions and tags refresh after a deletion.
            return POSITION_NONE;
        }

    }

    /**
     * When true, onPageSelected skips its strip, button and label updates; setup clears it 200 ms
     * after showing the first page.
     */
    boolean isClickHLV = false;

    /**
     * dp 转 px
     */
    public int dp2px(int dpVal)
    {
        // The cast truncates toward zero: at density 2.0, dp2px(60) is 120; at 1.5, dp2px(5) is 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    /**
     * Selects the button whose tag equals the menu index and colors its label #333333, graying the
     * rest with #888888. For example, "1" selects only kefang, and a value outside "0" to "3"
     * leaves all four unselected.
     */
    public void setTypeSelected(String currentimagetype)
    {
        waiguan.setSelected(currentimagetype.equals(waiguan.getTag()));
        kefang.setSelected(currentimagetype.equals(kefang.getTag()));
        sheshi.setSelected(currentimagetype.equals(sheshi.getTag()));
        jingdian.setSelected(currentimagetype.equals(jingdian.getTag()));

        waiguantv.setTextColor(currentimagetype.equals(waiguantv.getTag()) ? Color.parseColor("#333333")
                : Color.parseColor("#888888"));
        kefangtv.setTextColor(currentimagetype.equals(kefangtv.getTag()) ? Color.parseColor("#333333")
                : Color.parseColor("#888888"));
        sheshitv.setTextColor(currentimagetype.equals(sheshitv.getTag()) ? Color.parseColor("#333333")
                : Color.parseColor("#888888"));
        jingdiantv.setTextColor(currentimagetype.equals(jingdiantv.getTag()) ? Color.parseColor("#333333")
                : Color.parseColor("#888888"));
    }

    /**
     * The back key goes to the same confirmation dialog as the header back button and is consumed;
     * other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // 左侧按钮
            {
                clickHeaderBack();
                result = true;
            }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private void clickHeaderBack()
    {
        // Asks before leaving. Confirming closes the screen without setResult, so edits to mData
        // are not returned; cancelling only closes the dialog.
        DialogUtils.showConfirmDialog(this, null, R.string.confirm_giveup_editimage, R.string.confirm,
                R.string.cancel_button, false, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            MVTTools.recordClickEvent("ClassifyPicPage", "termination");
                            back();
                        }
                        if (which == DialogInterface.BUTTON_NEGATIVE)
                        {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Left empty; the layout is set in onCreate______inner.
     */
    @Override
    protected void initContentView()
    {
    }

    /**
     * Runs the screen setup first, then notifies the create agent.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        onCreate______inner(bundle);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume()
    {
        // Notifies the resume agent after the base class has resumed.
        super.onResume();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
