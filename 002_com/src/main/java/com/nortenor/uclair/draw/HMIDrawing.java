package com.nortenor.uclair.draw;

import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.draw.io.HMIDrawingLoader;

import java.awt.Container;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.apache.tools.zip.ZipFile;
import org.jhotdraw.draw.AbstractCompositeFigure;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.CompositeFigureListener;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/*
 * 화면 객체들의 아이디를 idHandler 와 figureTable 로 관리하는 drawing.
 * 아이디가 중복되면 새 아이디를 부여한다.
 */
@SuppressWarnings("serial")
public class HMIDrawing extends SynchronizedQuadTreeDrawing  {
	static final long serialVersionUID = 1L;			//시리얼 버전
	/**
	 * IVM 의 화면 속성
	 */
	private HMIDrawingWindowProperty windowProperty;
	/**
	 * IVM 의 스크립트 속성
	 */
	private HMIDrawingScriptProperty scriptProperty;
	/**
	 * IVM 의 보안 속성
	 */
	private HMIDrawingSecurityProperty securityProperty;
	/**
	 * IVM 의 객체 이동 속성
	 */
	private HMIDrawingMoveProperty moveProperty;
	/**
	 * 화면 효과 모음
	 */
	private transient HMIDrawingEffects drawingEffects;
	/**
	 * 그림 객체 테이블
	 */
	private transient Map<String, Figure> figureTable;
	/**
	 * 화면의 ID 핸들러
	 */
	private transient HMIDrawingIDHandler idHandler;
	/**
	 * frame 크기
	 */
	private transient Rectangle2D.Double drawingArea;
	/**
	 * 클래스를 XML 로 작성하기 위한 javolution 의 XML format
	 */
	protected static final XMLFormat<HMIDrawing> XML = new javolution.xml.XMLFormat<HMIDrawing>(HMIDrawing.class) {

		@Override
		public HMIDrawing newInstance(Class<HMIDrawing> cls, InputElement xml)
				throws XMLStreamException {
			HMIDrawing drawing=new HMIDrawing();
			drawing.windowProperty=(HMIDrawingWindowProperty)xml.getNext();
			drawing.scriptProperty=(HMIDrawingScriptProperty)xml.getNext();
			drawing.securityProperty=(HMIDrawingSecurityProperty)xml.getNext();
			drawing.moveProperty=(HMIDrawingMoveProperty)xml.getNext();
			
			//객체 리스트를 합친다
			ArrayList<Figure> child=xml.getNext();
			for(Figure fc : child){
				if(null==fc){
					System.out.println("child가 null입니다.");
					continue;
				}
				String id=AttributeKeys.ID.get(fc);
				if(null!=id)
					drawing.add(fc);
				else
					System.out.println(fc);
			}
			return drawing;
		}

		@Override
		public void write(HMIDrawing obj, OutputElement xml)
				throws XMLStreamException {
			xml.add(obj.windowProperty);
			xml.add(obj.scriptProperty);
			xml.add(obj.securityProperty);
			xml.add(obj.moveProperty);
			xml.add(obj.children);
		}

		@Override
		public void read(InputElement xml, HMIDrawing obj)
				throws XMLStreamException {
			//nop.. newInstance로 처리하는 경우에는 read 함수의 내용이 필요없다.
		}};
	
	/**
	 * drawing 을 파일에서 새로만든다. drawing 이 deserialize 될 때 쓰이는 함수가 아니다
	 * @param file
	 * @return
	 */
	public static final HMIDrawing load(File file){
		HMIDrawing res=null;
		if(null==res)
			res=HMIDrawingLoader.loadSerialize(file);		//기존 시리얼라이즈로 읽는다
		if(null==res)
			res=HMIDrawingLoader.loadJavolutionXml(file);		//javolution XML 로 읽는다
		if(null==res)
			res=HMIDrawingLoader.loadXml(file);					//Normal XML 로 읽는다
		return res;
	}


