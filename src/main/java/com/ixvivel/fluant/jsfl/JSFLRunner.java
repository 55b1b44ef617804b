package com.ixvivel.fluant.jsfl;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.awt.AWTException;
import java.awt.Robot;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Represents the task of running a specified JSFL script via the Flash IDE.
 */
public class JSFLRunner
{
	/** The default timeout duration, in milliseconds (30 secs) */
	protected static final int DEFAULT_TIMEOUT = 30000;

	/** The frequency, in milliseconds, with which the runner checks to see if
	 the JSFL file has finished executing.
	 */
	protected static final int THREAD_DURATION = 1000;

	/** The precursor JSFL has to the output message in its logfile
	 in the event of an error executing the file.
	 */
	private static final String errorString = "**Error**";

	/** The directory from which the freemarker templates are read */
	protected final String templatePath = "/";

	/** The JSFL script that the runner will execute. */
	protected volatile File jsflFile;

	/** The file whose existence indicates that JSFL is still working. The
	 script is considered finished once it no longer exists.
	 */
	protected File workingFile;

	/** The file the executed script writes its output, errors and warnings to */
	protected File outputFile;

	/** The number of milliseconds that a {@link #jsflFile} is allowed to
	 execute before throwing a timeout error. Defaults to {@value #DEFAULT_TIMEOUT}ms.
	 */
	protected int timeout = DEFAULT_TIMEOUT;

	/** When true, the Flash IDE is closed once the execution of the requested
	 JSFL file finishes.
	 */
	public boolean closeFlashWhenFinished = false;

	/** When true, if the exection of the requested JSFL file results in
	 any warning statement, the {@link JSFLRunner#run()} method will
	 throw a {@link JSFLExecuteException} indicating there was an error.
	 */
	public boolean failOnWarning = false;

	/** When true and Flash is not being closed, the {@link JSFLRunner#run()}
	 method hides Flash once the execution of the requested JSFL file finishes.
	 */
	public boolean hideFlashWhenFinished = true;

	/** The list of errors read from the script's output */
	public Vector<String> errors = new Vector<String>();

	/** The list of warnings read from the script's output */
	public Vector<String> warnings = new Vector<String>();

	/**
	 * Creates a new instance of JSFLRunner.
	 * 
	 * @throws CompatibilityException
	 */
	public JSFLRunner() throws CompatibilityException
	{
		// jsflFile stays null here, so run() throws until a file is set.
		if (!this.isCompatibleOS())
		{
			throw new CompatibilityException("Your operating system does not appear to be compatible with the Flash IDE");
		}
	}
	
	/**
	 * Creates a new instance of JSFLRunner which will execute a particular JSFL script
	 * using the default timeout of {@value #DEFAULT_TIMEOUT}ms.
	 * 
	 * @param jsflFile The JSFL script that the new JSFLRunner will execute
	 * @throws CompatibilityException
	 */
	public JSFLRunner(File jsflFile) throws CompatibilityException
	{
		this(jsflFile, DEFAULT_TIMEOUT);
	}

	/** 
	 * Creates a new instance of JSFLRunner which will execute a particular JSFL script
	 * using a given timeout duration.
	 * 
	 * @param jsflFile The JSFL script that the new JSFLRunner will execute
	 * @param timeout The time, in milliseconds, that the script is allowed to execute
	 * @throws CompatibilityException
	 */
	public JSFLRunner(File jsflFile, int timeout) throws CompatibilityException
	{
		if (!this.isCompatibleOS())
		{
			throw new CompatibilityException("Your operating system does not appear to be compatible with the Flash IDE");
		}

		this.jsflFile = jsflFile;
		// Not range-checked; a timeout of 0 or less fails as soon as any time has passed while the
		// script is unfinished.
		this.timeout = timeout;
	}

	/** The main() method for allowing JSFLRunner to run standalone */
	public static void main(String[] args)
	{
		try
		{
			// Each file gets a fresh runner. The catch sits outside the loop, so the first failure
			// skips the remaining files.
			for (int i = 0; i < args.length; i += 1)
			{
				File file = new File(args[i]);
				JSFLRunner runner = new JSFLRunner(file);
				runner.run();
			}
		}
		catch (Exception ex)
		{
			System.out.println(ex.toString());
		}
	}

