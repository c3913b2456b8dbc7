package com.nortenor.uclair.draw.util;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.HMIDrawingScriptProperty;
import com.nortenor.uclair.draw.HMIDrawingWindowProperty;
import com.nortenor.uclair.draw.bean.HMIBean;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.common.HMIDrawingFileFilter;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.SVGEffect;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIImageFigure;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.script.EngineManager;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.script.ScriptException;
import javax.swing.JComponent;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;

/**
 * The Class WindowValidator.
 */
public class WindowValidator extends Thread {

	/**
	 * Print Control Option 1(Show on Screen), 2(Save as file)
	 */
	public static final int RESULT_TO_WINDOW = 1;
	public static final int RESULT_TO_FILE = 2;
	
	/**
	 * Names of the properties reported through change events.
	 */
	public static final String PROP_VALIDATE_MSG = "validateMsg";
	public static final String PROP_VALIDATE_PROGRESS = "progressValue";
	public static final String PROP_VALIDATE_ERROR = "validateError";
	public static final String PROP_VALIDATE_RESULT = "validateResult";
	
	/**
	 * Print result option 1: on screen, 2:prompt file save
	 */
	private int printResultOption;
	
	/**
	 * resultFile
	 */
	private File resultFile;
	
	/**
	 * Window to perform a validation list
	 */
	private List<String> validationList;
	
	/**
	 * activeDrawingMap
	 */
	private Map<File, HMIDrawing> activeDrawingMap;

	/**
	 * Aspect tag dictionary to validate
	 */
	private TagDictionary tagDictionary;
		
	/**
	 * System resources (reference data, image data) manager
	 */
	private SystemResourceManager resourceManager = SystemResourceManager.getInstance();
	
	/**
	 * A validation result for each window
	 */
	private Map<String, DrawingValidationResult> validationResultMap;

	/**
	 * The Property-change event management object
	 */
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	/**
	 * The Constructor. Results are shown on screen.
	 * 
	 * @param tagDictionary tag dictionary to validate against
	 * @param validationFileList windows to validate
	 * @param drawingMap drawings that are already open
	 */
	public WindowValidator(TagDictionary tagDictionary, List<String> validationFileList, Map<File, HMIDrawing> drawingMap) {
		this(tagDictionary, validationFileList, WindowValidator.RESULT_TO_WINDOW, null, drawingMap);
	}
	
	/**
	 * The Constructor.
	 * 
	 * @param tagDictionary tag dictionary to validate against
	 * @param validationFileList windows to validate
	 * @param printResultOption result print option
	 * @param resultFile result file
	 * @param drawingMap drawings that are already open
	 */
	public WindowValidator(TagDictionary tagDictionary, List<String> validationFileList, int printResultOption, File resultFile, Map<File, HMIDrawing> drawingMap) {
		// Only the list is asserted, but validateWindow reads drawingMap on every call, so it must
		// not be null either.
		NaruAssert.isNotNull(validationFileList );
		
		this.activeDrawingMap = drawingMap;
		
		this.tagDictionary = tagDictionary;
		
		this.printResultOption = printResultOption;
		
		this.validationList = validationFileList;
		
		this.resultFile = resultFile;
	}

