/*
 * Builds an SWFOutput from a publish-profile DOM by evaluating XPath expressions under
 * /flash_profile. It returns null unless the flash format flag evaluates to exactly 1. If an XPath
 * evaluation fails, the exception is printed and whatever was built so far is returned.
 */
package com.ixvivel.fluant.flaPublisher.io.parser;

import com.ixvivel.fluant.flaPublisher.io.SWFOutput;

import java.io.File;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class SWFParser
{
	public static SWFOutput fromXml(Document xml)
	{
		SWFOutput retVal = null;
		try {
			XPathFactory factory = XPathFactory.newInstance();
			XPath xpath = factory.newXPath();
			
			/* Read format properties */
			double doOutput = (Double)xpath.evaluate("/flash_profile/PublishFormatProperties/flash", xml, XPathConstants.NUMBER);
			
			// A missing node converts to NaN under XPath number conversion, and NaN == 1 is false,
			// so a profile without this element yields null.
			if (doOutput == 1)
			{
				retVal = new SWFOutput();
				
				String name = xpath.evaluate("/flash_profile/PublishFormatProperties/flashFileName", xml);
				// The name is used as given, so a relative name resolves against the process
				// working directory when the file is used.
				File file = new File(name);
				retVal.setFile(file);
				
				/* Read flash properties */
				double topDown = (Double)xpath.evaluate("/flash_profile/PublishFlashProperties/TopDown", xml, XPathConstants.NUMBER);
				// Each flag is true only when the node's number is exactly 1; 0, 2 or a missing
				// node (NaN) all give false.
				retVal.setTopDown(topDown == 1);
				double report = (Double)xpath.evaluate("/flash_profile/PublishFlashProperties/Report", xml, XPathConstants.NUMBER);
				retVal.setGenerateReport(report == 1);
				double protect = (Double)xpath.evaluate("/flash_profile/PublishFlashProperties/Protect", xml, XPathConstants.NUMBER);
				retVal.setProtectFromImport(protect == 1);
				double omitTraceActions = (Double)xpath.evaluate("/flash_profile/PublishFlashProperties/OmitTraceActions", xml, XPathConstants.NUMBER);
				retVal.setOmitTraceActions(omitTraceActions == 1);
				Double jpegQuality = (Double)xpath.evaluate("/flash_profile/PublishFlashProperties/Quality", xml, XPathConstants.NUMBER);
				// shortValue truncates toward zero, so 85.7 becomes 85 before the setter clamps it
				// to 0..100, and a missing node (NaN) becomes 0.
				retVal.setJpegQuality(jpegQuality.shortValue());
				double debug = (Double)xpath.evaluate("/flash_profile/PublishFlashProperties/DebuggingPermitted", xml, XPathConstants.NUMBER);
				retVal.setPermitDebugging(debug == 1);
			}
						
		} catch (XPathException xpex) {
			xpex.printStackTrace();
		}
		
		return retVal;
	}
}
