/*
 * Lays out every item of a BaseAdapter as a child of a vertical LinearLayout, with no recycling or
 * scrolling of its own, and offers part of the ListView API on top. setAdapter registers a data
 * observer, so any change the adapter reports rebuilds all children through reset, which also
 * reattaches the item listeners. Click and long-click callbacks receive a hidden ListView as their
 * parent argument, since the AdapterView callbacks take one. Choice modes work through children
 * that implement Checkable: single mode keeps the checked position in a field, and multiple mode
 * reads the state back from the views.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

import java.util.ArrayList;

public class FlatternListView extends LinearLayout
{
    protected BaseAdapter m_adapter;
    ListDataSetObserver m_dataObeserver;
    AdapterView.OnItemClickListener m_onItemClickListener;
    AdapterView.OnItemLongClickListener m_onItemLongClickListener;
    AdapterView.OnItemSelectedListener m_onItemSelectedListener;
    /**
     * Never added to the layout; it is only passed as the parent argument of the item callbacks.
     */
    ListView m_fakeListView;
    /**
     * Child views in adapter order, so an index here is the adapter position.
     */
    private ArrayList<View> m_items;
    private int m_choiceMode;
    /**
     * The checked position in single-choice mode, or -1 (AdapterView.INVALID_POSITION) when none
     * is checked.
     */
    private int m_checkedItemPosition = -1;

    public FlatternListView(Context context)
    {
        super(context);
        init();
    }

    public FlatternListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public void init()
    {

        m_items = new ArrayList<View>();
        setOrientation(LinearLayout.VERTICAL);
        m_dataObeserver = new ListDataSetObserver(this);
        m_fakeListView = new ListView(getContext());
        // With the attribute constructor the XML id is already set here, so listeners can tell
        // lists apart by parent.getId().
        m_fakeListView.setId(getId());
    }

    public BaseAdapter getAdapter()
    {
        return m_adapter;
    }

    /**
     * Moves the observer from the old adapter to the new one, then rebuilds. The adapter must be
     * non-null because it is registered right away.
     */
    public void setAdapter(BaseAdapter adapter)
    {
        if (m_adapter != null)
        {
            m_adapter.unregisterDataSetObserver(m_dataObeserver);
        }
        m_adapter = adapter;
        m_adapter.registerDataSetObserver(m_dataObeserver);
        reset();
    }

    public void setSelection(int position)
    {

    }

    /**
     * Each listener setter rewires every current child, so listeners and the adapter can be set in
     * either order.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        m_onItemClickListener = listener;
        checkChildrenListener();
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
    {
        m_onItemLongClickListener = listener;
        checkChildrenListener();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
    {
        m_onItemSelectedListener = listener;
        checkChildrenListener();
    }

    private void checkChildrenListener()
    {
        int len = m_items.size();
        for (int i = 0; i < len; i++)
        {
            checkChildListener(m_items.get(i), i);
        }
    }

    /**
     * The listeners capture the child and its position. These stay correct because any data change
     * rebuilds the children through reset.
     */
    private void checkChildListener(final View child, final int position)
    {
        if (m_onItemClickListener != null)
        {
            View.OnClickListener listener = new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The choice state is updated before the user listener runs, so the listener
                    // sees the new checked state. In multiple mode, isChecked gives the state
                    // before the click, and that state is flipped.
                    if (m_choiceMode == ListView.CHOICE_MODE_SINGLE)
                    {
                        setItemChecked(position, true);
                    }
                    else if (m_choiceMode == ListView.CHOICE_MODE_MULTIPLE)
                    {
                        if (v instanceof Checkable)
                        {
                            setItemChecked(position, !((Checkable) v).isChecked());
                        }
                    }
                    // The id argument is 0, not the adapter's item id.
                    m_onItemClickListener.onItemClick(m_fakeListView, child, position, 0);
                }
            };

            // An anonymous OnClickListener always passes this check, so the child gets it wrapped
            // in an OnClickListenerAgent.
            if (listener instanceof View.OnClickListener) {
                child.setOnClickListener(new OnClickListenerAgent(listener,"com.velralio.android.hotel"));
            }else {
                child.setOnClickListener(listener);
            }
        }
        if (m_onItemLongClickListener != null)
        {
            child.setLongClickable(true);
            child.setOnLongClickListener(new OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    m_onItemLongClickListener.onItemLongClick(m_fakeListView, child, position, 0);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Rebuilds all children: each adapter view is created with a null convertView, so nothing is
     * reused. The width is forced to match the parent only when the view already carries layout
     * params.
     */
    public void reset()
    {
        if (null != m_adapter)
        {
            this.removeAllViews();
            m_items.clear();
            final int len = m_adapter.getCount();
            for (int i = 0; i < len; i++)
            {
                View view = m_adapter.getView(i, null, this);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null)
                {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    view.setLayoutParams(lp);
                }
                m_items.add(view);
                addView(view);
            }
        }

        checkChildrenListener();
    }

    public void setChoiceMode(int choiceMOde)
    {
        this.m_choiceMode = choiceMOde;
    }

    public int getChoiceMode()
    {
        return m_choiceMode;
    }

    /**
     * Meaningful only in single-choice mode; any other mode returns INVALID_POSITION (-1).
     */
    public int getCheckedItemPosition()
    {
        if (m_choiceMode == ListView.CHOICE_MODE_SINGLE)
        {
            return m_checkedItemPosition;
        }
        return AdapterView.INVALID_POSITION;
    }

    /**
     * Returns null unless the list is in multiple-choice mode. In that mode it records every
     * position, with false for children that are not Checkable. For example, three rows with only
     * the second checked give {0:false, 1:true, 2:false}.
     */
    public SparseBooleanArray getCheckedItemPositions()
    {
        SparseBooleanArray items = null;
        if (m_choiceMode == ListView.CHOICE_MODE_MULTIPLE)
        {
            items = new SparseBooleanArray();
            int len = m_items.size();
            for (int position = 0; position < len; position++)
            {
                View view = m_items.get(position);
                boolean checked = false;
                if (view instanceof Checkable)
                {
                    checked = ((Checkable) view).isChecked();
                }
                items.append(position, checked);
            }
        }
        return items;
    }

    /**
     * A position outside 0..size-1 throws from ArrayList.get, and children that are not Checkable
     * are ignored. In single mode, checking a new row unchecks the old one first: with row 2
     * checked, setItemChecked(4, true) unchecks row 2 and stores 4. In any mode other than single
     * or multiple, nothing changes.
     */
    public void setItemChecked(int position, boolean value)
    {
        View view = m_items.get(position);
        if (!(view instanceof Checkable))
        {
            return;
        }
        Checkable checkable = (Checkable) view;
        if (m_choiceMode == ListView.CHOICE_MODE_SINGLE)
        {
            if (value)
            {
                if (m_checkedItemPosition != position)
                {
                    if (m_checkedItemPosition != AdapterView.INVALID_POSITION)
                    {
                        // The size check covers a stored position left over from before a rebuild
                        // that shrank the list.
                        if (m_items.size() > m_checkedItemPosition)
                        {
                            ((Checkable) m_items.get(m_checkedItemPosition)).setChecked(false);
                        }
                    }
                    m_checkedItemPosition = position;
                }
                checkable.setChecked(true);
            }
            else
            {
                checkable.setChecked(false);
                // Unchecking a row that is not the stored one only clears its view and leaves the
                // stored position alone.
                if (m_checkedItemPosition == position)
                {
                    m_checkedItemPosition = AdapterView.INVALID_POSITION;
                }
            }
        }
        else if (m_choiceMode == ListView.CHOICE_MODE_MULTIPLE)
        {
            if (checkable.isChecked() != value)
            {
                checkable.setChecked(value);
            }
        }
    }

    /**
     * onChanged rebuilds the whole list. onInvalidated is not overridden, so an invalidation
     * leaves the children as they are.
     */
    private class ListDataSetObserver extends DataSetObserver
    {
        private FlatternListView m_list;

        public ListDataSetObserver(FlatternListView list)
        {
            m_list = list;
        }

        @Override
        public void onChanged()
        {
            m_list.reset();
        }
    }

}
