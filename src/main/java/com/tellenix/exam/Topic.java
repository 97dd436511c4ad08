package com.tellenix.exam;

import java.util.List;

public class Topic
{
  public int id;
  public int index;
  public String optionC;
  public String optionB;
  public String optionA;
  public int count;
  public int total;
  public List optionViews;
  public List optionTexts;  // 用户每一个选项的文字(optionA,OptionB......)
  public int progress;
  public QuestionType type;//判断目前试卷类别（单选、多选、名词解释题组)     
  public String optionD;
  public String optionE;
  public String questionText; // 题目正文
  public String questionKey;
  public String userAnswer;
  public String userAnswerMulti;
  public String answerKey;
  public String analysis;
  public boolean favorite;
  
  public int score;//评分
  
  public String note;//个人笔记
  public String commonSubject;//共用题干
  public String sectionName;
  public String unitName;
     
  public Topic()
  {
  }

  // 第二个参数未被保存
  public Topic(int id, int sequence, int index, int count, int total, 
          String questionKey, String questionText, 
          String optionA, String optionB, String optionC,
          String optionD,String optionE, 
          List optionTexts, List optionViews,
          String answerKey, String userAnswer,String userAnswerMulti, String analysis,
          boolean favorite,String note,String SectionName,String UnitName,int score,
          int progress)
  {
    this.id = id;
    this.index = index;
    this.count = count;
    this.total = total;
    this.optionA = optionA;
    this.optionB = optionB;
    this.optionC = optionC;
    this.optionD = optionD;
    this.optionE = optionE;
    this.optionTexts = optionTexts;
    this.optionViews = optionViews;
    this.questionText = questionText;
    this.questionKey = questionKey;
    this.answerKey = answerKey;
    this.userAnswer = userAnswer;
    this.userAnswerMulti = userAnswerMulti;
    this.analysis = analysis;
    this.favorite = favorite;
    this.note = note;
    this.sectionName = SectionName;
    this.unitName = UnitName;
    
    this.score = score;
    this.progress = progress;
    
  }

  public List getOptionViews()
  {
    return this.optionViews; }

  public String getUserAnswer() {
    return this.userAnswer;
  }

  public String getUserAnswerMulti() {
      return this.userAnswerMulti;
    }
  
  public String getAnalysis() {
    return this.analysis;
  }
  
  public String getNote() {
      return this.note;
  }
  
  public int getScore(){
      return this.score;
  }
  
  public void setScore(int score){
      this.score = score;
  }

  public void setType(QuestionType type) {
      this.type = type;
  }

  public void setQuestionKey(String questionKey) {
      this.questionKey = questionKey;
  }

  public void setOptionTexts(List optionTexts)
  {
    this.optionTexts = optionTexts;
  }

  public void setFavorite(boolean favorite) {
    this.favorite = favorite;
  }

  public String getQuestionKey() {
      return this.questionKey;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public void setUnitName(String UnitName) {
      this.unitName = UnitName;
  }

  public void setOptionViews(List optionViews) {
    this.optionViews = optionViews;
  }

  public String getUnitName() {
      return this.unitName;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public void setSectionName(String SectionName)
  {
      this.sectionName = SectionName;
  }

  public void setOptionViewsAlt(List optionViews)
  {
    this.optionViews = optionViews;
  }

  public String getSectionName()
  {
      return this.sectionName;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public void setOptionA(String optionA) {
    this.optionA = optionA;
  }

  public int getProgress() {
    return this.progress;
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

  public void setIndex(int index) {
    this.index = index;
  }

  public void setOptionC(String optionC)
  {
    this.optionC = optionC;
  }

  public int getIndex()
  {
    return this.index;
  }

  public void setIdAlt(int id) {
    this.id = id;
  }

  public void setOptionD(String optionD)
  {
    this.optionD = optionD;
  }

  public int getCount()
  {
    return this.count;
  }

  public void setIndexAlt(int index)
  {
    this.index = index;
  }

  public void setAnalysis(String analysis)
  {
    this.analysis = analysis;
  }

  public int getTotal()
  {
    return this.total;
  }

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

  public void setUserAnswerMulti(String userAnswerMulti)
  {
    this.userAnswerMulti = userAnswerMulti;
  }

  public String getOptionE() {
    return this.optionE;
  }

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

  public int getIdValue() {
    return this.id;
  }

  public int getIndexValue() {
    return this.index;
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

  public List getOptionViewsAlt() {
    return this.optionViews;
  }

  public boolean isFavorite() {
    return this.favorite;
  }
}
