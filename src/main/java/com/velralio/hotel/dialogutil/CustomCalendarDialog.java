/*
 * Date picker dialog that shows either a 6-by-7 grid of days for one month (MODE_FULL) or the
 * twelve months of one year (MODE_MONTH_ONLY), using layouts and views whose IDs the caller passes
 * in an int array indexed by the constants below. Construction inflates the main layout, wires the
 * navigation buttons and grids to this dialog, and fills the data for the month held in m_year and
 * m_month. Buttons and flings change those fields, clamp them against the optional start and end
 * days, and regenerate the data, which refreshes the adapter, the button states and the title.
 * Picking a cell passes a Calendar to the listener, then nulls the fields and dismisses.
 */
package com.velralio.hotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.hotel.ui.calendar.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * @function 自定义日历框
 */

public class CustomCalendarDialog extends Dialog implements
		AdapterView.OnItemClickListener, View.OnClickListener ,View.OnTouchListener{
	/** main layout Resource ID*/
	public final static int	LAYOUT_MAINVIEW 		= 0;
	/** title TextView Resource ID*/
	public final static int	 ID_TITLE 				= 1;
	/** ID of ascend Year button Resource ID*/
	public final static int	ID_YEAR_ASCEND			= 2;
	/** ID of descend Year button Resource ID*/
	public final static int	ID_YEAR_DESCEND			= 3;
	/** ID of ascend Month button Resource ID*/
	public final static int	ID_MONTH_ASCEND			= 4;
	/** month GridView Resource ID (month only mode)*/
	public final static int	ID_MONTH_GRIDS			= 4;
	/** ID of descend Month button Resource ID*/
	public final static int	ID_MONTH_DESCEND		= 5;
	/** WeekHeadView Resource ID*/
	public final static int	ID_WEEK_HEAD			= 6;
	/**
	 * Like the other ID_ and LAYOUT_ constants, this is an index into the compoentIds array, not a
	 * resource ID. Several indexes share a slot, for example 4 for ID_MONTH_ASCEND and
	 * ID_MONTH_GRIDS, or 7 for ID_MONTH_CELL and LAYOUT_WEEKHEAD_ITEM. The mode decides which
	 * meaning is read: month-only mode reads the month-grid entries, and full mode reads the
	 * button, week-head and day-grid entries.
	 */
	public final static int	ID_MONTH_CELL			= 7;
	public final static int ID_MONTH_TEXT			= 8;
	
	/** calendar's date GridView Resource ID*/
	public final static int	ID_DATE_GRIDS			= 9;
	/** calendar's date view layout Resource ID*/
	public final static int	LAYOUT_DATE				= 10;
	/** calendar's date TextView Resource ID in date view layout*/
	public final static int	ID_DATE					= 11;
	
	/** today calendar's date view layout Resource ID*/
	public final static int	LAYOUT_TODAY			= 12;
	/** layout Resource ID of days outside the displayed month*/
	public final static int LAYOUT_FILL_DAY			= 13;
	/** selected date's layout Resource ID*/
	public final static int LAYOUT_SELECTED			= 14;
	/** MidNight Flag ID*/
	public final static int ID_MIDNIGHT_FLAG		= 15;
	/** MidNight Tips ID*/
	public final static int ID_MIDNIGHT_TIPS		= 16;
	
	/** indexes into the localized text array */
	public final static int TEXT_SUNDAY			= 0;
	/**
	 * The first seven entries are weekday names starting at Sunday and are copied as they are into
	 * the week header. The array therefore needs at least seven entries in full mode, and nine
	 * when the locale is not English, because the title then reads the suffixes at 7 and 8.
	 */
	public final static int TEXT_MONDAY			= 1;
	public final static int TEXT_TUESDAY		= 2;
	public final static int TEXT_WENDESDAY		= 3;
	public final static int TEXT_THURSDAY		= 4;
	public final static int TEXT_FRIDAY			= 5;
	public final static int TEXT_SATURDAY		= 6;
	public final static int TEXT_YEAR 			= 7;
	public final static int TEXT_MONTH 			= 8;
	
	/** week head item TextView Resource ID*/
	public final static int	ID_WEEKHEAD_ITEM		= 8;
	
	/**
	 * Six rows of seven cells hold any month: at most six leading days plus 31 days gives 37
	 * cells.
	 */
	public final static int DISPLAYED_DAYS 			= 42;
	public  final static int DAYS_PER_LINE			= 7;
	/** layout Resource ID */
	public final static int LAYOUT_WEEKHEAD_ITEM	= 7;
	public final static int LAYOUT_MONTH_CELL		= 5;
	public final static int LAYOUT_MONTH_SELECTED	= 6;
	/** Behaviour flags */
	public final static int FLAG_DISABLE_YEARCONTROLLER 	= 1;
	public final static int FLAG_DISABLE_MONTHCONTROLLER 	= 1<<1;
	public final static int FLAG_ENABLE_GESTURE				= 1<<2;
	public final static int FLAG_ONLY_DISPLAY_CURMONTH_DAYS	= 1<<3;
	/**
	 * FLAG_TRIM_NEXTMONTH_DAYS lets generateCalendarData stop at 35 cells when the sixth row would
	 * hold only next month's days. FLAG_ONLY_DISPLAY_CURMONTH_DAYS blanks and disables cells
	 * outside the displayed month.
	 */
	public final static int FLAG_TRIM_NEXTMONTH_DAYS		= 1<<4;	
	
	private OnCalendarSelectedListener m_listener;
	/** Size Type */
	public  final static int WIDTH_FIXED		= 0;
	public  final static int WIDTH_FILLPARENT	= 1;
	public  final static int WIDTH_WRAPCONTENT	= 2;
	
	/**
	 * Minimum travel, in MotionEvent pixel coordinates, between the start and end of a fling
	 * before GestureListener treats it as a swipe.
	 */
	private final static int MIN_FLING_DISTANCE = 90;
	
	/**
	 * m_today is read once, at construction. When non-null, m_startDay and m_endDay bound the
	 * selectable range inclusively, compared by date only.
	 */
	private Calendar m_today;
	private Calendar m_startDay;
	private Calendar m_endDay;
	private Calendar m_selectedDay;
	
	private Context  m_context;
	
	public  final static int MODE_FULL			= 0;
	public  final static int MODE_MONTH_ONLY	= 1;
	
	private int m_mode = MODE_FULL;
	
	/**
	 * Displayed year and 0-based month, as in Calendar.MONTH (0 for January). Every navigation
	 * step changes these first and regenerates afterwards.
	 */
	private int m_year;
	private int m_month;
	private int m_widthType;
	/**
	 * With -1, show() leaves the window width alone; any other value is written to the window's
	 * layout width before showing.
	 */
	private int m_width = -1;
		
	private String[] m_text;
	
	/**
	 * Caller's array of resource IDs, indexed by the ID_ and LAYOUT_ constants.
	 */
	private int[] m_resIds;	
	private int   m_flags;
	
	private View m_mainView;
	private View m_viewAscendYear;
	private View m_viewAscendMonth;
	/** title TextView*/
	private TextView m_viewTitle;
	private View m_viewDescendYear;
	private View m_viewDescendMonth;
	private GridView m_dateCells;
	private SimpleAdapter m_daysAdapter;
	private GridView m_monthCells;
	private ArrayAdapter m_monthAdapter;
	/**
	 * One map per day cell, in grid order. KEY_CALENDAR holds that cell's Calendar, which getView
	 * and onItemClick read back by position.
	 */
	private ArrayList<HashMap<String, ?>> m_calendarData;
	
	private GestureDetector m_gestrueDetector;
	
	private boolean m_isLocaleEN=true;
	
    public static final int[] CALENDAR_MONTHMODE_RESIDS = new int[10];
    
	/**
	 * True when the dialog was built before 05:00. Together with m_isForHotel, it makes
	 * setForHotel show the midnight tips view.
	 */
	private boolean m_isMidNight = false;
	private boolean m_isForHotel = false;
	
	/**
	 * @function callback when date has been selected.
	 */
	public interface OnCalendarSelectedListener
	{
		/**
		 * Receives the picked day: the cell's own Calendar in full mode, or the first day of the
		 * picked month in month-only mode.
		 */
		public void onCalendarSelected(Calendar day);
	}
	
	/**
	 * English titles use a full month name followed by the year. Other locales put the localized
	 * year and month suffixes from m_text after the numbers, as DateFormat patterns.
	 */
	private String getDefaultDateTitle(){
		if(m_isLocaleEN)
			return "MMMMMMMMMM yyyy";
		else
			return String.format("yyyy%1$sMM%2$s", m_text[TEXT_YEAR],m_text[TEXT_MONTH]);
	}
	
	/**
	 * @function  Default Constructor
	 */
	public CustomCalendarDialog(Context context, int[] compoentIds, int textId,
			int flags , OnCalendarSelectedListener listener) {
		super(context);
		
		this.init(context,compoentIds,textId,flags,listener);
		
		reset();
	}
	
	public CustomCalendarDialog(Context context, int[] compoentIds, int textId,
			int flags , OnCalendarSelectedListener listener,int mode) {
		super(context);
		
		
		// m_mode must be set before init, which branches on it to build either the month grid or
		// the day grid.
		m_mode = mode;
		this.init(context,compoentIds,textId,flags,listener);
		
		reset();
	}
	
	
	private void init(Context context, int[] compoentIds, int textId,int flags ,
			com.velralio.hotel.dialogutil.CustomCalendarDialog.OnCalendarSelectedListener listener)
	{
		
		m_context 		= context;
		m_resIds  		= compoentIds;
		m_flags   		= flags;
		m_listener 		= listener;
		
		
		// Chosen once from the default locale's language code; it picks the title pattern in
		// getDefaultDateTitle and updateTitle.
		m_isLocaleEN=Locale.getDefault().getLanguage().equals("en")?true:false;
		
		//打开手势处理
		m_gestrueDetector = new GestureDetector(getContext(), new GestureListener());
		
		m_today	= CalendarUtils.getCalendarInstance();
		m_year		= m_today.get(Calendar.YEAR);
		m_month		= m_today.get(Calendar.MONTH);
	
		int hour	= m_today.get(Calendar.HOUR_OF_DAY);
		// Hours 0 to 4 count as midnight. For example, 03:30 gives hour 3 and sets the flag, while
		// 05:00 does not.
		m_isMidNight= hour<5;
		
		// inflate main Views
		LayoutInflater inflater = LayoutInflater.from(m_context);
		m_mainView = inflater.inflate(compoentIds[LAYOUT_MAINVIEW], null);			
		
		if( m_mode==MODE_MONTH_ONLY)
		{
			m_monthCells = (GridView)m_mainView.findViewById(m_resIds[ID_MONTH_GRIDS]);
			String[] months = m_context.getResources().getStringArray(m_resIds[ID_MONTH_TEXT]);
			
			// Month-only grid with one cell per string in the month-name array. Position 0 is
			// January, so positions match Calendar.MONTH.
			m_monthAdapter = new ArrayAdapter(m_context,m_resIds[LAYOUT_MONTH_CELL],m_resIds[ID_MONTH_CELL], months)
			{
				public View getView(final int position, View convertView, ViewGroup parent) {
					View view;	
					// Once a day is selected, every cell is inflated fresh without reusing
					// convertView, so selected and plain layouts never get mixed. Only the month
					// field of m_selectedDay is compared with the position.
					if (m_selectedDay != null) {
						LayoutInflater inflater = LayoutInflater.from(m_context);
						int layoutId = (m_selectedDay.get(Calendar.MONTH) == position ? 
								m_resIds[LAYOUT_MONTH_SELECTED] : m_resIds[LAYOUT_MONTH_CELL]); 
						view = inflater.inflate(layoutId, null);	
						((TextView)view.findViewById(m_resIds[ID_MONTH_CELL])).setText((String) getItem(position));
					} else {
						view = super.getView(position, convertView, parent);
					}
					
					view.setEnabled(true);
					view.setClickable(false);
					
					// Months before the start month are disabled only while the start year is
					// displayed, and months after the end month only in the end year. In other
					// years every month stays enabled.
					if (m_startDay != null && m_year == m_startDay.get(Calendar.YEAR))
						view.setEnabled(position >= m_startDay.get(Calendar.MONTH));
					
					if (m_endDay != null && m_year == m_endDay.get(Calendar.YEAR))
						view.setEnabled(view.isEnabled() && position <= m_endDay.get(Calendar.MONTH));
					
					if (!view.isEnabled()) {
						if(this instanceof View.OnClickListener)
						{
							view.setOnClickListener(new OnClickListenerAgent(null, "com.velralio.android.hotel"));
						}else
						{
							view.setOnClickListener(null);
						}
					}
					return view;
				}
			};
			
			m_monthCells.setAdapter(m_monthAdapter);
			// The dialog implements AdapterView.OnItemClickListener, so the grid gets this dialog
			// wrapped in an OnItemClickListenerAgent.
			if(this instanceof AdapterView.OnItemClickListener)
			{
				m_monthCells.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));
			}else
			{
				m_monthCells.setOnItemClickListener(this);
			}
		}
		
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow();
		setContentView(m_mainView);
	
		// get localized String array;
		m_text = context.getResources().getStringArray(textId);
		// retrieve Views
		m_viewTitle = (TextView)m_mainView.findViewById(m_resIds[ID_TITLE]);
		
		// This must come after m_text is loaded and m_viewTitle is found, because in month-only
		// mode generateCalendarData calls updateTitle at once. In full mode m_daysAdapter does not
		// exist yet, so this call only fills m_calendarData.
		generateCalendarData();
		
		updateTitle();
		
		/*********************************************************************************
		 * Initialize Title's Ascending and Dropping Buttons
		 **********************************************************************************/
		if ((m_flags & FLAG_DISABLE_YEARCONTROLLER) == 0||m_mode==MODE_MONTH_ONLY)
		{
			// In month-only mode the year buttons are wired whatever the flag says.
			// updateControllers and onClick test the same condition, so they only touch buttons
			// that were looked up here.
			m_viewAscendYear = m_mainView.findViewById(m_resIds[ID_YEAR_ASCEND]);
			
			// The dialog implements View.OnClickListener, so each button gets this dialog wrapped
			// in an OnClickListenerAgent.
			if(this instanceof View.OnClickListener)
			{
				m_viewAscendYear.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			}else
			{
				m_viewAscendYear.setOnClickListener(this);
			}
			
			
			m_viewDescendYear = m_mainView.findViewById(m_resIds[ID_YEAR_DESCEND]);
			if(this instanceof View.OnClickListener)
			{
				m_viewDescendYear.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			}else
			{
				m_viewDescendYear.setOnClickListener(this);
			}
		}
		
		if(m_mode==MODE_FULL){
		
			if ((m_flags & FLAG_DISABLE_MONTHCONTROLLER) == 0)
			{
				m_viewAscendMonth = m_mainView.findViewById(m_resIds[ID_MONTH_ASCEND]);
				if(this instanceof View.OnClickListener)
				{
					m_viewAscendMonth.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				}else
				{
					m_viewAscendMonth.setOnClickListener(this);
				}
				
				m_viewDescendMonth = m_mainView.findViewById(m_resIds[ID_MONTH_DESCEND]);
				
				if(this instanceof View.OnClickListener)
				{
					m_viewDescendMonth.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				}else
				{
					m_viewDescendMonth.setOnClickListener(this);
				}
			}
			
			GridView weekHeadView = (GridView)m_mainView.findViewById(m_resIds[ID_WEEK_HEAD]);
			String[]  weekdays	= new String[7];
			// Copies the first seven text entries, Sunday first. This matches
			// generateCalendarData, which places Sunday in column one.
			System.arraycopy(m_text, 0, weekdays, 0, 7);
			ArrayAdapter weekAdapter = new ArrayAdapter<String>
										(context, 
										 m_resIds[LAYOUT_WEEKHEAD_ITEM],
										 m_resIds[ID_WEEKHEAD_ITEM],
										 weekdays);
			weekHeadView.setAdapter(weekAdapter);
			
			m_dateCells 	= (GridView)m_mainView.findViewById(m_resIds[ID_DATE_GRIDS]);			
			// The overridden getView bypasses the SimpleAdapter's from/to mapping: it inflates a
			// layout for each cell and writes the day number itself.
			m_daysAdapter = new SimpleAdapter(m_context, m_calendarData, // data
											  m_resIds[LAYOUT_DATE],     // layout
											  new String[] { KEY_DATE }, // from
											  new int[] { m_resIds[ID_DATE] }) // to
			{
				public View getView(final int position, View convertView, ViewGroup parent) {
					
					Calendar calendar = (Calendar)m_calendarData.get(position).get(KEY_CALENDAR);
					int resId = LAYOUT_DATE;
	                
					// Layout priority is the selected day, then today, then days outside the
					// displayed month, otherwise the plain date layout. A selected today shows as
					// selected.
					if(m_selectedDay != null && compareDate(calendar, m_selectedDay) == 0) {
						resId = LAYOUT_SELECTED;
					} else if (compareDate(calendar, m_today) == 0) {
						resId = LAYOUT_TODAY;
					} else if (calendar.get(Calendar.MONTH) != m_month) {
						resId = LAYOUT_FILL_DAY;
					}
				
					View date_cell = LayoutInflater.from(getContext()).inflate(m_resIds[resId], null);
					
					// A selected or today cell from another month does not use the fill layout, so
					// it keeps its number even with FLAG_ONLY_DISPLAY_CURMONTH_DAYS.
					boolean emptyView = (resId == LAYOUT_FILL_DAY) && (m_flags & FLAG_ONLY_DISPLAY_CURMONTH_DAYS) != 0;
					String d = (emptyView ? "" : calendar.get(Calendar.DAY_OF_MONTH)+"");
					((TextView)date_cell.findViewById(m_resIds[ID_DATE])).setText(d);
					if (emptyView)
						date_cell.setEnabled(false);
					
					// The range checks compare by date only, so the start and end days themselves
					// stay enabled.
					if (m_startDay != null)
					{
						if (date_cell.isEnabled() && compareDate(calendar, m_startDay) < 0)
						{
							date_cell.setEnabled(false);
						}
						
						date_cell.findViewById(m_resIds[ID_MIDNIGHT_FLAG]);
						
					}
					
					if (m_endDay != null)
					{
						if (date_cell.isEnabled() && compareDate(calendar, m_endDay) > 0)
						{
							date_cell.setEnabled(false);
						}
					}
					
					if (!date_cell.isEnabled())
					{
						if(this instanceof View.OnClickListener)
						{
							date_cell.setOnClickListener(new OnClickListenerAgent(null, "com.velralio.android.hotel"));
						}else
						{
							date_cell.setOnClickListener(null);
						}
					}
					return date_cell;
				}
			};
			m_dateCells.setAdapter(m_daysAdapter);
			if(this instanceof AdapterView.OnItemClickListener)
			{
				m_dateCells.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));
			}else
			{
				m_dateCells.setOnItemClickListener(this);
			}
		}
	}	
	
	/**
     * @function Compare the dates of two Calendars, ignoring the time of day
     * @return the difference of the first differing field (year, month, day); 0 if equal
     */
    public final static int compareDate(Calendar c1, Calendar c2) {
    	// Only the sign is meaningful. For example, 2024-03-05 against 2024-01-20 returns 2, the
    	// month difference, not a day count.
    	int y1 = c1.get(Calendar.YEAR);
    	int y2 = c2.get(Calendar.YEAR);
    	int m1 = c1.get(Calendar.MONTH);
    	int m2 = c2.get(Calendar.MONTH);
    	int d1 = c1.get(Calendar.DAY_OF_MONTH);
    	int d2 = c2.get(Calendar.DAY_OF_MONTH);
    	return (y1==y2)? ((m1==m2)? d1-d2 : m1-m2) : y1-y2;
    }


	/**
	 * Moves the display to the month of day and rebuilds the grid. The same Calendar object is
	 * stored, not a copy.
	 */
	public void setSelectedDay(Calendar day) {
		m_selectedDay = day;
		m_year = day.get(Calendar.YEAR);
		m_month = day.get(Calendar.MONTH);
		
		generateCalendarData();
	}
	
	/** Disabled the days before the day in the lists */
	public void setStartDay(Calendar day) {
		// Only the navigation buttons are refreshed here. The grid applies the new bound the next
		// time its cells are drawn, and the displayed month is clamped only on a later year
		// change.
		m_startDay = day;
		updateControllers();
	}

	/** Disabled the days after the day in the lists */
	public void setEndDay(Calendar day) {
		m_endDay = day;
		updateControllers();
	}
	
	/**
	 * In full mode, shows the midnight tips view only when the dialog was built before 05:00 and
	 * isForHotel is true, and hides it otherwise. Month-only mode leaves the view untouched.
	 */
	public void setForHotel(boolean isForHotel)
	{
		m_isForHotel = isForHotel;
		
		if(m_mode == MODE_FULL)
		{
			if(m_isMidNight && m_isForHotel)
			{
				TextView txtMidNightFlag = (TextView)m_mainView.findViewById(m_resIds[ID_MIDNIGHT_TIPS]);
				txtMidNightFlag.setVisibility(View.VISIBLE);
				
				int today = m_today.get(Calendar.DAY_OF_MONTH);
				Calendar tempDay = (Calendar)m_today.clone();
				tempDay.add(Calendar.DAY_OF_MONTH, -1);
				int yesterday = tempDay.get(Calendar.DAY_OF_MONTH);
				
			}else
			{
				m_mainView.findViewById(m_resIds[ID_MIDNIGHT_TIPS]).setVisibility(View.GONE);
			}
		}
	}
	
	private void updateControllers()
    {
    	// Each bound governs only the buttons that point toward it. For example, with a start day
    	// in March 2024, showing March 2024 disables both descend buttons, while showing April
    	// 2024 enables descend-month only.
    	if (m_startDay != null) {
    		int startYear = m_startDay.get(Calendar.YEAR);
    		int startMonth = m_startDay.get(Calendar.MONTH);
    	
    		if ((m_flags & FLAG_DISABLE_YEARCONTROLLER) == 0||m_mode==MODE_MONTH_ONLY)
    			m_viewDescendYear.setEnabled(m_year > startYear);
    		
    		if (m_mode == MODE_FULL && (m_flags & FLAG_DISABLE_MONTHCONTROLLER) == 0) {
	    		if (m_year != startYear)
	    			m_viewDescendMonth.setEnabled(true);
	    		else
	    			m_viewDescendMonth.setEnabled(m_month > startMonth);
    		}
    	}
    	
    	if (m_endDay != null) {
    		int endYear = m_endDay.get(Calendar.YEAR);
    		int endMonth = m_endDay.get(Calendar.MONTH);
	
    		if ((m_flags & FLAG_DISABLE_YEARCONTROLLER) == 0||m_mode==MODE_MONTH_ONLY)
    			m_viewAscendYear.setEnabled(m_year < endYear);

    		if (m_mode == MODE_FULL && (m_flags & FLAG_DISABLE_MONTHCONTROLLER) == 0) {
	    		if (m_year != endYear)
	    			m_viewAscendMonth.setEnabled(true);
	    		else
	    			m_viewAscendMonth.setEnabled(m_month < endMonth);
    		}
    	}
    }
	
    private static final String KEY_DATE = "d";
    private static final String KEY_CALENDAR = "c";
    
    /**
     * Full mode clears and refills the existing list rather than replacing it, because the
     * SimpleAdapter holds that same list. Month-only mode has no day data and only refreshes the
     * controls, the title and the month grid.
     */
    private void generateCalendarData() {
		if(m_mode ==MODE_FULL)
		{
			if (m_calendarData == null)
				m_calendarData = new ArrayList<HashMap<String, ?>>();
			else
				m_calendarData.clear();
			
			// Calendar for the first day of the displayed month; every other cell is a clone
			// offset from it.
			Calendar calendar = CalendarUtils.getCalendarInstance();
			calendar.set(Calendar.YEAR, m_year);
			calendar.set(Calendar.MONTH, m_month);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			
			// leading days of the previous month, shown without a day number
			int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK counts from Sunday = 1, so a month starting on Wednesday (4) gets three
			// leading cells at offsets -3, -2 and -1. These entries carry no KEY_DATE; getView
			// writes their number from the Calendar.
			if (firstDayOfWeek > 1) {
				for (int i=1; i<firstDayOfWeek; ++i) {
					Calendar day = (Calendar)calendar.clone();
					day.add(Calendar.DAY_OF_MONTH, i-firstDayOfWeek);
					HashMap<String, Object> date = new HashMap<String, Object>();
					date.put(KEY_CALENDAR, day);
					m_calendarData.add(date);
				}
			}
			
			HashMap<String, Object> date = new HashMap<String, Object>();
			date.put(KEY_CALENDAR, calendar);
			date.put(KEY_DATE, calendar.get(Calendar.DAY_OF_MONTH));
			m_calendarData.add(date);
			
			int d = 0;
			// Fills forward one day at a time up to 42 cells. For a 30-day month with three
			// leading cells, the 1st plus 38 further days run into the following month.
			while (m_calendarData.size() < DISPLAYED_DAYS) {
				++d;
				Calendar day = (Calendar)calendar.clone();
				day.add(Calendar.DAY_OF_MONTH, d);
				date = new HashMap<String, Object>();
				date.put(KEY_CALENDAR, day);
				date.put(KEY_DATE, day.get(Calendar.DAY_OF_MONTH));
				m_calendarData.add(date);
				
				// drop the last line when it would only contain next month's days
				if ((m_flags & FLAG_TRIM_NEXTMONTH_DAYS) != 0) {
					// At 35 cells, the loop stops if the next day already lies outside the
					// displayed month. A 28-day February starting on Sunday reaches cell 35 at 7
					// March, so the sixth row is dropped. A 31-day month starting on Friday
					// reaches cell 35 at the 30th and keeps all 42 cells.
					if (m_calendarData.size() == (DISPLAYED_DAYS-DAYS_PER_LINE)) {
						Calendar day_next = (Calendar)day.clone();
						day_next.add(Calendar.DAY_OF_MONTH, 1);
						if (day_next.get(Calendar.MONTH) != m_month)
							break;
					}
				}
			}
			
			// m_daysAdapter is null only during the call from init, before the adapter exists.
			if (m_daysAdapter != null) {
				m_daysAdapter.notifyDataSetChanged();
				updateControllers();
				updateTitle();
			}
		}
		else if(m_mode==MODE_MONTH_ONLY)
		{
			updateControllers();
			updateTitle();
			m_monthAdapter.notifyDataSetChanged();
		}
	}
    
	private void reset()
	{
    }
	
	
	public void setGravity(int gravity)
	{
		getWindow().setGravity(gravity);
	}
	

	
    public void setWidth(int width)
    {
    	m_width = width;
    }
    
    public void show() {
		int width = m_widthType;
		// The width is written into the window attributes just before super.show() displays the
		// window.
		if(m_width != -1)
    	{
    		Window window = getWindow();
    		WindowManager.LayoutParams params = window.getAttributes();
    		params.width = m_width;
    		window.setAttributes(params);
    	}
    	
		super.show();
    }
    
    /**
     * Clamps m_month into the start and end months when a year change lands on the start or end
     * year. Example: showing November 2024 with an end day in March 2025, ascending the year sets
     * m_year to 2025 and clamps m_month to 2 (March).
     */
    private void checkCalendarArea()
    {
		if (m_endDay != null) {
			int endYear  = m_endDay.get(Calendar.YEAR);
			int endMonth = m_endDay.get(Calendar.MONTH);
			
			if (endYear == m_year && m_month > endMonth) {
				m_month = endMonth;
			}
		}
    	
    	if (m_startDay != null) {
			int startYear  = m_startDay.get(Calendar.YEAR);
			int startMonth = m_startDay.get(Calendar.MONTH);
			
			if (startYear == m_year && m_month < startMonth) {
				m_month = startMonth;
			}
    	}
    }
    
    /**
     * @function process to Ascend Year
     */
    private void ascendYear(boolean update)
    {
		m_year++;
		checkCalendarArea();
		// update is false when called from ascendMonth, which regenerates once by itself after
		// wrapping the month.
		if (update) {
			updateControllers();
			generateCalendarData();
		}
	}
		
	/**
	 * @function process to Descend Year
	 */
	private void descendYear(boolean update)
	{
		m_year--;
		checkCalendarArea();
		if (update)
			generateCalendarData();
	}
	
	/**
	 * @function process to Ascend Month
	 */
	private void ascendMonth()
	{
		// December wraps to January of the next year. ascendYear(false) also reruns the start/end
		// clamp, so the month may move again before regenerating.
		m_month++;
		if (m_month > 11) {
			m_month = 0;
			ascendYear(false);
		}
		generateCalendarData();
	}
	
	/**
	 * @function process to Descend Month
	 */
	private void descendMonth()
	{
		m_month--;
		if (m_month < 0) {
			m_month = 11;
			descendYear(false);
		}
		generateCalendarData();
	}
	
	/**
	 * @function show the displayed year (and month in full mode) in the title,
	 * formatted for the current locale.
	 */
	private void updateTitle() {
		
		String patternTitle=getDefaultDateTitle();
		// Month-only mode leaves only the year in the pattern, with the localized year suffix
		// outside English.
		if(m_mode==MODE_MONTH_ONLY)
		{
			if(m_isLocaleEN)
				patternTitle="yyyy";
			else
			 patternTitle = String.format("yyyy%1$s", m_text[TEXT_YEAR]);
		}
		Calendar cal = CalendarUtils.getCalendarInstance();
		cal.set(Calendar.YEAR, m_year);
		cal.set(Calendar.MONTH, m_month);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		
		// Formats the first day of the displayed month, so only its year and month reach the
		// title.
		CharSequence formatedDate = DateFormat.format(patternTitle, cal);
		m_viewTitle.setText(formatedDate);
	}
	
	////////////////////////////////////////////////////////////////////////////
	// OnClickListener Interface
	////////////////////////////////////////////////////////////////////////////
	public void onClick(View v)
	{
		// In month-only mode m_viewAscendMonth and m_viewDescendMonth are never assigned and stay
		// null, so the month branch below never matches v.
		if ((m_flags & FLAG_DISABLE_YEARCONTROLLER) == 0||m_mode==MODE_MONTH_ONLY)
		{
			if (v == m_viewAscendYear)
				ascendYear(true);
			else if (v == m_viewDescendYear)
				descendYear(true);
		}
		
		if ((m_flags & FLAG_DISABLE_MONTHCONTROLLER) == 0)
		{			
			/// Ascend Month event handler
			if (v == m_viewAscendMonth)
				ascendMonth();
			/// Descend Month event handler
			else if (v == m_viewDescendMonth)
				descendMonth();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    // Returns the detector's result, which tells the touched view whether the event was
	    // consumed.
	    return m_gestrueDetector.onTouchEvent(event);
	}

	/**
	 * Drops references to the views, adapters, data and listener. After this the instance must not
	 * be shown or navigated again, because those methods read the nulled fields.
	 */
	private void destroy() {
		m_calendarData = null;
		m_context = null;
		m_dateCells = null;
		m_daysAdapter = null;
		m_endDay = null;
		m_gestrueDetector = null;
		m_listener = null;
		m_mainView = null;
		m_resIds = null;
		m_selectedDay = null;
		m_startDay = null;
		m_text = null;
		m_today = null;
		m_viewAscendMonth = null;
		m_viewAscendYear = null;
		m_viewDescendMonth = null;
		m_viewDescendYear = null;
		m_viewTitle = null;
		m_monthAdapter = null;
		m_monthCells = null;
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// OnItemClickListener Interface
	////////////////////////////////////////////////////////////////////////////////
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The listener is called before destroy, which nulls both m_listener and m_calendarData. A
		// leading or trailing cell reports its own day, which falls in the neighbouring month.
		if (parent == m_dateCells) {
			if(m_listener != null)
				m_listener.onCalendarSelected((Calendar)m_calendarData.get(position).get(KEY_CALENDAR));
			
			destroy();
			dismiss();
		} else if (parent == m_monthCells) {
			// The grid position is the 0-based month. The reported Calendar is the 1st of that
			// month in the displayed year.
			m_month = position;
			if(m_listener != null)
			{	
				Calendar cal = CalendarUtils.getCalendarInstance();
				cal.set(Calendar.YEAR, m_year);
				cal.set(Calendar.MONTH, m_month);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				m_listener.onCalendarSelected(cal);
			}
			destroy();
			dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back releases the fields first; super then handles the key as any dialog would.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			destroy();
		return super.onKeyDown(keyCode,event);
	}
	
	/**
	 * @class  GestureListener
	 * @function  The Gesture Listener for CustomCalendarDialog
	 */
	public class GestureListener extends GestureDetector.SimpleOnGestureListener {		
		@Override  
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean handled = true;
			float x1 = e1.getX();
			float x2 = e2.getX();
			float y1 = e1.getY();
			float y2 = e2.getY();
			
			// Horizontal swipes take priority. A finger moving left by more than 90 pixels goes to
			// the next month, and moving right goes to the previous one, each only if the matching
			// month button is enabled. Example: from x=300 to x=180 travels 120 and advances one
			// month.
			if (x1 - x2 > MIN_FLING_DISTANCE) {
				if (m_viewAscendMonth.isEnabled())
					ascendMonth();
			} else if (x2 - x1 > MIN_FLING_DISTANCE) {
				if (m_viewDescendMonth.isEnabled())
					descendMonth();
			} else {
				// Otherwise an upward swipe goes back a year and a downward one goes forward. Both
				// are gated by the year buttons' enabled states, which updateControllers keeps in
				// line with the start and end days.
				if (y1 - y2 > MIN_FLING_DISTANCE) {
					if (m_viewDescendYear.isEnabled())
						descendYear(true);
				} else if (y2 - y1 > MIN_FLING_DISTANCE) {
					if (m_viewAscendYear.isEnabled())
						ascendYear(true);
				}
				// Vertical and short flings report the event as not handled, even when the year
				// changed.
				handled = false;
			}
			return handled;
		}
	}
	/**
	 * @var 定义Calendar TAG
	 * @function  作用为记录日志TAG
	 */
	public static final String TAG			= "CustomCalendarDialog";


}
