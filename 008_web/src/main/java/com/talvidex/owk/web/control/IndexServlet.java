/*
 * Renders the home page after login. init reads servlet parameters and looks up the menu, message
 * and optional workflow services from the Spring context. doGet gathers the current user's menus,
 * unread message count and pending task count into request attributes, then forwards to the
 * configured page. The user comes from UserDataThreadHolder, so the request must already have
 * passed LoginFilter. Fields are set once in init and are only read during requests.
 */
package com.talvidex.owk.web.control;

import com.talvidex.owk.authority.entity.UserMenu;
import com.talvidex.owk.authority.service.UserMenuService;
import com.talvidex.owk.base.service.MessageService;
import com.talvidex.owk.web.userdata.UserData;
import com.talvidex.owk.web.userdata.UserDataThreadHolder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 系统首页Servlet。
 */
public class IndexServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /** 日志记录器。*/
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /** 业务首页页面路径。*/
    private String indexPage;

    /** 业务首页URI。*/
    private String homeUri;

    /** 用户菜单服务。*/
    private UserMenuService menuSvc;

    /** 系统消息服务类.*/
    private MessageService msgSvc;

    /** 工作流引擎服务类。*/
    private Object  wfEngineSvc;
    
    /** 获取用户待办任务数量的方法。*/
    private Method getUserTodoTaskSizeMethod;

    /** 过滤系统代码(即只加载该系统下面的菜单)。*/
    private String filterSysCode;

    /** 是否隐藏系统菜单（即只包含才二级及以下的菜单）。*/
    private boolean hideSysMenu = false;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        indexPage = config.getInitParameter("indexPage");          //业务首页, 相对于当前web应用的路径
        // Startup fails when indexPage is missing, because doGet always forwards to it.
        Assert.notNull(indexPage, "web.xml中参数indexPage必须设置!");
        logger.info("登录页面已设置，文件路径为：{}.", indexPage);

        String homeUriPar = config.getInitParameter("homeUri");
        if(!StringUtils.isEmpty(homeUriPar)) {
            homeUri = homeUriPar.trim();
            logger.info("首页地址已设置，路径为：{}.", homeUri);
        }
        else {
            logger.info("首页地址末设置，默认为空白页！");
        }

        String filterSysCodePar = config.getInitParameter("filterSysCode");
        if(!StringUtils.isEmpty(filterSysCodePar)) {
            filterSysCode = filterSysCodePar.trim();
            logger.info("过滤系统菜单参数已设置为{}", filterSysCode);
        }

        String hideSysMenuPar = config.getInitParameter("hideSysMenu");
        if(!StringUtils.isEmpty(hideSysMenuPar)) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other value
            // leaves the menus unhidden.
            hideSysMenu = Boolean.parseBoolean(hideSysMenuPar);
            logger.info("导航页面设置为隐藏系统菜单.");
        }

        ServletContext sc = config.getServletContext();
        ApplicationContext ac = WebApplicationContextUtils.getRequiredWebApplicationContext(sc);
        this.msgSvc = ac.getBean(MessageService.class);
        this.menuSvc = ac.getBean(UserMenuService.class);
        Object wfEngineSvc = null;
        try {
            // The engine is looked up by bean name. A missing bean is only logged, and the task
            // count is later reported as 0.
            wfEngineSvc = ac.getBean("engineServiceImpl");
        } catch(NoSuchBeanDefinitionException e) {
            logger.warn("当前应用末加载工作流引擎模块！");
        }
        if(wfEngineSvc!=null) {
            this.wfEngineSvc = wfEngineSvc;
            try {
                // If the bean exists but has no public getUserTodoTaskSize(String), the
                // RuntimeException aborts servlet initialisation.
                getUserTodoTaskSizeMethod = wfEngineSvc.getClass().getMethod("getUserTodoTaskSize", String.class);
            } catch(Exception e) {
                throw new RuntimeException("EngineService不存在getUserTodoTaskSize方法！");
            }
        }
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        UserData userData = UserDataThreadHolder.get();
        String userId = userData.getId();

        //获取用户的授权菜单列表
        int topMenuLevel = hideSysMenu ? 2 : 1;
        List<UserMenu> topMenuList = new ArrayList<UserMenu>();
        List<UserMenu> menuList = null; //该用户所有的菜单
        if(filterSysCode!=null) {
            menuList = menuSvc.getListByUserAndSys(userId, filterSysCode);
        }
        else {
            menuList = menuSvc.getListByUser(userId);
        }
        for(UserMenu menu: menuList) {
            int menuLevel = menu.getLevel();
            if(menuLevel < topMenuLevel) {
                continue;
            }
            if(menuLevel == topMenuLevel) {
                topMenuList.add(menu);
            }
            String curUri = menu.getUri();
            // Relative URIs without a dot get the .jspx suffix, so user/list becomes
            // user/list.jspx. http links and values such as a.do stay as they are. This changes
            // the UserMenu objects returned by the service.
            if(!StringUtils.isEmpty(curUri) && !curUri.startsWith("http") && curUri.indexOf(".")<0) {
                menu.setUri(curUri + ".jspx");
            }
        }
        sortMenuList(topMenuList);
        req.setAttribute("topMenuList", topMenuList);
        // getMenuChildrenMap appends in list order, so sorting first keeps each child list in
        // level-then-sort order.
        sortMenuList(menuList);
        Map<String, List<UserMenu>> menuChildrenMap = getMenuChildrenMap(menuList);
        req.setAttribute("menuChildrenMap", menuChildrenMap);

        //头部消息提醒
        int unreadSize = msgSvc.getUnreadSize(userData.getId());  //未读消息数量
        req.setAttribute("userMsgUnreadSize", unreadSize);
        
        //用户待办任务数量
        long todoTaskSize = 0L;
        if(getUserTodoTaskSizeMethod!=null) {
            try {
                // Any failure, including a result that is not an Integer, is caught below and
                // logged. The count then stays at 0, so the page still renders.
                todoTaskSize = (Integer)(getUserTodoTaskSizeMethod.invoke(wfEngineSvc, userData.getId()));
            } catch(Exception e) {
                logger.error("获取用户待办任务出错！", e);
            }
        }
        req.setAttribute("userTaskTodoSize", todoTaskSize);

        req.setAttribute("userData", userData);
        req.setAttribute("homeUri", homeUri);

        req.getRequestDispatcher(indexPage).forward(req, resp);
    }

    /**
     * Orders by level first and then by sort value. For example, (level 1, sort 5) comes before
     * (level 2, sort 1), and (2, 1) comes before (2, 3).
     */
    private void sortMenuList(List<UserMenu> menuList) {
        Collections.sort(menuList, new Comparator<UserMenu>() {
            @Override
            public int compare(UserMenu menu1, UserMenu menu2) {
                if(menu1.getLevel()!=menu2.getLevel()) {
                    return menu1.getLevel()-menu2.getLevel();
                }
                else {
                    return menu1.getSort() - menu2.getSort();
                }
            }
        });
    }

    /**
     * Groups menus by parent id so the page can look up a menu's children. Entries whose parent id
     * is null are grouped under the null key, which HashMap allows.
     */
    private Map<String, List<UserMenu>> getMenuChildrenMap(List<UserMenu> menuList) {
        Map<String, List<UserMenu>> menuChildrenMap = new HashMap<String, List<UserMenu>>();

        for(UserMenu menu: menuList) {
            String pntCode = menu.getPntId();
            List<UserMenu> childList = menuChildrenMap.get(pntCode);
            if(childList!=null) {
                childList.add(menu);
            }
            else {
                childList = new ArrayList<UserMenu>();
                childList.add(menu);
                menuChildrenMap.put(pntCode, childList);
            }
        }
        return menuChildrenMap;
    }

}
