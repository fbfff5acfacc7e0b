/*
 * Opens a resource as an InputStream and picks the source by path prefix: file: reads the file
 * system, classpath: uses the thread's context class loader, and anything else is read from the
 * web application through the ServletContext. The ServletConfig overload only unwraps its context.
 */
package com.talvidex.owk.web.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceLoader
{
    private static final Logger logger = LoggerFactory.getLogger(ResourceLoader.class);
    
    
    public static InputStream loadResourceAsStream(final ServletConfig config,
                                                   final String resourcePath)
                    throws FileNotFoundException
    {
        return loadResourceAsStream(config.getServletContext(), resourcePath);
    }
    
    public static InputStream loadResourceAsStream(final ServletContext context,
                                                   final String resourcePath)
                                                                   throws FileNotFoundException
    {
        InputStream is = null;
        // A path such as file:/data/a.xml opens /data/a.xml once the prefix is cut. A missing
        // classpath or webroot resource returns null, while a missing file throws
        // FileNotFoundException.
        if (resourcePath.startsWith("file:"))
        {
            logger.debug("load file system resource {}", resourcePath);
            is = new FileInputStream(resourcePath.substring("file:".length()));
        }
        else if (resourcePath.startsWith("classpath:"))
        {
            logger.debug("load classpath resource {}", resourcePath);
            is = Thread.currentThread().getContextClassLoader()
                            .getResourceAsStream(resourcePath.substring("classpath:".length())); 
        }
        else
        {
            logger.debug("load webroot resource {}", resourcePath);
            is = context.getResourceAsStream(resourcePath);
        }
        // The caller owns the returned stream, must check it for null and must close it.
        return is;
    }
}
