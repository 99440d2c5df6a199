// Replacement for the app's backend, for runs and tests on this machine: the in-memory state of the services.
package com.dorlatro.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorlatro.api.error.ErrorsConstants;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.type.Answer;
import com.dorlatro.api.type.AnswerReview;
import com.dorlatro.api.type.AppSession;
import com.dorlatro.api.type.AppStartPage;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.api.type.News;
import com.dorlatro.api.type.Product;
import com.dorlatro.api.type.Question;
import com.dorlatro.api.type.RequestHeader;
import com.dorlatro.api.type.ThirdAccountType;
import com.dorlatro.api.type.UserMessage;
import com.dorlatro.api.type.VerifyCodeType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;

/**
 * Keeps the backend's data in maps: users under generated ids, sessions as random UUIDs mapped to
 * user ids, verification codes under mobile plus type, stored files, questions, answers, reviews
 * and per-user message lists with the newest first. Every generated id ("u1", "m2" and so on)
 * draws on one shared counter, whatever its prefix. Products, news and start pages are read once
 * from the /seed.json resource when the object is built. Helpers throw ServiceException with code
 * -1 for bad input, or NEED_LOGIN_ERROR for an unknown session. page() cuts lists into pages of
 * five: 12 items give 3 pages, and page 3 holds items 11 and 12.
 */
class Backend {

	static final int PAGE_SIZE = 5;
	static final String FILE_URL = "http://127.0.0.1:10051/files/";

	final Map<String, MqUser> users = new LinkedHashMap<>();
	final Map<String, String> passwords = new HashMap<>();
	final Map<String, String> sessions = new HashMap<>();
	final Map<String, Map<ThirdAccountType, String>> accounts = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final Map<String, String> lastCodes = new ConcurrentHashMap<>();
	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	final Map<String, Question> questions = new LinkedHashMap<>();
	final Map<String, Answer> answers = new LinkedHashMap<>();
	final Map<String, AnswerReview> reviews = new LinkedHashMap<>();
	final Map<String, List<UserMessage>> messages = new HashMap<>();
	final List<Product> products;
	final List<News> news;
	final List<AppStartPage> startPages;
	private final Random random = new Random();
	private int seq;

	Backend() throws IOException {
		try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
			JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			products = seed.getJSONArray("products").toJavaList(Product.class);
			news = seed.getJSONArray("news").toJavaList(News.class);
			startPages = seed.getJSONArray("appStartPages").toJavaList(AppStartPage.class);
		}
	}

	static ServiceException fail(String message) {
		return new ServiceException(-1, message);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	String id(String prefix) {
		return prefix + (++seq);
	}

	MqUser user(RequestHeader header) throws ServiceException {
		return session(header == null ? null : header.getSessionId());
	}

	MqUser session(String sessionId) throws ServiceException {
		String userId = sessionId == null ? null : sessions.get(sessionId);
		if (userId == null) {
			throw new ServiceException(ErrorsConstants.NEED_LOGIN_ERROR, "请先登录");
		}
		return users.get(userId);
	}

	AppSession open(MqUser user) {
		String sessionId = UUID.randomUUID().toString();
		sessions.put(sessionId, user.getUserId());
		return new AppSession(sessionId, user);
	}

	MqUser master(RequestHeader header) throws ServiceException {
		MqUser user = user(header);
		if (!user.isMaster()) {
			throw fail("请先完成专家认证");
		}
		return user;
	}

	MqUser byMobile(String mobile) {
		return users.values().stream().filter(u -> u.getMobile().equals(mobile)).findFirst().orElse(null);
	}

	/** The value stored under key, or a ServiceException with message when there is none. */
	static <T> T found(Map<String, T> map, String key, String message) throws ServiceException {
		T value = key == null ? null : map.get(key);
		if (value == null) {
			throw fail(message);
		}
		return value;
	}

	MqUser byId(String userId) throws ServiceException {
		return found(users, userId, "用户不存在");
	}

	MqUser addUser(String mobile) {
		MqUser user = new MqUser(id("u"), mobile).setMaster(false);
		users.put(user.getUserId(), user);
		accounts.put(user.getUserId(), new EnumMap<>(ThirdAccountType.class));
		return user;
	}

	MqUser boundUser(ThirdAccountType type, String accountId) {
		return accounts.entrySet().stream().filter(e -> accountId != null && accountId.equals(e.getValue().get(type)))
				.map(e -> users.get(e.getKey())).findFirst().orElse(null);
	}

	void sendCode(String mobile, VerifyCodeType type) throws ServiceException {
		if (mobile == null || !mobile.matches("\\d{11}")) {
			throw fail("请输入正确的手机号");
		}
		boolean registered = byMobile(mobile) != null;
		if (type == VerifyCodeType.CHANGE_PASS ? !registered : registered) {
			throw fail(registered ? "该手机号已注册" : "该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile + "/" + type, code);
		lastCodes.put(mobile, code);
		System.out.println("code for " + mobile + ": " + code);
	}

	void checkCode(String mobile, VerifyCodeType type, String code) throws ServiceException {
		if (code == null || !code.equals(codes.get(mobile + "/" + type))) {
			throw fail("验证码错误");
		}
	}

	String store(String prefix, byte[] bytes) {
		String name = id(prefix);
		files.put(name, bytes);
		return name;
	}

	void message(String userId, String questionId, String content) {
		UserMessage m = new UserMessage(id("m")).setQuestionId(questionId).setContent(content).setCreateTime(now()).setRead(false);
		messages(userId).add(0, m);
	}

	List<UserMessage> messages(String userId) {
		return messages.computeIfAbsent(userId, k -> new ArrayList<>());
	}

	static <T> List<T> newestFirst(Collection<T> all, Predicate<T> filter) {
		List<T> list = all.stream().filter(filter).collect(Collectors.toList());
		Collections.reverse(list);
		return list;
	}

	Product product(String productId) throws ServiceException {
		return products.stream().filter(p -> p.getProductId().equals(productId)).findFirst().orElseThrow(() -> fail("产品不存在"));
	}

	Question question(String questionId) throws ServiceException {
		return found(questions, questionId, "问题不存在");
	}

	Answer answerOf(String questionId) {
		return answers.values().stream().filter(a -> a.getQuestionId().equals(questionId)).findFirst().orElse(null);
	}

	/** Fills a page struct (fields 1..7 as QuestionPage has them) with page {@code page} of {@code all}. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static <P extends TBase<P, F>, F extends TFieldIdEnum> P page(P p, List<? extends TBase> all, int page) {
		int current = Math.max(page, 1), total = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		int from = Math.min((current - 1) * PAGE_SIZE, all.size()), to = Math.min(from + PAGE_SIZE, all.size());
		List<Object> items = all.subList(from, to).stream().map(TBase::deepCopy).collect(Collectors.toList());
		Object[] values = {current, total, current < total, current > 1, items, PAGE_SIZE, all.size()};
		for (int i = 0; i < values.length; i++) {
			p.setFieldValue(p.fieldForId(i + 1), values[i]);
		}
		return p;
	}
}
