/*
 * Shows a full-screen, swipeable gallery of hotel images passed in the launching Intent, with a
 * per-group "n/total" counter, and lets the user save the current image to the device gallery.
 * onCreate reads the image list, start index and in-group index from the extras, wires the
 * download and back buttons, then binds PhotosBigAdapter to the gallery and selects the start
 * image. Each gallery selection goes to onItemSelected, which updates the group label and counter
 * from fields kept between calls and records curPosition. A download tap checks the storage write
 * permission and either saves at once or requests it, and onPermissionsGranted resumes the save.
 */
package com.velralio.hotel.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemSelectedListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelImage;
import com.velralio.hotel.ui.MulitPointTouchGallery;
import com.velralio.hotel.ui.MulitPointTouchImageView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.List;

/**
 * Implements OnItemSelectedListener so the gallery reports the shown image, and
 * PermissionCallbacks to receive the outcome of the storage permission request made with
 * RC_STORAGE_PERM.
 */
public class HotelPhotosBigActivity extends BaseVolleyActivity<IResponse<?>>
        implements android.widget.AdapterView.OnItemSelectedListener, ElongPermissions.PermissionCallbacks {
    private static final String TAG = "HotelPhotosBigActivity";

    /**
     * Default display size in pixels, set in onCreate only when the list extra is present, and
     * passed to the gallery and every item view.
     */
    private int width;
    private int height;

    /**
     * Shared singleton loader; onDestroy clears its memory cache, which affects every user of the
     * same instance.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;// 显示图像设置;

    private List<HotelImage> hotelImageList;// 每一个图集都在当前tab的图片列表

    private int indexInImageList = 0;// 默认从第0张正片开始;

    private MulitPointTouchGallery m_photosGallery;
    private TextView imageTypeName;
    private TextView imageTypeSize;
    private TextView imageTypeIndex;
    /**
     * 1-based index of the current image inside its group; onCreate sets it to the
     * "indexInOneType" extra plus one, so an extra of 2 displays as 3.
     */
    private int showInOneType = 0;

    /**
     * Bitmap of the image being saved, set in the load callback and dropped in onDestroy.
     */
    private Bitmap bitMapCurrent = null;

    /**
     * Request code passed to requestPermissions and matched in onPermissionsGranted.
     */
    private final int RC_STORAGE_PERM = 0x01;

    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loading and empty-URI placeholders plus memory and disk caching apply to the gallery
        // items only; savePic loads without these options.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(
                        R.drawable.img_big_photo_loading)
                .showImageForEmptyUri(
                        R.drawable.img_big_photo_loading)
                .cacheInMemory(true).cacheOnDisk(true).build();

        Intent intent = getIntent();
        Serializable tempIntent = intent
                .getSerializableExtra("HotelImageCurrentTabList");

        indexInImageList = intent.getIntExtra("idx", 0);
        showInOneType = intent.getIntExtra("indexInOneType", 0) + 1;
        // Starting lastPositon at the start index makes the first selection at that index take the
        // equal-position branch, which only recomputes the group size and keeps the counter taken
        // from the extra.
        lastPositon = indexInImageList;

        // A missing extra or a non-List value skips all view wiring, so no adapter, buttons or
        // dialog are set up.
        if (tempIntent instanceof List<?>) {
            // Unchecked cast: elements are only type-checked when read as HotelImage.
            hotelImageList = (List<HotelImage>) tempIntent;
            width = getWindow().getWindowManager().getDefaultDisplay()
                    .getWidth();
            height = getWindow().getWindowManager().getDefaultDisplay()
                    .getHeight();

            m_photosGallery = ((MulitPointTouchGallery) findViewById(R.id.hotel_photoview_image));
            imageTypeName = ((TextView) findViewById(R.id.hotel_photoview_imageTypeInfo));
            imageTypeIndex = ((TextView) findViewById(R.id.hotel_photoview_index_now));
            imageTypeSize = ((TextView) findViewById(R.id.hotel_photoview_index));
            View downloadView = findViewById(R.id.hotel_photoview_download);
            // Both branches register this activity as the listener; when it implements
            // View.OnClickListener it is wrapped in OnClickListenerAgent tagged with the package
            // name.
            if (this instanceof View.OnClickListener) {
                downloadView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            } else {
                downloadView.setOnClickListener(this);
            }
            View backView = findViewById(R.id.common_head_back);
            if (this instanceof View.OnClickListener) {
                backView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            } else {
                backView.setOnClickListener(this);
            }
            // For an empty list both calls react: initPicData hides the download button and opens
            // one info dialog, and showPhotos opens another, each finishing the activity on click.
            initPicData(hotelImageList);
            showPhotos(hotelImageList);
        }

    }

    /**
     * Binds the adapter and listeners only for a non-empty list, then moves the gallery to
     * indexInImageList.
     */
    private void showPhotos(List<HotelImage> listHotelImages) {
        if (listHotelImages != null && listHotelImages.size() >= 1) {
            PhotosBigAdapter photosAdapter = new PhotosBigAdapter();
            m_photosGallery.setAdapter(photosAdapter);
            m_photosGallery.setImageWidthHeight(width, height);
            AdapterView gallery = m_photosGallery;
            if (this instanceof AdapterView.OnItemSelectedListener) {
                gallery.setOnItemSelectedListener(new OnItemSelectedListenerAgent(this, "com.velralio.android.hotel"));
            } else {
                gallery.setOnItemSelectedListener(this);
            }
            // A single tap on an image records a close event and leaves through back(), the same
            // exit as the header back button.
            m_photosGallery.setOnImageViewSingleTapBackListener(new MulitPointTouchGallery.ImageViewSingleTapBackListener() {

                @Override
                public void OnImageViewSingleTapBack() {
                    MVTTools.recordClickEvent("newHotelPicturePage2", "closePic");
                    HotelPhotosBigActivity.this.back();
                }
            });
            m_photosGallery.setSelection(indexInImageList);
        } else {
            DialogUtils.showInfo(HotelPhotosBigActivity.this, null, "此图集暂无图片", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });

        }
    }

    /**
     * Called after an item's bitmap has loaded: swaps the WRAP_CONTENT height set in getView for
     * MATCH_PARENT, keeps the view centred and fades it in.
     */
    private void setImgAnim(MulitPointTouchImageView mulitPointTouchImageView) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mulitPointTouchImageView.setLayoutParams(lp);

        Animation animation = AnimationUtils.loadAnimation(
                HotelPhotosBigActivity.this, R.anim.fadein);
        mulitPointTouchImageView.setAnimation(animation);
        animation.start();
    }

    private void showNoPictureDialog() {
        DialogUtils.showInfo(HotelPhotosBigActivity.this, null, "此酒店暂无图片", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
    }

    /**
     * Reacts only to a null or empty list; a non-empty list leaves the download button visible.
     */
    private void initPicData(List<HotelImage> listHotelImages) {
        if (listHotelImages == null || listHotelImages.size() < 1) {
            findViewById(R.id.hotel_photoview_download).setVisibility(View.GONE);
            showNoPictureDialog();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_photo_view_big);
    }

    /**
     * Holds the zoomable image view of one gallery item, stored as the item view's tag.
     */
    private class ViewHolder {
        private MulitPointTouchImageView mulitPointTouchImageView;
    }

    /**
     * getItem and getItemId return placeholders; positions index hotelImageList directly, and
     * getCount drops to 0 once onDestroy nulls the list.
     */
    public class PhotosBigAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hotelImageList == null ? 0 : hotelImageList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // a fresh item view is inflated every time; convertView is never reused
            if (true) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HotelPhotosBigActivity.this)
                        .inflate(R.layout.hotel_photoview_big_item, null);
                holder.mulitPointTouchImageView = (MulitPointTouchImageView) convertView
                        .findViewById(R.id.hotel_photoview_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Gives every item the screen bounds, matching what the gallery itself received.
            holder.mulitPointTouchImageView.setImageWidthHeight(width, height);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.mulitPointTouchImageView.setLayoutParams(lp);

            // Final copy so the anonymous load listener can reach this item's view.
            final MulitPointTouchImageView touchImageView = holder.mulitPointTouchImageView;
            // Bounds check against the live list, so a position beyond its current size loads
            // nothing and leaves the placeholder.
            if (hotelImageList != null && position < hotelImageList.size()) {
                imageLoader.displayImage(
                        hotelImageList.get(position).ImagePath,
                        holder.mulitPointTouchImageView, options,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                                setImgAnim(touchImageView);
                            }
                        });
            }
            return convertView;
        }
    }

    /**
     * Releases cached bitmaps and the list, gallery and bitmap references before the base class
     * tears down.
     */
    @Override
    protected void onDestroy() {
        imageLoader.clearMemoryCache();
        hotelImageList = null;
        m_photosGallery = null;
        bitMapCurrent = null;
        super.onDestroy();
        System.gc();
    }

    /**
     * While the window is locked the click is ignored entirely, including the super.onClick call.
     */
    @Override
    public void onClick(View view) {
        if (isWindowLocked())
            return;
        if (view.getId() == R.id.common_head_back) {
            MVTTools.recordClickEvent("newHotelPicturePage2", "closeX");
            back();
        } else if (view.getId() == R.id.hotel_photoview_download) {
            // With permission already held the save starts now; otherwise the result arrives later
            // in onPermissionsGranted or onPermissionsDenied.
            if (ElongPermissions.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                savePic();
            } else {
                ElongPermissions.requestPermissions(this, "请求SD卡写权限", RC_STORAGE_PERM, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
            MVTTools.recordClickEvent("newHotelPicturePage2", "download");
        }
        // Every click that passes the lock check also reaches the base class handler.
        super.onClick(view);
    }

    /**
     * Saves the image at curPosition, the index last delivered to onItemSelected, so it is the one
     * on screen; before any selection event it is 0.
     */
    private void savePic() {
        MVTTools.recordClickEvent("newHotelPicturePage2", "download");
        String imgPath = hotelImageList.get(curPosition).ImagePath;
        if (bitMapCurrent != null)
            bitMapCurrent = null;
        // loadImage loads the bitmap off the main thread, from cache or network, and calls back on
        // it. A failed load ends in the failure toast.
        ImageLoader.getInstance().loadImage(imgPath, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // saveImgToXiangCe returns the written file path, or null when it could not save.
                bitMapCurrent = loadedImage;
                if (bitMapCurrent != null) {
                    String imgPath = HotelUtils.saveImgToXiangCe(getApplicationContext(),
                            bitMapCurrent);
                    if (imgPath != null) {
                        // Scanning the new file makes it appear in gallery apps.
                        MediaScannerConnection.scanFile(HotelPhotosBigActivity.this,
                                new String[]{imgPath}, null, null);
                        showToast("图片已保存至相册");
                    } else {
                        showToast("保存失败");
                    }
                } else {
                    showToast("保存失败");
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                showToast("保存失败");
            }
        });
    }

    /**
     * Only the storage request code resumes the save; other codes are ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RC_STORAGE_PERM:
                savePic();
                break;
            default:
                break;
        }
    }

    /**
     * Offers the system settings dialog only when a permission is permanently denied; after an
     * ordinary denial nothing happens and the user can tap download again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("应用没有写SD卡权限,可能无法正常运行,请打开设置页面进行授权!")
                    .setTitle("应用需要授权")
                    .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setNegativeButton(android.R.string.cancel)
                    .setPositiveButton(android.R.string.ok)
                    .build()
                    .show();
        }
    }

    /**
     * Centred short toast built on the application context, so it can be shown from the load
     * callbacks.
     */
    private void showToast(String str) {
        Toast toast = Toast.makeText(getApplicationContext(), str,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Keeps the counter relative to the previous selection. Example with groups A (3 images) then
     * B (2): moving from position 2 (A, "3/3") to 3 changes the group, so the counter resets to 1
     * and the size becomes 2, giving "1/2"; moving back to 2 changes the group again, so the size
     * becomes 3 and the counter is set to that size, giving "3/3".
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int position, long l) {
        try {
            // Out-of-range positions return from inside the try, so curPosition is not updated for
            // them.
            if (position >= hotelImageList.size() || position < 0) {
                return;
            }

            HotelImage now = hotelImageList.get(position);
            if (position > lastPositon) {
                if (lastParentName.equals(now.parentName)) {
                    showInOneType++;
                } else {
                    showInOneType = 1;
                    currentTypeSize = calCurrentTypeSize(now.parentName);
                }
            }
            if (position < lastPositon) {
                if (lastParentName.equals(now.parentName)) {
                    showInOneType--;
                } else {
                    currentTypeSize = calCurrentTypeSize(now.parentName);
                    showInOneType = currentTypeSize;
                }
            }
            if (position == lastPositon) {
                currentTypeSize = calCurrentTypeSize(now.parentName);
            }
            // Parent names containing this fixed marker show the image's own type info instead of
            // the group name.
            if (now.parentName.contains("其他客房group")) {
                imageTypeName.setText(now.getImageTypeInfo());
            } else {
                imageTypeName.setText(now.parentName);
            }
            imageTypeIndex.setText("" + showInOneType);
            imageTypeSize.setText("/" + currentTypeSize);

            // Stored for the next call, which compares against them to choose the branch.
            lastParentName = now.parentName;
            lastPositon = position;
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
        curPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Selection state shared by onCreate, onItemSelected and savePic.
     */
    private int lastPositon = 0;
    private int curPosition = 0;
    private String lastParentName = "";
    private int currentTypeSize = 0;

    /**
     * Counts images whose parentName equals cur by scanning the whole list, so a group is counted
     * in full even if its images are not contiguous; cur must be non-null.
     */
    private int calCurrentTypeSize(String cur) {
        int size = 0;
        for (HotelImage image : hotelImageList) {
            if (cur.equals(image.parentName)) {
                size++;
            }
        }
        return size;
    }

    /**
     * Every exit path, button or single tap, closes the screen with the base class fade-out.
     */
    @Override
    public void back() {
        backFadeOut();
    }

    /**
     * Records a page show event on each resume, not just the first.
     */
    public void onResume______impl() {
        super.onResume();
        MVTTools.recordShowEvent("newHotelPicturePage2");
    }

    /**
     * Runs the real create logic first, then notifies OnCreateListenerAgent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate______inner(savedInstanceState);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    /**
     * Runs the resume logic first, then notifies OnResumeListenerAgent.
     */
    @Override
    protected void onResume() {
        onResume______impl();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }

}
