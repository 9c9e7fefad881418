/*
 * Shows a hotel's photos full screen in a swipeable gallery, with a row of group tabs above it.
 * onCreate reads the hotel id and the photo chosen on the previous screen from the intent, then
 * requests the image list. onTaskPost parses the reply into HotelImageItem objects. initPicData
 * buckets them by image type into photosDataMap and merges the buckets into titled groups in
 * photosDataAll. showPhotos turns that list into adapter rows, tabs and run-length counts, and
 * builds nameList, nameAmountList and tvs; photoIndexMap has already been filled by initPicData.
 * onItemSelected and the tab click listener then read these to keep the position label, the
 * highlighted tab and the gallery selection in step.
 */
package com.velralio.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemSelectedListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.entity.HotelImageItem;
import com.velralio.hotel.entity.ImageInfoEntity;
import com.velralio.hotel.entity.ShowDataEntity;
import com.velralio.hotel.request.GetHotelImagesReq;
import com.velralio.hotel.ui.MulitPointTouchGallery;
import com.velralio.hotel.ui.MulitPointTouchImageView;
import com.velralio.hotel.ui.SimpleViewBinder;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements OnItemSelectedListener so the gallery reports each newly shown photo to
 * onItemSelected; view clicks reach the onClick override of the base activity's handler.
 */
