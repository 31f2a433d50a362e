/*
 * Drives linked year, month and optional day wheel pickers over a range expanded by DateData, and
 * reports the chosen date as text. showYM or showYMD fills the year wheel and preselects the
 * current year if it is in range. Then notifyMonthData rebuilds the month wheel and either
 * continues to notifyDayData, which rebuilds the day wheel and reports the full date, or reports
 * year and month. Each wheel's selection listener reruns this chain from its own level down. A
 * listener must be set before the show call for the initial selection to be reported, since the
 * update methods do nothing while it is null.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateChooseUtil {

    private DataAdapter yearAdapter;
    private DataAdapter monthAdapter;
    private DataAdapter dayAdapter;

    /**
     * Year, month and day tree from the latest show call; the month and day lookups read it.
     */
    private List<DateData.YearData> yearDataList = null;
    /**
     * Wheel labels, each a number followed by one unit character, which DataAdapter hides outside
     * Chinese and the parsers below strip off.
     */
    private ArrayList<String> year = new ArrayList<>();
    private ArrayList<String> month = new ArrayList<>();
    private ArrayList<String> day = new ArrayList<>();

    private Calendar ca = Calendar.getInstance();
    private int currentYear = ca.get(Calendar.YEAR);
    /**
     * Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 month labels. currentMonth
     * and currentDay are set to 0 once today's row has been found, which ends the one-time
     * preselection.
     */
    private int currentMonth = ca.get(Calendar.MONTH) + 1;
    private int currentDay = ca.get(Calendar.DATE);

    private int currentSelectYear;
    private int currentSelectMonth;
    private int currentSelectDay;
    /**
     * Row indices kept across list rebuilds, so after a year or month change the wheel stays on
     * the same row if it still exists.
     */
    private int currentYearItem;
    private int currentMonthItem;
    private int currentDayItem;

    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;

    private OnItemSelectedListener yearSelectListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            // Year labels are parsed from their first four characters, so years need exactly four
            // digits.
            currentSelectYear = Integer.valueOf(year.get(index).substring(0, 4));
            DateChooseUtil.this.notifyMonthData(currentSelectYear);
        }
    };
    private OnItemSelectedListener monthSelectListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            currentMonthItem = index;
            // A label longer than two characters holds a two-digit number: 12 plus the unit gives
            // 12, while a one-digit month plus the unit has length 2 and gives its single digit.
            if (month.get(index).length() > 2) {
                currentSelectMonth = Integer.valueOf(month.get(index).substring(0, 2));
            } else {
                currentSelectMonth = Integer.valueOf(month.get(index).substring(0, 1));
            }
            if (needNotifyDay) {
                DateChooseUtil.this.notifyDayData(currentSelectYear, currentSelectMonth);
            } else {
                updateYM();
            }
        }
    };
    private OnItemSelectedListener daySelectListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            // The day listener only records the choice and reports the full date, since nothing
            // below it needs rebuilding.
            currentDayItem = index;
            if (day.get(index).length() > 2) {
                currentSelectDay = Integer.valueOf(day.get(index).substring(0, 2));
            } else {
                currentSelectDay = Integer.valueOf(day.get(index).substring(0, 1));
            }
            updateYMD();
        }
    };

    private DateYMDSelectListener ymdSelectListener;
    private DateYMSelectListener ymSelectListener;
    /**
     * Set true by showYMD and false by showYM; decides whether a month change rebuilds the day
     * wheel or reports year and month.
     */
    private boolean needNotifyDay;

    /**
     * Year-month mode uses only two wheels with 16f text, and the chain ends in updateYM; it
     * returns quietly if either wheel is null.
     */
    public void showYM(String startDate, String endDate, WheelView year, WheelView month) {
        needNotifyDay = false;
        DateData dateData = new DateData();
        dateData.initYM(startDate, endDate);
        this.yearDataList = dateData.years;
        if (yearDataList == null) {
            return;
        }
        if (year == null || month == null) {
            return;
        }
        this.yearView = year;
        this.monthView = month;

        year.setCyclic(false);
        year.setTextSize(16f);
        year.setOnItemSelectedListener(yearSelectListener);

        month.setCyclic(false);
        month.setTextSize(16f);
        month.setOnItemSelectedListener(monthSelectListener);

        for (int i = 0; i < yearDataList.size(); i++) {
            DateData.YearData ydata = yearDataList.get(i);
            this.year.add(ydata.year + "年");
        }
        yearAdapter = new DataAdapter(this.year, 0);
        year.setAdapter(yearAdapter);

        // If the current year is not in the list, currentYearItem keeps its earlier value, 0 on
        // first use, so the first year is shown.
        for (int i = 0; i < this.year.size(); i++) {
            int y = Integer.valueOf(this.year.get(i).substring(0, 4));
            if (currentYear == y) {
                currentYearItem = i;
                break;
            }
        }
        year.setCurrentItem(currentYearItem);
        int sy = year.getCurrentItem();
        currentSelectYear = Integer.valueOf(this.year.get(sy).substring(0, 4));
        this.notifyMonthData(currentSelectYear);
    }

    //显示年月日
    public void showYMD(String startDate, String endDate, WheelView year, WheelView month,
                        WheelView day) {
        // Same steps as showYM with a third day wheel and 18f text; with needNotifyDay true, the
        // chain continues into notifyDayData.
        needNotifyDay = true;
        DateData dateData = new DateData();
        dateData.initDYM(startDate, endDate);
        this.yearDataList = dateData.years;
        if (yearDataList == null) {
            return;
        }

        if (year == null || month == null || day == null) {
            return;
        }
        this.yearView = year;
        this.monthView = month;
        this.dayView = day;

        year.setCyclic(false);
        year.setTextSize(18f);
        year.setOnItemSelectedListener(yearSelectListener);

        month.setCyclic(false);
        month.setTextSize(18f);
        month.setOnItemSelectedListener(monthSelectListener);

        day.setCyclic(false);
        day.setTextSize(18f);
        day.setOnItemSelectedListener(daySelectListener);

        for (int i = 0; i < yearDataList.size(); i++) {
            DateData.YearData ydata = yearDataList.get(i);
            this.year.add(ydata.year + "年");
        }
        yearAdapter = new DataAdapter(this.year, 0);
        year.setAdapter(yearAdapter);

        for (int i = 0; i < this.year.size(); i++) {
            int y = Integer.valueOf(this.year.get(i).substring(0, 4));
            if (currentYear == y) {
                currentYearItem = i;
                break;
            }
        }
        year.setCurrentItem(currentYearItem);
        int sy = year.getCurrentItem();
        currentSelectYear = Integer.valueOf(this.year.get(sy).substring(0, 4));
        this.notifyMonthData(currentSelectYear);

    }

    /**
     * Rebuilds the month labels for the given year and gives the month wheel a new adapter, so
     * monthView must already be set by a show call. A year absent from the data yields an empty
     * list.
     */
    public void notifyMonthData(int year) {
        ArrayList<Integer> monthesByYear = getMonthesByYear(year);
        if (!this.month.isEmpty()) {
            this.month.clear();
        }
        for (int m : monthesByYear) {
            this.month.add(m + "月");
        }
        monthAdapter = new DataAdapter(this.month, 1);
        monthView.setAdapter(monthAdapter);

        // Until today's month is found, each rebuild looks for it; afterwards the kept row index
        // is reused, falling back to row 0 if the new list is shorter. Example: with row 2 kept, a
        // year offering months 10 to 12 selects month 12, while one offering only months 1 and 2
        // selects row 0, month 1.
        if (currentMonth != 0) {
            for (int i = 0; i < this.month.size(); i++) {
                int m;
                if (month.get(i).length() > 2) {
                    m = Integer.valueOf(this.month.get(i).substring(0, 2));
                } else {
                    m = Integer.valueOf(this.month.get(i).substring(0, 1));
                }
                if (currentMonth == m) {
                    currentMonthItem = i;
                    currentMonth = 0;
                    break;
                }
            }
        } else if (currentMonthItem >= this.month.size()) {
            currentMonthItem = 0;
        }

        monthView.setCurrentItem(currentMonthItem);
        int sm = monthView.getCurrentItem();
        if (month.get(sm).length() > 2) {
            currentSelectMonth = Integer.valueOf(this.month.get(sm).substring(0, 2));
        } else {
            currentSelectMonth = Integer.valueOf(this.month.get(sm).substring(0, 1));
        }

        if (needNotifyDay) {
            notifyDayData(year, currentSelectMonth);
        } else {
            updateYM();
        }
    }

    /**
     * Same pattern one level down: lists the days of that year and month, selects today's day once
     * and the kept row afterwards, then reports the full date. Example: a first month starting on
     * day 15, with today on day 20, selects row 5.
     */
    private void notifyDayData(int year, int month) {
        ArrayList<Integer> daysByMonth = this.getDaysByMonth(year, month);
        if (!this.day.isEmpty()) {
            day.clear();
        }
        for (int d : daysByMonth) {
            this.day.add(d + "日");
        }
        dayAdapter = new DataAdapter(this.day, 2);
        this.dayView.setAdapter(dayAdapter);

        if (currentDay != 0) {
            for (int i = 0; i < this.day.size(); i++) {
                int d;
                if (day.get(i).length() > 2) {
                    d = Integer.valueOf(this.day.get(i).substring(0, 2));
                } else {
                    d = Integer.valueOf(this.day.get(i).substring(0, 1));
                }
                if (currentDay == d) {
                    currentDayItem = i;
                    currentDay = 0;
                    break;
                }
            }
        } else if (currentDayItem >= day.size()) {
            currentDayItem = 0;
        }
        dayView.setCurrentItem(currentDayItem);
        int sd = dayView.getCurrentItem();
        if (day.get(sd).length() > 2) {
            currentSelectDay = Integer.valueOf(this.day.get(sd).substring(0, 2));
        } else {
            currentSelectDay = Integer.valueOf(this.day.get(sd).substring(0, 1));
        }
        updateYMD();
    }

    /**
     * Zero-pads month and day below 10, so month 3 and day 7 appear as 03 and 07; the year is
     * written as parsed. Does nothing without a year-month-day listener.
     */
    public void updateYMD() {
        if (ymdSelectListener != null) {
            String y = String.valueOf(currentSelectYear);
            String m;
            String d;
            if (currentSelectMonth < 10) {
                m = "0" + currentSelectMonth;
            } else {
                m = String.valueOf(currentSelectMonth);
            }
            if (currentSelectDay < 10) {
                d = "0" + currentSelectDay;
            } else {
                d = String.valueOf(currentSelectDay);
            }
            ymdSelectListener.select(y + "-" + m + "-" + d);
        }
    }

    /**
     * Same formatting for year and month only, sent to the year-month listener.
     */
    private void updateYM() {
        if (ymSelectListener != null) {
            String y = String.valueOf(currentSelectYear);
            String m;
            if (currentSelectMonth < 10) {
                m = "0" + currentSelectMonth;
            } else {
                m = String.valueOf(currentSelectMonth);
            }
            ymSelectListener.select(y + "-" + m);
        }
    }

    //通过选择的年份获取有哪些月份
    private ArrayList<Integer> getMonthesByYear(int data) {
        // Returns the months of the first entry matching the year, in stored order, or an empty
        // list if none matches.
        ArrayList<Integer> monthes = new ArrayList<>();
        for (int i = 0; i < yearDataList.size(); i++) {
            DateData.YearData ydata = yearDataList.get(i);
            if (ydata.year == data) {
                for (int j = 0; j < ydata.months.size(); j++) {
                    monthes.add(ydata.months.get(j).month);
                }
                break;
            }
        }
        return monthes;
    }

    private ArrayList<Integer> getDaysByMonth(int year, int month) {
        // Returns the days of the matching year and month. It is empty if either is missing, and
        // also in year-month mode, where days are never filled.
        ArrayList<Integer> days = new ArrayList<>();
        for (int i = 0; i < yearDataList.size(); i++) {
            DateData.YearData ydata = yearDataList.get(i);
            if (ydata.year == year) {
                for (int j = 0; j < ydata.months.size(); j++) {
                    if (ydata.months.get(j).month == month) {
                        days.addAll(ydata.months.get(j).days);
                        break;
                    }
                }
                break;
            }
        }
        return days;
    }

    //回调
    public void setDateYMDSelectListener(DateYMDSelectListener ymdSelectListener) {
        this.ymdSelectListener = ymdSelectListener;
    }


    /**
     * Overload with the same name that takes the year-month listener; Java picks it by the
     * argument's type, and it must be set before showYM.
     */
    public void setDateYMDSelectListener(DateYMSelectListener ymSelectListener) {
        this.ymSelectListener = ymSelectListener;
    }

    /**
     * Receives the year, two-digit month and two-digit day joined by dashes.
     */
    public interface DateYMDSelectListener {
        void select(String ymd);
    }

    public interface DateYMSelectListener {
        void select(String ym);
    }
}
