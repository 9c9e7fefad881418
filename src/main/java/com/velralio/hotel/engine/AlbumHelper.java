/*
 * Lists the device's external-storage pictures from MediaStore, grouped into albums, through one
 * lazily created shared helper. init must get a Context before the first read. Without it the
 * build returns at once with an empty result and leaves hasBuilt false, so later calls try again.
 * A build first maps thumbnail paths by picture id, then walks the pictures from most recently
 * modified and files each into its album's bucket. The result is cached until a caller asks for a
 * refresh.
 */
package com.velralio.hotel.engine;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velralio.hotel.entity.ImageBucket;
import com.velralio.hotel.entity.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the pictures of the device (MediaStore), grouped by album.
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver resolver;
	/**
	 * Keyed by bucket id in insertion order, so albums come out in the order of their newest
	 * picture.
	 */
	private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuilt = false;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/**
	 * The albums with their pictures. They are read once; refresh reads them again.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// The first call builds the list, and any later call with refresh set rebuilds it from
		// scratch.
		if (refresh || !hasBuilt) {
			buildImagesBucketList();
		}
		// Returns a new list on each call, so callers can reorder it without touching the cache,
		// but the buckets in it are the cached objects.
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		if (resolver == null) {
			return;
		}
		HashMap<String, String> thumbnails = getThumbnails();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor still counts as built, so the empty result is kept until a refresh.
		if (cur == null) {
			hasBuilt = true;
			return;
		}
		try {
			while (cur.moveToNext()) {
				String id = cur.getString(0);
				String path = cur.getString(1);
				String bucketId = cur.getString(2);
				String bucketName = cur.getString(3);
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = bucketName;
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = id;
				item.imagePath = path;
				// This is null when the picture has no thumbnail row.
				item.thumbnailPath = thumbnails.get(id);
				bucket.imageList.add(item);
				// count goes up with each add, so it matches imageList's size.
				bucket.count++;
			}
		} finally {
			cur.close();
		}
		hasBuilt = true;
	}

	/** Thumbnail path by picture id. */
	private HashMap<String, String> getThumbnails() {
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		String[] columns = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		Cursor cur = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null,
				null, null);
		if (cur == null) {
			return thumbnails;
		}
		try {
			while (cur.moveToNext()) {
				thumbnails.put(cur.getString(0), cur.getString(1));
			}
		} finally {
			cur.close();
		}
		return thumbnails;
	}
}
