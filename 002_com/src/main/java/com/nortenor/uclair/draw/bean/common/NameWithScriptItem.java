/*
 * Holds a name paired with a script string, and supplies a Javolution XML format that stores both
 * as attributes of one element. Reading builds the whole item in newInstance, so read has nothing
 * left to do; clone and the two-argument constructor reuse the same two references.
 */
package com.nortenor.uclair.draw.bean.common;

import java.io.Serializable;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

public class NameWithScriptItem implements Cloneable, Serializable {
	/**
	 * 직렬화 아이디
	 */
	static public final long serialVersionUID = -2538194221351790249L;
	
	/**
	 * Attributes absent from the element come back as empty strings, matching the no-argument
	 * constructor.
	 */
	static final XMLFormat<NameWithScriptItem> XML = new XMLFormat<NameWithScriptItem>(NameWithScriptItem.class) {

		@Override
		public NameWithScriptItem newInstance(Class<NameWithScriptItem> cls, InputElement xml)
				throws XMLStreamException {
			NameWithScriptItem item = new NameWithScriptItem();
			item.setName(xml.getAttribute("itemName", ""));
			item.setScript(xml.getAttribute("itemScript", ""));
			return item;
		}

		@Override
		public void read(InputElement xml, NameWithScriptItem item) throws XMLStreamException {
			
		}

		@Override
		public void write(NameWithScriptItem item, OutputElement xml) throws XMLStreamException {
			// A null item writes no attributes.
			if(null != item){
				xml.setAttribute("itemName", item.getName());
				xml.setAttribute("itemScript", item.getScript());
			}
		}
		
	};
	/**
	 * 이름
	 */
	private String name;
	/**
	 * 스크립트
	 */
	private String script;
	
	/**
	 * 이름 반환 
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * 이름 설정
	 * @param name 이름
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 스크립트 반환
	 */
	public String getScript() {
		return script;
	}
	
	/**
	 * 스크립트 저장
	 * @param script 스크립트
	 */
	public void setScript(String script) {
		this.script = script;
	}
	
	/**
	 * 프로퍼티 해제하는 메서드<br>
	 */
	public void customFinalize() {
		// After this call both getters return null, and so does toString.
		name = null;
		script = null;
	}
	
	public NameWithScriptItem(){
		name = "";
		script = "";
	}
	
	public NameWithScriptItem(String name, String script){
		this.name = name;
		this.script = script;
	}
	
	/**
	 * Returns only the name; the script never appears in the text form.
	 */
	public String toString(){
		return name;
	}
	
	public Object clone(){
		return new NameWithScriptItem(this.name, this.script);
	}
}
