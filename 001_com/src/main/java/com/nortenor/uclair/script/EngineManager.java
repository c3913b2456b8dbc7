package com.nortenor.uclair.script;

import com.nortenor.uclair.script.functions.IFunction;
import com.nortenor.uclair.script.functions.ISystemFunction;
import com.nortenor.uclair.script.functions.ITagFunction;
import com.nortenor.uclair.threads.ThreadPoolManager;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Holds one static instance chosen by createInstance: Runtime with pooled engines, or Designtime
 * with a fresh engine per request.
 */
public abstract class EngineManager {
    public static final String DEFAULT_ENGINE_NAME = IScriptConstants.ENGINE_NAME_GROOBY;
    /**
     * %1s, %2d and %3d are width flags, not argument positions. String.format fills them in order
     * with the engine name, the initial pool size and the maximum pool size.
     */
    public static final String INIT_EXECUTE_SCRIPT =
            "Sys.print(\"Start Engines-->\");\n"
                    + "Sys.print(\"Engine Name: %1s\");\n"
                    + "Sys.print(\"init pool size: %2d, max pool size: %3d\");";

    /**
     * Null until createInstance, and null again after disposeEngines.
     */
    private static EngineManager singleton;

    /**
     * Check the script engine name is supportable engine.
     *
     * @param engineName
     * @return <code>true</code> if the engine is supportable engine, <code>false</code> otherwise.
     */
    public static boolean isSupportableEngine(String engineName) {
        // The match is exact and case-sensitive, and a null name gives false. ENGINE_NAME_NARU is
        // not in this list.
        boolean result = (null != engineName);
        if (result) {
            result = ((engineName.equals(IScriptConstants.ENGINE_NAME_GROOBY))
                    || (engineName.equals(IScriptConstants.ENGINE_NAME_JAVA))
                    || (engineName.equals(IScriptConstants.ENGINE_NAME_JAVASCRIPT))
                    || (engineName.equals(IScriptConstants.ENGINE_NAME_JRUBY))
                    || (engineName.equals(IScriptConstants.ENGINE_NAME_JYTHON)));
        }
        return result;
    } //end isSupportableEngine

    public static boolean isCompilableEngine(ScriptEngine engine) {
        return (engine instanceof Compilable);
    } //end isCompilableEngine

    /**
     * Create engine manager instance.<br>
     * The manager<br>
     * <p>1. {@code behaivor} is <code>true</code><br>
     * uClair runtime.<br>
     * <p>2. {@code behaivor} is <code>false</code><br>
     * uClair design time.<br>
     *
     * @param behaivor <code>true</code> uClair runtime, <code>false</code> design, no pooling
     * @return
     */
    public static EngineManager createInstance(boolean behaivor) {
        return createInstance(behaivor, DEFAULT_ENGINE_NAME);
    } //end createInstance

    /**
     * Create engine manager instance.<br>
     * The manager<br>
     * <p>1. {@code behaivor} is <code>true</code><br>
     * uClair runtime.<br>
     * <p>2. {@code behaivor} is <code>false</code><br>
     * uClair design time.<br>
     *
     * @param behaivor <code>true</code> uClair runtime, <code>false</code> design, no pooling
     * @return
     */
    public static EngineManager createInstance(boolean behaivor, String defaultEngineName) {
        // Each call replaces the stored instance; the previous one is not disposed here.
        if (behaivor) {
            singleton = new Runtime(defaultEngineName);
        } else {
            singleton = new Designtime(defaultEngineName);
        }
        return singleton;
    } //end createInstance

    /**
     * Get the script engine manager instance.
     *
     * @return
     */
    public static EngineManager getInstance() {
        return singleton;
    } //end getInstance

    /**
     * Dispose the engine manager.<br>
     * If the engine manager is a pooling engine manager, dispose engine pooling.
     */
    public static void disposeEngines() {
        // A second call finds null and only sets null again.
        if (null != singleton) {
            singleton.dispose();
        }
        singleton = null;
    } //end disposeEngines

    private String defaultEngineName;
    private ScriptEngineManager engineCreator;
    private ScriptEngineFactory engineFactory;

    /**
     * A TreeMap keyed by script name, so scripts are evaluated and concatenated in name order, not
     * in the order they were added.
     */
    private Map<String, Script> registeredScriptMap;