	/**
	 * drawing 을 URL 에서 새로만든다. drawing 이 deserialize 될 때 쓰이는 함수가 아니다
	 * @param url
	 * @return
	 */
	public static final HMIDrawing load(URL url){
		HMIDrawing res=null;
		if(null==res)
			res=HMIDrawingLoader.loadSerialize(url);			//기존 시리얼라이즈로 읽는다
		if(null==res)
			res=HMIDrawingLoader.loadJavolutionXml(url);			//javolution XML 로 읽는다
		if(null==res)
			res=HMIDrawingLoader.loadXml(url);			//Normal XML 로 읽는다
		return res;
	}

	/**
	 * drawing 을 압축파일에서 새로만든다. drawing 이 deserialize 될 때 쓰이는 함수가 아니다
	 * @param zipFile
	 * @param entryName
	 * @return
	 */
	public static final HMIDrawing load(ZipFile zipFile, String entryName){
		HMIDrawing res=null;
		if(null==res)
			res=HMIDrawingLoader.loadSerialize(zipFile, entryName);	//기존 시리얼라이즈로 읽는다
		if(null==res)
			res=HMIDrawingLoader.loadXml(zipFile, entryName);			//Normal XML 로 읽는다
		return res;
	}

	
	/**
	 * deserialize 될 때 쓰는 함수이다.
	 * @param in
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException  {
		in.defaultReadObject();
	}
	
	/**
	 * drawing 을 초기화한다. 생성자에서 쓰인다.
	 */
	private void initialize(){
		windowProperty=new HMIDrawingWindowProperty();
		scriptProperty=new HMIDrawingScriptProperty();
		securityProperty=new HMIDrawingSecurityProperty();
		moveProperty = new HMIDrawingMoveProperty();
		readResolve();
	}
	
	/**
	 * 이클래스는 이 함수를 오버라이딩하여 사용한다
	 */
	@Override
	protected AbstractCompositeFigure.EventHandler createEventHandler() {
        return new HMIDrawingEventHandler();
	}

