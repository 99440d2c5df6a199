namespace java com.dorlatro.api.type

enum MobileType { ANDROID = 1 }
enum VerifyCodeType { REGIST = 1, CHANGE_MOBILE = 2, CHANGE_PASS = 3 }
enum ThirdAccountType { WX = 1, QQ = 2 }
enum ThirdAccountBindResult { Y = 1, N = 2, W = 3 }
enum AnswerFileType { VOICE = 1, PIC = 2 }
enum ImgType { USER_PHOTO = 1 }
enum NewsCategory { NEWS = 1, KNOWLEDGE = 2 }
enum QuestionStatus { NOT_ANSWERED = 1, ANSWERED = 2 }

struct RequestHeader {
  1: optional string appVersion,
  2: optional string mobileToken,
  3: optional MobileType mobileType,
  4: optional string channelId,
  5: optional string sessionId,
  6: optional string userId
}

struct MqUser {
  1: required string userId,
  2: required string mobile,
  3: optional string nickname,
  4: optional string iconUrl,
  5: optional bool master,
  6: optional string realName,
  7: optional string orgName,
  8: optional string position,
  9: optional string cardUrl,
  10: optional string summary
}

struct AppSession {
  1: required string sessionId,
  2: required MqUser mqUser
}

struct FileChunk {
  1: string name,
  2: binary data,
  3: i64 length
}

struct PicInfo {
  1: optional ImgType iconType,
  2: optional string userId
}

struct Question {
  1: required string questionId,
  2: required string userId,
  3: optional string userNickname,
  4: optional string questionContent,
  5: optional string createTime,
  6: optional QuestionStatus questionStatus,
  7: optional string productId,
  8: optional string masterUserId
}

struct Answer {
  1: required string answerId,
  2: required string questionId,
  3: optional string masterUserId,
  4: optional string content,
  5: optional list<string> picFileNames,
  6: optional list<string> voiceFileNames,
  7: optional string createTime
}

struct AnswerReview {
  1: required string reviewId,
  2: required string answerId,
  3: optional string userId,
  4: optional i32 grade,
  5: optional string gradeContent,
  6: optional string createTime
}

/** Kept by hand in src/main/java; declared here field for field so that both agree on the wire. */
struct QuestionDetail {
  1: required string questionId,
  2: required string userId,
  3: optional string userNickname,
  4: optional string userIconUrl,
  5: optional string productId,
  6: optional string productShortName,
  7: optional string masterUserId,
  8: optional string masterRealName,
  9: optional string masterIconUrl,
  10: optional string questionContent,
  11: optional string createTime,
  12: optional Answer answer,
  13: optional AnswerReview review,
  14: optional bool isAnswerReview,
  15: optional string masterPosition,
  16: optional QuestionStatus questionStatus
}

/** Kept by hand in src/main/java, as QuestionDetail. */
struct QuestionPage {
  1: required i32 currentPage,
  2: required i32 totalPage,
  3: required bool hasNextPage,
  4: required bool hasPreviousPage,
  5: optional list<Question> questionList,
  6: required i32 theSize,
  7: optional i32 totalCount
}

struct Product {
  1: required string productId,
  2: optional string name,
  3: optional string shortName,
  4: optional string summary,
  5: optional string imageUrl
}

struct ProductPage {
  1: required i32 currentPage,
  2: required i32 totalPage,
  3: required bool hasNextPage,
  4: required bool hasPreviousPage,
  5: optional list<Product> productList,
  6: required i32 theSize,
  7: optional i32 totalCount
}

struct News {
  1: required string newsId,
  2: optional NewsCategory category,
  3: optional string title,
  4: optional string content,
  5: optional string publishTime
}

struct NewsPage {
  1: required i32 currentPage,
  2: required i32 totalPage,
  3: required bool hasNextPage,
  4: required bool hasPreviousPage,
  5: optional list<News> newsList,
  6: required i32 theSize,
  7: optional i32 totalCount
}

struct AppStartPage {
  1: required string pageId,
  2: optional string imageUrl,
  3: optional string startDate,
  4: optional string endDate
}

struct MqUserPage {
  1: required i32 currentPage,
  2: required i32 totalPage,
  3: required bool hasNextPage,
  4: required bool hasPreviousPage,
  5: optional list<MqUser> userList,
  6: required i32 theSize,
  7: optional i32 totalCount
}

struct AnswerReviewPage {
  1: required i32 currentPage,
  2: required i32 totalPage,
  3: required bool hasNextPage,
  4: required bool hasPreviousPage,
  5: optional list<AnswerReview> reviewList,
  6: required i32 theSize,
  7: optional i32 totalCount
}

struct UserMessage {
  1: required string messageId,
  2: optional string questionId,
  3: optional string content,
  4: optional string createTime,
  5: optional bool read
}

struct UserMessagePage {
  1: required i32 currentPage,
  2: required i32 totalPage,
  3: required bool hasNextPage,
  4: required bool hasPreviousPage,
  5: optional list<UserMessage> messageList,
  6: required i32 theSize,
  7: optional i32 totalCount
}

struct AdviceInfo {
  1: required i32 answeredCount,
  2: required i32 notReviewedCount
}
