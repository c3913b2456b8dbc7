/*
 * Contract for beans that can be cloned and serialized through Externalizable, receive a script
 * engine manager and a system resource manager by setter, and release their resources through
 * dispose.
 */
package com.nortenor.uclair.draw.bean;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.script.EngineManager;

import java.io.Externalizable;

public interface HMIBean extends Cloneable, Externalizable {

    /**
     * ScriptEngineManagerを設定する
     * 
     * @param manager ScriptEngineManager
     */
    public void setScriptEngineManager(EngineManager manager);

    /**
     * SystemResourceManagerを設定
     * 
     * @param manager SystemResourceManager
     */
    public void setSystemResourceManager(SystemResourceManager manager);

    /**
     * リソースの解放をする
     */
    public void dispose();

}
