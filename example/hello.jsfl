// Traces a line to the output panel, which JSFLRunner prints.
fl.trace("Hello from JSFL");
