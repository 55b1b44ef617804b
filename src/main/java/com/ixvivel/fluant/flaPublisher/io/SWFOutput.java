/*
 * Mutable holder for SWF publish settings: the output file, several boolean flags, JPEG quality,
 * player and ActionScript versions, the frame for exporting classes, a password and a document
 * class. SWFParser.fromXml creates one and fills in the file, five flags and the quality. The
 * other fields keep Java defaults (false, 0, null) unless a caller sets them.
 */
package com.ixvivel.fluant.flaPublisher.io;

import com.ixvivel.fluant.flaPublisher.enums.ActionscriptVersion;
import com.ixvivel.fluant.flaPublisher.enums.SWFVersion;

import java.io.File;

public class SWFOutput {
	private File _file;
	private boolean topDown;
	private boolean generateReport;
	private boolean protectFromImport;
	private boolean omitTraceActions;
	private short jpegQuality;
	private SWFVersion version;
	private boolean overrideSounds;
	private ActionscriptVersion actionscriptVersion;
	private int exportFrameForClasses;
	private boolean permitDebugging;
	private String password;
	private String documentClass;
	
	public File getFile() {
		return _file;
	}

	public void setFile(File swfFile) {
		_file = swfFile;
	}

	public boolean getTopDown() {
		return topDown;
	}

	public void setTopDown(boolean isTopDown) {
		this.topDown = isTopDown;
	}

	public boolean getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(boolean doGenerate) {
		this.generateReport = doGenerate;
	}

	public boolean getProtectFromImport() {
		return protectFromImport;
	}

	public void setProtectFromImport(boolean doProtect) {
		this.protectFromImport = doProtect;
	}

	public boolean getOmitTraceActions() {
		return omitTraceActions;
	}

	public void setOmitTraceActions(boolean omit) {
		this.omitTraceActions = omit;
	}

	public short getJpegQuality() {
		return this.jpegQuality;
	}

	/**
	 * Clamps the quality to 0..100, so 150 stores 100 and -5 stores 0, while in-range values are
	 * kept as given.
	 */
	public void setJpegQuality(short quality) {
		if (quality > 100)
			this.jpegQuality = 100;
		else if (quality < 0)
			this.jpegQuality = 0;
		else
			this.jpegQuality = quality;
	}

	public SWFVersion getVersion() {
		return this.version;
	}

	public void setVersion(SWFVersion version) {
		this.version = version;
	}

	public boolean getOverrideSounds() {
		return this.overrideSounds;
	}

	public void setOverrideSounds(boolean doOverride) {
		this.overrideSounds = doOverride;
	}

	public ActionscriptVersion getActionscriptVersion() {
		return this.actionscriptVersion;
	}

	public void setActionscriptVersion(ActionscriptVersion version) {
		this.actionscriptVersion = version;
	}

	public int getExportFrame() {
		return this.exportFrameForClasses;
	}

	/**
	 * Stored as given, with no range check, unlike the JPEG quality.
	 */
	public void setExportFrame(int frame) {
		this.exportFrameForClasses = frame;
	}

	public boolean getPermitDebugging() {
		return this.permitDebugging;
	}

	public void setPermitDebugging(boolean permit) {
		this.permitDebugging = permit;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDocumentClass() {
		return this.documentClass;
	}

	public void setDocumentClass(String docClass) {
		this.documentClass = docClass;
	}

}
