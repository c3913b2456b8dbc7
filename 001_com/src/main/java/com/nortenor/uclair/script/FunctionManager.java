package com.nortenor.uclair.script;

import com.nortenor.uclair.script.functions.IFunction;
import com.nortenor.uclair.script.functions.impl.MathFunctionImpl;
import com.nortenor.uclair.script.functions.impl.StringFunctionImpl;
import com.nortenor.uclair.script.functions.impl.TimeFunctionImpl;
import com.nortenor.uclair.script.functions.mockup.ExcelFunctionMockup;
import com.nortenor.uclair.script.functions.mockup.SqlFunctionMockup;
import com.nortenor.uclair.script.functions.mockup.SystemFunctionMockup;
import com.nortenor.uclair.script.functions.mockup.TagFunctionMockup;
import com.nortenor.uclair.script.functions.mockup.WindowFunctionMockup;

import java.util.Map;
import java.util.TreeMap;

import javax.script.Bindings;

/**
 * Created on the first getInstance call and kept after that. The binding names are fixed in
 * initialize.
 */
public class FunctionManager {
    private static FunctionManager singleton;

    /**
     * 싱글톤 접근<br>
     *
     * @return
     */
    public static FunctionManager getInstance() {
        if (null == singleton) {
            singleton = new FunctionManager();
        }
        return singleton;
    } //end getInstance

    private Map<String, IFunction> bindingFunctionTable;

    /**
     * 초기화 작업<br>
     */
    private void initialize() {
        // A TreeMap, so bindingFunctions puts entries in name order. Several names start with
        // mockup implementations until setBindingFunction replaces them.
        this.bindingFunctionTable = new TreeMap<String, IFunction>();
        this.bindingFunctionTable.put("Sys", new SystemFunctionMockup());
        this.bindingFunctionTable.put("Win", new WindowFunctionMockup());
        this.bindingFunctionTable.put("Excel", new ExcelFunctionMockup());
        this.bindingFunctionTable.put("Cal", new MathFunctionImpl());
        this.bindingFunctionTable.put("Sql", new SqlFunctionMockup());
        this.bindingFunctionTable.put("Str", new StringFunctionImpl());
        this.bindingFunctionTable.put("Tag", new TagFunctionMockup());
        this.bindingFunctionTable.put("Time", new TimeFunctionImpl());
    } //end initialize

    /**
     * 바인딩 함수를 등록한다.<br>
     */
    private FunctionManager() {
        this.initialize();
    } //end Constructor

    /**
     * 스크립트에 바인딩될 객체를 교체한다.<br>
     * name에 해당 객체가 이미 존재할 경우에만 해당 객체를 교체한다.<br>
     *
     * @param name
     * @param function
     */
    public void setBindingFunction(String name, IFunction function) {
        // Only names set in initialize are accepted. Any other name is ignored and never added.
        if (bindingFunctionTable.containsKey(name)) {
            bindingFunctionTable.remove(name);
            this.bindingFunctionTable.put(name, function);
        }
    } //end setBindingFunction

    /**
     * 바인딩 객체 레퍼런스를 반환한다.<br>
     *
     * @return
     */
    public Map<String, IFunction> getBindingFunctions() {
        // The live table is returned, so changes made through it affect later bindingFunctions
        // calls.
        return this.bindingFunctionTable;
    } //end getBindingFunctions

    /**
     * 바인딩 객체를 반환한다.<br>
     *
     * @param name
     * @return
     */
    public Object getBindingFunction(String name) {
        return this.bindingFunctionTable.get(name);
    } //end getBindingFunction

    /**
     * 등록된 바인딩 객체들에 대한 바인딩 작업을 수행한다.<br>
     *
     * @param bindings
     * @return
     */
    public boolean bindingFunctions(Bindings bindings) {
        // Null bindings gives false with nothing bound. Keys already present in bindings are
        // overwritten.
        boolean result = (null != bindings);
        if (result) {
            for (String key : this.bindingFunctionTable.keySet()) {
                bindings.put(key, bindingFunctionTable.get(key));
            } //end for key
        } //endif
        return result;
    } //end bindingFunctions
} //end class FunctionManager
