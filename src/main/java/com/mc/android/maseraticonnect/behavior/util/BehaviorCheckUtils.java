/*
 * Validation and conflict rules for the speed-limit, boundary and curfew entries held by the
 * BehaviorInfoManager singleton, plus two small UI and result-status helpers. Each of the three
 * entry kinds gets the same set of methods: a name-duplicate check, a check for another active
 * recurring entry, a time-overlap check, and close methods that switch conflicting entries off.
 * All of them read the lists straight from BehaviorInfoManager.getInstance(), and the close
 * methods change the active flags of those stored entries in place. No copy is made, so whatever
 * shows those lists sees the changes. closeXPermanentTime runs first and then delegates to
 * closeXTime for the non-recurring case.
 */
package com.mc.android.maseraticonnect.behavior.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorBoundaryEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorCurfewEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSpeedEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorTimeEntity;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * DES:检查时候有重名
 */
public class BehaviorCheckUtils {

    /**
     * 检查限速名字是否重复
     * @param name
     * @return
     */
    public static boolean checkSpeedName(String name, int position) {
        // A null or empty stored list means there is nothing to clash with, so the name counts as
        // unique.
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null
                || BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0) {
            return false;
        }
        // The entry at index position is skipped so an entry being edited is not compared with
        // itself. With stored names [A, B], name "A" at position 1 matches index 0 and returns
        // true, while name "B" at position 1 is skipped and returns false. A position outside the
        // list range skips nothing.
        for (int i = 0; i < BehaviorInfoManager.getInstance().getSpeedEntity().size(); i++) {
            if (i == position) {
               continue;
            }
            // The name is the receiver of equals, so it must not be null. A stored entry with a
            // null name simply never matches.
            if (name.equals(BehaviorInfoManager.getInstance().getSpeedEntity().get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查电子围栏名字是否重复
     * @param name
     * @return
     */
    public static boolean checkBoundaryName(String name, int position) {
        // Same rule as checkSpeedName, applied to the boundary list.
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null
                || BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0) {
            return false;
        }
        for (int i = 0; i < BehaviorInfoManager.getInstance().getBoundaryEntity().size(); i++) {
            if (i == position) {
                continue;
            }
            if (name.equals(BehaviorInfoManager.getInstance().getBoundaryEntity().get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查行驶时间限制名字是否重复
     * @param name
     * @return
     */
    public static boolean checkCurfewName(String name, int position) {
        // Same rule as checkSpeedName, applied to the curfew list.
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null
                || BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0) {
            return false;
        }
        for (int i = 0; i < BehaviorInfoManager.getInstance().getCurfewEntity().size(); i++) {
            if (i == position) {
                continue;
            }
            if (name.equals(BehaviorInfoManager.getInstance().getCurfewEntity().get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查限速永久有没有重复
     * @param name
     * @return
     */
    public static boolean checkSpeedPermanentTime(String name) {
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null
                || BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0) {
            return false;
        }

        // Despite the name parameter, this does not test for a duplicate name. It returns true as
        // soon as any stored entry is both active and recurring and is named differently from the
        // given name.
        for (BehaviorSpeedEntity behaviorSpeedEntity : BehaviorInfoManager.getInstance().getSpeedEntity()) {
            if (behaviorSpeedEntity.isActive()) {
                if (behaviorSpeedEntity.isRecurringAlert()) {
                    // Excluding the same name lets an entry that is already the active recurring
                    // one be saved again without reporting itself.
                    if (!name.equals(behaviorSpeedEntity.getName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查电子围栏永久有没有重复
     * @param name
     * @return
     */
    public static boolean checkBoundaryPermanentTime(String name) {
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null
                || BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0) {
            return false;
        }

        // Same rule as checkSpeedPermanentTime: true if another active recurring boundary exists
        // under a different name.
        for (BehaviorBoundaryEntity behaviorBoundaryEntity : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
            if (behaviorBoundaryEntity.isActive()) {
                if (behaviorBoundaryEntity.isRecurringAlert()) {
                    if (!name.equals(behaviorBoundaryEntity.getName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查行驶时间限制永久有没有重复
     * @param name
     * @return
     */
    public static boolean checkCurfewPermanentTime(String name) {
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null
                || BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0) {
            return false;
        }

        // Same rule as checkSpeedPermanentTime, applied to curfews.
        for (BehaviorCurfewEntity behaviorCurfewEntity : BehaviorInfoManager.getInstance().getCurfewEntity()) {
            if (behaviorCurfewEntity.isActive()) {
                if (behaviorCurfewEntity.isRecurringAlert()) {
                    if (!name.equals(behaviorCurfewEntity.getName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 关闭限速永久的
     * @param behaviorSpeedEntity
     */
    public static void closeSpeedPermanentTime(BehaviorSpeedEntity behaviorSpeedEntity) {
        // Only a null list returns early; an empty list just makes both loops do nothing.
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null) {
            return;
        }
        if (behaviorSpeedEntity.isRecurringAlert()) {//重复的需要关闭所有其他的时间
            // No entry is spared by name here, unlike closeSpeedTime. Every active stored entry is
            // switched off, so the recurring entry ends up as the only one that can be active.
            for (BehaviorSpeedEntity behaviorSpeedEntity1 : BehaviorInfoManager.getInstance().getSpeedEntity()) {
                if (behaviorSpeedEntity1.isActive()) {
                    behaviorSpeedEntity1.setActive(false);
                }
            }
        } else {//非重复的需要关闭其他重复的
            for (BehaviorSpeedEntity behaviorSpeedEntity1 : BehaviorInfoManager.getInstance().getSpeedEntity()) {
                if (behaviorSpeedEntity1.isActive() && behaviorSpeedEntity1.isRecurringAlert()) {
                    behaviorSpeedEntity1.setActive(false);
                }
            }
            // The recurring entries are cleared first; closeSpeedTime then switches off the
            // remaining active entries whose same-day times clash with this one. Because it only
            // looks at active entries, those cleared above are not revisited.
            closeSpeedTime(behaviorSpeedEntity);
        }
    }

    /**
     * 关闭电子围栏永久的
     * @param behaviorBoundaryEntity
     */
    public static void closeBoundaryPermanentTime(BehaviorBoundaryEntity behaviorBoundaryEntity) {
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null) {
            return;
        }
        // Same two branches as closeSpeedPermanentTime. A recurring boundary clears every active
        // boundary; a non-recurring one clears only the active recurring ones.
        if (behaviorBoundaryEntity.isRecurringAlert()) {
            for (BehaviorBoundaryEntity behaviorBoundaryEntity1 : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
                if (behaviorBoundaryEntity1.isActive()) {
                    behaviorBoundaryEntity1.setActive(false);
                }
            }
        } else {
            for (BehaviorBoundaryEntity behaviorBoundaryEntity1 : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
                if (behaviorBoundaryEntity1.isActive() && behaviorBoundaryEntity1.isRecurringAlert()) {
                    behaviorBoundaryEntity1.setActive(false);
                }
            }
            // Then clears the active boundaries whose times clash on the same day.
            BehaviorCheckUtils.closeBoundaryTime(behaviorBoundaryEntity);
        }
    }


    /**
     * 关闭行驶时间限制永久的
     * @param behaviorCurfewEntity
     */
    public static void closeCurfewPermanentTime(BehaviorCurfewEntity behaviorCurfewEntity) {
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null){
            return;
        }
        // Same two branches as closeSpeedPermanentTime, applied to curfews.
        if (behaviorCurfewEntity.isRecurringAlert()) {
            for (BehaviorCurfewEntity behaviorCurfewEntity1 : BehaviorInfoManager.getInstance().getCurfewEntity()) {
                if (behaviorCurfewEntity1.isActive()) {
                    behaviorCurfewEntity1.setActive(false);
                }
            }
        } else {
            for (BehaviorCurfewEntity behaviorCurfewEntity1 : BehaviorInfoManager.getInstance().getCurfewEntity()) {
                if (behaviorCurfewEntity1.isActive() && behaviorCurfewEntity1.isRecurringAlert()) {
                    behaviorCurfewEntity1.setActive(false);
                }
            }
            // Then clears the active curfews whose times clash on the same day.
            BehaviorCheckUtils.closeCurfewTime(behaviorCurfewEntity);
        }
    }

    /**
     * 检查限速时间是否冲突
     * @param behaviorSpeedEntity
     * @return
     */
    public static boolean checkSpeedTime(BehaviorSpeedEntity behaviorSpeedEntity) throws ParseException {
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null
                || BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0) {
            return false;
        }
        // Index 0 of both parallel lists holds the candidate's range, and stored entry k sits at
        // index k+1. This is why stored entries are later looked up with j - 1.
        List<Timestamp> startTimes = new ArrayList<>();
        // A ParseException from BehaviorTimeUtils is not caught and propagates to the caller.
        startTimes.add(BehaviorTimeUtils.getStartTime(behaviorSpeedEntity.getTimes()));
        List<Timestamp> endTimes = new ArrayList<>();
        endTimes.add(BehaviorTimeUtils.getEndTime(behaviorSpeedEntity.getTimes()));
        for (BehaviorSpeedEntity behaviorSpeedEntity1 : BehaviorInfoManager.getInstance().getSpeedEntity()) {
            startTimes.add(BehaviorTimeUtils.getStartTime(behaviorSpeedEntity1.getTimes()));
            endTimes.add(BehaviorTimeUtils.getEndTime(behaviorSpeedEntity1.getTimes()));
        }
        // Only i = 0 runs, so the candidate is compared with each stored entry but stored entries
        // are never compared with each other.
        for (int i = 0; i < 1; i++) {
            Timestamp time = startTimes.get(i);
            Timestamp endTime = endTimes.get(i);
            for (int j = i + 1; j < startTimes.size(); j++) {
                // Both comparisons are strict, so ranges that only touch do not conflict. A
                // candidate from 08:00 to 10:00 overlaps a stored 09:00–11:00, but not a stored
                // 10:00–12:00, because 10:00 is not after 10:00.
                if (time.compareTo(endTimes.get(j)) < 0 && endTime.compareTo(startTimes.get(j)) > 0) {
                    if (BehaviorInfoManager.getInstance().getSpeedEntity().size() > j - 1) {
                        // An overlap only counts when that stored entry is active and has a
                        // different name, so the stored copy of the entry being edited, or any
                        // inactive entry, is ignored.
                        if (BehaviorInfoManager.getInstance().getSpeedEntity().get(j - 1).isActive() &&
                                !behaviorSpeedEntity.getName().equals(BehaviorInfoManager.getInstance().getSpeedEntity().get(j - 1).getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return  false;
    }

    /**
     * 检查电子围栏时间是否冲突
     * @param behaviorBoundaryEntity
     * @return
     */
    public static boolean checkBoundaryTime(BehaviorBoundaryEntity behaviorBoundaryEntity) throws ParseException {
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null
                || BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0) {
            return false;
        }
        List<Timestamp> startTimes = new ArrayList<>();
        // Same index layout as checkSpeedTime: the candidate at 0, stored boundaries from 1.
        startTimes.add(BehaviorTimeUtils.getStartTime(behaviorBoundaryEntity.getTimes()));
        List<Timestamp> endTimes = new ArrayList<>();
        endTimes.add(BehaviorTimeUtils.getEndTime(behaviorBoundaryEntity.getTimes()));
        for (BehaviorBoundaryEntity behaviorBoundaryEntity1 : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
            startTimes.add(BehaviorTimeUtils.getStartTime(behaviorBoundaryEntity1.getTimes()));
            endTimes.add(BehaviorTimeUtils.getEndTime(behaviorBoundaryEntity1.getTimes()));
        }
        // The candidate is checked against each stored boundary using the same strict-overlap,
        // active and different-name rules.
        for (int i = 0; i < 1; i++) {
            Timestamp time = startTimes.get(i);
            Timestamp endTime = endTimes.get(i);
            for (int j = i + 1; j < startTimes.size(); j++) {
                if (time.compareTo(endTimes.get(j)) < 0 && endTime.compareTo(startTimes.get(j)) > 0) {
                    if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() > j - 1) {
                        if (BehaviorInfoManager.getInstance().getBoundaryEntity().get(j - 1).isActive() &&
                                !behaviorBoundaryEntity.getName().equals(BehaviorInfoManager.getInstance().getBoundaryEntity().get(j - 1).getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return  false;
    }

    /**
     * 检查行驶时间限制时间是否冲突
     * @param behaviorCurfewEntity
     * @return
     */
    public static boolean checkCurfewTime(BehaviorCurfewEntity behaviorCurfewEntity) throws ParseException {
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null
                || BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0) {
            return false;
        }
        List<Timestamp> startTimes = new ArrayList<>();
        // Same index layout as checkSpeedTime, using the curfew list.
        startTimes.add(BehaviorTimeUtils.getStartTime(behaviorCurfewEntity.getTimes()));
        List<Timestamp> endTimes = new ArrayList<>();
        endTimes.add(BehaviorTimeUtils.getEndTime(behaviorCurfewEntity.getTimes()));
        for (BehaviorCurfewEntity behaviorCurfewEntity1 : BehaviorInfoManager.getInstance().getCurfewEntity()) {
            startTimes.add(BehaviorTimeUtils.getStartTime(behaviorCurfewEntity1.getTimes()));
            endTimes.add(BehaviorTimeUtils.getEndTime(behaviorCurfewEntity1.getTimes()));
        }
        // The candidate is checked against each stored curfew using the same strict-overlap,
        // active and different-name rules.
        for (int i = 0; i < 1; i++) {
            Timestamp time = startTimes.get(i);
            Timestamp endTime = endTimes.get(i);
            for (int j = i + 1; j < startTimes.size(); j++) {
                if (time.compareTo(endTimes.get(j)) < 0 && endTime.compareTo(startTimes.get(j)) > 0) {
                    if (BehaviorInfoManager.getInstance().getCurfewEntity().size() > j - 1) {
                        if (BehaviorInfoManager.getInstance().getCurfewEntity().get(j - 1).isActive() &&
                                !behaviorCurfewEntity.getName().equals(BehaviorInfoManager.getInstance().getCurfewEntity().get(j - 1).getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return  false;
    }


    /**
     * 关闭其他限速的重复时间
     * @param behaviorSpeedEntity
     */
    public static void closeSpeedTime(BehaviorSpeedEntity behaviorSpeedEntity) {
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null
                || BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0) {
            return;
        }
        // Only active entries with a different name are examined; the given entry's own stored
        // copy is never switched off here.
        for (BehaviorSpeedEntity behaviorSpeedEntity1 : BehaviorInfoManager.getInstance().getSpeedEntity()) {
            if (!behaviorSpeedEntity1.getName().equals(behaviorSpeedEntity.getName()) &&
                    behaviorSpeedEntity1.isActive()) {
                // Every time slot of the stored entry is paired with every slot of the given
                // entry, giving n × m pairs per stored entry.
                for (BehaviorTimeEntity behaviorTimeEntity : behaviorSpeedEntity1.getTimes()) {
                    for (BehaviorTimeEntity behaviorTime1 : behaviorSpeedEntity.getTimes()) {
                        // Slots are compared only when their day values are equal, so entries on
                        // different days never clash.
                        if (behaviorTimeEntity.getDay().equals(behaviorTime1.getDay())) {
                            // When BehaviorCheckTimeUtils.compare reports a match for the two
                            // checkList results, the stored entry is deactivated. The loops keep
                            // running afterwards, which only sets the flag to false again.
                            if (BehaviorCheckTimeUtils.compare(BehaviorCheckTimeUtils.checkList(behaviorTimeEntity), BehaviorCheckTimeUtils.checkList(behaviorTime1))) {
                                behaviorSpeedEntity1.setActive(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 关闭其他电子围栏的重复时间
     * @param behaviorBoundaryEntity
     */
    public static void closeBoundaryTime(BehaviorBoundaryEntity behaviorBoundaryEntity) {
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null
                || BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0) {
            return;
        }
        for (BehaviorBoundaryEntity behaviorSpeedEntity1 : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
            // Same pairing as closeSpeedTime, over the boundary list. Each other active boundary
            // with a same-day clashing slot is deactivated.
            if (!behaviorSpeedEntity1.getName().equals(behaviorBoundaryEntity.getName()) &&
                    behaviorSpeedEntity1.isActive()) {
                for (BehaviorTimeEntity behaviorTimeEntity : behaviorSpeedEntity1.getTimes()) {
                    for (BehaviorTimeEntity behaviorSpeedEntity : behaviorBoundaryEntity.getTimes()) {
                        if (behaviorTimeEntity.getDay().equals(behaviorSpeedEntity.getDay())) {
                            if (BehaviorCheckTimeUtils.compare(BehaviorCheckTimeUtils.checkList(behaviorTimeEntity), BehaviorCheckTimeUtils.checkList(behaviorSpeedEntity))) {
                                behaviorSpeedEntity1.setActive(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 关闭其他行驶时间限制的重复时间
     * @param behaviorCurfewEntity
     */
    public static void closeCurfewTime(BehaviorCurfewEntity behaviorCurfewEntity) {
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null
                || BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0) {
            return;
        }
        for (BehaviorCurfewEntity behaviorSpeedEntity1 : BehaviorInfoManager.getInstance().getCurfewEntity()) {
            // Same pairing as closeSpeedTime, over the curfew list. Each other active curfew with
            // a same-day clashing slot is deactivated.
            if (!behaviorSpeedEntity1.getName().equals(behaviorCurfewEntity.getName()) &&
                    behaviorSpeedEntity1.isActive()) {
                for (BehaviorTimeEntity behaviorTimeEntity : behaviorSpeedEntity1.getTimes()) {
                    for (BehaviorTimeEntity behaviorSpeedEntity : behaviorCurfewEntity.getTimes()) {
                        if (behaviorTimeEntity.getDay().equals(behaviorSpeedEntity.getDay())) {
                            if (BehaviorCheckTimeUtils.compare(BehaviorCheckTimeUtils.checkList(behaviorTimeEntity), BehaviorCheckTimeUtils.checkList(behaviorSpeedEntity))) {
                                behaviorSpeedEntity1.setActive(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置添加状态
     * @param addTxt
     * @param isAdd
     */
    public static void setAddStatus(Context context, TextView addTxt, boolean isAdd) {
        Drawable mDrawable = null;
        // isAdd selects the normal add icon; otherwise the grey variant is shown.
        if (isAdd) {
            mDrawable = context.getResources().getDrawable(R.drawable.icon_behavior_add);
        } else {
            mDrawable = context.getResources().getDrawable(R.drawable.icon_behavior_add_grey);
        }
        // setCompoundDrawables draws nothing useful without bounds, so they are set from the
        // drawable's minimum size.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        // Only the right-hand slot is set, and the left, top and bottom slots are cleared.
        addTxt.setCompoundDrawables(null, null, mDrawable, null);
    }

    /**
     * 根据返回判断是否成功
     * @param status
     * @return
     */
    public static boolean checkSetResultIsSucceed(String status) {
        // The constant is the receiver, so a null status simply returns false instead of throwing.
        if ("SUCCESS".equals(status)) {
            return true;
        }
        return false;
    }

    /**
     * 检查是否设置失败
     * @param context
     * @param status 状态
     * @return true为失败，false 为成功
     */
    public static boolean checkSetResultIsFail(Context context,String status) {
        // Switching on a String throws NullPointerException when status is null, so callers must
        // pass a non-null value.
        switch (status) {
            case "TIMEOUT":
                CustomeDialogUtils.showUpdateToastNew(context, R.string.error_hint_1, 1);
                break;
            case "FAIL_VEHICLE_NOT_CONNECTED":
                // Unlike the other three codes, this one goes through showUpdateToastRepeat rather
                // than showUpdateToastNew.
                CustomeDialogUtils.showUpdateToastRepeat(context, R.string.error_hint_2, 1);
                break;
            case "NOT_AUTHORIZED":
                CustomeDialogUtils.showUpdateToastNew(context, R.string.error_hint_3, 1);
                break;
            case "ERROR":
                CustomeDialogUtils.showUpdateToastNew(context, R.string.error_hint_4, 1);
                break;
            // Any status outside these four, including "SUCCESS", returns false without showing a
            // toast.
            default:
                return false;
        }
        return true;
    }
}
