/*
 * Data holder for one question in the exam pager. It keeps the question text, five option strings,
 * answer key and analysis. It also keeps the answers given in exam mode (userAnswer) and practice
 * mode (practiceAnswer), plus UI state: the option views and their texts, which the listeners read
 * at the same index. All fields are public and the listeners write them directly. The getters and
 * setters are conveniences, and each Alt or Value variant reads or writes the same field as its
 * plain counterpart.
 */
package com.tellenix.exam;

import java.util.List;

public class Topic
{
  public int id;
  /**
   * Key used to load and save notes and analyses and to open comments for this question.
   */
  public int questionId;
  public String optionC;
  public String optionB;
  public String optionA;
  public int subQuestionId;
  public int total;
  /**
   * Raw List of option widgets; the listeners cast entries to CheckBox or CompoundButton, and
   * entry i must match optionTexts entry i.
   */
  public List optionViews;
  /**
   * The listeners take the first character of each entry as the option letter, so no entry may be
   * empty.
   */
  public List optionTexts;  // 用户每一个选项的文字(optionA,OptionB......)
  public int favoriteId;
  /**
   * The constructor does not set this; it stays null until setType is called.
   */
  public QuestionType type;//判断目前试卷类别（单选、多选、名词解释题组)     
  public String optionD;
  public String optionE;
  public String questionText; // 题目正文
  public String analysisText;
  /**
   * Exam-mode answer, used when ExamActivity.answerMode is 0; practiceAnswer below is used for any
   * other mode.
   */
  public String userAnswer;
  public String practiceAnswer;
  public String answerKey;
  public String analysis;
  public boolean favorite;
  
  /**
   * Copied into the AnswerRecord when a note is saved.
   */
  public int mainTestItem;
  
  /**
   * A null value means no note; the delete listener tests only for null.
   */
  public String note;//个人笔记
  public String commonSubject;//共用题干
  public String testSubject;
  public String questionTypeCode;
     
  /**
   * For callers that fill the topic through setters; every reference field starts null and every
   * int starts 0.
   */
  public Topic()
  {
  }

  // 第二个参数未被保存
  public Topic(int id, int sequence, int questionId, int subQuestionId, int total, 
          String analysisText, String questionText, 
          String optionA, String optionB, String optionC,
          String optionD,String optionE, 
          List optionTexts, List optionViews,
          String answerKey, String userAnswer,String practiceAnswer, String analysis,
          boolean favorite,String note,String testSubject,String questionTypeCode,int mainTestItem,
          int favoriteId)
  {
    // Arguments are copied one to one; type and commonSubject are not assigned and stay null.
    this.id = id;
    this.questionId = questionId;
    this.subQuestionId = subQuestionId;
    this.total = total;
    this.optionA = optionA;
    this.optionB = optionB;
    this.optionC = optionC;
    this.optionD = optionD;
    this.optionE = optionE;
    // Both lists are stored by reference, so later changes through the caller's lists show through
    // this topic.
    this.optionTexts = optionTexts;
    this.optionViews = optionViews;
    this.questionText = questionText;
    this.analysisText = analysisText;
    this.answerKey = answerKey;
    this.userAnswer = userAnswer;
    this.practiceAnswer = practiceAnswer;
    this.analysis = analysis;
    this.favorite = favorite;
    this.note = note;
    this.testSubject = testSubject;
    this.questionTypeCode = questionTypeCode;
    
    this.mainTestItem = mainTestItem;
    this.favoriteId = favoriteId;
    
  }

  public List getOptionViews()
  {
    return this.optionViews; }

  public String getUserAnswer() {
    return this.userAnswer;
  }

  public String getPracticeAnswer() {
      return this.practiceAnswer;
    }
  
  public String getAnalysis() {
    return this.analysis;
  }
  
  public String getNote() {
      return this.note;
  }
  
  public int getMainTestItem(){
      return this.mainTestItem;
  }
  
  public void setMainTestItem(int mainTestItem){
      this.mainTestItem = mainTestItem;
  }

  public void setType(QuestionType type) {
      this.type = type;
  }

  public void setAnalysisText(String analysisText) {
      this.analysisText = analysisText;
  }

  public void setOptionTexts(List optionTexts)
  {
    this.optionTexts = optionTexts;
  }

