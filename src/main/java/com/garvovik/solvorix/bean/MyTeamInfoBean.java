package com.garvovik.solvorix.bean;

import java.io.Serializable;
import java.util.List;

public class MyTeamInfoBean {
	private String status;
	private DataBean data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String teamid;
		private String tid;
		private String teamname;
		private String teamimg;
		private String price;
		private String percentage;
		private String description;
		private String minprice;
		private String maxprice;
		private String minnum;
		private List<TuangouBean> tuangou;
		private List<GroupBean> group;
		private List<ServiceBean> service;

		public String getTeamid() {
			return teamid;
		}

		public void setTeamid(String teamid) {
			this.teamid = teamid;
		}

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public String getTeamname() {
			return teamname;
		}

		public void setTeamname(String teamname) {
			this.teamname = teamname;
		}

		public String getTeamimg() {
			return teamimg;
		}

		public void setTeamimg(String teamimg) {
			this.teamimg = teamimg;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPercentage() {
			return percentage;
		}

		public void setPercentage(String percentage) {
			this.percentage = percentage;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getMinprice() {
			return minprice;
		}

		public void setMinprice(String minprice) {
			this.minprice = minprice;
		}

		public String getMaxprice() {
			return maxprice;
		}

		public void setMaxprice(String maxprice) {
			this.maxprice = maxprice;
		}

		public String getMinnum() {
			return minnum;
		}

		public void setMinnum(String minnum) {
			this.minnum = minnum;
		}

		public List<TuangouBean> getTuangou() {
			return tuangou;
		}

		public void setTuangou(List<TuangouBean> tuangou) {
			this.tuangou = tuangou;
		}

		public List<GroupBean> getGroup() {
			return group;
		}

		public void setGroup(List<GroupBean> group) {
			this.group = group;
		}

		public List<ServiceBean> getService() {
			return service;
		}

		public void setService(List<ServiceBean> service) {
			this.service = service;
		}

		public static class TuangouBean implements Serializable {
			private static final long serialVersionUID = 1L;

			private String tuangouprice;
			private String tuangouid;

			public String getTuangouprice() {
				return tuangouprice;
			}

			public void setTuangouprice(String tuangouprice) {
				this.tuangouprice = tuangouprice;
			}

			public String getTuangouid() {
				return tuangouid;
			}

			public void setTuangouid(String tuangouid) {
				this.tuangouid = tuangouid;
			}
		}

		public static class GroupBean implements Serializable {
			private static final long serialVersionUID = 1L;

			private String groupprice;
			private String groupid;

			public String getGroupprice() {
				return groupprice;
			}

			public void setGroupprice(String groupprice) {
				this.groupprice = groupprice;
			}

			public String getGroupid() {
				return groupid;
			}

			public void setGroupid(String groupid) {
				this.groupid = groupid;
			}
		}

		public static class ServiceBean {
			private String serviceid;
			private String servicename;

			public String getServiceid() {
				return serviceid;
			}

			public void setServiceid(String serviceid) {
				this.serviceid = serviceid;
			}

			public String getServicename() {
				return servicename;
			}

			public void setServicename(String servicename) {
				this.servicename = servicename;
			}
		}
	}
}
