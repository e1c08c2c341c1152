/*
 * Holds the logged-in user's data and shared key strings and integer codes as statics, which other
 * classes read and write directly, so a value set here stays visible app-wide until overwritten.
 */
package com.garvovik.solvorix.istatic;

import com.garvovik.solvorix.bean.LoginBean;
import com.garvovik.solvorix.bean.MyInfoBean;
import com.garvovik.solvorix.bean.ResumeBean;
import com.garvovik.solvorix.bean.T_MemberInfoBean;

public class Contacts {
	//获取属性  用户信息
	public static double banlance;
	public static LoginBean loginBean ;
	public static MyInfoBean person;
	/**
	 * Null until assigned, so readers must cope with no token.
	 */
	public static String token=null;

	
	

	// 传值值
	// 我的页面来源
	public static final String USER_SELF_CENTER_KEY = "user_self";
	public static final int USER_SELF_CENTER_VALUE = 6;
	// 保镖页面
	public static final String BODYGAURD_DETAIL_KEY = "bodygaurd_detail";
	public static final int BODYGAURD_DETAIL_VALUE = 7;

	// 存储到本地
	public static String USER_NUM = "number";
	/**
	 * Not final, unlike the page keys, so it can be reassigned.
	 */
	public static String USER_PASSWORD = "password";

	// 用户认证
	public static final int IDENTITY_POSITIVE = 1; // 身份证正面
	public static final int IDENTITY_OTHER_SIDE = 2; // 反面
	public static final int IDENTITY_HEAD = 3; // 手持照片
	public static final int WHOLE_BODY = 4; // 全身照
	public static final int SKILLS_CERTIFICATION = 5; // 技能证书
	

	// 个人中心
	public static final int HEADER_UPLOAD=8;  //用户头像
	//团队照片
	public static final int TEAM_PHOTO1=10;
	public static final int TEAM_PHOTO2=11;
	public static final int TEAM_PHOTO3=12;
	public static final int TEAM_PHOTO4=13;
	public static final int TEAM_PHOTO5=14;
	public static final int TEAM_PHOTO6=15;
	public static final int TEAM_PHOTO7=16;
	
	public static ResumeBean resumeData;  //个人资料
	public static T_MemberInfoBean userdata;  //登录用户的资料
}
