namespace java com.dorlatro.api.service

include "type.thrift"
include "error.thrift"

service IAppIndexService {
  type.AppStartPage findValidAppStartPage(1: type.RequestHeader header) throws (1: error.ServiceException se)
}

service IMqUserService {
  bool sendVerifyCode(1: type.RequestHeader header, 2: string mobile, 3: type.VerifyCodeType verifyCodeType) throws (1: error.ServiceException se)
  type.AppSession authenticate(1: type.RequestHeader header, 2: string mobile, 3: string password) throws (1: error.ServiceException se)
  bool validatePassword(1: type.RequestHeader header, 2: string password, 3: string sessionId) throws (1: error.ServiceException se)
  bool changeMobile(1: type.RequestHeader header, 2: string verifyCode, 3: string newMobile, 4: string sessionId) throws (1: error.ServiceException se)
  bool validateVerifyCode(1: type.RequestHeader header, 2: string mobile, 3: type.VerifyCodeType verifyCodeType, 4: string verifyCode) throws (1: error.ServiceException se)
  type.AppSession regist(1: type.RequestHeader header, 2: string mobile, 3: string verifyCode, 4: string password) throws (1: error.ServiceException se)
  type.AppSession changePassword(1: type.RequestHeader header, 2: string verifyCode, 3: string password, 4: string mobile) throws (1: error.ServiceException se)
  type.MqUser getUserDetail(1: type.RequestHeader header) throws (1: error.ServiceException se)
  bool isRegist(1: type.RequestHeader header, 2: string mobile, 3: string accountId, 4: type.ThirdAccountType accountType) throws (1: error.ServiceException se)
  type.ThirdAccountBindResult isBindThirdAccount(1: type.RequestHeader header, 2: string accountId, 3: type.ThirdAccountType accountType) throws (1: error.ServiceException se)
  type.ThirdAccountBindResult isBindThirdAccountForMobile(1: type.RequestHeader header, 2: string mobile, 3: type.ThirdAccountType accountType, 4: string accountId) throws (1: error.ServiceException se)
  type.AppSession thirdLoginAppSession(1: type.RequestHeader header, 2: string accountId, 3: type.ThirdAccountType accountType) throws (1: error.ServiceException se)
  bool completeBindAccount(1: type.RequestHeader header, 2: string accountId, 3: string userPhotoUrl, 4: type.ThirdAccountType accountType) throws (1: error.ServiceException se)
  type.AppSession changeInitLoginPassword(1: type.RequestHeader header, 2: string password, 3: string sessionId) throws (1: error.ServiceException se)
  type.AppSession thirdBindValidateVerifyCode(1: type.RequestHeader header, 2: string mobile, 3: string verifyCode, 4: string accountId, 5: type.ThirdAccountType accountType) throws (1: error.ServiceException se)
  bool unBindAccount(1: type.RequestHeader header, 2: type.ThirdAccountType accountType) throws (1: error.ServiceException se)
  type.UserMessagePage getUserMessage(1: type.RequestHeader header, 2: i32 page) throws (1: error.ServiceException se)
  list<type.UserMessage> getNotReadUserMessage(1: type.RequestHeader header) throws (1: error.ServiceException se)
  string updateUserHeaderIcon(1: type.RequestHeader header, 2: type.FileChunk fileChunk) throws (1: error.ServiceException se)
  type.MqUser updateMasterInfo(1: type.RequestHeader header, 2: string iconUrl, 3: string summary) throws (1: error.ServiceException se)
  type.MqUser updateNickname(1: type.RequestHeader header, 2: string nickname) throws (1: error.ServiceException se)
  type.MqUserPage getMasterPage(1: type.RequestHeader header, 2: i32 page) throws (1: error.ServiceException se)
  string certificateCardInfo(1: type.RequestHeader header, 2: type.FileChunk fileChunk, 3: type.PicInfo picInfo) throws (1: error.ServiceException se)
  type.MqUserPage getMyMasterPage(1: type.RequestHeader header, 2: i32 page) throws (1: error.ServiceException se)
  type.MqUserPage getMyCustomerPage(1: type.RequestHeader header, 2: i32 page) throws (1: error.ServiceException se)
  type.MqUser getUserDetailByUserId(1: type.RequestHeader header, 2: string userId) throws (1: error.ServiceException se)
  type.MqUser submitCardInfo(1: type.RequestHeader header, 2: string realName, 3: string orgName, 4: string position, 5: string cardUrl) throws (1: error.ServiceException se)
}

service IMqProductService {
  type.ProductPage getIndexProductPage(1: type.RequestHeader header, 2: i32 page) throws (1: error.ServiceException se)
  type.Product getProductDetail(1: type.RequestHeader header, 2: string productId) throws (1: error.ServiceException se)
}

service INewsService {
  type.NewsPage getNewsPage(1: type.RequestHeader header, 2: type.NewsCategory category, 3: i32 page) throws (1: error.ServiceException se)
}

service IQuestionService {
  type.QuestionDetail getQuestionDetail(1: type.RequestHeader header, 2: string questionId) throws (1: error.ServiceException se)
  type.Question askQuestion(1: type.RequestHeader header, 2: string content) throws (1: error.ServiceException se)
  type.Question askQuestionForProduct(1: type.RequestHeader header, 2: string productId, 3: string content) throws (1: error.ServiceException se)
  type.Question askQuestionForMaster(1: type.RequestHeader header, 2: string masterUserId, 3: string content) throws (1: error.ServiceException se)
  type.QuestionPage getMasterQuestionPage(1: type.RequestHeader header, 2: string userId, 3: i32 page) throws (1: error.ServiceException se)
  type.AnswerReviewPage getMasterPraiseReviewPage(1: type.RequestHeader header, 2: string userId, 3: i32 page) throws (1: error.ServiceException se)
  type.QuestionPage getQuestionPage(1: type.RequestHeader header, 2: type.QuestionStatus status, 3: i32 page) throws (1: error.ServiceException se)
  type.AnswerReview reviewAnswer(1: type.RequestHeader header, 2: string answerId, 3: i32 grade, 4: string gradeContent) throws (1: error.ServiceException se)
  string uploadAnswerFiles(1: type.RequestHeader header, 2: string questionId, 3: type.AnswerFileType fileType, 4: type.FileChunk fileChunk) throws (1: error.ServiceException se)
  type.Answer answerQuestion(1: type.RequestHeader header, 2: string questionId, 3: string content, 4: list<string> picFileNames, 5: list<string> voiceFileNames) throws (1: error.ServiceException se)
  type.QuestionPage getMyCustomerQuestionPage(1: type.RequestHeader header, 2: string userId, 3: i32 page) throws (1: error.ServiceException se)
  type.AdviceInfo getAdviceInfo(1: type.RequestHeader header) throws (1: error.ServiceException se)
}
