/*
 * Drives JSFLRunner directly, both through its main method and through run on scripts written into
 * a temporary folder. Failures surface as JSFLExecuteException, which assertRunFails catches and
 * matches by message text. The cases cover a script that throws, a traced WARNING line with and
 * without failOnWarning, a runner script moved into a folder whose name has a space, a missing
 * script and a timeout.
 */
package com.ixvivel.fluant.jsfl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSFLRunnerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File script(String name, String text) throws IOException
	{
		File file = new File(this.folder.getRoot(), name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	private void assertRunFails(JSFLRunner runner, String expected) throws Exception
	{
		try
		{
			runner.run();
			fail("run() passed, expected: " + expected);
		}
		catch (JSFLExecuteException ex)
		{
			assertTrue(ex.getMessage(), ex.getMessage().contains(expected));
		}
	}

	@Test
	public void mainPrintsWhatTheScriptTraces() throws Exception
	{
		final File hello = this.script("hello.jsfl", "fl.trace('Hello from ' + 'JSFL');");
		String printed = Stdout.capture(new Stdout.Action()
		{
			public void run()
			{
				// main takes the script path as its only argument, and its trace output is read
				// from System.out.
				JSFLRunner.main(new String[] { hello.getPath() });
			}
		});
		assertTrue(printed, printed.contains("Hello from JSFL"));
	}

	@Test
	public void scriptThatThrowsFailsWithItsError() throws Exception
	{
		this.assertRunFails(new JSFLRunner(this.script("bad.jsfl", "throw new Error('no document open');")), "no document open");
	}

	@Test
	public void warningsFailOnlyWithFailOnWarning() throws Exception
	{
		File warning = this.script("warning.jsfl", "fl.trace('WARNING: font missing');");
		// By default a traced WARNING line does not fail the run.
		new JSFLRunner(warning).run();

		JSFLRunner strict = new JSFLRunner(warning);
		strict.failOnWarning = true;
		this.assertRunFails(strict, "WARNING: font missing");
	}

	@Test
	public void runnerScriptInAFolderWithASpaceRuns() throws Exception
	{
		final File spaced = this.folder.newFolder("with space");
		new JSFLRunner(this.script("hello.jsfl", "fl.trace('hello');"), 2000)
		{
			// The override moves the generated runner script into the folder with the space, so
			// the run must cope with a space in that path; the second constructor argument is the
			// timeout, here 2000 ms.
			protected File getRunnerScript() throws IOException, TemplateException, URISyntaxException
			{
				File runner = super.getRunnerScript();
				return Files.move(runner.toPath(), new File(spaced, runner.getName()).toPath()).toFile();
			}
		}.run();
	}

	@Test
	public void missingFileAndTimeoutFail() throws Exception
	{
		this.assertRunFails(new JSFLRunner(new File(this.folder.getRoot(), "missing.jsfl")), "missing.jsfl, does not exist");
		// A zero timeout paired with a script that busy-waits about 1.5 seconds must exceed the
		// limit.
		this.assertRunFails(new JSFLRunner(this.script("slow.jsfl", "var end = Date.now() + 1500; while (Date.now() < end) {}"), 0), "longer than 0ms");
	}
}
