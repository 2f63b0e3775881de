// Stand-in for the app's modified caldroid (com.roomorama.caldroid) CaldroidFragment: a month calendar (or a one-week strip) of date cells with a title, weekday row and arrows, reporting clicks and moves to a CaldroidListener.
package com.roomorama.caldroid;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import cn.bh.test.R;
import hirondelle.date4j.DateTime;

public class CaldroidFragment extends Fragment {

	/** Text colour of dates that cannot be chosen. */
	public static int disabledTextColor = Color.GRAY;
	/** Text colour of selected dates. */
	public static int selectedTextColor = Color.WHITE;
	static final int SELECTED_BACKGROUND = 0xFF33B5E5;

	// keys of getCaldroidData()
	static final String DISABLE_DATES = "disableDates";
	static final String SELECTED_DATES = "selectedDates";
	static final String MIN_DATE_TIME = "_minDateTime";
	static final String MAX_DATE_TIME = "_maxDateTime";
	static final String START_DAY_OF_WEEK = "startDayOfWeek";
	static final String SIX_WEEKS_IN_CALENDAR = "sixWeeksInCalendar";
	/** present only in the week view: a date of the week shown */
	static final String WEEK_DATE = "_weekDate";

	public final String TAG = "CaldroidFragment";

	/**
	 * The date the calendar is on: month (1 to 12) and year of the page shown, day the day of that
	 * month whose week the week view shows. From the arguments "month", "year", "day"; by default
	 * today.
	 */
	public int month = -1;
	public int year = -1;
	public int day = -1;

	/** first day of a week row: 1 = Sunday ... 7 = Saturday */
	protected int startDayOfWeek = 1;
	protected boolean sixWeeksInCalendar = true;
	protected boolean enableSwipe = true;
	protected boolean showNavigationArrows = true;

	/** handed to every grid adapter; the app's adapters read their own keys from it */
	protected HashMap<String, Object> extraData = new HashMap<String, Object>();

	private CaldroidListener caldroidListener;
	private boolean weekView;
	private DateTime selectedDate;

	private TextView monthTitleTextView;
	private GridView weekdayGridView;
	private Button leftArrowButton;
	private Button rightArrowButton;
	private CaldroidGridAdapter datesAdapter;

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	public CaldroidListener getCaldroidListener() {
		return caldroidListener;
	}

	public TextView getMonthTitleTextView() {
		return monthTitleTextView;
	}

	public GridView getWeekdayGridView() {
		return weekdayGridView;
	}

	public Button getLeftArrowButton() {
		return leftArrowButton;
	}

	public Button getRightArrowButton() {
		return rightArrowButton;
	}

