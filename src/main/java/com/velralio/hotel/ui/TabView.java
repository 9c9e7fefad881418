/*
 * Builds a single-row tab strip inside a TableLayout. Items are inflated from layout ids, appended
 * to one TableRow, tagged with their position and wired to this view's click handler. A click
 * marks that item as the only selected view. It then either moves the focus index, keeping the
 * previous one, and notifies the focus listener and the bound ViewAnimator, or, if the item
 * already had focus, notifies the item-click listener. setSelection and back reuse the click path,
 * and the ids set by the constructors, setView and setViewLayouts must be in place before the add
 * calls that read them.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.utils.HotelUtils;

import java.util.Vector;

/**
 * Tab风格的视图，
 */
public class TabView extends TableLayout implements View.OnClickListener {
	/**
	 * Fired from notifyTabFocusChanged only when focus moves to a different index; lastFocus is -1
	 * on the first selection.
	 */
	public interface OnTabFocusChangedListener {
		/**
		 * 获得焦点的象发生变化后,通知监听者
		 * 
		 * @param tabView
		 *            TabView本身
		 * @param focusedView
		 *            当前有 焦点的TabView Item
		 * @param newFocus
		 *            新的获得焦点的项目索引
		 * @param lastFocus
		 *            上一次获得焦点的项目索引
		 */
		void onTabFoucsChanged(TabView tabView, View focusedView, int newFocus,
				int lastFocus);
	}

	/**
	 * 当TabView Item被单击时回调
	 */
	public interface OnTabItemClickListener {
		/**
		 * Fired instead of the focus callback when the item that already has focus is clicked or
		 * selected again.
		 */
		void onTabItemClicked(TabView tabView, View focusedView,
				int curentFoucs);
	}

	/**
	 * Layout used by addItem(String) and the non-header addItems path; while it is 0,
	 * addItem(String) adds nothing and returns null.
	 */
	private int m_itemLayout;
	private ViewAnimator m_bindingView;
	private TableRow m_container;
	/**
	 * Items in the order they were added, so an index here matches the item's tag and its child
	 * position in m_container.
	 */
	private Vector<View> m_items;
	// 当前焦点项，现支持单选，不支持多选
	private int m_focusedItem = -1;
	// 上一次的焦点项，可用于"回退"
	private int m_lastFocusedItem = -1;
	/**
	 * Ids of the label TextView and icon ImageView inside each item layout; 0 means the label is
	 * the root view or there is no icon.
	 */
	private int m_textId, m_imageId;
	/**
	 * When m_layoutHeader is non-zero, addItems gives the first item the header layout, the last
	 * the footer layout and the rest the body layout.
	 */
	private int m_layoutHeader, m_layoutBody, m_layoutFooter;
	private OnTabFocusChangedListener m_tabFocusChangedlistener;
	private OnTabItemClickListener m_tabItemClickedListener;

