// Stand-in for the IM SDK (V2TIM API): a received message with one element (text or custom data).
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private final String userID;
    private final String groupID;
    private final int elemType;
    private final byte[] elemData;
    private final V2TIMOfflinePushInfo offlinePushInfo;

    /**
     * elemData is the custom element's data, or the UTF-8 text of a text element. groupID is null
     * for a one-to-one message. A null offlinePushInfo stands for one with an empty ext.
     */
    public V2TIMMessage(String userID, String groupID, int elemType, byte[] elemData,
            V2TIMOfflinePushInfo offlinePushInfo) {
        this.userID = userID;
        this.groupID = groupID;
        this.elemType = elemType;
        this.elemData = elemData;
        this.offlinePushInfo = offlinePushInfo != null ? offlinePushInfo : new V2TIMOfflinePushInfo();
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getElemType() {
        return elemType;
    }

    public byte[] getElemData() {
        return elemData;
    }

    public V2TIMOfflinePushInfo getOfflinePushInfo() {
        return offlinePushInfo;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{from=" + userID + ", group=" + groupID + ", elemType=" + elemType + "}";
    }
}
