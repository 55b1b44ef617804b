/*
 * Ant task that runs JSFL scripts through JSFLRunner, one after another in list order. Scripts
 * come from the nested fileset when one was added, and otherwise from the file attribute. Timeout
 * and failOnWarning are passed to every runner, but closeFlash applies only to the last script, so
 * Flash stays open between scripts.
 */
package com.ixvivel.fluant.jsfl;

import java.io.File;
import java.util.ArrayList;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;

public class JSFLRunnerTask extends Task
{
	private File jsflFile;
	private FileSet jsflFileSet;
	/**
	 * Defaults to JSFLRunner's 30000 ms.
	 */
	private int timeout = JSFLRunner.DEFAULT_TIMEOUT;
	private boolean failOnError = true;
	private boolean failOnWarning = false;
	private boolean closeFlash = false;

	public void execute() throws BuildException
	{
		try {
			ArrayList<File> files = new ArrayList<File>(); 
			
			// A fileset that matches nothing runs no scripts and raises no error.
			if (this.jsflFileSet != null) 
			{  
				// collect the files included by the fileset
				DirectoryScanner ds = jsflFileSet.getDirectoryScanner(this.getProject()); 
				String [] fileNames = ds.getIncludedFiles();
				
				for (int i = 0; i < fileNames.length; i++)
				{
					// Included names are relative to the scanner's base directory, so they are
					// joined to it.
					File fileToAdd = new File(ds.getBasedir() + File.separator + fileNames[i]);
					files.add(fileToAdd);
				}
			}
			else {
				if (this.jsflFile == null) {
					throw new BuildException("No JSFL files were specified");
				}
				else {
					files.add(this.jsflFile);
				}
			}

			for (int i =0; i < files.size(); i++) {
				File currentJSFL = files.get(i);
				// A fresh runner for each script; its constructor throws CompatibilityException on
				// systems other than Windows or Mac.
				JSFLRunner runner = new JSFLRunner(currentJSFL, this.timeout);
				runner.failOnWarning = this.failOnWarning;
				
				if (i == (files.size() - 1)) {
					runner.closeFlashWhenFinished = this.closeFlash;
				}

				runner.run();	
			}
		}
		catch (Exception ex)
		{
			// Any failure stops the remaining scripts, including the missing-file BuildException,
			// which is wrapped again here; with failOnError false it is only logged.
			if (this.failOnError)
			{
				throw new BuildException(ex);
			}
			else
			{
				log(ex.toString());
			}
		}
	}

	public void setFile(File file)
	{
		this.jsflFile = file;
	}
	
	/**
	 * Each call replaces the previous fileset, so only the last one added is used.
	 */
	public void addConfigured(FileSet set) {
		this.jsflFileSet = set;
	}

	public void setTimeout(int duration)
	{
		this.timeout = duration;
	}
	
	public void setFailOnError(boolean doFail) {
		this.failOnError = doFail;
	}
	
	public void setFailOnWarning(boolean doFail) {
		this.failOnWarning = doFail;
	}
	
	public void setCloseFlash(boolean close) {
		this.closeFlash = close;
	}
}
