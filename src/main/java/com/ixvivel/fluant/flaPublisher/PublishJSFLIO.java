/*
 * Renders the JSFL scripts that drive Flash from FreeMarker templates at the classpath root.
 * publish.ftl publishes a FLA with a given profile file, and exportProfile.ftl saves a FLA's
 * profile to a file. Both methods turn the file paths into file URLs for the template and close
 * the writer they are given.
 */
package com.ixvivel.fluant.flaPublisher;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PublishJSFLIO {
	
	/** Stringify the publish JSFL. */
	public static void write(File fla, File publishProfile, Writer writer, boolean closeFLA) throws TemplateOutputException {
		try {
			Configuration cfg = new Configuration();
			cfg.setClassForTemplateLoading(PublishJSFLIO.class, "/");
			
			Template template = cfg.getTemplate("publish.ftl");
			Map<String, Object> root = new HashMap<String, Object>();

			URL flaUrl = fla.toURL();
			String flaPath = flaUrl.toString().replace("file:/", "file:///");			
			root.put("flaPath", flaPath);
			
			URL profileUrl = publishProfile.toURL();
			String profilePath = profileUrl.toString().replace("file:/", "file:///");
			root.put("profilePath", profilePath);
			
			// Passed as the text "true" or "false", so the template can insert it as written.
			root.put("closeFLA", Boolean.toString(closeFLA));
	
			// The writer is closed in finally even when rendering fails. IOException and
			// TemplateException both leave as TemplateOutputException.
			try {
				template.process(root, writer);
				writer.flush();
			}
			finally {
				writer.close();
			}
		}
		catch (IOException iox) {
			throw new TemplateOutputException(iox);
		}
		catch (TemplateException tex) {
			throw new TemplateOutputException(tex);
		}
	}
	
	/**
	 * Same steps as write, but renders exportProfile.ftl and gives it no closeFLA value. The
	 * writer is closed after the render, whether or not it succeeds.
	 */
	public static void writeExportJSFL(File fla, File exportedProfile, Writer writer) throws TemplateOutputException {
		try {
			Configuration cfg = new Configuration();
			cfg.setClassForTemplateLoading(PublishJSFLIO.class, "/");
			
			Template template = cfg.getTemplate("exportProfile.ftl");
			Map<String, Object> root = new HashMap<String, Object>();

			URL flaUrl = fla.toURL();
			String flaPath = flaUrl.toString().replace("file:/", "file:///");			
			root.put("flaPath", flaPath);
			
			URL profileUrl = exportedProfile.toURL();
			String profilePath = profileUrl.toString().replace("file:/", "file:///");
			root.put("profilePath", profilePath);
	
			try {
				template.process(root, writer);
				writer.flush();
			}
			finally {
				writer.close();
			}
		}
		catch (IOException iox) {
			throw new TemplateOutputException(iox);
		}
		catch (TemplateException tex) {
			throw new TemplateOutputException(tex);
		}
	}
	
}