	/**
     * 객체 제거를 리스너들에게 알린다. 제거되는 객체에 연결된 효과를 이벤트에 담는다.
	 *
     * @param figure
     * @param index
     */
    protected void fireFigureRemoved(Figure figure, int index) {
        HMICompositeFigureEvent event = null;
        Object listeners[] = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == CompositeFigureListener.class) {
                // Lazily create the event:
                if (event == null) {
                    event = new HMICompositeFigureEvent(this, figure, figure.getDrawingArea(), index);
                	Effect effect=null;
                	String figureId=AttributeKeys.ID.get(figure);
                	if(figure instanceof CompositeFigure){
                		List<String> idList = getChildrenIdList((CompositeFigure)figure);
                		idList.add(figureId);
                		Map<String, Effect> findByIds = drawingEffects.findByIds(idList);
                		if(!findByIds.isEmpty()){
                			effect=new GroupEffects(findByIds);
                		}
                	}else
                		effect=drawingEffects.findById(figureId);
                	event.setEffect(effect);
                }
                ((CompositeFigureListener) listeners[i + 1]).figureRemoved(event);
            }
        }
    }	
	
	/**
	 * 객체를 초기화한다.
	 */
    Object readResolve() {
		figureTable=new TreeMap<String, Figure>();
		idHandler=new HMIDrawingIDHandler();
		drawingArea=new Rectangle2D.Double();
		drawingArea.setRect(windowProperty.getBounds());
		drawingEffects=new HMIDrawingEffects();
        for(Figure figure : children){
        	addFigureToTable(figure);
        }
		return this;
        
    }
	/**
 * HMI 의 객체생성자
	 */
	public HMIDrawing(){
		initialize();
	}
	
	/**
	 * 효과들을 얻는다
	 * @return
	 */
	public HMIDrawingEffects getDrawingEffects() {
		return drawingEffects;
	}

	/**
	 *  효과들을 설정한다.. 다른 HMIDrawingEffects 를 설정받을 경우 기존 효과들에 덧붙이는게 아니라
	 *  변경해 버리므로 주의하도록 한다.
	 * @param drawingEffects
	 */
	public void setDrawingEffects(HMIDrawingEffects drawingEffects) {
		if(null!=drawingEffects)
			this.drawingEffects = drawingEffects;
		
		//테이블에 존재하지 않는 효과들을 목록에서 제거하고 콘솔창에 띄운다
		LinkedList<String> needRemoveEffectIdList=new LinkedList<String>();
		List<String> idList = this.drawingEffects.getFigureIdList();
		for(String idString : idList){
			if(!figureTable.containsKey(idString)){
				needRemoveEffectIdList.add(idString);
			}
		}
		
		//존재하지않은 id을 갖는 효과들을 제거한다
		if(!needRemoveEffectIdList.isEmpty()){
			System.out.println("다음 항목의 화면 객체가 존재하지 않습니다. 효과 링크를 삭제합니다.");
			String msg="";
			for(String idString : needRemoveEffectIdList){
				msg+=idString+"; ";
				this.drawingEffects.remove(idString);
			}
			System.out.println(msg);
		}
		
	}
	
	/**
	 * 컴포지트 피겨처의 모든 아이디 리스트를 얻는다. 컨테이너를 리커시브 돌때 사용된다
	 * @param figure
	 * @return
	 */
	public List<String> getChildrenIdList(CompositeFigure figure){
		List<String> idList=new LinkedList<String>();
		List<Figure> children = figure.getChildren();
		for(Figure child : children) {
			if(child instanceof CompositeFigure){
				idList.add(AttributeKeys.ID.get(child));
				idList.addAll(getChildrenIdList((CompositeFigure) child));
			}else{
				String figureId=AttributeKeys.ID.get(child);
				idList.add(figureId);
			}
		}
		return idList;
	}
	
	/**
	 * 아이디 핸들러를 넘겨준다
	 * @return
	 */
	public HMIDrawingIDHandler getIdHanlder(){
		return this.idHandler;
	}
	/**
	 * Composite Figure 안의 객체의 아이디를 획인해서 idHandler 에 등록한다
	 * 등록 후 현재 설정된 ID를 리턴한다
	 * @param figure
	 * @return
	 */
	public String addCompositeFigureChildrenToIdHandler(CompositeFigure figure) {
		String id = AttributeKeys.ID.get(figure);
		if(null==id || id.trim().isEmpty())
			id=idHandler.getDefaultId((HMIFigure) figure);
		
		
		//해당 id 가 가지고 있는 객체가 자기 자신이면 이미 등록된 것으로 처리를 한다
		boolean already=false;
		if(idHandler.isExistId(id) && figure==this.figureTable.get(id)){
			already=true;
		}

		//이미 등록된 아이디가 아니라면
		if(!already) {
			//id 가 중복되므로 id 변경후 수정
			while(idHandler.isExistId(id)){
				id=idHandler.getDefaultId((HMIFigure) figure);
			}
			AttributeKeys.ID.set(figure, id);
			idHandler.addId(id);
			figureTable.put(id, figure);
		
			List<Figure> children = figure.getChildren();
			for(Figure child : children) {
				String childId= AttributeKeys.ID.get(child);
				if(child instanceof CompositeFigure){
					addCompositeFigureChildrenToIdHandler((CompositeFigure) child);
				}else{
					String assignedId=childId;
					if(null==childId || childId.trim().isEmpty())
						assignedId=idHandler.getDefaultId((HMIFigure) child);
					
					//해당 id 가 가지고 있는 객체가 자기 자신이면 이미 등록된 것으로 처리를 한다
					if(idHandler.isExistId(childId) && child==this.figureTable.get(childId)){
						continue;
					}else {
						while(idHandler.isExistId(assignedId)){
							assignedId=idHandler.getDefaultId((HMIFigure) child);
						}
						//id 가 중복되므로 id 변경후 수정
						if(!assignedId.equals(childId))
							AttributeKeys.ID.set(child, assignedId);
						
						idHandler.addId(assignedId);
						figureTable.put(assignedId, child);
					}
				}
			}
		}
		
		return id;
	}
	
	/**
	 *  컴포지트 피겨에서 id  리스트를 구해서
	 *  idHandler 와 figureTable 에서 제거한다
	 * @param figure
	 */
	public void removeCompositeFigureChildrenToIdHandler(CompositeFigure figure) {
		String id = AttributeKeys.ID.get(figure);
		idHandler.removeId(id);
		if(null!=id)
			figureTable.remove(id);
			
		List<Figure> children = figure.getChildren();
		for(Figure child : children) {
			if(child instanceof CompositeFigure){
				removeCompositeFigureChildrenToIdHandler((CompositeFigure) child);
			}else{
				String childId= AttributeKeys.ID.get(child);
				idHandler.removeId(childId);
				if(null!=childId)
					figureTable.remove(childId);
			}
		}
	}
	
	/**
	 * 객체를 추가한다.
	 * @param figure
	 */
	public void addFigureToTable(Figure figure) {
		String id = AttributeKeys.ID.get(figure);
		boolean already=false;
		
		if(figure instanceof CompositeFigure){
			//이 함수는 등록된 id 를 리턴한다
			id = addCompositeFigureChildrenToIdHandler((CompositeFigure) figure);
			if(figureTable.containsKey(id))
				already=true;
		}else {
			String assignedId=id;
			//id 가 없를경우
			if(null==id || id.trim().isEmpty())
				assignedId=idHandler.getDefaultId((HMIFigure) figure);
			
			//해당 id 가 가지고 있는 객체가 자기 자신이면 이미 등록된 것으로 처리를 한다
			if(idHandler.isExistId(id) && figure==this.figureTable.get(id)){
				already=true;
			}else {
				//id 가 중복되므로 id 변경후 수정
				while(idHandler.isExistId(assignedId))
					assignedId=idHandler.getDefaultId((HMIFigure) figure);
		
				if(!assignedId.equals(id)){
					AttributeKeys.ID.set(figure, assignedId);
					id=assignedId;
				}
				
				idHandler.addId(id);
			}
		}
		
		//이미 등록된 아이디가 아니라면 추가한다
		if(!already)
			figureTable.put(id, figure);
	}
	
	/**
	 * 객체의 아이디를 변경가능하게 하는 함수..
	 * @param figure
	 * @param oldId
	 * @param newId
	 */
	public void updateFigureTable(Figure figure, String oldId, String newId ) {
		if(!idHandler.isExistId(oldId))
			return;
		//oldId 가 다른 객체의 아이디이면 그 객체의 등록을 건드리지 않는다
		Figure owner=figureTable.get(oldId);
		if(null==owner || null==figure || owner==figure){
			String assignedId=newId;
			//중복되는 아이디가 존재할시 '_'를 붙이게 만들었다
			while(idHandler.isExistId(assignedId))
				assignedId+="_";
			
			
			if(figureTable.containsKey(oldId)){
				figureTable.remove(oldId);
				figureTable.put(assignedId, figure);
			}
			
			idHandler.removeId(oldId);
			if(null!=figure && !newId.equals(assignedId))
				AttributeKeys.ID.set(figure, assignedId);
			idHandler.addId(assignedId);
			
			//효과들을 갱신한다
			drawingEffects.updateId(oldId, assignedId);
		}
	}
	
	/**
	 * 객체를 제거한다.
	 * @param figure
	 */
	public void removeFigureFromTable(Figure figure) {
		String id=AttributeKeys.ID.get(figure);
		if(figure instanceof CompositeFigure){
			removeCompositeFigureChildrenToIdHandler((CompositeFigure) figure);
		}else {
			idHandler.removeId(id);
		}
		figureTable.remove(id);
	}
	
	/**
	 * 아이디가 일치하는 객체를 가져온다.
	 * @param id
	 * @return
	 */
	public Figure getFigure(String id){
		return figureTable.get(id);
	}
	
	
	/**
	 * 그림 영역의 크기를 변경한다.
	 * @param width
	 * @param height
	 */
	public void setDrawingSize(double width, double height) {
		drawingArea.setFrame(0.0, 0.0, width, height);
	}


	@Override
	public Rectangle2D.Double getDrawingArea() {
		return drawingArea;
	}

	public void addFigureToTableWithoutCheck(Figure figure){
		String id = AttributeKeys.ID.get(figure);
		if(null==id || id.trim().isEmpty())
			return ;
		
		figureTable.put(id, figure);
	}
	
	@Override
	public void basicAdd(int index, Figure figure) {
		addFigureToTable(figure);
		super.basicAdd(index, figure);
	}

	@Override
	public Figure basicRemoveChild(int index) {
		return super.basicRemoveChild(index);
	}


	@Override
	public void sendToBack(Figure figure) {
		if(figure instanceof BeanContainerFigure){
			JComponent bean=((BeanContainerFigure)figure).getBean();
			Container parent = bean.getParent();
			parent.remove(bean);
			parent.add(bean);
		}
        super.sendToBack(figure);
	}


	@Override
	public void bringToFront(Figure figure) {
		if(figure instanceof BeanContainerFigure){
			JComponent bean=((BeanContainerFigure)figure).getBean();
			Container parent = bean.getParent();
			parent.remove(bean);
			parent.add(bean,0);
		}
        super.bringToFront(figure);
	}


	/**
	 * DOMIO 를 통해서 읽기
	 * @param in
	 * @throws IOException
	 */
	@Override
	public void read(DOMInput in) throws IOException {
		windowProperty.read(in);
		scriptProperty.read(in);
		securityProperty.read(in);
		moveProperty.read(in);
		
		//자식을 읽어들인다.
		super.read(in);
	}
	
	/**
	 * DOMIO 를 통해서 쓰기
	 * @param out
	 * @throws IOException
	 */
	@Override
	public void write(DOMOutput out) throws IOException {
		windowProperty.write(out);
		scriptProperty.write(out);
		securityProperty.write(out);
		moveProperty.write(out);
		super.write(out);
	}

	/**
	 * 객체를 제거한다.
	 */
	public void dispose(){
		if(figureTable!=null){
			for(Figure fig : figureTable.values()){
				fig.removeNotify(this);
			}
			figureTable.clear();		//테이블을 한번 클리어해 줌
		}
		if(null!=idHandler)
			idHandler.dispose();
		drawingEffects=null;
		figureTable=null;
		idHandler=null;
	}
	/**
	 * 화면의 위치 프로퍼티를 리턴한다
	 * @return
	 */
	public HMIDrawingWindowProperty getWindowProperty() {
		return windowProperty;
	}
	
	/**
	 * 화면의 위치 프로퍼티를 설정한다
	 * @param windowProperty
	 */
	public void setWindowProperty(HMIDrawingWindowProperty windowProperty) {
		this.windowProperty = windowProperty;
	}

	/**
	 * IVM 의 스크립트 속성을 얻는다.
	 * @return
	 */
	public HMIDrawingScriptProperty getScriptProperty() {
		return scriptProperty;
	}

	/**
	 * IVM 의 스크립트 속성을 설정한다.
	 * @param scriptProperty
	 */
	public void setScriptProperty(HMIDrawingScriptProperty scriptProperty) {
		this.scriptProperty = scriptProperty;
	}
	
	/**
	 * IVM 프레임의 보안 프로퍼티를 얻는다
	 * @return
	 */
	public HMIDrawingSecurityProperty getSecurityProperty() {
		return securityProperty;
	}
	
	/**
	 * IVM 프레임의 보안 프로퍼티를 설정한다
	 * @param securityProperty
	 */
	public void setSecurityProperty(HMIDrawingSecurityProperty securityProperty) {
		this.securityProperty = securityProperty;
	}

	/**
	 * IVM 프레임의 이동 프로퍼티를 설정한다
	 * @param moveProperty
	 */
	public void setMoveProperty(HMIDrawingMoveProperty moveProperty) {
		this.moveProperty = moveProperty;
	}

	/**
	 * IVM 프레임의 이동 프로퍼티를 얻는다
	 * @return
	 */
	public HMIDrawingMoveProperty getMoveProperty() {
		return this.moveProperty;
	}


	/**
	 * Defines what happens, when a figure of a drawing changes.
	 */
	protected class HMIDrawingEventHandler extends QuadTreeEventHandler {

		/**
		 * 속성 변경시 발생한다. ID 가 바뀌면 객체 테이블을 갱신한다.
		 *
		 * @param evt the FigureEvent object describing the changed attribute.
		 */
		@Override
		public void attributeChanged(FigureEvent evt) {
			if (evt.getAttribute() == AttributeKeys.ID) {
				updateFigureTable(evt.getFigure(), (String) evt.getOldValue(), (String) evt.getNewValue());
			}
			super.attributeChanged(evt);
		}
	}



}
