package com.nortenor.uclair.draw.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @class DrawingValidationResult
 * @brief 그리기에 대한 검증 결과를 가진다.
 */
public class DrawingValidationResult {
    public static final String OPEN_SCRIPT_ERROR = "Window OpenScript Error : %s";
    public static final String CLOSE_SCRIPT_ERROR = "Window CloseScript Error : %s";
    public static final String INCORRECT_IMAGE_FILE = "[%s] Image File not exist";
    public static final String NOT_EXIST_EFFECT_FILE = "DynamicEffect File %s is not exist";
    /** 그리기 이름 */
    private String name;
    /** 검증 메세지 */
    private List<String> validationMessageList;
    /** 검증 결과 */
    private Map<String, FigureValidationResult> resultMap;

    public DrawingValidationResult(String name) {
        super();
        setName(name);
        this.validationMessageList = new LinkedList<String>();
        this.resultMap = new TreeMap<String, FigureValidationResult>();
    }

    /**
     * 그리기 이름을 판별한다.
     * 
     * @return 그리기 이름
     */
    public String getName() {
        return name;
    }

    /**
     * 그리기 이름을 변경한다.
     * 
     * @param name
     *            그리기 이름
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 검증 메세지를 추가한다.
     * 
     * @param inValidationMessage
     *            검증 메세지
     */
    public void addValidationMessage(String inValidationMessage) {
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

    /**
     * 검증 결과를 추가한다.
     * 
     * @param inResult
     *            검증 결과
     */
    public void add(FigureValidationResult inResult) {
        this.resultMap.put(inResult.getFigureId(), inResult);
    }

    /**
     * 요소에 대한 검증 결과를 판별한다.
     * 
     * @param inFigureName
     *            요소 이름
     * @return 검증 결과
     */
    public FigureValidationResult getFigureResult(String inFigureName) {
        return this.resultMap.get(inFigureName);
    }

    /**
     * 모든 요소에 대한 검증 목록을 판별한다.
     * 
     * @return 검증 목록
     */
    public List<FigureValidationResult> getResultToList() {
        return new ArrayList<FigureValidationResult>(this.resultMap.values());
    }
}