    /**
     * Create script engine manager instance.<br>
     * If the engine is a pooling engine, each functions is bounding when script engine is created.<br>
     * If the engine isn't a pooling engine, each functions is not bounding now.
     */
    protected EngineManager(String defaultEngineName) {
        this.defaultEngineName = defaultEngineName;
        this.initialize();
    } //end Constructor

    /**
     * Initialize engine manager.
     */
    protected void initialize() {
        this.engineCreator = new ScriptEngineManager();
        // Picks the first factory that lists the default name among its names. With no match
        // engineFactory stays null, and createEngine then throws NullPointerException.
        for (ScriptEngineFactory creator : this.engineCreator.getEngineFactories()) {
            if (creator.getNames().contains(this.getDefaultEngineName())) {
                this.engineFactory = creator;
                break;
            }
        } //end for creator

        this.registeredScriptMap = new TreeMap<>();
    } //end initialize

    /**
     * Configure script engine.
     *
     * @param engine
     */
    protected void configureEngine(ScriptEngine engine) {
        // The engine gets the manager's global Bindings object itself, so later setBindings calls
        // are seen by it. Registered scripts then run in name order; one that fails is printed and
        // skipped, and the rest still load.
        if (null != engine) {
            //바인딩
            engine.setBindings(engineCreator.getBindings(), ScriptContext.GLOBAL_SCOPE);
            //함수
            for (Script script : registeredScriptMap.values()) {
                try {
                    engine.eval(script.getCode());
                } catch (ScriptException e) {
                    e.printStackTrace();
                    System.out.println(script.getName() + " is not bounded. [causes :" + e.getMessage() + "]");
                }
            } //end for script
        } //end if
    } //end configureEngine

    /**
     * Joins all registered scripts with the platform line separator, and an empty registry gives
     * an empty string. Runtime hands this to the pool once, in initEngines.
     */
    protected String getFunctionCode() {
        StringBuffer sb = new StringBuffer();
        for (Script script : registeredScriptMap.values()) {
            sb.append(script.getCode());
            sb.append(System.getProperty("line.separator"));
        } //end for
        return sb.toString();
    } //end getFunctionCode

    /**
     * Get script engine factory.
     *
     * @return
     */
    protected ScriptEngineFactory getEngineFactory() {
        return this.engineFactory;
    } //end getEngineFactory

    /**
     * Get configured script engine instance.
     *
     * @return
     */
    protected ScriptEngine createEngine() {
        // Not configured here; callers run configureEngine on the result.
        return this.engineFactory.getScriptEngine();
    } //end createEngine

    /**
     * Get the default script engine name.
     *
     * @return
     */
    public String getDefaultEngineName() {
        return this.defaultEngineName;
    } //end getDefaultEngineName

    /**
     * Get the system function object.<br>
     * Mapping 'Sys' bindings object.<br>
     * <code>ISystemFunction</code> interface.
     *
     * @return
     */
    public ISystemFunction getSystemFunction() {
        // Null if nothing is bound under "Sys". A binding of another type throws
        // ClassCastException.
        return (ISystemFunction) engineCreator.getBindings().get("Sys");
    } //end getSystemFunction

    /**
     * Get the tag function object.<br>
     * Mapping 'Tag' bindings object.<br>
     * <code>ITagFunction</code> interface.
     *
     * @return
     */
    public ITagFunction getTagFunction() {
        return (ITagFunction) engineCreator.getBindings().get("Tag");
    } //end getTagFunction

    /**
     * Get the binding object map.
     *
     * @return
     */
    public Bindings getBindings() {
        return engineCreator.getBindings();
    } //end getBindings

    /**
     * Add binding objects.<br>
     * Gets each object name using at script.<br>
     * Gets each bind object.
     *
     * @param functions
     */
    public void setBindings(Map<String, IFunction> functions) {
        // A null map does nothing. Names already bound are overwritten, and other bindings are
        // kept.
        if (null == functions) {
            return;
        }

        Bindings bindings = engineCreator.getBindings();
        for (String key : functions.keySet()) {
            if (bindings.containsKey(key)) {
                bindings.remove(key);
            }
            bindings.put(key, functions.get(key));
        } //end for key
        // Writes the same global Bindings back, and engines configured from it share it.
        engineCreator.setBindings(bindings);
    } //end setBindings

