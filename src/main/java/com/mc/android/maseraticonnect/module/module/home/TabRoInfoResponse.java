/*
 * Holds one record as plain mutable state: an id, a feature string, a vin, a creation time and a
 * list of DataBean entries, each a flat set of int and String status values. Nothing is computed
 * or checked. Each getter returns the field as last set, and each setter overwrites it. Unset
 * fields keep Java defaults, 0 for numbers and null for strings and the list, so a 0 reading
 * cannot be told apart from a value never set.
 */
package com.mc.android.maseraticonnect.module.module.home;

import java.util.List;

public class TabRoInfoResponse {

	/**
	 * Stored as a long, so ids above the int range, such as 3000000000, keep their exact value.
	 */
	private long recordId;
	private String feature;
	private String vin;
	/**
	 * A long with no unit or range checked here; 0 means it was never set.
	 */
	private long createTime;
	/**
	 * Null until setData is called, so readers must check for null as well as for an empty list.
	 */
	private List<DataBean> data;

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * response.
	 */
	public List<DataBean> getData() {
		return data;
	}

	/**
	 * Keeps the given reference rather than a copy, so later changes by the caller show through
	 * here.
	 */
	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * One entry of data; being a static nested class, it can be created without an enclosing
	 * TabRoInfoResponse instance.
	 */
	public static class DataBean {

		/**
		 * All int status fields start at 0 and accept any int a setter passes; no range is
		 * checked.
		 */
		private int R_HVAC_CTRL_STAT;
		private int ENGINESTS;
		private int POWERTRAINPRPLSNACTV;
		private int DOORLOCKLASTELSTS;
		private int LOCKUNLOCKVEHICLESTS;
		private int REARTRUNKENABLELASTELSTS;
		private int RHATCHSTS;
		private int HEADLIGHTSDELAYMODEACTIVE;
		private int PANICMODEACTIVE;
		private int R_HVAC_CONTROLSATUS;
		/**
		 * The four _TEMP fields are Strings, not numbers, so any arithmetic on them needs a parse
		 * by the caller, and each stays null until set.
		 */
		private String FT_DRV_ATC_TEMP;
		private String FT_DRV_MTC_TEMP;
		private String FT_PSG_ATC_TEMP;
		private String FT_PSG_MTC_TEMP;
		private int REMSTNRMLSTENBL_DCSSTS;
		private int WINPOS_D_STS;
		private int WINPOS_P_STS;
		private int WINPOS_REARL_STS;
		private int WINPOS_REARR_STS;
		/**
		 * The only mixed-case field name; its accessors keep the same spelling, getDriver_Side and
		 * setDriver_Side.
		 */
		private int Driver_Side;
		private int ROOFSTS;
		private int DRIVERDOORSTS;
		private int PSNGRDOORSTS;
		private int LHRDOORSTS;
		private int RHRDOORSTS;
		private int BONNETSTS;

		/**
		 * Accessor names copy the field names exactly, underscores and capitals included, so
		 * renaming a field means renaming its getter and setter to match.
		 */
		public int getR_HVAC_CTRL_STAT() {
			return R_HVAC_CTRL_STAT;
		}

		public void setR_HVAC_CTRL_STAT(int R_HVAC_CTRL_STAT) {
			this.R_HVAC_CTRL_STAT = R_HVAC_CTRL_STAT;
		}

		public int getENGINESTS() {
			return ENGINESTS;
		}

		public void setENGINESTS(int ENGINESTS) {
			this.ENGINESTS = ENGINESTS;
		}

		public int getPOWERTRAINPRPLSNACTV() {
			return POWERTRAINPRPLSNACTV;
		}

		public void setPOWERTRAINPRPLSNACTV(int POWERTRAINPRPLSNACTV) {
			this.POWERTRAINPRPLSNACTV = POWERTRAINPRPLSNACTV;
		}

		public int getDOORLOCKLASTELSTS() {
			return DOORLOCKLASTELSTS;
		}

		public void setDOORLOCKLASTELSTS(int DOORLOCKLASTELSTS) {
			this.DOORLOCKLASTELSTS = DOORLOCKLASTELSTS;
		}

		public int getLOCKUNLOCKVEHICLESTS() {
			return LOCKUNLOCKVEHICLESTS;
		}

		public void setLOCKUNLOCKVEHICLESTS(int LOCKUNLOCKVEHICLESTS) {
			this.LOCKUNLOCKVEHICLESTS = LOCKUNLOCKVEHICLESTS;
		}

		public int getREARTRUNKENABLELASTELSTS() {
			return REARTRUNKENABLELASTELSTS;
		}

		public void setREARTRUNKENABLELASTELSTS(int REARTRUNKENABLELASTELSTS) {
			this.REARTRUNKENABLELASTELSTS = REARTRUNKENABLELASTELSTS;
		}

		public int getRHATCHSTS() {
			return RHATCHSTS;
		}

		public void setRHATCHSTS(int RHATCHSTS) {
			this.RHATCHSTS = RHATCHSTS;
		}

		public int getHEADLIGHTSDELAYMODEACTIVE() {
			return HEADLIGHTSDELAYMODEACTIVE;
		}

