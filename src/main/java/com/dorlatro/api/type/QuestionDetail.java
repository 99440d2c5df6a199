/*
 * Holds one question record of sixteen fields and moves it to and from Thrift protocols. Only
 * questionId and userId are required; the other fourteen fields are optional. Presence of each
 * object field is its non-null value, while the primitive isAnswerReview keeps its presence in bit
 * 0 of __isset_bitfield. equals, hashCode, compareTo and both wire formats all rely on that
 * presence test. read and write choose a scheme from the protocol: the standard scheme writes
 * fields tagged with their ids and runs validate on both sides, while the tuple scheme writes the
 * two required strings, then a 14-bit presence mask, then the present optionals in a fixed order.
 * Java serialization goes through the compact protocol.
 */
package com.dorlatro.api.type;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implementing TBase lets generic Thrift code read, write, copy, clear and inspect this record
 * through _Fields without knowing its concrete fields. Comparable orders records field by field in
 * id order, as compareTo below shows.
 */
public class QuestionDetail implements TBase<QuestionDetail, QuestionDetail._Fields>, java.io.Serializable, Cloneable, Comparable<QuestionDetail> {
  /**
   * The struct name passed to writeStructBegin by the standard writer. The tuple writer never
   * emits it.
   */
  private static final TStruct STRUCT_DESC = new TStruct("QuestionDetail");

  /**
   * Each descriptor pairs a wire name, a wire type and a field id. The id and type must agree with
   * the matching _Fields constant and with the case in QuestionDetailStandardScheme.read. That
   * reader matches on id and type together and skips anything that differs, so a mismatch would
   * silently drop the field on read.
   */
  private static final TField QUESTION_ID_FIELD_DESC = new TField("questionId", TType.STRING, (short)1);
  private static final TField USER_ID_FIELD_DESC = new TField("userId", TType.STRING, (short)2);
  private static final TField USER_NICKNAME_FIELD_DESC = new TField("userNickname", TType.STRING, (short)3);
  private static final TField USER_ICON_URL_FIELD_DESC = new TField("userIconUrl", TType.STRING, (short)4);
  private static final TField PRODUCT_ID_FIELD_DESC = new TField("productId", TType.STRING, (short)5);
  private static final TField PRODUCT_SHORT_NAME_FIELD_DESC = new TField("productShortName", TType.STRING, (short)6);
  private static final TField MASTER_USER_ID_FIELD_DESC = new TField("masterUserId", TType.STRING, (short)7);
  private static final TField MASTER_REAL_NAME_FIELD_DESC = new TField("masterRealName", TType.STRING, (short)8);
  private static final TField MASTER_ICON_URL_FIELD_DESC = new TField("masterIconUrl", TType.STRING, (short)9);
  private static final TField QUESTION_CONTENT_FIELD_DESC = new TField("questionContent", TType.STRING, (short)10);
  private static final TField CREATE_TIME_FIELD_DESC = new TField("createTime", TType.STRING, (short)11);
  /**
   * answer and review go on the wire as nested structs, written and read by their own write and
   * read methods.
   */
  private static final TField ANSWER_FIELD_DESC = new TField("answer", TType.STRUCT, (short)12);
  private static final TField REVIEW_FIELD_DESC = new TField("review", TType.STRUCT, (short)13);
  /**
   * isAnswerReview is the only primitive field, so null cannot mark it as absent; its presence
   * lives in __isset_bitfield instead.
   */
  private static final TField IS_ANSWER_REVIEW_FIELD_DESC = new TField("isAnswerReview", TType.BOOL, (short)14);
  private static final TField MASTER_POSITION_FIELD_DESC = new TField("masterPosition", TType.STRING, (short)15);
  /**
   * questionStatus travels as the int from QuestionStatus.getValue(), not by name or by ordinal.
   */
  private static final TField QUESTION_STATUS_FIELD_DESC = new TField("questionStatus", TType.I32, (short)16);

  /**
   * Keyed by scheme class. read and write look up the class that the protocol reports. A protocol
   * reporting any class other than these two gets null from get, and the following getScheme()
   * call then throws NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new QuestionDetailStandardSchemeFactory());
    schemes.put(TupleScheme.class, new QuestionDetailTupleSchemeFactory());
  }

  /**
   * The fields are public, so callers can assign them directly. For object fields this still keeps
   * presence right, because presence is only null-ness.
   */
  public String questionId;
  public String userId;
  public String userNickname;
  public String userIconUrl;
  public String productId;
  public String productShortName;
  public String masterUserId;
  public String masterRealName;
  public String masterIconUrl;
  public String questionContent;
  public String createTime;
  /**
   * answer and review hold whatever reference the setter or reader stored. Only the copying
   * constructor replaces them with newly constructed objects.
   */
  public Answer answer;
  public AnswerReview review;
  /**
   * Assigning this public field directly changes the value but not its presence bit. Without a
   * call to setIsAnswerReview, writers, equals and toString treat it as absent.
   */
  public boolean isAnswerReview;
  public String masterPosition;
  /**
   * Null means unset. The readers can also leave it null when QuestionStatus.findByValue returns
   * null for a code.
   */
  public QuestionStatus questionStatus;

  /**
   * Connects each field id and wire name to a constant. fieldForId, metaDataMap, setFieldValue,
   * getFieldValue and isSet all key off these constants.
   */
  public enum _Fields implements TFieldIdEnum {
    QUESTION_ID((short)1, "questionId"),
    USER_ID((short)2, "userId"),
    USER_NICKNAME((short)3, "userNickname"),
    USER_ICON_URL((short)4, "userIconUrl"),
    PRODUCT_ID((short)5, "productId"),
    PRODUCT_SHORT_NAME((short)6, "productShortName"),
    MASTER_USER_ID((short)7, "masterUserId"),
    MASTER_REAL_NAME((short)8, "masterRealName"),
    MASTER_ICON_URL((short)9, "masterIconUrl"),
    QUESTION_CONTENT((short)10, "questionContent"),
    CREATE_TIME((short)11, "createTime"),
    ANSWER((short)12, "answer"),
    REVIEW((short)13, "review"),
    IS_ANSWER_REVIEW((short)14, "isAnswerReview"),
    MASTER_POSITION((short)15, "masterPosition"),
    QUESTION_STATUS((short)16, "questionStatus");

