package com.nortenor.uclair.script;

import com.nortenor.common.NaruAssert;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptException;

/**
 * ScriptEngine 풀링을 위한 클래스
 */
public class ScriptEnginePool {
	/**
	 * ScriptEnginePool의 최대 엔진 수는 100개
	 */
	public static final int MAX_POOL_SIZE = 100;
	
	/**
	 * ScriptEnginePool의 기본 Pool Size 임
	 * Thread를 넘길때 기존 Thread 하나 당 독립된 Engine을 가지도록
	 * Thread를 기준으로 설정해야한다.
	 */
	public static final int DEFAULT_POOL_SIZE = 20;
	
	/**
	 * ScriptEngine을 보관하는 BlockingQueue 참조변수
	 */
	private BlockingQueue<ScriptEngine> engineQueue;
	
	/**
	 * ScriptEngine 생성을 위한 ScriptEngineFactory 참조변수
	 */
	private ScriptEngineFactory factory;
	
	/**
	 * 사전 설정을 위한 bindings
	 */
	private boolean availableBindings;
	private Bindings bindings;
	
	/**
	 * 사전 설정을 위한 context
	 */
	private boolean availableContext;
	private ScriptContext context;
	
	/**
	 * 적용할 초기 풀 사이즈
	 */
	private int initPoolSize;
	
	/**
	 * 최대로 적용할 수 있는 ScriptEngine 개수
	 */
	private int maxPoolSize;
	
	/**
	 * 현재 ScriptEnginePool내에 생성된 ScriptEngine의 개수
	 */
	private AtomicInteger currentSize;
	
	/**
	 * 수행할 함수 내부
	 */
	private String functionCode;
	
	/**
	 * System 내부에서 독립적으로 수행할 ScriptEngine
	 */
	private ScriptEngine runnableTaskEngine;
	
	/**
	 * ScriptEngine을 제작하여 return함.
	 * @return ScriptEngine 한개 ScriptEngine 개체. 사전 function 적용에 실패하면 null
	 */
	private ScriptEngine createEngine() {
		// Every engine receives the same context or bindings instance, so state kept there is
		// shared across engines.
		ScriptEngine engine = this.factory.getScriptEngine();
		if( this.availableContext )
			engine.setContext(context);
		if( this.availableBindings )
			engine.setBindings(bindings, ScriptContext.GLOBAL_SCOPE);
		
		// An engine whose preloaded function code fails to evaluate is dropped, not counted, and
		// null is returned.
		if( null != this.functionCode ) {
			try {
				engine.eval(this.functionCode);
			} catch (ScriptException e) {
				e.printStackTrace();
				engine = null;
			}
		}
		if( null != engine ) {
			this.currentSize.incrementAndGet();
		}
		
		return engine;
	}
	
	/**
	 * ScriptEngine을 새로 생성할 수 있는지 확인
	 * @return boolean true or false. true인 경우 새로운 ScriptEngine 생성이 가능
	 */
	private boolean isCreatable() {
		// The count only rises. Engines are never subtracted, not even by dispose.
		return this.currentSize.get() < this.maxPoolSize;
	}
	
	/**
	 * 독립적으로 기동할 ScriptEngine instance 생성
	 * @return ScriptEngine 독립 ScriptEngine. 사전 function 적용에 실패하면 null
	 */
	ScriptEngine getExclusiveEngine() {
		// One engine is created lazily and reused. It is not in the queue or in currentSize. If
		// the function code fails it stays null, so the next call tries again.
		if( null == this.runnableTaskEngine ) {
			this.runnableTaskEngine = this.factory.getScriptEngine();
			if( this.availableContext )
				this.runnableTaskEngine.setContext(this.context);
			if( this.availableBindings )
				this.runnableTaskEngine.setBindings(this.bindings, ScriptContext.GLOBAL_SCOPE);
			
			if( null != this.functionCode ) {
				try {
					this.runnableTaskEngine.eval(this.functionCode);
				} catch (ScriptException e) {
					e.printStackTrace();
					System.out.println("사용자함수 사전 내용 적용 중 문제가 발생했습니다.");
					this.runnableTaskEngine = null;
				}
			}
		}
		return this.runnableTaskEngine;
		
	}
	
