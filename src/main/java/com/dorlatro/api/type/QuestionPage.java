/*
 * Holds one page of question results (current page, page count, next/previous flags, page size,
 * and optionally the questions and a total count) and converts it to and from Apache Thrift
 * protocols and Java serialization. Primitive fields record whether they hold a value in a shared
 * bitfield, and the question list counts as set whenever it is non-null. read and write look up a
 * scheme by the protocol's scheme class: the standard scheme writes tagged fields and checks
 * required ones after reading, and the tuple scheme writes required values in a fixed order
 * followed by a bitmask of the optional fields present. equals, hashCode and compareTo all apply
 * the same presence rules, field by field in id order.
 */
package com.dorlatro.api.type;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * 问题分页信息
 */
public class QuestionPage implements TBase<QuestionPage, QuestionPage._Fields>, Serializable, Cloneable, Comparable<QuestionPage> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme; the tuple scheme writes no
   * struct header.
   */
  private static final TStruct STRUCT_DESC = new TStruct("QuestionPage");

  /**
   * Each descriptor pairs a wire name and type with the field id; ids 1 to 7 must match the
   * _Fields constants and the case labels in both read methods, or values land in the wrong field
   * or get skipped.
   */
  private static final TField CURRENT_PAGE_FIELD_DESC = new TField("currentPage", org.apache.thrift.protocol.TType.I32, (short)1);
  private static final TField TOTAL_PAGE_FIELD_DESC = new TField("totalPage", org.apache.thrift.protocol.TType.I32, (short)2);
  private static final TField HAS_NEXT_PAGE_FIELD_DESC = new TField("hasNextPage", org.apache.thrift.protocol.TType.BOOL, (short)3);
  private static final TField HAS_PREVIOUS_PAGE_FIELD_DESC = new TField("hasPreviousPage", org.apache.thrift.protocol.TType.BOOL, (short)4);
  private static final TField QUESTION_LIST_FIELD_DESC = new TField("questionList", org.apache.thrift.protocol.TType.LIST, (short)5);
  private static final TField THE_SIZE_FIELD_DESC = new TField("theSize", org.apache.thrift.protocol.TType.I32, (short)6);

  /**
   * Optional field with id 7, written only when its isset bit is on.
   */
  private static final TField TOTAL_COUNT_FIELD_DESC = new TField("totalCount", org.apache.thrift.protocol.TType.I32, (short)7);

  /**
   * Maps a protocol's scheme class to the factory for this struct; read and write pick the entry
   * using iprot.getScheme() or oprot.getScheme(), so only these two scheme kinds are handled.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new QuestionPageStandardSchemeFactory());
    schemes.put(TupleScheme.class, new QuestionPageTupleSchemeFactory());
  }

  /**
   * Public fields can be assigned directly, but doing that does not set the isset bit; only the
   * setters, constructors and read methods update the bitfield.
   */
  public int currentPage; // required
  public int totalPage; // required
  public boolean hasNextPage; // required
  public boolean hasPreviousPage; // required
  /**
   * Has no isset bit: a non-null list means set and null means unset.
   */
  public List<com.dorlatro.api.type.Question> questionList; // optional
  public int theSize; // required
  /**
   * Optional, yet as a primitive it always holds a number; whether it counts is decided by bit 5
   * of __isset_bitfield.
   */
  public int totalCount; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the wire id and the field name, which are used for lookups by id and
     * by name.
     */
    CURRENT_PAGE((short)1, "currentPage"),
    TOTAL_PAGE((short)2, "totalPage"),
    HAS_NEXT_PAGE((short)3, "hasNextPage"),
    HAS_PREVIOUS_PAGE((short)4, "hasPreviousPage"),
    QUESTION_LIST((short)5, "questionList"),
    THE_SIZE((short)6, "theSize"),
    TOTAL_COUNT((short)7, "totalCount");

    /**
     * Filled once in the static block below from every constant, so findByName works only with the
     * exact wire names.
     */
    private static final Map<String, com.dorlatro.api.type.QuestionPage._Fields> byName = new HashMap<String, com.dorlatro.api.type.QuestionPage._Fields>();

    static {
      for (com.dorlatro.api.type.QuestionPage._Fields field : EnumSet.allOf(com.dorlatro.api.type.QuestionPage._Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static com.dorlatro.api.type.QuestionPage._Fields findByThriftId(int fieldId) {
      // Unknown ids return null rather than throwing; callers such as fieldForId must handle null.
      switch(fieldId) {
        case 1: // CURRENT_PAGE
          return CURRENT_PAGE;
        case 2: // TOTAL_PAGE
          return TOTAL_PAGE;
        case 3: // HAS_NEXT_PAGE
          return HAS_NEXT_PAGE;
        case 4: // HAS_PREVIOUS_PAGE
          return HAS_PREVIOUS_PAGE;
        case 5: // QUESTION_LIST
          return QUESTION_LIST;
        case 6: // THE_SIZE
          return THE_SIZE;
        case 7: // TOTAL_COUNT
          return TOTAL_COUNT;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static com.dorlatro.api.type.QuestionPage._Fields findByThriftIdOrThrow(int fieldId) {
      // For example, id 8 finds no constant and raises IllegalArgumentException with the message
      // "Field 8 doesn't exist!".
      com.dorlatro.api.type.QuestionPage._Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static com.dorlatro.api.type.QuestionPage._Fields findByName(String name) {
      // Returns null for an unknown or null name, because HashMap.get allows a null key.
      return byName.get(name);
    }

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

  // isset id assignments
  private static final int __CURRENTPAGE_ISSET_ID = 0;
  private static final int __TOTALPAGE_ISSET_ID = 1;
  private static final int __HASNEXTPAGE_ISSET_ID = 2;
  private static final int __HASPREVIOUSPAGE_ISSET_ID = 3;
  private static final int __THESIZE_ISSET_ID = 4;
  /**
   * questionList has no index here because it is tracked by nullness, so only indexes 0 to 5 are
   * used.
   */
  private static final int __TOTALCOUNT_ISSET_ID = 5;

  /**
   * Bits 0 to 5 of this byte mark whether the six primitive fields are set; a byte holds 8 bits,
   * so two more primitive fields could fit before a wider type is needed.
   */
  private byte __isset_bitfield = 0;
  private static final com.dorlatro.api.type.QuestionPage._Fields optionals[] = {com.dorlatro.api.type.QuestionPage._Fields.QUESTION_LIST,com.dorlatro.api.type.QuestionPage._Fields.TOTAL_COUNT};

  /**
   * Read-only per-field metadata, keyed by _Fields and built once in the static block that
   * follows.
   */
  public static final Map<com.dorlatro.api.type.QuestionPage._Fields, FieldMetaData> metaDataMap;

  static {
    Map<com.dorlatro.api.type.QuestionPage._Fields, FieldMetaData> tmpMap = new EnumMap<com.dorlatro.api.type.QuestionPage._Fields, FieldMetaData>(com.dorlatro.api.type.QuestionPage._Fields.class);
    // Each entry records the name, the requirement level and the value type; five fields are
    // REQUIRED and two are OPTIONAL.
    tmpMap.put(com.dorlatro.api.type.QuestionPage._Fields.CURRENT_PAGE, new FieldMetaData("currentPage", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(com.dorlatro.api.type.QuestionPage._Fields.TOTAL_PAGE, new FieldMetaData("totalPage", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(com.dorlatro.api.type.QuestionPage._Fields.HAS_NEXT_PAGE, new FieldMetaData("hasNextPage", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    tmpMap.put(com.dorlatro.api.type.QuestionPage._Fields.HAS_PREVIOUS_PAGE, new FieldMetaData("hasPreviousPage", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    // Describes a list whose elements are Question structs.
    tmpMap.put(com.dorlatro.api.type.QuestionPage._Fields.QUESTION_LIST, new FieldMetaData("questionList", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new ListMetaData(org.apache.thrift.protocol.TType.LIST,
            new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, com.dorlatro.api.type.Question.class))));
    tmpMap.put(com.dorlatro.api.type.QuestionPage._Fields.THE_SIZE, new FieldMetaData("theSize", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(com.dorlatro.api.type.QuestionPage._Fields.TOTAL_COUNT, new FieldMetaData("totalCount", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    // Wraps the map so callers cannot change it, then registers it under this class so it can be
    // looked up through FieldMetaData.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(com.dorlatro.api.type.QuestionPage.class, metaDataMap);
  }

  /**
   * Leaves every field unset: the bitfield is 0 and questionList is null.
   */
  public QuestionPage() {
  }

  /**
   * Sets the five required fields and their isset bits; questionList stays null and totalCount
   * stays unset.
   */
  public QuestionPage(
    int currentPage,
    int totalPage,
    boolean hasNextPage,
    boolean hasPreviousPage,
    int theSize)
  {
    this();
    this.currentPage = currentPage;
    setCurrentPageIsSet(true);
    this.totalPage = totalPage;
    setTotalPageIsSet(true);
    this.hasNextPage = hasNextPage;
    setHasNextPageIsSet(true);
    this.hasPreviousPage = hasPreviousPage;
    setHasPreviousPageIsSet(true);
    this.theSize = theSize;
    setTheSizeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public QuestionPage(com.dorlatro.api.type.QuestionPage other) {
    // Copying the whole byte carries over the set state of all six primitive fields at once.
    __isset_bitfield = other.__isset_bitfield;
    this.currentPage = other.currentPage;
    this.totalPage = other.totalPage;
    this.hasNextPage = other.hasNextPage;
    this.hasPreviousPage = other.hasPreviousPage;
    // Builds a new list and copies each element with the Question copy constructor, so changes to
    // either page's questions do not reach the other.
    if (other.isSetQuestionList()) {
      List<com.dorlatro.api.type.Question> __this__questionList = new ArrayList<com.dorlatro.api.type.Question>(other.questionList.size());
      for (com.dorlatro.api.type.Question other_element : other.questionList) {
        __this__questionList.add(new com.dorlatro.api.type.Question(other_element));
      }
      this.questionList = __this__questionList;
    }
    // totalCount is copied even when unset; the copied bitfield keeps it unset.
    this.theSize = other.theSize;
    this.totalCount = other.totalCount;
  }

  @Override
  public com.dorlatro.api.type.QuestionPage deepCopy() {
    // Hands off to the copy constructor, so the result shares no list or Question objects with
    // this page.
    return new com.dorlatro.api.type.QuestionPage(this);
  }

  @Override
  public void clear() {
    // Clears each bit and zeroes the value, so a cleared page equals one made with the default
    // constructor.
    setCurrentPageIsSet(false);
    this.currentPage = 0;
    setTotalPageIsSet(false);
    this.totalPage = 0;
    setHasNextPageIsSet(false);
    this.hasNextPage = false;
    setHasPreviousPageIsSet(false);
    this.hasPreviousPage = false;
    // Setting the list to null is enough to mark it unset, since it has no bit.
    this.questionList = null;
    setTheSizeIsSet(false);
    this.theSize = 0;
    setTotalCountIsSet(false);
    this.totalCount = 0;
  }

  /**
   * 当前页码
   */
  public int getCurrentPage() {
    return this.currentPage;
  }

  /**
   * Stores the value, marks it set and returns this, so setter calls can be chained.
   */
  public com.dorlatro.api.type.QuestionPage setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
    setCurrentPageIsSet(true);
    return this;
  }

  public void unsetCurrentPage() {
    // Only clears the bit; the old number stays in the field, and the standard and tuple writers
    // still send it because currentPage is required.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CURRENTPAGE_ISSET_ID);
  }

  /** Returns true if field currentPage is set (has been assigned a value) and false otherwise */
  public boolean isSetCurrentPage() {
    // Reads bit 0 of the shared bitfield.
    return EncodingUtils.testBit(__isset_bitfield, __CURRENTPAGE_ISSET_ID);
  }

  public void setCurrentPageIsSet(boolean value) {
    // Turns bit 0 on or off without touching the other fields' bits.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CURRENTPAGE_ISSET_ID, value);
  }

  /**
   * 总页码数
   */
  public int getTotalPage() {
    return this.totalPage;
  }

  public com.dorlatro.api.type.QuestionPage setTotalPage(int totalPage) {
    this.totalPage = totalPage;
    setTotalPageIsSet(true);
    return this;
  }

  public void unsetTotalPage() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TOTALPAGE_ISSET_ID);
  }

  /** Returns true if field totalPage is set (has been assigned a value) and false otherwise */
  public boolean isSetTotalPage() {
    return EncodingUtils.testBit(__isset_bitfield, __TOTALPAGE_ISSET_ID);
  }

  public void setTotalPageIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TOTALPAGE_ISSET_ID, value);
  }

  /**
   * 是否存在下一页
   */
  public boolean isHasNextPage() {
    return this.hasNextPage;
  }

  public com.dorlatro.api.type.QuestionPage setHasNextPage(boolean hasNextPage) {
    this.hasNextPage = hasNextPage;
    setHasNextPageIsSet(true);
    return this;
  }

  public void unsetHasNextPage() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __HASNEXTPAGE_ISSET_ID);
  }

  /** Returns true if field hasNextPage is set (has been assigned a value) and false otherwise */
  public boolean isSetHasNextPage() {
    return EncodingUtils.testBit(__isset_bitfield, __HASNEXTPAGE_ISSET_ID);
  }

  public void setHasNextPageIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __HASNEXTPAGE_ISSET_ID, value);
  }

  /**
   * 是否存在上一页
   */
  public boolean isHasPreviousPage() {
    return this.hasPreviousPage;
  }

  public com.dorlatro.api.type.QuestionPage setHasPreviousPage(boolean hasPreviousPage) {
    this.hasPreviousPage = hasPreviousPage;
    setHasPreviousPageIsSet(true);
    return this;
  }

  public void unsetHasPreviousPage() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __HASPREVIOUSPAGE_ISSET_ID);
  }

  /** Returns true if field hasPreviousPage is set (has been assigned a value) and false otherwise */
  public boolean isSetHasPreviousPage() {
    return EncodingUtils.testBit(__isset_bitfield, __HASPREVIOUSPAGE_ISSET_ID);
  }

  public void setHasPreviousPageIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __HASPREVIOUSPAGE_ISSET_ID, value);
  }

  /**
   * A null list counts as size 0, so callers need no null check here.
   */
  public int getQuestionListSize() {
    return (this.questionList == null) ? 0 : this.questionList.size();
  }

  public Iterator<com.dorlatro.api.type.Question> getQuestionListIterator() {
    // Unlike getQuestionListSize, this returns null instead of an empty iterator when no list is
    // present.
    return (this.questionList == null) ? null : this.questionList.iterator();
  }

  public void addToQuestionList(com.dorlatro.api.type.Question elem) {
    // Creates the list on first use, which also marks questionList as set.
    if (this.questionList == null) {
      this.questionList = new ArrayList<com.dorlatro.api.type.Question>();
    }
    this.questionList.add(elem);
  }

  /**
   * 问题列表
   */
  public List<com.dorlatro.api.type.Question> getQuestionList() {
    return this.questionList;
  }

  /**
   * Keeps the given list itself without copying it; passing null makes the field unset.
   */
  public com.dorlatro.api.type.QuestionPage setQuestionList(List<com.dorlatro.api.type.Question> questionList) {
    this.questionList = questionList;
    return this;
  }

  public void unsetQuestionList() {
    this.questionList = null;
  }

  /** Returns true if field questionList is set (has been assigned a value) and false otherwise */
  public boolean isSetQuestionList() {
    return this.questionList != null;
  }

  /**
   * Passing true has no effect, because a list only becomes set by being assigned; passing false
   * drops the list.
   */
  public void setQuestionListIsSet(boolean value) {
    if (!value) {
      this.questionList = null;
    }
  }

  /**
   * 页面大小
   */
  public int getTheSize() {
    return this.theSize;
  }

  public com.dorlatro.api.type.QuestionPage setTheSize(int theSize) {
    this.theSize = theSize;
    setTheSizeIsSet(true);
    return this;
  }

  public void unsetTheSize() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __THESIZE_ISSET_ID);
  }

  /** Returns true if field theSize is set (has been assigned a value) and false otherwise */
  public boolean isSetTheSize() {
    return EncodingUtils.testBit(__isset_bitfield, __THESIZE_ISSET_ID);
  }

  public void setTheSizeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __THESIZE_ISSET_ID, value);
  }

  /**
   * 总条数
   */
  public int getTotalCount() {
    return this.totalCount;
  }

  public com.dorlatro.api.type.QuestionPage setTotalCount(int totalCount) {
    this.totalCount = totalCount;
    setTotalCountIsSet(true);
    return this;
  }

  public void unsetTotalCount() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TOTALCOUNT_ISSET_ID);
  }

  /** Returns true if field totalCount is set (has been assigned a value) and false otherwise */
  public boolean isSetTotalCount() {
    return EncodingUtils.testBit(__isset_bitfield, __TOTALCOUNT_ISSET_ID);
  }

  public void setTotalCountIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TOTALCOUNT_ISSET_ID, value);
  }

  /**
   * Generic setter keyed by field: null unsets the field, and any other value is cast to the
   * field's type, so a wrong type raises ClassCastException.
   */
  public void setFieldValue(com.dorlatro.api.type.QuestionPage._Fields field, Object value) {
    switch (field) {
    case CURRENT_PAGE:
      if (value == null) {
        unsetCurrentPage();
      } else {
        // Unboxing the Integer goes through setCurrentPage, so the isset bit is turned on as well.
        setCurrentPage((Integer)value);
      }
      break;

    case TOTAL_PAGE:
      if (value == null) {
        unsetTotalPage();
      } else {
        setTotalPage((Integer)value);
      }
      break;

    case HAS_NEXT_PAGE:
      if (value == null) {
        unsetHasNextPage();
      } else {
        setHasNextPage((Boolean)value);
      }
      break;

    case HAS_PREVIOUS_PAGE:
      if (value == null) {
        unsetHasPreviousPage();
      } else {
        setHasPreviousPage((Boolean)value);
      }
      break;

    case QUESTION_LIST:
      if (value == null) {
        unsetQuestionList();
      } else {
        // The unchecked cast does not check element types; a wrong element type only fails later,
        // when an element is used as a Question.
        setQuestionList((List<com.dorlatro.api.type.Question>)value);
      }
      break;

    case THE_SIZE:
      if (value == null) {
        unsetTheSize();
      } else {
        setTheSize((Integer)value);
      }
      break;

    case TOTAL_COUNT:
      if (value == null) {
        unsetTotalCount();
      } else {
        setTotalCount((Integer)value);
      }
      break;

    }
  }

  /**
   * Primitive fields come back boxed even when unset, for example Integer 0 for a cleared
   * totalCount, so use isSet to tell an unset field from a zero.
   */
  public Object getFieldValue(com.dorlatro.api.type.QuestionPage._Fields field) {
    switch (field) {
    case CURRENT_PAGE:
      return Integer.valueOf(getCurrentPage());

    case TOTAL_PAGE:
      return Integer.valueOf(getTotalPage());

    case HAS_NEXT_PAGE:
      return Boolean.valueOf(isHasNextPage());

    case HAS_PREVIOUS_PAGE:
      return Boolean.valueOf(isHasPreviousPage());

    case QUESTION_LIST:
      return getQuestionList();

    case THE_SIZE:
      return Integer.valueOf(getTheSize());

    case TOTAL_COUNT:
      return Integer.valueOf(getTotalCount());

    }
    // Reached only if a _Fields constant has no case above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(com.dorlatro.api.type.QuestionPage._Fields field) {
    // A null field is rejected up front with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case CURRENT_PAGE:
      return isSetCurrentPage();
    case TOTAL_PAGE:
      return isSetTotalPage();
    case HAS_NEXT_PAGE:
      return isSetHasNextPage();
    case HAS_PREVIOUS_PAGE:
      return isSetHasPreviousPage();
    case QUESTION_LIST:
      return isSetQuestionList();
    case THE_SIZE:
      return isSetTheSize();
    case TOTAL_COUNT:
      return isSetTotalCount();
    }
    throw new IllegalStateException();
  }

  /**
   * Any object that is not a QuestionPage, including null, is unequal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof com.dorlatro.api.type.QuestionPage)
      return this.equals((com.dorlatro.api.type.QuestionPage)that);
    return false;
  }

  /**
   * Required fields are compared by value whatever their isset bits say, while optional fields
   * must be set on both sides or on neither, and are then compared by value.
   */
  public boolean equals(com.dorlatro.api.type.QuestionPage that) {
    if (that == null)
      return false;

    // Presence is fixed at true for required fields, so the branch always runs and only the values
    // matter.
    boolean this_present_currentPage = true;
    boolean that_present_currentPage = true;
    if (this_present_currentPage || that_present_currentPage) {
      if (!(this_present_currentPage && that_present_currentPage))
        return false;
      if (this.currentPage != that.currentPage)
        return false;
    }

    boolean this_present_totalPage = true;
    boolean that_present_totalPage = true;
    if (this_present_totalPage || that_present_totalPage) {
      if (!(this_present_totalPage && that_present_totalPage))
        return false;
      if (this.totalPage != that.totalPage)
        return false;
    }

    boolean this_present_hasNextPage = true;
    boolean that_present_hasNextPage = true;
    if (this_present_hasNextPage || that_present_hasNextPage) {
      if (!(this_present_hasNextPage && that_present_hasNextPage))
        return false;
      if (this.hasNextPage != that.hasNextPage)
        return false;
    }

    boolean this_present_hasPreviousPage = true;
    boolean that_present_hasPreviousPage = true;
    if (this_present_hasPreviousPage || that_present_hasPreviousPage) {
      if (!(this_present_hasPreviousPage && that_present_hasPreviousPage))
        return false;
      if (this.hasPreviousPage != that.hasPreviousPage)
        return false;
    }

    // If only one side has a list the pages differ, and if neither has one the field is skipped.
    boolean this_present_questionList = true && this.isSetQuestionList();
    boolean that_present_questionList = true && that.isSetQuestionList();
    if (this_present_questionList || that_present_questionList) {
      if (!(this_present_questionList && that_present_questionList))
        return false;
      // List.equals compares element by element in order using Question.equals, so the same
      // questions in a different order make the pages unequal.
      if (!this.questionList.equals(that.questionList))
        return false;
    }

    boolean this_present_theSize = true;
    boolean that_present_theSize = true;
    if (this_present_theSize || that_present_theSize) {
      if (!(this_present_theSize && that_present_theSize))
        return false;
      if (this.theSize != that.theSize)
        return false;
    }

    // Two pages with totalCount unset are equal even if the stored numbers differ, because unset
    // values are never compared.
    boolean this_present_totalCount = true && this.isSetTotalCount();
    boolean that_present_totalCount = true && that.isSetTotalCount();
    if (this_present_totalCount || that_present_totalCount) {
      if (!(this_present_totalCount && that_present_totalCount))
        return false;
      if (this.totalCount != that.totalCount)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Adds a presence flag and then, when present, the value for each field in id order, and
    // returns List.hashCode; this follows the same presence rules as equals, so equal pages get
    // equal hashes.
    List<Object> list = new ArrayList<Object>();

    boolean present_currentPage = true;
    list.add(present_currentPage);
    if (present_currentPage)
      list.add(currentPage);

    boolean present_totalPage = true;
    list.add(present_totalPage);
    if (present_totalPage)
      list.add(totalPage);

    boolean present_hasNextPage = true;
    list.add(present_hasNextPage);
    if (present_hasNextPage)
      list.add(hasNextPage);

    boolean present_hasPreviousPage = true;
    list.add(present_hasPreviousPage);
    if (present_hasPreviousPage)
      list.add(hasPreviousPage);

    // An absent list adds only false; the list's own hash is added only when it is present.
    boolean present_questionList = true && (isSetQuestionList());
    list.add(present_questionList);
    if (present_questionList)
      list.add(questionList);

    boolean present_theSize = true;
    list.add(present_theSize);
    if (present_theSize)
      list.add(theSize);

    boolean present_totalCount = true && (isSetTotalCount());
    list.add(present_totalCount);
    if (present_totalCount)
      list.add(totalCount);

    return list.hashCode();
  }

  @Override
  public int compareTo(com.dorlatro.api.type.QuestionPage other) {
    // Objects of different runtime classes are ordered by class name before any field is compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Each field is compared first on whether it is set, where unset sorts before set because
    // false is less than true, and then on value; the first difference, in id order, decides the
    // result.
    lastComparison = Boolean.valueOf(isSetCurrentPage()).compareTo(other.isSetCurrentPage());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCurrentPage()) {
      lastComparison = TBaseHelper.compareTo(this.currentPage, other.currentPage);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTotalPage()).compareTo(other.isSetTotalPage());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTotalPage()) {
      lastComparison = TBaseHelper.compareTo(this.totalPage, other.totalPage);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHasNextPage()).compareTo(other.isSetHasNextPage());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHasNextPage()) {
      lastComparison = TBaseHelper.compareTo(this.hasNextPage, other.hasNextPage);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHasPreviousPage()).compareTo(other.isSetHasPreviousPage());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHasPreviousPage()) {
      lastComparison = TBaseHelper.compareTo(this.hasPreviousPage, other.hasPreviousPage);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetQuestionList()).compareTo(other.isSetQuestionList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQuestionList()) {
      // TBaseHelper compares the lists; this relies on Question being comparable.
      lastComparison = TBaseHelper.compareTo(this.questionList, other.questionList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTheSize()).compareTo(other.isSetTheSize());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTheSize()) {
      lastComparison = TBaseHelper.compareTo(this.theSize, other.theSize);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTotalCount()).compareTo(other.isSetTotalCount());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTotalCount()) {
      lastComparison = TBaseHelper.compareTo(this.totalCount, other.totalCount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for ids outside 1 to 7.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Gets a new scheme from the factory registered for the protocol's scheme class and lets it
    // fill this object in place.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Picks the writer the same way read does, so a protocol must be read with the scheme kind it
    // was written with.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Required fields are always printed, even when unset; optional fields appear only when set,
    // and first is tracked so that a comma goes before every entry after the first.
    StringBuilder sb = new StringBuilder("QuestionPage(");
    boolean first = true;

    sb.append("currentPage:");
    sb.append(this.currentPage);
    first = false;
    if (!first) sb.append(", ");
    sb.append("totalPage:");
    sb.append(this.totalPage);
    first = false;
    if (!first) sb.append(", ");
    sb.append("hasNextPage:");
    sb.append(this.hasNextPage);
    first = false;
    if (!first) sb.append(", ");
    sb.append("hasPreviousPage:");
    sb.append(this.hasPreviousPage);
    first = false;
    // Prints the whole list with List.toString, which calls toString on each Question.
    if (isSetQuestionList()) {
      if (!first) sb.append(", ");
      sb.append("questionList:");
      if (this.questionList == null) {
        sb.append("null");
      } else {
        sb.append(this.questionList);
      }
      first = false;
    }
    if (!first) sb.append(", ");
    sb.append("theSize:");
    sb.append(this.theSize);
    first = false;
    // An unset totalCount is left out instead of printing its stored number.
    if (isSetTotalCount()) {
      if (!first) sb.append(", ");
      sb.append("totalCount:");
      sb.append(this.totalCount);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks; required primitive fields are checked at the end of the standard read instead.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization writes the struct through the compact protocol, and any TException is
   * wrapped in an IOException so it fits the serialization contract.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // The compact protocol reaches the standard scheme, so a stream without a required field
      // fails here with an IOException that wraps a TProtocolException.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Returns a new scheme object on every call.
   */
  private static class QuestionPageStandardSchemeFactory implements SchemeFactory {
    public com.dorlatro.api.type.QuestionPage.QuestionPageStandardScheme getScheme() {
      return new com.dorlatro.api.type.QuestionPage.QuestionPageStandardScheme();
    }
  }

  /**
   * Tagged-field encoding: every field carries an id and type, so a reader can skip ids it does
   * not know.
   */
  private static class QuestionPageStandardScheme extends StandardScheme<com.dorlatro.api.type.QuestionPage> {

    /**
     * Fills the given struct in place; a field that is missing from the stream keeps whatever
     * value and set state the struct already had.
     */
    public void read(TProtocol iprot, com.dorlatro.api.type.QuestionPage struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // A STOP marker ends the field list, and only then does the loop exit.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // Each case reads the value only when the wire type matches the expected type; otherwise
        // it skips the value, so a type change on the writer's side is ignored instead of being
        // misread.
        switch (schemeField.id) {
          case 1: // CURRENT_PAGE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.currentPage = iprot.readI32();
              struct.setCurrentPageIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // TOTAL_PAGE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.totalPage = iprot.readI32();
              struct.setTotalPageIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // HAS_NEXT_PAGE
            if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
              struct.hasNextPage = iprot.readBool();
              struct.setHasNextPageIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // HAS_PREVIOUS_PAGE
            if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
              struct.hasPreviousPage = iprot.readBool();
              struct.setHasPreviousPageIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // QUESTION_LIST
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // The element count comes from the list header; each element is read as a Question
                // and appended, and the new ArrayList replaces any list already held.
                TList _list20 = iprot.readListBegin();
                struct.questionList = new ArrayList<com.dorlatro.api.type.Question>(_list20.size);
                com.dorlatro.api.type.Question _elem21;
                for (int _i22 = 0; _i22 < _list20.size; ++_i22)
                {
                  _elem21 = new com.dorlatro.api.type.Question();
                  _elem21.read(iprot);
                  struct.questionList.add(_elem21);
                }
                iprot.readListEnd();
              }
              // The list is already non-null, so this call changes nothing; the field counts as
              // set because it was assigned.
              struct.setQuestionListIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // THE_SIZE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.theSize = iprot.readI32();
              struct.setTheSizeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // TOTAL_COUNT
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.totalCount = iprot.readI32();
              struct.setTotalCountIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids, for example from a newer writer, are skipped so the rest of the struct
          // can still be read.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      // Required fields are checked only after the whole struct has been read, because fields may
      // arrive in any order.
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetCurrentPage()) {
        throw new TProtocolException("Required field 'currentPage' was not found in serialized data! Struct: " + toString());
      }

      if (!struct.isSetTotalPage()) {
        throw new TProtocolException("Required field 'totalPage' was not found in serialized data! Struct: " + toString());
      }

      if (!struct.isSetHasNextPage()) {
        throw new TProtocolException("Required field 'hasNextPage' was not found in serialized data! Struct: " + toString());
      }

      if (!struct.isSetHasPreviousPage()) {
        throw new TProtocolException("Required field 'hasPreviousPage' was not found in serialized data! Struct: " + toString());
      }

      if (!struct.isSetTheSize()) {
        throw new TProtocolException("Required field 'theSize' was not found in serialized data! Struct: " + toString());
      }

      // validate currently checks nothing, so the required-field checks above are the only checks
      // on the data read.
      struct.validate();
    }

    /**
     * Writes fields in id order; required fields are written without checking their isset bits, so
     * an unset required field is sent as its stored value.
     */
    public void write(TProtocol oprot, com.dorlatro.api.type.QuestionPage struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(CURRENT_PAGE_FIELD_DESC);
      oprot.writeI32(struct.currentPage);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(TOTAL_PAGE_FIELD_DESC);
      oprot.writeI32(struct.totalPage);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(HAS_NEXT_PAGE_FIELD_DESC);
      oprot.writeBool(struct.hasNextPage);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(HAS_PREVIOUS_PAGE_FIELD_DESC);
      oprot.writeBool(struct.hasPreviousPage);
      oprot.writeFieldEnd();
      // A null list is left out entirely; otherwise a STRUCT-typed list header with the element
      // count is written, followed by each Question.
      if (struct.questionList != null) {
        if (struct.isSetQuestionList()) {
          oprot.writeFieldBegin(QUESTION_LIST_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(org.apache.thrift.protocol.TType.STRUCT, struct.questionList.size()));
            for (com.dorlatro.api.type.Question _iter23 : struct.questionList)
            {
              _iter23.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldBegin(THE_SIZE_FIELD_DESC);
      oprot.writeI32(struct.theSize);
      oprot.writeFieldEnd();
      // totalCount is sent only when its bit is set, so an unset stored number never reaches the
      // wire.
      if (struct.isSetTotalCount()) {
        oprot.writeFieldBegin(TOTAL_COUNT_FIELD_DESC);
        oprot.writeI32(struct.totalCount);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the read loop on the other side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Supplies the compact tuple encoding used when the protocol reports TupleScheme.
   */
  private static class QuestionPageTupleSchemeFactory implements SchemeFactory {
    public com.dorlatro.api.type.QuestionPage.QuestionPageTupleScheme getScheme() {
      return new com.dorlatro.api.type.QuestionPage.QuestionPageTupleScheme();
    }
  }

  /**
   * Positional encoding with no field ids or types: reader and writer must agree on the exact
   * field order, so adding, removing or reordering fields breaks compatibility with data already
   * written.
   */
  private static class QuestionPageTupleScheme extends TupleScheme<com.dorlatro.api.type.QuestionPage> {

    @Override
    public void write(TProtocol prot, com.dorlatro.api.type.QuestionPage struct) throws TException {
      // The scheme is chosen from the protocol's scheme class, so the protocol is expected to be a
      // TTupleProtocol here.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The five required fields go first, in a fixed order, whether or not their bits are set.
      oprot.writeI32(struct.currentPage);
      oprot.writeI32(struct.totalPage);
      oprot.writeBool(struct.hasNextPage);
      oprot.writeBool(struct.hasPreviousPage);
      oprot.writeI32(struct.theSize);
      // Bit 0 marks questionList and bit 1 marks totalCount; for example, a list with no
      // totalCount gives {0}.
      BitSet optionals = new BitSet();
      if (struct.isSetQuestionList()) {
        optionals.set(0);
      }
      if (struct.isSetTotalCount()) {
        optionals.set(1);
      }
      // Writes exactly two bits, which must equal the width passed to readBitSet in read.
      oprot.writeBitSet(optionals, 2);
      // The list is written as a bare i32 count followed by each Question, with no element-type
      // header, and optional values come in the same order as their bits.
      if (struct.isSetQuestionList()) {
        {
          oprot.writeI32(struct.questionList.size());
          for (com.dorlatro.api.type.Question _iter24 : struct.questionList)
          {
            _iter24.write(oprot);
          }
        }
      }
      if (struct.isSetTotalCount()) {
        oprot.writeI32(struct.totalCount);
      }
    }

    @Override
    public void read(TProtocol prot, com.dorlatro.api.type.QuestionPage struct) throws TException {
      // The required values are read back in the order write sent them, and each one's bit is
      // turned on.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.currentPage = iprot.readI32();
      struct.setCurrentPageIsSet(true);
      struct.totalPage = iprot.readI32();
      struct.setTotalPageIsSet(true);
      struct.hasNextPage = iprot.readBool();
      struct.setHasNextPageIsSet(true);
      struct.hasPreviousPage = iprot.readBool();
      struct.setHasPreviousPageIsSet(true);
      struct.theSize = iprot.readI32();
      struct.setTheSizeIsSet(true);
      // The two bits read here decide whether the optional values that follow are present.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        {
          // Builds a list header from the raw count, because the tuple encoding carries no element
          // type; the new list replaces any earlier one.
          TList _list25 = new TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.questionList = new ArrayList<com.dorlatro.api.type.Question>(_list25.size);
          com.dorlatro.api.type.Question _elem26;
          for (int _i27 = 0; _i27 < _list25.size; ++_i27)
          {
            _elem26 = new com.dorlatro.api.type.Question();
            _elem26.read(iprot);
            struct.questionList.add(_elem26);
          }
        }
        struct.setQuestionListIsSet(true);
      }
      // When bit 1 is clear, totalCount keeps its previous value and set state.
      if (incoming.get(1)) {
        struct.totalCount = iprot.readI32();
        struct.setTotalCountIsSet(true);
      }
    }
  }

}
