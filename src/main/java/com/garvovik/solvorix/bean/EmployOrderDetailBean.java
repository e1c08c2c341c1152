package com.garvovik.solvorix.bean;

import java.io.Serializable;
import java.util.List;

public class EmployOrderDetailBean {
	private String status;
	private String msg;
	private DataBean data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String amount;
		private String ordersn;
		private String paystatus;
		private String created_at;
		private String destination;
		private String appointmenttime;
		private String endtime;
		private String remark;
		private String taskname;
		private List<TeamBean> team;

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getOrdersn() {
			return ordersn;
		}

		public void setOrdersn(String ordersn) {
			this.ordersn = ordersn;
		}

		public String getPaystatus() {
			return paystatus;
		}

		public void setPaystatus(String paystatus) {
			this.paystatus = paystatus;
		}

		public String getCreated_at() {
			return created_at;
		}

		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}

		public String getDestination() {
			return destination;
		}

		public void setDestination(String destination) {
			this.destination = destination;
		}

		public String getAppointmenttime() {
			return appointmenttime;
		}

		public void setAppointmenttime(String appointmenttime) {
			this.appointmenttime = appointmenttime;
		}

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getTaskname() {
			return taskname;
		}

		public void setTaskname(String taskname) {
			this.taskname = taskname;
		}

		public List<TeamBean> getTeam() {
			return team;
		}

		public void setTeam(List<TeamBean> team) {
			this.team = team;
		}

		public static class TeamBean {
			private String teamid;
			private String teamname;
			private String teamimg;
			private String memnum;
			private String totelprice;
			private String zhipaitype;
			private List<TaskmemberBean> taskmember;

			public String getTeamid() {
				return teamid;
			}

			public void setTeamid(String teamid) {
				this.teamid = teamid;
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

			public String getMemnum() {
				return memnum;
			}

			public void setMemnum(String memnum) {
				this.memnum = memnum;
			}

			public String getTotelprice() {
				return totelprice;
			}

			public void setTotelprice(String totelprice) {
				this.totelprice = totelprice;
			}

			public String getZhipaitype() {
				return zhipaitype;
			}

			public void setZhipaitype(String zhipaitype) {
				this.zhipaitype = zhipaitype;
			}

			public List<TaskmemberBean> getTaskmember() {
				return taskmember;
			}

			public void setTaskmember(List<TaskmemberBean> taskmember) {
				this.taskmember = taskmember;
			}

			public static class TaskmemberBean implements Serializable {
				private static final long serialVersionUID = 1L;

				private String memberid;
				private String teamid;
				private String taskorder;
				private String truename;
				private String sex;
				private String age;
				private String gradename;
				private String phone;
				private String head;

				public String getMemberid() {
					return memberid;
				}

				public void setMemberid(String memberid) {
					this.memberid = memberid;
				}

				public String getTeamid() {
					return teamid;
				}

				public void setTeamid(String teamid) {
					this.teamid = teamid;
				}

				public String getTaskorder() {
					return taskorder;
				}

				public void setTaskorder(String taskorder) {
					this.taskorder = taskorder;
				}

				public String getTruename() {
					return truename;
				}

				public void setTruename(String truename) {
					this.truename = truename;
				}

				public String getSex() {
					return sex;
				}

				public void setSex(String sex) {
					this.sex = sex;
				}

				public String getAge() {
					return age;
				}

				public void setAge(String age) {
					this.age = age;
				}

				public String getGradename() {
					return gradename;
				}

				public void setGradename(String gradename) {
					this.gradename = gradename;
				}

				public String getPhone() {
					return phone;
				}

				public void setPhone(String phone) {
					this.phone = phone;
				}

				public String getHead() {
					return head;
				}

				public void setHead(String head) {
					this.head = head;
				}
			}
		}
	}
}
