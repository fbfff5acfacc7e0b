/*
 * Checks through MockMvc that an endpoint marked @Secured answers normally only when the current
 * user holds its privilege and, where a channel is named, logged in through that channel; the
 * other two cases get 403 with distinct reasons. One web-channel user holding only LIB_OK is put
 * on the thread, then the three endpoints of the nested controller are called in turn.
 */
package com.talvidex.owk.web.control;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.web.userdata.UserData;
import com.talvidex.owk.web.userdata.UserDataThreadHolder;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.WebApplicationContext;

/**
 * 权限校验: 缺少授权点或渠道不符时返回403。
 */
public class AccessInterceptorTest extends AbstractAppTest {

	/**
	 * The full web application context is used, so requests go through the application's own MVC
	 * configuration rather than a standalone controller setup.
	 */
	@Autowired
	private WebApplicationContext wac;

	/** 权限校验测试用的控制器(由程序的MVC配置扫描加载)。 */
	@RestController
	public static class SecuredController {
		@Secured("LIB_OK")
		@RequestMapping("/test/lib/ok")
		public String ok() {
			return "ok";
		}
		@Secured("LIB_NO")
		@RequestMapping("/test/lib/no")
		public String no() {
			return "no";
		}
		/**
		 * LIB_OK is held, so a 403 here can only come from the channel "app" not matching the
		 * user's "web" login channel.
		 */
		@Secured(value = "LIB_OK", channel = "app")
		@RequestMapping("/test/lib/app")
		public String app() {
			return "app";
		}
	}

	@Test
	public void privilegeAndChannelAreChecked() throws Exception {
		User user = new User();
		user.setId("lib_user");
		UserData userData = new UserData();
		userData.setUser(user);
		userData.setLoginChannel("web");
		userData.setPrvgSet(Collections.singleton("LIB_OK"));
		// MockMvc runs each request on the calling thread, so the user data set here is what those
		// requests see; it must be set before the perform calls.
		UserDataThreadHolder.set(null, userData);

		MockMvc mvc = MockMvcBuilders.webAppContextSetup(wac).build();
		mvc.perform(get("/test/lib/ok")).andExpect(status().isOk()).andExpect(content().string("ok"));
		// The privilege set is just {LIB_OK}, so LIB_NO is refused with the privilege message
		// rather than the channel one.
		mvc.perform(get("/test/lib/no")).andExpect(status().isForbidden())
				.andExpect(status().reason("您没有访问该模块的权限!"));
		mvc.perform(get("/test/lib/app")).andExpect(status().isForbidden())
				.andExpect(status().reason("您不允许从该渠道访问此模块!"));
	}

}
