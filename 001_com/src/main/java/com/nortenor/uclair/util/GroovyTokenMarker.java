/*
 * Marks Groovy source for the editor library's highlighting by reusing its C-style token marker
 * with a Groovy keyword map. The map is built lazily on first use, kept in a static field shared
 * by all markers, and passed to the superclass constructor.
 */
package com.nortenor.uclair.util;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.tokenmarker.CTokenMarker;
import com.jidesoft.editor.tokenmarker.TokenMarker;

public class GroovyTokenMarker extends CTokenMarker {
	private static KeywordMap keywords;
	
	public GroovyTokenMarker() {
		// getKeywords is evaluated before the superclass runs, so a null result reaches the
		// superclass as the keyword map.
		super(false, getKeywords());
		}
	
	public static KeywordMap getKeywords() {
		// Returns null, building nothing, unless TokenMarker.a is zero; the check runs on every
		// call, even after the map exists.
		if (TokenMarker.a != 0) {
			return null;
		}
		// Built only on the first call that passes the check; later calls return the same map.
		if(null == keywords) {
			 keywords = new KeywordMap(false);	
	
			 // byte values are token type ids of the editor library
			 keywords.add("as", (byte) 7);
			 keywords.add("assert", (byte) 6);
			 keywords.add("def", (byte) 6);
			 keywords.add("finally", (byte) 6);
			 keywords.add("in", (byte) 6);
			 keywords.add("property", (byte) 6);
			 keywords.add("package", (byte) 7);
			 keywords.add("import", (byte) 7);
			 keywords.add("byte", (byte) 8);
			 keywords.add("char", (byte) 8);
			 keywords.add("short", (byte) 8);
			 keywords.add("int", (byte) 8);
			 keywords.add("long", (byte) 8);
			 keywords.add("float", (byte) 8);
			 keywords.add("double", (byte) 8);
			 keywords.add("boolean", (byte) 8);
			 keywords.add("void", (byte) 8);
	        
			 // class and interface get the same byte as the primitive type names above.
			 keywords.add("class", (byte) 8);
			 keywords.add("interface", (byte) 8);
	
			 keywords.add("abstract", (byte) 6);
			 keywords.add("final", (byte) 6);
			 keywords.add("private", (byte) 6);
			 keywords.add("protected", (byte) 6);
			 keywords.add("public", (byte) 6);
			 keywords.add("static", (byte) 6);
			 keywords.add("synchronized", (byte) 6);
			 keywords.add("native", (byte) 6);
			 keywords.add("volatile", (byte) 6);
			 keywords.add("transient", (byte) 6);
	        
			 keywords.add("break", (byte) 6);
			 keywords.add("case", (byte) 6);
			 keywords.add("continue", (byte) 6);
			 keywords.add("default", (byte) 6);
			 keywords.add("do", (byte) 6);
			 keywords.add("else", (byte) 6);
			 keywords.add("for", (byte) 6);
			 keywords.add("if", (byte) 6);
			 keywords.add("instanceof", (byte) 6);
			 keywords.add("new", (byte) 6);
			 keywords.add("return", (byte) 6);
			 keywords.add("switch", (byte) 6);
			 keywords.add("while", (byte) 6);
			 
			 keywords.add("throw", (byte) 6);
			 keywords.add("try", (byte) 6);
			 keywords.add("catch", (byte) 6);
			 keywords.add("extends", (byte) 6);
			 keywords.add("finally", (byte) 6);
			 keywords.add("implements", (byte) 6);
			 keywords.add("throws", (byte) 6);
			 
			 // this, null, super, true and false share a byte that no keyword above uses.
			 keywords.add("this", (byte) 4);
			 keywords.add("null", (byte) 4);
			 keywords.add("super", (byte) 4);
			 keywords.add("true", (byte) 4);
			 keywords.add("false", (byte) 4);
		}
	
		
		return keywords;
		}
}