    /**
     * Release binding objects.
     *
     * @param functionNames
     */
    public void releaseBindings(List<String> functionNames) {
        // Names that are not bound are ignored.
        if (null == functionNames) {
            return;
        }

        Bindings bindings = engineCreator.getBindings();
        for (String key : functionNames) {
            if (bindings.containsKey(key)) {
                bindings.remove(key);
            }
        } //end for key
        engineCreator.setBindings(bindings);
    } //end releaseBindings

    /**
     * Get the one script engine instance for synchronous evaluation.
     *
     * @return
     */
    public ScriptEngine getEngine() {
        // Passes timeout 0 to the subclass; Designtime ignores it.
        return this.getEngine(0);
    } //end getEngine

    /**
     * Get the one script engine instance for synchronous evaluation.<br>
     * If the engine manger is not a pooling engine, the parameter is not used.<br>
     *
     * @param timeout
     * @return
     */
    public abstract ScriptEngine getEngine(int timeout);

    /**
     * Get the one engine from pooling.
     *
     * @return
     */
    abstract ScriptEngine getExclusiveEngine();

    /**
     * Release script engine.
     *
     * @param engine
     */
    public abstract void releaseEngine(ScriptEngine engine);

    /**
     * Initialize engine pool.
     */
    public abstract void initEngines();

    /**
     * Initialize engine pool.<br>
     * If the engine manger is not a pooling engine, the parameter is not used.
     *
     * @param initSize
     * @param maxSize
     */
    public abstract void initEngines(int initSize, int maxSize);

    /**
     * Asynchronous script execution with {@code ThreadPoolManager}.
     *
     * @param task
     */
    public abstract void asyncEval(ScriptRunnableTask task);

    /**
     * Asynchronous script execution with {@code ThreadPoolManager}.
     *
     * @param code
     */
    public abstract void asyncEval(String code);

    /**
     * Synchronous script execution.
     *
     * @param code
     * @return
     */
    public abstract Object syncEval(String code) throws ScriptException;

    /**
     * Dispose engine manager.
     */
    public void dispose() {
        // After this, getBindings and createEngine throw NullPointerException, so the manager
        // cannot be used again.
        this.defaultEngineName = null;
        this.engineCreator = null;
        this.engineFactory = null;

        this.registeredScriptMap.clear();
    } //end dispose

    /**
     * Validate a script.
     *
     * @param code
     * @param variables
     * @param values
     * @return
     * @throws ScriptException
     */
    public boolean validate(String code, String[] variables, Object[] values) throws ScriptException {
        // The count check applies only when both arrays are given. If either is null, no variables
        // are set.
        if (((null != variables) && (null != values)) && (variables.length != values.length)) {
            throw new ScriptException("Variable count is not match. " + this.getDefaultEngineName());
        }

        ScriptEngine engine = getEngine();
        if (null != engine) {
            if ((null != variables) && (null != values)) {
                for (int i = 0; i < variables.length; i++) {
                    engine.put(variables[i], values[i]);
                } //end for int i
            }
            try {
                engine.eval(code);
            } catch (Exception e) {
                // A NullPointerException as the direct cause counts as a valid script. So does one
                // two causes deep with a null message. Any other failure is rethrown wrapped in a
                // ScriptException.
                if (e.getCause() instanceof NullPointerException) {
                    //Tag getValue 함수시 변수가 값을 참조 못함 무시
                    return true;
                } else if ((null != e.getCause())
                        && (e.getCause().getCause() instanceof NullPointerException)
                        && (null == e.getCause().getCause().getMessage())) {
                    return true;
                } else {
                    throw new ScriptException(e);
                }
            } finally {
                // Runs on every path, including the returns inside the catch, so a pooled engine
                // always goes back.
                releaseEngine(engine);
            }
        } else {
            throw new ScriptException("Not exist ScriptEngine : " + this.getDefaultEngineName());
        } //end if
        return true;
    } //end validate

