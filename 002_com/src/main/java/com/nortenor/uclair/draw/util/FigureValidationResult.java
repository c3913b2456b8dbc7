package com.nortenor.uclair.draw.util;

import java.util.LinkedList;
import java.util.List;

/**
 * @class FigureValidationResult
 * @brief 요소에 대한 검증 결과를 가진다.
 */
public class FigureValidationResult {
  public static final String INCORRECT_IMAGE_FILE = "[%s] Image File not exist";
  public static final String NOT_EXIST_TAG = "[%1s] Not Exist Tag : %2s";
  public static final String IMPROPER_TAG = "[%1s] Tag mismatch : %2s";
  public static final String INCORRECT_BOUNDS = "Improper Bound [%d, %d, %d, %d]";
  /** 요소 이름 */
  private String figureId;
  /** 검증 메세지 */
  private List<String> validationMessageList;

  public FigureValidationResult(String inFigureId) {
    super();
    setFigureId(inFigureId);
  }

  /**
   * 요소 이름을 판별한다.
   * 
   * @return 요소 이름
   */
  public String getFigureId() {
    return figureId;
  }

  /**
   * 요소 이름을 변경한다.
   * 
   * @param inFigureId
   *          요소 이름
   */
  public void setFigureId(String inFigureId) {
    this.figureId = inFigureId;
  }

  // ==============================================================================
  // Message
  // ==============================================================================

  /**
   * 검증 메세지를 추가한다.
   * 
   * @param inValidationMessage
   *          검증 메세지
   */
  public void addValidationMessage(String inValidationMessage) {
    if (null == this.validationMessageList) this.validationMessageList = new LinkedList<String>();

    this.validationMessageList.add(inValidationMessage);
  }

  /**
   * 검증 메세지 목록을 판별한다.
   * 
   * @return 검증 메세지 목록
   */
  public List<String> getValidationMessageList() {
    return this.validationMessageList;
  }

  public boolean isEmpty() {
    return (null == this.validationMessageList || this.validationMessageList.isEmpty());
  }
}
