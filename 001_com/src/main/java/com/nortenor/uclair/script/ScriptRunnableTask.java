package com.nortenor.uclair.script;

import javax.script.CompiledScript;
import javax.script.ScriptException;

/**
 * Script Thread 기동&수행을 위한 run method
 */
public class ScriptRunnableTask implements Runnable {
	private static EngineManager engineManager = EngineManager.getInstance();
	
	/**
	 * Task의 이름
	 */
	private String name;
	
	/**
	 * 실행할 Script 코드
	 */
	private String code;
	
	/**
	 * runCount를 보호하는 lock
	 */
	private final Object runLock = new Object();
	
	/**
	 * 현재 수행 중인 evaluation 수 (runLock으로 보호). 0보다 크면 실행 중
	 */
	private int runCount = 0;
	
	/**
	 * 실행 중일 때 중복 실행을 허용할 것인지 여부
	 */
	private boolean allowDuplicateRun;
	
	/**
	 * code가 오류가 있는 code인 경우 true오류가 있는 코드면 실행 실패
	 */
	private boolean hasError = false;
	
	/**
	 * 오류 값을 담아놓고 나중에 어떤 문제가 발생했는지 report할 수 있는 값을 tracking
	 */
	private Throwable error = null;
	
	/**
	 * Script의 실행 결과
	 */
	private Object result;
	
	/**
	 * compiled된 상태의 script
	 */
	private transient CompiledScript compiled;
	
	/**
	 * ScriptRunnableTask 생성자
	 * @param taskName 해당 Script Task 이름
	 * @param code Script code
	 * @param allowDuplicateRun 중복 실행을 허용할 것인지 여부
	 */
	public ScriptRunnableTask(String taskName, String code, boolean allowDuplicateRun) {
		// The stored name gets " ScriptRunnableTask" appended, so "calc" becomes "calc
		// ScriptRunnableTask".
		this.name = taskName + " ScriptRunnableTask";
		
		this.code = code;
		
		this.allowDuplicateRun = allowDuplicateRun;
		
		this.hasError = false;
		this.error = null;
		this.result = null;
	}

	/**
	 * 해당 Script Task 이름
	 * @return String 해당 task의 이름 return
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * 현재 실행 중인 script의 상태를 확인
	 * @return boolean 현재 실행중인 상태의 Script인지 return. true이면 실행 중
	 */
	public boolean isRunning() {
		synchronized (this.runLock) {
			return this.runCount > 0;
		}
	}
	
	/**
	 * 현재 실행된 Script code의 오류 여부를 판단
	 * @return boolean Script 코드에서 문제가 있어서 적용할 수 없는지 판단
	 *   true이면 오류가 존재하고 수행되지 않음
	 */
	public boolean hasError() {
		return this.hasError;
	}

	/**
	 * 현재 오류의 throwable message를 추적하기 위해 return
	 * @return Throwable return할 오류 생성시 발생된 exception instance
	 */
	public Throwable getError() {
		return this.error;
	}

	/**
	 * Script 실행 결과
	 * @return Object script를 실행해서 나오는 결과
	 */
	public Object getResult() {
		return this.result;
	}

	/**
	 * Script 기동을 위한 함수 재정의 부분
	 * ScriptEngine을 획득하지 못한 경우(NullPointerException)와
	 * 스크립트 오류(ScriptException)는 내부에서 처리함
	 */
	@Override
	public void run() {
		// 오류가 있는 코드인경우 syncEval 수행하지 않음
		if( this.hasError ) {
			// hasError is never cleared here, so after one ScriptException every later run is
			// skipped.
			System.out.println(this.name + "의 스크립트에는 오류가 있습니다. 실행되지 않습니다.");
			this.result = null;
		} else {
			// task가 수행 중일때의 처리 로직
			boolean refuse;
			synchronized (this.runLock) {
				refuse = this.runCount > 0 && !this.allowDuplicateRun;
				if( !refuse ) {
					this.runCount++;
				}
			}
			// The check and the count are one step under the lock. A refused duplicate leaves the
			// count to the run still in progress.
			if( refuse ) {
				System.out.println(this.name + " ScriptRunnableTask는 이미 실행 중이어서 실행되지 않습니다.");
			} else {
				try {
					if( null != this.compiled ) {
						this.result = this.compiled.eval();
					} else {
						this.result = EngineManager.getInstance().syncEval(this.code);
					}
				} catch (NullPointerException e) {
					// A NullPointerException is treated as failure to obtain an engine. result
					// is cleared and hasError stays false.
					this.result = null;
					System.out.println(this.name + " 을 ScriptEngine 얻기에 실패하여 실행하지 못했습니다.");
				} catch (ScriptException e) {
					this.result = null;
					this.hasError = true;
					this.error = e;
					e.printStackTrace();
				} finally {
					// The count drops on every path including exceptions, so the task stops
					// running when the last overlapping evaluation ends.
					synchronized (this.runLock) {
						this.runCount--;
					}
				}
			}
		}
	}
}
