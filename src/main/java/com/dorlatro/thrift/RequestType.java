/*
 * Lists the remote calls the client can make, each with a numeric code and the name of the
 * multiplexed Thrift service that handles it. ThriftAsyncTask uses a constant's name as the client
 * method it invokes by reflection. It uses type both to pick the service client and as the
 * multiplexing name. valueOf(int) maps a code back to its constant through a lookup table built on
 * first use.
 */
package com.dorlatro.thrift;

import android.util.SparseArray;

/**
 * client request type msg
 * 
 *
 */
public enum RequestType {

	/**
	 * Codes are grouped by service: 100 for the app index service, the 1000s for users, the 2000s
	 * for products, 3001 for news and the 4000s for questions.
	 */
	findValidAppStartPage(100, "appIndexService"),  		// 获取有效配图信息
	
	sendVerifyCode(1000, "mqUserService"), 					// 发送验证码
	authenticate(1001, "mqUserService"), 					// 普通登陆接口
	validatePassword(1002, "mqUserService"), 				// 验证密码
	changeMobile(1003, "mqUserService"), 					// 修改手机号码
	validateVerifyCode(1004, "mqUserService"), 				// 验证验证码
	regist(1005, "mqUserService"), 							// 普通注册
	changePassword(1006, "mqUserService"), 					// 修改登录密码
	getUserDetail(1007, "mqUserService"), 					// 获取用户详情
	isRegist(1008, "mqUserService"), 						// 验证该用户是否注册
	isBindThirdAccount(1009, "mqUserService"), 				// 判断会员是否绑定第三方账号
	isBindThirdAccountForMobile(1010, "mqUserService"), 	// 验证该会员是否绑定第三方账号
	thirdLoginAppSession(1011, "mqUserService"), 			// 第三方登录验证
	completeBindAccount(1012, "mqUserService"), 			// 绑定初始密码账号
	changeInitLoginPassword(1013, "mqUserService"), 		// 修改初始密码
	thirdBindValidateVerifyCode(1014, "mqUserService"), 	// 第三方绑定手机验证验证码
	findUserByThirdAccount(1015, "mqUserService"), 			// 根据第三方登录号查找用户
	isExistsThirdAccount(1016, "mqUserService"), 			// 判断第三方账号是否存在
	unBindAccount(1017, "mqUserService"), 					// 解绑账号
	changePasswordAfterLogin(1018, "mqUserService"), 		// 修改登录后密码
	/**
	 * These two are declared ahead of 1019 to 1027. Lookups go by code, so only the ordinal and
	 * the order of values() depend on where they are placed.
	 */
	getUserMessage(1028, "mqUserService"), 					// 获取用户消息
	getNotReadUserMessage(1029, "mqUserService"), 			// 获取未读用户消息
	
	updateUserHeaderIcon(1019, "mqUserService"), 			// 上传头像
	updateMasterInfo(1020, "mqUserService"), 				// 修改已审核美容师用户资料
	updateNickname(1021, "mqUserService"), 					// 修改昵称
	getMasterPage(1022, "mqUserService"), 					// 分页查找美容师
	certificateCardInfo(1023, "mqUserService"), 			// 美容师认证资料
	getMyMasterPage(1024, "mqUserService"), 				// 分页查询我的美容师
	getMyCustomerPage(1025, "mqUserService"), 				// 查找我的顾客
	getUserDetailByUserId(1026, "mqUserService"), 			// 根据用户Id获取用户详情
	submitCardInfo(1027, "mqUserService"), 					// 提交美容师认证资料
	
	getIndexProductPage(2001, "mqProductService"), 			// 查找首页产品
	getProductDetail(2002, "mqProductService"), 			// 获取产品详情
	
	getNewsPage(3001, "newsService"), 						// 查询新闻
	
	getQuestionDetail(4001, "questionService"), 			// 美容问题详情
	askQuestion(4002, "questionService"), 					// 用户新增问题
	askQuestionForProduct(4003, "questionService"), 		// 用户新增问题(针对产品) 
	askQuestionForMaster(4004, "questionService"), 			// 用户新增问题(针对美容师) 
	getMasterQuestionPage(4005, "questionService"), 		// 美容师问题(美容) 
	getMasterPraiseReviewPage(4006, "questionService"), 	// 美容师评论(美容) 
	getQuestionPage(4007, "questionService"), 				// 美容问题首页
	reviewAnswer(4008, "questionService"), 					// 评价回答
	uploadAnswerFiles(4009, "questionService"), 			// 回答上传照片
	answerQuestion(4010, "questionService"), 				// 答复顾客问题(美容师)
	getMyCustomerQuestionPage(4011, "questionService"), 	// 获取顾客问题(美容师)
	getAdviceCount(4012, "questionService"), 				// 美容建议消息总数
	getAdviceInfo(4013, "questionService");					// 获取美容建议消息

	/**
	 * Maps each code to its constant. It is filled on the first valueOf(int) call, and SparseArray
	 * keeps the int keys unboxed.
	 */
	private static SparseArray<RequestType> typeMap;
	public int code;
	/**
	 * Holds the service name given to the constructor. It is the multiplexing name and also
	 * selects the client class in ThriftAsyncTask.
	 */
	public String type;

	RequestType(int code, String service) {
		this.code = code;
		this.type = service;
	}

	/**
	 * Overloads the generated valueOf(String). For example, valueOf(1001) returns authenticate,
	 * and a code with no constant, such as 1030, gives null.
	 */
	public static RequestType valueOf(int code) {
		if (typeMap == null) {
			RequestType[] enumConstants = values();
			typeMap = new SparseArray<RequestType>(enumConstants.length);
			// If two constants shared a code, the one declared later would win; every code
			// declared here is distinct.
			for (RequestType ic : enumConstants) {
				typeMap.put(ic.code, ic);
			}
		}
		return typeMap.get(code);
	}

	public String getType() {
		return type;
	}

}
