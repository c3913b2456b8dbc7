/*
 * Exercises a groovy EngineManager: the Cal, Str and Sql function bindings, user scripts, syntax
 * and validation errors, reconnecting Sql objects, bean method calls from scripts, and scripts
 * renamed through the project dictionary. Engines are static state, disposed after each test. The
 * Sql binding is set on the FunctionManager singleton, so it outlives the test that sets it.
 */
package com.nortenor.uclair.script;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.draw.object.ThirdPartyBean;
import com.nortenor.uclair.project.DatabaseConfiguration;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.ProjectTest;
import com.nortenor.uclair.script.functions.impl.SqlFunctionImpl;

import java.nio.file.Path;

import javax.script.ScriptException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class EngineManagerTest {

	@AfterEach
	public void dispose() {
		// Each test calls createInstance, so disposing here keeps one test's engines and bindings
		// out of the next.
		EngineManager.disposeEngines();
	}

	/** A groovy engine manager bound to the script functions, with Sql on the HSQLDB database "db" in dir. */
	private static EngineManager sqlBoundEngine(Path dir) throws Exception {
		DatabaseConfiguration databases = new DatabaseConfiguration();
		databases.addDatabase(ProjectTest.hsqldb(dir, "db"));
		// Replaces any earlier Sql binding on the singleton with one bound to this test's
		// database.
		FunctionManager.getInstance().setBindingFunction("Sql", new SqlFunctionImpl(databases));

		EngineManager manager = EngineManager.createInstance(true, "groovy");
		// Bindings are set here, before each test calls initEngines.
		manager.setBindings(FunctionManager.getInstance().getBindingFunctions());
		return manager;
	}

	@Test
	public void groovyRuntimeEvaluatesScriptsWithFunctionsBoundAndReportsErrors(@TempDir Path dir) throws Exception {
		EngineManager manager = sqlBoundEngine(dir);
		Script script = Script.createScript("twice", "groovy");
		script.setCode("def twice(x) {\n\treturn x * 2\n}");
		// The script is added before initEngines, and evaluations below can call twice directly.
		assertTrue(manager.addScript(script));
		manager.initEngines(1, 2);

		// sqrt(16.0) gives 4 and length('abc') gives 3, so 7. The value goes through Number
		// because the numeric type groovy returns may vary.
		assertEquals(7.0, ((Number) manager.syncEval("Cal.sqrt(16.0) + Str.length('abc')")).doubleValue());
		assertEquals(10, manager.syncEval("twice(5)"));
		// Groovy returns the last expression, b, which is 41 + 1 = 42 read from column B.
		Object count = manager.syncEval("def s = Sql.connect('db')\n"
				+ "s.setQuery('CREATE TABLE T (A INTEGER)'); s.executeUpdate()\n"
				+ "s.setQuery('INSERT INTO T VALUES (41)'); s.executeUpdate()\n"
				+ "s.setQuery('SELECT A + 1 AS B FROM T'); def r = s.execute()\n"
				+ "def b = r.fetch(0).getColumn('B'); s.disconnect(); b");
		assertEquals(42, ((Number) count).intValue());

		// The unbalanced parenthesis is a compile error, reported as ScriptException.
		assertThrows(ScriptException.class, () -> manager.syncEval("Cal.sqrt(16.0"));
		// validate also reports a call to a function that Cal does not offer.
		assertThrows(ScriptException.class, () -> manager.validate("Cal.noSuchFunction(1)"));
	}

	@Test
	public void sqlObjectQueriesAgainAfterDisconnect(@TempDir Path dir) throws Exception {
		EngineManager manager = sqlBoundEngine(dir);
		manager.initEngines(1, 2);

		// The Sql object runs another update after disconnect. ok is true only if it worked and no
		// error was recorded.
		Object reran = manager.syncEval("def s = Sql.connect('db')\n"
				+ "s.setQuery('CREATE TABLE T (A INTEGER)'); s.executeUpdate(); s.disconnect()\n"
				+ "s.setQuery('INSERT INTO T VALUES (41)'); def ok = s.executeUpdate()\n"
				+ "s.disconnect(); ok && !s.existError()");
		assertEquals(Boolean.TRUE, reran);
	}

	@Test
	public void scriptInvokesABeanMethodWithAPrimitiveOrSupertypeParameter() throws Exception {
		EngineManager manager = EngineManager.createInstance(true, "groovy");
		manager.initEngines(1, 2);
		StringBuilder text = new StringBuilder("abc");
		manager.getBindings().put("bean", new ThirdPartyBean(text));
		// replace(0, 1, 'X') turns abc into Xbc, with groovy Integers matching int parameters.
		// insert(1, StringBuffer) has to resolve to an overload taking a supertype, giving Xzbc.
		manager.syncEval("bean.invokeMethod('replace', 0, 1, 'X'); bean.invokeMethod('insert', 1, new StringBuffer('z'))");
		assertEquals("Xzbc", text.toString());
	}

	@Test
	public void scriptRenamedInProjectDictionaryRunsUnderNewName() throws Exception {
		EngineManager manager = EngineManager.createInstance(false);
		Project project = new Project();
		// Links the dictionary to the engine manager, so scripts added to the project can be
		// evaluated without addScript.
		project.enableLinker();
		Script script = Script.createScript("twice", "groovy");
		script.setCode("def twice(x) {\n\treturn x * 2\n}");
		project.getScriptDictionary().addScript(script);

		// Changing the code changes the script's name to the function it defines; the dictionary
		// finds the same object under doubled.
		script.setCode("def doubled(x) {\n\treturn x * 2\n}");
		assertSame(script, project.getScriptDictionary().getScript("doubled"));
		assertEquals(10, manager.syncEval("doubled(5)"));
		// The old name no longer resolves once the script has been renamed.
		assertThrows(ScriptException.class, () -> manager.syncEval("twice(5)"));
	}
}
