/*
 * Ant task that publishes one FLA through Flash. Ant sets the attributes through the setters.
 * setFile runs an export script at once, which reads the FLA's current publish profile into
 * originalProfile. A nested swf element is handed the SWFOutput inside that profile, so its
 * settings change the profile in place. execute then builds an FLAPublisher with the timeout and
 * close, hide and fail flags, and publishes with that profile.
 */
package com.ixvivel.fluant.flaPublisher;

import com.ixvivel.fluant.FluantException;
import com.ixvivel.fluant.flaPublisher.io.SWFOutput;
import com.ixvivel.fluant.jsfl.JSFLRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * An ant task for publishing flash files.
 */
public class FlaPublisherTask extends Task {
	
	/**
	 * Milliseconds, passed to the FLAPublisher constructor; the default is 60 * 1000 = 60000.
	 */
	private int timeout = FLAPublisher.DEFAULT_TIMEOUT;
	protected File _fla;
	protected SWFOutput _swf;
	protected Profile originalProfile;
	
	protected boolean closeFile = false;
	protected boolean hideFlash = false;
	protected boolean closeFlash = false;
	protected boolean failOnError = true;
	protected boolean failOnWarning = false;
	
	/**
	 * A missing file fails the build. Any exception from publishing becomes a BuildException when
	 * failOnError is set; otherwise it is only logged and the build goes on.
	 */
	public void execute() throws BuildException {
		if(_fla == null) {
			throw new BuildException("The 'file' attribute must be specified");
		}
		
		log("Publishing " + _fla.getAbsolutePath());
		
		try {
			FLAPublisher publisher = new FLAPublisher(timeout);
			publisher.closeFLAWhenFinished = closeFile;
			publisher.hideFlashWhenFinished = hideFlash;
			publisher.closeFlashWhenFinished = closeFlash;
			publisher.failOnWarning = failOnWarning;
			publisher.run(_fla, originalProfile);
		} catch(Exception ex) {
			if(failOnError) {
				throw new BuildException(ex);
			} else {
				log(ex.toString());
			}
		}
	}
	
	/**
	 * Setting this attribute starts Flash right away to export the profile; an export failure
	 * stops the build.
	 */
	public void setFile(File fla) {
		_fla = fla;
		
		// generate a reference from the fla once it's set
		try {
			originalProfile = exportProfile(_fla);
		} catch(ExportProfileException epe) {
			throw new BuildException(epe);
		}
	}
	
	public void setTimeout(int duration) {
		this.timeout = duration;
	}
	
	public void setCloseFile(boolean doClose) {
		closeFile = doClose;
	}
	
	public void setCloseFlash(boolean doClose) {
		closeFlash = doClose;
	}
	
	public void setHideFlash(boolean doHide) {
		hideFlash = doHide;
	}
	
	public void setFailOnError(boolean doFail) {
		failOnError = doFail;
	}
	
	public void setFailOnWarning(boolean doFail) {
		failOnWarning = doFail;
	}

	/**
	 * Returns the live object held by originalProfile, so nested settings reach execute. setFile
	 * must run first, or originalProfile is still null here.
	 */
	public SWFOutput createSwf() {
		return originalProfile.getSwf();
	}
	
	protected Profile exportProfile(File fla) throws ExportProfileException {
		Profile retVal = null;
		
		log("Creating publish profile from " + fla.getAbsolutePath());
		try {
			File exportedProfile = File.createTempFile("fluantExportedProfile", ".xml");
			File exportJSFL = File.createTempFile("fluantExport", ".jsfl");
			Writer out = new FileWriter(exportJSFL);
			PublishJSFLIO.writeExportJSFL(fla, exportedProfile, out);
			
			JSFLRunner runner = new JSFLRunner(exportJSFL);
			// Flash stays shown after the export run; the hide flag only applies to the publish
			// run in execute.
			runner.hideFlashWhenFinished = false;
			runner.run();
			
			// ProfileIO.read throws on a missing or broken export, which fails the build.
			retVal = ProfileIO.read(exportedProfile);
		} catch(IOException ioe) {
			throw new ExportProfileException(ioe);
		} catch(FluantException fe) {
			throw new ExportProfileException(fe);
		}
		
		return retVal;
	}
}
