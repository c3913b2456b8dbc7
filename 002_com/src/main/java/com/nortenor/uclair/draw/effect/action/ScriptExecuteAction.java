/*
 * Swing action that runs a script as a ScriptRunnableTask on the shared thread pool. A null or
 * blank script builds no task, and firing the action then does nothing.
 */
package com.nortenor.uclair.draw.effect.action;

import com.nortenor.uclair.script.ScriptRunnableTask;
import com.nortenor.uclair.threads.ThreadPoolManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ScriptExecuteAction extends AbstractAction implements Runnable {
	static final long serialVersionUID = 1;
	public static final String DEFAULT_NAME = "ScriptExecuteAction";

	private ScriptRunnableTask task = null;
	
	public ScriptExecuteAction(String script) {
		this(DEFAULT_NAME, script);
	}
	public ScriptExecuteAction(String name, String script) {
		if (null != script && !script.trim().isEmpty()) {
			task = new ScriptRunnableTask(name, script, true);
		}

	}

	public void actionPerformed(ActionEvent e) {
		if (null != task) {
			// A task that reports an error is never queued; only a console message is printed.
			if (!task.hasError()) {
				ThreadPoolManager.getInstance().add(this);
			} else {
				System.out.println(task.getName() + " 스크립트에 오류가 있어 실행되지 않습니다.");
			}
		}
	}

	@Override
	public void run() {
		// Reached only through actionPerformed, which queues this action only after checking that
		// task is non-null.
		task.run();
	}

}
