/*
 * Serializable record of one package offering, tied to a house by houseid and housename and
 * carrying its name, audience, equipment, price, billing, code, remark and suit name. Each
 * accessor returns or assigns one field as given, and unset fields are null.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class Retmeal implements Serializable{
	 private static final long serialVersionUID = 1L;
		private String id;
		private String setmealname;
		private String suitcrowd;
		/**
		 * houseid and housename are set separately, so nothing keeps them consistent with each
		 * other.
		 */
		private String houseid;
		private String equipment;
		/**
		 * Price is text, not a number, so no arithmetic, rounding or range check happens here;
		 * callers must parse it and cope with values that fail to parse.
		 */
		private String price;
		private String billing;
		private String code;
		private String housename;
		private String remark;
		private String suitname;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getSetmealname() {
			return setmealname;
		}
		public void setSetmealname(String setmealname) {
			this.setmealname = setmealname;
		}
		public String getSuitcrowd() {
			return suitcrowd;
		}
		public void setSuitcrowd(String suitcrowd) {
			this.suitcrowd = suitcrowd;
		}
		public String getHouseid() {
			return houseid;
		}
		public void setHouseid(String houseid) {
			this.houseid = houseid;
		}
		public String getEquipment() {
			return equipment;
		}
		public void setEquipment(String equipment) {
			this.equipment = equipment;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getBilling() {
			return billing;
		}
		public void setBilling(String billing) {
			this.billing = billing;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getHousename() {
			return housename;
		}
		public void setHousename(String housename) {
			this.housename = housename;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getSuitname() {
			return suitname;
		}
		public void setSuitname(String suitname) {
			this.suitname = suitname;
		}

}
