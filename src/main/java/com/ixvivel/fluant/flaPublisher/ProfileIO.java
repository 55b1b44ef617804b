package com.ixvivel.fluant.flaPublisher;

import com.ixvivel.fluant.FluantException;
import com.ixvivel.fluant.flaPublisher.io.SWFOutput;
import com.ixvivel.fluant.flaPublisher.io.parser.SWFParser;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class ProfileIO {
	
	/** Stringify a publish profile. */
	public static void write(Profile profile, Writer writer) throws TemplateOutputException {
		try {
			Configuration cfg = new Configuration();
			// Templates load from the classpath root, so publishProfile.ftl must sit there.
			cfg.setClassForTemplateLoading(ProfileIO.class, "/");
			
			Template template = cfg.getTemplate("publishProfile.ftl");
			Map<String, Object> root = new HashMap<String, Object>();
			root.put("profile", profile);
	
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
	 * Never returns null. A read or parse error is thrown, so a missing or broken profile is never
	 * taken for one without SWF output.
	 */
	public static Profile read(File profile) throws FluantException {
		Profile retVal = new Profile();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// keep external entities out of the parsed profile
		factory.setExpandEntityReferences(false);
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch(ParserConfigurationException pce) {
			// parser does not support these features; parse with its defaults
		}
		try {
			// read xml to publish profile object
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(profile);
			
			SWFOutput swf = SWFParser.fromXml(doc);
			retVal.setSwf(swf);
			
		} catch(Exception ex) {
			throw new FluantException(ex);
		}
		
		return retVal;
	}
	
}
