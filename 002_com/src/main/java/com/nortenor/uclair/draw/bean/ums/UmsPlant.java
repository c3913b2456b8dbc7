package com.nortenor.uclair.draw.bean.ums;

/**
 * A plant (CM_PLT row) offered as a search condition of the user search: code, name, plant type
 * code and the department (address) code.
 */
public class UmsPlant {
	private String plantCode;
	private String plantName;
	private String plantTypeCode;
	private String addressCode;

	public void setPlantCode(String plantCode) {
		this.plantCode = plantCode;
	}

	public String getPlantName() {
		return plantName;
	}

	public void setPlantName(String plantName) {
		this.plantName = plantName;
	}

	public String getPlantTypeCode() {
		return plantTypeCode;
	}

	public void setPlantTypeCode(String plantTypeCode) {
		this.plantTypeCode = plantTypeCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}
}