    /**
     * The name-to-constant table. The static block below fills it once from every constant.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf visits all sixteen constants, so every wire name from "questionId" to
      // "questionStatus" becomes a key.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * A plain switch from id to constant. Any id outside 1 to 16, such as 0 or 17, returns null
     * instead of throwing; use findByThriftIdOrThrow for the failing variant.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch (fieldId) {
        case 1:
          return QUESTION_ID;
        case 2:
          return USER_ID;
        case 3:
          return USER_NICKNAME;
        case 4:
          return USER_ICON_URL;
        case 5:
          return PRODUCT_ID;
        case 6:
          return PRODUCT_SHORT_NAME;
        case 7:
          return MASTER_USER_ID;
        case 8:
          return MASTER_REAL_NAME;
        case 9:
          return MASTER_ICON_URL;
        case 10:
          return QUESTION_CONTENT;
        case 11:
          return CREATE_TIME;
        case 12:
          return ANSWER;
        case 13:
          return REVIEW;
        case 14:
          return IS_ANSWER_REVIEW;
        case 15:
          return MASTER_POSITION;
        case 16:
          return QUESTION_STATUS;
        default:
          return null;
      }
    }

    /**
     * Wraps findByThriftId and turns null into an exception. For example, id 17 throws
     * IllegalArgumentException with "Field 17 doesn't exist!".
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Looks up the exact wire name in a HashMap, so the match is case-sensitive. "questionId"
     * finds QUESTION_ID, while "QUESTION_ID", "questionid" or null return null.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    /**
     * These hold the same id and name as the TField descriptor of the same field above, and
     * getThriftFieldId and getFieldName return them unchanged.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  /**
   * Index of the isAnswerReview flag inside __isset_bitfield.
   */
  private static final int __ISANSWERREVIEW_ISSET_ID = 0;
  /**
   * One byte can hold eight flags, and only bit 0 is used. The copying constructor copies it,
   * clear and unsetIsAnswerReview clear the bit, and readObject zeroes the whole byte before
   * reading.
   */
  private byte __isset_bitfield = 0;
  /**
   * The fourteen optional fields, in the same order as bits 0 to 13 of the tuple scheme's presence
   * mask: USER_NICKNAME is bit 0 and QUESTION_STATUS is bit 13.
   */
  private static final _Fields optionals[] = {_Fields.USER_NICKNAME,_Fields.USER_ICON_URL,_Fields.PRODUCT_ID,_Fields.PRODUCT_SHORT_NAME,_Fields.MASTER_USER_ID,_Fields.MASTER_REAL_NAME,_Fields.MASTER_ICON_URL,_Fields.QUESTION_CONTENT,_Fields.CREATE_TIME,_Fields.ANSWER,_Fields.REVIEW,_Fields.IS_ANSWER_REVIEW,_Fields.MASTER_POSITION,_Fields.QUESTION_STATUS};
  /**
   * Read-only map from field constant to its metadata. It marks ids 1 and 2 as REQUIRED, which are
   * exactly the two fields validate checks.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap iterates in _Fields declaration order, which here is also id order.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // questionId and userId are the only entries tagged REQUIRED; all the others are OPTIONAL.
    tmpMap.put(_Fields.QUESTION_ID, new FieldMetaData("questionId", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.USER_ID, new FieldMetaData("userId", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.USER_NICKNAME, new FieldMetaData("userNickname", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.USER_ICON_URL, new FieldMetaData("userIconUrl", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PRODUCT_ID, new FieldMetaData("productId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PRODUCT_SHORT_NAME, new FieldMetaData("productShortName", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MASTER_USER_ID, new FieldMetaData("masterUserId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MASTER_REAL_NAME, new FieldMetaData("masterRealName", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MASTER_ICON_URL, new FieldMetaData("masterIconUrl", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.QUESTION_CONTENT, new FieldMetaData("questionContent", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CREATE_TIME, new FieldMetaData("createTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    // StructMetaData records the nested class, so metadata readers can follow answer into Answer
    // and review into AnswerReview.
    tmpMap.put(_Fields.ANSWER, new FieldMetaData("answer", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, Answer.class)));
    tmpMap.put(_Fields.REVIEW, new FieldMetaData("review", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AnswerReview.class)));
    tmpMap.put(_Fields.IS_ANSWER_REVIEW, new FieldMetaData("isAnswerReview", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.MASTER_POSITION, new FieldMetaData("masterPosition", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    // EnumMetaData names QuestionStatus as the enum class behind the I32 wire value.
    tmpMap.put(_Fields.QUESTION_STATUS, new FieldMetaData("questionStatus", TFieldRequirementType.OPTIONAL, 
        new EnumMetaData(TType.ENUM, QuestionStatus.class)));
    // Wrapping the map stops callers from changing the shared metadata through this public field.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in Thrift's global FieldMetaData registry, keyed by this class, so code
    // holding only the class can look the metadata up.
    FieldMetaData.addStructMetaDataMap(QuestionDetail.class, metaDataMap);
  }

  /**
   * Every field starts unset, and isAnswerReview is false with its bit clear. Such an object fails
   * validate, and so the standard write, until both required ids are set.
   */
  public QuestionDetail() {
  }

