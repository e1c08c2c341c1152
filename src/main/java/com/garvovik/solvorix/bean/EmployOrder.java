package com.garvovik.solvorix.bean;

import java.util.List;

public class EmployOrder {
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
		private List<TaskBean> task;

		public List<TaskBean> getTask() {
			return task;
		}

		public void setTask(List<TaskBean> task) {
			this.task = task;
		}

		public static class TaskBean {
			private String taskname;
			private String ordersn;
			private String amount;
			private String appointmenttime;
			private String paystatus;
			private String status;

			public String getTaskname() {
				return taskname;
			}

			public void setTaskname(String taskname) {
				this.taskname = taskname;
			}

			public String getOrdersn() {
				return ordersn;
			}

			public void setOrdersn(String ordersn) {
				this.ordersn = ordersn;
			}

			public String getAmount() {
				return amount;
			}

			public void setAmount(String amount) {
				this.amount = amount;
			}

			public String getAppointmenttime() {
				return appointmenttime;
			}

			public void setAppointmenttime(String appointmenttime) {
				this.appointmenttime = appointmenttime;
			}

			public String getPaystatus() {
				return paystatus;
			}

			public void setPaystatus(String paystatus) {
				this.paystatus = paystatus;
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}
		}
	}
}
