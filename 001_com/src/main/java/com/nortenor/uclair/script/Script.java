package com.nortenor.uclair.script;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.script.ScriptException;

/**
 * Script Format 클래스
 */
public abstract class Script implements Serializable, Cloneable {
	/**
	 * The serialized form is a version int (1) followed by name and code as UTF strings.
	 * engineName and changes are not written.
	 */
	static final long serialVersionUID = 1L;
	
	private String name;
	private String engineName;
	private String code;
	
	private transient PropertyChangeSupport changes;
	
	/**
	 * Script 객체 생성 Method<br>
	 * @param name Script 이름 또는 함수명
	 * @param engineName 스크립트 엔진 이름(groovy, jython, java)
	 * @return Script Script 객체. 지원하지 않는 엔진이면 null
	 */
	public static final Script createScript(String name, String engineName) {
		// Any other engine name, including null, returns null, so callers must check the result
		// before use.
		Script script = null;
		if( "groovy".equals(engineName) ) {
			script = new GroovyScript(name);
		} else if( "jython".equals(engineName) ) {
			script = new JythonScript(name);
		} else if( "java".equals(engineName) ) {
			script = new JavaCode(name);
		}
		return script;
	}
	
	/**
	 * Reads back what writeObject wrote. An unknown version leaves name and code null. Subclass
	 * fields are transient and are rebuilt here by parsing the restored code, when it parses.
	 */
	private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
		int ver = in.readInt();
		if( ver == 1L ) {
			this.name = in.readUTF();
			this.code = in.readUTF();
			try {
				getFunctionName(this.code);
			} catch( RuntimeException e ) {
				// Stored code that does not parse still loads, as setCode keeps such code too.
			}
		}
	}

	/**
	 * writeUTF rejects null and strings over 65535 encoded bytes, so name and code must be set and
	 * bounded before serializing.
	 */
	private void writeObject( ObjectOutputStream out ) throws IOException {
		out.writeInt(1);
		
		out.writeUTF(this.name);
		out.writeUTF(this.code);
	}

	/**
	 * Runs before any setter in both constructors, because setName fires through changes and would
	 * fail while it is still null.
	 */
	private void initialize() {
		this.name = null;
		this.engineName = null;
		this.code = null;
		
		// Sharing readResolve gives a constructed object and a deserialized one their listener
		// support the same way.
		readResolve();
	}
	
	/**
	 * Called from setName inside the Script constructor, before subclass field initializers run,
	 * so implementations may rely only on the name argument and constants.
	 */
	protected abstract String createDefaultCode(String name);
	
	/**
	 * Code 안에서 함수명을 가져옴
	 * @param code 스크립트 내용(문자열)
	 * @return String 함수명
	 */
	public abstract String getFunctionName(String code);
	
	/**
	 * 기본 invoke 시 넘길 parameter 값 return. 해당 스크립트의 parameter 갯수를 판단하여 값을 결정
	 * @return Object[] parameter 갯수만큼의 기본값
	 */
	public abstract Object[] getDefaultInvokeParameter();
	
	/**
	 * Code 안에 return Type을 문자열로 return
	 * @return String Function의 return type
	 */
	public abstract String getReturnTypeText();
	
	/**
	 * Deserialization skips constructors, so the transient listener support is recreated here.
	 */
	Object readResolve() {
		this.changes = new PropertyChangeSupport(this);
		return this;
	}
	
	/**
	 * Script default 생성자
	 */
	public Script() {
		initialize();
	}
	
	/**
	 * Script 생성자
	 * @param name 함수의 이름
	 */
	public Script(String name) {
		initialize();
		
		setName(name);
	}
	
	/**
	 * Script 함수명 return
	 * @return String 함수명 또는 Script명
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Script 이름을 setting. code가 비어 있으면 기본 code를 생성함.
	 * @param name 함수명 또는 Script명
	 */
	public void setName(String name) {
		// A null name is ignored, so the current name stays when parsing finds no function name.
		if( null == name || this.name == name )
			return;
		
		String old = this.name;
		this.name = name;

		// Generated code is used only while code is empty, so renaming never overwrites existing
		// code. GroovyScript("calc") gets "def void calc() {\n\n}".
		if( null == this.code || this.code.trim().isEmpty() )
			this.code = createDefaultCode(this.name);
		
		this.changes.firePropertyChange("functionName", old, this.name);
	}
	
	/**
	 * Script code return
	 * @return String Script 내용
	 */
	public String getCode() {
		return this.code;
	}

	/**
	 * Script 내용을 setting. Script의 내용을 설정하는 과정에서 구조를 파악하고, Script 관련한 변수를 잡음
	 * @param code Script 내용
	 * @throws ScriptException 스크립트 문제 발생 시
	 */
	public void setCode(String code) throws ScriptException {
		// Null or blank code is ignored and fires no event.
		if( null == code || code.trim().isEmpty() )
			return;
		
		String old = this.code;
		this.code = code;
		
		// 함수의 이름
		setName(getFunctionName(this.code));
		
		// Fires after functionName, since parsing the new code may already have renamed the
		// script.
		this.changes.firePropertyChange("functionCode", old, this.code);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changes.addPropertyChangeListener(listener);
    }

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changes.removePropertyChangeListener(listener);
    }
	
	/**
	 * Property 해제
	 */
	public void dispose() {
		// After dispose, changes is null, so any later setter or listener call throws
		// NullPointerException.
		for( PropertyChangeListener listener : this.changes.getPropertyChangeListeners() )
			this.changes.removePropertyChangeListener(listener);
		this.code = null;
		this.changes = null;
	}
	
	/**
	 * Script Engine 이름을 반환
	 * @return String Script engine name
	 */
	public abstract String getEngineName();
	
	
	/**
	 * Style
	 * def functionName($..parameters) {
	 * 	
	 * }
	 */
	static final class GroovyScript extends Script {
		static final long serialVersionUID = -3669993855155648753L;
		public static final String DEFINITION_STR = "def";
		public static final String DEFAULT_CODE = DEFINITION_STR + " %return %name() {\n\n}";
		public static final String DEFAULT_RETURN_TYPE = "void";
		
		private transient String returnType = DEFAULT_RETURN_TYPE;
		private transient Object[] defaultParameters = new Object[0];
		
		/**
		 * GroovyScript 생성자
		 * @param name Groovy 스크립트 명
		 */
		public GroovyScript(String name) {
			super(name);
		}

		/**
		 * Script Engine 이름을 반환
		 * @return String groovy
		 */
		@Override
		public String getEngineName() {
			return "groovy";
		}
		

		@Override
		protected String createDefaultCode(String name) {
			return DEFAULT_CODE.replace("%name", name).replace("%return", DEFAULT_RETURN_TYPE);
		}
		
		/**
		 * 스크립트 정의부에서 함수명, return type, parameter 갯수를 추출
		 * @param code 스크립트 코드
		 * @return String Script 명
		 */
		@Override
		public String getFunctionName(String code) {
			String result = null;
			
			// Only the text before the first "{" is parsed. Code without "{" makes substring throw
			// StringIndexOutOfBoundsException.
			String trim = code.substring(0, code.indexOf("{")).trim();
			if( trim.length() > 2 ) {
				if( trim.startsWith(DEFINITION_STR) ) {
					trim = trim.substring(DEFINITION_STR.length()).trim();
				}
				
				int startIndex = trim.indexOf("(");
				String parameterStr = trim.substring(startIndex + 1, trim.indexOf(")"));
				
				// One default value per comma-separated parameter: "a, b" gives {0, 0}. "()"
				// splits to one blank entry and gives an empty array.
				String[] params = parameterStr.split(",");
				if( params.length == 1 && params[0].trim().isEmpty() ) {
					this.defaultParameters = new Object[0];
				} else {
					this.defaultParameters = new Object[params.length];
					for( int i = 0; i < params.length; i++ ) {
						this.defaultParameters[i] = 0;
					}
				}
				
				String functionAndReturnStr = trim.substring(0, startIndex).trim();
				// After "def" is removed, the return type and name must be separated by exactly
				// one space. "def int sum(a, b) {" gives type "int" and name "sum", "def sum()"
				// gives "void" and "sum", and anything else returns null.
				String[] f_r_arr = functionAndReturnStr.split(" ");
				if( f_r_arr.length == 1 ) {
					this.returnType = DEFAULT_RETURN_TYPE;
					result = f_r_arr[0];
					
				} else if( f_r_arr.length == 2 ) {
					this.returnType = f_r_arr[0].trim();
					result = f_r_arr[1].trim();
					
				} else{
					System.out.println("Definition is incorrect.");
				}
			} else {
				System.out.println("Definition is incorrect.");
			}
			return result;
		}
		
		@Override
		public Object[] getDefaultInvokeParameter() {
			// TODO 자동으로 GroovyScript에 사용할 변수를 판단해서 넘겨주는 거 완성 시킬 것
			return this.defaultParameters;
		}
		
		@Override
		public String getReturnTypeText() {
			return this.returnType;
		}
	}
	
	/**
	 * Style
	 * functionName($..parameters)
	 */
	static final class JythonScript extends Script {
		static final long serialVersionUID = 1L;
		public static final String DEFINITION_STR = "def";
		public static final String DEFAULT_CODE = DEFINITION_STR + " %name():\n\t";
		
		private transient Object[] defaultParameters = new Object[0];
		
		/**
		 * JythonScript 생성자
		 * @param name Jython 스크립트 명
		 */
		public JythonScript(String name) {
			super(name);
		}
		
		@Override
		protected String createDefaultCode(String name) {
			return DEFAULT_CODE.replace("%name", name);
		}

		@Override
		public Object[] getDefaultInvokeParameter() {
			return this.defaultParameters;
		}

		/**
		 * Script Engine 이름을 반환
		 * @return String jython
		 */
		@Override
		public String getEngineName() {
			return "jython";
		}
		
		/**
		 * 스크립트 첫 줄의 정의부에서 함수명과 parameter 갯수를 추출
		 * @param code 스크립트 코드
		 * @return String Script 명
		 */
		@Override
		public String getFunctionName(String code) {
			String result = null;
			
			// The definition must end at the first newline. Code without "\n" makes substring
			// throw. "def run(x):" gives name "run" and one parameter.
			String trim = code.substring(0, code.indexOf("\n")).trim();
			if( trim.length() > 2 ) {
				if( trim.startsWith(DEFINITION_STR) ) {
					trim = trim.substring(DEFINITION_STR.length()).trim();
				}
				
				int startIndex = trim.indexOf("(");
				String parameterStr = trim.substring(startIndex + 1, trim.indexOf(")"));
				
				String[] params = parameterStr.split(",");
				if( params.length == 1 && params[0].trim().isEmpty() ) {
					this.defaultParameters = new Object[0];
				} else {
					this.defaultParameters = new Object[params.length];
					for( int i = 0; i < params.length; i++ ) {
						// Jython parameters default to the string "A" rather than 0.
						this.defaultParameters[i] = "A";
					}
				}
				
				String functionAndReturnStr = trim.substring(0, startIndex).trim();
				String[] f_r_arr = functionAndReturnStr.split(" ");
				// No return type is kept for Jython. With two tokens the second one is taken as
				// the name.
				if( f_r_arr.length == 1 ) {
					result = f_r_arr[0];
					
				} else if( f_r_arr.length == 2 ) {
					result = f_r_arr[1].trim();
					
				} else{
					System.out.println("Definition is incorrect.");
				}
			} else {
				System.out.println("Definition is incorrect.");
			}
			return result;
		}

		@Override
		public String getReturnTypeText() {
			// Jython definitions carry no return type, so this always returns null.
			return null;
		}
	}
	
	/**
	 * Style
	 * public $return $name($...parameters)
	 * [throws exception] {
	 * 
	 * }
	 */
	static final class JavaCode extends Script {
		static final long serialVersionUID = -1L;
		public static final String DEFINITION_STR = "public";
		public static final String DEFAULT_CODE = DEFINITION_STR + " %return %name() {\n\n}";
		public static final String DEFAULT_RETURN_TYPE = "void";
		
		private transient String returnType = DEFAULT_RETURN_TYPE;
		private transient Object[] defaultParameters = new Object[0];
		
		/**
		 * JavaCode 생성자
		 * @param name 함수명
		 */
		public JavaCode(String name) {
			super(name);
		}

		/**
		 * Script Engine 이름을 반환
		 * @return String java
		 */
		@Override
		public String getEngineName() {
			return "java";
		}
		

		@Override
		protected String createDefaultCode(String name) {
			return DEFAULT_CODE.replace("%name", name).replace("%return", DEFAULT_RETURN_TYPE);
		}

		@Override
		public String getFunctionName(String code) {
			String result = null;
			
			// Parsing matches GroovyScript, with "public" as the prefix. For "public int sum(a, b)
			// throws Exception {" only the part before "(" decides type and name, giving "int" and
			// "sum".
			String trim = code.substring(0, code.indexOf("{")).trim();
			if( trim.length() > 2 ) {
				if( trim.startsWith(DEFINITION_STR) ) {
					trim = trim.substring(DEFINITION_STR.length()).trim();
				}
				
				int startIndex = trim.indexOf("(");
				String parameterStr = trim.substring(startIndex + 1, trim.indexOf(")"));
				
				String[] params = parameterStr.split(",");
				if( params.length == 1 && params[0].trim().isEmpty() ) {
					this.defaultParameters = new Object[0];
				} else {
					this.defaultParameters = new Object[params.length];
					for( int i = 0; i < params.length; i++ ) {
						this.defaultParameters[i] = 0;
					}
				}
				
				String functionAndReturnStr = trim.substring(0, startIndex).trim();
				String[] f_r_arr = functionAndReturnStr.split(" ");
				if( f_r_arr.length == 1 ) {
					this.returnType = DEFAULT_RETURN_TYPE;
					result = f_r_arr[0];
					
				} else if( f_r_arr.length == 2 ) {
					this.returnType = f_r_arr[0].trim();
					result = f_r_arr[1].trim();
					
				} else{
					System.out.println("Definition is incorrect.");
				}
			} else {
				System.out.println("Definition is incorrect.");
			}
			return result;
		}

		@Override
		public Object[] getDefaultInvokeParameter() {
			return this.defaultParameters;
		}

		@Override
		public String getReturnTypeText() {
			return this.returnType;
		}
	}
}
