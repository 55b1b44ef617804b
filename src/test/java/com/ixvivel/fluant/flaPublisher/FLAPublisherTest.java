/*
 * Exercises FLAPublisher and ProfileIO against real files in a JUnit temporary folder that the
 * rule creates before each test and deletes after it. One test publishes a SWF and checks its
 * header through FlaPublisherTaskTest.assertSwf. The others write a Profile wrapping an SWFOutput,
 * then read it back or search the raw XML text for exact elements, and one feeds a truncated
 * document to the reader.
 */
package com.ixvivel.fluant.flaPublisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvivel.fluant.FluantException;
import com.ixvivel.fluant.flaPublisher.enums.ActionscriptVersion;
import com.ixvivel.fluant.flaPublisher.enums.SWFVersion;
import com.ixvivel.fluant.flaPublisher.io.SWFOutput;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FLAPublisherTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Wraps the output settings in an otherwise default Profile, because the publisher and
	 * ProfileIO both take a whole profile.
	 */
	private static Profile profile(SWFOutput swf) {
		Profile profile = new Profile();
		profile.setSwf(swf);
		return profile;
	}

	@Test
	public void runPublishesTheProfilesSwf() throws Exception {
		SWFOutput swf = new SWFOutput();
		swf.setFile(new File("bin/my built.swf"));
		swf.setVersion(SWFVersion.FP8);
		// The relative output path, which contains a space, must end up under the FLA's folder,
		// since the check looks for it under the temporary root; FP8 must come out as version byte
		// 8.
		new FLAPublisher().run(folder.newFile("game.fla"), profile(swf));
		FlaPublisherTaskTest.assertSwf(new File(folder.getRoot(), "bin/my built.swf"), 8);
	}

	@Test
	public void writtenProfileReadsBackWithEscapedTextAndPlainNumbers() throws Exception {
		SWFOutput swf = new SWFOutput();
		swf.setFile(new File("out/a&b.swf"));
		swf.setTopDown(true);
		swf.setGenerateReport(true);
		swf.setOmitTraceActions(true);
		swf.setJpegQuality((short) 65);
		swf.setPermitDebugging(true);
		swf.setVersion(SWFVersion.FlashLite2_1);
		swf.setActionscriptVersion(ActionscriptVersion.AS2);
		swf.setExportFrame(1000);
		swf.setPassword("<secret>");
		File file = folder.newFile("profile.xml");
		ProfileIO.write(profile(swf), new FileWriter(file));

		SWFOutput read = ProfileIO.read(file).getSwf();
		assertEquals(swf.getFile(), read.getFile());
		assertTrue(read.getTopDown() && read.getGenerateReport() && read.getOmitTraceActions() && read.getPermitDebugging());
		// This flag is never set above, so it must read back as its default of false.
		assertFalse(read.getProtectFromImport());
		assertEquals(65, read.getJpegQuality());

		String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// FlashLite2_1 is expected to write Version 7 plus a separate ExternalPlayer element, and
		// the password's angle brackets must be escaped as entities.
		for (String element : new String[] { "<Version>7</Version>", "<ExternalPlayer>FlashLite21</ExternalPlayer>",
				"<ActionScriptVersion>2</ActionScriptVersion>", "<PackageExportFrame>1000</PackageExportFrame>",
				"<DebuggingPassword>&lt;secret&gt;</DebuggingPassword>" }) {
			assertTrue(xml, xml.contains(element));
		}
		// No document class was set, so no such element may appear at all.
		assertFalse(xml, xml.contains("DocumentClass"));
	}

	@Test
	public void desktopVersionWritesNoExternalPlayer() throws Exception {
		SWFOutput swf = new SWFOutput();
		swf.setVersion(SWFVersion.FP7);
		File file = folder.newFile("profile.xml");
		ProfileIO.write(profile(swf), new FileWriter(file));
		String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(xml, xml.contains("<Version>7</Version>") && !xml.contains("ExternalPlayer"));
	}

	@Test(expected = FluantException.class)
	public void profileThatDoesNotParseFailsToRead() throws Exception {
		File file = folder.newFile("broken.xml");
		// Both elements are left unclosed, so parsing fails and read must report that as a
		// FluantException.
		Files.write(file.toPath(), "<flash_profile><PublishFormatProperties>".getBytes("UTF-8"));
		ProfileIO.read(file);
	}
}
