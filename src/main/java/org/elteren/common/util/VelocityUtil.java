/*
 * Renders a Velocity template read from a stream, using the given map as template variables, and
 * returns the output as a string.
 */
package org.elteren.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

public final class VelocityUtil {
    
    
    /**
     * Returns null when either argument is null. The template stream is read as UTF-8.
     */
    public static String getText(final Map<String, Object> paras,
            final InputStream templateIs) {
        String result = null;
        if (paras!= null && templateIs != null) {
            final VelocityContext context = getVelocityContext(paras);
            final StringWriter strWriter = new StringWriter();
            final Reader templateReader;
            try {
                templateReader = new BufferedReader(new InputStreamReader(
                      templateIs, "utf-8"));
                Velocity.evaluate(context,strWriter,"",templateReader);
            } catch (UnsupportedEncodingException e) {
                // Every Java platform is required to support UTF-8, so this branch is not expected
                // to run.
                throw new RuntimeException(e);
            }
            result = strWriter.toString();
        }
        return result;
    }
    
    /**
     * Copies each map entry into a new context under the same name.
     */
    private static VelocityContext getVelocityContext(final Map<String, Object> paras) {
        VelocityContext context = null;
        if (paras != null) {
            context = new VelocityContext();
            final Iterator<String> it = paras.keySet().iterator();
            while (it.hasNext()) {
                final String paraName= it.next();
                final Object value = paras.get(paraName);
                context.put(paraName,value);
            }
        }
        return context;
    }   
}