	/**
	 * 기본 풀 사이즈를 적용한 생성자
	 * @param factory ScriptEngineFactory instance
	 */
	public ScriptEnginePool(ScriptEngineFactory factory) {
		this(factory, DEFAULT_POOL_SIZE, MAX_POOL_SIZE);
	}
	
	/**
	 * 생성자
	 * 초기 생성 크기와 최대 생성 크기를 할당한다.
	 * @param factory ScriptEngineFactory instance
	 * @param initPoolSize 초기 생성하는 ScriptEngine 크기
	 * @param maxPoolSize 필요에 따라 생성할 수 있는(이 개수보다 많이 생성하지 않음) ScriptEngine 최대 크기
	 */
	public ScriptEnginePool(ScriptEngineFactory factory, int initPoolSize, int maxPoolSize) {
		NaruAssert.isNotNull(factory);
		
		this.factory = factory;
		this.availableBindings = false;
		this.availableContext = false;
		this.initPoolSize = initPoolSize;
		this.maxPoolSize = maxPoolSize;
	}
	
	/**
	 * Bindings 설정 & 기본 ScriptEnginePool 사이즈 적용 생성자
	 * @param factory ScriptEngineFactory instance
	 * @param bindings 응용프로그램 실행 전에 초기화 해야하는 변수
	 */
	public ScriptEnginePool(ScriptEngineFactory factory, Bindings bindings) {
		this(factory, bindings, DEFAULT_POOL_SIZE, MAX_POOL_SIZE);
	}
	
	/**
	 * 최초 설정이 필요한 Bindings instance와 풀 크기를 설정하는 생성자
	 * @param factory ScriptEngineFactory instance
	 * @param bindings 응용프로그램 실행 전에 초기화 해야하는 변수
	 * @param initPoolSize 초기에 생성할 ScriptEngine의 개수
	 * @param maxPoolSize 최대로 생성할 수 있는 ScriptEngine 개수
	 */
	public ScriptEnginePool(ScriptEngineFactory factory, Bindings bindings, int initPoolSize, int maxPoolSize) {
		NaruAssert.isNotNull(factory);
		
		this.factory = factory;
		// Bindings and context are set by separate constructors, so at most one of them is
		// applied.
		this.availableBindings = null != bindings;
		this.bindings = bindings;
		this.availableContext = false;
		this.initPoolSize = initPoolSize;
		this.maxPoolSize = maxPoolSize;
	}
	
	/**
	 * 기본 ScriptEnginePool 사이즈를 적용하여 context가 존재하는 경우 생성자
	 * @param factory ScriptEngineFactory instance
	 * @param context 응용프로그램 실행 전에 적용할 ScriptContext
	 */
	public ScriptEnginePool(ScriptEngineFactory factory, ScriptContext context) {
		this(factory, context, DEFAULT_POOL_SIZE, MAX_POOL_SIZE);
	}
	
	/**
	 * ScriptContext instance를 생성할 때 적용해야 하는 생성자
	 * @param factory ScriptEngineFactory instance
	 * @param context 응용프로그램 실행 전에 적용할 ScriptContext
	 * @param initPoolSize 최초 생성 크기
	 * @param maxPoolSize 최대 생성 크기
	 */
	public ScriptEnginePool(ScriptEngineFactory factory, ScriptContext context, int initPoolSize, int maxPoolSize) {
		NaruAssert.isNotNull(factory);
		
		this.factory = factory;
		this.availableBindings = false;
		this.availableContext = null != context;
		this.context = context;
		this.initPoolSize = initPoolSize;
		this.maxPoolSize = maxPoolSize;
	}
	
	/**
	 * 기동 시 함께 반영할 실행할 함수 내부 code를 설정
	 * @param functionCode 수행할 함수 내부
	 */
	public void setFunctionCode(String functionCode) {
		// An empty string is stored as null so engines skip the eval step.
		if( null != functionCode && !functionCode.isEmpty() )
			this.functionCode = functionCode;
		else
			this.functionCode = null;
	}
	