	/**
	 * * Window to perform an overall evaluation operation
	 *
	 * @param windowName windowName
	 * @return Validation Results
	 * @throws Exception Operation exceptions
	 */
	public DrawingValidationResult validateWindow(String windowName) throws Exception {

		DrawingValidationResult windowResult = new DrawingValidationResult(windowName);

		File windowFile = new File(new File(resourceManager.getWindowRoot()), windowName);
		
		boolean isTempDrawing = false;

		// The lookup uses File equality, which compares path names exactly, so a window counts as
		// already open only when the map key was built the same way: window root joined with the
		// window name.
		HMIDrawing drawing = activeDrawingMap.get(windowFile);
		HMIDrawingEffects dynamicEffect = null;
		
		try {
		// 만일 기 오픈된 파일이 아닌 겨우 신규 로드한다.
		if (null == drawing) {

			// Marks a drawing loaded only for this check. Such a drawing has its beans disposed at
			// the end, while drawings taken from the open map are left untouched.
			isTempDrawing = true;
			
			// 링크파일 이름을 구한다.
			File linkFile = HMIDrawingFileFilter.getLinkFile(windowFile);
			// Checked before loading, since loading a drawing creates a missing link file.
			boolean linkFileExists = linkFile.exists();

			// The window is read in each form that HMIDesignView.write may have written.
			drawing = HMIDrawing.load(windowFile);
			if (null == drawing) throw new IOException("HMIDrawing read failed! " + windowFile);

			// 링크파일이 있다면 Dynamic Effect를 읽어오고, 없다면 검증 메시지를 남긴다.
			if (linkFileExists) {
				dynamicEffect = EffectLoader.getInstance().loadEffects(linkFile);
			} else {
				// Without a link file, dynamicEffect stays null and the tag checks below are
				// skipped for every figure. Only this message records that.
				windowResult.addValidationMessage(String.format("DynamicEffect File %s is not exist", linkFile.getName()));	
			}
		} else {
			// An open drawing supplies its in-memory effects, so unsaved edits are what gets
			// checked.
			dynamicEffect = drawing.getDrawingEffects();
		}

		HMIDrawingWindowProperty property = drawing.getWindowProperty();

		if (null != property.getImageName()) {

			File iconFile = new File(new File(resourceManager.getImageRoot()), property.getImageName());

			if (!iconFile.exists()) {
				windowResult.addValidationMessage(String.format("[%s] Image File not exist", property.getImageName()));
			}
		}

		HMIDrawingScriptProperty scriptProperty = drawing.getScriptProperty();
		String script = scriptProperty.getOpenScript();
		if (null != script) {
			try {
				// A script error only adds a message and checking goes on. Any other exception
				// ends validateWindow and reaches the caller.
				EngineManager.getInstance().validate(script);
			} catch (ScriptException e) {
				windowResult.addValidationMessage(String.format("Window OpenScript Error : %s", e.getMessage()));
			}
		}

		script = scriptProperty.getCloseScript();
		
		if (null != script) {
			try {
				EngineManager.getInstance().validate(script);
			} catch (ScriptException e) {
				windowResult.addValidationMessage(String.format("Window CloseScript Error : %s", e.getMessage()));
			}
		}

		// 드로잉 Bound
		Rectangle drawBound = new Rectangle(drawing.getWindowProperty().getBounds());
		// Figures are in drawing coordinates, so the window bounds are moved to the origin. For
		// example, a window at (100, 50) sized 800x600 is checked as (0, 0, 800, 600).
		drawBound.setLocation(0, 0);

		// 드로잉의 컴포넌트(Figure)를 추출한다.
		List<Figure> children = drawing.getChildren();
		for (Figure figure : children) {
			FigureValidationResult result = new FigureValidationResult(AttributeKeys.ID.get(figure));
			
			// 드로잉 범위를 벗어난 Figure도 판독한다.
			Rectangle2D rect = figure.getBounds();
			// contains() needs the figure wholly inside, so a figure that only partly overlaps is
			// reported too. The int casts truncate the values shown in the message.
			if (!drawBound.contains(rect)) {
				result.addValidationMessage(String.format("Improper Bound [%d, %d, %d, %d]", (int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()));
			}
			
			// IMG인 경우 실물 파리을 체크한다.
			if (figure instanceof HMIImageFigure) {
				BufferedImage image = ((HMIImageFigure) figure).getBufferedImage();
				File imageFile = null;

				// Image Buffer가 없으면서 IMAGE_FILE이 있는지 확인한다.
				if (null == image) {
					// The image file is checked only when no image is held in memory and a file
					// name is set.
					String fileName = AttributeKeys.IMAGE_FILE.get(figure);
					// 파일이 존재하지 않는다면 Corrupt 기록
					if (null != fileName) {
						imageFile = new File(new File(resourceManager.getImageRoot()), fileName);
						if (!imageFile.exists()) {
							result.addValidationMessage(String.format("[%s] Image File not exist", fileName));
						}
					}
				}
			}

			// Dynamic Effect가 있으면 제대로 된 Tag가 부여되었는지 체크한다.
			if (null != dynamicEffect) {
				Effect effect = dynamicEffect.findById(AttributeKeys.ID.get(figure));
				if (null != effect) {
					if (effect instanceof EffectList) {
						EffectList list = (EffectList) effect;
						// The index i picks both the effect and its label in Effect.EFFECT_NAMES,
						// so list positions must line up with that array.
						for (int i = 0; i < list.getEffects().length; i++) {

							Effect eachEffect = list.getEffect(i);

							// 링크태그는 있어도 그만 없어도 그만.. 대신 있으면 미리 확인.
							if(null != eachEffect) {
								Set<String> tags = eachEffect.getLinkTags();
								if( null != tags) {
									for (String tag : tags) {
										if (null == tagDictionary.get(tag)) {
											result.addValidationMessage(String.format("[%1s] Not Exist Tag : %2s", Effect.EFFECT_NAMES[i], tag));
										}
									}
								}
							}
						}
					// SVG Effect인 경우는 고정태그임으로 별도로 처리.
					} else if (effect instanceof SVGEffect) {
						SVGEffect svgEffect = (SVGEffect)effect;
						
						// 운전태그
						String tag = svgEffect.getOperationTag();
						if( null != tag ) {
							if (null == tagDictionary.get(tag)) {
								result.addValidationMessage(String.format("[%1s] Not Exist Tag : %2s", "SVG-가동 태그", tag));
							}
						}
						
						// 고장태그
						tag = svgEffect.getFaultTag();
						if( null != tag ) {
							if (null == tagDictionary.get(tag)) {
								result.addValidationMessage(String.format("[%1s] Not Exist Tag : %2s", "SVG-고장 태그", tag));
							}
						}
						
						// 표시태그 
						tag = svgEffect.getDisplayTag();
						if( null != tag ) {
							if (null == tagDictionary.get(tag)) {
								result.addValidationMessage(String.format("[%1s] Not Exist Tag : %2s", "SVG-표시 태그", tag));
							}
						}
					}
				}
			}
			// Only figures with messages are kept, so a window result without figure entries means
			// every figure passed.
			if (!result.isEmpty()) {
				windowResult.add(result);
			}
		}

		} finally {
		// Create Canvas를 하지 않았으므로 강제로 리소스를 해제한다.
		if (isTempDrawing && null != drawing) {
			try {
				// Beans are disposed before the drawing itself. A failure while disposing is only
				// printed, and the result is still returned.
				for (Figure figure : drawing.getChildren()) {
					if (figure instanceof BeanContainerFigure) {
						JComponent bean = ((BeanContainerFigure) figure).getBean();
						if( bean instanceof BatikComponent)
						{
							((BatikComponent)bean).dispose();
						} 
						else if( bean instanceof HMIBean) 
						{
							((HMIBean)bean).dispose();
						}
					}
				}
				drawing.dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}

		return windowResult;
	}
	
	
	/**
	 * This is null until run() starts and is filled while the thread works, so read it after the
	 * completion event.
	 */
	public Map<String, DrawingValidationResult> getResult() {
		return validationResultMap;
	}
	
	/**
	 * (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		SystemResourceManager.getInstance();
		
		// The TreeMap orders results by window name. Two paths with the same file name keep only
		// the later result.
		validationResultMap = new TreeMap<String, DrawingValidationResult>();

		for (String filePathName : validationList) {
			String windowName = HMIDrawingFileFilter.getFileName(filePathName);
			try {
				// A window that throws gets no entry. An error event is fired and the remaining
				// windows are still checked.
				validationResultMap.put(windowName, validateWindow(windowName));
			} catch (Exception e) {
				e.printStackTrace();
				changes.firePropertyChange(PROP_VALIDATE_ERROR, null, e.getMessage());
			}
		}

		// Events are fired on this thread, not the Swing event thread. Progress is reported only
		// once, as 0 to 100, at the end.
		changes.firePropertyChange(PROP_VALIDATE_MSG, null, "Validation Completed..");
		changes.firePropertyChange(PROP_VALIDATE_PROGRESS, 0, 100);
		// Listeners are dropped after one run. The array returned by getPropertyChangeListeners is
		// a copy, so removing while looping over it is allowed.
		for(PropertyChangeListener listener : changes.getPropertyChangeListeners()) {
			changes.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Adds the property change listener.
	 * 
	 * @param listener the listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}
	
	/**
	 * Removes the property change listener.
	 * 
	 * @param listener the listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}
}