  /**
   * Fills only the two required fields and does not check them. Passing null for either still
   * builds the object, but validate will reject it later.
   */
  public QuestionDetail(
    String questionId,
    String userId)
  {
    this();
    this.questionId = questionId;
    this.userId = userId;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public QuestionDetail(QuestionDetail other) {
    // Copying the bit field first gives isAnswerReview the same presence flag as the source. Its
    // value is copied below without a presence check.
    __isset_bitfield = other.__isset_bitfield;
    // Each string is copied only when set, so unset fields in the source stay null here. The
    // strings are shared by reference.
    if (other.isSetQuestionId()) {
      this.questionId = other.questionId;
    }
    if (other.isSetUserId()) {
      this.userId = other.userId;
    }
    if (other.isSetUserNickname()) {
      this.userNickname = other.userNickname;
    }
    if (other.isSetUserIconUrl()) {
      this.userIconUrl = other.userIconUrl;
    }
    if (other.isSetProductId()) {
      this.productId = other.productId;
    }
    if (other.isSetProductShortName()) {
      this.productShortName = other.productShortName;
    }
    if (other.isSetMasterUserId()) {
      this.masterUserId = other.masterUserId;
    }
    if (other.isSetMasterRealName()) {
      this.masterRealName = other.masterRealName;
    }
    if (other.isSetMasterIconUrl()) {
      this.masterIconUrl = other.masterIconUrl;
    }
    if (other.isSetQuestionContent()) {
      this.questionContent = other.questionContent;
    }
    if (other.isSetCreateTime()) {
      this.createTime = other.createTime;
    }
    if (other.isSetAnswer()) {
      // A new Answer is constructed from the source's answer, so the copy does not reuse the
      // source's reference. AnswerReview is handled the same way below.
      this.answer = new Answer(other.answer);
    }
    if (other.isSetReview()) {
      this.review = new AnswerReview(other.review);
    }
    // The value is copied even when its bit is clear, so a stale value carries over. Presence
    // still follows the bit copied above.
    this.isAnswerReview = other.isAnswerReview;
    if (other.isSetMasterPosition()) {
      this.masterPosition = other.masterPosition;
    }
    if (other.isSetQuestionStatus()) {
      this.questionStatus = other.questionStatus;
    }
  }

  /**
   * Delegates to the copying constructor and returns a separate QuestionDetail.
   */
  public QuestionDetail deepCopy() {
    return new QuestionDetail(this);
  }

  @Override
  public void clear() {
    this.questionId = null;
    this.userId = null;
    this.userNickname = null;
    this.userIconUrl = null;
    this.productId = null;
    this.productShortName = null;
    this.masterUserId = null;
    this.masterRealName = null;
    this.masterIconUrl = null;
    this.questionContent = null;
    this.createTime = null;
    this.answer = null;
    this.review = null;
    // Clearing the bit as well as the value makes isSetIsAnswerReview report false and keeps
    // writers from emitting the field.
    setIsAnswerReviewIsSet(false);
    this.isAnswerReview = false;
    this.masterPosition = null;
    this.questionStatus = null;
  }

  public String getQuestionId() {
    return this.questionId;
  }

  /**
   * Returns this so setters can be chained. Passing null has the same effect as unsetQuestionId.
   */
  public QuestionDetail setQuestionId(String questionId) {
    this.questionId = questionId;
    return this;
  }

  /**
   * Nulling a required field makes the next validate, and so any standard-scheme write, throw
   * TProtocolException.
   */
  public void unsetQuestionId() {
    this.questionId = null;
  }

  /** Returns true if field questionId is set (has been assigned a value) and false otherwise */
  public boolean isSetQuestionId() {
    return this.questionId != null;
  }

  /**
   * Passing true does nothing, because presence of an object field comes only from a non-null
   * value. The readers call this with true right after assigning a value, and passing false here
   * clears the value.
   */
  public void setQuestionIdIsSet(boolean value) {
    if (!value) {
      this.questionId = null;
    }
  }

  public String getUserId() {
    return this.userId;
  }

  /**
   * A null userId passes through unchecked; validate is where it gets rejected.
   */
  public QuestionDetail setUserId(String userId) {
    this.userId = userId;
    return this;
  }

  /**
   * Like unsetQuestionId, this breaks validate until userId is set again.
   */
  public void unsetUserId() {
    this.userId = null;
  }

  /** Returns true if field userId is set (has been assigned a value) and false otherwise */
  public boolean isSetUserId() {
    return this.userId != null;
  }

  public void setUserIdIsSet(boolean value) {
    if (!value) {
      this.userId = null;
    }
  }

  public String getUserNickname() {
    return this.userNickname;
  }

  /**
   * Optional field: null here just means the standard writer and toString leave it out.
   */
  public QuestionDetail setUserNickname(String userNickname) {
    this.userNickname = userNickname;
    return this;
  }

  public void unsetUserNickname() {
    this.userNickname = null;
  }

  /** Returns true if field userNickname is set (has been assigned a value) and false otherwise */
  public boolean isSetUserNickname() {
    return this.userNickname != null;
  }

  /**
   * Same pattern as setQuestionIdIsSet: only false has an effect.
   */
  public void setUserNicknameIsSet(boolean value) {
    if (!value) {
      this.userNickname = null;
    }
  }

  public String getUserIconUrl() {
    return this.userIconUrl;
  }

  /**
   * Stores the string exactly as given; nothing here checks its format.
   */
  public QuestionDetail setUserIconUrl(String userIconUrl) {
    this.userIconUrl = userIconUrl;
    return this;
  }

  public void unsetUserIconUrl() {
    this.userIconUrl = null;
  }

  /** Returns true if field userIconUrl is set (has been assigned a value) and false otherwise */
  public boolean isSetUserIconUrl() {
    return this.userIconUrl != null;
  }

  public void setUserIconUrlIsSet(boolean value) {
    if (!value) {
      this.userIconUrl = null;
    }
  }

  public String getProductId() {
    return this.productId;
  }

  /**
   * The chained-setter pattern repeats for every object field down to questionStatus.
   */
  public QuestionDetail setProductId(String productId) {
    this.productId = productId;
    return this;
  }

  public void unsetProductId() {
    this.productId = null;
  }

  /** Returns true if field productId is set (has been assigned a value) and false otherwise */
  public boolean isSetProductId() {
    return this.productId != null;
  }

  public void setProductIdIsSet(boolean value) {
    if (!value) {
      this.productId = null;
    }
  }

  public String getProductShortName() {
    return this.productShortName;
  }

  /**
   * An empty string counts as set, because presence is only a non-null test.
   */
  public QuestionDetail setProductShortName(String productShortName) {
    this.productShortName = productShortName;
    return this;
  }

  public void unsetProductShortName() {
    this.productShortName = null;
  }

  /** Returns true if field productShortName is set (has been assigned a value) and false otherwise */
  public boolean isSetProductShortName() {
    return this.productShortName != null;
  }

  public void setProductShortNameIsSet(boolean value) {
    if (!value) {
      this.productShortName = null;
    }
  }

  public String getMasterUserId() {
    return this.masterUserId;
  }

  /**
   * Setting a value makes masterUserId part of equals, hashCode, compareTo and both wire formats.
   */
  public QuestionDetail setMasterUserId(String masterUserId) {
    this.masterUserId = masterUserId;
    return this;
  }

  public void unsetMasterUserId() {
    this.masterUserId = null;
  }

  /** Returns true if field masterUserId is set (has been assigned a value) and false otherwise */
  public boolean isSetMasterUserId() {
    return this.masterUserId != null;
  }

  public void setMasterUserIdIsSet(boolean value) {
    if (!value) {
      this.masterUserId = null;
    }
  }

  public String getMasterRealName() {
    return this.masterRealName;
  }

  /**
   * Null here is the same as unsetMasterRealName.
   */
  public QuestionDetail setMasterRealName(String masterRealName) {
    this.masterRealName = masterRealName;
    return this;
  }

  public void unsetMasterRealName() {
    this.masterRealName = null;
  }

  /** Returns true if field masterRealName is set (has been assigned a value) and false otherwise */
  public boolean isSetMasterRealName() {
    return this.masterRealName != null;
  }

  public void setMasterRealNameIsSet(boolean value) {
    if (!value) {
      this.masterRealName = null;
    }
  }

  public String getMasterIconUrl() {
    return this.masterIconUrl;
  }

  /**
   * Stores the reference unchanged.
   */
  public QuestionDetail setMasterIconUrl(String masterIconUrl) {
    this.masterIconUrl = masterIconUrl;
    return this;
  }

  public void unsetMasterIconUrl() {
    this.masterIconUrl = null;
  }

  /** Returns true if field masterIconUrl is set (has been assigned a value) and false otherwise */
  public boolean isSetMasterIconUrl() {
    return this.masterIconUrl != null;
  }

  public void setMasterIconUrlIsSet(boolean value) {
    if (!value) {
      this.masterIconUrl = null;
    }
  }

  public String getQuestionContent() {
    return this.questionContent;
  }

  /**
   * A set questionContent is printed in full by toString, including inside validate's exception
   * message.
   */
  public QuestionDetail setQuestionContent(String questionContent) {
    this.questionContent = questionContent;
    return this;
  }

  public void unsetQuestionContent() {
    this.questionContent = null;
  }

  /** Returns true if field questionContent is set (has been assigned a value) and false otherwise */
  public boolean isSetQuestionContent() {
    return this.questionContent != null;
  }

  public void setQuestionContentIsSet(boolean value) {
    if (!value) {
      this.questionContent = null;
    }
  }

  public String getCreateTime() {
    return this.createTime;
  }

  /**
   * The value is kept as a plain string; nothing here parses or checks it as a time.
   */
  public QuestionDetail setCreateTime(String createTime) {
    this.createTime = createTime;
    return this;
  }

  public void unsetCreateTime() {
    this.createTime = null;
  }

  /** Returns true if field createTime is set (has been assigned a value) and false otherwise */
  public boolean isSetCreateTime() {
    return this.createTime != null;
  }

  public void setCreateTimeIsSet(boolean value) {
    if (!value) {
      this.createTime = null;
    }
  }

  public Answer getAnswer() {
    return this.answer;
  }

  /**
   * Stores the caller's object itself. Later changes through that reference show up in this
   * record, in its hash and on the wire.
   */
  public QuestionDetail setAnswer(Answer answer) {
    this.answer = answer;
    return this;
  }

  public void unsetAnswer() {
    this.answer = null;
  }

  /** Returns true if field answer is set (has been assigned a value) and false otherwise */
  public boolean isSetAnswer() {
    return this.answer != null;
  }

  /**
   * Passing false drops the nested answer; passing true has no effect.
   */
  public void setAnswerIsSet(boolean value) {
    if (!value) {
      this.answer = null;
    }
  }

  public AnswerReview getReview() {
    return this.review;
  }

  /**
   * Like setAnswer, this keeps the caller's AnswerReview reference.
   */
  public QuestionDetail setReview(AnswerReview review) {
    this.review = review;
    return this;
  }

  /**
   * After this, validate no longer checks a nested review.
   */
  public void unsetReview() {
    this.review = null;
  }

  /** Returns true if field review is set (has been assigned a value) and false otherwise */
  public boolean isSetReview() {
    return this.review != null;
  }

  public void setReviewIsSet(boolean value) {
    if (!value) {
      this.review = null;
    }
  }

  /**
   * Returns the stored value whatever the bit says. An unset field and an explicit false both read
   * as false here, so use isSetIsAnswerReview to tell them apart.
   */
  public boolean isIsAnswerReview() {
    return this.isAnswerReview;
  }

  /**
   * The value is stored first and then the bit is set. Even setIsAnswerReview(false) marks the
   * field present, so false is then written and compared.
   */
  public QuestionDetail setIsAnswerReview(boolean isAnswerReview) {
    this.isAnswerReview = isAnswerReview;
    setIsAnswerReviewIsSet(true);
    return this;
  }

  public void unsetIsAnswerReview() {
    // Clears only the presence bit and leaves the stored value. isIsAnswerReview can still return
    // true afterwards, while equals, hashCode, toString and both writers treat the field as
    // absent.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ISANSWERREVIEW_ISSET_ID);
  }

  /** Returns true if field isAnswerReview is set (has been assigned a value) and false otherwise */
  public boolean isSetIsAnswerReview() {
    // Tests bit 0 of the byte. This bit, not the boolean value, is what every presence check uses.
    return EncodingUtils.testBit(__isset_bitfield, __ISANSWERREVIEW_ISSET_ID);
  }

  public void setIsAnswerReviewIsSet(boolean value) {
    // Called with true by setIsAnswerReview and by both readers, and with false by clear.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ISANSWERREVIEW_ISSET_ID, value);
  }

  public String getMasterPosition() {
    return this.masterPosition;
  }

  /**
   * Null is accepted and simply leaves masterPosition unset.
   */
  public QuestionDetail setMasterPosition(String masterPosition) {
    this.masterPosition = masterPosition;
    return this;
  }

  public void unsetMasterPosition() {
    this.masterPosition = null;
  }

  /** Returns true if field masterPosition is set (has been assigned a value) and false otherwise */
  public boolean isSetMasterPosition() {
    return this.masterPosition != null;
  }

  /**
   * Only false has an effect, as for the other object fields.
   */
  public void setMasterPositionIsSet(boolean value) {
    if (!value) {
      this.masterPosition = null;
    }
  }

  /**
   * 问题状态
   */
  public QuestionStatus getQuestionStatus() {
    return this.questionStatus;
  }

  /**
   * 问题状态
   */
  public QuestionDetail setQuestionStatus(QuestionStatus questionStatus) {
    // Passing null unsets the field, and isSetQuestionStatus then reports false.
    this.questionStatus = questionStatus;
    return this;
  }

  public void unsetQuestionStatus() {
    this.questionStatus = null;
  }

  /** Returns true if field questionStatus is set (has been assigned a value) and false otherwise */
  public boolean isSetQuestionStatus() {
    return this.questionStatus != null;
  }

  /**
   * Like the other object fields, questionStatus has no separate flag; true leaves a null value
   * unset.
   */
  public void setQuestionStatusIsSet(boolean value) {
    if (!value) {
      this.questionStatus = null;
    }
  }

  /**
   * Generic setter keyed by field constant. A null value routes to the matching unset method; any
   * other value is cast to the field's type, so a value of the wrong type throws
   * ClassCastException. A null field makes the switch throw NullPointerException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case QUESTION_ID:
      if (value == null) {
        unsetQuestionId();
      } else {
        setQuestionId((String)value);
      }
      break;

    case USER_ID:
      if (value == null) {
        unsetUserId();
      } else {
        setUserId((String)value);
      }
      break;

    case USER_NICKNAME:
      if (value == null) {
        unsetUserNickname();
      } else {
        setUserNickname((String)value);
      }
      break;

    case USER_ICON_URL:
      if (value == null) {
        unsetUserIconUrl();
      } else {
        setUserIconUrl((String)value);
      }
      break;

    case PRODUCT_ID:
      if (value == null) {
        unsetProductId();
      } else {
        setProductId((String)value);
      }
      break;

    case PRODUCT_SHORT_NAME:
      if (value == null) {
        unsetProductShortName();
      } else {
        setProductShortName((String)value);
      }
      break;

    case MASTER_USER_ID:
      if (value == null) {
        unsetMasterUserId();
      } else {
        setMasterUserId((String)value);
      }
      break;

    case MASTER_REAL_NAME:
      if (value == null) {
        unsetMasterRealName();
      } else {
        setMasterRealName((String)value);
      }
      break;

    case MASTER_ICON_URL:
      if (value == null) {
        unsetMasterIconUrl();
      } else {
        setMasterIconUrl((String)value);
      }
      break;

    case QUESTION_CONTENT:
      if (value == null) {
        unsetQuestionContent();
      } else {
        setQuestionContent((String)value);
      }
      break;

    case CREATE_TIME:
      if (value == null) {
        unsetCreateTime();
      } else {
        setCreateTime((String)value);
      }
      break;

    case ANSWER:
      if (value == null) {
        unsetAnswer();
      } else {
        setAnswer((Answer)value);
      }
      break;

    case REVIEW:
      if (value == null) {
        unsetReview();
      } else {
        setReview((AnswerReview)value);
      }
      break;

    case IS_ANSWER_REVIEW:
      if (value == null) {
        unsetIsAnswerReview();
      } else {
        // The Boolean is unboxed, and both true and false mark the field present through
        // setIsAnswerReview.
        setIsAnswerReview((Boolean)value);
      }
      break;

    case MASTER_POSITION:
      if (value == null) {
        unsetMasterPosition();
      } else {
        setMasterPosition((String)value);
      }
      break;

    case QUESTION_STATUS:
      if (value == null) {
        unsetQuestionStatus();
      } else {
        setQuestionStatus((QuestionStatus)value);
      }
      break;

    }
  }

  /**
   * Generic getter. It returns the current value, which is null for unset object fields. The
   * boolean is boxed, so an unset isAnswerReview comes back as Boolean.FALSE rather than null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case QUESTION_ID:
      return getQuestionId();

    case USER_ID:
      return getUserId();

    case USER_NICKNAME:
      return getUserNickname();

    case USER_ICON_URL:
      return getUserIconUrl();

    case PRODUCT_ID:
      return getProductId();

    case PRODUCT_SHORT_NAME:
      return getProductShortName();

    case MASTER_USER_ID:
      return getMasterUserId();

    case MASTER_REAL_NAME:
      return getMasterRealName();

    case MASTER_ICON_URL:
      return getMasterIconUrl();

    case QUESTION_CONTENT:
      return getQuestionContent();

    case CREATE_TIME:
      return getCreateTime();

    case ANSWER:
      return getAnswer();

    case REVIEW:
      return getReview();

    case IS_ANSWER_REVIEW:
      return Boolean.valueOf(isIsAnswerReview());

    case MASTER_POSITION:
      return getMasterPosition();

    case QUESTION_STATUS:
      return getQuestionStatus();

    }
    // Reached only when no case above returned, which needs a constant with no case in this
    // switch.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike setFieldValue and getFieldValue, a null field here fails with an explicit
    // IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case QUESTION_ID:
      return isSetQuestionId();
    case USER_ID:
      return isSetUserId();
    case USER_NICKNAME:
      return isSetUserNickname();
    case USER_ICON_URL:
      return isSetUserIconUrl();
    case PRODUCT_ID:
      return isSetProductId();
    case PRODUCT_SHORT_NAME:
      return isSetProductShortName();
    case MASTER_USER_ID:
      return isSetMasterUserId();
    case MASTER_REAL_NAME:
      return isSetMasterRealName();
    case MASTER_ICON_URL:
      return isSetMasterIconUrl();
    case QUESTION_CONTENT:
      return isSetQuestionContent();
    case CREATE_TIME:
      return isSetCreateTime();
    case ANSWER:
      return isSetAnswer();
    case REVIEW:
      return isSetReview();
    case IS_ANSWER_REVIEW:
      return isSetIsAnswerReview();
    case MASTER_POSITION:
      return isSetMasterPosition();
    case QUESTION_STATUS:
      return isSetQuestionStatus();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof QuestionDetail)
      return this.equals((QuestionDetail)that);
    return false;
  }

  /**
   * For each field in id order, both objects must agree on presence, and when both have the field
   * the values must be equal. Two objects that both lack a field match on it whatever their stored
   * values are, which matters for isAnswerReview because its value can linger after unset.
   */
  public boolean equals(QuestionDetail that) {
    if (that == null)
      return false;

    boolean this_present_questionId = true && this.isSetQuestionId();
    boolean that_present_questionId = true && that.isSetQuestionId();
    if (this_present_questionId || that_present_questionId) {
      if (!(this_present_questionId && that_present_questionId))
        return false;
      // Reached only when both strings are non-null, so calling equals on this.questionId cannot
      // throw here.
      if (!this.questionId.equals(that.questionId))
        return false;
    }

    boolean this_present_userId = true && this.isSetUserId();
    boolean that_present_userId = true && that.isSetUserId();
    if (this_present_userId || that_present_userId) {
      if (!(this_present_userId && that_present_userId))
        return false;
      if (!this.userId.equals(that.userId))
        return false;
    }

    boolean this_present_userNickname = true && this.isSetUserNickname();
    boolean that_present_userNickname = true && that.isSetUserNickname();
    if (this_present_userNickname || that_present_userNickname) {
      if (!(this_present_userNickname && that_present_userNickname))
        return false;
      if (!this.userNickname.equals(that.userNickname))
        return false;
    }

    boolean this_present_userIconUrl = true && this.isSetUserIconUrl();
    boolean that_present_userIconUrl = true && that.isSetUserIconUrl();
    if (this_present_userIconUrl || that_present_userIconUrl) {
      if (!(this_present_userIconUrl && that_present_userIconUrl))
        return false;
      if (!this.userIconUrl.equals(that.userIconUrl))
        return false;
    }

    boolean this_present_productId = true && this.isSetProductId();
    boolean that_present_productId = true && that.isSetProductId();
    if (this_present_productId || that_present_productId) {
      if (!(this_present_productId && that_present_productId))
        return false;
      if (!this.productId.equals(that.productId))
        return false;
    }

    boolean this_present_productShortName = true && this.isSetProductShortName();
    boolean that_present_productShortName = true && that.isSetProductShortName();
    if (this_present_productShortName || that_present_productShortName) {
      if (!(this_present_productShortName && that_present_productShortName))
        return false;
      if (!this.productShortName.equals(that.productShortName))
        return false;
    }

    boolean this_present_masterUserId = true && this.isSetMasterUserId();
    boolean that_present_masterUserId = true && that.isSetMasterUserId();
    if (this_present_masterUserId || that_present_masterUserId) {
      if (!(this_present_masterUserId && that_present_masterUserId))
        return false;
      if (!this.masterUserId.equals(that.masterUserId))
        return false;
    }

    boolean this_present_masterRealName = true && this.isSetMasterRealName();
    boolean that_present_masterRealName = true && that.isSetMasterRealName();
    if (this_present_masterRealName || that_present_masterRealName) {
      if (!(this_present_masterRealName && that_present_masterRealName))
        return false;
      if (!this.masterRealName.equals(that.masterRealName))
        return false;
    }

    boolean this_present_masterIconUrl = true && this.isSetMasterIconUrl();
    boolean that_present_masterIconUrl = true && that.isSetMasterIconUrl();
    if (this_present_masterIconUrl || that_present_masterIconUrl) {
      if (!(this_present_masterIconUrl && that_present_masterIconUrl))
        return false;
      if (!this.masterIconUrl.equals(that.masterIconUrl))
        return false;
    }

    boolean this_present_questionContent = true && this.isSetQuestionContent();
    boolean that_present_questionContent = true && that.isSetQuestionContent();
    if (this_present_questionContent || that_present_questionContent) {
      if (!(this_present_questionContent && that_present_questionContent))
        return false;
      if (!this.questionContent.equals(that.questionContent))
        return false;
    }

    boolean this_present_createTime = true && this.isSetCreateTime();
    boolean that_present_createTime = true && that.isSetCreateTime();
    if (this_present_createTime || that_present_createTime) {
      if (!(this_present_createTime && that_present_createTime))
        return false;
      if (!this.createTime.equals(that.createTime))
        return false;
    }

    boolean this_present_answer = true && this.isSetAnswer();
    boolean that_present_answer = true && that.isSetAnswer();
    if (this_present_answer || that_present_answer) {
      if (!(this_present_answer && that_present_answer))
        return false;
      // Equality of the nested structs is decided by Answer.equals.
      if (!this.answer.equals(that.answer))
        return false;
    }

    boolean this_present_review = true && this.isSetReview();
    boolean that_present_review = true && that.isSetReview();
    if (this_present_review || that_present_review) {
      if (!(this_present_review && that_present_review))
        return false;
      if (!this.review.equals(that.review))
        return false;
    }

    boolean this_present_isAnswerReview = true && this.isSetIsAnswerReview();
    boolean that_present_isAnswerReview = true && that.isSetIsAnswerReview();
    if (this_present_isAnswerReview || that_present_isAnswerReview) {
      if (!(this_present_isAnswerReview && that_present_isAnswerReview))
        return false;
      // Primitive comparison, done only when both bits are set.
      if (this.isAnswerReview != that.isAnswerReview)
        return false;
    }

    boolean this_present_masterPosition = true && this.isSetMasterPosition();
    boolean that_present_masterPosition = true && that.isSetMasterPosition();
    if (this_present_masterPosition || that_present_masterPosition) {
      if (!(this_present_masterPosition && that_present_masterPosition))
        return false;
      if (!this.masterPosition.equals(that.masterPosition))
        return false;
    }

    boolean this_present_questionStatus = true && this.isSetQuestionStatus();
    boolean that_present_questionStatus = true && that.isSetQuestionStatus();
    if (this_present_questionStatus || that_present_questionStatus) {
      if (!(this_present_questionStatus && that_present_questionStatus))
        return false;
      // The enum values are compared with equals.
      if (!this.questionStatus.equals(that.questionStatus))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // A missing field still adds false, so it changes the hash differently from a present one.
    boolean present_questionId = true && (isSetQuestionId());
    list.add(present_questionId);
    if (present_questionId)
      list.add(questionId);

    boolean present_userId = true && (isSetUserId());
    list.add(present_userId);
    if (present_userId)
      list.add(userId);

    boolean present_userNickname = true && (isSetUserNickname());
    list.add(present_userNickname);
    if (present_userNickname)
      list.add(userNickname);

    boolean present_userIconUrl = true && (isSetUserIconUrl());
    list.add(present_userIconUrl);
    if (present_userIconUrl)
      list.add(userIconUrl);

    boolean present_productId = true && (isSetProductId());
    list.add(present_productId);
    if (present_productId)
      list.add(productId);

    boolean present_productShortName = true && (isSetProductShortName());
    list.add(present_productShortName);
    if (present_productShortName)
      list.add(productShortName);

    boolean present_masterUserId = true && (isSetMasterUserId());
    list.add(present_masterUserId);
    if (present_masterUserId)
      list.add(masterUserId);

    boolean present_masterRealName = true && (isSetMasterRealName());
    list.add(present_masterRealName);
    if (present_masterRealName)
      list.add(masterRealName);

    boolean present_masterIconUrl = true && (isSetMasterIconUrl());
    list.add(present_masterIconUrl);
    if (present_masterIconUrl)
      list.add(masterIconUrl);

    boolean present_questionContent = true && (isSetQuestionContent());
    list.add(present_questionContent);
    if (present_questionContent)
      list.add(questionContent);

    boolean present_createTime = true && (isSetCreateTime());
    list.add(present_createTime);
    if (present_createTime)
      list.add(createTime);

    boolean present_answer = true && (isSetAnswer());
    list.add(present_answer);
    if (present_answer)
      list.add(answer);

    boolean present_review = true && (isSetReview());
    list.add(present_review);
    if (present_review)
      list.add(review);

    boolean present_isAnswerReview = true && (isSetIsAnswerReview());
    list.add(present_isAnswerReview);
    // Added as a Boolean and only when the bit is set, matching equals, which ignores the value of
    // an unset boolean.
    if (present_isAnswerReview)
      list.add(isAnswerReview);

    boolean present_masterPosition = true && (isSetMasterPosition());
    list.add(present_masterPosition);
    if (present_masterPosition)
      list.add(masterPosition);

    boolean present_questionStatus = true && (isSetQuestionStatus());
    list.add(present_questionStatus);
    if (present_questionStatus)
      list.add(questionStatus.getValue());

    return list.hashCode();
  }

  @Override
  public int compareTo(QuestionDetail other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean.compareTo puts false before true. If this lacks questionId and other has it, the
    // result is negative, so this sorts first.
    lastComparison = Boolean.valueOf(isSetQuestionId()).compareTo(other.isSetQuestionId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQuestionId()) {
      // Runs only when both sides have the field, since their presence flags were just found
      // equal. TBaseHelper compares the two values with their own compareTo.
      lastComparison = TBaseHelper.compareTo(this.questionId, other.questionId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUserId()).compareTo(other.isSetUserId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUserId()) {
      lastComparison = TBaseHelper.compareTo(this.userId, other.userId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUserNickname()).compareTo(other.isSetUserNickname());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUserNickname()) {
      lastComparison = TBaseHelper.compareTo(this.userNickname, other.userNickname);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUserIconUrl()).compareTo(other.isSetUserIconUrl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUserIconUrl()) {
      lastComparison = TBaseHelper.compareTo(this.userIconUrl, other.userIconUrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetProductId()).compareTo(other.isSetProductId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProductId()) {
      lastComparison = TBaseHelper.compareTo(this.productId, other.productId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetProductShortName()).compareTo(other.isSetProductShortName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProductShortName()) {
      lastComparison = TBaseHelper.compareTo(this.productShortName, other.productShortName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMasterUserId()).compareTo(other.isSetMasterUserId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMasterUserId()) {
      lastComparison = TBaseHelper.compareTo(this.masterUserId, other.masterUserId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMasterRealName()).compareTo(other.isSetMasterRealName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMasterRealName()) {
      lastComparison = TBaseHelper.compareTo(this.masterRealName, other.masterRealName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMasterIconUrl()).compareTo(other.isSetMasterIconUrl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMasterIconUrl()) {
      lastComparison = TBaseHelper.compareTo(this.masterIconUrl, other.masterIconUrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetQuestionContent()).compareTo(other.isSetQuestionContent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQuestionContent()) {
      lastComparison = TBaseHelper.compareTo(this.questionContent, other.questionContent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCreateTime()).compareTo(other.isSetCreateTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCreateTime()) {
      lastComparison = TBaseHelper.compareTo(this.createTime, other.createTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAnswer()).compareTo(other.isSetAnswer());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAnswer()) {
      // Ordering of the nested structs comes from Answer's own compareTo.
      lastComparison = TBaseHelper.compareTo(this.answer, other.answer);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetReview()).compareTo(other.isSetReview());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReview()) {
      lastComparison = TBaseHelper.compareTo(this.review, other.review);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsAnswerReview()).compareTo(other.isSetIsAnswerReview());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsAnswerReview()) {
      // Booleans compare with false before true.
      lastComparison = TBaseHelper.compareTo(this.isAnswerReview, other.isAnswerReview);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMasterPosition()).compareTo(other.isSetMasterPosition());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMasterPosition()) {
      lastComparison = TBaseHelper.compareTo(this.masterPosition, other.masterPosition);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetQuestionStatus()).compareTo(other.isSetQuestionStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQuestionStatus()) {
      // Enums compare by declaration order, so this ordering follows the order of the
      // QuestionStatus constants, not their getValue() codes.
      lastComparison = TBaseHelper.compareTo(this.questionStatus, other.questionStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Unknown ids give null, as in findByThriftId.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol names its scheme: TTupleProtocol reports TupleScheme, and the standard
    // protocols such as binary and compact report StandardScheme. The lookup then reads with a
    // newly created scheme.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Uses the same scheme choice as read, so data written with one protocol must be read back
    // with a protocol of the same scheme.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("QuestionDetail(");
    boolean first = true;

    sb.append("questionId:");
    if (this.questionId == null) {
      sb.append("null");
    } else {
      sb.append(this.questionId);
    }
    // Since first is cleared right after questionId, every later entry gets a ", " separator, and
    // the later assignments of first change nothing.
    first = false;
    if (!first) sb.append(", ");
    sb.append("userId:");
    if (this.userId == null) {
      sb.append("null");
    } else {
      sb.append(this.userId);
    }
    first = false;
    // The null branch inside can't run for a set field, because presence here means non-null.
    if (isSetUserNickname()) {
      if (!first) sb.append(", ");
      sb.append("userNickname:");
      if (this.userNickname == null) {
        sb.append("null");
      } else {
        sb.append(this.userNickname);
      }
      first = false;
    }
    if (isSetUserIconUrl()) {
      if (!first) sb.append(", ");
      sb.append("userIconUrl:");
      if (this.userIconUrl == null) {
        sb.append("null");
      } else {
        sb.append(this.userIconUrl);
      }
      first = false;
    }
    if (isSetProductId()) {
      if (!first) sb.append(", ");
      sb.append("productId:");
      if (this.productId == null) {
        sb.append("null");
      } else {
        sb.append(this.productId);
      }
      first = false;
    }
    if (isSetProductShortName()) {
      if (!first) sb.append(", ");
      sb.append("productShortName:");
      if (this.productShortName == null) {
        sb.append("null");
      } else {
        sb.append(this.productShortName);
      }
      first = false;
    }
    if (isSetMasterUserId()) {
      if (!first) sb.append(", ");
      sb.append("masterUserId:");
      if (this.masterUserId == null) {
        sb.append("null");
      } else {
        sb.append(this.masterUserId);
      }
      first = false;
    }
    if (isSetMasterRealName()) {
      if (!first) sb.append(", ");
      sb.append("masterRealName:");
      if (this.masterRealName == null) {
        sb.append("null");
      } else {
        sb.append(this.masterRealName);
      }
      first = false;
    }
    if (isSetMasterIconUrl()) {
      if (!first) sb.append(", ");
      sb.append("masterIconUrl:");
      if (this.masterIconUrl == null) {
        sb.append("null");
      } else {
        sb.append(this.masterIconUrl);
      }
      first = false;
    }
    if (isSetQuestionContent()) {
      if (!first) sb.append(", ");
      sb.append("questionContent:");
      if (this.questionContent == null) {
        sb.append("null");
      } else {
        sb.append(this.questionContent);
      }
      first = false;
    }
    if (isSetCreateTime()) {
      if (!first) sb.append(", ");
      sb.append("createTime:");
      if (this.createTime == null) {
        sb.append("null");
      } else {
        sb.append(this.createTime);
      }
      first = false;
    }
    if (isSetAnswer()) {
      if (!first) sb.append(", ");
      sb.append("answer:");
      if (this.answer == null) {
        sb.append("null");
      } else {
        // The nested struct is printed through its own toString.
        sb.append(this.answer);
      }
      first = false;
    }
    if (isSetReview()) {
      if (!first) sb.append(", ");
      sb.append("review:");
      if (this.review == null) {
        sb.append("null");
      } else {
        sb.append(this.review);
      }
      first = false;
    }
    if (isSetIsAnswerReview()) {
      if (!first) sb.append(", ");
      sb.append("isAnswerReview:");
      // Printed only when the bit is set, even if the stored value is true.
      sb.append(this.isAnswerReview);
      first = false;
    }
    if (isSetMasterPosition()) {
      if (!first) sb.append(", ");
      sb.append("masterPosition:");
      if (this.masterPosition == null) {
        sb.append("null");
      } else {
        sb.append(this.masterPosition);
      }
      first = false;
    }
    if (isSetQuestionStatus()) {
      if (!first) sb.append(", ");
      sb.append("questionStatus:");
      if (this.questionStatus == null) {
        sb.append("null");
      } else {
        sb.append(this.questionStatus);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only that the two required fields are non-null, and then asks set nested structs to
   * validate themselves. Optional strings and questionStatus are not checked.
   */
  public void validate() throws TException {
    // check for required fields
    if (questionId == null) {
      // The message includes toString(), which prints missing required fields as "null".
      throw new TProtocolException("Required field 'questionId' was not present! Struct: " + toString());
    }
    if (userId == null) {
      throw new TProtocolException("Required field 'userId' was not present! Struct: " + toString());
    }
    // check for sub-struct validity
    if (answer != null) {
      // A failure inside the nested answer propagates, so an invalid answer makes this whole
      // record invalid.
      answer.validate();
    }
    if (review != null) {
      review.validate();
    }
  }

  /**
   * Java serialization writes the record as compact-protocol bytes into the object stream. The
   * compact protocol uses the standard scheme, so validate runs first, and a record missing a
   * required id fails here with an IOException wrapping the TProtocolException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Deserialization fills fields through the standard reader, which also runs validate, so bytes
   * missing a required id fail with an IOException.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // deserialization skips field initializers, so reset the isset bits
      __isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new scheme object on every call, so read and write keep no state between calls.
   */
  private static class QuestionDetailStandardSchemeFactory implements SchemeFactory {
    public QuestionDetailStandardScheme getScheme() {
      return new QuestionDetailStandardScheme();
    }
  }

  /**
   * Field-tagged encoding. Each value carries its id and type, so the reader can skip ids it does
   * not know and fields written with an unexpected type.
   */
  private static class QuestionDetailStandardScheme extends StandardScheme<QuestionDetail> {

    /**
     * Consumes fields until STOP and assigns the ones it recognizes. It never clears the struct
     * first, so fields absent from the input keep whatever values the object already held.
     */
    public void read(TProtocol iprot, QuestionDetail struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP marks the end of the struct, and only this condition ends the loop.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Dispatches on the field id. Inside each case the type check guards against a field sent
        // with a different type.
        switch (schemeField.id) {
          case 1: // QUESTION_ID
            if (schemeField.type == TType.STRING) {
              struct.questionId = iprot.readString();
              struct.setQuestionIdIsSet(true);
            } else { 
              // Skipping consumes the value, so the next readFieldBegin starts at a field boundary
              // instead of in the middle of data.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // USER_ID
            if (schemeField.type == TType.STRING) {
              struct.userId = iprot.readString();
              struct.setUserIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // USER_NICKNAME
            if (schemeField.type == TType.STRING) {
              struct.userNickname = iprot.readString();
              struct.setUserNicknameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // USER_ICON_URL
            if (schemeField.type == TType.STRING) {
              struct.userIconUrl = iprot.readString();
              struct.setUserIconUrlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // PRODUCT_ID
            if (schemeField.type == TType.STRING) {
              struct.productId = iprot.readString();
              struct.setProductIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // PRODUCT_SHORT_NAME
            if (schemeField.type == TType.STRING) {
              struct.productShortName = iprot.readString();
              struct.setProductShortNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // MASTER_USER_ID
            if (schemeField.type == TType.STRING) {
              struct.masterUserId = iprot.readString();
              struct.setMasterUserIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // MASTER_REAL_NAME
            if (schemeField.type == TType.STRING) {
              struct.masterRealName = iprot.readString();
              struct.setMasterRealNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // MASTER_ICON_URL
            if (schemeField.type == TType.STRING) {
              struct.masterIconUrl = iprot.readString();
              struct.setMasterIconUrlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // QUESTION_CONTENT
            if (schemeField.type == TType.STRING) {
              struct.questionContent = iprot.readString();
              struct.setQuestionContentIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // CREATE_TIME
            if (schemeField.type == TType.STRING) {
              struct.createTime = iprot.readString();
              struct.setCreateTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // ANSWER
            if (schemeField.type == TType.STRUCT) {
              // A new Answer is created for each read, so a nested object already held by the
              // struct is not reused.
              struct.answer = new Answer();
              struct.answer.read(iprot);
              struct.setAnswerIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // REVIEW
            if (schemeField.type == TType.STRUCT) {
              struct.review = new AnswerReview();
              struct.review.read(iprot);
              struct.setReviewIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // IS_ANSWER_REVIEW
            if (schemeField.type == TType.BOOL) {
              struct.isAnswerReview = iprot.readBool();
              struct.setIsAnswerReviewIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // MASTER_POSITION
            if (schemeField.type == TType.STRING) {
              struct.masterPosition = iprot.readString();
              struct.setMasterPositionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // QUESTION_STATUS
            if (schemeField.type == TType.I32) {
              // Maps the int code back to the enum. If findByValue returns null, the field stays
              // unset, because setQuestionStatusIsSet(true) has no effect.
              struct.questionStatus = com.dorlatro.api.type.QuestionStatus.findByValue(iprot.readI32());
              struct.setQuestionStatusIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids outside 1 to 16 are skipped, so extra fields in the input don't break the read.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the struct end is consumed. A missing required field therefore throws
      // TProtocolException while the stream is already positioned after this struct.
      struct.validate();
    }

    public void write(TProtocol oprot, QuestionDetail struct) throws TException {
      // Validating first means nothing is written for a struct that lacks a required field.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // After validate, this is always true, so questionId is always written.
      if (struct.questionId != null) {
        oprot.writeFieldBegin(QUESTION_ID_FIELD_DESC);
        oprot.writeString(struct.questionId);
        oprot.writeFieldEnd();
      }
      if (struct.userId != null) {
        oprot.writeFieldBegin(USER_ID_FIELD_DESC);
        oprot.writeString(struct.userId);
        oprot.writeFieldEnd();
      }
      if (struct.userNickname != null) {
        // Repeats the null test just made, because presence is null-ness. Both conditions must
        // hold for the field to be written.
        if (struct.isSetUserNickname()) {
          oprot.writeFieldBegin(USER_NICKNAME_FIELD_DESC);
          oprot.writeString(struct.userNickname);
          oprot.writeFieldEnd();
        }
      }
      if (struct.userIconUrl != null) {
        if (struct.isSetUserIconUrl()) {
          oprot.writeFieldBegin(USER_ICON_URL_FIELD_DESC);
          oprot.writeString(struct.userIconUrl);
          oprot.writeFieldEnd();
        }
      }
      if (struct.productId != null) {
        if (struct.isSetProductId()) {
          oprot.writeFieldBegin(PRODUCT_ID_FIELD_DESC);
          oprot.writeString(struct.productId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.productShortName != null) {
        if (struct.isSetProductShortName()) {
          oprot.writeFieldBegin(PRODUCT_SHORT_NAME_FIELD_DESC);
          oprot.writeString(struct.productShortName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.masterUserId != null) {
        if (struct.isSetMasterUserId()) {
          oprot.writeFieldBegin(MASTER_USER_ID_FIELD_DESC);
          oprot.writeString(struct.masterUserId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.masterRealName != null) {
        if (struct.isSetMasterRealName()) {
          oprot.writeFieldBegin(MASTER_REAL_NAME_FIELD_DESC);
          oprot.writeString(struct.masterRealName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.masterIconUrl != null) {
        if (struct.isSetMasterIconUrl()) {
          oprot.writeFieldBegin(MASTER_ICON_URL_FIELD_DESC);
          oprot.writeString(struct.masterIconUrl);
          oprot.writeFieldEnd();
        }
      }
      if (struct.questionContent != null) {
        if (struct.isSetQuestionContent()) {
          oprot.writeFieldBegin(QUESTION_CONTENT_FIELD_DESC);
          oprot.writeString(struct.questionContent);
          oprot.writeFieldEnd();
        }
      }
      if (struct.createTime != null) {
        if (struct.isSetCreateTime()) {
          oprot.writeFieldBegin(CREATE_TIME_FIELD_DESC);
          oprot.writeString(struct.createTime);
          oprot.writeFieldEnd();
        }
      }
      if (struct.answer != null) {
        if (struct.isSetAnswer()) {
          oprot.writeFieldBegin(ANSWER_FIELD_DESC);
          // The nested struct writes itself to the same protocol between the field header and
          // field end.
          struct.answer.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.review != null) {
        if (struct.isSetReview()) {
          oprot.writeFieldBegin(REVIEW_FIELD_DESC);
          struct.review.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      // Controlled by the bit alone, so a set false is written while an unset true is not.
      if (struct.isSetIsAnswerReview()) {
        oprot.writeFieldBegin(IS_ANSWER_REVIEW_FIELD_DESC);
        oprot.writeBool(struct.isAnswerReview);
        oprot.writeFieldEnd();
      }
      if (struct.masterPosition != null) {
        if (struct.isSetMasterPosition()) {
          oprot.writeFieldBegin(MASTER_POSITION_FIELD_DESC);
          oprot.writeString(struct.masterPosition);
          oprot.writeFieldEnd();
        }
      }
      if (struct.questionStatus != null) {
        if (struct.isSetQuestionStatus()) {
          oprot.writeFieldBegin(QUESTION_STATUS_FIELD_DESC);
          // Writes the enum's int code, which the reader turns back with findByValue.
          oprot.writeI32(struct.questionStatus.getValue());
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker is what ends the reader's loop; without it the reader would keep reading
      // past this struct.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class QuestionDetailTupleSchemeFactory implements SchemeFactory {
    public QuestionDetailTupleScheme getScheme() {
      return new QuestionDetailTupleScheme();
    }
  }

  /**
   * Positional encoding with no field ids. Writer and reader must agree on the exact fields, their
   * order and the 14-bit mask, because unknown or reordered fields cannot be skipped.
   */
  private static class QuestionDetailTupleScheme extends TupleScheme<QuestionDetail> {

    @Override
    public void write(TProtocol prot, QuestionDetail struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      oprot.writeString(struct.questionId);
      oprot.writeString(struct.userId);
      // Bit i is set when the i-th optional, in the order of the optionals array, is present.
      BitSet optionals = new BitSet();
      if (struct.isSetUserNickname()) {
        optionals.set(0);
      }
      if (struct.isSetUserIconUrl()) {
        optionals.set(1);
      }
      if (struct.isSetProductId()) {
        optionals.set(2);
      }
      if (struct.isSetProductShortName()) {
        optionals.set(3);
      }
      if (struct.isSetMasterUserId()) {
        optionals.set(4);
      }
      if (struct.isSetMasterRealName()) {
        optionals.set(5);
      }
      if (struct.isSetMasterIconUrl()) {
        optionals.set(6);
      }
      if (struct.isSetQuestionContent()) {
        optionals.set(7);
      }
      if (struct.isSetCreateTime()) {
        optionals.set(8);
      }
      if (struct.isSetAnswer()) {
        optionals.set(9);
      }
      if (struct.isSetReview()) {
        optionals.set(10);
      }
      if (struct.isSetIsAnswerReview()) {
        optionals.set(11);
      }
      if (struct.isSetMasterPosition()) {
        optionals.set(12);
      }
      if (struct.isSetQuestionStatus()) {
        optionals.set(13);
      }
      // Writes exactly fourteen flags. For example, with only userNickname and isAnswerReview set,
      // bits 0 and 11 are on, and the only values that follow are the nickname string and then the
      // boolean.
      oprot.writeBitSet(optionals, 14);
      // Values follow in the same order as the bits, and the reader relies on that order to know
      // what each value is.
      if (struct.isSetUserNickname()) {
        oprot.writeString(struct.userNickname);
      }
      if (struct.isSetUserIconUrl()) {
        oprot.writeString(struct.userIconUrl);
      }
      if (struct.isSetProductId()) {
        oprot.writeString(struct.productId);
      }
      if (struct.isSetProductShortName()) {
        oprot.writeString(struct.productShortName);
      }
      if (struct.isSetMasterUserId()) {
        oprot.writeString(struct.masterUserId);
      }
      if (struct.isSetMasterRealName()) {
        oprot.writeString(struct.masterRealName);
      }
      if (struct.isSetMasterIconUrl()) {
        oprot.writeString(struct.masterIconUrl);
      }
      if (struct.isSetQuestionContent()) {
        oprot.writeString(struct.questionContent);
      }
      if (struct.isSetCreateTime()) {
        oprot.writeString(struct.createTime);
      }
      if (struct.isSetAnswer()) {
        // The same tuple protocol is passed to the nested write.
        struct.answer.write(oprot);
      }
      if (struct.isSetReview()) {
        struct.review.write(oprot);
      }
      if (struct.isSetIsAnswerReview()) {
        oprot.writeBool(struct.isAnswerReview);
      }
      if (struct.isSetMasterPosition()) {
        oprot.writeString(struct.masterPosition);
      }
      if (struct.isSetQuestionStatus()) {
        oprot.writeI32(struct.questionStatus.getValue());
      }
    }

    @Override
    public void read(TProtocol prot, QuestionDetail struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.questionId = iprot.readString();
      struct.setQuestionIdIsSet(true);
      struct.userId = iprot.readString();
      struct.setUserIdIsSet(true);
      // The bit count has to equal the writer's 14; with a different count, the later values would
      // be read as the wrong fields.
      BitSet incoming = iprot.readBitSet(14);
      if (incoming.get(0)) {
        struct.userNickname = iprot.readString();
        struct.setUserNicknameIsSet(true);
      }
      if (incoming.get(1)) {
        struct.userIconUrl = iprot.readString();
        struct.setUserIconUrlIsSet(true);
      }
      if (incoming.get(2)) {
        struct.productId = iprot.readString();
        struct.setProductIdIsSet(true);
      }
      if (incoming.get(3)) {
        struct.productShortName = iprot.readString();
        struct.setProductShortNameIsSet(true);
      }
      if (incoming.get(4)) {
        struct.masterUserId = iprot.readString();
        struct.setMasterUserIdIsSet(true);
      }
      if (incoming.get(5)) {
        struct.masterRealName = iprot.readString();
        struct.setMasterRealNameIsSet(true);
      }
      if (incoming.get(6)) {
        struct.masterIconUrl = iprot.readString();
        struct.setMasterIconUrlIsSet(true);
      }
      if (incoming.get(7)) {
        struct.questionContent = iprot.readString();
        struct.setQuestionContentIsSet(true);
      }
      if (incoming.get(8)) {
        struct.createTime = iprot.readString();
        struct.setCreateTimeIsSet(true);
      }
      if (incoming.get(9)) {
        // A new nested object is created and filled from the same protocol.
        struct.answer = new Answer();
        struct.answer.read(iprot);
        struct.setAnswerIsSet(true);
      }
      if (incoming.get(10)) {
        struct.review = new AnswerReview();
        struct.review.read(iprot);
        struct.setReviewIsSet(true);
      }
      if (incoming.get(11)) {
        struct.isAnswerReview = iprot.readBool();
        struct.setIsAnswerReviewIsSet(true);
      }
      if (incoming.get(12)) {
        struct.masterPosition = iprot.readString();
        struct.setMasterPositionIsSet(true);
      }
      if (incoming.get(13)) {
        // Converted the same way as in the standard reader; a null result leaves the field unset.
        struct.questionStatus = com.dorlatro.api.type.QuestionStatus.findByValue(iprot.readI32());
        struct.setQuestionStatusIsSet(true);
      }
    }
  }

}