  public void setFavorite(boolean favorite) {
    this.favorite = favorite;
  }

  public String getAnalysisText() {
      return this.analysisText;
  }

  public void setFavoriteId(int favoriteId) {
    this.favoriteId = favoriteId;
  }

  public void setQuestionTypeCode(String questionTypeCode) {
      this.questionTypeCode = questionTypeCode;
  }

  public void setOptionViews(List optionViews) {
    this.optionViews = optionViews;
  }

  public String getQuestionTypeCode() {
      return this.questionTypeCode;
  }

  public void setSubQuestionId(int subQuestionId)
  {
    this.subQuestionId = subQuestionId;
  }

  public void setTestSubject(String testSubject)
  {
      this.testSubject = testSubject;
  }

  /**
   * Same effect as setOptionViews.
   */
  public void setOptionViewsAlt(List optionViews)
  {
    this.optionViews = optionViews;
  }

  public String getTestSubject()
  {
      return this.testSubject;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public void setOptionA(String optionA) {
    this.optionA = optionA;
  }

  public int getFavoriteId() {
    return this.favoriteId;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  public void setOptionB(String optionB) {
    this.optionB = optionB;
  }

  public int getId()
  {
    return this.id;
  }

  public void setQuestionId(int questionId) {
    this.questionId = questionId;
  }

  public void setOptionC(String optionC)
  {
    this.optionC = optionC;
  }

  public int getQuestionId()
  {
    return this.questionId;
  }

  /**
   * Same effect as setId.
   */
  public void setIdAlt(int id) {
    this.id = id;
  }

  public void setOptionD(String optionD)
  {
    this.optionD = optionD;
  }

  public int getSubQuestionId()
  {
    return this.subQuestionId;
  }

  /**
   * Same effect as setQuestionId.
   */
  public void setQuestionIdAlt(int questionId)
  {
    this.questionId = questionId;
  }

  public void setAnalysis(String analysis)
  {
    this.analysis = analysis;
  }

  public int getTotal()
  {
    return this.total;
  }

  /**
   * Same effect as setTotal.
   */
  public void setTotalAlt(int total)
  {
    this.total = total;
  }

  public void setOptionE(String optionE)
  {
    this.optionE = optionE;
  }

  public String getQuestionText()
  {
    return this.questionText;
  }

  public void setAnswerKey(String answerKey)
  {
    this.answerKey = answerKey;
  }

  public String getOptionA()
  {
    return this.optionA;
  }

  public void setQuestionText(String questionText)
  {
    this.questionText = questionText;
  }

  public String getOptionB()
  {
    return this.optionB;
  }

  /**
   * Same effect as setAnswerKey.
   */
  public void setAnswerKeyAlt(String answerKey)
  {
    this.answerKey = answerKey;
  }

  public String getOptionC()
  {
    return this.optionC;
  }

  public void setUserAnswer(String userAnswer)
  {
    this.userAnswer = userAnswer;
  }

  public String getOptionD()
  {
    return this.optionD;
  }

  public void setPracticeAnswer(String practiceAnswer)
  {
    this.practiceAnswer = practiceAnswer;
  }

  public String getOptionE() {
    return this.optionE;
  }

  /**
   * Same effect as setAnalysis.
   */
  public void setAnalysisAlt(String analysis)
  {
    this.analysis = analysis;
  }

  public List getOptionTexts()
  {
    return this.optionTexts;
  }

  public void setNote(String note)
  {
      this.note = note;
  }

  public String getAnswerKey()
  {
    return this.answerKey;
  }

  /**
   * Returns the same value as getId.
   */
  public int getIdValue() {
    return this.id;
  }

  /**
   * Returns the same value as getQuestionId.
   */
  public int getQuestionIdValue() {
    return this.questionId;
  }

  public int getTotalValue() {
    return this.total;
  }

  public QuestionType getType() {
      return this.type;
  }

  public String getQuestionTextAlt() {
    return this.questionText;
  }

  public String getAnswerKeyAlt() {
    return this.answerKey;
  }

  /**
   * Returns the same list as getOptionViews.
   */
  public List getOptionViewsAlt() {
    return this.optionViews;
  }

  public boolean isFavorite() {
    return this.favorite;
  }
}