	/**
	 * ScriptEnginePool을 초기화하고 초기 크기만큼 ScriptEngine을 생성
	 * 생성자와 setFunctionCode로 설정한 이후에 호출해야 적용됨
	 */
	public void initializePool() {
		// Must run before get, put, getCurrentPoolSize or dispose, since the queue and counter are
		// created here. The capacity is maxPoolSize, so an initPoolSize above it makes add throw
		// IllegalStateException.
		this.engineQueue = new LinkedBlockingQueue<ScriptEngine>(this.maxPoolSize);
		this.currentSize = new AtomicInteger();
		
		for( int i = 0; i < this.initPoolSize; i++ ) {
			// add rejects null, so a function code that fails to evaluate makes this throw
			// NullPointerException.
			engineQueue.add(createEngine());
		}
	}
	
	/**
	 * ScriptEnginePool 초기화 및 생성(pool size 변경 시)
	 * @param initPoolSize 설정 변경하려는 초기 풀 크기
	 * @param maxPoolSize 설정 변경하려는 최대 생성 개수
	 */
	public void initializePool(int initPoolSize, int maxPoolSize) {
		this.initPoolSize = initPoolSize;
		this.maxPoolSize = maxPoolSize;
		
		// Builds a fresh queue and counter. Engines handed out earlier are not tracked by the new
		// ones.
		initializePool();
	}
	
	/**
	 * 초기화 데이터 초기화 개수 반환
	 * @return int 초기 pool initial size
	 */
	public int getInitPoolSize() {
		return this.initPoolSize;
	}
	
	/**
	 * 초기화 데이터 최대 사이즈 return
	 * @return int 최대 ScriptEngine 개수
	 */
	public int getMaxPoolSize() {
		return this.maxPoolSize;
	}
	
	/**
	 * 현재 생성한 ScriptEngine 개수
	 * @return int 현재 생성된 ScriptEngine 개수
	 */
	public int getCurrentPoolSize() {
		return this.currentSize.get();
	}
	
	/**
	 * ScriptEngine을 BlockingQueue에서 불러오는 함수
	 * @param timeout 최대 개수에 도달했을 때 Queue에서 poll 시 대기할 시간(ms)
	 * @return ScriptEngine instance. 얻지 못하면 null
	 */
	public ScriptEngine get(int timeout) {
		boolean nonBlocking = false;
		
		ScriptEngine engine = null;
		// 남은 engine이 있으면 사용하고, 없으면 새로 생성하거나 반환될 때까지 대기
		engine = this.engineQueue.poll();
		if( null != engine ) {
			nonBlocking = true;
		} else {
			// New engines are created only while fewer than maxPoolSize exist. Beyond that the
			// caller waits up to timeout ms for a returned engine.
			synchronized( this ) {
				if( isCreatable() ) {
					nonBlocking = true;
					try {
						engine = createEngine();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if( !nonBlocking ) {
				try {
					engine = this.engineQueue.poll(timeout, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		
		// The message is printed only after a timed wait. A failed creation returns null with just
		// the stack trace.
		if( !nonBlocking && null == engine )
			System.out.println("ScriptEnginePool에 지정된 최대 크기의 engine수를 초과하여 Engine을 얻지 못했습니다. " + this.maxPoolSize);
		
		return engine;
	}

	/**
	 * 사용한 ScriptEngine을 반환하기 위한 ScriptEngine return용 함수
	 * @param engine 사용한 이후 추가하려는 ScriptEngine instance
	 */
	public void put(ScriptEngine engine) {
		// offer drops the engine without error when the queue already holds maxPoolSize engines.
		if( null != engine )
			this.engineQueue.offer(engine);
	}
	
	/**
	 * ScriptEnginePool이 담고 있는 ScriptEngine을 해제한다.
	 */
	public void dispose() {
		// Only empties the queue. currentSize keeps its value, so isCreatable still counts the
		// discarded engines.
		this.engineQueue.clear();
	}
}
