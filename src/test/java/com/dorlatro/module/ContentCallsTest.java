/*
 * Runs the module's content calls (products, news, start page, masters, questions, answers,
 * reviews, messages) and checks the JSON each success or error callback receives. Every call goes
 * through js, whose result holds the success value first and the error value second. ok and
 * refused turn that pair into parsed success data or the server's errorMessage. newUser, newMaster
 * and askMaster build fresh accounts with new mobiles, so tests never share users. askMaster fills
 * the masterId, askerId and questionId fields that answer and the later steps read, so it must run
 * before answer.
 */
package com.dorlatro.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorlatro.AppTestCase;
import com.dorlatro.api.type.AppSession;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;

public class ContentCallsTest extends AppTestCase {

	/**
	 * Rebuilt before each test, so no test sees another's module.
	 */
	private CustomModule m;
	/**
	 * Set only by askMaster and null until it runs; answer and the review steps depend on them.
	 */
	private String masterId, askerId, questionId;
	private AppSession master, asker;

	@Before
	public void setUpModule() {
		// A null argument builds the module with no current activity, which these calls don't
		// need.
		m = module(null);
	}

	/**
	 * The error is asserted null first so that a failing call shows its error text. JSON.parse
	 * returns whatever the text holds: an object for pages, an array for message lists, or a plain
	 * String when the payload is a quoted name, as uploadAnswerFiles sends.
	 */
	private Object ok(BiConsumer<Recorder, Recorder> call) {
		Object[] r = js(call);
		assertNull("error " + r[1], r[1]);
		return JSON.parse((String) r[0]);
	}

	/**
	 * Throws ClassCastException if the success payload is an array or a plain value rather than an
	 * object.
	 */
	private JSONObject okObject(BiConsumer<Recorder, Recorder> call) {
		return (JSONObject) ok(call);
	}

	/** The server's error message that the error callback received. */
	private String refused(BiConsumer<Recorder, Recorder> call) {
		// The success value must stay null; the error arrives as the JSON form that carries
		// errorCode and errorMessage.
		Object[] r = js(call);
		assertNull(r[0]);
		return JSON.parseObject((String) r[1]).getString("errorMessage");
	}

	/**
	 * Fails with an index error if the named list has fewer than i + 1 entries.
	 */
	private static JSONObject item(JSONObject page, String list, int i) {
		return page.getJSONArray(list).getJSONObject(i);
	}

	/**
	 * A new mobile each time keeps registrations from colliding, and the new user becomes the
	 * session the module's calls use.
	 */
	private AppSession newUser() {
		return login(register(newMobile(), "secret1"));
	}

	/**
	 * Submitting the card makes the logged-in user a master;
	 * mastersAreStoredListedAndLinkedToAskers shows updateMasterInfo refused before it and
	 * "master" true after it.
	 */
	private AppSession newMaster() {
		AppSession s = newUser();
		ok((a, e) -> m.submitCardInfo("王丽", "皮肤科诊所", "主治医师", "http://127.0.0.1:10051/files/card1", a, e));
		return s;
	}

	/** A master and a user who asked them a question; the asker stays logged in. */
	private void askMaster() {
		// The master is created first and the asker second, so the question below is asked from
		// the asker's session.
		master = newMaster();
		masterId = master.getMqUser().getUserId();
		asker = newUser();
		askerId = asker.getMqUser().getUserId();
		questionId = okObject((s, e) -> m.askQuestionForMaster(masterId, "换季脸干怎么办", s, e)).getString("questionId");
	}

	/**
	 * Switches to the master's session and leaves it there, so callers must log the asker back in.
	 * The empty third argument gives the answer no pictures, and an empty voiceNames gives it no
	 * voice files.
	 */
	private String answer(String voiceNames) {
		login(master);
		return okObject((s, e) -> m.answerQuestion(questionId, "多喝水，少用热水洗脸", "", voiceNames, s, e)).getString("answerId");
	}

	@Test
	public void productsArePagedAndLookedUp() {
		// Six products at five per page give page 1 five entries, page 2 one entry (p6) and two
		// pages in all.
		JSONObject first = okObject((s, e) -> m.getIndexProductPage(1, s, e));
		assertEquals(5, first.getJSONArray("productList").size());
		assertEquals(6, first.getIntValue("totalCount"));
		assertEquals(2, first.getIntValue("totalPage"));
		assertTrue(first.getBooleanValue("hasNextPage"));
		JSONObject second = okObject((s, e) -> m.getIndexProductPage(2, s, e));
		assertEquals(1, second.getJSONArray("productList").size());
		assertEquals("p6", item(second, "productList", 0).getString("productId"));
		assertTrue(second.getBooleanValue("hasPreviousPage"));

		assertEquals("温和氨基酸洁面乳", okObject((s, e) -> m.getProductDetail("p2", s, e)).getString("name"));
		// An unknown product id reaches the error callback with the server's message rather than
		// an empty object.
		assertEquals("产品不存在", refused((s, e) -> m.getProductDetail("p99", s, e)));
	}