public class HotelPhotosWithDiscriptionNewActivity
        extends BaseVolleyActivity<IResponse<?>>
        implements AdapterView.OnItemSelectedListener {

    public final static int XMLRPC_DELETE_IMAGE = 0;
    public final static int XMLRPC_LOAD_IMAGE = 1;
    public final static int XMLRPC_GET_PICURL = 2;
    public final static int MESSAGE_HIDE_ZOOMCONTROLS = 0;

    public final static int ACTIVITY_PHOTO_REPLY = 0;

    // 统计酒店所属多少组图片时排序使用
    private static int PHOTO_TYPE_CANTING = 1;
    /**
     * Each code is a key of photosDataMap; a type with no constant here is still stored in the map
     * but never placed into any displayed group.
     */
    private static int PHOTO_TYPE_XIUXIAN = 2;
    private static int PHOTO_TYPE_HUIYISHI = 3;
    private static int PHOTO_TYPE_WAIGUAN = 5;
    private static int PHOTO_TYPE_DATANG = 6;
    private static int PHOTO_TYPE_KEFANG = 8;
    private static int PHOTO_TYPE_BEIJING = 9;
    private static int PHOTO_TYPE_QITA = 10;
    private static int PHOTO_TYPE_GONGGONG = 11;
    private static int PHOTO_TYPE_WANGYOU = 12;
    private static int PHOTO_TYPE_JINGDIAN = 13;

    /**
     * Read from the default display in onCreate and used both to size gallery images and as the
     * width that the tab row's padding is spread across.
     */
    public static int screenWidth, screenHeight;

    private FrameLayout frameLayout_hotel_photoview;
    /**
     * One row per photo, keyed by ImageInfoEntity field names; a row's index in this list is its
     * gallery position.
     */
    private ArrayList<HashMap<String, Object>> m_photosData;
    private SimpleAdapter m_photosAdapter;
    private View m_prev;
    private View m_next;
    /**
     * Tab views in the same order as nameList, so nameList.indexOf(title) indexes straight into
     * this array.
     */
    private TextView[] tvs;

    private MulitPointTouchGallery m_photosGallery;

    private ArrayList<HotelImageItem> mHotelImageItems;

    /**
     * The tab currently drawn in the highlight colour; null until the first highlight, after which
     * onItemSelected and the tab listener swap colours between it and the new tab.
     */
    private TextView tv_temp;
    private TextView header;

    public HotelPhotosWithDiscriptionNewActivity() {
        super();
    }

    /**
     * Does the real creation work; onCreate calls it and then notifies OnCreateListenerAgent. The
     * display options fall back to the no-picture drawable for empty or failed URLs and cache
     * images in memory and on disk.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.hotel_detail_no_pic_logo)
                .showImageOnFail(R.drawable.hotel_detail_no_pic_logo).cacheInMemory(true).cacheOnDisk(true)
                .build();
        Intent intent = getIntent();
        // A value of 1 switches the position label to per-group numbering in onItemSelected; -1
        // when the extra is absent.
        comeFrom = intent.getIntExtra("comefrom", -1);
        // Photo the user tapped on the previous screen; setPhotoIndex matches its image id to
        // choose the starting gallery position.
        photoUrlFromDetails = (HotelImageSimple) intent.getSerializableExtra("photoUrlFromDetails");
        intent.getIntExtra("idx", 0);

        // Both lists must exist before showPhotos runs, since it appends to them.
        nameList = new ArrayList<String>();
        nameAmountList = new ArrayList<Integer>();
        requestAllPicturesData();

        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        MVTTools.recordShowEvent("NewhotelpictureDetailPage");
    }

    private HotelImageSimple photoUrlFromDetails;
    /**
     * Gallery position to open at; stays 0 when no image id matches.
     */
    private int photoIndexFromDetails;

    /**
     * Builds the adapter rows from the merged list and derives the tab data from runs of equal
     * ImageNameCn. A name that starts a new run closes the previous run, whose name and length go
     * into nameList and nameAmountList. For names A, A, B the lists become [A, B] and [2, 1].
     * Photos that went through addSortData already carry their group title as name, so each such
     * group forms one run.
     */
    private void showPhotos(ArrayList<ImageInfoEntity> arraylistPhotoData) {
        if (arraylistPhotoData == null) {
            return;
        }

        int currentNameCount = 0;
        // An empty name is never added to nameList, which keeps this starting value out of it.
        String currentName = "";

        ArrayList<HashMap<String, Object>> newPhotoData = new ArrayList<HashMap<String, Object>>();
        for (int i = 0, size = arraylistPhotoData.size(); i < size; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            ImageInfoEntity imageInfo = arraylistPhotoData.get(i);
            item.put("ImageSize", imageInfo.getImageSize());
            item.put("ImageNameCn", imageInfo.getImageNameCn());
            item.put("ImageType", imageInfo.getImageType());
            item.put("UploadImagePath", imageInfo.getUploadImagePath());
            item.put("ImagePath", imageInfo.getImagePath());
            item.put("ImageId", imageInfo.getImageId());
            item.put("ImageTypeInfo", imageInfo.getImageTypeInfo());

            // Checked for every photo, so if several share the details screen's image id, the last
            // one wins.
            setPhotoIndex(i, imageInfo);

            newPhotoData.add(item);
            if (currentName.equals(arraylistPhotoData.get(i).getImageNameCn())) {
                currentNameCount++;
            } else {
                if (!StringUtils.isEmpty(currentName)) {
                    nameList.add(currentName);
                    nameAmountList.add(currentNameCount);
                }
                currentNameCount = 1;
                currentName = arraylistPhotoData.get(i).getImageNameCn();
            }
        }
        // Closes the final run, which the loop itself never flushes.
        if (!StringUtils.isEmpty(currentName)) {
            nameList.add(currentName);
            nameAmountList.add(currentNameCount);
        }
        m_photosData = newPhotoData;

        // With no rows, the user gets a message and the activity finishes from its button instead
        // of building an empty gallery.
        if (m_photosData == null || m_photosData.size() < 1) {
            DialogUtils.showInfo(HotelPhotosWithDiscriptionNewActivity.this, null, "此图集暂无图片",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

            return;
        }
        tvs = new TextView[nameList.size()];
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.linearlayout_photos_container);
        LinearLayout linearlayout_photos_view_des = (LinearLayout) findViewById(R.id.linearlayout_photos_view_des);
        // One tab per group, added in nameList order so that tvs[i] belongs to nameList[i].
        for (int i = 0; i < nameList.size(); i++) {
            String tname = nameList.get(i);
            tname.length();
            TextView tv = new TextView(this);
            tv.setText(nameList.get(i));
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            // When the listener is a View.OnClickListener, it is wrapped in OnClickListenerAgent,
            // tagged with the package name, before being set.
            if (tvOnclickListsner instanceof android.view.View.OnClickListener) {
                tv.setOnClickListener(new OnClickListenerAgent(tvOnclickListsner, "com.velralio.android.hotel"));
            } else {
                tv.setOnClickListener(tvOnclickListsner);
            }
            tv.setBackgroundColor(Color.parseColor("#33000000"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(params);
            tv.setTextColor(Color.WHITE);
            tvs[i] = tv;
            linearlayout_photos_view_des.addView(tv);
        }


        int childwidth = 0;
        float parentWidth = screenWidth;

        // Only the first four tabs are measured, each with unconstrained measure(0, 0), and the
        // screen space they leave is split into equal side paddings. Example: a width of 1080 and
        // three tabs measuring 480 together leave 600; paddingCount 6 gives 100 px per side, and
        // the three padded tabs fill exactly 1080.
        int endPos = Math.min(4, linearlayout_photos_view_des.getChildCount());
        for (int i = 0; i < endPos; i++) {
            TextView view = (TextView) linearlayout_photos_view_des.getChildAt(i);
            view.measure(0, 0);
            childwidth += view.getMeasuredWidth();
        }
        // If the measured tabs are wider than the screen, this value, and with it the padding, is
        // negative.
        float minusWidth = parentWidth - childwidth;

        int paddingCount = 0;
        int paddingWidth = 0;


        // With more than four tabs, the leftover of the first four is divided by 11, so those four
        // tabs and their eight paddings take less than the screen width and leave three paddings
        // of room for the next tab.
        if (nameList.size() <= 4) {
            paddingCount = nameList.size() * 2;
        } else {
            paddingCount = 11;
        }

        if (paddingCount > 0) {
            paddingWidth = (int) (minusWidth / paddingCount);
        }

        // The same padding goes on every tab, including those past the first four.
        for (int i = 0; i < linearlayout_photos_view_des.getChildCount(); i++) {
            TextView view = (TextView) linearlayout_photos_view_des.getChildAt(i);
            view.setPadding(paddingWidth, 0, paddingWidth, 0);
        }


        // createAdapter captures m_photosData, so it has to run after the rows are assigned above.
        m_photosAdapter = createAdapter();
        m_photosAdapter.setViewBinder(new SimpleViewBinder());

        m_prev = findViewById(R.id.hotel_photoview_prev);
        // Prev, next and the surrounding frame all route to onClick, wrapped in
        // OnClickListenerAgent when the activity is a View.OnClickListener.
        if (this instanceof android.view.View.OnClickListener) {
            m_prev.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            m_prev.setOnClickListener(this);
        }

        m_next = findViewById(R.id.hotel_photoview_next);
        if (this instanceof android.view.View.OnClickListener) {
            m_next.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            m_next.setOnClickListener(this);
        }
        frameLayout_hotel_photoview = (FrameLayout) findViewById(R.id.frameLayout_hotel_photoview);
        if (this instanceof android.view.View.OnClickListener) {
            frameLayout_hotel_photoview.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            frameLayout_hotel_photoview.setOnClickListener(this);
        }
        m_photosGallery = (MulitPointTouchGallery) findViewById(R.id.hotel_photoview_image);
        // Gives the gallery the screen size to fit its images into.
        m_photosGallery.setImageWidthHeight(screenWidth, screenHeight);
        if (this instanceof AdapterView.OnItemSelectedListener) {
            m_photosGallery.setOnItemSelectedListener(new OnItemSelectedListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            m_photosGallery.setOnItemSelectedListener(this);
        }
        // A single tap on an image leaves the screen the same way a click on the frame does.
        m_photosGallery.setOnImageViewSingleTapBackListener(new MulitPointTouchGallery.ImageViewSingleTapBackListener() {
            @Override
            public void OnImageViewSingleTapBack() {
                back();
            }
        });
        m_photosGallery.setAdapter(m_photosAdapter);
        // Opens on the photo chosen on the details screen, or on the first photo when none
        // matched.
        m_photosGallery.setSelection(photoIndexFromDetails);

    }

    /**
     * Records the index when the entity's non-empty image id equals the one passed from the
     * details screen; does nothing when no photo was passed.
     */
    private void setPhotoIndex(int index, ImageInfoEntity imageInfo) {
        if (photoUrlFromDetails != null) {
            if (!HotelUtils.isEmptyString(imageInfo.getImageId()) && imageInfo.getImageId().equals(photoUrlFromDetails.getImageId())) {
                photoIndexFromDetails = index;
            }
        }

    }

    /**
     * Without a hotel id there is nothing to request, so the user is told and the activity
     * finishes when the dialog is dismissed.
     */
    private void requestAllPicturesData() {
        String hotelid = getIntent().getStringExtra("HotelId");
        if (HotelUtils.isEmptyString(hotelid)) {
            showNoPictureDialog();
        } else {
            getHotelPicturesFromNet(hotelid);
        }
    }

    /**
     * The reply arrives in onTaskPost, where the request's HotelAPI.getHotelImages tag selects the
     * image branch.
     */
    private void getHotelPicturesFromNet(String hotelId) {
        GetHotelImagesReq req = new GetHotelImagesReq();
        req.HotelId = hotelId;
        req.Size = 1;
        req.Type = 0;
        req.IsUserImageGroup = true;

        requestHttp(req, HotelAPI.getHotelImages, StringResponse.class, true);
    }

    private void showNoPictureDialog() {
        DialogUtils.showInfo(HotelPhotosWithDiscriptionNewActivity.this, null, "此酒店暂无图片",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    /**
     * Handles network replies. The body is parsed as a fastjson object; a parse error is logged
     * and the reply dropped. checkJSONResponse must then accept it, and the request's HotelAPI tag
     * picks the branch. For the image list, a missing or empty images array shows the no-picture
     * dialog; otherwise the items go through initPicData and then showPhotos.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);

        if (response != null) {
            JSONObject result;
            try {
                // The cast holds because the only request made here is sent with
                // StringResponse.class.
                result = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
            } catch (com.alibaba.fastjson.JSONException e) {
                LogWriter.logException(TAG, "", e);
                return;
            }

            if (checkJSONResponse(result)) {
                switch ((HotelAPI) request.getRequestOption().getHusky()) {
                    case getHotelImages:
                        String images = result.getString("images");
                        if (images != null) {
                            mHotelImageItems = (ArrayList<HotelImageItem>) JSON.parseArray(images, HotelImageItem.class);
                        }
                        if (mHotelImageItems != null && mHotelImageItems.size() > 0) {
                            initPicData(mHotelImageItems);
                            showPhotos(photosDataAll);
                        } else {
                            showNoPictureDialog();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Buckets reply items by ImageType into photosDataMap. It then builds display groups in a
     * fixed order through addSortData, which titles each group, relabels its photos and records
     * where it starts. Finally it concatenates the groups into photosDataAll. Null items are
     * skipped. Two groups merge several types into fresh lists, while the others use the map's
     * list for a single type directly.
     */
    private void initPicData(ArrayList<HotelImageItem> hotelImageItems) {
        if (hotelImageItems == null || hotelImageItems.size() < 1) {
            showNoPictureDialog();
            return;
        }

        for (int i = 0; i < hotelImageItems.size(); i++) {
            HotelImageItem item = hotelImageItems.get(i);
            if (item == null) {
                continue;
            }
            ImageInfoEntity imageInfo = new ImageInfoEntity();
            imageInfo.setImageSize(item.ImageSize);
            imageInfo.setImageNameCn(item.ImageNameCn);
            imageInfo.setImageType(item.ImageType);
            imageInfo.setUploadImagePath(item.UploadImagePath);
            imageInfo.setImagePath(item.ImagePath);
            imageInfo.setImageId(item.getImageId());
            imageInfo.setImageTypeInfo(item.getImageTypeInfo());

            // The get-then-put keeps one list per type, so photos of the same type stay in reply
            // order.
            ArrayList<ImageInfoEntity> tempList = photosDataMap.get(imageInfo.getImageType());
            if (tempList == null) {
                tempList = new ArrayList<ImageInfoEntity>();
            }
            tempList.add(imageInfo);
            photosDataMap.put(imageInfo.getImageType(), tempList);

        }
        //分类
        //外观photosDataFront
        if (photosDataFront == null) {
            photosDataFront = new ArrayList<ImageInfoEntity>();
        }
        // Photos are appended type by type in argument order, each type keeping its reply order.
        clonePhotoData(photosDataFront, PHOTO_TYPE_WAIGUAN, PHOTO_TYPE_DATANG, PHOTO_TYPE_BEIJING, PHOTO_TYPE_GONGGONG);
        // addSortData skips a null or empty group, so that group gets no tab and no offset.
        addSortData(photosDataFront, "外观");

        //客房photosDataMap
        addSortData(photosDataMap.get(PHOTO_TYPE_KEFANG), "客房");

        //设施photosDataFacilities
        if (photosDataFacilities == null) {
            photosDataFacilities = new ArrayList<ImageInfoEntity>();
        }
        clonePhotoData(photosDataFacilities, PHOTO_TYPE_CANTING, PHOTO_TYPE_XIUXIAN, PHOTO_TYPE_HUIYISHI, PHOTO_TYPE_QITA);
        addSortData(photosDataFacilities, "设施");

        //网友上传photosDataMap
        addSortData(photosDataMap.get(PHOTO_TYPE_WANGYOU), "网友上传");

        //周边景点photosDataMap
        addSortData(photosDataMap.get(PHOTO_TYPE_JINGDIAN), "周边景点");

        //全部photosDataAll
        generateAllList(photosDataHotel, photosDataFront, photosDataMap.get(PHOTO_TYPE_KEFANG), photosDataFacilities, photosDataMap.get(PHOTO_TYPE_WANGYOU), photosDataMap.get(PHOTO_TYPE_JINGDIAN));


    }

    /**
     * 复制数据
     *
     * @param photosDataHotel
     * @param photosData
     */
    private void clonePhotoData(ArrayList<ImageInfoEntity> photosDataHotel, ArrayList<ImageInfoEntity> photosData) {
        // Wraps each source entity in a new ImageInfoEntity, so later title changes on the
        // destination list touch the new objects, not the ones still held in photosDataMap.
        for (ImageInfoEntity entity : photosData) {
            photosDataHotel.add(new ImageInfoEntity(entity));
        }
    }

    /**
     * Must be called in the same group order that generateAllList later concatenates, because
     * photoIndex is the running start offset. Example: a first group of 3 photos and a second of 5
     * store offsets 0 and 3, and photoIndex ends at 8.
     */
    private void addSortData(ArrayList<ImageInfoEntity> sortData, String title) {
        if (sortData != null && sortData.size() > 0) {
            convertImageTitle(sortData, title);
            ShowDataEntity showData = new ShowDataEntity();
            showData.setShowData(sortData);
            showData.setShowTitle(title);
            showDatas.add(showData);
            photoIndexMap.put(title, photoIndex);
            photoIndex += sortData.size();
        }
    }

    /**
     * 将图片标题统一等于分组标题
     *
     * @param sortData
     * @param title
     */
    private void convertImageTitle(ArrayList<ImageInfoEntity> sortData, String title) {
        // This makes the run-length grouping in showPhotos produce the group titles, which are
        // also the keys of photoIndexMap.
        for (ImageInfoEntity entity : sortData) {
            entity.setImageNameCn(title);
        }
    }

    /**
     * getView is overridden and never calls the superclass, so the from/to mapping given here is
     * not used for binding; each row view is inflated or reused and handed to the image loader.
     */
    private SimpleAdapter createAdapter() {
        return new SimpleAdapter(this, m_photosData, R.layout.hotel_photoview_new_item, new String[]{"default_image"}, new int[]{R.id.hotel_photoview_item}) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (m_photosData == null)
                    return convertView;
                HashMap<String, Object> item = m_photosData.get(position);

                View v = convertView;
                try {
                    if (v == null) {
                        v = LayoutInflater.from(HotelPhotosWithDiscriptionNewActivity.this).inflate(R.layout.hotel_photoview_new_item, parent,
                                false);
                    }

                    final MulitPointTouchImageView view = (MulitPointTouchImageView) v.findViewById(R.id.hotel_photoview_item);
                    view.setImageWidthHeight(screenWidth, screenHeight);
                    final ProgressBar spinner = (ProgressBar) v.findViewById(R.id.hotel_photoview_loading);
                    // Loads ImagePath asynchronously into the row. The spinner shows while loading
                    // and hides on success or failure, and a completed load fades the image in. A
                    // cancelled load leaves the spinner as it is.
                    imageLoader.displayImage((String) item.get("ImagePath"), view, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                            Animation anim = AnimationUtils.loadAnimation(
                                    HotelPhotosWithDiscriptionNewActivity.this, R.anim.fadein);
                            view.setAnimation(anim);
                            anim.start();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } catch (Exception e) {
                    // Any error while building the row is reported, and the row is still returned,
                    // possibly without an image.
                    LogWriter.sendCrashLogToServer(e, 0);
                }

                return v != null ? v : convertView;
            }
        };
    }


    @Override
    protected void initContentView() {
        // The layout must contain every id looked up in showPhotos and onItemSelected.
        setContentView(R.layout.hotel_photo_view_new);
    }

    @Override
    protected void onDestroy() {
        // Drops the loader's memory cache and the references to rows and views before the base
        // class tears down.
        imageLoader.clearMemoryCache();
        m_photosAdapter = null;
        m_photosData = null;
        m_photosGallery = null;
        m_prev = null;
        m_next = null;
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onClick(View v) {

        // Ignores clicks while the window is locked; otherwise the base handling still runs after
        // the local cases.
        if (isWindowLocked()) {
            return;
        }

        // Next and previous move the gallery one position from the current selection, and a click
        // on the frame leaves the screen.
        if (m_next == v) {
            m_photosGallery.setSelection(m_photosGallery.getSelectedItemPosition() + 1);
        } else if (m_prev == v) {
            m_photosGallery.setSelection(m_photosGallery.getSelectedItemPosition() - 1);
        } else if (frameLayout_hotel_photoview == v) {
            back();
        }
        super.onClick(v);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, Object> item = m_photosData.get(position);
        String imageNameCn = (String) item.get("ImageNameCn");
        String imageTypeInfo = (String) item.get("ImageTypeInfo");
        if (HotelUtils.isEmptyString(imageTypeInfo)) {
            imageTypeInfo = imageNameCn;
        }
        if (comeFrom == 1) {
            // Example: with groups [A:2, B:1] and selected position 2, the 1-based position is 3,
            // getCurrentIndex subtracts A's 2 photos, and the label reads 1/1.
            int currentIndex = getCurrentIndex(imageNameCn, position+1);
            int currentSize = getCurrentSize(imageNameCn);
            ((TextView) findViewById(R.id.hotel_photoview_index)).setText(currentIndex + "/" + currentSize);
            if (!HotelUtils.isEmptyString(imageTypeInfo)) {
                ((TextView) findViewById(R.id.hotel_photoview_imageTypeInfo)).setText(imageTypeInfo);
                ((TextView) findViewById(R.id.hotel_photoview_imageTypeInfo)).setVisibility(View.VISIBLE);
            }else{
                ((TextView) findViewById(R.id.hotel_photoview_imageTypeInfo)).setVisibility(View.GONE);
            }
        } else {
            ((TextView) findViewById(R.id.hotel_photoview_index)).setText((position + 1) + "/" + m_photosData.size());
        }

        m_prev.setVisibility(View.INVISIBLE);
        m_next.setVisibility(position == m_photosData.size() - 1 ? View.INVISIBLE : View.INVISIBLE);
        // nameList holds the group titles, so indexOf finds this photo's tab in tvs; the previous
        // tab goes back to white and the new one gets the highlight colour.
        if (!HotelUtils.isEmptyString(imageNameCn)) {
            int index = nameList.indexOf(imageNameCn);
            if (tv_temp != null) {
                if (!tv_temp.equals(tvs[index])) {
                    tv_temp.setTextColor(Color.parseColor("#ffffff"));
                    tvs[index].setTextColor(Color.parseColor("#4499ff"));
                    tv_temp = tvs[index];
                }
            } else {
                tvs[index].setTextColor(Color.parseColor("#4499ff"));
                tv_temp = tvs[index];
            }
        }
    }

    /**
     * Photo count of the named group, or 0 when no tab has that name.
     */
    private int getCurrentSize(String description) {
        int currentSize = 0;
        if (nameList.contains(description)) {
            currentSize = nameAmountList.get(nameList.indexOf(description));
        }
        return currentSize;
    }

    /**
     * Subtracts the sizes of all groups listed before the named one from the 1-based gallery
     * position, giving the position within that group; if the name is absent, every group's size
     * is subtracted.
     */
    private int getCurrentIndex(String description, int position) {
        int index = 0;
        for (int i = 0; i < nameList.size(); i++) {
            if (description.equals(nameList.get(i))) {
                break;
            }
            index += nameAmountList.get(i);
        }
        position = position - index;
        return position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Leaves with the fade-out transition and logs the back click.
     */
    @Override
    public void back() {
        backFadeOut();
        MVTTools.recordClickEvent("NewhotelpictureDetailPage", "newback");
    }

    private final String TAG = "HotelPhotosActivity";
    private List<Integer> nameAmountList;
    private List<String> nameList;
    private int comeFrom = -1;
    private DisplayImageOptions options;

    private ArrayList<ImageInfoEntity> photosDataAll = null;
    private ArrayList<ImageInfoEntity> photosDataHotel = null;
    private ArrayList<ImageInfoEntity> photosDataFront = null;//酒店-外观
    private ArrayList<ImageInfoEntity> photosDataFacilities = null;//酒店-设施
    private ArrayList<ImageInfoEntity> photosDataScenery = null;//酒店-附近景点

    /**
     * Photos per ImageType code, filled by initPicData; the single-type groups keep their lists
     * here and are relabelled in place.
     */
    private HashMap<Integer, ArrayList<ImageInfoEntity>> photosDataMap = new HashMap<Integer, ArrayList<ImageInfoEntity>>(13);

    /**
     * showDatas collects one entry per non-empty group; photoIndexMap maps a group title to that
     * group's first gallery position.
     */
    private ArrayList<ShowDataEntity> showDatas = new ArrayList<ShowDataEntity>();
    private HashMap<String, Integer> photoIndexMap = new HashMap<String, Integer>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Plain resume; onResume calls it and then notifies OnResumeListenerAgent.
     */
    public void onResume______impl() {
        super.onResume();
    }


    /**
     * Appends wrapped copies of every type's photos to photosDataHotel in HashMap iteration order,
     * which has no fixed order; photosDataHotel has to exist before this runs.
     */
    private void cloneAllPhotoData() {

        Iterator<Map.Entry<Integer, ArrayList<ImageInfoEntity>>> iterators = photosDataMap.entrySet().iterator();
        while (iterators.hasNext()) {
            Map.Entry<Integer, ArrayList<ImageInfoEntity>> entry = iterators.next();
            Integer key = entry.getKey();
            Object val = entry.getValue();
            if (val != null) {
                ArrayList<ImageInfoEntity> tempList = (ArrayList<ImageInfoEntity>) val;
                clonePhotoData(photosDataHotel, tempList);
            }


        }
    }

    /**
     * Appends wrapped copies of the listed types in argument order; a missing or empty type adds
     * nothing.
     */
    private void clonePhotoData(ArrayList<ImageInfoEntity> destData, int... photoType) {
        for (int type : photoType) {
            ArrayList<ImageInfoEntity> photosData = photosDataMap.get(type);
            if (photosData != null && photosData.size() > 0) {
                clonePhotoData(destData, photosData);
            }
        }

    }

    /**
     * Start offset of the next group, advanced by addSortData.
     */
    private int photoIndex;

    /**
     * Logs a click event keyed by the group word that the tab text contains. If the tab is not
     * already highlighted, it then moves the highlight and jumps the gallery to the group's first
     * photo from photoIndexMap.
     */
    View.OnClickListener tvOnclickListsner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String mvt = null;
            if(((TextView) v).getText() != null){
                mvt =((TextView) v).getText().toString();
            }
            if(!HotelUtils.isEmptyString(mvt)){
                // The words are checked in this order, so a title containing two of them logs only
                // the first.
                if(mvt.contains("外观")){
                    MVTTools.recordClickEvent("NewhotelpictureDetailPage", "Facade");
                }else if(mvt.contains("客房")){
                    MVTTools.recordClickEvent("NewhotelpictureDetailPage","rooms");
                }else if(mvt.contains("景点")){
                    MVTTools.recordClickEvent("NewhotelpictureDetailPage","scenicspot");
                }else if(mvt.contains("网友上传")){
                    MVTTools.recordClickEvent("NewhotelpictureDetailPage","upload");
                }else if(mvt.contains("设施")){
                    MVTTools.recordClickEvent("NewhotelpictureDetailPage","facilities");
                }
            }
            if (!((TextView) v).equals(tv_temp)) {
                tv_temp.setTextColor(Color.parseColor("#ffffff"));
                ((TextView) v).setTextColor(Color.parseColor("#4499ff"));
                tv_temp = (TextView) v;
                if (photoIndexMap != null) {
                    Integer sel = photoIndexMap.get(tv_temp.getText());
                    if (!HotelUtils.isEmptyString(sel)) {
                        m_photosGallery.setSelection(sel);
                    }
                }
            }
        }
    };

    /**
     * Appends each non-null, non-empty list to photosDataAll in argument order, creating the list
     * on first use. This order becomes the gallery order and must match the order in which the
     * groups went through addSortData.
     */
    private void generateAllList(ArrayList<ImageInfoEntity>... photos) {
        if (photosDataAll == null) {
            photosDataAll = new ArrayList<ImageInfoEntity>();
        }
        for (ArrayList<ImageInfoEntity> photoList : photos) {
            if (photoList != null && photoList.size() > 0) {
                photosDataAll.addAll(photoList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate______inner(savedInstanceState);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        onResume______impl();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
