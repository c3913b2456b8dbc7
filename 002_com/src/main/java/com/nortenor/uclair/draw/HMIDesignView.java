/*
 * Hosts one HMI drawing in a Swing internal frame that serves as a JHotDraw View, keeping the
 * frame's bounds, title and title bar in step with the drawing's window property. init builds the
 * components, creates a blank drawing, routes the drawing's undoable edits into an
 * UndoRedoManager, and registers the frame as a listener on both the window property and the undo
 * manager. clear, setDrawing and read swap in another drawing by moving those same registrations.
 * Changes flow both ways: setBounds writes the frame geometry into the property and records an
 * undo edit, while propertyChange reacts to property events by resizing or restyling the frame.
 * Most methods dereference view or undoManager, which init creates.
 */
package com.nortenor.uclair.draw;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.common.HMIDrawingFileFilter;
import com.nortenor.uclair.draw.io.HMIDrawingLoader;
import com.nortenor.uclair.draw.util.EffectLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.app.Application;
import org.jhotdraw.app.View;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingPageable;
import org.jhotdraw.draw.FigureSelectionListener;
import org.jhotdraw.undo.UndoRedoManager;

/**
 * 도법 설계화면 컴포넌트 입니다.
 */
public class HMIDesignView extends JInternalFrame implements View, PropertyChangeListener {
	// 실행 취소/다시 실행 관리자
	private UndoRedoManager undoManager;
	// JHotDraw 의 드로잉 화면 컨트롤 클래스
	private DrawingEditor editor;
	// JHotDraw 의 도법 화면 컨트롤 클래스
	private HMIDesignDrawingView view;
	// 파일 
	private File file;
	// 작업큐
	private Executor executor;
	// Action Map
	private HashMap<String, Action> actionMap;
	// 변경정보 여부
	private boolean hasUnsavedChanges;
	// 보여짐 여부
	private boolean isShowing;
	// ScrollPane
	private transient JScrollPane scrollPane;
	// ---------------------------------------------------------
	// BasicInternalFrameUI 의 북쪽(상단) 타이틀 컴포넌트
	private transient BasicInternalFrameTitlePane titleBar = null;
	// 기본 프레임 테두리
	private transient Border titleBorder = null;
	// 타이틀바 크기
	private Dimension titleBarSize;
	// resizeBorder
	private transient Border resizeBorder = null;
	// 테두리 인시츠
	private Insets borderInsets;
	// titlebar 출력 여부
	private boolean showTitleBar;
	// titlebar 옵션array
	private boolean[] titleBarOptions;
	
	/**
	 * 컴포넌트 구성
	 */
	private void initComponents() {
		// The isShowing field is written only here and in setShowing; the isShowing() method
		// ignores it and reports Swing's own state.
		isShowing = false;
		view = new HMIDesignDrawingView();
		
		scrollPane = new JScrollPane(view);
		setContentPane(scrollPane);
		// View 영역 크기 설정.
		if(null == view.getDrawing()) {
			// Without a drawing there is no preferred size to follow, so a fixed 1024x768 size is
			// used until bounds from a window property are applied.
			setSize(1024, 768);	
		} else {
			setSize(view.getPreferredSize());
		}
		// BasicInternalFrameUI#getNorthPane()
		titleBar = (BasicInternalFrameTitlePane) ((BasicInternalFrameUI) getUI()).getNorthPane();
		// The north pane, border, title bar size and insets are captured once, while the UI still
		// has its default title bar. refreshTitleBar later removes the pane and swaps the border,
		// and the size arithmetic in setBounds and updateTitleBarProperty relies on these saved
		// values.
		titleBorder = getBorder();
		titleBarSize = titleBar.getPreferredSize();
		borderInsets = titleBorder.getBorderInsets(this);
		// Default Titlebar visible
		showTitleBar = true;
		// 닫기/복구 버튼 지원
		setResizable(true);
		setClosable(true);
	}
	
