/*
 * Contract for beans whose execution can be started and later stopped.
 */
package com.nortenor.uclair.draw.bean;

public interface IStoppableBean {
    /**
     * Beanの実行をする
     */
    public void runBean();

    /**
     * Beanの実行を停止する
     */
    public void stopBean();
}
