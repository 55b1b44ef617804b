/*
 * Runs the jsfl Ant task from a build file and scripts written into a temporary folder before each
 * test. Each target runs through Stdout.capture, so the test can check what the scripts trace in
 * the returned text. The targets cover a fileset of two scripts, a single throwing script, and
 * that same script with failOnError='false'.
 */
package com.ixvivel.fluant.jsfl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSFLRunnerTaskTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Project project = new Project();

	private void write(String name, String text) throws Exception
	{
		File file = new File(this.folder.getRoot(), name);
		// The scripts subfolder does not exist yet, so its parent folders are created before
		// writing.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	@Before
	public void parseBuildFile() throws Exception
	{
		this.write("scripts/first.jsfl", "fl.trace('first ran');");
		this.write("scripts/second.jsfl", "fl.trace('second ran');");
		this.write("bad.jsfl", "throw new Error('bad script');");
		this.write("build.xml", "<project name='test'>\n"
				+ "<taskdef name='jsfl' classname='com.ixvivel.fluant.jsfl.JSFLRunnerTask'/>\n"
				+ "<target name='all'><jsfl><fileset dir='scripts' includes='*.jsfl'/></jsfl></target>\n"
				+ "<target name='failing'><jsfl file='bad.jsfl'/></target>\n"
				+ "<target name='lenient'><jsfl file='bad.jsfl' failOnError='false'/></target>\n"
				+ "</project>");
		this.project.init();
		// surefire's basedir property would otherwise win over the build file's folder
		this.project.setBasedir(this.folder.getRoot().getPath());
		ProjectHelper.configureProject(this.project, new File(this.folder.getRoot(), "build.xml"));
	}

	private String execute(final String target) throws Exception
	{
		// The target runs while System.out is redirected into a buffer, which is where the task's
		// script output shows up; the original stream is restored even if the target throws.
		return Stdout.capture(new Stdout.Action()
		{
			public void run()
			{
				project.executeTarget(target);
			}
		});
	}

	@Test
	public void runsEveryScriptOfTheFileset() throws Exception
	{
		String printed = this.execute("all");
		assertTrue(printed, printed.contains("first ran") && printed.contains("second ran"));
	}

	@Test
	public void failingScriptFailsTheBuildUnlessFailOnErrorIsFalse() throws Exception
	{
		try
		{
			this.execute("failing");
			fail("the build passed");
		}
		catch (BuildException ex)
		{
			// The message of the error the script throws must carry through into the
			// BuildException.
			assertTrue(ex.getMessage(), ex.getMessage().contains("bad script"));
		}
		// With failOnError='false' the same throwing script must not fail the build; any
		// BuildException here fails the test.
		this.execute("lenient");
	}
}