	/**
	 * 각각의 Action 등록
	 */
	private void initActions() {
		// From Edit/Redo | Undo Menu
		putAction("undo", undoManager.getUndoAction());
		// The actions come from the undo manager, so init has to create it before calling this
		// method.
		putAction("redo", undoManager.getRedoAction());
	}
	
	/**
	 * 변경 정보
	 * @param newValue
	 */
	protected void setHasUnsavedChanges(boolean newValue) {
		boolean oldValue = hasUnsavedChanges;
		hasUnsavedChanges = newValue;
		// Listeners get an event only when the value actually changes, because an equal old and
		// new value is dropped by firePropertyChange.
		firePropertyChange("hasUnsavedChanges", oldValue, newValue);
	}
	
	/**
	 * titlebar 결정
	 */
	protected void refreshTitleBar() {
		// Reads showTitleBar and titleBarOptions, which updateTitleBarProperty fills, so that
		// method has to run first. titleBarOptions is indexed by the HMIDrawingWindowProperty
		// constants.
		BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
		if(showTitleBar) {
			if(null == ui.getNorthPane()) {
				// When the pane was removed earlier, the saved title pane is reinstalled instead
				// of being made visible.
				ui.setNorthPane(titleBar);
				titleBar.setEnabled(true);
			} else {
				titleBar.setVisible(true);
				// Setting the minimum and maximum to the saved size pins the title bar to its
				// original height.
				titleBar.setMinimumSize(titleBarSize);
				titleBar.setMaximumSize(titleBarSize);
			}
			// 보더라인 
			if(getBorder() != titleBorder) {
				setBorder(titleBorder);
			}
			setClosable(titleBarOptions[HMIDrawingWindowProperty.WINDOW_CLOSABLE]);
			setResizable(titleBarOptions[HMIDrawingWindowProperty.WINDOW_RESIZABLE]);
		} else {
			ui.setNorthPane(null);
			titleBar.setEnabled(false);
			// With the title bar hidden, a resizable frame gets an etched black and gray border
			// and a fixed-size frame gets none.
			if(isResizable()) {
				setBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.BLACK, Color.GRAY)); 
			} else {
				setBorder(null);
			}
		}
		revalidate();
	}
	
	/**
	 * 타이틀바 옵션을 가져와서 윈도우 사이즈를 갱신함
	 */
	protected void updateTitleBarProperty() {
		if(null != view) {
			HMIDrawing drawing = (HMIDrawing)view.getDrawing();
			if(null != drawing) {
				HMIDrawingWindowProperty winProperty = drawing.getWindowProperty();
				showTitleBar = winProperty.isShowTitleBar();
				setTitle(winProperty.getTitle());
				titleBarOptions = winProperty.getTitleBarProperty();
				Rectangle rectBounds = winProperty.getBounds();
				if(showTitleBar) {
					// Subtracts the decorations so the drawing fills the inner area. For example,
					// with 800x600 bounds, insets of 5 on every side and a 24-pixel title bar, the
					// drawing becomes 788 by 566 (800-(5+5+2), 600-(24+5+5)). Without a title bar
					// it would be 798 by 598.
					int width = rectBounds.width - (borderInsets.left + borderInsets.right + 2);
					int height = rectBounds.height - (titleBarSize.height + borderInsets.top + borderInsets.bottom);
					((HMIDrawing) view.getDrawing()).setDrawingSize(width, height);
				} else {
					((HMIDrawing) view.getDrawing()).setDrawingSize(rectBounds.width - 2, rectBounds.height - 2);					
				}
				view.invalidate();
			}
		}
	}
	
	/**
	 * 초기화
	 */
	public void init() {
		initComponents();
		undoManager = new UndoRedoManager();
		// 초기화하고, JHotDraw와 엮어 주는 작업을 함
		HMIDrawing document = HMIDrawingLoader.createDrawing();
		// Writes the drawing's expansion window setting to standard output.
		System.out.println(document.getMoveProperty().getExpansionWindow());
		// 도법 개체 변경 사항 전파
		document.getWindowProperty().addPropertyChangeListener(this);
		view.setDrawing(document);
		document.addUndoableEditListener(undoManager);
		// 윈도우 속성값 갱신
		updateTitleBarProperty();
		// updateTitleBarProperty must precede refreshTitleBar because it loads the showTitleBar
		// and titleBarOptions values that refreshTitleBar reads.
		refreshTitleBar();
		initActions();
		// Undo manager events are turned into hasUnsavedChanges updates in propertyChange.
		undoManager.addPropertyChangeListener(this);
	}

	/**
	 * 도법 드로잉 영역(HMIDrawing)
	 */
	public HMIDrawing getDrawing() {
		return (HMIDrawing)view.getDrawing();
	}

	/**
	 * JHotDraw 에디터(DrawingEditor)
	 */
	public DrawingEditor getEditor() {
		return editor;
	}

	/**
	 * DrawingEditor 설정
	 * @param newValue
	 */
	public void setEditor(DrawingEditor newValue) {
		// The view is detached from the previous editor before it joins the new one, so it is
		// never registered with two editors at once. Passing null simply detaches it.
		DrawingEditor oldValue = editor;
		if (oldValue != null) {
			oldValue.remove(view);
		}
		editor = newValue;
		if (editor != null) {
			editor.add(view);
		}
	}
	
	/**
	 * 프로퍼티의 bounds 값을 적용함
	 */
	protected void setBoundsFromProperty() {
		Rectangle bounds = ((HMIDrawing) view.getDrawing()).getWindowProperty().getBounds();
		// Calls the superclass directly and bypasses the override, so applying the stored bounds
		// neither writes them back into the property nor records another undo edit.
		super.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	}
	
	/**
	 * 위치 크기 변경
	 * JInternalFrame#setBounds() 함수를 오버라이딩하여 WindowProperty 에서도 변경
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		if(getDrawing() != null) {
			final HMIDrawingWindowProperty property = getDrawing().getWindowProperty();
			// The old rectangle is cloned so the undo edit keeps its own copy of the previous
			// bounds.
			final Rectangle oldBounds = (Rectangle)property.getBounds().clone();
			final Rectangle newBounds = new Rectangle(x, y, width, height);
			// 일단 대입한다.
			property.setBounds(newBounds);
			//addUndoableEdit
			AbstractUndoableEdit undoableEdit = new AbstractUndoableEdit() {
				// This text is the name the undo and redo actions show for the edit.
				public String getPresentationName() {
					return "화면 영역 변경";
				}
				// 되돌리기 할때 - 원래대로 변경
				@Override
				public void undo() throws CannotUndoException {
					// The superclass call checks that undo is allowed, throwing
					// CannotUndoException otherwise, before the old bounds are restored.
					super.undo();
					property.setBounds(oldBounds);
				}
				// 다시 실행
				@Override
				public void redo() throws CannotRedoException {
					super.redo();
					property.setBounds(newBounds);
				}
			};
			// The edit goes to the drawing's undoable edit listeners, including undoManager. Every
			// call to this method records one edit, whatever caused it.
			getDrawing().fireUndoableEditHappened(undoableEdit);
			// View 크기 변경
			if(showTitleBar) {
				// Same inner-size formula as updateTitleBarProperty: subtract the horizontal
				// insets plus 2 from the width, and the title bar height plus the vertical insets
				// from the height.
				int drawingWidth = width - (borderInsets.left + borderInsets.right + 2);
				int drawingHeight = height - (titleBarSize.height + borderInsets.top + borderInsets.bottom);
				((HMIDrawing) view.getDrawing()).setDrawingSize(drawingWidth, drawingHeight);					
			} else {
				((HMIDrawing) view.getDrawing()).setDrawingSize(width - 2, height - 2);					
			}
			view.invalidate();
		}
		// The frame itself is resized even when no drawing is installed.
		super.setBounds(x, y, width, height);
	}
	
	/**
	 * 닫기 버튼
	 */
	@Override
	public void dispose() {
		// Tear-down order: detach the drawing's listeners, unload effects, clear and detach the
		// undo manager, leave the editor, clean the view, then stop background work.
		if(view.getDrawing() != null) {
			view.getDrawing().removeUndoableEditListener(undoManager);
			// HMIDrawingWindowProperty 에 등록된 화면 이벤트 리스너 해제
			((HMIDrawing) view.getDrawing()).getWindowProperty().removePropertyChangeListener(this);
		}
		if(getFile() != null) {
			// Effects are unloaded by the name of the file that HMIDrawingFileFilter links to the
			// drawing file.
			File project = HMIDrawingFileFilter.getLinkFile(getFile());
			// 로드된 이펙트 정보를 지운다. 
			EffectLoader.getInstance().unload(project.getName());
		}
		// 실행 취소 관리자 리스너 해제
		undoManager.removePropertyChangeListener(this);
		undoManager.discardAllEdits();
		editor.remove(view);
		view.clean();
		// Only an executor created by execute is shut down here. Queued tasks may still finish,
		// and the field is cleared so a later execute would create a fresh one.
		if(executor instanceof ExecutorService) {
			((ExecutorService) executor).shutdown();
			executor = null;
		}
		super.dispose();
	}
	
	/**
	 * getAction
	 * @param key
	 * @return
	 */
	public Action getAction(String key) {
		// Returns null before the first putAction call or for an unknown key.
		return(null == actionMap) ? null : actionMap.get(key);
	}

	/**
	 * putAction
	 * @param key
	 * @param action
	 */
	public void putAction(String key, Action action) {
		if(null == actionMap) {
			actionMap = new HashMap<String, Action>();	
		}
		// A null action removes the key rather than storing null.
		if(null == action) {
			actionMap.remove(key);	
		} else {
			actionMap.put(key, action);
		}
	}	
	
	/**
	 * 실행
	 * @param work
	 */
	public void execute(Runnable work) {
		if(null == executor) {
			// A single-thread executor is created lazily, so submitted work runs one task at a
			// time in submission order, off the caller's thread.
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(work);
	}
	
	/**
	 * 보여짐 여부
	 */
	@Override
	public boolean isShowing() {
		return super.isShowing();
	}

	/**
	 * setShowing
	 * @param newValue
	 */
	public void setShowing(boolean newValue) {
		boolean oldValue = isShowing;
		isShowing = newValue;
		firePropertyChange("showing", oldValue, newValue);
	}
	
	/**
	 * 변경사항 저장됨
	 */
	public void markChangesAsSaved() {
		setHasUnsavedChanges(false);
	}
	
	/**
	 * canSaveTo
	 * @param file
	 * @return
	 */
	public boolean canSaveTo(File file) {
		// Every target file is accepted.
		return true;
	}
	
	/**
	 * clear
	 */
	public void clear() {
		// Must not be called on the Swing event thread, because invokeAndWait refuses to run from
		// there.
		if(view.getDrawing() != null) {
			((HMIDrawing) view.getDrawing()).getWindowProperty().removePropertyChangeListener(this);
		}
		final HMIDrawing newDrawing = HMIDrawingLoader.createDrawing();
		// The new drawing is created and its property listener attached on the calling thread;
		// only the swap itself runs on the event thread.
		newDrawing.getWindowProperty().addPropertyChangeListener(this);
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					view.getDrawing().removeUndoableEditListener(undoManager);
					view.setDrawing(newDrawing);
					view.getDrawing().addUndoableEditListener(undoManager);
					undoManager.discardAllEdits();
					// Only updateTitleBarProperty runs here, so the frame's bounds and title bar
					// decoration keep their previous state.
					updateTitleBarProperty();
				}
				
			});
		} catch (InvocationTargetException e) {
			// Failures are only printed, so the caller cannot tell whether the swap happened.
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getComponent
	 * @return
	 */
	public JComponent getComponent() {
		return this;
	}

	
	/**
	 * getFile
	 */
	public File getFile() {
		return file;
	}

	/**
	 * setFile
	 * @param newValue
	 */
	public void setFile(File newValue) {
		File oldValue = file;
		file = newValue;
		// The comparison is by reference, so passing the same File object fires nothing.
		if (oldValue != newValue)
			firePropertyChange("file", oldValue, newValue);
	}

	/**
	 * hasUnsavedChanges
	 */
	public boolean hasUnsavedChanges() {
		return hasUnsavedChanges;
	}
	
	/**
	 * setDrawing
	 * @param drawing
	 */
	public void setDrawing(HMIDrawing drawing) {
		((HMIDrawing) view.getDrawing()).getWindowProperty().removePropertyChangeListener(this);
		// Expects a drawing to be installed already, as init ensures, since the old drawing's
		// listeners are removed first.
		view.getDrawing().removeUndoableEditListener(undoManager);
		view.setDrawing(drawing);
		view.getDrawing().addUndoableEditListener(undoManager);
		undoManager.discardAllEdits();
		// After the history is discarded, the manager is marked as holding significant edits,
		// which is the value propertyChange copies into hasUnsavedChanges.
		undoManager.setHasSignificantEdits(true);
		updateTitleBarProperty();
		refreshTitleBar();
		// Frame bounds are applied after the title bar state is refreshed, and the new property
		// listener is added only afterwards.
		setBoundsFromProperty();
		// 도법 개체 변경 사항 전파
		drawing.getWindowProperty().addPropertyChangeListener(this);
		revalidate();
	}
	
	/**
	 * read
	 */
	public void read(File fn) throws IOException {
		HMIDrawing document = null;
		// The three formats are tried in order: Java serialization, then Javolution XML, then
		// plain XML. The first non-null result is used.
		if(null == document) document = HMIDrawingLoader.loadSerialize(fn);
		if(null == document) document = HMIDrawingLoader.loadJavolutionXml(fn);
		if(null == document) document = HMIDrawingLoader.loadXml(fn);
		if(null != document) {
			setFile(fn);
			view.setName(fn.getName());
			((HMIDrawing) view.getDrawing()).getWindowProperty().removePropertyChangeListener(this);
			view.getDrawing().removeUndoableEditListener(undoManager);
			view.setDrawing(document);
			view.getDrawing().addUndoableEditListener(undoManager);
			undoManager.discardAllEdits();
			updateTitleBarProperty();
			refreshTitleBar();
			setBoundsFromProperty();
			// HMIDrawingWindowProperty -> propertyChange 이벤트 수신
			document.getWindowProperty().addPropertyChangeListener(this);
			revalidate();
		} else {
			// All three loaders returned null, and the current drawing is left untouched.
			throw new IOException("HMIDrawing read failed! " + fn);	
		}
	}
	
	/**
	 * write
	 * @param file
	 * @throws IOException
	 */
	public void write(File file) throws IOException {
		HMIDrawing document = (HMIDrawing)view.getDrawing();
		boolean saved = false;
		// 1. Java Serialize
		if(false == saved) {
			// Each later format is tried only when the previous save reported failure. The plain
			// XML save's result is not checked.
			saved = HMIDrawingLoader.saveSerialize(file,document);
		}
		
		// 2. javolution xml
		if(false == saved) {
			saved = HMIDrawingLoader.saveJavolutionXml(file,document);
		}	
		
		// 3. default xml
		if(false == saved)
			HMIDrawingLoader.saveXml(file,document);
		// The undo history is cleared after every write, whichever format was used.
		undoManager.discardAllEdits();	
	}
	
	/**
	 * Brings the frame to the front and selects it; a vetoed or failed selection is printed and
	 * ignored.
	 */
	public void activate() {
		toFront();
		try {
			setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deactivate() {
		try {
			setSelected(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Start and stop are no-ops for this view.
	 */
	public void start() {

	}

	public void stop() {

	}

	/**
	 * No application is kept: the getter returns null and the setter discards its argument.
	 */
	public Application getApplication() {
		return null;
	}

	public void setApplication(Application a) {
	}

	/**
	 * The multiple-open id is always 0 and cannot be set.
	 */
	public int getMultipleOpenId() {
		return 0;
	}

	public void setMultipleOpenId(int id) {
	}

	/**
	 * No file choosers are provided, so both getters return null.
	 */
	public JFileChooser getOpenChooser() {
		return null;
	}

	public JFileChooser getSaveChooser() {
		return null;
	}
	
	/**
	 * 개체선택시 이벤트
	 */
	public void addFigureSelectionListener(FigureSelectionListener b) {
		view.addFigureSelectionListener(b);
		// Right after registering, a change from no selection to the current selection is fired,
		// so listeners see the existing selection at once.
		view.fireSelectionChanged(null, view.getSelectedFigures());
	}
	
	/**
	 * 개체선택해제시 이벤트
	 */
	public void removeFigureSelectionListener(FigureSelectionListener b) {
		view.removeFigureSelectionListener(b);
		// After removal, a change from the current selection to none is fired to the remaining
		// listeners.
		view.fireSelectionChanged(view.getSelectedFigures(), null);
	}
	
	/**
	 * createPageable
	 */
	public Pageable createPageable() {
		return new DrawingPageable(view.getDrawing());
	}
	
	/**
	 * 실행 취소 관리자와 HMIDrawingWindowProperty 의 변경 사항에 대한 처리
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object source = evt.getSource();
		String propertyName = evt.getPropertyName();
		if(source == undoManager) {
			// Unsaved state simply mirrors whether the undo manager holds significant edits.
			setHasUnsavedChanges(undoManager.hasSignificantEdits());
		} else {
			if(source instanceof HMIDrawingWindowProperty) {
				if(propertyName.equals("windowBounds")) {
					Rectangle newValue = (Rectangle)evt.getNewValue();
					// 위치 크기 변경
					setBoundsFromProperty();
					updateTitleBarProperty();
				} else if(propertyName.equals("windowBackColor")) { // 화면 백그라운드 변경
					view.setBackground((Color) evt.getNewValue());
				} else if(propertyName.equals("windowBackImage")) { // 백그라운드 이미지 변경
					String imageSource = (String)evt.getNewValue();
					BufferedImage backImage = null;
					// A null source and a failed image load both end in a null image being passed
					// to the view.
					if(null != imageSource) {
						try {
							backImage = SystemResourceManager.getInstance().getImage(imageSource);
						} catch (Exception e) {
							e.printStackTrace();
							backImage = null;
						}
					}
					view.setBackgroundImage(backImage);
				} else if(propertyName.equals("windowBackImageArrange")) { // 백그라운드 이미지 배치 변경
					view.repaint();
				} else if(propertyName.equals("showTitlebar")) { // titlebar 가시화
					// Stores the new flag, recomputes the drawing size for it and rebuilds the
					// title bar.
					showTitleBar = (Boolean) evt.getNewValue();
					updateTitleBarProperty();
					refreshTitleBar();
				} else if(propertyName.equals("windowTitle")) { // 제목 변경
					setTitle((String) evt.getNewValue());
				} else if(propertyName.equals("titlebarOption")) { // 제목표시줄 옵션 변경
					// The option array is stored as received and then applied through
					// refreshTitleBar.
					titleBarOptions = (boolean[]) evt.getNewValue();
					updateTitleBarProperty();
					refreshTitleBar();
				}
			}
		}
	}
	
	public UndoRedoManager getUndoManager() {
		return undoManager;
	}
}
