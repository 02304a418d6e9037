/*
 * Moves a floating layout with touch drags and snaps it to the nearer side edge on release.
 * Callers get the single lazily created instance and call setSGFloatViewOnTouch before any touch,
 * because onTouch uses the handler, float view and screen size stored there. Each gesture posts
 * messages to that handler: HANDLER_FLOAT_SMALL on press, HANDLER_FLOAT_MOVE on each move step,
 * and a left or right position message on release whose obj tells a drag from a tap. mScreenX,
 * mScreenY and mPosition carry over from one gesture to the next until onDestory resets them.
 */
package com.zentavo.mobile.floatView.onlistener;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ScreenUtils;

public class SGFloatViewOnTouch implements View.OnTouchListener {
	private Context mContext;
	private Handler mHander;
	private SGFloatView mFloatLayout;

	private int mScreenX;
	public int mScreenY;
	/**
	 * dx and dy hold the latest position computed during a move; release reads dy, and both keep
	 * their values between gestures.
	 */
	private int dx, dy;
	private int lastX, lastY;
	private int screenWidth;
	private int screenHeight;


	/**
	 * These mark which edge the layout last snapped to; a right snap changes how later drags
	 * compute x.
	 */
	private final int POSITIONLEFT = 10013;
	private final int POSITIONRIGHT = 10022;
	private int mPosition = POSITIONLEFT;
	private boolean mIsSendMsg;
	private int isMove = 0;// 是否移动
	private static SGFloatViewOnTouch instance;
	private LinearLayout layout;

	public static SGFloatViewOnTouch getInstance() {
		if (instance == null) {
			instance = new SGFloatViewOnTouch();
		}
		return instance;
	}

	/**
	 * Uses the real screen size, except that landscape takes parentWidth when it is non-zero,
	 * smaller, and less than a quarter of the width away. For example, screen 2400 with parent
	 * 2200 gives 2200 because 200 < 600, while parent 1600 keeps 2400. Portrait takes any non-zero
	 * smaller parentHeight.
	 */
	public void setSGFloatViewOnTouch(Context context, Handler handler,
			SGFloatView floatLayout, int parentWidth, int parentHeight, LinearLayout layout) {
		this.mHander = handler;
		this.layout = layout;
		this.mFloatLayout = floatLayout;
		this.mContext = context;
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		screenHeight = ScreenUtils.getScreenHeight(mContext);
		if (screenWidth > screenHeight) {
			// 如果是横屏
			if (screenWidth > parentWidth && parentWidth != 0 &&
					(screenWidth - parentWidth < screenWidth / 4)) {
				this.screenWidth = parentWidth;
			}
		} else {
			// 如果是竖屏
			if (screenHeight > parentHeight && parentHeight != 0) {
				this.screenHeight = parentHeight;
			}
		}


	}

	// 设置当上次悬浮夹位置可用的时候
	private boolean isRecodePosition = false;

	/**
	 * The stored values are applied once, on a later move step: recodeX only when the last snap
	 * was right and mScreenX is 0, and recodeY only when mScreenY is 0. Each is zeroed after use.
	 */
	public void setRecodePosition(boolean isRecode, int recodeX, int recodeY) {
		isRecodePosition = isRecode;
		this.recodeX = recodeX;
		this.recodeY = recodeY;
	}

	private int recodeX;
	private int recodeY;

	private boolean mIsPopShow = false;
	private boolean mIsStartTimer = false;

	// 设置PopWindow 或者 Dialog的显示情况
	public void setIsPopShow(boolean isPopShow) {
		mIsPopShow = isPopShow;
	}

