/*
 * Animates a list of falling bitmaps over a transparent view. Each size change discards the
 * current entities, seeds DEFAULT_ADD_NUM new ones across the width and restarts an endlessly
 * repeating ValueAnimator. On each tick the animator moves every entity down and rotates it by the
 * real time elapsed, drops those that pass the bottom, and asks for a redraw. onDraw turns each
 * bitmap about its own centre and places it at its x and y, and a registered accelerometer
 * listener shifts all entities sideways while the device lies face up. New entities take whatever
 * bitmap and PicAnimationAttribute were set last, so set both before the view is laid out.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import com.velralio.hotel.entity.PaintedEggsEntity;
import com.velralio.hotel.entity.PicAnimationAttribute;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaintedEggsView extends View {

		/**
		 * Serves only as a frame tick: the update listener ignores the animated 0 to 1 value and
		 * moves entities by elapsed wall-clock time instead.
		 */
		private ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
		private PicAnimationAttribute animationAttr;
		private MoveBallSensorListener moveBallSensorListener; // 传感器
		private Sensor moveBallSensor; // 传感器
		private List<PaintedEggsEntity> paintedEggs; 
		private Matrix m;

		/**
		 * Must match paintedEggs.size(), because substractpaintedEggs uses it as a list index;
		 * every add and remove path updates both.
		 */
		private int currentNumber = 0; // 当前小球数量
		public static int DEFAULT_ADD_NUM = 4; // 默认增加的小球数量

		private Context context;
		private int duration;
		/**
		 * Time of the last update, reset just before each animator start so the first tick's delta
		 * covers only one frame.
		 */
		private long prevTime;

		private Bitmap fallingBitmap;

		public PaintedEggsView(Context context) {
			super(context);
			this.context = context;
			paintedEggs = new ArrayList<PaintedEggsEntity>();
			m = new Matrix(); // 旋转属性
			init();
		}

		public PaintedEggsView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
			paintedEggs = new ArrayList<PaintedEggsEntity>();
			m = new Matrix(); // 旋转属性
			init();
		}

		/**
		 * Besides emptying the list and the counter, this clears PaintedEggsEntity.bitmapMap, a
		 * static map shared through the class rather than held by this view; the animator keeps
		 * running with nothing to move.
		 */
		public void clearPaintedEggs() {
			if (paintedEggs != null && paintedEggs.size() > 0)
				paintedEggs.clear();
			setCurrentNumber(0); // 重置当前小球数量
			if (PaintedEggsEntity.bitmapMap != null)
				PaintedEggsEntity.bitmapMap.clear();
		}
		
		private void init() {
			// 实例化属性动画
			animator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					long nowTime = System.currentTimeMillis(); // 当前时刻
					// Example: ticks 16 ms apart give sec = 0.016, so an entity with speed 500
					// gains 8 on y and one with rotationSpeed 90 turns 1.44 degrees.
					float sec = (nowTime - prevTime) / 1000f; // 获取秒单位
					prevTime = nowTime; // 保存当前时刻
					Iterator<PaintedEggsEntity> iterator = paintedEggs.iterator();
					if(iterator!=null){
						while (iterator.hasNext()) {
							PaintedEggsEntity fallingObj = iterator.next();
							if (fallingObj != null) {
								fallingObj.y += fallingObj.speed * sec;
								// y is the bitmap's unrotated top edge (see onDraw), so an entity
								// is dropped only once its top passes the view's bottom; dropped
								// entities get no further rotation.
								if (fallingObj.y > getHeight()) {
									// Removing through the iterator avoids
									// ConcurrentModificationException; currentNumber is
									// decremented to match.
									iterator.remove();
									setCurrentNumber(currentNumber - 1);
								} else {
									fallingObj.rotation += fallingObj.rotationSpeed * sec;
								}
							}
						}
						// One redraw per tick, after all entities have moved.
						invalidate();
					}
				}
			});
			// The infinite repeat keeps ticks coming until pause or a size change cancels it;
			// because motion is scaled by elapsed time, the duration does not change how fast
			// things fall.
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setDuration(duration);
		}

		/**
		 * Runs on first layout and on every resize, so each size change discards the old entities
		 * and reseeds across the new width from a fresh timestamp.
		 */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			paintedEggs.clear();
			setCurrentNumber(0); // 重置当前小球数量
			this.addpaintedEggs(DEFAULT_ADD_NUM); // 初始新增默认数量的小球
			animator.cancel();
			prevTime = System.currentTimeMillis();
			animator.start();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawColor(Color.TRANSPARENT); // 背景色
			PaintedEggsEntity falllingObj;
			for (int i = 0; i < paintedEggs.size(); i++) {
				falllingObj = paintedEggs.get(i);
				// Example: a 40x40 bitmap with x=100, y=0 and rotation 90 is moved so its centre
				// is at the origin, turned 90 degrees there, then moved so its centre lands at
				// (120, 20).
				m.setTranslate(-falllingObj.width / 2, -falllingObj.height / 2); // 移到中心
				m.postRotate(falllingObj.rotation); // 旋转
				m.postTranslate(falllingObj.width / 2 + falllingObj.x, falllingObj.height / 2 + falllingObj.y); // 移到实际位置
				canvas.drawBitmap(falllingObj.bitmap, m, null);

			}
		}

		/**
		 * 增加小球
		 * 
		 * @param addNum
		 */
		public void addpaintedEggs(int addNum) {
			// Each entity is built from the view's current width, its loop index, the shared
			// bitmap and the animation attributes; before the first layout getWidth() is 0.
			PaintedEggsEntity eggEntity;
			for (int i = 0; i < addNum; i++) {
				eggEntity = PaintedEggsEntity.createSearchEgg(getWidth(),i,fallingBitmap,context,animationAttr);
				paintedEggs.add(eggEntity);
			}
			setCurrentNumber(currentNumber + addNum);
		}

		/**
		 * 减少小球
		 * 
		 * @param subtractNum
		 */
		public void substractpaintedEggs(int subtractNum) {
			// Removes from the end of the list: with currentNumber 6 and subtractNum 2 it removes
			// index 5, then index 4. subtractNum must not exceed currentNumber, and currentNumber
			// must equal the list size, or remove throws IndexOutOfBoundsException.
			int falllingNum = 0;
			for (int i = 0; i < subtractNum; i++) {
				falllingNum = currentNumber - i - 1;
				paintedEggs.remove(falllingNum);
			}
			setCurrentNumber(currentNumber - subtractNum);
		}

		public int getCurrentNumber() {
			return currentNumber;
		}

		/**
		 * 设置当前小球数量
		 * 
		 * @param currentNumber
		 */
		public void setCurrentNumber(int currentNumber) {
			// Stores the value only and leaves the list alone, so callers outside the add and
			// remove paths can break the counter-equals-size rule.
			this.currentNumber = currentNumber;
		}

		/**
		 * 摇一摇动画
		 * 
		 * @param sensorManager
		 */
		public void regSensor(SensorManager sensorManager) {
			// 传感器部分
			moveBallSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// SENSOR_DELAY_GAME gives a fast event rate; unregSensor with the same SensorManager
			// stops the events.
			moveBallSensorListener = new MoveBallSensorListener();
			sensorManager.registerListener(moveBallSensorListener, moveBallSensor, SensorManager.SENSOR_DELAY_GAME);
		}

		/**
		 * 摇一摇动画
		 * 
		 * @param sensorManager
		 */
		public void unregSensor(SensorManager sensorManager) {
			// Unregisters only the listener and sensor saved by the latest regSensor call, then
			// drops both references.
			sensorManager.unregisterListener(moveBallSensorListener, moveBallSensor);
			this.moveBallSensor = null;
			this.moveBallSensorListener = null;
		}

		/**
		 * 传感器
		 */
		private class MoveBallSensorListener implements SensorEventListener {
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {
				// Readings are accelerations along the device axes; the block below runs only when
				// z is over 5 and x and y are both within plus or minus 5, that is, when gravity
				// lies mostly along z. Example: x=2, y=1, z=9.6 passes and every entity's x drops
				// by 2. The shift happens once per event with no time scaling.
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				// 屏幕朝上时，按x方向的加速度横向移动下落物
				if (z > 5.0f && (x >= -5.0f && x <= 5.0f) && (y >= -5.0f && y <= 5.0f)) {
					PaintedEggsEntity cacheFallingObj; // 缓存下落物
					for (int i = 0; i < paintedEggs.size(); i++) {
						cacheFallingObj = paintedEggs.get(i); // 获取一个对象
						cacheFallingObj.x += -x; // x值上增量
					}
					invalidate(); // 刷新
				}
			}
		}
		/**
		 * Entities created after this call use these attributes; ones already falling keep the
		 * ones they were built with.
		 */
		public void setAnimationAttr(PicAnimationAttribute animationAttr){
			this.animationAttr = animationAttr;
			this.duration = animationAttr.animationTime;
		}
		public void setSearchEggBitmap(Bitmap bitmap){
			this.fallingBitmap = bitmap;
		}

		/**
		 * Only stops the ticks: entities stay where they are and are still drawn on any later
		 * redraw.
		 */
		public void pause() {
			animator.cancel();
		}

		public void resume() {
			// prevTime is reset here, so the first frame's elapsed time excludes the paused
			// interval.
			prevTime = System.currentTimeMillis();
			animator.start();
		}
	}
