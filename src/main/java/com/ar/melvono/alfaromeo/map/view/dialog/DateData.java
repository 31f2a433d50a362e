/*
 * Expands a start and an end date, written as dash-separated numbers year first, into a year,
 * month and day tree in years, which DateChooseUtil turns into wheel labels. initDYM fills every
 * month with its days, the first month starting at the start day and the last ending at the end
 * day; initYM lists months only. Both public methods build nothing when either date has too few
 * parts. Both append to years instead of replacing it, so a second call on the same instance adds
 * a second range after the first.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateData {

    /**
     * Reused for every month-length lookup below.
     */
    private Calendar ca = Calendar.getInstance();

    public List<YearData> years = new ArrayList<>();

    /**
     * One year with its months in ascending order as generated.
     */
    public class YearData {
        public int year;

        public List<MonthData> months = new ArrayList<>();
    }

    /**
     * One month with its selectable days in ascending order; initYM leaves the days empty.
     */
    public class MonthData {
        public int month;

        public List<Integer> days = new ArrayList<>();
    }

    //year-month-day
    public void initDYM(String startDate, String endDate) {
        // The end date is checked first, then the start; each needs at least three dash-separated
        // parts, and extra parts are ignored. Non-numeric parts later throw NumberFormatException
        // from Integer.valueOf.
        String[] endSplit = null;
        if (!TextUtils.isEmpty(endDate) && endDate.contains("-")) {
            endSplit = endDate.split("-");
        }
        if (endSplit == null || endSplit.length < 3) {
            return;
        }
        String[] startSplit = null;
        if (!TextUtils.isEmpty(startDate) && startDate.contains("-")) {
            startSplit = startDate.split("-");
        }
        if (startSplit == null || startSplit.length < 3) {
            return;
        }
        initYMD(startSplit, endSplit);
    }

    /**
     * Chooses between a single-month range, several months within one year, and a range spanning
     * years.
     */
    private void initYMD(String[] startSplit, String[] endSplit) {
        int endYear = Integer.valueOf(endSplit[0]);
        int endMonth = Integer.valueOf(endSplit[1]);
        int endDay = Integer.valueOf(endSplit[2]);

        int startYear = Integer.valueOf(startSplit[0]);
        int startMonth = Integer.valueOf(startSplit[1]);
        int startDay = Integer.valueOf(startSplit[2]);

        if (endYear == startYear) {
            YearData yeardata = new YearData();
            yeardata.year = startYear;
            // Days run from startDay to endDay inclusive; if startDay exceeds endDay, the month is
            // still added, with no days.
            if (endMonth == startMonth) {
                MonthData monthdata = new MonthData();
                monthdata.month = endMonth;
                int sd = startDay;
                int ed = endDay;
                while (sd <= ed) {
                    monthdata.days.add(sd);
                    sd++;
                }
                yeardata.months.add(monthdata);
                years.add(yeardata);
            } else {
                int sm = startMonth;
                while (sm <= endMonth) {
                    MonthData monthdata = new MonthData();
                    monthdata.month = sm;
                    // Calendar months are zero-based, so set(year, sm, 0) asks for day 0 of the
                    // month after sm, which the lenient Calendar rolls back to the last day of sm.
                    // For sm = 2 this gives 28, or 29 in a leap year.
                    ca.set(startYear, sm, 0);
                    int dayCount = ca.get(Calendar.DAY_OF_MONTH);
                    // The start month runs from startDay to its last day, the end month from 1 to
                    // endDay, and months in between are complete.
                    if (sm == startMonth) {
                        int sd = startDay;
                        int ed = dayCount;
                        while (sd <= ed) {
                            monthdata.days.add(sd);
                            sd++;
                        }
                    } else if (sm == endMonth) {
                        int sd = 1;
                        int ed = endDay;
                        while (sd <= ed) {
                            monthdata.days.add(sd);
                            sd++;
                        }
                    } else {
                        int sd = 1;
                        int ed = dayCount;
                        while (sd <= ed) {
                            monthdata.days.add(sd);
                            sd++;
                        }
                    }
                    yeardata.months.add(monthdata);
                    sm++;
                }
                years.add(yeardata);
            }
        } else {
            // Years run from startYear to endYear inclusive; an end year below the start year adds
            // nothing.
            int sy = startYear;
            while (sy <= endYear) {
                YearData yeardata = new YearData();
                yeardata.year = sy;
                // The end year runs from month 1 to endMonth; it is checked before the start year,
                // since here the two differ.
                if (sy == endYear) {
                    int m = 1;
                    while (m <= endMonth) {
                        MonthData monthdata = new MonthData();
                        monthdata.month = m;
                        // The end month stops at endDay; earlier months take their full length
                        // from the same day-0 lookup.
                        if (m == endMonth) {
                            int sd = 1;
                            int ed = endDay;
                            while (sd <= ed) {
                                monthdata.days.add(sd);
                                sd++;
                            }
                        } else {
                            ca.set(sy, m, 0);
                            int dayCount = ca.get(Calendar.DAY_OF_MONTH);
                            int sd = 1;
                            int ed = dayCount;
                            while (sd <= ed) {
                                monthdata.days.add(sd);
                                sd++;
                            }
                        }
                        yeardata.months.add(monthdata);
                        m++;
                    }
                    years.add(yeardata);
                } else if (sy == startYear) {
                    // The start year runs from startMonth to 12, with its first month beginning at
                    // startDay.
                    int m = startMonth;
                    while (m <= 12) {
                        MonthData monthdata = new MonthData();
                        monthdata.month = m;
                        ca.set(sy, m, 0);
                        int dayCount = ca.get(Calendar.DAY_OF_MONTH);
                        if (m == startMonth) {
                            int sd = startDay;
                            int ed = dayCount;
                            while (sd <= ed) {
                                monthdata.days.add(sd);
                                sd++;
                            }
                        } else {
                            int sd = 1;
                            int ed = dayCount;
                            while (sd <= ed) {
                                monthdata.days.add(sd);
                                sd++;
                            }
                        }
                        yeardata.months.add(monthdata);
                        m++;
                    }
                    years.add(yeardata);
                } else {
                    // Years strictly between the ends get all 12 full months.
                    int m = 1;
                    while (m <= 12) {
                        MonthData monthdata = new MonthData();
                        monthdata.month = m;
                        ca.set(sy, m, 0);
                        int dayCount = ca.get(Calendar.DAY_OF_MONTH);
                        int sd = 1;
                        int ed = dayCount;
                        while (sd <= ed) {
                            monthdata.days.add(sd);
                            sd++;
                        }
                        yeardata.months.add(monthdata);
                        m++;
                    }
                    years.add(yeardata);
                }
                sy++;
            }
        }
    }

    //year-month
    public void initYM(String startDate, String endDate) {

        // Same checks as initDYM, but two parts suffice, so a year-month-day string also works
        // with its day ignored.
        String[] endSplit = null;
        if (!TextUtils.isEmpty(endDate) && endDate.contains("-")) {
            endSplit = endDate.split("-");
        }
        if (endSplit == null || endSplit.length < 2) {
            return;
        }

        String[] startSplit = null;
        if (!TextUtils.isEmpty(startDate) && startDate.contains("-")) {
            startSplit = startDate.split("-");
        }
        if (startSplit == null || startSplit.length < 2) {
            return;
        }

        initYM(startSplit, endSplit);
    }

    /**
     * Builds months only, using the same year split as initYMD without any calendar lookup.
     */
    private void initYM(String[] startSplit, String[] endSplit) {

        int endYear = Integer.valueOf(endSplit[0]);
        int endMonth = Integer.valueOf(endSplit[1]);

        int startYear = Integer.valueOf(startSplit[0]);
        int startMonth = Integer.valueOf(startSplit[1]);

        // Within one year, months run from startMonth to endMonth. Across years, a start month of
        // 11 and an end month of 2 in the next year give 11 and 12, then 1 and 2.
        if (startYear == endYear) {
            YearData yeardata = new YearData();
            yeardata.year = endYear;
            int m = startMonth;
            while (m <= endMonth) {
                MonthData md = new MonthData();
                md.month = m;
                yeardata.months.add(md);
                m++;
            }
            years.add(yeardata);
        } else {
            int sy = startYear;
            while (sy <= endYear) {
                YearData yeardata = new YearData();
                yeardata.year = sy;
                if (sy == endYear) {
                    int m = 1;
                    while (m <= endMonth) {
                        MonthData md = new MonthData();
                        md.month = m;
                        yeardata.months.add(md);
                        m++;
                    }
                    years.add(yeardata);
                } else if (sy == startYear) {
                    int m = startMonth;
                    while (m <= 12) {
                        MonthData md = new MonthData();
                        md.month = m;
                        yeardata.months.add(md);
                        m++;
                    }
                    years.add(yeardata);
                } else {
                    int m = 1;
                    while (m <= 12) {
                        MonthData md = new MonthData();
                        md.month = m;
                        yeardata.months.add(md);
                        m++;
                    }
                    years.add(yeardata);
                }
                sy++;
            }
        }
    }
}
