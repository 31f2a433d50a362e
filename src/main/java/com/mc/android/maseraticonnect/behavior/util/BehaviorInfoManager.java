/*
 * Caches one vehicle's driving-behavior configuration process-wide: the whole config object plus
 * its boundary, curfew and speed rule lists and its valet settings. A fetched response or entity
 * passes through setEntity, which stores each part and, for the three rule lists, derives weekly
 * time lists through MyTimeCommonCheckUtil and writes them back onto the same config object.
 * Screens then read parts through getters that never return null, and can replace single parts
 * through the setters. Only a later setEntity or setter call changes what is cached.
 */
package com.mc.android.maseraticonnect.behavior.util;

import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorBoundaryEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorCurfewEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity.ConfigBean;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSpeedEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorValetEntity;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 行车配置信息存储
 */
public class BehaviorInfoManager {

    /**
     * Double-checked locking singleton; volatile makes the fully constructed instance visible to
     * threads that skip the synchronized block.
     */
    private static volatile BehaviorInfoManager instance;

    private BehaviorInfoManager() {
    }

    public static BehaviorInfoManager getInstance() {
        if (instance == null) {
            synchronized (BehaviorInfoManager.class) {
                if (instance == null) {
                    instance = new BehaviorInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * This is the same object the caller passed in, so the time lists written back in setEntity
     * are visible through getBehaviorConfig.
     */
    private ConfigBean mConfigBean;
    private List<BehaviorBoundaryEntity> boundaryEntity;
    private List<BehaviorCurfewEntity> curfewEntity;
    private List<BehaviorSpeedEntity> speedEntity;
    private BehaviorValetEntity valetEntity;


    /**
     * Returns without touching the cache when the response, its data or its config is null, so
     * values from an earlier call stay in place.
     */
    public void setEntity(BaseResponse<BehaviorInfoEntity> behaviorInfoEntity) {
        if (behaviorInfoEntity == null || behaviorInfoEntity.getData() == null
                || behaviorInfoEntity.getData().getConfig() == null) {
            return;
        }
        mConfigBean = behaviorInfoEntity.getData().getConfig();
        // The field is set first because it is the input for the week time list computed in the
        // next statement; curfew and speed follow the same order.
        boundaryEntity = behaviorInfoEntity.getData().getConfig().getBoundary();
        // Mutates the caller's config in place; the stored mConfigBean is that same object, so it
        // carries the derived list too.
        behaviorInfoEntity.getData().getConfig()
                .setBoundaryTimeList(MyTimeCommonCheckUtil.getBounaryWeekSetTimeList(boundaryEntity));
        curfewEntity = behaviorInfoEntity.getData().getConfig().getCurfew();
        behaviorInfoEntity.getData().getConfig()
                .setCurfewTimeList(MyTimeCommonCheckUtil.getCurfewWeekSetTimeList(curfewEntity));
        speedEntity = behaviorInfoEntity.getData().getConfig().getSpeed();
        behaviorInfoEntity.getData().getConfig()
                .setSpeedTimeList(MyTimeCommonCheckUtil.getSpeedWeekSetTimeList(speedEntity));
        valetEntity = behaviorInfoEntity.getData().getConfig().getValet();
    }

    /**
     * Same steps as the response overload, for an entity already unwrapped from its response.
     */
    public void setEntity(BehaviorInfoEntity behaviorInfoEntity) {
        if (behaviorInfoEntity == null || behaviorInfoEntity.getConfig() == null) {
            return;
        }
        mConfigBean = behaviorInfoEntity.getConfig();
        boundaryEntity = behaviorInfoEntity.getConfig().getBoundary();
        behaviorInfoEntity.getConfig()
                .setBoundaryTimeList(MyTimeCommonCheckUtil.getBounaryWeekSetTimeList(boundaryEntity));
        curfewEntity = behaviorInfoEntity.getConfig().getCurfew();
        behaviorInfoEntity.getConfig()
                .setCurfewTimeList(MyTimeCommonCheckUtil.getCurfewWeekSetTimeList(curfewEntity));
        speedEntity = behaviorInfoEntity.getConfig().getSpeed();
        behaviorInfoEntity.getConfig()
                .setSpeedTimeList(MyTimeCommonCheckUtil.getSpeedWeekSetTimeList(speedEntity));
        valetEntity = behaviorInfoEntity.getConfig().getValet();
    }

    /**
     * Replaces only the four parts; mConfigBean keeps its previous value and no week time lists
     * are derived here.
     */
    public void setEntity(ConfigBean configBean) {
        if (configBean == null) {
            return;
        }
        boundaryEntity = configBean.getBoundary();
        curfewEntity = configBean.getCurfew();
        speedEntity = configBean.getSpeed();
        valetEntity = configBean.getValet();
    }

    /**
     * When nothing has been cached, hands back a new empty ConfigBean that is not stored, so
     * changes made to it are lost.
     */
    public ConfigBean getBehaviorConfig() {
        if (null == mConfigBean) {
            return new ConfigBean();
        }
        return mConfigBean;
    }

    /**
     * The empty-list fallback is a fresh instance on each call and is not stored, so adding to it
     * does not change the cache. The curfew, speed and valet getters behave the same way.
     */
    public List<BehaviorBoundaryEntity> getBoundaryEntity() {
        if (null == boundaryEntity) {
            return new ArrayList<BehaviorBoundaryEntity>();
        }
        return boundaryEntity;
    }

    public void setBoundaryEntity(List<BehaviorBoundaryEntity> boundaryEntity) {
        this.boundaryEntity = boundaryEntity;
    }

    public List<BehaviorCurfewEntity> getCurfewEntity() {
        if (null == curfewEntity) {
            return new ArrayList<BehaviorCurfewEntity>();
        }
        return curfewEntity;
    }

    public void setCurfewEntity(List<BehaviorCurfewEntity> curfewEntity) {
        this.curfewEntity = curfewEntity;
    }

    public List<BehaviorSpeedEntity> getSpeedEntity() {
        if (null == speedEntity) {
            return new ArrayList<BehaviorSpeedEntity>();
        }
        return speedEntity;
    }

    public void setSpeedEntity(List<BehaviorSpeedEntity> speedEntity) {
        this.speedEntity = speedEntity;
    }

    public BehaviorValetEntity getValetEntity() {
        if (null == valetEntity) {
            return new BehaviorValetEntity();
        }
        return valetEntity;
    }

    public void setValetEntity(BehaviorValetEntity valetEntity) {
        this.valetEntity = valetEntity;
    }
}