    /**
     * Validate a script.
     *
     * @param code
     * @return
     * @throws ScriptException
     */
    public boolean validate(String code) throws ScriptException {
        ScriptEngine engine = getEngine();
        if (null != engine) {
            try {
                engine.eval(code);
            } catch (Exception e) {
                if (e.getCause() instanceof NullPointerException) {
                    //Tag getValue 함수시 변수가 값을 참조 못함 무시
                    return true;
                } else if ((null != e.getCause()) && (e.getCause().getCause() instanceof NullPointerException) && (null == e.getCause().getCause().getMessage())) {
                    return true;
                } else {
                    throw new ScriptException(e);
                }
            } finally {
                releaseEngine(engine);
            }
        } else {
            throw new ScriptException("Not exist ScriptEngine : " + this.getDefaultEngineName());
        } //endIf
        return true;
    } //end validate

    /**
     * Validate a script.
     *
     * @param code
     * @param functionName
     * @return
     * @throws ScriptException
     */
    public boolean validate(String code, String functionName, Object[] args) throws ScriptException {
        ScriptEngine engine = getEngine();
        if (null != engine) {
            try {
                engine.eval(code);
                // The function is invoked only on an Invocable engine, after the code defining it
                // has been evaluated. Otherwise only evaluation is checked.
                if ((null != functionName) && (engine instanceof Invocable)) {
                    ((Invocable) engine).invokeFunction(functionName, args);
                }
            } catch (Exception e) {
                if (e.getCause() instanceof NullPointerException) {
                    //Tag getValue 함수시 변수가 값을 참조 못함 무시
                    return true;
                } else if ((null != e.getCause()) && (e.getCause().getCause() instanceof NullPointerException) && (null == e.getCause().getCause().getMessage())) {
                    return true;
                } else {
                    throw new ScriptException(e);
                }
            } finally {
                releaseEngine(engine);
            }
        } else {
            throw new ScriptException("Not exist ScriptEngine : " + this.getDefaultEngineName());
        } //endIf
        return true;
    } //end validate

    /**
     * Returns false for null or for a name already registered, and the existing script is kept.
     * Runtime pools only see the function code captured at initEngines, so a script added later
     * reaches only Designtime engines and pools created afterwards.
     */
    public boolean addScript(Script script) {
        boolean result = false;
        if ((null != script) && (!registeredScriptMap.containsKey(script.getName()))) {
            this.registeredScriptMap.put(script.getName(), script);
            result = true;
        }
        return result;
    } //end addScript

    /**
     * Replaces only a name already registered; returns false otherwise.
     */
    public boolean updateScript(Script script) {
        boolean result = false;
        if ((null != script) && (registeredScriptMap.containsKey(script.getName()))) {
            this.registeredScriptMap.put(script.getName(), script);
            result = true;
        }
        return result;
    } //end updateScript

    /**
     * Registers a renamed script under its new name in place of oldName.
     */
    public boolean renameScript(String oldName, Script script) {
        if ((null == script) || (registeredScriptMap.containsKey(script.getName())
                && !script.getName().equals(oldName))) {
            return false;
        }
        this.registeredScriptMap.remove(oldName);
        return addScript(script);
    } //end renameScript

    public boolean removeScript(Script script) {
        boolean result = false;
        if (null != script) {
            // The entry under this name is removed whatever object it holds, but true is returned
            // only when it was this same instance.
            result = (this.registeredScriptMap.remove(script.getName()) == script);
        }
        return result;
    } //end removeScript


    /**
     * 스크립트 엔진을 풀링으로 관리 및 제어 하는 관리자<br/>
     */
    static class Runtime extends EngineManager {
        /**
         * Null until initEngines; getEngine, releaseEngine, syncEval and dispose all need it.
         */
        private ScriptEnginePool enginePool;

        /**
         * 생성자<br/>
         *
         * @param defaultEngineName
         */
        public Runtime(String defaultEngineName) {
            super(defaultEngineName);
        } //end Constructor

        /**
         * 독립 스크립트 엔진을 제공받는다.<br/>
         * 이 메서드는 using scope가 순수하게 실행 체인이 계속 되어지는 동안만 접근 가능 하도록
         * 패키지 스코프로 선언되었다.<br/>
         */
        @Override
        ScriptEngine getExclusiveEngine() {
            return this.enginePool.getExclusiveEngine();
        } //end getExclusiveEngine

        /**
         * 스크립트 엔진을 주어진 시간 만큼 기다렸다가 얻는다.<br/>
         */
        @Override
        public ScriptEngine getEngine(int timeout) {
            return this.enginePool.get(timeout);
        } //end getEnigne.