	/**
	 * 创建TabView实例
	 * 
	 * @param context
	 * @param attrs
	 */
	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_container = new TableRow(context);
		addView(m_container);
		m_items = new Vector<View>();
	}

	/**
	 * 创建TabView
	 * 
	 * @param context
	 * @param attrs
	 * @param itemLayoutResId
	 *            Tab Item的的布局id
	 * @param labelTextResId
	 *            Tab Item的布局中文本控件的ResId
	 * @param iconResId
	 *            Tab Item的布局中图标控件的ResId， 为0则表示不使用
	 */
	public TabView(Context context, AttributeSet attrs, int itemLayoutResId,
			int labelTextResId, int iconResId) {
		this(context, attrs);
		this.m_itemLayout = itemLayoutResId;
		this.m_textId = labelTextResId;
		this.m_imageId = iconResId;
	}

	/**
	 * 创建Tab视图
	 * 
	 * @param context
	 * @param attrs
	 * @param itemLayoutResId
	 *            布局id
	 * @param labelTextResId
	 *            标签文本视图的id
	 */
	public TabView(Context context, AttributeSet attrs, int itemLayoutResId,
			int labelTextResId) {
		this(context, attrs, itemLayoutResId, labelTextResId, 0);
	}

	/**
	 * @param layoutResId
	 *            标签视图的布局id
	 * @param labelTextResId
	 *            标签文本视图的id
	 * @param iconResId
	 *            标签图标视图的id
	 */
	public void setView(int layoutResId, int labelTextResId, int iconResId) {
		this.m_itemLayout = layoutResId;
		this.m_textId = labelTextResId;
		this.m_imageId = iconResId;
	}

	/**
	 * Inflates with a null parent, so the root layout parameters from the XML are not applied,
	 * unlike the other add paths that inflate against m_container.
	 */
	public void fillViews(int layoutResId, int count) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < count; i++) {
			addItem(inflater.inflate(layoutResId, null));
		}

	}

	public void setViewLayouts(int headder, int body, int footer) {
		this.m_layoutHeader = headder;
		this.m_layoutBody = body;
		this.m_layoutFooter = footer;
	}

	/**
	 * Indexes m_items directly, so a position outside 0..size-1 throws.
	 */
	public View getViewByPosition(int position) {
		if (m_items != null) {
			return m_items.get(position);
		}
		return null;
	}

	private void addItem(View v) {
		// The child count before adding becomes the tag, so the first item is tagged 0 and the
		// second 1; onClick reads this tag as the focus index.
		v.setTag(m_container.getChildCount());
		m_container.addView(v);

		if (this instanceof OnClickListener) {
			// Clicks are routed through OnClickListenerAgent, which is handed this view and the
			// app package string.
			v.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.hotel"));
		} else {
			v.setOnClickListener(this);
		}

		if (!m_items.contains(v)) {
			m_items.add(v);
		}
	}

	public View addItem(String item) {
		View v = null;
		// Needs m_itemLayout from the five-argument constructor or setView; otherwise null is
		// returned and nothing is added.
		if (m_itemLayout != 0) {
			v = LayoutInflater.from(getContext()).inflate(m_itemLayout,
					m_container, false);
			addItem(v);

			// With no label id, the text goes on the root view only if it is itself a TextView;
			// otherwise it stays unset.
			if (m_textId != 0) {
				TextView label = (TextView) v.findViewById(m_textId);
				label.setText(item);
			} else if (v instanceof TextView) {
				((TextView) v).setText(item);
			}

			if (!m_items.contains(v)) {
				m_items.add(v);
			}

		}

		return v;
	}

	public View addItem(int labelTextResId) {
		String txt = getContext().getString(labelTextResId);
		return addItem(txt);
	}

	/**
	 * 添加的项中包含一段文本和一张图片
	 * 
	 * @param labelTextResId
	 *            文本的id
	 * @param imageResId
	 *            图片的id
	 */
	public View addItem(int labelTextResId, int imageResId) {
		View v = addItem(labelTextResId);

		// The icon is set only when m_imageId is configured, and a null v from an unset item
		// layout skips this.
		if (v != null && m_imageId != 0) {
			ImageView image = (ImageView) v.findViewById(m_imageId);
			image.setImageResource(imageResId);
		}

		if (v != null && !m_items.contains(v)) {
			m_items.add(v);
		}

		return v;
	}

	/**
	 * 添加多项，全部都是只显示文本
	 * 
	 * @param labelTextResIds
	 *            需要显示的文本数组
	 */
	public void addItems(int[] labelTextResIds) {
		// Example with three ids: the header gets ids[0], the body ids[1] and the footer ids[2];
		// with one id only the header is added, so at least one id is required. A label id of 0
		// makes each root view the label.
		if (m_layoutHeader != 0) {
			addItem(m_layoutHeader, 0, labelTextResIds[0]);
			for (int i = 1; i < labelTextResIds.length - 1; i++) {
				addItem(m_layoutBody, 0, labelTextResIds[i]);
			}
			if (labelTextResIds.length > 1) {
				addItem(m_layoutFooter, 0,
						labelTextResIds[labelTextResIds.length - 1]);
			}

		} else {
			for (int labelTextResId : labelTextResIds) {
				addItem(labelTextResId);
			}
		}
	}

	/**
	 * 添加多项，每项包含文本和图表
	 * 
	 * @param labelTextId
	 *            文本视图的id
	 * @param labelResIds
	 *            文本数组
	 * @param imageId
	 *            图片视图的id
	 * @param imageResIds
	 *            图片数组
	 */
	public void addItems(int labelTextId, int[] labelResIds, int imageId,
			int[] imageResIds) {

		// imageResIds is read at the same indexes as labelResIds, so it must be at least as long.
		if (m_layoutHeader != 0) {
			// header
			addItem(m_layoutHeader, labelTextId, labelResIds[0], imageId,
					imageResIds[0]);

			// body
			for (int i = 1; i < labelResIds.length - 1; i++) {
				addItem(m_layoutBody, labelTextId, labelResIds[i], imageId,
						imageResIds[i]);
			}

			// footer
			if (labelResIds.length > 1) {
				addItem(m_layoutFooter, labelTextId,
						labelResIds[labelResIds.length - 1], imageId,
						imageResIds[labelResIds.length - 1]);
			}
		} else {
			for (int i = 0; i < labelResIds.length; i++) {
				addItem(m_itemLayout, labelTextId, labelResIds[i], imageId,
						imageResIds[i]);
			}
		}
	}

	/**
	 * 添加单项，只包含文本视图
	 * 
	 * @param layoutResId
	 *            布局id
	 * @param labelTextId
	 *            文本视图的id
	 * @param labelResId
	 *            文本资源id
	 */
	public View addItem(int layoutResId, int labelTextId, int labelResId) {
		View v = LayoutInflater.from(getContext()).inflate(layoutResId,
				m_container, false);
		addItem(v);

		// A label id of 0 means the inflated root itself is the TextView; the cast throws if it is
		// not.
		TextView label = labelTextId == 0 ? (TextView) v : (TextView) v
				.findViewById(labelTextId);
		label.setText(labelResId);

		if (!m_items.contains(v)) {
			m_items.add(v);
		}

		return v;
	}

	/**
	 * 添加单项，能包含多个视图
	 * 
	 * @param layoutResId
	 *            布局id
	 * @param labelTextId
	 *            文本视图的id
	 * @param labelTextResId
	 *            文本资源id
	 * @param imageId
	 *            图片视图的id
	 * @param imageResId
	 *            图片资源id
	 */
	public View addItem(int layoutResId, int labelTextId, int labelTextResId,
			int imageId, int imageResId) {

		View v = LayoutInflater.from(getContext()).inflate(layoutResId,
				m_container, false);
		addItem(v);

		if (labelTextResId != 0) {
			TextView label = labelTextId == 0 ? (TextView) v : (TextView) v
					.findViewById(labelTextId);
			// findViewById returns null when the id is absent, so the root view is used as the
			// label instead.
			if (label == null) {
				// 当只用一个Text view来表示label时，不设置id
				label = (TextView) v;
			}
			label.setText(labelTextResId);
		}

		// The icon is set only when both the view id and the image resource are non-zero.
		if (imageId != 0 && imageResId != 0) {
			ImageView image = (ImageView) v.findViewById(imageId);
			image.setImageResource(imageResId);

		}

		if (!m_items.contains(v)) {
			m_items.add(v);
		}
		return v;
	}

	public void setOnTabFocusChangedListener(
			OnTabFocusChangedListener tabFocusChangedListener) {
		this.m_tabFocusChangedlistener = tabFocusChangedListener;
	}

	public void setOnTabItemClickListener(
			OnTabItemClickListener tabItemClickedListener) {
		this.m_tabItemClickedListener = tabItemClickedListener;
	}

	/**
	 * 与ViewAnimator包装类关联
	 * 
	 * @param viewAnimator
	 */
	public void bindView(ViewAnimator viewAnimator) {
		this.m_bindingView = viewAnimator;
	}

	/**
	 * Runs the same path as a tap, so the listeners and the bound animator fire only if the index
	 * differs from the current focus.
	 */
	public void setSelection(int item) {
		View v = m_container.getChildAt(item);
		onClick(v);
	}

	public int getSelection() {
		return m_focusedItem;
	}

	public int getLastSelection() {
		return m_lastFocusedItem;
	}

	/**
	 * Selects only the given view and clears every other child, which keeps the strip
	 * single-choice.
	 */
	private void changeFocus(View focusedView) {
		int len = m_container.getChildCount();
		for (int i = 0; i < len; i++) {
			View v = m_container.getChildAt(i);
			v.setSelected(v == focusedView);

		}
	}

	@Override
	public void onClick(View v) {
		if (isEnabled()) {
			changeFocus(v);
			Object tag = v.getTag();
			// Views without an Integer tag get the selected state but change no index and fire no
			// callback.
			if (tag != null && tag instanceof Integer) {
				// 更改焦点项目的索引
				int currentSelected = HotelUtils.convertToInt(tag, 0);
				// Example: with focus 0, tapping item 2 sets last to 0 and focus to 2 and fires
				// the focus listener; tapping 2 again fires only the item-click listener.
				if (m_focusedItem != currentSelected) {
					m_lastFocusedItem = m_focusedItem;
					m_focusedItem = currentSelected;
					notifyTabFocusChanged(v, m_focusedItem, m_lastFocusedItem);
				} else {
					if (m_tabItemClickedListener != null) {
						m_tabItemClickedListener.onTabItemClicked(this, v,
								m_focusedItem);
					}
				}
			}
		}
	}

	/**
	 * 重置为最后一次选项
	 */
	public void back() {
		// setSelection shifts the current focus into m_lastFocusedItem, so repeated calls toggle:
		// focus 2 with last 0 goes to 0 with last 2, then back to 2.
		if (m_lastFocusedItem != -1) {
			setSelection(m_lastFocusedItem);
		}
	}

	private void notifyTabFocusChanged(View v, int current, int last) {
		if (m_bindingView != null) {
			// The animator child is picked by the same index as the tab, so its children must be
			// in tab order.
			m_bindingView.setDisplayedChild(current);
		}
		if (m_tabFocusChangedlistener != null) {
			m_tabFocusChangedlistener.onTabFoucsChanged(this, v, current, last);
		}

	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		int len = m_items.size();
		for (int i = 0; i < len; i++) {
			View view = m_items.get(i);
			view.setEnabled(enabled);
			TabView tabView = null;
			if (enabled) {
				tabView = this;
			}
			// When disabling, tabView stays null, so each item's click listener is cleared;
			// enabling installs the wrapped listener again.
			if (tabView instanceof OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(tabView,
						"com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(tabView);
			}
		}
	}

}
