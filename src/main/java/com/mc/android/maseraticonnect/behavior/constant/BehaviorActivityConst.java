/*
 * Path strings for the behavior screens, nested by prefix. For example, BOUNDARY_MAP_HISTORY
 * extends BOUNDARY_MAP, which extends BOUNDARY, and every path starts with "/behavior". New
 * entries should keep the values distinct so that two screens never share a path.
 */
package com.mc.android.maseraticonnect.behavior.constant;

/**
 * Activity统一路径
 */
public interface BehaviorActivityConst {
    /**
     * all path final constant
     */
    interface Path {
        String HOME = "/behavior/home";
        String SPEED = "/behavior/speed";
        String SPEED_CONTENT = "/behavior/speed/content";
        String BOUNDARY = "/behavior/boundary";
        String BOUNDARY_CONTENT = "/behavior/boundary/content";
        String BOUNDARY_MAP = "/behavior/boundary/map";
        String BOUNDARY_MAP_HISTORY = "/behavior/boundary/map/history";
        String BOUNDARY_MAP_COLLECT = "/behavior/boundary/map/collect";
        String BOUNDARY_MAP_HINT = "/behavior/boundary/map/hint";
        String CURFEW = "/behavior/curfew";
        String CURFEW_CONTENT = "/behavior/curfew/content";
        String VALET = "/behavior/valet";

    }
}
