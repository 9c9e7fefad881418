/*
 * Shows a hotel's photos as a grid of group tiles, each opening a full-size photo viewer. onCreate
 * builds the image display options and sends a request with the HotelId extra. onTaskPost parses
 * the JSON reply into HotelImageItem objects. initPicData then sorts them by ImageType into
 * per-type lists, combines those into up to five titled groups in showDatas, and flattens the
 * groups into photosDataAll in the same order. initView draws one tile per group, and each tile's
 * listener opens the viewer at that group's first position in photosDataAll. When the id or the
 * image list is empty, a dialog is shown whose button closes the screen.
 */
package com.velralio.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelImageItem;
import com.velralio.hotel.entity.ImageInfoEntity;
import com.velralio.hotel.entity.ShowDataEntity;
import com.velralio.hotel.request.GetHotelImagesReq;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 酒店详情缩略图列表
 */
public class HotelThumbnailActivity extends BaseVolleyActivity<IResponse<?>> {

	/**
	 * Shared loader singleton; every tile goes through it with the options field below.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built once in onCreate before the request is sent, so it is always set by the time initView
	 * calls displayThumbnail.
	 */
	private DisplayImageOptions options;

	// 全部图片的最新数据
	private ArrayList<ImageInfoEntity> photosDataAll = null;
	// 酒店所有图片的最新数据
	private ArrayList<ImageInfoEntity> photosDataHotel = null;
	// 外观/前台图片的最新数据
	private ArrayList<ImageInfoEntity> photosDataFront = null;
	// 设施图片的最新数据
	private ArrayList<ImageInfoEntity> photosDataFacilities = null;

	// 按图片类型（ImageType）分组的最新数据
	private ArrayList<ImageInfoEntity> photosData1 = null;
	private ArrayList<ImageInfoEntity> photosData2 = null;
	private ArrayList<ImageInfoEntity> photosData3 = null;
	private ArrayList<ImageInfoEntity> photosData5 = null;
	private ArrayList<ImageInfoEntity> photosData6 = null;
	// 客房图片的最新数据
	private ArrayList<ImageInfoEntity> photosData8 = null;
	private ArrayList<ImageInfoEntity> photosData9 = null;
	private ArrayList<ImageInfoEntity> photosData10 = null;
	private ArrayList<ImageInfoEntity> photosData11 = null;
	// 网友上传图片的最新数据
	private ArrayList<ImageInfoEntity> photosData12 = null;

	// 酒店所有图片的图片数组
	private ArrayList<HotelImageItem> mHotelImageItems;
	/**
	 * Rows of the grid, each with two tile slots; which rows and slots are shown depends on the
	 * number of groups in showDatas.
	 */
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout linear4;

	/** 获取酒店的图片 **/
	private final int JSONTASK_GETHOTELIMAGES = 11;

	// 显示的数据
	private ArrayList<ShowDataEntity> showDatas = new ArrayList<ShowDataEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base onCreate runs first, so the layout from initContentView is in place before
		// setHeader and the later findViewById calls in initView.
		super.onCreate(savedInstanceState);
		setHeader(R.string.hotel_thumbnail_tile);
		// Shows the placeholder drawable when an image path is empty or its image is loading, and
		// caches images in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.global_load_pic).showImageOnLoading(R.drawable.global_load_pic)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisc(true).build();

