// Replacement for the app's backend, for runs and tests on this machine: "questionService".
package com.dorlatro.server;

import static com.dorlatro.server.Backend.fail;

import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.service.IQuestionService;
import com.dorlatro.api.type.AdviceInfo;
import com.dorlatro.api.type.Answer;
import com.dorlatro.api.type.AnswerFileType;
import com.dorlatro.api.type.AnswerReview;
import com.dorlatro.api.type.AnswerReviewPage;
import com.dorlatro.api.type.FileChunk;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.api.type.Question;
import com.dorlatro.api.type.QuestionDetail;
import com.dorlatro.api.type.QuestionPage;
import com.dorlatro.api.type.QuestionStatus;
import com.dorlatro.api.type.RequestHeader;

import java.util.List;

class QuestionService implements IQuestionService.Iface {

	private final Backend b;

	QuestionService(Backend b) {
		this.b = b;
	}

	public QuestionDetail getQuestionDetail(RequestHeader h, String questionId) throws ServiceException {
		Question q = b.question(questionId);
		MqUser asker = b.users.get(q.getUserId());
		QuestionDetail d = new QuestionDetail(q.getQuestionId(), q.getUserId()).setUserNickname(asker.getNickname())
				.setUserIconUrl(asker.getIconUrl()).setQuestionContent(q.getQuestionContent())
				.setCreateTime(q.getCreateTime()).setQuestionStatus(q.getQuestionStatus());
		if (q.getProductId() != null) {
			d.setProductId(q.getProductId()).setProductShortName(b.product(q.getProductId()).getShortName());
		}
		if (q.getMasterUserId() != null) {
			MqUser master = b.users.get(q.getMasterUserId());
			d.setMasterUserId(master.getUserId()).setMasterRealName(master.getRealName())
					.setMasterIconUrl(master.getIconUrl()).setMasterPosition(master.getPosition());
		}
		Answer answer = b.answerOf(questionId);
		AnswerReview review = answer == null ? null : b.reviews.get(answer.getAnswerId());
		return d.setAnswer(answer).setReview(review).setIsAnswerReview(review != null);
	}

	public Question askQuestion(RequestHeader h, String content) throws ServiceException {
		return ask(h, content, null, null);
	}

	public Question askQuestionForProduct(RequestHeader h, String productId, String content) throws ServiceException {
		return ask(h, content, productId, null);
	}

	public Question askQuestionForMaster(RequestHeader h, String masterUserId, String content) throws ServiceException {
		return ask(h, content, null, masterUserId);
	}

	private Question ask(RequestHeader h, String content, String productId, String masterUserId) throws ServiceException {
		MqUser user = b.user(h);
		if (content == null || content.trim().isEmpty()) {
			throw fail("请输入问题内容");
		}
		if (productId != null) {
			b.product(productId);
		}
		if (masterUserId != null && !b.byId(masterUserId).isMaster()) {
			throw fail("该用户不是专家");
		}
		Question q = new Question(b.id("q"), user.getUserId()).setUserNickname(user.getNickname())
				.setQuestionContent(content).setCreateTime(Backend.now()).setQuestionStatus(QuestionStatus.NOT_ANSWERED)
				.setProductId(productId).setMasterUserId(masterUserId);
		b.questions.put(q.getQuestionId(), q);
		return q;
	}

	public QuestionPage getMasterQuestionPage(RequestHeader h, String userId, int page) {
		return Backend.page(new QuestionPage(), Backend.newestFirst(b.questions.values(), q -> userId.equals(q.getMasterUserId())), page);
	}

	public AnswerReviewPage getMasterPraiseReviewPage(RequestHeader h, String userId, int page) {
		List<AnswerReview> list = Backend.newestFirst(b.reviews.values(),
				r -> userId.equals(b.answers.get(r.getAnswerId()).getMasterUserId()));
		return Backend.page(new AnswerReviewPage(), list, page);
	}

	public QuestionPage getQuestionPage(RequestHeader h, QuestionStatus status, int page) {
		return Backend.page(new QuestionPage(), Backend.newestFirst(b.questions.values(), q -> status == null || q.getQuestionStatus() == status), page);
	}

	public AnswerReview reviewAnswer(RequestHeader h, String answerId, int grade, String gradeContent) throws ServiceException {
		MqUser user = b.user(h);
		Answer answer = Backend.found(b.answers, answerId, "回答不存在");
		if (!b.questions.get(answer.getQuestionId()).getUserId().equals(user.getUserId())) {
			throw fail("只能评价自己问题的回答");
		}
		if (b.reviews.containsKey(answerId)) {
			throw fail("该回答已评价");
		}
		AnswerReview review = new AnswerReview(b.id("r"), answerId).setUserId(user.getUserId()).setGrade(grade)
				.setGradeContent(gradeContent).setCreateTime(Backend.now());
		b.reviews.put(answerId, review);
		b.message(answer.getMasterUserId(), answer.getQuestionId(), "您的回答收到了新的评价");
		return review;
	}

	public String uploadAnswerFiles(RequestHeader h, String questionId, AnswerFileType fileType, FileChunk fileChunk) throws ServiceException {
		b.master(h);
		b.question(questionId);
		return b.store(fileType == AnswerFileType.VOICE ? "voice" : "pic", fileChunk.getData());
	}

	public Answer answerQuestion(RequestHeader h, String questionId, String content, List<String> picFileNames, List<String> voiceFileNames) throws ServiceException {
		MqUser master = b.master(h);
		Question q = b.question(questionId);
		if (q.getQuestionStatus() == QuestionStatus.ANSWERED) {
			throw fail("该问题已回答");
		}
		if (q.getMasterUserId() != null && !q.getMasterUserId().equals(master.getUserId())) {
			throw fail("该问题已指定其他专家");
		}
		Answer answer = new Answer(b.id("a"), questionId).setMasterUserId(master.getUserId()).setContent(content)
				.setPicFileNames(picFileNames).setVoiceFileNames(voiceFileNames).setCreateTime(Backend.now());
		b.answers.put(answer.getAnswerId(), answer);
		q.setMasterUserId(master.getUserId()).setQuestionStatus(QuestionStatus.ANSWERED);
		b.message(q.getUserId(), questionId, "您的问题已有专家回答");
		return answer;
	}

	public QuestionPage getMyCustomerQuestionPage(RequestHeader h, String userId, int page) throws ServiceException {
		String me = b.user(h).getUserId();
		return Backend.page(new QuestionPage(), Backend.newestFirst(b.questions.values(),
				q -> q.getUserId().equals(userId) && me.equals(q.getMasterUserId())), page);
	}

	public AdviceInfo getAdviceInfo(RequestHeader h) throws ServiceException {
		String me = b.user(h).getUserId();
		List<Question> answered = Backend.newestFirst(b.questions.values(),
				q -> me.equals(q.getUserId()) && q.getQuestionStatus() == QuestionStatus.ANSWERED);
		long notReviewed = answered.stream().filter(q -> !b.reviews.containsKey(b.answerOf(q.getQuestionId()).getAnswerId())).count();
		return new AdviceInfo(answered.size(), (int) notReviewed);
	}
}
