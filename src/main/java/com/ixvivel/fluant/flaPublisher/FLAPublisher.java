package com.ixvivel.fluant.flaPublisher;

import com.ixvivel.fluant.flaPublisher.io.SWFOutput;
import com.ixvivel.fluant.jsfl.CompatibilityException;
import com.ixvivel.fluant.jsfl.JSFLExecuteException;
import com.ixvivel.fluant.jsfl.JSFLRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;

public class FLAPublisher extends JSFLRunner {

	/**
	 * One minute in milliseconds (60 * 1000 = 60000). FlaPublisherTask also uses this as its
	 * default.
	 */
	protected static final int DEFAULT_TIMEOUT = (60 * 1000);
	
	public Profile profile;
	
	public boolean closeFLAWhenFinished = false;
	
	public FLAPublisher() throws CompatibilityException {
		super();
	}

	public FLAPublisher(int timeout) throws CompatibilityException {
		super();
		
		// Overrides the inherited timeout. The no-argument constructor leaves the runner's own
		// value in place.
		this.timeout = timeout;
	}

	/** Publishes the FLA with the given profile by generating and running a publish JSFL. */
	public synchronized void run(File fla, Profile profile) throws JSFLExecuteException {
		try {
			// build publishProfile.xml file
			File tempProfile = File.createTempFile("fluantProfile", ".xml");
			Writer out = new FileWriter(tempProfile);
			// ProfileIO.write closes the writer, so the profile is complete on disk before the
			// JSFL below refers to its path.
			ProfileIO.write(profile, out);
			
			// output the JSFL
			jsflFile = File.createTempFile("fluantPublish", ".jsfl");
			Writer jsflOut = new FileWriter(jsflFile);
			PublishJSFLIO.write(fla, tempProfile, jsflOut, closeFLAWhenFinished);
	        
			run();
			
			// print path to SWF output, if there is one...
	        printSWFInfo(profile.getSwf(), fla);
	        
	        System.out.println("Successfully published " + fla);	        
		} catch (IOException ioEx) {
			throw new JSFLExecuteException(ioEx);
		} catch (TemplateOutputException tex) {
			throw new JSFLExecuteException(tex);
		}
	}
	
	/**
	 * Resolves a relative SWF path against the FLA path, so "dir/a.fla" with "out/a.swf" gives
	 * "dir/out/a.swf". Prints nothing when there is no SWF output.
	 */
	private void printSWFInfo(SWFOutput swf, File fla) {
		if (swf == null) return;
		
		String swfPath = swf.getFile().getPath();
        
        try {
        	URI flaUri = fla.toURI();
        	// Built from the path's parts, so that spaces are quoted and separators are slashes.
        	URI swfUri = swf.getFile().isAbsolute() ? swf.getFile().toURI() : flaUri.resolve(new URI(null, null, swfPath.replace(File.separatorChar, '/'), null));
        	
        	File swfFile = new File(swfUri.normalize());        	
        	System.out.println("Published SWF: " + swfFile + " (" + swfFile.length() + " bytes)");
        }
        catch (URISyntaxException use) {
        	System.out.println("FLAPublisher: Error determining absolute path for SWF based on [" + swfPath + "]");
        	System.out.println("FLAPublisher: " + use.toString());
        }		
	}

}