	@Test
	public void newsPageOfACategory() {
		// The category holds two news items, and they come back in id order, n4 before n5.
		JSONObject page = okObject((s, e) -> m.getNewsPage(2, 1, s, e));
		assertEquals(2, page.getIntValue("totalCount"));
		assertEquals("n4", item(page, "newsList", 0).getString("newsId"));
		assertEquals("n5", item(page, "newsList", 1).getString("newsId"));
	}

	@Test
	public void validAppStartPage() {
		// Of the start pages in the data, s2 is the one expected to be valid now.
		assertEquals("s2", okObject((s, e) -> m.findValidAppStartPage(s, e)).getString("pageId"));
	}

	@Test
	public void mastersAreStoredListedAndLinkedToAskers() {
		AppSession me = newUser();
		String userId = me.getMqUser().getUserId();
		// Before a card is submitted, the user is not a master and cannot set master details.
		assertEquals("请先完成专家认证", refused((s, e) -> m.updateMasterInfo("http://x/i.png", "十年经验", s, e)));
		JSONObject card = okObject((s, e) -> m.submitCardInfo("王丽", "皮肤科诊所", "主治医师", "http://x/c.png", s, e));
		assertTrue(card.getBooleanValue("master"));
		assertEquals("十年经验", okObject((s, e) -> m.updateMasterInfo("http://x/i.png", "十年经验", s, e)).getString("summary"));
		assertEquals(userId, item(okObject((s, e) -> m.getMasterPage(1, s, e)), "userList", 0).getString("userId"));
		JSONObject detail = okObject((s, e) -> m.getUserDetailByUserId(userId, s, e));
		assertEquals("王丽", detail.getString("realName"));
		assertEquals("十年经验", detail.getString("summary"));
		assertEquals("用户不存在", refused((s, e) -> m.getUserDetailByUserId("nobody", s, e)));

		// newUser logs the customer in, so the question below comes from them and links them to
		// the master.
		String customer = newUser().getMqUser().getUserId();
		ok((s, e) -> m.askQuestionForMaster(userId, "油皮用什么洁面", s, e));
		// The customer's master list holds exactly the one master they asked.
		JSONObject mine = okObject((s, e) -> m.getMyMasterPage(1, s, e));
		assertEquals(1, mine.getIntValue("totalCount"));
		assertEquals(userId, item(mine, "userList", 0).getString("userId"));
		// Back to the master's session to see the asker listed as a customer.
		login(me);
		assertEquals(customer, item(okObject((s, e) -> m.getMyCustomerPage(1, s, e)), "userList", 0).getString("userId"));
	}

	@Test
	public void nicknameChangesTheUserDetail() {
		newUser();
		assertEquals("小美", okObject((s, e) -> m.updateNickname("小美", s, e)).getString("nickname"));
		// getUserDetail takes no callbacks; the fetched user lands in the app object later, hence
		// the wait.
		m.getUserDetail();
		await(() -> app.getMqUser() != null);
		assertEquals("小美", app.getMqUser().getNickname());
	}

	@Test
	public void questionsAreAskedListedAndShown() {
		String me = newUser().getMqUser().getUserId();
		// A question with no master or product attached starts as NOT_ANSWERED and belongs to the
		// asker.
		JSONObject plain = okObject((s, e) -> m.askQuestion("脸上长痘怎么办", s, e));
		assertEquals(me, plain.getString("userId"));
		assertEquals("NOT_ANSWERED", plain.getString("questionStatus"));
		String id = okObject((s, e) -> m.askQuestionForProduct("p3", "防晒乳要补涂吗", s, e)).getString("questionId");
		// At this point me has no card, so asking me is refused.
		assertEquals("该用户不是专家", refused((s, e) -> m.askQuestionForMaster(me, "你好", s, e)));
		// newMaster also logs in as that master, so the empty question below is refused for its
		// content, not for the target.
		String master = newMaster().getMqUser().getUserId();
		assertEquals("请输入问题内容", refused((s, e) -> m.askQuestionForMaster(master, "", s, e)));

		// The newer product question is listed before the plain one.
		JSONObject page = okObject((s, e) -> m.getQuestionPage(1, 1, s, e));
		assertEquals(id, item(page, "questionList", 0).getString("questionId"));
		assertEquals(plain.getString("questionId"), item(page, "questionList", 1).getString("questionId"));
		JSONObject detail = okObject((s, e) -> m.getQuestionDetail(id, s, e));
		assertEquals("防晒乳要补涂吗", detail.getString("questionContent"));
		assertEquals("防晒乳", detail.getString("productShortName"));
		// An empty id is treated like any unknown id.
		assertEquals("问题不存在", refused((s, e) -> m.getQuestionDetail("", s, e)));
	}

