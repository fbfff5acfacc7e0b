/*
 * Base class that runs JUnit 4 tests inside a two-level Spring web context, a root context with an
 * MVC child, using src/main/webapp as the web resource root.
 */
package com.talvidex.owk.app;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * 测试基类: 加载与程序相同的Spring配置(根上下文 + MVC上下文), 所有测试共用一个上下文和内存H2库。
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
	// The level names let a subclass merge with or override one level by naming it.
	@ContextConfiguration(name = "root", locations = "classpath:applicationContext.xml"),
	@ContextConfiguration(name = "mvc", locations = "classpath:spring-mvc.xml")
})
public abstract class AbstractAppTest {

}
