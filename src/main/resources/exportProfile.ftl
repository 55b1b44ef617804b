// Written by FlaPublisherTask: exports the FLA's current publish profile for the task to read.
var doc = fl.openDocument("${flaPath}");
doc.exportPublishProfile("${profilePath}");
