/*
 * Builds one falling sprite for an Android animation. createSearchEgg picks a random width, keeps
 * the source aspect ratio, spreads start positions across the parent width by index, and places
 * the sprite above the top edge. Speed and tilt come from a PicAnimationAttribute. Scaled bitmaps
 * go into a static map keyed by width that all instances share.
 */
package com.velralio.hotel.entity;

import android.content.Context;
import android.graphics.Bitmap;

import com.velralio.hotel.ui.PaintedEggsView;
import com.velralio.hotel.utils.HotelUtils;

import java.util.HashMap;

public class PaintedEggsEntity {
	public int width;
	public int height;

	public float x = 0;
	public float y = 0;
	
	private float parentViewWidth = 0;
	
	public float speed = 0;
	
	public float rotation = 0;
	public float rotationSpeed = 0;
	
	public Bitmap bitmap;
	
	// scaled bitmaps cached by width
	public static HashMap<Integer,Bitmap> bitmapMap = new HashMap<Integer, Bitmap>();
	
	public static PaintedEggsEntity createSearchEgg(
			final float parentViewWidth, 
			final int index, 
			final Bitmap searchEggBitmap,
			final Context context,
			final PicAnimationAttribute animAttr) {
		PaintedEggsEntity fallingObj = new PaintedEggsEntity();
		fallingObj.parentViewWidth = parentViewWidth;
		// Width is dip2px(15) plus a random share of dip2px(30), truncated to int.
		fallingObj.width = (int) (HotelUtils.dip2px(context, 15) + (float) Math.random() * HotelUtils.dip2px(context, 30));
		
		float hwRatio = (float) searchEggBitmap.getHeight() / (float) searchEggBitmap.getWidth();
		fallingObj.height = (int) (fallingObj.width * hwRatio);
		
		// Column slot by index plus random jitter of up to one column; with DEFAULT_ADD_NUM 10,
		// parent 1000, width 40 and index 3, this gives 288 plus up to 100.
		fallingObj.x = (parentViewWidth - fallingObj.width) / PaintedEggsView.DEFAULT_ADD_NUM * index + (parentViewWidth / PaintedEggsView.DEFAULT_ADD_NUM) * (float) Math.random();
		// Starts between 1.5 and 2.5 heights above the top.
		fallingObj.y = 0 - ((fallingObj.height * 1.5f) + (float) Math.random() * fallingObj.height);
		
		if (animAttr.picMoveSpeedMax != 0) {
			// Uniform between picMoveSpeed*50 and picMoveSpeedMax*50; 8 and 12 give 400 to 600.
			fallingObj.speed = (float) Math.random() * (animAttr.picMoveSpeedMax - animAttr.picMoveSpeed) * 50 + animAttr.picMoveSpeed * 50;
		} else {
			fallingObj.speed = animAttr.picMoveSpeed * 50;
		}
		
		if (animAttr.offsetAngle != 0) {
			fallingObj.rotation = (float) Math.random() * (animAttr.offsetAngle * 2) - animAttr.offsetAngle;
		}
		
		fallingObj.rotationSpeed = (float) Math.random() * 90 - 45;
		
		// The key is width alone; height and source bitmap play no part.
		fallingObj.bitmap = bitmapMap.get(fallingObj.width);
		if (fallingObj.bitmap == null) {
			fallingObj.bitmap = Bitmap.createScaledBitmap(searchEggBitmap, fallingObj.width, fallingObj.height, true);
			bitmapMap.put(fallingObj.width, fallingObj.bitmap);
		}
		return fallingObj;
	}
	
	public void resetX() {
		x = (float) Math.random() * (parentViewWidth - this.width);
	}
}