	/**
	 * Executes the specified JSFL file
	 * 
	 * @throws JSFLExecuteException If unable to create the temporary JSFL file
	 * or execute it.
	 */
	public synchronized void run() throws JSFLExecuteException
	{
		// run() is synchronized because each run overwrites workingFile and outputFile, which the
		// polling and the log reading depend on.
		this.errors.clear();
		this.warnings.clear();
		if (this.jsflFile != null && this.jsflFile.exists())
		{
			File runner = null;
			try
			{
				runner = this.getRunnerScript();
			}
			catch (Exception ex)
			{
				throw new JSFLExecuteException("Unable to create temporary JSFL file", ex);
			}

			// Not null here: the constructors already rejected any OS other than Windows or Mac.
			String[] executable = this.getCommandString(runner);
			try
			{
				// exec only hands the script to the OS launcher and returns at once, so completion
				// is detected by polling the working file rather than by waiting on the process.
				Runtime.getRuntime().exec(executable, null, this.jsflFile.getParentFile());
			}
			catch (IOException ie)
			{
				throw new JSFLExecuteException("Unable to execute JSFL in Flash IDE", ie);
			}
			catch (SecurityException se)
			{
				throw new JSFLExecuteException("No permission to create a subprocess from which to publish the FLA", se);
			}

			// Now wait a bit
			Date start = new Date();

			while (!this.taskFinished())
			{
				Date now = new Date();

				// Checked before each sleep, so failure can come up to THREAD_DURATION late. With
				// 30000 ms and 1000 ms polls, the check at about 31 s is the first to exceed the
				// limit.
				if ((now.getTime() - start.getTime()) > this.timeout)
				{
					throw new JSFLExecuteException("JSFL has run for longer than " + this.timeout + "ms. Execution may have failed.");
				}

				System.out.print(".");

				try
				{
					Thread.sleep(THREAD_DURATION);
				}
				catch (InterruptedException ex)
				{
					// An interrupt ends the wait as a failure instead of resuming the poll.
					throw new JSFLExecuteException(ex);
				}
			}
			System.out.println("");

			// We're done
			this.logOutput();
			
			// Skipped when Flash is being closed; hideFlash itself does nothing outside Mac.
			if (!this.closeFlashWhenFinished && this.hideFlashWhenFinished) {
				hideFlash();
			}

			// Warnings fail only with failOnWarning, while any error always fails. Both lists are
			// cleared when run() starts, so they hold this run's entries only.
			boolean failWithWarnings = (this.failOnWarning && this.warnings.size() > 0);
			boolean failWithErrors = (this.errors.size() > 0);

			if (failWithWarnings || failWithErrors)
			{
				StringBuilder errorOutputBuilder = new StringBuilder();

				// Warnings are listed first, and only when they count as failures.
				if (this.failOnWarning)
				{
					Iterator<String> warningsIter = warnings.iterator();
					while (warningsIter.hasNext())
					{
						errorOutputBuilder.append("WARNING: ");
						errorOutputBuilder.append(warningsIter.next());
						errorOutputBuilder.append("\n");
					}
				}

				Iterator<String> iterator = this.errors.iterator();

				while (iterator.hasNext())
				{
					errorOutputBuilder.append("ERROR: ");
					errorOutputBuilder.append(iterator.next());
					errorOutputBuilder.append("\n");
				}

				throw new JSFLExecuteException("There were errors executing this JSFL\n" + errorOutputBuilder.toString());
			}
		}
		else
		{
			String message = null;

			if (this.jsflFile == null)
			{
				message = "No JSFL file specified.";
			}
			else
			{
				message = "Specified JSFL, " + this.jsflFile.getAbsolutePath() + ", does not exist.";
			}
			throw new JSFLExecuteException(message);
		}
	}

	/**
	 * Creates a temporary JSFL file for executing this JSFL script against the
	 * Flash IDE
	 * 
	 * @return The temporary JSFL file
	 * @throws IOException if any error occurs creating the file
	 * @throws TemplateException if any error compiling the JSFL in the template
	 * @throws URISyntaxException if any error occurs converting the path to this file
	 */
	protected File getRunnerScript() throws IOException, TemplateException, URISyntaxException
	{
		// initialize the template engine
		Configuration cfg = new Configuration();
		// Templates are read from the classpath root, so run.ftl must sit there rather than beside
		// this class.
		cfg.setClassForTemplateLoading(JSFLRunner.class, this.templatePath);
		Template template = cfg.getTemplate("run.ftl");

		Map<String, Object> root = new HashMap<String, Object>();

		URI uri = jsflFile.toURI();
		root.put("jsflFile", uri.toString().replace("file:/", "file:///"));

		// createTempFile creates the file on disk before Flash is launched, and completion is
		// signalled by its deletion. If it did not exist yet, taskFinished would report done at
		// once.
		this.workingFile = File.createTempFile("fluant", ".working");
		this.workingFile.deleteOnExit();

		URI workingURI = workingFile.toURI();
		String workingPath = workingURI.toString().replace("file:/", "file:///");
		root.put("workingFile", workingPath);

		this.outputFile = File.createTempFile("fluant", ".output");
		this.outputFile.deleteOnExit();

		URI outputURI = this.outputFile.toURI();
		String outputPath = outputURI.toString().replace("file:/", "file:///");
		root.put("outputFile", outputPath);

		// Read when the script is generated, so closeFlashWhenFinished must be set before run().
		// It is passed as the text true or false.
		root.put("closeWhenFinished", Boolean.toString(this.closeFlashWhenFinished));
		
		// All three temp files live in the system temp directory and are removed only when the JVM
		// exits, so each run leaves three more until then.
		File tempJSFL = File.createTempFile("fluant", ".jsfl");
		tempJSFL.deleteOnExit();

		/* Put this out to that file for use in running */
		Writer out = null;
		try
		{
			out = new FileWriter(tempJSFL);
			template.process(root, out);
			out.flush();
		}
		finally
		{
			out.close();
		}

		return tempJSFL;
	}

