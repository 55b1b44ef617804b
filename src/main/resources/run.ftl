// Written by JSFLRunner: runs the user's script, saves the output panel for the runner to read and
// removes the working file to tell the runner that the script has finished.
fl.outputPanel.clear();
try
{
	fl.runScript("${jsflFile}");
}
catch (e)
{
	fl.trace("**Error** " + e);
}
fl.outputPanel.save("${outputFile}");
FLfile.remove("${workingFile}");
if (${closeWhenFinished})
{
	fl.quit(false);
}
