package com.garvovik.solvorix.net.httpclient;

/**
 * Every backend address. The server is the system property "solvorix.server" (default
 * http://localhost:8080), read on each call; each endpoint getter answers server + "/" + its
 * name without a leading "get" and a trailing "Url" (getLoginUrl() -> server + "/Login").
 */
public class HttpUrl {
	private static final HttpUrl instance = new HttpUrl();

	public static HttpUrl getInstance() {
		return instance;
	}

	/** The server address, without a trailing "/". */
	public static String server() {
		return System.getProperty("solvorix.server", "http://localhost:8080");
	}

	private static String path(String name) {
		return server() + "/" + name;
	}

	// 图片、文件地址前缀
	public String getAddress() {
		return server() + "/files/";
	}

	public String getAddress222() {
		return server() + "/files/";
	}

	public String getAddressPic() {
		return server() + "/files/";
	}

	public String getPhotoUrl(String id, int width, int height) {
		return getAddress() + "GetPhoto/" + id + "/" + width + "x" + height;
	}

	public String getPhotoUrl1(String id, int width, int height) {
		return getAddress() + "GetPhoto/" + id + "/" + width + "x" + height;
	}

	public String ChildrenWatch222() {
		return path("ChildrenWatch222");
	}

	public String ConfirmReturn222() {
		return path("ConfirmReturn222");
	}

	public String getAcceptTask() {
		return path("AcceptTask");
	}

	public String getAddGroupUrl() {
		return path("AddGroup");
	}

	public String getAddTaskUrl() {
		return path("AddTask");
	}

	public String getAddTeamAblum() {
		return path("AddTeamAblum");
	}

	public String getAddTeamService() {
		return path("AddTeamService");
	}

	public String getAddTeamTaskUrl() {
		return path("AddTeamTask");
	}

	public String getAnswersUrl() {
		return path("Answers");
	}

	public String getAppUpdate() {
		return path("AppUpdate");
	}

	public String getApplyOutTeamUrl() {
		return path("ApplyOutTeam");
	}

	public String getApplyRefund222() {
		return path("ApplyRefund222");
	}

	public String getApplyUrl() {
		return path("Apply");
	}

	public String getApplysUrl() {
		return path("Applys");
	}

	public String getAppointmentUrl() {
		return path("Appointment");
	}

	public String getBalanceUrl() {
		return path("Balance");
	}

	public String getBusinessAlignUrl() {
		return path("BusinessAlign");
	}

	public String getBusinessMadeUrl() {
		return path("BusinessMade");
	}

	public String getCancelOrderUrl2() {
		return path("CancelOrderUrl2");
	}

	public String getCancelWatchOrder222() {
		return path("CancelWatchOrder222");
	}

	public String getCancleUrl() {
		return path("Cancle");
	}

	public String getChangeOrderStatusUrl() {
		return path("ChangeOrderStatus");
	}

	public String getChangeStatusUrl() {
		return path("ChangeStatus");
	}

	public String getCheckFinishUrl() {
		return path("CheckFinish");
	}

	public String getCheckSubmiUrl() {
		return path("CheckSubmi");
	}

	public String getCollectionUrl() {
		return path("Collection");
	}

	public String getComboOrderUrl() {
		return path("ComboOrder");
	}

	public String getComboOrdersUrl() {
		return path("ComboOrders");
	}

	public String getComboPrice222() {
		return path("ComboPrice222");
	}

	public String getCommitEvalUrl() {
		return path("CommitEval");
	}

	public String getCompleteTask() {
		return path("CompleteTask");
	}

	public String getConfirmGoods() {
		return path("ConfirmGoods");
	}

	public String getConfirmReturn222() {
		return path("ConfirmReturn222");
	}

	public String getCouponOrderUrl() {
		return path("CouponOrder");
	}

	public String getCouponPayUrl() {
		return path("CouponPay");
	}

	public String getCouponUrl() {
		return path("Coupon");
	}

	public String getCreateTeamUrl() {
		return path("CreateTeam");
	}

	public String getCusDetailsUrl() {
		return path("CusDetails");
	}

	public String getCustomOrdersUrl() {
		return path("CustomOrders");
	}

	public String getCustomPriceUrl() {
		return path("CustomPrice");
	}

	public String getCustomSubmitUrl() {
		return path("CustomSubmit");
	}

	public String getDelTeamAblumUrl() {
		return path("DelTeamAblum");
	}

	public String getDelTeamGroupUrl() {
		return path("DelTeamGroup");
	}

	public String getDelTeamServiceUrl() {
		return path("DelTeamService");
	}

	public String getDeleGroupMemberUrl() {
		return path("DeleGroupMember");
	}

	public String getDeleteOrderUrl2() {
		return path("DeleteOrderUrl2");
	}

	public String getDeleteTaskUrl() {
		return path("DeleteTask");
	}

	public String getDetailedUrl() {
		return path("Detailed");
	}

	public String getDownLoad() {
		return path("DownLoad");
	}

	public String getEditDataUrl() {
		return path("EditData");
	}

	public String getEditGroupUrl() {
		return path("EditGroup");
	}

	public String getEditHeadIconUrl() {
		return path("EditHeadIcon");
	}

	public String getEditResume() {
		return path("EditResume");
	}

	public String getEditTeamUrl() {
		return path("EditTeam");
	}

	public String getEvalList() {
		return path("EvalList");
	}

	public String getExitUrl() {
		return path("Exit");
	}

	public String getFileUploadHandlerUrl() {
		return path("FileUploadHandler");
	}

	public String getFireMemberUrl() {
		return path("FireMember");
	}

	public String getForgetPasswordPhone() {
		return path("ForgetPasswordPhone");
	}