        /**
         * 스크립트 엔진을 풀로 반환한다.<br/>
         */
        @Override
        public void releaseEngine(ScriptEngine engine) {
            enginePool.put(engine);
        } //end releaseEnigne

        /**
         * 엔진 풀을 초기화 한다.<br/>
         */
        @Override
        public void initEngines() {
            //초기화 : 스크립트 엔진 풀의 EngineObjectFactory 설정
            enginePool = new ScriptEnginePool(
                    this.getEngineFactory(),
                    this.getBindings()
            );
            // Function code is set before initializePool, which pre-creates engines, so those
            // engines include the registered scripts.
            enginePool.setFunctionCode(this.getFunctionCode());

            //미리 초기화 단계진입(항시 가용 가능하도록)
            enginePool.initializePool();

            //임시 로깅
            try {
                // Startup log through the pool. A ScriptException is ignored so initialization
                // still completes, but a NullPointerException from syncEval is not caught.
                syncEval(String.format(
                        EngineManager.INIT_EXECUTE_SCRIPT,
                        this.getDefaultEngineName(),
                        enginePool.getInitPoolSize(),
                        enginePool.getMaxPoolSize())
                );
            } catch (ScriptException e) {
            }

        } //end initEngines

        /**
         * 사용자 정의 엔진 풀 초기화<br/>
         */
        @Override
        public void initEngines(int initSize, int maxSize) {
            //초기화 : 스크립트 엔진 풀의 EngineObjectFactory 설정
            enginePool = new ScriptEnginePool(
                    this.getEngineFactory(),
                    this.getBindings()
            );
            // As above, the function code must be set before the sized initializePool call.
            enginePool.setFunctionCode(this.getFunctionCode());
            //미리 초기화 단계진입(항시 가용 가능하도록)
            enginePool.initializePool(initSize, maxSize);

            //임시 로깅
            try {
                syncEval(String.format(
                        EngineManager.INIT_EXECUTE_SCRIPT,
                        this.getDefaultEngineName(),
                        enginePool.getInitPoolSize(),
                        enginePool.getMaxPoolSize())
                );
            } catch (ScriptException e) {
            }
        } //end initEngines

        /**
         * 현재 스레드는 대기하고, 동작하기 위한 독립 스레드를 생성하여 스크립트
         * 실행한다.<br/>
         * 스레드는 사용자가 정의된 작업으로 스레드풀링 방법으로 생성/관리 되어진다.<br/>
         */
        @Override
        public void asyncEval(ScriptRunnableTask task) {
            ThreadPoolManager.getInstance().add(task);
        } //end asyncEval(task)

        /**
         * 현재 스레드는 대기하고, 동작하기 위한 독립 스레드를 생성하여 스크립트
         * 실행한다.<br/>
         * 스레드는 기본 정의된 작업으로 스레드풀링 방법으로 생성/관리 되어진다.<br/>
         */
        @Override
        public void asyncEval(String scriptCode) {
            // Every call uses the same task name, "asyncEvalutionTask".
            ThreadPoolManager.getInstance().add(new ScriptRunnableTask(
                    "asyncEvalutionTask",
                    scriptCode,
                    false		//바인딩 스크립트에 의한 분석을 지원해야 함.
            ));
        } //end asyncEval

        /**
         * 파라미터에 명시된 스크립트를 실행한다.<br/>
         * 이메서드는 현재 스레드에서 동작하며, Designtime과 유사한 동작 조건이다.<br/>
         * 다만 예외처리 방법이 상이하다.
         */
        @Override
        public Object syncEval(String scriptCode) throws ScriptException, NullPointerException {

            // Waits on the pool with timeout 100. When no engine comes back, a
            // NullPointerException is thrown, not a ScriptException, so callers catching only
            // ScriptException will not catch it.
            ScriptEngine engine = enginePool.get(100);

            Object result = null;
            if (null != engine) {
                try {
                    result = engine.eval(scriptCode);
                } catch (ScriptException ex) {
                    throw ex;
                } finally {
                    // The engine goes back to the pool whether or not eval throws.
                    enginePool.put(engine);
                }
            } else {
                throw new NullPointerException("ScriptEngine 얻기 실패");
            } //end if
            return result;
        } //end syncEval

        /**
         * 엔진 관리자를 파기한다.<br/>
         * 기본 엔진 관리 파기 및 엔진 풀을 파기한다.<br/>
         */
        @Override
        public void dispose() {
            // Base state is cleared first, then the pool is disposed.
            super.dispose();
            this.enginePool.dispose();
        } //end dispose

    } //end Runtime


