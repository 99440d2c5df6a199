// Replacement for the app's backend, for runs and tests on this machine: "mqUserService".
package com.dorlatro.server;

import static com.dorlatro.server.Backend.fail;

import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.service.IMqUserService;
import com.dorlatro.api.type.AppSession;
import com.dorlatro.api.type.FileChunk;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.api.type.MqUserPage;
import com.dorlatro.api.type.PicInfo;
import com.dorlatro.api.type.Question;
import com.dorlatro.api.type.RequestHeader;
import com.dorlatro.api.type.ThirdAccountBindResult;
import com.dorlatro.api.type.ThirdAccountType;
import com.dorlatro.api.type.UserMessage;
import com.dorlatro.api.type.UserMessagePage;
import com.dorlatro.api.type.VerifyCodeType;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class UserService implements IMqUserService.Iface {

	private final Backend b;

	UserService(Backend b) {
		this.b = b;
	}

	public boolean sendVerifyCode(RequestHeader h, String mobile, VerifyCodeType type) throws ServiceException {
		b.sendCode(mobile, type);
		return true;
	}

	public AppSession authenticate(RequestHeader h, String mobile, String password) throws ServiceException {
		MqUser user = b.byMobile(mobile);
		if (user == null || password == null || !password.equals(b.passwords.get(user.getUserId()))) {
			throw fail("手机号或密码错误");
		}
		return b.open(user);
	}

	public boolean validatePassword(RequestHeader h, String password, String sessionId) throws ServiceException {
		return password != null && password.equals(b.passwords.get(b.session(sessionId).getUserId()));
	}

	public boolean changeMobile(RequestHeader h, String verifyCode, String newMobile, String sessionId) throws ServiceException {
		MqUser user = b.session(sessionId);
		if (b.byMobile(newMobile) != null) {
			throw fail("该手机号已注册");
		}
		b.checkCode(newMobile, VerifyCodeType.CHANGE_MOBILE, verifyCode);
		user.setMobile(newMobile);
		return true;
	}

	public boolean validateVerifyCode(RequestHeader h, String mobile, VerifyCodeType type, String verifyCode) throws ServiceException {
		b.checkCode(mobile, type, verifyCode);
		return true;
	}

	public AppSession regist(RequestHeader h, String mobile, String verifyCode, String password) throws ServiceException {
		if (b.byMobile(mobile) != null) {
			throw fail("该手机号已注册");
		}
		b.checkCode(mobile, VerifyCodeType.REGIST, verifyCode);
		MqUser user = b.addUser(mobile);
		b.passwords.put(user.getUserId(), password);
		return b.open(user);
	}

	public AppSession changePassword(RequestHeader h, String verifyCode, String password, String mobile) throws ServiceException {
		MqUser user = b.byMobile(mobile);
		if (user == null) {
			throw fail("该手机号未注册");
		}
		b.checkCode(mobile, VerifyCodeType.CHANGE_PASS, verifyCode);
		b.passwords.put(user.getUserId(), password);
		return b.open(user);
	}

	public MqUser getUserDetail(RequestHeader h) throws ServiceException {
		return b.user(h);
	}

	public boolean isRegist(RequestHeader h, String mobile, String accountId, ThirdAccountType type) throws ServiceException {
		if (b.byMobile(mobile) != null) {
			return true;
		}
		b.sendCode(mobile, VerifyCodeType.REGIST);
		return false;
	}

	public ThirdAccountBindResult isBindThirdAccount(RequestHeader h, String accountId, ThirdAccountType type) {
		return b.boundUser(type, accountId) != null ? ThirdAccountBindResult.Y : ThirdAccountBindResult.N;
	}

	public ThirdAccountBindResult isBindThirdAccountForMobile(RequestHeader h, String mobile, ThirdAccountType type, String accountId) {
		MqUser user = b.byMobile(mobile);
		String bound = user == null ? null : b.accounts.get(user.getUserId()).get(type);
		return bound == null ? ThirdAccountBindResult.N : bound.equals(accountId) ? ThirdAccountBindResult.W : ThirdAccountBindResult.Y;
	}

	public AppSession thirdLoginAppSession(RequestHeader h, String accountId, ThirdAccountType type) throws ServiceException {
		MqUser user = b.boundUser(type, accountId);
		if (user == null) {
			throw fail("该账号未绑定手机号");
		}
		return b.open(user);
	}

	public boolean completeBindAccount(RequestHeader h, String accountId, String userPhotoUrl, ThirdAccountType type) throws ServiceException {
		MqUser user = b.user(h);
		bind(user, type, accountId);
		if (user.getIconUrl() == null) {
			user.setIconUrl(userPhotoUrl);
		}
		return true;
	}

	public AppSession changeInitLoginPassword(RequestHeader h, String password, String sessionId) throws ServiceException {
		MqUser user = b.session(sessionId);
		b.passwords.put(user.getUserId(), password);
		return new AppSession(sessionId, user);
	}

	public AppSession thirdBindValidateVerifyCode(RequestHeader h, String mobile, String verifyCode, String accountId, ThirdAccountType type) throws ServiceException {
		b.checkCode(mobile, VerifyCodeType.REGIST, verifyCode);
		MqUser user = b.byMobile(mobile);
		user = bind(user != null ? user : b.addUser(mobile), type, accountId);
		return b.open(user);
	}

	private MqUser bind(MqUser user, ThirdAccountType type, String accountId) throws ServiceException {
		MqUser bound = b.boundUser(type, accountId);
		if (bound != null && bound != user) {
			throw fail("该账号已绑定其他手机号");
		}
		b.accounts.get(user.getUserId()).put(type, accountId);
		return user;
	}

	public boolean unBindAccount(RequestHeader h, ThirdAccountType type) throws ServiceException {
		return b.accounts.get(b.user(h).getUserId()).remove(type) != null;
	}

	public UserMessagePage getUserMessage(RequestHeader h, int page) throws ServiceException {
		List<UserMessage> list = b.messages(b.user(h).getUserId());
		UserMessagePage p = Backend.page(new UserMessagePage(), list, page);
		list.stream().skip((p.getCurrentPage() - 1) * Backend.PAGE_SIZE).limit(Backend.PAGE_SIZE).forEach(m -> m.setRead(true));
		return p;
	}

	public List<UserMessage> getNotReadUserMessage(RequestHeader h) throws ServiceException {
		return b.messages(b.user(h).getUserId()).stream().filter(m -> !m.isRead()).collect(Collectors.toList());
	}

	public String updateUserHeaderIcon(RequestHeader h, FileChunk fileChunk) throws ServiceException {
		MqUser user = b.user(h);
		return user.setIconUrl(Backend.FILE_URL + b.store("icon", fileChunk.getData())).getIconUrl();
	}

	public MqUser updateMasterInfo(RequestHeader h, String iconUrl, String summary) throws ServiceException {
		return b.master(h).setIconUrl(iconUrl).setSummary(summary);
	}

	public MqUser updateNickname(RequestHeader h, String nickname) throws ServiceException {
		return b.user(h).setNickname(nickname);
	}

	public MqUserPage getMasterPage(RequestHeader h, int page) {
		return Backend.page(new MqUserPage(), Backend.newestFirst(b.users.values(), MqUser::isMaster), page);
	}

	public String certificateCardInfo(RequestHeader h, FileChunk fileChunk, PicInfo picInfo) throws ServiceException {
		b.user(h);
		return Backend.FILE_URL + b.store("card", fileChunk.getData());
	}

	public MqUserPage getMyMasterPage(RequestHeader h, int page) throws ServiceException {
		String me = b.user(h).getUserId();
		return people(q -> me.equals(q.getUserId()) && q.getMasterUserId() != null, Question::getMasterUserId, page);
	}

	public MqUserPage getMyCustomerPage(RequestHeader h, int page) throws ServiceException {
		String me = b.user(h).getUserId();
		return people(q -> me.equals(q.getMasterUserId()), Question::getUserId, page);
	}

	private MqUserPage people(Predicate<Question> filter, Function<Question, String> who, int page) {
		List<MqUser> list = Backend.newestFirst(b.questions.values(), filter).stream().map(who).distinct()
				.map(b.users::get).collect(Collectors.toList());
		return Backend.page(new MqUserPage(), list, page);
	}

	public MqUser getUserDetailByUserId(RequestHeader h, String userId) throws ServiceException {
		return b.byId(userId);
	}

	public MqUser submitCardInfo(RequestHeader h, String realName, String orgName, String position, String cardUrl) throws ServiceException {
		return b.user(h).setRealName(realName).setOrgName(orgName).setPosition(position).setCardUrl(cardUrl).setMaster(true);
	}
}