	public String getForgetPwdUrl222() {
		return path("ForgetPwdUrl222");
	}

	public String getGetJoinTeamUrl() {
		return path("GetJoinTeam");
	}

	public String getGetOtherTeamUrl() {
		return path("GetOtherTeam");
	}

	public String getGetTeamUrl() {
		return path("GetTeam");
	}

	public String getGetTypeUrl() {
		return path("GetType");
	}

	public String getGuardInviteUrl() {
		return path("GuardInvite");
	}

	public String getGuardUrl() {
		return path("Guard");
	}

	public String getHeartBeat() {
		return path("HeartBeat");
	}

	public String getHomePhotoUrl() {
		return path("HomePhoto");
	}

	public String getHosterTaskUrl() {
		return path("HosterTask");
	}

	public String getHuweiNameUrl() {
		return path("HuweiName");
	}

	public String getIdentitySubmitUrl() {
		return path("IdentitySubmit");
	}

	public String getIdentityUrl() {
		return path("Identity");
	}

	public String getInviteTeam22() {
		return path("InviteTeam22");
	}

	public String getInviteTeamList() {
		return path("InviteTeamList");
	}

	public String getIsAgreeInviteUrl() {
		return path("IsAgreeInvite");
	}

	public String getIsAgreeOutUrl() {
		return path("IsAgreeOut");
	}

	public String getIsAgressEmployListUrl() {
		return path("IsAgressEmployList");
	}

	public String getIsAgressEmployUrl() {
		return path("IsAgressEmploy");
	}

	public String getLeaderAssignmentUrl() {
		return path("LeaderAssignment");
	}

	public String getLoginUrl() {
		return path("Login");
	}

	public String getLoginUrl222() {
		return path("LoginUrl222");
	}

	public String getMapHuweiUrl() {
		return path("MapHuwei");
	}

	public String getMapTaskUrl() {
		return path("MapTask");
	}

	public String getMemApplyOutListUrl() {
		return path("MemApplyOutList");
	}

	public String getMemberLevelUrl() {
		return path("MemberLevel");
	}

	public String getMemberTaskListUrl() {
		return path("MemberTaskList");
	}

	public String getMemberWatch222() {
		return path("MemberWatch222");
	}

	public String getMemberWatchDetails222() {
		return path("MemberWatchDetails222");
	}

	public String getMyCollectUrl() {
		return path("MyCollect");
	}

	public String getMyEmployerUrl() {
		return path("MyEmployer");
	}

	public String getMyPTUrl() {
		return path("MyPT");
	}

	public String getMyPublishProfessionTaskUrl() {
		return path("MyPublishProfessionTask");
	}

	public String getMyPublishTaskUrl() {
		return path("MyPublishTask");
	}

	public String getMyaccepttskendUrl() {
		return path("Myaccepttskend");
	}

	public String getNearTask() {
		return path("NearTask");
	}

	public String getOrderUrl() {
		return path("Order");
	}

	public String getPayInWebUrl() {
		return path("PayInWeb");
	}

	public String getPersonBasicDataUrl() {
		return path("PersonBasicData");
	}

	public String getPersonDataUrl() {
		return path("PersonData");
	}

	public String getRecharge2Url() {
		return path("Recharge2");
	}

	public String getRechargeRecordUrl2() {
		return path("RechargeRecordUrl2");
	}

	public String getRegisterUrl222() {
		return path("RegisterUrl222");
	}

	public String getRemoveCollectUrl() {
		return path("RemoveCollect");
	}

	public String getSafeOutUrl() {
		return path("SafeOut");
	}

	public String getSelectBodyguardUrl() {
		return path("SelectBodyguard");
	}

	public String getSetTeamTimesUrl() {
		return path("SetTeamTimes");
	}

	public String getTaskCancel() {
		return path("TaskCancel");
	}

	public String getTaskDetailUrl() {
		return path("TaskDetail");
	}

	public String getTaskNameUrl() {
		return path("TaskName");
	}

	public String getTeamAblum() {
		return path("TeamAblum");
	}

	public String getTeamDetailUrl() {
		return path("TeamDetail");
	}

	public String getTeamGroupUrl() {
		return path("TeamGroup");
	}

	public String getTeamMemTaskListUrl() {
		return path("TeamMemTaskList");
	}

	public String getTeamMemberUrl() {
		return path("TeamMember");
	}

	public String getTeamTaskInfoUrl() {
		return path("TeamTaskInfo");
	}

	public String getTeamTasksUrl() {
		return path("TeamTasks");
	}

	public String getTradeRecordUrl() {
		return path("TradeRecord");
	}

	public String getUpHeadimgUrl() {
		return path("UpHeadimg");
	}

	public String getUpMemberUrl() {
		return path("UpMember");
	}

	public String getUpdatePwd222() {
		return path("UpdatePwd222");
	}

	public String getVerificationCodeUrl222() {
		return path("VerificationCodeUrl222");
	}

	public String getWatchOrder222() {
		return path("WatchOrder222");
	}

	public String getWatchOrderByNumber222() {
		return path("WatchOrderByNumber222");
	}

	public String getWatchPrice222() {
		return path("WatchPrice222");
	}

	public String getWatchRefund222() {
		return path("WatchRefund222");
	}

	public String getWithdrawalsUrl() {
		return path("Withdrawals");
	}

	public String getXiaoAn222() {
		return path("XiaoAn222");
	}

	public String getXiaoAnKanJiaUrl() {
		return path("XiaoAnKanJia");
	}

	public String getZan() {
		return path("Zan");
	}

	public String getpublishUrl() {
		return path("publish");
	}
}
