/*
 * Turns rules that are set per weekday into concrete millisecond time ranges, checks a rule being
 * edited against the saved ranges of other rules of the same kind, and drives the confirmation
 * dialogs around that check. Each rule's day entries are placed on real dates of the current
 * Monday-to-Sunday week by getWeekSomeDayTime and parsed by getTime, so ranges from different
 * rules can be compared as numbers. Ranges that cross midnight are split into two pieces, one on
 * each day. The saved ranges and the rule entities live in BehaviorInfoManager's singleton, which
 * these helpers read and, when rules are switched off, change. The type argument 1, 2 or 3 picks
 * which of its three entity lists and time lists is used.
 */
package com.mc.android.maseraticonnect.behavior.util;

import android.app.Activity;
import android.util.Log;

import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.interfaces.IBehaviorSetListener;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorBoundaryEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorCurfewEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSpeedEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorTimeEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorBaseBean;
import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorCheckBoxBean;
import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorCommonTimeLongBean;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers and keeps no state of its own; every shared value that is read or
 * changed sits in BehaviorInfoManager.getInstance().
 */
public class MyTimeCommonCheckUtil {
    /**
     * 分1,2,3三种类型 =>  对应  速度   超区  和 禁行 3种功能
     */
    public static void handleDetailPageData(final Activity activity, final BehaviorBaseBean entity, int type, final IBehaviorSetListener listener) {
        // The conflict list is computed once, before any dialog is shown, so the same list reaches
        // the listener whichever dialog path runs; type must be 1, 2 or 3 to be checked against a
        // saved list.
        final List<BehaviorCommonTimeLongBean> behaviorCommonTimeLongBeanList = checkCurrentTimeIsPassBackList(entity, type);
        //有时间冲突
        if (!DataUtil.isEmpty(behaviorCommonTimeLongBeanList)) {
            // Conflict path: the listener is called only from the left-button handler; the
            // right-button handler is empty, so choosing it ends the flow without any callback.
            CustomeDialogUtils.showDialog(activity.getResources().getString(R.string.behavior_conflict_dialog_title),
                    activity.getResources().getString(R.string.behavior_conflict_dialog_content),
                    activity.getResources().getString(R.string.behavior_conflict_dialog_btn1),
                    activity.getResources().getString(R.string.behavior_conflict_dialog_btn2), new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {

                        }
                    }, new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            // 判断是否跨天
                            if (!DataUtil.isEmpty(entity.getTimes()) && entity.getTimes().get(0) != null && !DataUtil.isEmpty(entity.getTimes().get(0).getTimings())
                                    && isAcrossDay(entity.getTimes().get(0).getTimings().get(0))) {
                                // Only the first day entry's first timing decides whether the
                                // schedule crosses midnight. The warning appears only when fewer
                                // than seven day entries exist, because with all seven days set
                                // every day after a selected day is itself selected.
                                if (entity.getTimes().size() < 7) {
                                    List<BehaviorCheckBoxBean> behaviorCheckBoxBeanList = createBehaviorCheckBoxBeanList(entity);
                                    // Example: with Monday and Tuesday checked and the rest
                                    // unchecked, only Tuesday is followed by an unchecked day, so
                                    // the hint is Wednesday's name.
                                    String weekNeedHint = getWeekNeedHint(behaviorCheckBoxBeanList);
                                    // The format string is picked by the system language, and its
                                    // %1$s placeholder receives the joined day names.
                                    String tipStr = SystemUtils.isChinese() ? "设置的时间存在跨天，您可能在%1$s收到告警通知" : "Setting time exists across days, you may receive alarm notifications at %1$s ";
                                    CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning, String.format(tipStr, weekNeedHint), activity.getResources().getString(R.string.car_list_dialog_confirm), new GeneralHintDialog.OnClickRightListener() {
                                        @Override
                                        public void onClickRightListener() {
                                            // The conflicts are forwarded only after the warning
                                            // is confirmed, so the listener runs after both
                                            // dialogs have been answered.
                                            listener.onHaveAlertConflictHandle(behaviorCommonTimeLongBeanList);
                                        }
                                    }).show(activity.getFragmentManager(), "");
                                } else {
                                    // With seven day entries no warning is needed, so the
                                    // conflicts go straight to the listener.
                                    listener.onHaveAlertConflictHandle(behaviorCommonTimeLongBeanList);
                                }
                            } else {
                                listener.onHaveAlertConflictHandle(behaviorCommonTimeLongBeanList);
                            }
                        }
                    }).show(activity.getFragmentManager(), "1111");
        } else {
            //没时间冲突
            //判断是否跨天
            if (!DataUtil.isEmpty(entity.getTimes()) && entity.getTimes().get(0) != null && !DataUtil.isEmpty(entity.getTimes().get(0).getTimings())
                    && isAcrossDay(entity.getTimes().get(0).getTimings().get(0))) {
                // No-conflict path: the same across-day test and warning as above, but
                // onNoAlertConflictHandle is the callback and it takes no list.
                if (entity.getTimes().size() < 7) {
                    List<BehaviorCheckBoxBean> behaviorCheckBoxBeanList = createBehaviorCheckBoxBeanList(entity);
                    String weekNeedHint = getWeekNeedHint(behaviorCheckBoxBeanList);
                    String tipStr = SystemUtils.isChinese() ? "设置的时间存在跨天，您可能在%1$s收到告警通知" : "Setting time exists across days, you may receive alarm notifications at %1$s ";
                    CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning, String.format(tipStr, weekNeedHint), activity.getResources().getString(R.string.car_list_dialog_confirm), new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            listener.onNoAlertConflictHandle();
                        }
                    }).show(activity.getFragmentManager(), "");
                } else {
                    listener.onNoAlertConflictHandle();
                }
            } else {
                listener.onNoAlertConflictHandle();
            }

        }
    }

    /**
     * 获取保存  速度类型  星期对应的时间段 List
     *
     * @param speedEntityList 速度类型  实体类
     */
    public static List<BehaviorCommonTimeLongBean> getSpeedWeekSetTimeList(List<BehaviorSpeedEntity> speedEntityList) {
        // Result list for all active rules of this kind; it stays empty for a null or empty input.
        List<BehaviorCommonTimeLongBean> totalBehavior = new ArrayList<>();
        if (!DataUtil.isEmpty(speedEntityList)) {
            for (BehaviorSpeedEntity speedEntity : speedEntityList) {
                // Inactive rules add no ranges, so a switched-off rule can never show up as a
                // conflict later.
                if (!speedEntity.isActive()) {  //只保存开启状态下的
                    Log.d("TAG", "beahvior 工具类 转换数据 未激活, 不做处理 name: " + speedEntity.getName());
                    continue;
                }
                // Ranges are appended in entity order and then in day order within each entity;
                // nothing is merged or sorted.
                totalBehavior.addAll(getNewWeekSetTimeList(speedEntity));
            }
        }

        // Debug output only; it does not change the result.
        for (BehaviorCommonTimeLongBean temp : totalBehavior) { //  beahvior 工具类 转换数据(总的数据集合) 处理后的数据
            Log.d("TAG", "beahvior 工具类 转换数据(总的数据集合) 处理后的数据 name: " + temp.getName() + " ,startTime: " + temp.getStartTime() + " ,endTime: " + temp.getEndTime()
                    + " ,startTimeStr: " + temp.getStartTimeStr() + " ,endTimeStr: " + temp.getEndTimeStr());
        }


        return totalBehavior;
    }


    /**
     * 获取保存  电子围栏  星期对应的时间段 List
     *
     * @param bounaryEntityList 电子围栏  实体类
     */
    public static List<BehaviorCommonTimeLongBean> getBounaryWeekSetTimeList(List<BehaviorBoundaryEntity> bounaryEntityList) {
        // Same steps as getSpeedWeekSetTimeList, applied to the second kind of rule.
        List<BehaviorCommonTimeLongBean> totalBehavior = new ArrayList<>();
        if (!DataUtil.isEmpty(bounaryEntityList)) {
            for (BehaviorBoundaryEntity speedEntity : bounaryEntityList) {
                // Inactive rules are skipped, so they add no ranges.
                if (!speedEntity.isActive()) {  //只保存开启状态下的
                    Log.d("TAG", "beahvior 工具类 转换数据 未激活, 不做处理 name: " + speedEntity.getName());
                    continue;
                }
                totalBehavior.addAll(getNewWeekSetTimeList(speedEntity));
            }
        }

        for (BehaviorCommonTimeLongBean temp : totalBehavior) { //  beahvior 工具类 转换数据(总的数据集合) 处理后的数据
            Log.d("TAG", "beahvior 工具类 转换数据(总的数据集合) 处理后的数据 name: " + temp.getName() + " ,startTime: " + temp.getStartTime() + " ,endTime: " + temp.getEndTime()
                    + " ,startTimeStr: " + temp.getStartTimeStr() + " ,endTimeStr: " + temp.getEndTimeStr());
        }


        return totalBehavior;
    }


    /**
     * 获取保存  禁行  星期对应的时间段 List
     *
     * @param curfewEntityList 禁行  实体类
     */
    public static List<BehaviorCommonTimeLongBean> getCurfewWeekSetTimeList(List<BehaviorCurfewEntity> curfewEntityList) {
        // Same steps as getSpeedWeekSetTimeList, applied to the third kind of rule.
        List<BehaviorCommonTimeLongBean> totalBehavior = new ArrayList<>();
        if (!DataUtil.isEmpty(curfewEntityList)) {
            for (BehaviorCurfewEntity speedEntity : curfewEntityList) {
                // Inactive rules are skipped, so they add no ranges.
                if (!speedEntity.isActive()) {  //只保存开启状态下的
                    Log.d("TAG", "beahvior 工具类 转换数据 未激活, 不做处理 name: " + speedEntity.getName());
                    continue;
                }
                totalBehavior.addAll(getNewWeekSetTimeList(speedEntity));
            }
        }

        for (BehaviorCommonTimeLongBean temp : totalBehavior) { //  beahvior 工具类 转换数据(总的数据集合) 处理后的数据
            Log.d("TAG", "beahvior 工具类 转换数据(总的数据集合) 处理后的数据 name: " + temp.getName() + " ,startTime: " + temp.getStartTime() + " ,endTime: " + temp.getEndTime()
                    + " ,startTimeStr: " + temp.getStartTimeStr() + " ,endTimeStr: " + temp.getEndTimeStr());
        }


        return totalBehavior;
    }


    /**
     * 判断是否跨天
     */
    public static boolean isAcrossDay(BehaviorTimeEntity.TimingsBean time) {
        // Both times are expected as "HH:mm"; only the hour part, index 0 after splitting on ':',
        // is used below.
        String startTimes[] = time.getStartTime().split(":");
        String endTimes[] = time.getEndTime().split(":");
        // An end of "00:00" means the range ends at midnight. It is not treated as crossing, and
        // addToList moves that end onto the next day instead. For example, "22:00"-"00:00" is not
        // across-day, while "22:00"-"06:00" is (22 > 6).
        if(time.getEndTime().equals("00:00")) {
            return false;
        }
        // Only the hours are compared, so "10:30"-"10:15" gives false because 10 is not greater
        // than 10, and "23:00"-"01:00" gives true.
        return getIntValue(startTimes[0]) > getIntValue(endTimes[0]);
    }

    /**
     * 处理为空的情况
     */
    private static int getIntValue(String str) {
        // Empty hour text counts as 0; other text that is not a number still makes
        // Integer.parseInt throw NumberFormatException.
        if (DataUtil.isEmpty(str)) {
            return 0;
        }
        return Integer.parseInt(str);
    }

    /**
     * 转换为新的一周时间集合
     *
     * @param model 按星期设置时间段的模型
     */
    public static List<BehaviorCommonTimeLongBean> getNewWeekSetTimeList(BehaviorBaseBean model) {

        // 新的时间集合  天转化成星期为单位的
        List<BehaviorCommonTimeLongBean> newSetTimeList = new ArrayList<>();

        // Each day entry gives at most two ranges, and a day entry with no timings is skipped
        // entirely.
        List<BehaviorTimeEntity> timeRangeList = model.getTimes();
        if (!DataUtil.isEmpty(timeRangeList)) {
            for (BehaviorTimeEntity behaviorTimeEntity : timeRangeList) {   //按天处理的
                if (!DataUtil.isEmpty(behaviorTimeEntity.getTimings())) {
                    // Only the first timing of each day is used; any further timings on the same
                    // day are ignored.
                    BehaviorTimeEntity.TimingsBean time = behaviorTimeEntity.getTimings().get(0);
                    // Day names map to 1 for MONDAY through 7 for SUNDAY, the offsets
                    // getWeekSomeDayTime expects; any other day string adds nothing. Each piece
                    // carries the rule's name and active flag, which the conflict checks later
                    // compare.
                    if (behaviorTimeEntity.getDay().equals("MONDAY")) {    //对应周一   =>  周二 =>星期三...也是
                        newSetTimeList.addAll(addToList(model.getName(), model.isActive(), 1, time));
                    } else if (behaviorTimeEntity.getDay().equals(("TUESDAY"))) {
                        newSetTimeList.addAll(addToList(model.getName(), model.isActive(), 2, time));
                    } else if (behaviorTimeEntity.getDay().equals(("WEDNESDAY"))) {
                        newSetTimeList.addAll(addToList(model.getName(), model.isActive(), 3, time));
                    } else if (behaviorTimeEntity.getDay().equals(("THURSDAY"))) {
                        newSetTimeList.addAll(addToList(model.getName(), model.isActive(), 4, time));
                    } else if (behaviorTimeEntity.getDay().equals(("FRIDAY"))) {
                        newSetTimeList.addAll(addToList(model.getName(), model.isActive(), 5, time));
                    } else if (behaviorTimeEntity.getDay().equals(("SATURDAY"))) {
                        newSetTimeList.addAll(addToList(model.getName(), model.isActive(), 6, time));
                    } else if (behaviorTimeEntity.getDay().equals(("SUNDAY"))) {
                        newSetTimeList.addAll(addToList(model.getName(), model.isActive(), 7, time));
                    }
                }
            }
        }

        // Debug output of the converted ranges; the list is returned unchanged.
        for (BehaviorCommonTimeLongBean behaviorCommonTimeLongBean : newSetTimeList) {
            Log.d("TAG", "beahvior 工具类 转换数据(单独处理) 处理后的数据 name: " + behaviorCommonTimeLongBean.getName() + " ,startTime: " + behaviorCommonTimeLongBean.getStartTime() + " ,endTime: " + behaviorCommonTimeLongBean.getEndTime()
                    + " ,startTimeStr: " + behaviorCommonTimeLongBean.getStartTimeStr() + " ,endTimeStr: " + behaviorCommonTimeLongBean.getEndTimeStr());
        }
        return newSetTimeList;
    }


    /**
     * 添加到集合
     */
    public static List<BehaviorCommonTimeLongBean> addToList(String name, boolean isActive, int dayType, BehaviorTimeEntity.TimingsBean timeEntity) {
        // Holds one piece for a same-day range or two pieces for a range crossing midnight; the
        // start and end strings are kept next to the parsed millis for display and date matching.
        List<BehaviorCommonTimeLongBean> currentTime = new ArrayList<>();
        //判断是否跨天
        if (isAcrossDay(timeEntity)) {  //跨天的情况
            // Across-day example: MONDAY with 22:00-06:00 gives Monday 22:00 to Monday 23:59 here,
            // then Tuesday 00:00 to Tuesday 06:00 below.
            String currentWeekSomday = getWeekSomeDayTime(dayType);
            String startDay = currentWeekSomday + " " + timeEntity.getStartTime();
            long timeStartLong = getTime(startDay);
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + dayType + " startDay: " + startDay + " ,timeStartLong: " + timeStartLong);

            // The first piece ends at 23:59 on the start day, not at 24:00.
            String end1 = currentWeekSomday + " " + "23:59";
            long end1Long = getTime(end1);
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + dayType + " end1: " + end1 + " ,end1Long: " + end1Long);
            if (isCanAddToList(currentTime, timeStartLong, end1Long)) {
                currentTime.add(new BehaviorCommonTimeLongBean(name, isActive, timeStartLong, end1Long, startDay, end1));
            }


            // Day 7 wraps to getWeekSomeDayTime(1), the Monday of the same week, so a Sunday range
            // crossing midnight has its second piece dated on that Monday.
            String currentWeekSomdayNext = (dayType != 7 ? getWeekSomeDayTime(dayType + 1) : getWeekSomeDayTime(1)); //下一天 时间
            String start2 = currentWeekSomdayNext + " " + "00:00";
            long start2Long = getTime(start2);
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + dayType + " start2: " + start2 + " ,start2Long: " + start2Long);


            // The second piece ends at the original end time on the following day.
            String end2 = currentWeekSomdayNext + " " + timeEntity.getEndTime();
            long end2Long = getTime(end2);
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + dayType + " end2: " + end2 + " ,end2Long: " + end2Long);
            if (isCanAddToList(currentTime, start2Long, end2Long)) {
                currentTime.add(new BehaviorCommonTimeLongBean(name, isActive, start2Long, end2Long, start2, end2));
            }
        } else { //不跨天
            // Same-day case: a single piece from the start time to the end time.
            String currentWeekSomday = getWeekSomeDayTime(dayType);
            String startDay = currentWeekSomday + " " + timeEntity.getStartTime();
            long timeStartLong = getTime(startDay);
            Log.d("TAG", "beahvior 工具类 转换数据 day 不跨天" + dayType + " startDay: " + startDay + " ,timeStartLong: " + timeStartLong);

            // An end of "00:00" is placed on the next day, so FRIDAY 20:00-00:00 becomes Friday
            // 20:00 to Saturday 00:00; for day 7, getWeekSomeDayTime(8) gives next week's Monday.
            String currentWeekSomdayNext = timeEntity.getEndTime().equals("00:00") ? (getWeekSomeDayTime(dayType + 1)) : currentWeekSomday; //endTime为0:00,需要下一天
            String end = currentWeekSomdayNext + " " + timeEntity.getEndTime();
            long timeEndLong = getTime(end);
            Log.d("TAG", "beahvior 工具类 转换数据 day 不跨天" + dayType + " endDay: " + end + " ,timeEndLong: " + timeEndLong);
            // The guard leaves out a piece whose start and end millis already appear in
            // currentTime.
            if (isCanAddToList(currentTime, timeStartLong, timeEndLong)) {
                currentTime.add(new BehaviorCommonTimeLongBean(name, isActive, timeStartLong, timeEndLong, startDay, end));
            }

        }

        return currentTime;
    }

    /**
     * 添加全部到集合
     */
    private static List<BehaviorCommonTimeLongBean> addAllToList(List<BehaviorCommonTimeLongBean> currentTime, List<BehaviorCommonTimeLongBean> addTime) {
        // When either list is empty, one of the two input lists is returned as it is, with no new
        // list made.
        if (DataUtil.isEmpty(currentTime) && DataUtil.isEmpty(addTime)) {
            return currentTime;
        }
        if (DataUtil.isEmpty(currentTime) && !DataUtil.isEmpty(addTime)) {
            return addTime;
        }
        if (!DataUtil.isEmpty(currentTime) && DataUtil.isEmpty(addTime)) {
            return currentTime;
        }
        for (BehaviorCommonTimeLongBean current : currentTime) {
            for (BehaviorCommonTimeLongBean add : addTime) {
                if (current.getStartTime() == add.getStartTime() && current.getEndTime() == add.getEndTime() && current.getName().equals(add.getName())) {
                    continue;
                }
                currentTime.add(add);
            }
        }
        return currentTime;
    }

    /**
     * 检查当前时间是否已经存在于已设置的管理时间
     *
     * @param type  (1:代表速度 2:代表围栏 3:代表禁行)
     * @return 返回冲突的模型
     */
    public static BehaviorCommonTimeLongBean checkCurrentTimeIsPass(BehaviorBaseBean model, int type) {
        // Returns the first saved range that overlaps any piece of model, or null when model gives
        // no pieces, when the chosen kind has no entities or no saved ranges, or when nothing
        // overlaps.
        List<BehaviorCommonTimeLongBean> timeCurrent = getNewWeekSetTimeList(model); //本地的时间集合
        if (DataUtil.isEmpty(timeCurrent)) {
            return null;
        }
        List<BehaviorCommonTimeLongBean> behaviorConfigList = new ArrayList<>();
        // A type other than 1, 2 or 3 leaves behaviorConfigList empty, so the loops below find
        // nothing and null is returned.
        switch (type) {
            case 1:
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList())) {
                    return null;
                }
                behaviorConfigList = BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList(); //速度
                break;
            case 2:
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList())) {
                    return null;
                }
                behaviorConfigList = BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList(); //围栏
                break;
            case 3:
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList())) {
                    return null;
                }
                behaviorConfigList = BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList(); //禁行
                break;
        }
        // Unlike isTimeConflict, this compares raw millis without first matching dates. Saved
        // ranges with the same name as a current piece are passed over, so a rule is not checked
        // against its own saved copy, and inactive saved ranges are ignored too.
        for (BehaviorCommonTimeLongBean temp : behaviorConfigList) {
            for (BehaviorCommonTimeLongBean tempCurrent : timeCurrent) {
                Log.d("TAG", "beahvior 工具类 时间检测冲突 对比报警名称temp: " + temp.getName() + " ,tempCurrent: " + tempCurrent.getName() + " ,temp 是否已激活: " + temp.isActive());
                if ((!temp.getName().equals(tempCurrent.getName())) && temp.isActive()) {
                    Log.d("TAG", "beahvior 工具类 时间检测冲突 已有数据的startTime: " + temp.getStartTime() + " ,已有数据的endTime: " + temp.getEndTime() + " ,当前设置数据的startTime: " + tempCurrent.getStartTime() + " ,当前设置数据的endTime: " + tempCurrent.getEndTime());
                    //已有数据的startTime < 当前设置数据的startTime 且 已有数据的endTime > 当前设置数据的startTime
                    if (Long.valueOf(temp.getStartTime()) < Long.valueOf(tempCurrent.getStartTime())
                            && Long.valueOf(temp.getEndTime()) > Long.valueOf(tempCurrent.getStartTime())) {
                        // Example: saved 09:00-11:00 and current 10:00-12:00 on one date pass this
                        // first test because 9 < 10 and 11 > 10.
                        Log.d("TAG", "beahvior 工具类 时间检测冲突1 已有数据的startTime: " + temp.getStartTime() + " ,已有数据的endTime: " + temp.getEndTime() + " ,当前设置数据的startTime: " + tempCurrent.getStartTime());
                        return temp;
                    }
                    //已有数据的startTime < 当前设置数据的endTime 且 已有数据的endTime > 当前设置数据的startTime
                    if (Long.valueOf(temp.getStartTime()) < Long.valueOf(tempCurrent.getEndTime())
                            && Long.valueOf(temp.getEndTime()) > Long.valueOf(tempCurrent.getStartTime())) {
                        Log.d("TAG", "beahvior 工具类 时间检测冲突2 已有数据的startTime: " + temp.getStartTime() + " ,已有数据的endTime: " + temp.getEndTime() + " ,当前设置数据的endTime: " + tempCurrent.getEndTime());
                        // This second test also catches a saved range that starts inside the
                        // current one, such as saved 10:30-13:00 against current 10:00-12:00.
                        return temp;
                    }
                }
            }
        }

        return null;
    }


    /**
     * 检查当前时间是否已经存在于已设置的管理时间
     *
     * @param type  (1:代表速度 2:代表围栏 3:代表禁行)
     * @return 返回冲突的模型List
     */
    public static List<BehaviorCommonTimeLongBean> checkCurrentTimeIsPassBackList(BehaviorBaseBean model, int type) {
        // Gives every saved range that clashes, not only the first. It returns null in the same
        // early cases as checkCurrentTimeIsPass, and an empty list when nothing clashes or when
        // type is not 1, 2 or 3.
        List<BehaviorCommonTimeLongBean> timeCurrent = getNewWeekSetTimeList(model); //本地的时间集合
        if (DataUtil.isEmpty(timeCurrent)) {
            return null;
        }
        List<BehaviorCommonTimeLongBean> behaviorConfigList = new ArrayList<>();
        // The emptiness checks look at both the entity list and the saved time list of the chosen
        // kind before any saved range is read.
        switch (type) {
            case 1:
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList())) {
                    return null;
                }
                behaviorConfigList = BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList(); //速度
                break;
            case 2:
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList())) {
                    return null;
                }
                behaviorConfigList = BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList(); //围栏
                break;
            case 3:
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList())) {
                    return null;
                }
                behaviorConfigList = BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList(); //禁行
                break;
        }
        // Collects the clashing saved ranges in the order they appear in the saved list.
        List<BehaviorCommonTimeLongBean> behaviorCommonTimeLongBeanList = new ArrayList<>();
        for (BehaviorCommonTimeLongBean temp : behaviorConfigList) {
            for (BehaviorCommonTimeLongBean tempCurrent : timeCurrent) {
                // Saved ranges that share the current rule's name, or that are inactive, are only
                // logged and never reported.
                if ((!temp.getName().equals(tempCurrent.getName())) && temp.isActive()) {
                    if(isTimeConflict(temp, tempCurrent)) { //冲突
                        // The same saved range can clash with several current pieces; it is
                        // kept in the result once, beside other rules' ranges with the same times.
                        if(!behaviorCommonTimeLongBeanList.contains(temp)) {
                            behaviorCommonTimeLongBeanList.add(temp);
                        }
                    }
                } else {
                    Log.d("TAG", "beahvior 工具类 时间检测冲突 不做处理 报警名称temp: " + temp.getName() + " ,tempCurrent: " + tempCurrent.getName() + " ,temp 是否已激活: " + temp.isActive());
                }
            }
        }

        for (BehaviorCommonTimeLongBean temp : behaviorCommonTimeLongBeanList) {
            Log.d("TAG", "beahvior 工具类 checkCurrentTimeIsPassBackList name: " + temp.getName() + " ,startTime: " + temp.getStartTime()
                    + " ,endTime: " + temp.getEndTime() + " ,startTimeStr: " + temp.getStartTimeStr() + " ,endTimeStr: " + temp.getEndTimeStr());
        }

        return behaviorCommonTimeLongBeanList;
    }

    /**
     * 判断 两个时间范围 时间是否冲突
     */
    public static boolean isTimeConflict(BehaviorCommonTimeLongBean savedInfo, BehaviorCommonTimeLongBean currentInfo ) {
        // The date is the text before the first space of the "yyyy-MM-dd HH:mm" start string, so
        // two ranges are compared only when they start on the same date.
        String dateSaved = savedInfo.getStartTimeStr().split(" ")[0];
        String dateCurrent = currentInfo.getStartTimeStr().split(" ")[0];
        Log.d("TAG", "beahvior 工具类 dateSaved: " + dateSaved + " ,dateCurrent: " + dateCurrent);
        // Ranges that start on different dates never conflict here, even when one of them ends on
        // the other's date.
        if(dateSaved.equals(dateCurrent)) {
            Log.d("TAG", "beahvior 工具类 执行判断冲突的日期 dateSaved: " + dateSaved + " ,dateCurrent: " + dateCurrent
                    + "\n已有数据名称: " + savedInfo.getName() + " ,已有数据的startTime: " + savedInfo.getStartTimeStr() + " ,已有数据的endTime: " + savedInfo.getEndTimeStr()
                    + " ,当前数据名称: " + currentInfo.getName() + " ,当前设置数据的startTime: " + currentInfo.getStartTimeStr() + " ,当前设置数据的endTime: " + currentInfo.getEndTimeStr());
            // Open-interval overlap: saved 09:00-11:00 and current 10:00-12:00 give 9 < 12 and 11
            // > 10, so true; ranges that only touch, such as 09:00-10:00 and 10:00-11:00, give 10
            // > 10 false, so no conflict.
            if (savedInfo.getStartTime() < currentInfo.getEndTime()) {
                if (savedInfo.getEndTime() > currentInfo.getStartTime()) {
                    Log.d("TAG", "beahvior 工具类 ===时间冲突了=== \n已有数据名称: " + savedInfo.getName() + " ,已有数据的startTime: " + savedInfo.getStartTimeStr() + " ,已有数据的endTime: " + savedInfo.getEndTimeStr()
                            + " ,当前数据名称: " + currentInfo.getName() + " ,当前设置数据的startTime: " + currentInfo.getStartTimeStr() + " ,当前设置数据的endTime: " + currentInfo.getEndTimeStr());
                    return true;
                }
            }
        }


        return false;
    }



    /**
     * 关闭另一个时间模型数据
     */
    public static void closeAnotherTime(BehaviorCommonTimeLongBean model, int type) {
        // A null model does nothing. Otherwise every entity of the chosen kind whose name matches
        // is switched off, and that kind's saved time list is rebuilt.
        if (model == null) {
            return;
        }
        switch (type) {
            case 1:
                if(DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity())) {
                    return;
                }
                // The match is by name, so every entity sharing that name is deactivated.
                for (BehaviorSpeedEntity temp : BehaviorInfoManager.getInstance().getSpeedEntity()) {
                    if (temp.getName().equals(model.getName())) {
                        temp.setActive(false);
                    }
                }
                // The rebuild goes through getSpeedWeekSetTimeList, which skips inactive entities,
                // so the deactivated rule's ranges leave the saved list used by later conflict
                // checks.
                BehaviorInfoManager.getInstance().getBehaviorConfig().setSpeedTimeList(MyTimeCommonCheckUtil.getSpeedWeekSetTimeList(BehaviorInfoManager.getInstance().getSpeedEntity()));
                break;
            case 2:
                if(DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity())) {
                    return;
                }
                for (BehaviorBoundaryEntity temp : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
                    if (temp.getName().equals(model.getName())) {
                        temp.setActive(false);
                    }
                }
                BehaviorInfoManager.getInstance().getBehaviorConfig().setBoundaryTimeList(MyTimeCommonCheckUtil.getBounaryWeekSetTimeList(BehaviorInfoManager.getInstance().getBoundaryEntity()));
                // An unknown type matches no case, so nothing is changed.
                break;
            case 3:
                if(DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity())) {
                    return;
                }
                for (BehaviorCurfewEntity temp : BehaviorInfoManager.getInstance().getCurfewEntity()) {
                    if (temp.getName().equals(model.getName())) {
                        temp.setActive(false);
                    }
                }
                BehaviorInfoManager.getInstance().getBehaviorConfig().setCurfewTimeList(MyTimeCommonCheckUtil.getCurfewWeekSetTimeList(BehaviorInfoManager.getInstance().getCurfewEntity()));
                // Same as the first case; the rebuilt list no longer holds ranges of the rule just
                // switched off.
                break;
        }
    }


    public static void closeAnotherTime(List<BehaviorCommonTimeLongBean> model, int type) {
        // List overload: deactivates each entity whose name matches any given range, for the kind
        // chosen by type; an empty or null list does nothing.
        if (DataUtil.isEmpty(model)) {
            return;
        }
        switch (type) {
            case 1:
                if(DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity())) {
                    return;
                }
                // Each entity is compared with every given range, so n entities and m ranges take
                // n*m name comparisons.
                for (BehaviorSpeedEntity temp : BehaviorInfoManager.getInstance().getSpeedEntity()) {
                    for(BehaviorCommonTimeLongBean timeLong : model) {
                        if (temp.getName().equals(timeLong.getName())) {
                            temp.setActive(false);
                        }
                    }
                }
                // Unlike the single-range overload, this does not rebuild the saved time list, so
                // that list still holds ranges of the deactivated rules until it is rebuilt, for
                // example through getSpeedWeekSetTimeList.
                break;
            case 2:
                if(DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity())) {
                    return;
                }
                for (BehaviorBoundaryEntity temp : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
                    for(BehaviorCommonTimeLongBean timeLong : model) {
                        if (temp.getName().equals(timeLong.getName())) {
                            temp.setActive(false);
                        }
                    }
                }
                break;
            case 3:
                if(DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity())) {
                    return;
                }
                for (BehaviorCurfewEntity temp : BehaviorInfoManager.getInstance().getCurfewEntity()) {
                    for(BehaviorCommonTimeLongBean timeLong : model) {
                        if (temp.getName().equals(timeLong.getName())) {
                            temp.setActive(false);
                        }
                    }
                }
                break;
        }
    }


    /**
     * 初始化  对应星期选中状态
     *
     * @param monB 周一
     * @param tueB 周二
     */
    public static List<BehaviorCheckBoxBean> createBehaviorCheckBoxBeanList(boolean monB, boolean tueB, boolean wedB, boolean thurB, boolean friB, boolean satB, boolean sunB) {
        // Entries are in Monday-to-Sunday order, the order getWeekNeedHint relies on when it wraps
        // from the last entry to the first.
        List<BehaviorCheckBoxBean> list = new ArrayList<>();
        list.add(new BehaviorCheckBoxBean("星期一", "Mon", monB));
        list.add(new BehaviorCheckBoxBean("星期二", "Tue", tueB));
        list.add(new BehaviorCheckBoxBean("星期三", "Wed", wedB));
        list.add(new BehaviorCheckBoxBean("星期四", "Thur", thurB));
        list.add(new BehaviorCheckBoxBean("星期五", "Fri", friB));
        list.add(new BehaviorCheckBoxBean("星期六", "Sat", satB));
        list.add(new BehaviorCheckBoxBean("星期日", "Sun", sunB));
        return list;
    }

    public static List<BehaviorCheckBoxBean> createBehaviorCheckBoxBeanList(BehaviorBaseBean entity) {
        List<BehaviorCheckBoxBean> list = new ArrayList<>();
        // Index 0 to 6 of the array matches Monday to Sunday, so each checkbox is checked when the
        // rule has an entry for that day.
        Boolean weekBoolean[] = MyTimeCommonCheckUtil.getWeekDayBoolean(entity);
        list.add(new BehaviorCheckBoxBean("星期一", "Mon", weekBoolean[0]));
        list.add(new BehaviorCheckBoxBean("星期二", "Tue", weekBoolean[1]));
        list.add(new BehaviorCheckBoxBean("星期三", "Wed", weekBoolean[2]));
        list.add(new BehaviorCheckBoxBean("星期四", "Thur", weekBoolean[3]));
        list.add(new BehaviorCheckBoxBean("星期五", "Fri", weekBoolean[4]));
        list.add(new BehaviorCheckBoxBean("星期六", "Sat", weekBoolean[5]));
        list.add(new BehaviorCheckBoxBean("星期日", "Sun", weekBoolean[6]));

        return list;
    }

    /**
     * 判断总的数据中每天是否已经存在
     *
     * @return 星期一 星期二  =》   星期日 boolean    7个星期
     */
    public static Boolean[] getWeekDayBoolean(BehaviorBaseBean model) {
        // A null model or one with no day entries gives seven false values, never null.
        if (model == null || DataUtil.isEmpty(model.getTimes())) {
            return new Boolean[]{false, false, false, false, false, false, false};
        }

        List<BehaviorTimeEntity> timeRangeList = model.getTimes();
        List<Boolean> boolList = new ArrayList<>();
        // Day numbers 1 to 7 are asked in order, so the array follows the same Monday-first order
        // as the checkbox list.
        boolList.add(isExistSomeDay(timeRangeList, 1));
        boolList.add(isExistSomeDay(timeRangeList, 2));
        boolList.add(isExistSomeDay(timeRangeList, 3));
        boolList.add(isExistSomeDay(timeRangeList, 4));
        boolList.add(isExistSomeDay(timeRangeList, 5));
        boolList.add(isExistSomeDay(timeRangeList, 6));
        boolList.add(isExistSomeDay(timeRangeList, 7));

        return boolList.toArray(new Boolean[boolList.size()]);
    }

    private static boolean isExistSomeDay(List<BehaviorTimeEntity> timeRangeList, int dayType) {
        boolean isDayExist = false;
        // Each number from 1 to 7 maps to the day string that getNewWeekSetTimeList matches.
        String dayStr = "";
        switch (dayType) {
            case 1:
                dayStr = "MONDAY";
                break;
            case 2:
                dayStr = "TUESDAY";
                break;
            case 3:
                dayStr = "WEDNESDAY";
                break;
            case 4:
                dayStr = "THURSDAY";
                break;
            case 5:
                dayStr = "FRIDAY";
                break;
            case 6:
                dayStr = "SATURDAY";
                break;
            case 7:
                dayStr = "SUNDAY";
                break;
        }

        // The loop does not stop early; any matching entry makes the result true, and duplicate
        // day entries change nothing.
        for (BehaviorTimeEntity behaviorTimeEntity : timeRangeList) {   //按天处理的
            if (behaviorTimeEntity.getDay().equals(dayStr)) {
                isDayExist = true;
            }
        }

        return isDayExist;
    }


    /**
     * 获取时间
     */
    public static long getTime(String time) {
        // Empty input gives 0 without trying to parse.
        if (DataUtil.isEmpty(time)) {
            return 0;
        }
        // Parses with the default locale and time zone, so the millis match the device clock used
        // by getWeekSomeDayTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long startTime = 0;
        try {
            Date date = format.parse(time);
            startTime = date.getTime();
        } catch (ParseException e) {
            // On text that cannot be parsed the stack trace is printed and 0 is returned, so a bad
            // time becomes the epoch instead of an exception.
            e.printStackTrace();
        }
        return startTime;
    }

    /**
     * Returns the date of this week's Monday as "yyyy-MM-dd".
     */
    public static String getWeekStartTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();

        // Calendar counts Sunday as 1, so after subtracting 1 Sunday becomes 0 and is mapped to 7,
        // which makes Sunday the last day of the week.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int offsetDay = dayOfWeek == 0 ? 7 : dayOfWeek;
        // Example: on a Wednesday offsetDay is 3, so the calendar moves back 2 days, to Monday.
        calendar.add(Calendar.DATE, -offsetDay + 1);
        Date date = calendar.getTime();

        return format.format(date);
    }

    /**
     * Returns the date of this week's Sunday as "yyyy-MM-dd".
     */
    public static String getWeekEndTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int offsetDay = dayOfWeek == 0 ? 7 : dayOfWeek;
        // Example: on a Wednesday this moves forward 4 days, to Sunday; on a Sunday it moves 0
        // days.
        calendar.add(Calendar.DATE, -offsetDay + 7);
        Date date = calendar.getTime();

        return format.format(date);
    }

    /**
     * day 1 to 7 gives Monday to Sunday of the current week; larger values run into later weeks,
     * such as 8 for next Monday.
     */
    public static String getWeekSomeDayTime(int day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int offsetDay = dayOfWeek == 0 ? 7 : dayOfWeek;
        // Example: on a Sunday offsetDay is 7, so day 1 moves back 6 days, to the Monday before
        // it, and day 7 stays on the same Sunday.
        calendar.add(Calendar.DATE, -offsetDay + day);
        Date date = calendar.getTime();

        return format.format(date);
    }

    /**
     * 获取跨天提示的星期信息 (选中星期的下一天未选中时)
     *
     * @param behaviorCheckBoxBeanList 星期一 星期二 ... 星期日   7个星期
     */
    public static String getWeekNeedHint(List<BehaviorCheckBoxBean> behaviorCheckBoxBeanList) {
        // Collects the names of unselected days that directly follow a selected day, since those
        // are the days an across-day range spills into.
        StringBuffer newStr = new StringBuffer();
        // Expects the seven Monday-to-Sunday entries built by createBehaviorCheckBoxBeanList.
        for (int i = 0; i < behaviorCheckBoxBeanList.size(); i++) {
            if (i != (behaviorCheckBoxBeanList.size() - 1)) {
                BehaviorCheckBoxBean current = behaviorCheckBoxBeanList.get(i);
                BehaviorCheckBoxBean next = behaviorCheckBoxBeanList.get(i + 1);
                if (current.isChecked() && !next.isChecked()) { //当前选中   下一位没选中
                    String temp = SystemUtils.isChinese() ? next.getChName() : next.getEnName();
                    newStr.append(temp).append("、");
                }
            } else {    //最后一位特殊位处理
                // The last entry, Sunday, is compared with the first, Monday, because a Sunday
                // range crossing midnight ends on Monday.
                BehaviorCheckBoxBean current = behaviorCheckBoxBeanList.get(i);
                BehaviorCheckBoxBean next = behaviorCheckBoxBeanList.get(0);
                // Example: with Sunday checked and Monday unchecked, Monday's name is added.
                if (current.isChecked() && !next.isChecked()) { //当前选中   下一位没选中
                    // The day name follows the system language, the same test that picks the
                    // dialog text.
                    String temp = SystemUtils.isChinese() ? next.getChName() : next.getEnName();
                    newStr.append(temp).append("、");
                }
            }
        }
        // Drops the final "、" separator that the loop appends after every name.
        String temp = newStr.toString().substring(0, newStr.toString().length() - 1);
        Log.d("TAG", "beahvior 工具类 跨天时间解析后的日期是: " + temp);
        return temp;
    }

    /**
     * Returns false when a range with exactly the same start and end is already in originList, so
     * the same piece is not added twice.
     */
    public static boolean isCanAddToList(List<BehaviorCommonTimeLongBean> originList, Long startTime, Long endTime) {
        for(BehaviorCommonTimeLongBean temp : originList) {
            if(temp.getStartTime() == startTime && temp.getEndTime() == endTime) {
                return false;
            }
        }
        return true;
    }


}
