/*
 * Shows the device's images in a three-column grid, lets the user pick one or several, and returns
 * their file paths. The grid's items are the list images, loaded from MediaStore by loadImages
 * once read permission is held. When the camera cell is shown it sits at position 0, so every
 * image position is shifted by one in both the click handler and ImageAdapter. The paths in
 * selected are kept across recreation together with cameraUri. A photo taken through openCamera is
 * added to selected and returned at once.
 */
package com.velralio.imageselectors;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Picks images stored on the device. Extras: "show_camera" (the first cell takes a new photo),
 * "max_select_count" (default 9), "select_count_mode" (1 = several images, 0 = one image, which
 * returns at once), "default_list" (paths already chosen). The chosen file paths go back with
 * RESULT_OK as the string list "select_result".
 */
public class MultiImageSelectorActivity extends Activity {

	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	private static final int REQUEST_CAMERA = 100;
	private static final int REQUEST_STORAGE = 101;

	/**
	 * Read once from the intent in onCreate; these three settings decide the camera cell, the
	 * selection cap and the click behaviour.
	 */
	private boolean showCamera;
	private int maxCount;
	private int mode;
	private final ArrayList<String> images = new ArrayList<String>();
	/**
	 * The chosen paths; this list is what returnSelection hands back and what ImageAdapter uses to
	 * mark cells.
	 */
	private ArrayList<String> selected = new ArrayList<String>();
	/**
	 * The MediaStore row created for a pending photo; it is null when no capture is under way.
	 */
	private Uri cameraUri;
	private ImageAdapter adapter;
	private Button doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera app may cause this activity to be recreated, so the pending photo's row must
		// survive to be read in onActivityResult.
		if (savedInstanceState != null) {
			cameraUri = savedInstanceState.getParcelable("camera_uri");
		}
		Intent intent = getIntent();
		showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
		maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
		mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		// After recreation the saved selection replaces the caller's default list, so the defaults
		// are not added twice.
		ArrayList<String> defaults = savedInstanceState != null ? savedInstanceState.getStringArrayList(EXTRA_RESULT)
				: intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
		if (defaults != null) {
			selected.addAll(defaults);
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		doneButton = new Button(this);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnSelection();
			}
		});
		// The done button is only shown in multi mode; single mode returns on the first click.
		if (mode == MODE_MULTI) {
			root.addView(doneButton);
		}
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (showCamera && position == 0) {
					openCamera();
				} else {
					// With the camera cell, grid position 3 maps to images index 2.
					onImageClick(images.get(showCamera ? position - 1 : position));
				}
			}
		});
		// Weight 1 with height 0 lets the grid take all the height left below the button.
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		updateDoneButton();

		// Before API 23 the permission is granted at install, so images load at once; otherwise
		// loading waits for onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_STORAGE);
		} else {
			loadImages();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("camera_uri", cameraUri);
		outState.putStringArrayList(EXTRA_RESULT, selected);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_STORAGE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadImages();
			} else {
				Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** The device's images, newest first. */
	private void loadImages() {
		// Cleared first so that a second load does not duplicate entries.
		images.clear();
		// Asks only for the file path column, skips zero-size rows, and sorts by date added,
		// newest first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media.SIZE + ">0", null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					images.add(path);
				}
			}
			cursor.close();
		}
		adapter.notifyDataSetChanged();
	}

	private void onImageClick(String path) {
		if (mode == MODE_SINGLE) {
			selected.clear();
			selected.add(path);
			returnSelection();
			return;
		}
		// In multi mode a click toggles the path. Adding at the cap shows a notice and leaves the
		// selection and the view unchanged.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= maxCount) {
			Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.add(path);
		}
		updateDoneButton();
		adapter.notifyDataSetChanged();
	}

	private void updateDoneButton() {
		doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
		doneButton.setEnabled(!selected.isEmpty());
	}

	private void returnSelection() {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, selected);
		setResult(RESULT_OK, data);
		finish();
	}

	private void openCamera() {
		// The cap is checked before launching, because a captured photo is added without a further
		// check.
		if (mode == MODE_MULTI && selected.size() >= maxCount) {
			Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
			return;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Creates an empty image row and lets the camera write into it, so the photo gets a
		// MediaStore entry whose path can be read back.
		cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without a pending row there is nothing to read or delete.
		if (requestCode != REQUEST_CAMERA || cameraUri == null) {
			return;
		}
		if (resultCode != RESULT_OK) {
			// A cancelled capture leaves an empty row behind, so it is deleted.
			getContentResolver().delete(cameraUri, null, null);
			cameraUri = null;
			return;
		}
		String path = null;
		Cursor cursor = getContentResolver().query(cameraUri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		// Cleared before the checks below so a later result cannot reuse this row.
		cameraUri = null;
		if (path != null) {
			if (mode == MODE_SINGLE) {
				selected.clear();
			}
			// In multi mode the photo is appended to the earlier choices, and the whole selection
			// returns at once.
			selected.add(path);
			returnSelection();
		}
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra item for the camera cell.
			return images.size() + (showCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A cell is a third of the grid's width; the width is 0 before layout, hence the
			// Math.max(size, 1) below.
			int size = parent.getWidth() / 3;
			if (showCamera && position == 0) {
				TextView camera = new TextView(MultiImageSelectorActivity.this);
				camera.setText("拍照");
				camera.setGravity(android.view.Gravity.CENTER);
				camera.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
				return camera;
			}
			String path = (String) getItem(position);
			// Recycled views are reused only when they are images, because the camera cell is a
			// TextView.
			ImageView image = convertView instanceof ImageView ? (ImageView) convertView
					: new ImageView(MultiImageSelectorActivity.this);
			image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageBitmap(decodeThumbnail(path, Math.max(size, 1)));
			image.setPadding(4, 4, 4, 4);
			// Marks selected cells with a coloured padding border.
			image.setBackgroundColor(selected.contains(path) ? Color.parseColor("#ff4499ff") : Color.TRANSPARENT);
			return image;
		}
	}

	/**
	 * Decodes a file downscaled by a power of two, keeping both sides at least size pixels.
	 */
	private static Bitmap decodeThumbnail(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// For a 4000x3000 image and size 360, the sample goes 2, 4, 8 and stops there because
		// 4000/16 = 250 < 360, which decodes 500x375. An unreadable file leaves outWidth at -1, so
		// the sample stays 1.
		while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