	@Test
	public void masterAnswersWithUploadedFiles() throws Exception {
		// askMaster leaves the asker logged in; only the master's session sees its customer and
		// question lists.
		askMaster();
		login(master);
		JSONObject customer = okObject((s, e) -> m.getMyCustomerQuestionPage(askerId, 1, s, e));
		assertEquals(questionId, item(customer, "questionList", 0).getString("questionId"));
		JSONObject mine = okObject((s, e) -> m.getMasterQuestionPage(masterId, 1, s, e));
		assertEquals(questionId, item(mine, "questionList", 0).getString("questionId"));

		// Three arbitrary bytes are enough; the content is only carried, not read as audio.
		File voice = new File(app.getCacheDir(), "voice.amr");
		Files.write(voice.toPath(), new byte[] {1, 2, 3});
		// The success payload is a quoted stored name, which ok parses to a String.
		String name = (String) ok((s, e) -> m.uploadAnswerFiles(questionId, voice.getPath(), s, e));
		String answerId = answer(name);
		JSONObject detail = okObject((s, e) -> m.getQuestionDetail(questionId, s, e));
		assertEquals("ANSWERED", detail.getString("questionStatus"));
		assertEquals(answerId, detail.getJSONObject("answer").getString("answerId"));
		// The answer's voice list is exactly the one uploaded name; the pictures list is empty
		// because answer passes an empty string.
		assertEquals(JSON.parseArray("[\"" + name + "\"]"), detail.getJSONObject("answer").getJSONArray("voiceFileNames"));
		assertEquals(0, detail.getJSONObject("answer").getJSONArray("picFileNames").size());
	}

	@Test
	public void reviewsAndTheMessagesLeft() {
		askMaster();
		// answer leaves the master logged in, so the asker must log in again to see their advice
		// and messages.
		String answerId = answer("");
		login(asker);
		// One answered question that the asker has not yet reviewed.
		JSONObject advice = okObject((s, e) -> m.getAdviceInfo(s, e));
		assertEquals(1, advice.getIntValue("answeredCount"));
		assertEquals(1, advice.getIntValue("notReviewedCount"));
		// The answer left one unread message about this question.
		JSONArray unread = (JSONArray) ok((s, e) -> m.getNotReadUserMessage(s, e));
		assertEquals(1, unread.size());
		assertEquals(questionId, unread.getJSONObject(0).getString("questionId"));
		JSONObject messages = okObject((s, e) -> m.getUserMessage(1, s, e));
		assertEquals(unread.getJSONObject(0).getString("messageId"), item(messages, "messageList", 0).getString("messageId"));
		// After the unread list and the message page have been fetched, nothing is unread any
		// more.
		assertEquals(0, ((JSONArray) ok((s, e) -> m.getNotReadUserMessage(s, e))).size());

		JSONObject review = okObject((s, e) -> m.reviewAnswer(answerId, 5, "很有用", s, e));
		assertEquals(5, review.getIntValue("grade"));
		// An answer takes only one review; the second is refused even with a different grade.
		assertEquals("该回答已评价", refused((s, e) -> m.reviewAnswer(answerId, 1, "再评", s, e)));
		assertEquals(0, okObject((s, e) -> m.getAdviceInfo(s, e)).getIntValue("notReviewedCount"));
		// A grade-5 review shows up in the master's praise list.
		JSONObject praise = okObject((s, e) -> m.getMasterPraiseReviewPage(masterId, 1, s, e));
		assertEquals(review.getString("reviewId"), item(praise, "reviewList", 0).getString("reviewId"));
		// The review left an unread message for the master as well.
		login(master);
		assertEquals(1, ((JSONArray) ok((s, e) -> m.getNotReadUserMessage(s, e))).size());
	}
}
