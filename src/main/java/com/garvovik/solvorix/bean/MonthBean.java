/*
 * Holds thirteen text values in the fields M20000 through M20012, each with a plain getter and
 * setter and no checks. The class is Serializable with a fixed serialVersionUID of 1L.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class MonthBean implements Serializable {

		/**
		 * Default serialization matches on field names, so renaming any of the M fields stops
		 * earlier written data from being read, even though this constant does not change.
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * The suffixes run from 20000 to 20012 with no gaps, so the class holds exactly thirteen
		 * values. Nothing here indexes them, so adding a value means adding a new field plus its
		 * getter and setter.
		 */
		private String M20000;
		private String M20001;
		private String M20002;
		private String M20003;
		private String M20004;
		private String M20005;
		private String M20006;
		private String M20007;
		private String M20008;
		private String M20009;
		private String M20010;
		private String M20011;
		private String M20012;
		
		public String getM20000() {
			return M20000;
		}
		public void setM20000(String m20000) {
			M20000 = m20000;
		}
		public String getM20001() {
			return M20001;
		}
		public void setM20001(String m20001) {
			M20001 = m20001;
		}
		public String getM20002() {
			return M20002;
		}
		public void setM20002(String m20002) {
			M20002 = m20002;
		}
		public String getM20003() {
			return M20003;
		}
		public void setM20003(String m20003) {
			M20003 = m20003;
		}
		public String getM20004() {
			return M20004;
		}
		public void setM20004(String m20004) {
			M20004 = m20004;
		}
		public String getM20005() {
			return M20005;
		}
		public void setM20005(String m20005) {
			M20005 = m20005;
		}
		public String getM20006() {
			return M20006;
		}
		public void setM20006(String m20006) {
			M20006 = m20006;
		}
		public String getM20007() {
			return M20007;
		}
		public void setM20007(String m20007) {
			M20007 = m20007;
		}
		public String getM20008() {
			return M20008;
		}
		public void setM20008(String m20008) {
			M20008 = m20008;
		}
		public String getM20009() {
			return M20009;
		}
		public void setM20009(String m20009) {
			M20009 = m20009;
		}
		public String getM20010() {
			return M20010;
		}
		public void setM20010(String m20010) {
			M20010 = m20010;
		}
		public String getM20011() {
			return M20011;
		}
		public void setM20011(String m20011) {
			M20011 = m20011;
		}
		public String getM20012() {
			return M20012;
		}
		public void setM20012(String m20012) {
			M20012 = m20012;
		}
		/**
		 * Static, so it returns 1L without needing an instance and is not a bean property.
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
	}
