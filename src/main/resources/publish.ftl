// Written by FLAPublisher: publishes the FLA with the publish profile that it wrote.
var doc = fl.openDocument("${flaPath}");
doc.importPublishProfile("${profilePath}");
doc.publish();
if (${closeFLA})
{
	fl.closeDocument(doc);
}
