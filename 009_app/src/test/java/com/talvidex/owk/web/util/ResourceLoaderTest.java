/*
 * Reads resources through ResourceLoader.loadResourceAsStream and compares the bytes with a direct
 * read. It covers a file: URL, a classpath: name, a path under the web root, and a classpath: name
 * that only the thread's context class loader can see.
 */
package com.talvidex.owk.web.util;

import static org.junit.Assert.assertArrayEquals;

import com.talvidex.owk.app.AbstractAppTest;

import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.ServletContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockServletConfig;

/**
 * 资源加载: 文件系统、类路径及Web根目录。
 */
public class ResourceLoaderTest extends AbstractAppTest {

	@Autowired
	private ServletContext servletContext;

	/**
	 * The autowired servlet context is wrapped in a MockServletConfig because the loader takes a
	 * servlet config; the stream is closed once read.
	 */
	private byte[] read(String path) throws Exception {
		try (InputStream is = ResourceLoader.loadResourceAsStream(new MockServletConfig(servletContext), path)) {
			return is.readAllBytes();
		}
	}

	@Test
	public void loadsFileClasspathAndWebRoot() throws Exception {
		Path file = Files.createTempFile("lib_res", ".txt");
		Files.write(file, "资源内容".getBytes("UTF-8"));
		assertArrayEquals(Files.readAllBytes(file), read("file:" + file));

		try (InputStream is = getClass().getResourceAsStream("/applicationContext.xml")) {
			assertArrayEquals(is.readAllBytes(), read("classpath:applicationContext.xml"));
		}
		// The relative path assumes the tests run with the module directory as the working
		// directory.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/web.xml")), read("/WEB-INF/web.xml"));

		// Web应用自己的类加载器(线程上下文类加载器)中的类路径资源
		Thread thread = Thread.currentThread();
		ClassLoader cl = thread.getContextClassLoader();
		// The temp file's directory becomes the class path of a child of the current loader, so
		// the bare file name resolves only if the loader consults the context class loader.
		try (URLClassLoader webappCl = new URLClassLoader(new URL[] {file.getParent().toUri().toURL()}, cl)) {
			thread.setContextClassLoader(webappCl);
			assertArrayEquals(Files.readAllBytes(file), read("classpath:" + file.getFileName()));
		} finally {
			// Restored in finally so later code on this thread does not keep using the closed
			// loader.
			thread.setContextClassLoader(cl);
		}
		Files.delete(file);
	}

}