	/** The settings the grid adapters draw from. */
	public HashMap<String, Object> getCaldroidData() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		ArrayList<DateTime> selected = new ArrayList<DateTime>();
		if (selectedDate != null) {
			selected.add(selectedDate);
		}
		data.put(SELECTED_DATES, selected);
		data.put(DISABLE_DATES, new ArrayList<DateTime>());
		data.put(START_DAY_OF_WEEK, startDayOfWeek);
		data.put(SIX_WEEKS_IN_CALENDAR, sixWeeksInCalendar);
		if (weekView) {
			data.put(WEEK_DATE, currentDate());
		}
		return data;
	}

	/** The adapter of the date cells; subclasses give their own. */
	public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
		return new CaldroidGridAdapter(getActivity(), month, year, getCaldroidData(), extraData);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar today = Calendar.getInstance();
		Bundle args = getArguments();
		if (args == null) {
			args = new Bundle();
		}
		month = args.getInt("month", today.get(Calendar.MONTH) + 1);
		year = args.getInt("year", today.get(Calendar.YEAR));
		boolean thisMonth = month == today.get(Calendar.MONTH) + 1 && year == today.get(Calendar.YEAR);
		day = args.getInt("day", thisMonth ? today.get(Calendar.DAY_OF_MONTH) : 1);
		startDayOfWeek = args.getInt("startDayOfWeek", startDayOfWeek);
		sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", sixWeeksInCalendar);
		enableSwipe = args.getBoolean("enableSwipe", enableSwipe);
		showNavigationArrows = args.getBoolean("showNavigationArrows", showNavigationArrows);
		day = Math.min(Math.max(day, 1), DateTime.forDateOnly(year, month, 1).getNumDaysInMonth());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.caldroid_calendar_view, container, false);
		monthTitleTextView = (TextView) view.findViewById(R.id.calendar_month_year_textview);
		leftArrowButton = (Button) view.findViewById(R.id.calendar_left_arrow);
		rightArrowButton = (Button) view.findViewById(R.id.calendar_right_arrow);
		weekdayGridView = (GridView) view.findViewById(R.id.weekday_gridview);

		leftArrowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prevMonth();
			}
		});
		rightArrowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextMonth();
			}
		});
		int arrows = showNavigationArrows ? View.VISIBLE : View.INVISIBLE;
		leftArrowButton.setVisibility(arrows);
		rightArrowButton.setVisibility(arrows);

		weekdayGridView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.caldroid_date_cell, weekdayNames()));

		SwipeFrame frame = new SwipeFrame(getActivity());
		GridView dateGridView = (GridView) inflater.inflate(R.layout.caldroid_date_grid_fragment, frame, false);
		frame.addView(dateGridView);
		((ViewGroup) view.findViewById(R.id.calendar_dates_frame)).addView(frame,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		datesAdapter = getNewDatesGridAdapter(month, year);
		dateGridView.setAdapter(datesAdapter);
		dateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View cell, int position, long id) {
				DateTime date = datesAdapter.getDatetimeList().get(position);
				selectedDate = date;
				if (date.getMonth() == month && date.getYear() == year) {
					day = date.getDay();
				}
				refreshView();
				if (caldroidListener != null) {
					caldroidListener.onSelectDate(CalendarHelper.convertDateTimeToDate(date), cell);
				}
			}
		});
		dateGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View cell, int position, long id) {
				if (caldroidListener != null) {
					DateTime date = datesAdapter.getDatetimeList().get(position);
					caldroidListener.onLongClickDate(CalendarHelper.convertDateTimeToDate(date), cell);
				}
				return true;
			}
		});
		refreshMonthTitle();
		if (caldroidListener != null) {
			// the first month shown counts as a change of month, so listeners set up its title and data
			caldroidListener.onChangeMonth(month, year);
			caldroidListener.onCaldroidViewCreated();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		datesAdapter = null;
	}

	/** Short weekday names, in row order from startDayOfWeek. */
	private ArrayList<String> weekdayNames() {
		String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < 7; i++) {
			list.add(names[(startDayOfWeek - 1 + i) % 7 + 1]);
		}
		return list;
	}

	private DateTime currentDate() {
		return DateTime.forDateOnly(year, month, day);
	}

	/** Redraws the cells and title with the current settings (no effect before the view exists). */
	public void refreshView() {
		if (datesAdapter == null) {
			return;
		}
		datesAdapter.update(month, year, getCaldroidData());
		refreshMonthTitle();
	}

	private void refreshMonthTitle() {
		if (monthTitleTextView != null) {
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.set(year, month - 1, 1);
			monthTitleTextView.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(cal.getTime()));
		}
	}

	/** The month view: the whole month grid. */
	public void showMonthCalendar() {
		weekView = false;
		refreshView();
	}

	/** The week view: only the week of the current date. */
	public void showWeekCalendar() {
		weekView = true;
		refreshView();
	}

	/** One month back (one week back in the week view). */
	public void prevMonth() {
		if (weekView) {
			moveTo(currentDate().minusDays(7));
		} else {
			moveToMonth(-1);
		}
	}

	/** One month on (one week on in the week view). */
	public void nextMonth() {
		if (weekView) {
			moveTo(currentDate().plusDays(7));
		} else {
			moveToMonth(1);
		}
	}

	private void moveToMonth(int delta) {
		int m = month + delta;
		int y = year;
		if (m < 1) {
			m = 12;
			y--;
		} else if (m > 12) {
			m = 1;
			y++;
		}
		int d = Math.min(day, DateTime.forDateOnly(y, m, 1).getNumDaysInMonth());
		moveTo(DateTime.forDateOnly(y, m, d));
	}

	/** Shows the month (in the week view, the week) of date. */
	public void moveToDate(Date date) {
		moveTo(CalendarHelper.convertDateToDateTime(date));
	}

	private void moveTo(DateTime date) {
		boolean pageChanged;
		if (weekView) {
			pageChanged = !CalendarHelper.getWeek(date, startDayOfWeek).get(0)
					.equals(CalendarHelper.getWeek(currentDate(), startDayOfWeek).get(0));
		} else {
			pageChanged = date.getMonth() != month || date.getYear() != year;
		}
		month = date.getMonth();
		year = date.getYear();
		day = date.getDay();
		refreshView();
		if (pageChanged && caldroidListener != null) {
			caldroidListener.onChangeMonth(month, year);
		}
	}

	/** Holds the date grid; a horizontal swipe over it moves to the next or previous page. */
	private class SwipeFrame extends FrameLayout {
		private final int touchSlop;
		private float downX;
		private float downY;
		private boolean swiping;

		SwipeFrame(Context context) {
			super(context);
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (!enableSwipe) {
				return false;
			}
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - downX);
				if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
					swiping = true;
				}
				break;
			default:
				break;
			}
			return swiping;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (!enableSwipe) {
				return false;
			}
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				downX = ev.getX();
				downY = ev.getY();
				return true;
			}
			if (action == MotionEvent.ACTION_UP) {
				float dx = ev.getX() - downX;
				if (Math.abs(dx) > Math.max(touchSlop, getWidth() / 6) && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					if (dx < 0) {
						nextMonth();
					} else {
						prevMonth();
					}
				}
				swiping = false;
			}
			return true;
		}
	}
}