	/**
	 * Determines whether the Flash IDE has finished executing the script.
	 * 
	 * @return Whether the Flash IDE has finished executing the script.
	 */
	private boolean taskFinished()
	{
		// the script is done once the working file is gone. A null working file also counts as
		// finished.
		return (this.workingFile == null || !this.workingFile.exists());
	}

	/**
	 * Generates a platform-specific command for sending
	 * a JSFL file to the Flash IDE
	 * 
	 * @param jsflToRun The JSFL file to open
	 * @return A platform-specific command, an argument each, for sending the JSFL to Flash
	 */
	private String[] getCommandString(File jsflToRun)
	{
		String[] executable = null;

		if (this.isWindows())
		{
			// start takes its first quoted argument as a window title, so an empty one goes first.
			executable = new String[] { "cmd.exe", "/c", "start", "\"\"", jsflToRun.getAbsolutePath() };
		}
		else if (this.isMac())
		{
			executable = new String[] { "open", jsflToRun.getPath() };
		}

		return executable;
	}

	/**
	 * Returns whether the current OS has a compatible Flash IDE
	 * 
	 * @return Whether the OS is Windows or Mac
	 */
	private boolean isCompatibleOS()
	{
		return (this.isWindows() || this.isMac());
	}

	/** 
	 * Returns whether the OS is Windows
	 *  
	 * @return Whether the OS name contains "windows"
	 */
	private boolean isWindows()
	{
		// Locale.US keeps the lowercasing independent of the default locale. This is a substring
		// match, so names such as "Windows 10" or "Mac OS X" qualify.
		String osName = System.getProperty("os.name").toLowerCase(Locale.US);
		return (osName.indexOf("windows") > -1);
	}

	/**
	 * Returns whether the OS is Mac OS
	 * 
	 *  @return Whether the OS name contains "mac"
	 */
	private boolean isMac()
	{
		String osName = System.getProperty("os.name").toLowerCase(Locale.US);
		return (osName.indexOf("mac") > -1);
	}

	/**
	 * Prints the output of the JSFL script and collects its errors and warnings
	 * into {@link #errors} and {@link #warnings}.
	 */
	private void logOutput() throws JSFLExecuteException
	{
		BufferedReader reader = null;

		try
		{
			reader = new BufferedReader(new FileReader(this.outputFile));
			String line = reader.readLine();

			while (line != null)
			{
				// Only a leading marker identifies an error line, but replace strips every
				// occurrence of it from the stored text.
				if (line.startsWith(errorString))
				{
					String error = line.replace(errorString, "");
					this.errors.add(error);
					System.out.println("ERROR: " + error);
				}
				else if (line.startsWith("WARNING: "))
				{
					// Stored without the prefix, so "WARNING: missing font" is kept as "missing
					// font".
					String warning = line.replace("WARNING: ", "");
					this.warnings.add(warning);
					System.out.println(line);
				}
				else
				{
					System.out.println(" " + line);
				}
				line = reader.readLine();
			}
		}
		catch (IOException ioEx)
		{
			// A read failure, including a missing output file, is only printed. run() then finds
			// no new errors and treats the script as successful.
			System.out.println("Error logging output from FLA: " + ioEx.getMessage());
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException closeIoEx)
				{
					System.out.println("JSFLRunner.logOutput(): Unable to close BufferedReader");
				}
			}
		}
	}
	
	/**
	 * Sends Command-H as synthetic key presses to whichever application has focus, on Mac only. In
	 * a headless JVM the Robot constructor throws AWTException, which is printed and ignored.
	 */
	protected void hideFlash() {
		if (this.isMac()) {
			try {
				Robot r = new Robot();
				
				/* Command-h */
				r.keyPress(java.awt.event.KeyEvent.VK_META);
				r.keyPress(java.awt.event.KeyEvent.VK_H);
				r.keyRelease(java.awt.event.KeyEvent.VK_META);
				r.keyRelease(java.awt.event.KeyEvent.VK_H);
				
			} catch (AWTException ae) {
				System.out.println(ae.getMessage());
			}
		}
	}
}
