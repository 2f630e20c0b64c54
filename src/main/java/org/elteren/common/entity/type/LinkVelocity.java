/*
 * Renders Apache Velocity templates, loaded from a file path, against one context that this
 * instance keeps. The constructor sets the loader path and a runtime log file, then initializes
 * the static Velocity engine, so these settings apply process-wide. Callers add context values and
 * then render templates by path.
 */
package org.elteren.common.entity.type;

import java.io.StringWriter;
import java.util.Date;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.elteren.common.exception.LinkException;

public class LinkVelocity {
	private String velocityFilesLoaderPath;
	private String logFilePath;
	private String logFileDateFormat;
	private Properties prop = new Properties();
	private VelocityContext context = new VelocityContext();

	public LinkVelocity(String velocityFilesLoaderPath, String logFilePath, String logFileDateFormat) {
		this.velocityFilesLoaderPath = velocityFilesLoaderPath;
		this.logFilePath = logFilePath;
		this.logFileDateFormat = logFileDateFormat;
		
		prop.setProperty("file.resource.loader.path", this.velocityFilesLoaderPath);
		// The log file name is built once, so it keeps the date this instance was constructed.
		prop.setProperty("runtime.log", getLogFile(this.logFilePath, this.logFileDateFormat));
		Velocity.init(prop);
	}
	
	public void addContext(String key, Object value) {
		context.put(key, value);
	}
	
	/**
	 * Reads the template as UTF-8 and merges it with every value added so far; values persist
	 * across calls. Missing or unparsable templates are rethrown as LinkException.
	 */
	public String getText(String templatePath) throws LinkException {
		String templateText = null;
		try {
			StringWriter sw = new StringWriter();
			Template template = Velocity.getTemplate(templatePath, "UTF-8");
			template.merge(context, sw);
			templateText = sw.toString();
		
		} catch (ResourceNotFoundException e) {
			throw new LinkException(e);
		} catch (ParseErrorException e) {
			throw new LinkException(e);
		}
		return templateText;
	}
	
	/**
	 * Appends today's date to the path, e.g. "logs/vel-" with "yyyyMMdd" gives "logs/vel-" plus
	 * eight digits.
	 */
	private static String getLogFile(String logFilePath, String logFileDateFormat) {
		Date date = new Date();
		DateFormat df = new DateFormat(logFileDateFormat);
		return logFilePath + df.format(date);
	}
}