    /**
     * 스크립트 엔진 빌드 매니저<br/>
     */
    static class Designtime extends EngineManager {

        /**
         * 생성자<br/>
         *
         * @param defaultEngineName
         */
        public Designtime(String defaultEngineName) {
            super(defaultEngineName);
        } //end Constructor

        /**
         * Designtime EngineManager를 위한 내부 구조 getExclusiveEnigne 구현 무시<br/>
         */
        @Override
        ScriptEngine getExclusiveEngine() {
            // Designtime has no pool, so there is no exclusive engine.
            return null;
        } //end getExclusiveEngine

        /**
         * 새로운 스크립트 엔진을 생성한다.<br/>
         * 생성된 엔진은 EngineManager에 의해 정의된 엔진 생성 팩토리로 부터 생성되어지며
         * 각 스크립트엔진 생성 구현에 따라 다르게 생성되어 질 수 있다.<br/>
         */
        @Override
        public ScriptEngine getEngine(int timeout) {
            // Every call builds a new engine and re-evaluates all registered scripts, so the cost
            // grows with the script count. The timeout is unused.
            ScriptEngine engine = createEngine();
            configureEngine(engine);
            return engine;
        } //end getEngnine

        /**
         * 스크립트 엔진을 반환한다.<br/>
         * Designtime에 사용되어지는 엔진은 매 요청 시점마다 생성되며
         * 풀링되지 않으므로 별도 작업이 없다.<br/>
         */
        @Override
        public void releaseEngine(ScriptEngine engine) {
            //THIS ENGINE IS NOT POOLED ENGINE.
            //JUST, ACTUALLY FREE ENGINE.
        } //end releaseEngine

        /**
         * Designtime에 EngineManager 빌드 매니저에서는 해당 작업이 존재하지 않음<br/>
         */
        @Override
        public void initEngines() {

        } //end initEngines

        /**
         * Designtime에 EngineManager 빌드 매니저에서는 해당 작업이 존재하지 않음<br/>
         */
        @Override
        public void initEngines(int initSize, int maxSize) {

        } //end initEngines


        /**
         * 현재 스레드는 대기하고, 동작하기 위한 독립 스레드를 생성하여 스크립트
         * 실행한다.<br/>
         * 스레드는 사용자가 정의된 작업으로 스레드풀링 방법으로 생성/관리 되어진다.<br/>
         */
        @Override
        public void asyncEval(ScriptRunnableTask task) {
            ThreadPoolManager.getInstance().add(task);
        } //end asyncEval(task)

        /**
         * 현재 스레드는 대기하고, 동작하기 위한 독립 스레드를 생성하여 스크립트
         * 실행한다.<br/>
         * 스레드는 기본 정의된 작업으로 스레드풀링 방법으로 생성/관리 되어진다.<br/>
         */
        @Override
        public void asyncEval(final String scriptCode) {
            ThreadPoolManager.getInstance().add(new Runnable() {
                @Override
                public void run() {
                    /* 이부분 자체가 다른 스레드 동작이다. 그래서 여기서도 별도 엔진 사용이 맞다.
                     */
                    ScriptEngine engine = Designtime.this.getEngine();
                    // Each task gets a fresh engine, so concurrent tasks share only the global
                    // Bindings.
                    try {
                        engine.eval(scriptCode);
                    } catch (ScriptException e) {
                        // Errors are printed on the worker thread and never reach the caller.
                        e.printStackTrace();
                    }
                    Designtime.this.releaseEngine(engine);
                } //end run
            }); //end add
        } //end asyncEval

        /**
         * 파라미터에 명시된 스크립트를 실행한다.<br/>
         * 이메서드는 현재 스레드에서 동작한다.
         */
        @Override
        public Object syncEval(String scriptCode) throws ScriptException {
            ScriptEngine engine = this.getEngine();
            // Prints on every call.
            System.out.println("엔진 얻음 : " + engine);
            Object result = null;
            try {
                result = engine.eval(scriptCode);
            } catch (ScriptException e) {
                throw e;
            } finally {
                this.releaseEngine(engine);
            }
            return result;
        } //end syncEval
    } //end Designtime

} //end class EngineManager