		public void setHEADLIGHTSDELAYMODEACTIVE(int HEADLIGHTSDELAYMODEACTIVE) {
			this.HEADLIGHTSDELAYMODEACTIVE = HEADLIGHTSDELAYMODEACTIVE;
		}

		public int getPANICMODEACTIVE() {
			return PANICMODEACTIVE;
		}

		public void setPANICMODEACTIVE(int PANICMODEACTIVE) {
			this.PANICMODEACTIVE = PANICMODEACTIVE;
		}

		public int getR_HVAC_CONTROLSATUS() {
			return R_HVAC_CONTROLSATUS;
		}

		public void setR_HVAC_CONTROLSATUS(int R_HVAC_CONTROLSATUS) {
			this.R_HVAC_CONTROLSATUS = R_HVAC_CONTROLSATUS;
		}

		/**
		 * May return null, unlike the int getters, which return 0 when nothing was set.
		 */
		public String getFT_DRV_ATC_TEMP() {
			return FT_DRV_ATC_TEMP;
		}

		public void setFT_DRV_ATC_TEMP(String FT_DRV_ATC_TEMP) {
			this.FT_DRV_ATC_TEMP = FT_DRV_ATC_TEMP;
		}

		public String getFT_DRV_MTC_TEMP() {
			return FT_DRV_MTC_TEMP;
		}

		public void setFT_DRV_MTC_TEMP(String FT_DRV_MTC_TEMP) {
			this.FT_DRV_MTC_TEMP = FT_DRV_MTC_TEMP;
		}

		public String getFT_PSG_ATC_TEMP() {
			return FT_PSG_ATC_TEMP;
		}

		public void setFT_PSG_ATC_TEMP(String FT_PSG_ATC_TEMP) {
			this.FT_PSG_ATC_TEMP = FT_PSG_ATC_TEMP;
		}

		public String getFT_PSG_MTC_TEMP() {
			return FT_PSG_MTC_TEMP;
		}

		public void setFT_PSG_MTC_TEMP(String FT_PSG_MTC_TEMP) {
			this.FT_PSG_MTC_TEMP = FT_PSG_MTC_TEMP;
		}

		public int getREMSTNRMLSTENBL_DCSSTS() {
			return REMSTNRMLSTENBL_DCSSTS;
		}

		public void setREMSTNRMLSTENBL_DCSSTS(int REMSTNRMLSTENBL_DCSSTS) {
			this.REMSTNRMLSTENBL_DCSSTS = REMSTNRMLSTENBL_DCSSTS;
		}

		public int getWINPOS_D_STS() {
			return WINPOS_D_STS;
		}

		public void setWINPOS_D_STS(int WINPOS_D_STS) {
			this.WINPOS_D_STS = WINPOS_D_STS;
		}

		public int getWINPOS_P_STS() {
			return WINPOS_P_STS;
		}

		public void setWINPOS_P_STS(int WINPOS_P_STS) {
			this.WINPOS_P_STS = WINPOS_P_STS;
		}

		public int getWINPOS_REARL_STS() {
			return WINPOS_REARL_STS;
		}

		public void setWINPOS_REARL_STS(int WINPOS_REARL_STS) {
			this.WINPOS_REARL_STS = WINPOS_REARL_STS;
		}

		public int getWINPOS_REARR_STS() {
			return WINPOS_REARR_STS;
		}

		public void setWINPOS_REARR_STS(int WINPOS_REARR_STS) {
			this.WINPOS_REARR_STS = WINPOS_REARR_STS;
		}

		public int getDriver_Side() {
			return Driver_Side;
		}

		public void setDriver_Side(int Driver_Side) {
			this.Driver_Side = Driver_Side;
		}

		public int getROOFSTS() {
			return ROOFSTS;
		}

		public void setROOFSTS(int ROOFSTS) {
			this.ROOFSTS = ROOFSTS;
		}

		public int getDRIVERDOORSTS() {
			return DRIVERDOORSTS;
		}

		public void setDRIVERDOORSTS(int DRIVERDOORSTS) {
			this.DRIVERDOORSTS = DRIVERDOORSTS;
		}

		public int getPSNGRDOORSTS() {
			return PSNGRDOORSTS;
		}

		public void setPSNGRDOORSTS(int PSNGRDOORSTS) {
			this.PSNGRDOORSTS = PSNGRDOORSTS;
		}

		public int getLHRDOORSTS() {
			return LHRDOORSTS;
		}

		public void setLHRDOORSTS(int LHRDOORSTS) {
			this.LHRDOORSTS = LHRDOORSTS;
		}

		public int getRHRDOORSTS() {
			return RHRDOORSTS;
		}

		public void setRHRDOORSTS(int RHRDOORSTS) {
			this.RHRDOORSTS = RHRDOORSTS;
		}

		public int getBONNETSTS() {
			return BONNETSTS;
		}

		/**
		 * Like every setter here, overwrites one value with no effect on the other fields.
		 */
		public void setBONNETSTS(int BONNETSTS) {
			this.BONNETSTS = BONNETSTS;
		}
	}
}