	/**
	 * Compares the view's on-screen x with half the screen width. Left of the middle snaps to x 0;
	 * otherwise it snaps to screenWidth minus the content's measured height. For example, width
	 * 1080 with the view at x 600 goes right. The chosen "x|y" is saved to preferences and
	 * msg.what is filled in, but the message is not sent here.
	 */
	private Message floatViewToGo(View view, MotionEvent event, Message msg) {
		int[] point = new int[2];
		view.getLocationOnScreen(point);
		if (point[0] < screenWidth >> 1) {
			// 吸附到左边
			mScreenX = 0;
			mFloatLayout.update(mScreenX, mScreenY, -1, -1);
			ImageUtils.setSharePreferences(mContext, "zentavo_float_position",
					mScreenX + "|" + mScreenY);
			msg.what = Constants.HANDLER_POSITION_LEFT;
			mPosition = POSITIONLEFT;
		} else {
			mScreenX = screenWidth;
			mFloatLayout.getContentView().measure(
					View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int width = mFloatLayout.getContentView().getHeight();
			int w = mScreenX - width;
			mFloatLayout.update(w, mScreenY, -1, -1);
			ImageUtils.setSharePreferences(mContext, "zentavo_float_position",
					w + "|" + mScreenY);
			msg.what = Constants.HANDLER_POSITION_RIGHT;
			mPosition = POSITIONRIGHT;
		}

		return msg;
	}

	public void isStartTimer(boolean isStart) {
		mIsStartTimer = isStart;
	}

	// 悬浮窗布局是否隐藏
	private boolean isLayoutHide = true;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// The raw press point becomes the origin that every following move step measures
				// from.
				isMove = 0;

				// 获取相对屏幕的坐标，即以屏幕左上角为原点
				int[] vPoint = new int[2];
				view.getLocationOnScreen(vPoint);
				int x = vPoint[0];
				int y = screenWidth;
				Message msg = mHander.obtainMessage();
				msg.what = Constants.HANDLER_FLOAT_SMALL;
				msg.obj = false;
				mHander.sendMessage(msg);
				mIsSendMsg = false;
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// A move counts as long (isMove 1) only once 500 ms have passed since the press.
				if (event.getEventTime() - event.getDownTime() >= 500) {
					isMove = 1;
				} else {
					isMove = 0;
				}
				Message message = mHander.obtainMessage();
				message.what = Constants.HANDLER_FLOAT_MOVE;
				message.arg1 = isMove;
				mHander.sendMessage(message);

				// Replaces a zero stored position with the recorded one before the offset is
				// computed, so the drag continues from the saved spot.
				if (isRecodePosition) {
					if (lastX != 0 && mScreenX == 0 &&
							mPosition == POSITIONRIGHT && recodeX != 0) {
						mScreenX = recodeX;
						recodeX = 0;
					}
					if (lastY != 0 && mScreenY == 0 && recodeY != 0) {
						mScreenY = recodeY;
						recodeY = 0;
					}
				}

				// The finger's offset from the press point is added to the position left by the
				// previous gesture. For example, mScreenX 0 with a press at 100 and the finger now
				// at 160 gives dx 60.
				dx = (int) event.getRawX() - lastX + mScreenX;
				dy = (int) event.getRawY() - lastY + mScreenY;

				// On API 24 and up, keeps the far edge on screen: dx in landscape, dy in portrait,
				// each capped at the screen size minus the content's measured height.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					mFloatLayout.getContentView().measure(
							View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
					int width = mFloatLayout.getContentView().getHeight();
					if (screenWidth > screenHeight) {
						// 此时处于横屏状态
						if (dx > screenWidth - width) {
							dx = screenWidth - width;
						}
					} else {
						if (dy > screenHeight - width) {
							dy = screenHeight - width;
						}
					}
				}

				// After a right snap mScreenX equals screenWidth, so the wrap width is subtracted
				// here.
				if (mPosition == POSITIONRIGHT) {
					// 在大屏幕的右边的时候
					dx = dx - SGFloatView.getInstance().getFloatWrapWidth();
				}

				// 更新悬浮球位置
				mFloatLayout.update(dx, dy, -1, -1);

				break;
			}

			case MotionEvent.ACTION_UP: {
				// dy is not reset on press, so a tap without moving stores the dy left from the
				// previous drag.
				mIsSendMsg = true;
				mScreenY = dy;
				Message msg = mHander.obtainMessage();
				msg = floatViewToGo(view, event, msg);
				// Less than 10 px on both axes counts as a tap: obj is false and returning false
				// lets the view go on to handle the event. A longer move sets obj true and
				// consumes the event.
				if (Math.abs((int) event.getRawX() - lastX) < 10 &&
						Math.abs((int) event.getRawY() - lastY) < 10) {
					// 未拖动，视为点击
					msg.obj = false;
					mHander.sendMessage(msg);
					SGLog.i(String.format("测试:: 未拖动的松开事件::%s", msg.what));
					return false;
				} else {
					SGLog.i(String.format("测试:: 拖动松开事件::%s", msg.what));
					msg.obj = true;
					mHander.sendMessage(msg);
					return true;
				}
			}
		}
		return false;
	}

	private void showLayout() {
		// Grows only horizontally, from 20% to full width, while the vertical scale stays 1.
		ScaleAnimation animation = new ScaleAnimation(0.2f, 1.0f, 1.0f, 1.0f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		layout.startAnimation(animation);
		layout.setVisibility(View.VISIBLE);
		isLayoutHide = false;
	}

	private void hideLayout() {
		// Shrinks the width to zero and keeps that end state through fill-after, but the
		// visibility is left unchanged.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		layout.startAnimation(animation);
		isLayoutHide = true;
	}

	/**
	 * Zeroes all drag state and sets the side to left, so the next drag starts from the origin
	 * with no right-edge adjustment.
	 */
	public void onDestory() {
		lastX = 0;
		lastY = 0;
		dx = 0;
		dy = 0;
		mScreenX = 0;
		mScreenY = 0;
		mPosition = POSITIONLEFT;
	}

	public void setIsFloatSmall(boolean isFloatSmall) {
	}

	public void isFloatHint(boolean isFloatHint, int visibility) {
	}

	public boolean isRecodePosition() {
		return isRecodePosition;
	}
}
