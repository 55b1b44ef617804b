/*
 * Runs the flapublish Ant task through a real Ant Project parsed from a build file that is written
 * into a temporary folder before each test. One target publishes game.fla through a nested swf
 * element, and another points at an FLA that does not exist. Each test executes a target by name
 * and checks either the published SWF's header or the BuildException message.
 */
package com.ixvivel.fluant.flaPublisher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlaPublisherTaskTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Project project = new Project();

	/** The signature and version byte that a published SWF starts with. */
	static void assertSwf(File swf, int version) throws Exception {
		assertTrue(swf + " was not published", swf.isFile());
		// copyOf pads with zero bytes when the file is shorter than four bytes, so a short file
		// fails the array comparison instead of throwing.
		byte[] start = Arrays.copyOf(Files.readAllBytes(swf.toPath()), 4);
		// FWS is the signature of an uncompressed SWF, and the fourth byte holds its version.
		assertArrayEquals(new byte[] { 'F', 'W', 'S', (byte) version }, start);
	}

	@Before
	public void parseBuildFile() throws Exception {
		folder.newFile("game.fla");
		File build = folder.newFile("build.xml");
		Files.write(build.toPath(), ("<project name='test'>\n"
				+ "<taskdef name='flapublish' classname='com.ixvivel.fluant.flaPublisher.FlaPublisherTask'/>\n"
				+ "<target name='publish'><flapublish file='game.fla'><swf file='out/game.swf' version='FP9'/></flapublish></target>\n"
				+ "<target name='missing'><flapublish file='missing.fla'/></target>\n"
				+ "</project>").getBytes("UTF-8"));
		project.init();
		// surefire's basedir property would otherwise win over the build file's folder
		project.setBasedir(folder.getRoot().getPath());
		ProjectHelper.configureProject(project, build);
	}

	@Test
	public void publishesTheSwfThatTheNestedElementSets() throws Exception {
		project.executeTarget("publish");
		// version='FP9' must give version byte 9, written at out/game.swf relative to the base
		// folder.
		assertSwf(new File(folder.getRoot(), "out/game.swf"), 9);
	}

	@Test
	public void missingFlaFailsTheBuild() throws Exception {
		try {
			project.executeTarget("missing");
			fail("the build passed");
		} catch(BuildException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("missing.fla does not exist"));
		}
	}
}
