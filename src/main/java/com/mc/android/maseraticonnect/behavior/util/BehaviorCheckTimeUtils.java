/*
 * Checks whether a speed, boundary or curfew rule's schedule clashes in time with another active
 * rule of the same kind held by BehaviorInfoManager. Each check method walks the stored rules and
 * skips the one with the candidate's name and any inactive one. It pairs time entries that fall on
 * the same day and turns each entry's first timing into a list of minutes with checkList. compare
 * then reports whether two such minute lists overlap by more than a shared end point.
 */
package com.mc.android.maseraticonnect.behavior.util;

import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorBoundaryEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorCurfewEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSpeedEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorTimeEntity;

import java.util.ArrayList;

public class BehaviorCheckTimeUtils {

    /**
     * Returns true at the first same-day overlap. It returns false when nothing is stored, no
     * other active rule exists or no days match. An entry with the same name is never compared, so
     * re-saving a rule does not clash with itself.
     */
    public static boolean checkSpeedTime(BehaviorSpeedEntity behaviorSpeedEntity) {
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null || BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0)
            return false;
        for (BehaviorSpeedEntity behaviorSpeedEntity_own : BehaviorInfoManager.getInstance().getSpeedEntity()) {
            if (!behaviorSpeedEntity_own.getName().equals(behaviorSpeedEntity.getName())) {
                if (behaviorSpeedEntity_own.isActive()) {
                    for (BehaviorTimeEntity behaviorTimeEntity_own : behaviorSpeedEntity_own.getTimes()) {
                        for (BehaviorTimeEntity behaviorTimeEntity : behaviorSpeedEntity.getTimes()) {
                            if (behaviorTimeEntity_own.getDay().equals(behaviorTimeEntity.getDay())) {
                                if (BehaviorCheckTimeUtils.compare(BehaviorCheckTimeUtils.checkList(behaviorTimeEntity_own), BehaviorCheckTimeUtils.checkList(behaviorTimeEntity))) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same walk as checkSpeedTime, over the stored boundary rules.
     */
    public static boolean checkBoundaryTime(BehaviorBoundaryEntity behaviorSpeedEntity) {
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null || BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0)
            return false;
        for (BehaviorBoundaryEntity behaviorSpeedEntity_own : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
            if (!behaviorSpeedEntity_own.getName().equals(behaviorSpeedEntity.getName())) {
                if (behaviorSpeedEntity_own.isActive()) {
                    for (BehaviorTimeEntity behaviorTimeEntity_own : behaviorSpeedEntity_own.getTimes()) {
                        for (BehaviorTimeEntity behaviorTimeEntity : behaviorSpeedEntity.getTimes()) {
                            if (behaviorTimeEntity_own.getDay().equals(behaviorTimeEntity.getDay())) {
                                if (BehaviorCheckTimeUtils.compare(BehaviorCheckTimeUtils.checkList(behaviorTimeEntity_own), BehaviorCheckTimeUtils.checkList(behaviorTimeEntity))) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same walk as checkSpeedTime, over the stored curfew rules.
     */
    public static boolean checkCurfewTime(BehaviorCurfewEntity behaviorSpeedEntity) {
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null || BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0)
            return false;
        for (BehaviorCurfewEntity behaviorSpeedEntity_own : BehaviorInfoManager.getInstance().getCurfewEntity()) {
            if (!behaviorSpeedEntity_own.getName().equals(behaviorSpeedEntity.getName())) {
                if (behaviorSpeedEntity_own.isActive()) {
                    for (BehaviorTimeEntity behaviorTimeEntity_own : behaviorSpeedEntity_own.getTimes()) {
                        for (BehaviorTimeEntity behaviorTimeEntity : behaviorSpeedEntity.getTimes()) {
                            if (behaviorTimeEntity_own.getDay().equals(behaviorTimeEntity.getDay())) {
                                if (BehaviorCheckTimeUtils.compare(BehaviorCheckTimeUtils.checkList(behaviorTimeEntity_own), BehaviorCheckTimeUtils.checkList(behaviorTimeEntity))) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    // Ranges that only touch at one end (one ends where the other starts) do not count as overlapping.
    public static boolean compare(ArrayList<Integer> list1, ArrayList<Integer> list2) {
        // Only the first minute of list1, in list order, that list2 also holds decides the result.
        // Example: 10:00-11:00 against 09:00-10:00 gives 600..660 and 540..600; the first shared
        // minute is 600, which is list1's start and list2's end, so the result is false. Against
        // 10:30-12:00 the first shared minute is 630, which is no endpoint, so the result is true.
        for (int i : list1) {
            if (list2.contains(i)) {
                if (list1.get(0) == i && list2.get(list2.size() - 1) == i) {
                    return false;
                }
                if (list1.get(list1.size() - 1) == i && list2.get(0) == i) {
                    return false;
                }
                return true;
            }
        }
        // The code reaches this point when there is no shared minute at all, or when either list
        // is empty.
        return false;

    }

    // Expands the first timing into a list of minutes of the day, wrapping past midnight when needed.
    public static ArrayList<Integer> checkList(BehaviorTimeEntity behaviorTimeEntity_own) {
        // Only timing index 0 is read, so an empty timings list throws. Both times must be "H:M"
        // with numeric parts, or parsing throws.
        String startTime = behaviorTimeEntity_own.getTimings().get(0).getStartTime();
        String[] strings = startTime.split(":");
        String endTime = behaviorTimeEntity_own.getTimings().get(0).getEndTime();
        String[] strings1 = endTime.split(":");
        int hours_own = Integer.valueOf(strings[0]);
        int minutes_own = Integer.valueOf(strings[1]);
        int hours_own1 = Integer.valueOf(strings1[0]);
        int minutes_own1 = Integer.valueOf(strings1[1]);
        // Minutes since midnight, e.g. 22:30 gives 22*60+30 = 1350.
        int time = hours_own * 60 + minutes_own;
        int time1 = hours_own1 * 60 + minutes_own1;

        ArrayList<Integer> checkList = new ArrayList<>();
        // Both ends are included. An end after the start gives one run. Otherwise the run goes to
        // 23:59 and resumes at 00:00, e.g. 22:00-02:00 gives 1320..1439 then 0..120. Equal start
        // and end fall into the wrapping branch and cover the whole day, with the start minute
        // listed twice.
        if (time1 > time) {
            for (int i = time; i <= time1; i++) {
                checkList.add(i);
            }
        } else {
            for (int i = time; i < 24 * 60; i++) {
                checkList.add(i);
            }
            for (int i = 0; i <= time1; i++) {
                checkList.add(i);
            }
        }
        return checkList;
    }
}