		// Comes last so that options exists before any reply can reach displayThumbnail.
		requestAllPicturesData();
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.thumbnail);
	}

	/**
	 * 请求所有的图片数据信息
	 */
	private void requestAllPicturesData() {
		// A null or empty id, as judged by HotelUtils.isEmptyString, sends no request and goes
		// straight to the no-picture dialog.
		String hotelid = getIntent().getStringExtra("HotelId");
		if (HotelUtils.isEmptyString(hotelid)) {
			showNoPictureDialog();
		} else {
			getHotelPicturesFromNet(hotelid);
		}
	}

	/**
	 * 初始化图片数据
	 */
	private void initPicData(ArrayList<HotelImageItem> hotelImageItems) {
		// A null or empty list gets the same dialog and builds no groups, so the grid stays
		// unchanged.
		if (hotelImageItems == null || hotelImageItems.size() < 1) {
			showNoPictureDialog();
			return;
		}

		// 图片按类型的分类
		for (int i = 0; i < hotelImageItems.size(); i++) {
			HotelImageItem temp = hotelImageItems.get(i);
			if (temp != null) {
				// A fresh entity is made per item, copying only size, Chinese name, type, upload
				// path and image path; null items are skipped.
				ImageInfoEntity et = new ImageInfoEntity();
				et.setImageSize(temp.ImageSize);
				et.setImageNameCn(temp.ImageNameCn);
				et.setImageType(temp.ImageType);
				et.setUploadImagePath(temp.UploadImagePath);
				et.setImagePath(temp.ImagePath);
				// Types without a case, such as 4 or 7, match no branch, so those images are
				// dropped and are never shown or counted.
				switch (et.getImageType()) {
				case 1:
					if (photosData1 == null) {
						photosData1 = new ArrayList<ImageInfoEntity>();
					}
					photosData1.add(et);
					break;
				case 2:
					if (photosData2 == null) {
						photosData2 = new ArrayList<ImageInfoEntity>();
					}
					photosData2.add(et);
					break;
				case 3:
					if (photosData3 == null) {
						photosData3 = new ArrayList<ImageInfoEntity>();
					}
					photosData3.add(et);
					break;
				case 5:
					if (photosData5 == null) {
						photosData5 = new ArrayList<ImageInfoEntity>();
					}
					photosData5.add(et);
					break;
				case 6:
					if (photosData6 == null) {
						photosData6 = new ArrayList<ImageInfoEntity>();
					}
					photosData6.add(et);
					break;
				case 8:
					if (photosData8 == null) {
						photosData8 = new ArrayList<ImageInfoEntity>();
					}
					photosData8.add(et);
					break;
				case 9:
					if (photosData9 == null) {
						photosData9 = new ArrayList<ImageInfoEntity>();
					}
					photosData9.add(et);
					break;
				case 10:
					if (photosData10 == null) {
						photosData10 = new ArrayList<ImageInfoEntity>();
					}
					photosData10.add(et);
					break;
				case 11:
					if (photosData11 == null) {
						photosData11 = new ArrayList<ImageInfoEntity>();
					}
					photosData11.add(et);
					break;
				case 12:
					if (photosData12 == null) {
						photosData12 = new ArrayList<ImageInfoEntity>();
					}
					photosData12.add(et);
					break;
				}
			}
		}

		// 酒店
		if (photosDataHotel == null) {
			// The hotel group gets copies of every per-type list except type 12. Copies are needed
			// because addSortData renames every entry in a group. For example, a type 5 image ends
			// up as one copy titled 酒店, one copy titled 外观/前台 and no entry in the room group.
			photosDataHotel = new ArrayList<ImageInfoEntity>();
		}
		if (photosData1 != null && photosData1.size() > 0) {
			clonePhotoData(photosDataHotel, photosData1);
		}
		if (photosData2 != null && photosData2.size() > 0) {
			clonePhotoData(photosDataHotel, photosData2);
		}
		if (photosData3 != null && photosData3.size() > 0) {
			clonePhotoData(photosDataHotel, photosData3);
		}
		if (photosData5 != null && photosData5.size() > 0) {
			clonePhotoData(photosDataHotel, photosData5);
		}
		if (photosData6 != null && photosData6.size() > 0) {
			clonePhotoData(photosDataHotel, photosData6);
		}
		if (photosData8 != null && photosData8.size() > 0) {
			clonePhotoData(photosDataHotel, photosData8);
		}
		if (photosData9 != null && photosData9.size() > 0) {
			clonePhotoData(photosDataHotel, photosData9);
		}
		if (photosData10 != null && photosData10.size() > 0) {
			clonePhotoData(photosDataHotel, photosData10);
		}
		if (photosData11 != null && photosData11.size() > 0) {
			clonePhotoData(photosDataHotel, photosData11);
		}
		// Groups are appended to showDatas in the order they are added here, and that order sets
		// both the tile positions and the offsets in photosDataAll.
		addSortData(photosDataHotel, "酒店");

		// 房型
		addSortData(photosData8, "客房");

		// 外观/前台
		if (photosDataFront == null) {
			// Copies of types 5, 6, 9 and 11; these images therefore also appear in the hotel
			// group.
			photosDataFront = new ArrayList<ImageInfoEntity>();
		}
		if (photosData5 != null && photosData5.size() > 0) {
			clonePhotoData(photosDataFront, photosData5);
		}
		if (photosData6 != null && photosData6.size() > 0) {
			clonePhotoData(photosDataFront, photosData6);
		}
		if (photosData9 != null && photosData9.size() > 0) {
			clonePhotoData(photosDataFront, photosData9);
		}
		if (photosData11 != null && photosData11.size() > 0) {
			clonePhotoData(photosDataFront, photosData11);
		}
		addSortData(photosDataFront, "外观/前台");

		// 设施
		if (photosDataFacilities == null) {
			// Copies of types 1, 2, 3 and 10, which are likewise already in the hotel group.
			photosDataFacilities = new ArrayList<ImageInfoEntity>();
		}
		if (photosData1 != null && photosData1.size() > 0) {
			clonePhotoData(photosDataFacilities, photosData1);
		}
		if (photosData2 != null && photosData2.size() > 0) {
			clonePhotoData(photosDataFacilities, photosData2);
		}
		if (photosData3 != null && photosData3.size() > 0) {
			clonePhotoData(photosDataFacilities, photosData3);
		}
		if (photosData10 != null && photosData10.size() > 0) {
			clonePhotoData(photosDataFacilities, photosData10);
		}
		addSortData(photosDataFacilities, "设施");

		// 网友上传
		addSortData(photosData12, "网友上传");

		// Must run after every addSortData call, so photosDataAll holds the renamed entries, and
		// before onInitViews, whose click listeners compute offsets into it.
		generateAllList();
		onInitViews();
	}

	/**
	 * 拷贝一份图片数据
	 * 
	 * @param:photosData
	 *            要拷贝的图片数据
	 */
	private void clonePhotoData(ArrayList<ImageInfoEntity> photosDataHotel,
			ArrayList<ImageInfoEntity> photosData) {
		// Each source entry gets a new entity, so renaming the copies in one group does not change
		// the source list's objects.
		for (ImageInfoEntity photoData : photosData) {
			photosDataHotel.add(new ImageInfoEntity(photoData));
		}
	}

	/***
	 * 将图片信息列表的名称修改为新名称
	 * 
	 * @param sortData
	 * @param title
	 */
	private void convertImageTitle(ArrayList<ImageInfoEntity> sortData,
			String title) {
		// Changes the entries in place; photosDataAll later shares these same objects, so the
		// viewer sees the group title as each image's name.
		for (ImageInfoEntity photoInfo : sortData) {
			photoInfo.setImageNameCn(title);
		}
	}

	private void onInitViews() {
		initView();
	}

	/**
	 * 添加特定的组的图片分类数据
	 * 
	 * @param sortData
	 *            :特定的数据
	 */
	private void addSortData(ArrayList<ImageInfoEntity> sortData, String title) {
		// Null or empty groups are skipped. As a result, showDatas ends up with at most five
		// entries, in the order hotel, rooms, front, facilities, user uploads.
		if (sortData != null && sortData.size() > 0) {
			convertImageTitle(sortData, title);
			ShowDataEntity showData = new ShowDataEntity();
			showData.setShowData(sortData);
			showData.setShowTitle(title);
			showDatas.add(showData);
		}
	}

	/**
	 * 初始化图文列表
	 */
	private void initView() {

		// The header's confirm button has no role on this screen, so it is hidden.
		findViewById(R.id.common_head_ok).setVisibility(View.GONE);

		linear1 = (LinearLayout) findViewById(R.id.thumbnail_linear1);
		linear2 = (LinearLayout) findViewById(R.id.thumbnail_linear2);
		linear3 = (LinearLayout) findViewById(R.id.thumbnail_linear3);
		linear4 = (LinearLayout) findViewById(R.id.thumbnail_linear4);
		// Groups fill the rows two per row, left to right. For example, with 3 groups, the first
		// two go in linear1 and the third in linear2's left slot, and the right slot there is left
		// empty.
		int sortNum = showDatas.size();
		switch (sortNum) {
		case 1:
			// 一个LinearLayout  一个缩略图
			linear1.setVisibility(View.VISIBLE);
			linear1.getChildAt(0).setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE, so the empty slot still takes up its space in the row.
			linear1.getChildAt(1).setVisibility(View.INVISIBLE);
			displayThumbnail(showDatas.get(0), linear1.getChildAt(0));
			break;
		case 2:
			// 一个LinearLayout  两个缩略图
			linear1.setVisibility(View.VISIBLE);
			linear1.getChildAt(0).setVisibility(View.VISIBLE);
			linear1.getChildAt(1).setVisibility(View.VISIBLE);
			displayThumbnail(showDatas.get(0), linear1.getChildAt(0));
			displayThumbnail(showDatas.get(1), linear1.getChildAt(1));
			break;
		case 3:
			// 两个LinearLayout  三个缩略图
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.VISIBLE);
			linear1.getChildAt(0).setVisibility(View.VISIBLE);
			linear1.getChildAt(1).setVisibility(View.VISIBLE);
			linear2.getChildAt(0).setVisibility(View.VISIBLE);
			linear2.getChildAt(1).setVisibility(View.INVISIBLE);
			displayThumbnail(showDatas.get(0), linear1.getChildAt(0));
			displayThumbnail(showDatas.get(1), linear1.getChildAt(1));
			displayThumbnail(showDatas.get(2), linear2.getChildAt(0));
			break;
		case 4:
			// 两个LinearLayout  四个缩略图
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.VISIBLE);
			linear1.getChildAt(0).setVisibility(View.VISIBLE);
			linear1.getChildAt(1).setVisibility(View.VISIBLE);
			linear2.getChildAt(0).setVisibility(View.VISIBLE);
			linear2.getChildAt(1).setVisibility(View.VISIBLE);
			displayThumbnail(showDatas.get(0), linear1.getChildAt(0));
			displayThumbnail(showDatas.get(1), linear1.getChildAt(1));
			displayThumbnail(showDatas.get(2), linear2.getChildAt(0));
			displayThumbnail(showDatas.get(3), linear2.getChildAt(1));
			break;
		case 5:
			// 三个LinearLayout  五个缩略图
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.VISIBLE);
			linear3.setVisibility(View.VISIBLE);
			linear1.getChildAt(0).setVisibility(View.VISIBLE);
			linear1.getChildAt(1).setVisibility(View.VISIBLE);
			linear2.getChildAt(0).setVisibility(View.VISIBLE);
			linear2.getChildAt(1).setVisibility(View.VISIBLE);
			linear3.getChildAt(0).setVisibility(View.VISIBLE);
			linear3.getChildAt(1).setVisibility(View.INVISIBLE);
			displayThumbnail(showDatas.get(0), linear1.getChildAt(0));
			displayThumbnail(showDatas.get(1), linear1.getChildAt(1));
			displayThumbnail(showDatas.get(2), linear2.getChildAt(0));
			displayThumbnail(showDatas.get(3), linear2.getChildAt(1));
			displayThumbnail(showDatas.get(4), linear3.getChildAt(0));
			break;
		case 6:
			// 三个LinearLayout  六个缩略图
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.VISIBLE);
			linear3.setVisibility(View.VISIBLE);
			linear1.getChildAt(0).setVisibility(View.VISIBLE);
			linear1.getChildAt(1).setVisibility(View.VISIBLE);
			linear2.getChildAt(0).setVisibility(View.VISIBLE);
			linear2.getChildAt(1).setVisibility(View.VISIBLE);
			linear3.getChildAt(0).setVisibility(View.VISIBLE);
			linear3.getChildAt(1).setVisibility(View.VISIBLE);
			displayThumbnail(showDatas.get(0), linear1.getChildAt(0));
			displayThumbnail(showDatas.get(1), linear1.getChildAt(1));
			displayThumbnail(showDatas.get(2), linear2.getChildAt(0));
			displayThumbnail(showDatas.get(3), linear2.getChildAt(1));
			displayThumbnail(showDatas.get(4), linear3.getChildAt(0));
			displayThumbnail(showDatas.get(5), linear3.getChildAt(1));
			break;
		case 7:
			// 四个LinearLayout  七个缩略图
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.VISIBLE);
			linear3.setVisibility(View.VISIBLE);
			linear4.setVisibility(View.VISIBLE);
			linear1.getChildAt(0).setVisibility(View.VISIBLE);
			linear1.getChildAt(1).setVisibility(View.VISIBLE);
			linear2.getChildAt(0).setVisibility(View.VISIBLE);
			linear2.getChildAt(1).setVisibility(View.VISIBLE);
			linear3.getChildAt(0).setVisibility(View.VISIBLE);
			linear3.getChildAt(1).setVisibility(View.VISIBLE);
			linear4.getChildAt(0).setVisibility(View.VISIBLE);
			linear4.getChildAt(1).setVisibility(View.INVISIBLE);
			displayThumbnail(showDatas.get(0), linear1.getChildAt(0));
			displayThumbnail(showDatas.get(1), linear1.getChildAt(1));
			displayThumbnail(showDatas.get(2), linear2.getChildAt(0));
			displayThumbnail(showDatas.get(3), linear2.getChildAt(1));
			displayThumbnail(showDatas.get(4), linear3.getChildAt(0));
			displayThumbnail(showDatas.get(5), linear3.getChildAt(1));
			displayThumbnail(showDatas.get(6), linear4.getChildAt(0));
			break;
		case 8:
			// 四个LinearLayout  八个缩略图
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.VISIBLE);
			linear3.setVisibility(View.VISIBLE);
			linear4.setVisibility(View.VISIBLE);
			linear1.getChildAt(0).setVisibility(View.VISIBLE);
			linear1.getChildAt(1).setVisibility(View.VISIBLE);
			linear2.getChildAt(0).setVisibility(View.VISIBLE);
			linear2.getChildAt(1).setVisibility(View.VISIBLE);
			linear3.getChildAt(0).setVisibility(View.VISIBLE);
			linear3.getChildAt(1).setVisibility(View.VISIBLE);
			linear4.getChildAt(0).setVisibility(View.VISIBLE);
			linear4.getChildAt(1).setVisibility(View.VISIBLE);
			displayThumbnail(showDatas.get(0), linear1.getChildAt(0));
			displayThumbnail(showDatas.get(1), linear1.getChildAt(1));
			displayThumbnail(showDatas.get(2), linear2.getChildAt(0));
			displayThumbnail(showDatas.get(3), linear2.getChildAt(1));
			displayThumbnail(showDatas.get(4), linear3.getChildAt(0));
			displayThumbnail(showDatas.get(5), linear3.getChildAt(1));
			displayThumbnail(showDatas.get(6), linear4.getChildAt(0));
			displayThumbnail(showDatas.get(7), linear4.getChildAt(1));
			break;

		// Reached when showDatas is empty, for example when every item had a type with no case. In
		// that situation no row is made visible and no dialog is shown.
		default:
			break;
		}

	}

	/***
	 * 加载显示缩略图
	 * 
	 * @param showData
	 * @param v
	 */
	private void displayThumbnail(ShowDataEntity showData, View v) {
		// 缩略图地址
		String url = showData.getShowData().get(0).getImagePath();
		// The group's first entry supplies the tile image. The tile view is expected to be a
		// RelativeLayout whose child 0 is an ImageView and whose child 1 is a TextView.
		imageLoader.displayImage(url,
				(ImageView) ((RelativeLayout) v).getChildAt(0), options);
		((TextView) ((RelativeLayout) v).getChildAt(1)).setText(showData
				.getShowTitle() + "(" + showData.getShowData().size() + ")");
		// Each tile gets its own listener bound to its group, so its start index is fixed when the
		// tile is displayed.
		v.setOnClickListener(new ImageOnclickListener(showData));
	}

	/***
	 * 将所有的图片集中在一块
	 */
	private void generateAllList() {
		// Appends only non-empty groups, in the same order addSortData added them to showDatas.
		// That matching order is what makes calculateIndex's offsets line up with positions in
		// this list.
		if (photosDataAll == null) {
			photosDataAll = new ArrayList<ImageInfoEntity>();
		}
		// addAll shares the entity objects with the group lists rather than copying them.
		if (photosDataHotel != null && photosDataHotel.size() > 0) {
			photosDataAll.addAll(photosDataHotel);
		}
		if (photosData8 != null && photosData8.size() > 0) {
			photosDataAll.addAll(photosData8);
		}
		if (photosDataFront != null && photosDataFront.size() > 0) {
			photosDataAll.addAll(photosDataFront);
		}
		if (photosDataFacilities != null && photosDataFacilities.size() > 0) {
			photosDataAll.addAll(photosDataFacilities);
		}
		if (photosData12 != null && photosData12.size() > 0) {
			photosDataAll.addAll(photosData12);
		}
	}

	/**
	 * 从网络获得酒店的图片信息
	 */
	private void getHotelPicturesFromNet(String hotelId) {
		GetHotelImagesReq mGetHotelImagesReq = new GetHotelImagesReq();
		mGetHotelImagesReq.HotelId = hotelId;
		mGetHotelImagesReq.Size = 0;
		mGetHotelImagesReq.Type = 0;
		mGetHotelImagesReq.IsUserImageGroup = true;
		// The reply comes back through onTaskPost, which casts it to StringResponse to match the
		// class requested here.
		requestHttp(mGetHotelImagesReq, HotelAPI.getHotelImages,
				StringResponse.class, true);

	}

	@Override
	public void onTaskPost(ElongRequest tag, IResponse<?> t) {
		super.onTaskPost(tag, t);
		// A null response is ignored, leaving the screen unchanged.
		if (t == null) {
			return;
		}
		JSONObject result = null;
		try {
			// Parses the raw response body as a JSON object.
			result = (JSONObject) JSONObject.parse(((StringResponse) t)
					.getContent());
		} catch (JSONException e1) {
			// On a parse error, the exception is logged and the method returns, without showing
			// the no-picture dialog.
			LogWriter.logException("PluginBaseActivity", "", e1);
			return;
		}

		// Processing stops whenever checkJSONResponse rejects the result.
		if (!checkJSONResponse(result)) {
			return;
		}
		// The request's option tag is cast to HotelAPI; getHotelImages is the only value this
		// switch handles.
		switch ((HotelAPI)tag.getRequestOption().getHusky()) {
		// 获得酒店图片
		case getHotelImages:
			String images = result.getString("images");
			if (images != null) {
				// When the reply has no images key, this assignment is skipped, so on a first
				// reply mHotelImageItems stays null and the dialog below is shown.
				mHotelImageItems = (ArrayList<HotelImageItem>) JSON
						.parseArray(images, HotelImageItem.class);
			}
			if (mHotelImageItems == null || mHotelImageItems.size() <= 0) {
				showNoPictureDialog();
			} else {
				initPicData(mHotelImageItems);
			}

			break;
		}
	}

	private void showNoPictureDialog() {
		// The dialog's button finishes the activity, since there is nothing to display.
		DialogUtils.showInfo(HotelThumbnailActivity.this, null, "此酒店暂无图片",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						HotelThumbnailActivity.this.finish();
					}
				});
	}

	/***
	 * 跳转至图片详情的点击事件
	 * 
	 */
	private class ImageOnclickListener implements View.OnClickListener {
		private ShowDataEntity showData;
		/**
		 * Offset of this group's first image within photosDataAll, which the viewer uses as its
		 * starting position.
		 */
		private int index = 0;// 在大图列表中的索引位置

		public ImageOnclickListener(ShowDataEntity showData) {
			this.showData = showData;
			// Runs once, at construction. It relies on showDatas being complete, which holds
			// because initView runs only after every addSortData call.
			calculateIndex();
		}

		@Override
		public void onClick(View v) {
			Intent photoIntent = new Intent(HotelThumbnailActivity.this,
					HotelPhotosWithDiscriptionActivity.class);
			// 大图列表中的起始位置
			photoIntent.putExtra("idx", index);
			// 1: 来自缩略图
			photoIntent.putExtra("comefrom", 1);
			// Passes the full flattened list rather than just this group, so the viewer can page
			// across all groups starting from idx.
			photoIntent.putExtra("imageList", photosDataAll);
			startActivity(photoIntent);
		}

		/**
		 * 计算当前的位于大图列表中的索引位置
		 */
		private void calculateIndex() {
			// Finds this group's position in showDatas, then sums the sizes of all groups before
			// it. For example, with hotel 10, rooms 4 and front 3, tapping the front tile gives
			// index 14, which is where generateAllList placed front's first image.
			int currentImageType = showDatas.indexOf(showData);
			for (int i = 0; i < showDatas.size(); i++) {
				if (i < currentImageType) {
					index += showDatas.get(i).getShowData().size();
				}
			}
		}
	}
}
